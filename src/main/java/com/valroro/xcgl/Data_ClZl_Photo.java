/*
 * Reuses Data_Esc_Photo unchanged, so rental-car photos come from the same table, filtered by
 * ywid.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;

/**
 * 车辆租赁照片(照片列表页面用): 租赁车辆的照片, 与二手车照片同表同查询.
 */
public class Data_ClZl_Photo extends Data_Esc_Photo {
	public Data_ClZl_Photo(int Iid, Context Con, Handler mHandler, int index) {
		super(Iid, Con, mHandler, index);
	}
}
