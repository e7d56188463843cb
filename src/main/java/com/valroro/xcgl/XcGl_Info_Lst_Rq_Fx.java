/*
 * Read-only screen for one trip's day plans, loaded in three cascading stages. Data_XcGl_Lst_Rq
 * returns the plans (21), one Data_XcJhMx_Lst per plan returns its entries (210), and one
 * Data_XcJhWz_Lst per entry returns its locations (211), each result stored into the XlInfo
 * objects that Adp_XcGl_Lst_Rq_A draws. A parallel Data_GetXc_LxWzNum (27) supplies the location
 * count and plan id that the map button hands back with result 1001. Adapter taps arrive as
 * messages with the row in arg1 and open routes, comments or videos, or show a comment dialog.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.getdata.Data_GetXc_LxWzNum;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_WzSel;
import com.valroro.pub.MyApplication;
import com.valroro.vedio.SpView_Lst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 行程计划查阅(他人或分享的行程): XcGl_Info_Lst_Rq 的只读版, 可查阅计划、位置路线、评论视频,
 * 可点赞评论; 地图按钮以1001返回行程的路线信息.
 */
public class XcGl_Info_Lst_Rq_Fx extends Activity {
	public MyApplication AppData;
	private int Ixcid, Iwzsl, Ipos;
	private String strXcMc, strRqId;
	private ListView Lst;
	private EditText Et;
	private Adp_XcGl_Lst_Rq_A AdpSc;
	private Data_XcGl_Lst_Rq D_XlLst;
	private Data_GetXc_LxWzNum D_GetXcLxWzNum;
	private ArrayList<Item_XcGl_Rq> XlInfo = new ArrayList<Item_XcGl_Rq>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_lst_lx);
		AppData = (MyApplication) getApplication();
		Ixcid = getIntent().getIntExtra("xcid", 0);
		strXcMc = getIntent().getStringExtra("xcmc");
		Lst = (ListView) findViewById(R.id.XcGl_Lst_Lx_Lv);
		((TextView) findViewById(R.id.XcGl_Lst_Lx_lblTitle)).setText("行程计划");
		((TextView) findViewById(R.id.XcGl_Lst_Lx_lblXcMc)).setText(strXcMc);
		// Adding is hidden because this screen never edits the trip.
		findViewById(R.id.XcGl_Lst_Lx_imgAdd).setVisibility(View.GONE);
		findViewById(R.id.XcGl_Lst_Lx_ImgFh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.XcGl_Lst_Lx_imgMap).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("lxid", Ixcid);
				It.putExtra("jkmc_lxmc", strXcMc);
				It.putExtra("jkmc_wzsl", Iwzsl);
				It.putExtra("jkmc_xcrqid", strRqId);
				// Iwzsl and strRqId are filled only when message 27 arrives, so a tap before that
				// returns 0 and null.
				setResult(1001, It);
				finish();
			}
		});
		// Both loaders run concurrently and may finish in any order; only case 21 creates AdpSc.
		D_XlLst = new Data_XcGl_Lst_Rq(this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 21, Ixcid);
		D_XlLst.start();
		D_GetXcLxWzNum = new Data_GetXc_LxWzNum(this, " and xcid=" + Ixcid, mHandler, 27);
		D_GetXcLxWzNum.start();
	}

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent It = new Intent();
			switch (msg.what) {
			case 21: //计划列表
				// XlInfo stays the same list object, cleared and refilled, so the adapter and the
				// row indexes in later messages all refer to it.
				XlInfo.clear();
				XlInfo.addAll(D_XlLst.getXlInfo());
				AdpSc = new Adp_XcGl_Lst_Rq_A(XcGl_Info_Lst_Rq_Fx.this, XcGl_Info_Lst_Rq_Fx.this, XlInfo,
						AppData.getP_MyInfo().get(0).getFblXs(), mHandler);
				Lst.setAdapter(AdpSc);
				for (int i = 0; i < XlInfo.size(); i++) {
					// Each request carries its plan row i, which comes back in arg1 so case 210
					// knows where to store the entries.
					new Data_XcJhMx_Lst(XcGl_Info_Lst_Rq_Fx.this, XlInfo.get(i).getIxcrqid(), mHandler, 210, i).start();
				}
				break;
			case 210: //计划明细
				// arg2 is read as the entry count; zero leaves the plan without entries and starts
				// no location loads.
				if (msg.arg2 > 0) {
					ArrayList<Item_JhMx> ArrJhMx = (ArrayList<Item_JhMx>) msg.obj;
					XlInfo.get(msg.arg1).setArrJhMx(ArrJhMx);
					for (int i = 0; i < ArrJhMx.size(); i++) {
						// The entry index i and plan row msg.arg1 are passed so case 211 gets the
						// plan row in arg1 and the entry index in arg2; plan 1, entry 2 stores
						// into XlInfo.get(1).getArrJhMx().get(2).
						new Data_XcJhWz_Lst(XcGl_Info_Lst_Rq_Fx.this, AppData.getP_MyInfo().get(0).getIUserId(),
								ArrJhMx.get(i).getIjhmxId(), mHandler, 211, i, msg.arg1).start();
					}
				}
				break;
			case 211: //明细的位置
				ArrayList<Item_WzSel> Arr = (ArrayList<Item_WzSel>) msg.obj;
				// An empty location list is not stored, but the adapter is still refreshed, so
				// every finished entry redraws the list.
				if (Arr.size() > 0) {
					XlInfo.get(msg.arg1).getArrJhMx().get(msg.arg2).setArrWz(Arr);
				}
				AdpSc.notifyDataSetChanged();
				break;
			case 27:
				Iwzsl = D_GetXcLxWzNum.getIWzCount();
				strRqId = D_GetXcLxWzNum.getStrXcRqId();
				break;
			case 11: //路线
			case 12: //位置
				// 11 opens the route list with Itype 1, and 12 the location list with Itype 0,
				// both in the read-only XcGl_Info_Lst_Lx_Fx.
				It.putExtra("Itype", msg.what == 11 ? 1 : 0);
				It.putExtra("xcmc", strXcMc);
				It.putExtra("Ixcid", Ixcid);
				It.putExtra("Irqid", XlInfo.get(msg.arg1).getIxcrqid());
				It.setClass(XcGl_Info_Lst_Rq_Fx.this, XcGl_Info_Lst_Lx_Fx.class);
				startActivityForResult(It, 0);
				break;
			case 16: //计划说明
				It.putExtra("nr", XlInfo.get(msg.arg1).getStrXcMxSm());
				It.setClass(XcGl_Info_Lst_Rq_Fx.this, Gg_NrView.class);
				startActivityForResult(It, 0);
				break;
			case 17: //点赞
				// The like count is held as text and is parsed, incremented and stored back
				// locally; "4" becomes "5".
				XlInfo.get(msg.arg1).setStrXcDzSl(String.valueOf(Integer.valueOf(XlInfo.get(msg.arg1).getStrXcDzSl()) + 1));
				AdpSc.notifyDataSetChanged();
				break;
			case 18: //评论列表
				It.putExtra("xcid", XlInfo.get(msg.arg1).getIxcid());
				It.putExtra("jhid", XlInfo.get(msg.arg1).getIxcrqid());
				It.putExtra("zpid", 0);
				It.setClass(XcGl_Info_Lst_Rq_Fx.this, XcGl_Pl_Lst.class);
				startActivityForResult(It, 0);
				break;
			case 23: //视频
				It.putExtra("xcid", XlInfo.get(msg.arg1).getIxcid());
				It.putExtra("jhid", XlInfo.get(msg.arg1).getIxcrqid());
				It.putExtra("opt", 0);
				It.setClass(XcGl_Info_Lst_Rq_Fx.this, SpView_Lst.class);
				startActivityForResult(It, 0);
				break;
			case 19: //添加评论
				// The row is kept in a field because the dialog callback runs later, after this
				// Message has been handed back to the Looper.
				Ipos = msg.arg1;
				View Vv = View.inflate(XcGl_Info_Lst_Rq_Fx.this, R.layout.fx_pl_add, null);
				Et = (EditText) Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
				new AlertDialog.Builder(XcGl_Info_Lst_Rq_Fx.this).setTitle("添加评论").setView(Vv)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// A blank or whitespace-only comment is refused with a toast, and
								// nothing is posted.
								if (Et.getText().toString().trim().equals("")) {
									Toast.makeText(XcGl_Info_Lst_Rq_Fx.this, "评论内容不能为空!", Toast.LENGTH_LONG).show();
									return;
								}
								// The comment is sent in the background while the row is updated
								// at once with the text, current time, user name and count plus
								// one; a 102 message only shows a toast and does not undo these
								// changes.
								new Data_XcGl_Pl_Add(AppData.getP_MyInfo().get(0).getIUserId(), Et.getText().toString(), "0",
										String.valueOf(XlInfo.get(Ipos).getIxcid()), String.valueOf(XlInfo.get(Ipos).getIxcrqid()),
										XcGl_Info_Lst_Rq_Fx.this, mHandler, 0, 0).start();
								XlInfo.get(Ipos).setStrPlNr(Et.getText().toString());
								XlInfo.get(Ipos).setStrPlRq(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
								XlInfo.get(Ipos).setStrPlUser(AppData.getP_MyInfo().get(0).getStrUserName());
								XlInfo.get(Ipos).setStrXcPlSl(String.valueOf(Integer.valueOf(XlInfo.get(Ipos).getStrXcPlSl()) + 1));
								AdpSc.notifyDataSetChanged();
								Toast.makeText(XcGl_Info_Lst_Rq_Fx.this, "感谢您的评论与支持!", Toast.LENGTH_LONG).show();
							}
						}).setNegativeButton("取消", null).create().show();
				break;
			case 99:
				Toast.makeText(XcGl_Info_Lst_Rq_Fx.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				break;
			case 102:
				Toast.makeText(XcGl_Info_Lst_Rq_Fx.this, "评论数据添加失败,请重新添加!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
