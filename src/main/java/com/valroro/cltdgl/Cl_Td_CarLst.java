/*
 * Shows the objects that belong to one team in a list and lets the user leave the team or remove
 * others from it. A Data_TdClLst thread loads the rows and posts what=1 to mHandler, which then
 * builds an Adpbase over the result and attaches it to the ListView. Confirming a row's action
 * starts a Data_GgDel delete that posts what=2, and that message reloads the list. Tapping a plate
 * starts a Data_GxSearCh_Cl query that posts what=4, which opens a read-only detail dialog. The
 * handler reads results from the D_TdCl and D_GxS fields, so those fields must hold the instance
 * that posted the message.
 */
package com.valroro.cltdgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
import com.valroro.clgxgl.Data_GxSearCh_Cl;
import com.valroro.mycar.Cl_His_ItemData;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Cl_Td_CarLst extends Activity {
	// 页面型对象
	private ImageView btnFh;
	private ListView Lv;
	private ProgressBar Pb;

	/**
	 * Team name, read from the launching intent.
	 */
	private String strTdMc;
	/**
	 * Team number, used both for loading the list and in the delete condition.
	 */
	private int ItdNo;
	/**
	 * Set from the last detail query shown in the what=4 dialog.
	 */
	private int Iclid;

	/**
	 * Replaced on every reload, and handler case 1 reads from the current instance.
	 */
	private Data_TdClLst D_TdCl;
	private Data_GxSearCh_Cl D_GxS;

	/**
	 * Replaced by the loader's list in case 1, and the adapter holds that same list reference.
	 */
	private ArrayList<Adp_ClTd_Cl_Item> xInfo = new ArrayList<Adp_ClTd_Cl_Item>();
	private Adpbase Adp;
	/**
	 * A value of 0 marks the team creator, who may remove others; the default is 2 when the extra
	 * is absent.
	 */
	private int Itype;

	public MyApplication AppData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_tdcar_lst);
		AppData = (MyApplication) getApplication();
		// 设置状态栏全透明
		setStatusBarFullTransparent();

		Intent Ita = getIntent();
		// The caller must supply TdMc, because a missing extra makes this line throw.
		strTdMc = Ita.getStringExtra("TdMc").toString();
		ItdNo = Ita.getIntExtra("TdNo", 0);
		Itype = Ita.getIntExtra("itype", 2); // 0 为创建者，可踢出其他对象
		Pb = (ProgressBar) findViewById(R.id.Cl_tdcar_PbRef);
		btnFh = (ImageView) findViewById(R.id.Cl_tdCar_ImgIco);
		Lv = (ListView) findViewById(R.id.Cl_tdcar_Lv);
		btnFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// The list stays empty until this loader posts what=1, because the adapter is only created
		// in that handler case.
		D_TdCl = new Data_TdClLst(this, ItdNo, mHandler, 1);
		D_TdCl.start();

	}

	// 设置状态栏全透明
	protected void setStatusBarFullTransparent() {
		// On API 21 and later the content is laid out under a fully transparent status bar; API
		// 19–20 only gets a translucent bar, and older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Each row stores its position in view tags, so click listeners find their item by tag rather
	 * than by a captured position.
	 */
	class Adpbase extends BaseAdapter {

		/**
		 * Overwritten by the constructor with mHandler, so a finished delete arrives there as
		 * what=2.
		 */
		public Handler hd = new Handler();
		private ArrayList<Adp_ClTd_Cl_Item> xPinfo = new ArrayList<Adp_ClTd_Cl_Item>();
		private Context Con;
		private long Uid;
		private long CreatUserId;
		private int Itdid;
		private int Iclsl;
		private ViewHolder vh;
		private Adp_ClTd_Cl_Item Item;
		private String strCont;
		private String strWhe;
		/**
		 * Shared across rows and set from the tag just before a dialog opens; the confirm
		 * callbacks read it when the user confirms.
		 */
		private int Ipos;

		public Adpbase(Context Con, ArrayList<Adp_ClTd_Cl_Item> xPinfo,
				long Uid, long CreatUserId, int Itdid, int Iclsl, Handler hd) {
			this.Con = Con;
			this.Uid = Uid;
			this.CreatUserId = CreatUserId;
			this.Itdid = Itdid;
			this.Iclsl = Iclsl;
			this.hd = hd;
			this.xPinfo = xPinfo;
		}

		@Override
		public int getCount() {
			return xPinfo.size();
		}

		@Override
		public Object getItem(int position) {
			return xPinfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A view is inflated only when none is recycled, and its child views are cached in a
			// ViewHolder kept as the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(Con).inflate(
						R.layout.cl_gxout_lst_item, null);
				vh = new ViewHolder();
				vh.txtName = (TextView) convertView
						.findViewById(R.id.Cl_GxOut_Lst_Item_User);
				vh.txtOp = (TextView) convertView
						.findViewById(R.id.Cl_GxOut_Lst_Item_Opt);
				vh.txtCh = (TextView) convertView
						.findViewById(R.id.Cl_GxOut_Lst_Item_lblCh);
				vh.imgTx = (ImageView) convertView
						.findViewById(R.id.Cl_GxOut_Lst_Item_imgT);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			Item = xPinfo.get(position);

			vh.txtCh.setText(Item.getStrCh());
			// Tags must be refreshed on every bind, because a recycled view may have shown another
			// position before.
			vh.txtCh.setTag(position);
			vh.txtName.setText(Item.getStrUserName());
			vh.txtOp.setTag(position);
			// Icon chosen by getIjklx: 1, 2 and 3 each map to their own drawable.
			switch (Item.getIjklx()) {
			case 1:
				vh.imgTx.setImageResource(R.drawable.t_gg_cl7);
				break;
			case 2:
				vh.imgTx.setImageResource(R.drawable.t_gg_cw7);
				break;
			case 3:
				vh.imgTx.setImageResource(R.drawable.t_gg_cy7);
				break;

			default:
				break;
			}

			// The user's own row offers "退出", and other rows offer "踢出" only when the outer Itype
			// is 0; otherwise the action is hidden.
			if (Uid == Item.getIyhid()) { // 当前用户自己的对象
				vh.txtOp.setText("退出");
				vh.txtOp.setVisibility(View.VISIBLE);
			} else { // 其他用户的对象，只有创建者可以踢出
				if (Itype == 0) {
					vh.txtOp.setText("踢出");
					vh.txtOp.setVisibility(View.VISIBLE);
				} else {
					vh.txtOp.setText("");
					vh.txtOp.setVisibility(View.GONE);
				}
			}
			vh.txtOp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TextView t = (TextView) v
							.findViewById(R.id.Cl_GxOut_Lst_Item_Opt);
					// The tag holds the row index, so a tag of 3 selects xPinfo.get(3).
					Ipos = Integer.valueOf(t.getTag().toString());
					// The action is chosen by the shown text, so these labels must match the
					// setText values above exactly.
					switch (t.getText().toString()) {

					case "退出":

						new AlertDialog.Builder(Con)
								.setTitle("退出团队")
								.setMessage(
										"是否确认此监控对象:"
												+ xPinfo.get(Ipos).getStrCh()
												+ ",退出此团队吗?")
								.setPositiveButton("退出团队",
										new DialogInterface.OnClickListener() {// 设置确定按钮
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												// The condition is built from the team number and
												// the row's dxid; for example, ItdNo 12 and dxid 345
												// give "tdbh=12 and dxid=345".
												strWhe = "tdbh="
														+ String.valueOf(ItdNo)
														+ " and dxid="
														+ String.valueOf(xPinfo
																.get(Ipos)
																.getIdxid());

												// Deletes the matching row from ClTd_Info_Cy_Car,
												// and the what code 2 makes mHandler reload the
												// list.
												Data_GgDel D_del = new Data_GgDel(
														strWhe,
														"ClTd_Info_Cy_Car", hd,
														2, 0);
												D_del.start();

											}
										}).setNegativeButton("取消", null)// 设置取消按钮

								.show();

						break;
					case "踢出":

						new AlertDialog.Builder(Con)
								.setTitle("踢出团队监控对象")
								.setMessage(
										"是否确认踢出此对象:"
												+ xPinfo.get(Ipos).getStrCh()
												+ "?")
								.setPositiveButton("踢出",
										new DialogInterface.OnClickListener() {// 设置确定按钮
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												// Runs the same delete as leaving the team; only the
												// dialog wording differs.
												strWhe = "tdbh="
														+ String.valueOf(ItdNo)
														+ " and dxid="
														+ String.valueOf(xPinfo
																.get(Ipos)
																.getIdxid());

												Data_GgDel D_del = new Data_GgDel(
														strWhe,
														"ClTd_Info_Cy_Car", hd,
														2, 0);
												D_del.start();

											}
										}).setNegativeButton("取消", null)// 设置取消按钮

								.show();

						break;

					}

				}
			});

			vh.txtCh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					TextView t = (TextView) v
							.findViewById(R.id.Cl_GxOut_Lst_Item_lblCh);
					Ipos = Integer.valueOf(t.getTag().toString());

					// Looks up the row's dxid, and the result is shown by handler case 4.
					D_GxS = new Data_GxSearCh_Cl(String.valueOf(xPinfo.get(Ipos)
							.getIdxid()), Cl_Td_CarLst.this, mHandler, 4);
					D_GxS.start();

				}
			});

			return convertView;

		}

		/**
		 * Scans AppData.getArr_TdCar linearly and returns 1 on the first entry with an equal
		 * plate, otherwise 0.
		 */
		private int containsCh(String strCh) {
			int m = 0;
			for (int Im = 0; Im < AppData.getArr_TdCar().size(); Im++) {
				if (AppData.getArr_TdCar().get(Im).getStrCh().equals(strCh)) {
					m = 1;
					break;
				}
			}

			return m;
		}
	}

	static class ViewHolder {
		private TextView txtName;
		private TextView txtOp;
		private TextView txtCh;
		private ImageView imgTx;
	}

	/**
	 * Runs on the main thread and dispatches on the what codes posted by the worker threads.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				xInfo = D_TdCl.getXinfo();
				// Both user ids come from the first P_MyInfo entry, so that list must not be
				// empty.
				Adp = new Adpbase(Cl_Td_CarLst.this, xInfo,
						AppData.getP_MyInfo().get(0).getIUserId(),
						AppData.getP_MyInfo().get(0).getIUserId(),
						ItdNo, D_TdCl.getIcount(),
						mHandler);
				Adp.notifyDataSetChanged();
				Lv.setAdapter(Adp);
				Pb.setVisibility(View.GONE);
				break;
			// 删除后刷新列表
			case 2:
				// Shows the progress bar while a fresh loader refetches the list; case 1 then
				// builds a new adapter.
				Pb.setVisibility(View.VISIBLE);
				D_TdCl = new Data_TdClLst(Cl_Td_CarLst.this, ItdNo, mHandler,
						1);
				D_TdCl.start();

				break;
			// Codes 100 and 99 both show the network-failure toast and hide the progress bar.
			case 100:
				Toast.makeText(Cl_Td_CarLst.this, "可能由于网络问题,信息查询失败,请稍后再试!",
						Toast.LENGTH_LONG).show();
				Pb.setVisibility(View.GONE);
				break;
			case 99:
				Toast.makeText(Cl_Td_CarLst.this, "可能由于网络问题,信息查询失败,请稍后再试!",
						Toast.LENGTH_LONG).show();
				Pb.setVisibility(View.GONE);
				break;
			case 5:

				// msg.obj carries the dxid as a string and runs the same detail query as tapping a
				// plate.
				D_GxS = new Data_GxSearCh_Cl(msg.obj.toString(),
						Cl_Td_CarLst.this, mHandler, 4);
				D_GxS.start();

				break;
			case 4:
				// 弹出对话框
				LayoutInflater factories = LayoutInflater
						.from(Cl_Td_CarLst.this);
				final View Vpop = factories.inflate(R.layout.cl_gxaddqr, null);

				EditText txtClMc = (EditText) Vpop
						.findViewById(R.id.cl_GxAddQr_txtMc);
				EditText txtClLx = (EditText) Vpop
						.findViewById(R.id.cl_GxAddQr_txtType);
				EditText txtClPp = (EditText) Vpop
						.findViewById(R.id.cl_GxAddQr_txtPp);
				EditText txtCh = (EditText) Vpop
						.findViewById(R.id.cl_GxAddQr_txtCph);

				// The fields are filled from the D_GxS instance that posted what=4.
				txtClMc.setText(D_GxS.getStrClMc());
				txtClLx.setText(D_GxS.getStrClLx());
				txtClPp.setText(D_GxS.getStrClPp());
				txtCh.setText(D_GxS.getStrCh());
				Iclid = D_GxS.getIclId();
				AlertDialog ad = new AlertDialog.Builder(Cl_Td_CarLst.this)
						.setTitle("团队监控对象查阅").setView(Vpop)
						.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create();

				ad.show();

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
