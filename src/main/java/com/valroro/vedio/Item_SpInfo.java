/*
 * Holds one clip's thumbnail together with its duration, width and height as text. The fields are
 * final and package-private, so code in the same package reads them directly.
 */
package com.valroro.vedio;

import android.graphics.Bitmap;

/**
 * 视频信息: a clip's thumbnail, its length (h:m:s) and its width and height, as
 * Adp_SpView.createVideoThumbnail reads them from the clip.
 */
public class Item_SpInfo {
	final Bitmap bitmap;//缩略图
	final String strSj;//时长
	final String strW;//宽
	final String strH;//高

	public Item_SpInfo(Bitmap bitmap, String strSj, String strW, String strH) {
		this.bitmap = bitmap;
		this.strSj = strSj;
		this.strW = strW;
		this.strH = strH;
	}
}
