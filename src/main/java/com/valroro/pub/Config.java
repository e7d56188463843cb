package com.valroro.pub;

/**
 * Fixed choice lists.
 */
public class Config {
	/** The eight kinds of object the map can show (Map_Cls checks them on or off). */
	public static final String[] P_Map_Cls = { "我的车辆", "团队车辆", "好友", "监控设备", "常用位置", "线路", "行程", "报警信息" };

	/** The kinds of call for help a user can send (Qj_Lst_CySet). */
	public static final String[] P_Qj_Nr = { "车辆故障", "交通事故", "迷路求助", "身体不适", "其他求助" };
}
