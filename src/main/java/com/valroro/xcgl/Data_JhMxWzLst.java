/*
 * Runs the Data_XcJhWz_Lst location query for one plan entry with no Context and zeros in the two
 * trailing positions that XcGl_Info_Lst_Rq_Fx fills with row indexes.
 */
package com.valroro.xcgl;

import android.os.Handler;

/**
 * 计划明细编辑页面的位置列表: 与 Data_XcJhWz_Lst 同一查询, 完成后发 index.
 */
public class Data_JhMxWzLst extends Data_XcJhWz_Lst {
	public Data_JhMxWzLst(long Uid, Handler mHandler, int index, int IjhmxId) {
		super(null, Uid, IjhmxId, mHandler, index, 0, 0);
	}
}
