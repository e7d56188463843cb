/*
 * Shows a form for withdrawing from a user's red-packet balance and sends the withdrawal request.
 * Two polling chains report through mHandler: code 1 replies carry the activity's remaining quota
 * and decide whether the form is shown, and code 13 replies carry the user's balance. Each reply
 * starts the next request until the activity is finishing. Tapping an amount sets ITxJe and
 * recomputes the fee through S_Js. Confirm checks the fields and asks for the quota once more
 * (code 11), and only then starts Data_HbTx_Add; success (12) closes the screen and failure (105)
 * allows another try.
 */
package com.valroro.user;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Item_BaseArr;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

public class User_HbTx_Add extends Activity {

	public MyApplication AppData; // 获取全局变量
	// 红包可提现金额及控件
	private Data_GetHbZe D_Hbze; // 获取活动
	private Data_GetHbZe D_Hbze1; // 获取活动
	private Data_HbTx_Add D_Add; // 提交提现申请
	private Data_Hb_YhJe D_hbje;
	private TextView lblHbSyZe;
	private TextView lblHbSySm;
	private TextView lblHbTxZe;
	private RelativeLayout Rel1;
	private RelativeLayout Rel2;
	private RelativeLayout RelOk;
	private RelativeLayout RelTx;
	private RelativeLayout RelName;
	private RelativeLayout RelQQ;
	private RelativeLayout RelLxdh;
	private EditText txtName;
	private EditText txtQQ;
	private EditText txtLxDh;
	private Button btnOk;
	private ImageView btnFh;
	// 提现金额选项
	private TextView lblWdb_10;
	private TextView lblWdb_20;
	private TextView lblWdb_30;
	private TextView lblWdb_50;
	private TextView lblWdb_100;
	/**
	 * Chosen withdrawal amount. 0 means nothing is chosen and confirm refuses; the option
	 * listeners set it only to 30, 50, 80, 120 or 200.
	 */
	private int ITxJe = 0;
	/**
	 * Multiplier read from the first base-data entry in onCreate; S_Js derives the fee from it.
	 */
	private double Dtxsl;
	private double Dtxsf;
	private double Dtxsjje;
	/**
	 * Latest polled balance. It stays 0 until the first code 13 reply, so confirm rejects every
	 * amount before then.
	 */
	private double Dwdhbje;

	/**
	 * Built on the main thread with the no-argument constructor, so messages are handled there and
	 * may update views. Each background request reports back by its message code.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取最大的可提金额
				if (D_Hbze.getIhbze() >= 30) {
					lblHbSyZe.setText(String.valueOf(D_Hbze.getIhbze()) + "元");
					lblHbSySm.setText("活动剩余提现额度");
					Rel1.setVisibility(View.VISIBLE);
					Rel2.setVisibility(View.VISIBLE);
					RelOk.setVisibility(View.VISIBLE);
					RelTx.setVisibility(View.VISIBLE);
					RelName.setVisibility(View.VISIBLE);
					RelQQ.setVisibility(View.VISIBLE);
					RelLxdh.setVisibility(View.VISIBLE);
				} else {
					lblHbSyZe.setText("0元");
					lblHbSySm.setText("活动已结束,请继续关注!");
					Rel1.setVisibility(View.GONE);
					Rel2.setVisibility(View.GONE);
					RelOk.setVisibility(View.GONE);
					RelTx.setVisibility(View.GONE);
					RelName.setVisibility(View.GONE);
					RelQQ.setVisibility(View.GONE);
					RelLxdh.setVisibility(View.GONE);
				}
				// 获取最大的可提金额 (no more once the screen is closed)
				if (!isFinishing()) {
					D_Hbze = new Data_GetHbZe(mHandler, 1, 2000);
					D_Hbze.start();
				}
				break;
			case 11:
				// An earlier check's answer (confirm tapped again before it came), or one that comes
				// while a request is under way, asks for no second withdrawal.
				if (msg.obj != D_Hbze1 || D_Add != null)
					break;
				// 剩余额度足够时提交提现申请
				if (D_Hbze1.getIhbze() > ITxJe) {
					// Amounts and fees go as strings, and the user id comes from the first entry
					// of the global info list, which must not be empty.
					D_Add = new Data_HbTx_Add(
							AppData.getP_MyInfo().get(0).getIUserId(),
							String.valueOf(ITxJe), String.valueOf(Dtxsf),
							String.valueOf(Dtxsl), String.valueOf(Dtxsjje),
							txtName.getText().toString(), txtLxDh.getText()
									.toString(), txtQQ.getText().toString(),
							User_HbTx_Add.this, mHandler, 12);
					D_Add.start();
				} else {
					Toast.makeText(User_HbTx_Add.this,
							"您晚了一步,最后一笔提现金您没有抢上,请在下次活动中尽快抢提!",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 12:
				// 提交成功
				Toast.makeText(User_HbTx_Add.this,
						"您的提现申请已完成,3个工作日内现金红包发送到您的QQ上!",
						Toast.LENGTH_LONG).show();
				// Result code 15 tells the calling screen that a withdrawal was submitted.
				setResult(15);
				finish();
				break;
			case 13:
				// getstrSyJe must hold text that Double.valueOf can parse.
				Dwdhbje = Double.valueOf(D_hbje.getstrSyJe());
				lblHbTxZe.setText("您的红包金额:" + String.valueOf(Dwdhbje) + "元");
				// Keeps Dtxsf and Dtxsjje current while an amount is chosen.
				if (ITxJe > 0) {
					S_Js();
				}
				// 获取用户红包余额 (no more once the screen is closed)
				if (!isFinishing()) {
					D_hbje = new Data_Hb_YhJe((int) AppData.getP_MyInfo().get(0)
							.getIUserId(), mHandler, 13, 2000);
					D_hbje.start();
				}
				break;
			// Codes 99 and 100 both show the same network error. Neither one restarts its polling
			// chain. 105 is a withdrawal request that failed or was refused.
			case 99:
				Toast.makeText(User_HbTx_Add.this, "数据读取失败,请查看网络是否正常!",
						Toast.LENGTH_LONG).show();
				break;
			case 100:
				Toast.makeText(User_HbTx_Add.this, "数据读取失败,请查看网络是否正常!",
						Toast.LENGTH_LONG).show();
				break;
			case 105:
				// 提现申请未成功: confirm may ask again
				D_Add = null;
				Toast.makeText(User_HbTx_Add.this, "提现申请提交失败,请稍后再试!",
						Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_hbinfo_txadd);

		// 保存全局属性
		AppData = (MyApplication) this.getApplication();
		// 获取控件
		btnFh = (ImageView) findViewById(R.id.User_HbInfo_TxAdd_ImgFh);
		// 设置状态栏透明
		this.setStatusBarFullTransparent();
		// 获取最大的可提金额
		lblHbSyZe = (TextView) findViewById(R.id.User_HbInfo_TxAdd_lblSyZje);
		// 获取提示信息
		lblHbSySm = (TextView) findViewById(R.id.User_HbInfo_TxAdd_lblHbSm);
		// 红包余额
		lblHbTxZe = (TextView) findViewById(R.id.User_HbInfo_TxAdd_lblKtJe);
		// 姓名
		txtName = (EditText) findViewById(R.id.User_HbInfo_TxAdd_txtTxName);
		// QQ
		txtQQ = (EditText) findViewById(R.id.User_HbInfo_TxAdd_txtTxQq);
		// 联系电话
		txtLxDh = (EditText) findViewById(R.id.User_HbInfo_TxAdd_txtLxDh);
		// Name and phone are prefilled from the first info entry, and QQ is left blank for the
		// user to enter.
		txtName.setText(AppData.getP_MyInfo().get(0).getStrUserName());
		txtLxDh.setText(AppData.getP_MyInfo().get(0).getStrUserDh());
		txtQQ.setText("");
		txtQQ.setHint("接收红包的QQ号");
		// 7个布局
		Rel1 = (RelativeLayout) findViewById(R.id.User_HbInfo_TxAdd_Lay1);
		Rel2 = (RelativeLayout) findViewById(R.id.User_HbInfo_TxAdd_Lay2);
		RelOk = (RelativeLayout) findViewById(R.id.User_HbInfo_TxAdd_LayOk);

		RelTx = (RelativeLayout) findViewById(R.id.User_HbInfo_TxAdd_LayTx);
		RelName = (RelativeLayout) findViewById(R.id.User_HbInfo_TxAdd_LayXm);
		RelQQ = (RelativeLayout) findViewById(R.id.User_HbInfo_TxAdd_LayQQ);
		RelLxdh = (RelativeLayout) findViewById(R.id.User_HbInfo_TxAdd_LayLxDh);
		// The form stays hidden until the first quota reply shows it or keeps it hidden.
		Rel1.setVisibility(View.GONE);
		Rel2.setVisibility(View.GONE);
		RelOk.setVisibility(View.GONE);
		RelTx.setVisibility(View.GONE);
		RelName.setVisibility(View.GONE);
		RelQQ.setVisibility(View.GONE);
		RelLxdh.setVisibility(View.GONE);
		// 确定按钮
		btnOk = (Button) findViewById(R.id.User_HbInfo_TxAdd_btnOk);
		// 提现金额选项控件
		lblWdb_10 = (TextView) findViewById(R.id.User_HbInfo_TxAdd_lbl_30);
		lblWdb_20 = (TextView) findViewById(R.id.User_HbInfo_TxAdd_lbl_50);
		lblWdb_30 = (TextView) findViewById(R.id.User_HbInfo_TxAdd_lbl_80);
		lblWdb_50 = (TextView) findViewById(R.id.User_HbInfo_TxAdd_lbl_120);
		lblWdb_100 = (TextView) findViewById(R.id.User_HbInfo_TxAdd_lbl_200);

		Dtxsl = AppData.getP_BaseArr().get(0).getDhbsfl();
		// Before any balance arrives, Dwdhbje is 0.0, so the label reads 0.0元.
		lblHbTxZe.setText("您的红包金额:" + String.valueOf(Dwdhbje) + "元");

		S_IniWdbSl();
		lblWdb_10.setBackgroundResource(R.drawable.t_wdbgm_btn1);
		// No option starts highlighted. With ITxJe at 0, confirm asks the user to choose an
		// amount.
		ITxJe = 0;
		// 返回控件设置单击事件
		btnFh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 执行关闭页面
				finish();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (ITxJe == 0) {
					Toast.makeText(User_HbTx_Add.this, "请选择您需要提现的金额!",
							Toast.LENGTH_LONG).show();
				} else {
					// Compares against the last polled balance, not a fresh one.
					if (Dwdhbje < ITxJe) {
						Toast.makeText(User_HbTx_Add.this, "您的红包金额小于您的提现申请金额,请核实后在申请提现!",
								Toast.LENGTH_LONG).show();
						return;
					}
					if (txtName.getText().toString().equals("")) {
						Toast.makeText(User_HbTx_Add.this, "提现人姓名不能为空!",
								Toast.LENGTH_LONG).show();
						return;
					}
					if (txtLxDh.getText().toString().equals("")) {
						Toast.makeText(User_HbTx_Add.this, "提现人电话不能为空!",
								Toast.LENGTH_LONG).show();
						return;
					}
					if (txtQQ.getText().toString().equals("")) {
						Toast.makeText(User_HbTx_Add.this, "提现人发送红包QQ不能为空!",
								Toast.LENGTH_LONG).show();
						return;
					}
					// 提交前再次获取剩余提现额度
					D_Hbze1 = new Data_GetHbZe(mHandler, 11, 0);
					D_Hbze1.start();
				}
			}
		});

		lblWdb_10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears every highlight first so only the tapped option stays marked.
				S_IniWdbSl();
				lblWdb_10.setBackgroundResource(R.drawable.t_wdbgm_btn2);
				// The option fields and their view ids do not match the amounts, so go by the
				// value set here: 30.
				ITxJe = 30;
				S_Js();
			}
		});

		lblWdb_20.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				S_IniWdbSl();
				lblWdb_20.setBackgroundResource(R.drawable.t_wdbgm_btn2);
				ITxJe = 50;
				S_Js();
			}
		});

		lblWdb_30.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				S_IniWdbSl();
				lblWdb_30.setBackgroundResource(R.drawable.t_wdbgm_btn2);
				ITxJe = 80;
				S_Js();
			}
		});

		lblWdb_50.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				S_IniWdbSl();
				lblWdb_50.setBackgroundResource(R.drawable.t_wdbgm_btn2);
				ITxJe = 120;
				S_Js();
			}
		});

		lblWdb_100.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				S_IniWdbSl();
				lblWdb_100.setBackgroundResource(R.drawable.t_wdbgm_btn2);
				ITxJe = 200;
				S_Js();
			}
		});

		// 获取最大的可提金额
		D_Hbze = new Data_GetHbZe(mHandler, 1, 0);
		D_Hbze.start();
		// Cast to int because this request takes an int user id.
		D_hbje = new Data_Hb_YhJe((int) AppData.getP_MyInfo().get(0)
				.getIUserId(), mHandler, 13, 0);
		D_hbje.start();

	}

	/*
	 * 使状态栏全透明(版本适应)
	 */
	protected void setStatusBarFullTransparent() {
		// On API 21 and above, content is laid out behind a fully transparent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			// API 19 and 20 can only make the status bar translucent.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Gives all five options the unselected background.
	 */
	private void S_IniWdbSl()
	// 重置提现金额选项背景
	{
		lblWdb_10.setBackgroundResource(R.drawable.t_wdbgm_btn1);
		lblWdb_20.setBackgroundResource(R.drawable.t_wdbgm_btn1);
		lblWdb_30.setBackgroundResource(R.drawable.t_wdbgm_btn1);
		lblWdb_50.setBackgroundResource(R.drawable.t_wdbgm_btn1);
		lblWdb_100.setBackgroundResource(R.drawable.t_wdbgm_btn1);
	}

	private void S_Js()
	// 计算费用
	{
		// Worked example: with Dtxsl 0.05 and ITxJe 80, Dtxsf is 4.0 and Dtxsjje is 76.0.
		Dtxsf = Dtxsl * ITxJe;
		Dtxsjje = ITxJe - Dtxsf;
	}

}
