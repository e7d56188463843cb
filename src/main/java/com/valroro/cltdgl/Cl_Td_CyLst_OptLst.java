/*
 * Lists the members of one team that match the filter cyzt=3 and lets the user accept or reject
 * each one. onCreate reads the team from the Intent and starts a Data_TdCyLst load, and the loaded
 * parallel arrays come back through mHandler, which wraps them in an Adpbase. Accept marks the
 * member row zt=0 and reject deletes it; either way a system message and a push message are sent
 * to that user. Both operations pass code 2, which mHandler treats as a request to reload the
 * list, and tapping a name loads that user's profile into a dialog.
 */
package com.valroro.cltdgl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.getdata.Data_GetUserInfo;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Cl_Td_CyLst_OptLst extends Activity {
	public MyApplication AppData;
	private ProgressBar Pb;
	private String strTdMc;
	private int ItdNo;
	private int ICreateUid;
	private ListView Lv;
	private Data_TdCyLst D_TdCy;
	private TextView txtName;
	private ImageView btnFh;
	private Data_GetUserInfo D_user;
	private Data_SendMsg_Add D_SendMsg;
	private Data_SysMsg_Add D_sysMsg;
	private Adpbase Adp;
	/**
	 * Every background load in this activity reports to this handler, and msg.what picks the step:
	 * 1 means the list is loaded, 2 reloads it, 10 and 11 fetch and show a profile, and 99 and 100
	 * report a failure.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// A new adapter is built on every load, so the rows always reflect the latest
				// D_TdCy; the current user's id fills both the Uid and CreatUserId slots, and
				// D_TdCy.getIUserId() becomes the per-row ClUid array.
				Adp = new Adpbase(Cl_Td_CyLst_OptLst.this,
						D_TdCy.getstrJrSj(), D_TdCy.getUserName(),
						AppData.getP_MyInfo().get(0).P_I_UserID,
						AppData.getP_MyInfo().get(0).P_I_UserID,
						D_TdCy.getIUserId(), ItdNo, D_TdCy.getIcount(),
						mHandler, D_TdCy.getUserTx(), D_TdCy.getUserBz());
				Adp.notifyDataSetChanged();
				Lv.setAdapter(Adp);
				Pb.setVisibility(View.GONE);
				break;
			// Reached after an accept or reject finishes, because both operations are started with
			// 2 as their reply code; it re-runs the same query onCreate uses, so a handled request
			// disappears from the list.
			case 2:
				Pb.setVisibility(View.VISIBLE);
				D_TdCy = new Data_TdCyLst(Cl_Td_CyLst_OptLst.this, ItdNo,
						mHandler, 1, "and tdbh=" + ItdNo + " and cyzt=3");
				D_TdCy.start();
				break;
			case 10:
				// arg1 carries the user id taken from the tapped name's tag; the reply comes back
				// as case 11.
				D_user = new Data_GetUserInfo(Cl_Td_CyLst_OptLst.this, msg.arg1,
						11, mHandler);
				D_user.start();
				break;
			case 11:
				// D_user is replaced on each tap, so a reply from an older request is dropped here
				// and only the last tapped user's dialog opens.
				if(msg.obj!=D_user) //已被新的加载取代
					break;
				LayoutInflater InF = LayoutInflater
						.from(Cl_Td_CyLst_OptLst.this);
				View Vpop = InF.inflate(R.layout.user_baseinfo, null);
				TextView txtUserName = (TextView) Vpop
						.findViewById(R.id.User_BaseInfo_Name);
				EditText txtUserXb = (EditText) Vpop
						.findViewById(R.id.User_baseinfo_txtXb);
				EditText txtUserZb = (EditText) Vpop
						.findViewById(R.id.User_baseinfo_txtZb);
				EditText txtUserCsNy = (EditText) Vpop
						.findViewById(R.id.User_baseinfo_txtCsNy);
				EditText txtUserLxDh = (EditText) Vpop
						.findViewById(R.id.User_baseinfo_txtLxDh);
				EditText txtUserDzYj = (EditText) Vpop
						.findViewById(R.id.User_baseinfo_txtDzYj);
				ImageView txtUserTx = (ImageView) Vpop
						.findViewById(R.id.User_BaseInfo_imgTx);
				txtUserName.setText(D_user.getUserName());
				txtUserXb.setText(D_user.getUserXb());
				txtUserZb.setText(D_user.getUserZb());
				txtUserCsNy.setText(D_user.getUserCsNy());
				txtUserLxDh.setText(D_user.getUserLxDh());
				txtUserDzYj.setText(D_user.getUserDzYj());
				// The dialog is built fresh from the inflated layout on each reply and holds no
				// state after it closes.
				AlertDialog ad = new AlertDialog.Builder(Cl_Td_CyLst_OptLst.this)
						.setTitle("车主信息查阅")
						.setView(Vpop)
						.setPositiveButton("关闭",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).create();
				ad.show();
				break;
			// Codes 99 and 100 are handled the same way: a toast, and the spinner is hidden so it
			// does not stay visible after a failed load.
			case 99:
				Toast.makeText(Cl_Td_CyLst_OptLst.this, "可能由于网络问题,信息查询失败,请稍后再试!",
						Toast.LENGTH_LONG).show();
				Pb.setVisibility(View.GONE);
				break;
			case 100:
				Toast.makeText(Cl_Td_CyLst_OptLst.this, "可能由于网络问题,信息查询失败,请稍后再试!",
						Toast.LENGTH_LONG).show();
				Pb.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_tdcy_lst);
		AppData = (com.valroro.pub.MyApplication) getApplication(); // 获得Application
		setStatusBarFullTransparent();
		Intent Ita = this.getIntent();
		// Requires the TdMc extra; if it is missing, getStringExtra returns null and toString
		// throws. TdNo and CreateUid default to 0 when absent.
		strTdMc = Ita.getStringExtra("TdMc").toString();
		ItdNo = Ita.getIntExtra("TdNo", 0);
		ICreateUid = Ita.getIntExtra("CreateUid", 0);
		Pb = (ProgressBar) findViewById(R.id.Cl_tdcy_PbRef);
		btnFh = (ImageView) findViewById(R.id.Cl_tdcy_ImgIco);
		Lv = (ListView) findViewById(R.id.Cl_tdcy_Lv);
		txtName = (TextView) findViewById(R.id.Cl_tdcy_txtName);
		txtName.setText("申请成员处理");
		btnFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Result code 100 is returned both here and on the back key, so the caller sees
				// the same outcome either way.
				Cl_Td_CyLst_OptLst.this.setResult(100);
				Cl_Td_CyLst_OptLst.this.finish();
			}
		});
		Pb.setVisibility(View.VISIBLE);

		// The filter is appended to the query, so it starts with "and"; for team 12 it reads "and
		// tdbh=12 and cyzt=3".
		D_TdCy = new Data_TdCyLst(this, ItdNo, mHandler, 1, "and tdbh=" + ItdNo
				+ " and cyzt=3");
		D_TdCy.start();
	}

	@Override
	public void onBackPressed() {
		Cl_Td_CyLst_OptLst.this.setResult(100);
		Cl_Td_CyLst_OptLst.this.finish();
	}

	/**
	 * Reads its rows from parallel arrays indexed by position, so strNr, strUser, strTx, strBz and
	 * ClUid must each hold at least IcySl entries.
	 */
	class Adpbase extends BaseAdapter {
		private Context Con;
		private String[] strNr;
		private String[] strUser;
		private String[] strTx;
		private String[] strBz;
		private long Uid;
		private long CreatUserId;
		private int Itdid;
		private int IcySl;
		private int[] ClUid;
		/**
		 * strV and strWhe are shared by all rows; the dialog buttons read the strV that was set
		 * when that dialog was opened.
		 */
		private String[] strV;
		private String strWhe;
		private String strCont;
		private VH vh;
		public Handler hd = new Handler();

		public Adpbase(Context Con, String[] strNr, String[] strUser, long Uid,
				long CreatUserId, int[] ClUid, int Itdid, int IcySl, Handler hd,
				String[] strTx, String[] strBz) {
			this.Con = Con;
			this.strNr = strNr;
			this.strUser = strUser;
			this.Uid = Uid;
			this.CreatUserId = CreatUserId;
			this.Itdid = Itdid;
			this.IcySl = IcySl;
			this.ClUid = ClUid;
			this.strTx = strTx;
			this.strBz = strBz;
		}

		public int getCount() {
			// The row count comes from the loaded count and not from an array length; a count of 0
			// gives an empty list.
			return IcySl;
		}

		public Object getItem(int position) {
			return strNr[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled, so every field below is reassigned for each position, including
			// tags and listeners.
			if (convertView == null) {
				vh = new VH();
				convertView = LayoutInflater.from(Con).inflate(
						R.layout.cl_tycy_lst_item, null);
				vh.txtOpt = (TextView) convertView
						.findViewById(R.id.Cl_TdCy_Lst_Item_lblOpt);
				vh.txtUser = (TextView) convertView
						.findViewById(R.id.Cl_TdCy_Lst_Item_lblName);
				vh.txtJrSj = (TextView) convertView
						.findViewById(R.id.Cl_TdCy_Lst_Item_lblRq);
				vh.txtBz = (TextView) convertView
						.findViewById(R.id.Cl_TdCy_Lst_Item_lblNote);
				vh.imgTx = (ImageView) convertView
						.findViewById(R.id.Cl_TdCy_Lst_Item_imgTx);
				convertView.setTag(vh);
			} else {
				vh = (VH) convertView.getTag();
			}

			vh.txtJrSj.setText(strNr[position]);
			vh.txtUser.setText(strUser[position]);
			// An empty remark shows the placeholder text; a null entry would throw here, so the
			// arrays must hold empty strings rather than nulls.
			if (strBz[position].equals("")) {
				vh.txtBz.setText("未填写备注");
			} else {
				vh.txtBz.setText(strBz[position]);
			}
			if (strTx[position].equals("")) {
				// On a recycled row a load for a previous avatar may still be pending; cancelling
				// it stops that image from later replacing the default picture.
				ImageLoader.getInstance().cancelDisplayTask(vh.imgTx);
				vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			} else {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
						.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
						.bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过的DisplayImageOption对象
				ImageLoader.getInstance().displayImage(strTx[position],
						vh.imgTx, options);
			}
			// The name label stores the member's user id, which its click handler parses back into
			// arg1 for message 10.
			vh.txtUser.setTag(ClUid[position]);
			// The tag packs "team,user,name", for example "12,345,abc", so one string carries
			// everything the dialog needs.
			vh.txtOpt.setTag(new StringBuilder(String.valueOf(Itdid))
					.append(",").append(ClUid[position]).append(",")
					.append(strUser[position]).toString());
			vh.txtOpt.setText("处理");
			vh.txtOpt.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					TextView t = (TextView) v
							.findViewById(R.id.Cl_TdCy_Lst_Item_lblOpt);
					// After the split, strV[0] is the team number, strV[1] the user id and strV[2]
					// the name; a name containing a comma shows only up to that comma, while the
					// first two fields stay correct.
					strV = t.getTag().toString().split(",");
					new AlertDialog.Builder(Con)
							.setTitle("成员加入")
							.setMessage(
									"是否确认加入此成员:" + strV[2] + "?")
							.setPositiveButton("接受成员",
									new DialogInterface.OnClickListener() {
										// 按钮1
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Selects the single member row for this team and
											// user, for example "tdbh=12 and yhid=345".
											strWhe = "tdbh=" + strV[0]
													+ " and yhid=" + strV[1];
											// Updates ClTd_info_Cy to zt=0 for that row; the 2
											// passed here makes mHandler reload the list when the
											// update reports back.
											Data_GgEdit D_Xg = new Data_GgEdit(
													"ClTd_info_Cy", strWhe,
													"zt=0", mHandler, Con, 2, 0);
											D_Xg.start();
											// **********增加邮件信息记录**************//
											D_sysMsg = new Data_SysMsg_Add(
													Integer.parseInt(strV[1]),
													"团队接受通知", "您已被团:"
															+ strTdMc + "["
															+ strV[0] + "接纳!",
													Cl_Td_CyLst_OptLst.this, hd,
													0);
											// The system message and the push message are started
											// right after the update without waiting for it, and
											// their replies go to the adapter's own empty Handler,
											// so this screen does not react to them.
											D_sysMsg.start();
											// **********增加系统邮件信息记录**************//
											// **********增加推送信息**************//
											D_SendMsg = new Data_SendMsg_Add(
													Integer.parseInt(strV[1]),
													"团队接受通知", "您已被团:"
															+ strTdMc + "["
															+ strV[0] + "接纳!",
													Cl_Td_CyLst_OptLst.this, hd,
													0);
											D_SendMsg.start();
											// **********增加推送信息**************//
										}
									})
							// 设置反面按钮
							.setNegativeButton("取消", null)
							// 设置中立按钮
							.setNeutralButton("拒绝",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											strWhe = "tdbh=" + strV[0]
													+ " and yhid=" + strV[1];
											// Rejecting deletes the member row instead of changing
											// its status, and it reloads through the same code 2
											// as accepting.
											Data_GgDel D_del = new Data_GgDel(
													strWhe, "ClTd_info_Cy",
													mHandler, 2, 0);
											D_del.start();

											// **********增加系统邮件信息记录**************//
											D_sysMsg = new Data_SysMsg_Add(
													Integer.parseInt(strV[1]),
													"团队拒绝通知", "您已被团:"
															+ strTdMc + "["
															+ strV[0] + "拒绝!",
													Cl_Td_CyLst_OptLst.this, hd,
													0);
											// These use the same pattern as the accept branch but
											// with the rejection title and text.
											D_sysMsg.start();
											// **********增加系统邮件信息记录**************//
											// **********增加推送信息**************//
											D_SendMsg = new Data_SendMsg_Add(
													Integer.parseInt(strV[1]),
													"团队拒绝通知", "您已被团:"
															+ strTdMc + "["
															+ strV[0] + "拒绝!",
													Cl_Td_CyLst_OptLst.this, hd,
													0);
											D_SendMsg.start();
											// **********增加推送信息**************//
										}
									}).create().show();
				}
			});
			vh.txtUser.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					TextView User = (TextView) v
							.findViewById(R.id.Cl_TdCy_Lst_Item_lblName);
					Message msg = new Message();
					msg.what = 10;
					// The tag was set from an int, so the round trip through toString and parseInt
					// always yields a valid number.
					msg.arg1 = Integer.parseInt(User.getTag().toString());
					mHandler.sendMessage(msg);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the row's views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	static class VH {
		private TextView txtOpt;
		private TextView txtUser;
		private TextView txtJrSj;
		private TextView txtBz;
		private ImageView imgTx;
	}

	/**
	 * On Lollipop and later the layout extends under a fully transparent status bar; on KitKat the
	 * status bar can only be made translucent; older versions are left unchanged.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void setStatusBarFullTransparent() {
		// 当前的android版本，也就是手机的android版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 当版本在以上时

			Window window = getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// setStatusBarColor takes effect only while this flag is set, which is why it is added
			// before the color is changed.
			window.addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 当版本在以上时
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

}
