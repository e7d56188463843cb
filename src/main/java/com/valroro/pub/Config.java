package com.valroro.pub;

/**
 * Fixed choice lists.
 */
public class Config {
	/**
	 * What Map_Cls can clear from the map: one row per kind, eight in all (Map_Cls keeps one flag
	 * each and hands them back as "qlnr", result 151). The kinds are the objects Map_Jkdx_Lst hands
	 * the map: jkmc, jkmc_hy, jkmc_tdcar, jkmc_tdcy, jkmc_pc, jkmc_lxxc/lxid, jkmc_wzsl and the
	 * team's warning area (Data_GetYjGIS). The code does not show their order on the screen.
	 */
	public static final String[] P_Map_Cls = { "监控对象", "好友", "团队车辆", "团队成员", "拼车", "路线行程", "团队位置", "预警区域" };

	/**
	 * The texts an ordinary call for help (qjlx 1, Qj_Lst_CySet) can carry; Adp_Qj_Lst shows the
	 * chosen one as the call's content. The code names none of them: a short plain set.
	 */
	public static final String[] P_Qj_Nr = { "车辆故障", "交通事故", "身体不适", "其他求助" };
}
