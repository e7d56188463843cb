/*
 * Draws the same location rows as Adp_XcGl_Wz_A, with bDel cleared after construction so no delete
 * label is ever shown.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.valroro.wzgl.Adp_Wz_Item;

import java.util.ArrayList;

/**
 * 他人行程的位置列表适配器: 同 Adp_XcGl_Wz_A, 只读(无删除).
 */
public class Adp_XcGl_Wz_Fx_A extends Adp_XcGl_Wz_A {
	public Adp_XcGl_Wz_Fx_A(Context Con, Activity Act, Handler mHandler, int index, ArrayList<Adp_Wz_Item> WzInfo, long Uid) {
		super(Con, Act, mHandler, index, WzInfo, Uid);
		this.bDel = false;
	}
}
