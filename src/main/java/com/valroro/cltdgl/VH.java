/*
 * Fields only, with no behaviour: whoever fills them owns their values, and each stays null until
 * it is set.
 */
package com.valroro.cltdgl;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 团队列表行的视图缓存: the views of cl_td_lst_item that Cl_Td_Lst's Adpbase looks up once a row.
 */
class VH {
	TextView txtTdName;
	TextView txtViewCy;
	TextView txtViewCar;
	ImageView imgT;
	TextView lblLxMc;
	TextView lblLxYl;
	TextView lblSqJrSl;
	ImageView imgMore;
	RelativeLayout LayJk;
	RelativeLayout LayLx;
	TextView lblGg;
	RelativeLayout RelMore;
}
