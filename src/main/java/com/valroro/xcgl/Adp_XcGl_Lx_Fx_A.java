/*
 * Draws the same route rows as Adp_XcGl_Lx_A, but bDel is cleared after the parent constructor, so
 * getView sets every delete label to GONE.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.valroro.xlgl.Adp_XlInfo_Item;

import java.util.ArrayList;

/**
 * 他人行程的路线列表适配器: 同 Adp_XcGl_Lx_A, 只读(无删除).
 */
public class Adp_XcGl_Lx_Fx_A extends Adp_XcGl_Lx_A {
	public Adp_XcGl_Lx_Fx_A(Context Con, ArrayList<Adp_XlInfo_Item> XlInfo, Activity Act, Handler mHandler, int Uid, double Dx, double Dy) {
		super(Con, XlInfo, Act, mHandler, Uid, Dx, Dy);
		this.bDel = false;
	}
}
