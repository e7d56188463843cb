/*
 * Reuses the Wz_PicAdd upload screen, but reads the target id from the "xlid" extra after the
 * parent's onCreate and uploads through Data_Xl_PicAdd.
 */
package com.valroro.xlgl;

import android.os.Bundle;

import com.valroro.wzgl.Wz_PicAdd;

/**
 * 路线照片上传: 同位置照片上传, 照片记在路线(xlid)下, 完成后以299返回.
 */
public class Xl_PicAdd extends Wz_PicAdd {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Iid = getIntent().getIntExtra("xlid", 0);
	}

	@Override
	protected Thread F_Up(String strZp, String strZp1) {
		return new Data_Xl_PicAdd(AppData.getP_MyInfo().get(0).getIUserId(), Iid, 0, strZp, this, hd, 3);
	}
}
