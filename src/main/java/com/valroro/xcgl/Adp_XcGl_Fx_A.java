/*
 * Reuses Adp_XcGl_A as is, except that it clears bMy. This hides the owner's share, edit and
 * delete controls and shows collect and follow.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * 分享/收藏的行程列表适配器: 与 Adp_XcGl_A 同一行布局, 不显示修改删除分享,
 * 显示收藏(23收藏,22取消收藏)与关注发布者(37).
 */
public class Adp_XcGl_Fx_A extends Adp_XcGl_A {
	private int Uid;//当前用户

	public Adp_XcGl_Fx_A(Context Con, Activity Act, ArrayList<Item_XcGl> XlInfo, Handler mHandler, int Uid) {
		super(Con, Act, XlInfo, mHandler);
		this.Uid = Uid;
		this.bMy = false;
	}
}
