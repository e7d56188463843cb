/*
 * Shows a purchase summary for a service and charges it either through the Alipay PayTask or by
 * deducting the user's in-app coin balance (Iwdb). onCreate reads the purchase details from the
 * launching Intent and starts background workers that post back to mHandler by message code: 8
 * supplies today's date, 3 the Alipay parameters, and 9 the car's service dates. After a
 * successful payment (status "9000" on SDK_PAY_FLAG, or message 5 after the balance update),
 * S_RecZzFw extends the purchased service dates. A payment record is then written, and its
 * completion (message 6 or 7) opens My_Zf_Jg. Pressing pay before messages 3, 8 and 9 arrive
 * leaves the fields they fill still null.
 */
package com.valroro.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.jyac.R;
import com.valroro.mycar.Data_ClInfo_ID;
import com.valroro.pub.Data_GetSysTime;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.sys.Data_Zf_Add;
import com.valroro.sys.Data_Zfjk_Add;
import com.valroro.zfb.OrderInfoUtil2_0;
import com.valroro.zfb.PayResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Zf_GjCc extends Activity {
	public MyApplication AppData;
	private ImageView btnFh;// 返回按钮
	private TextView lblJkDx;// 服务名称
	private TextView lblNr;// 服务内容
	private TextView lblZje;// 付款金额
	private TextView lblSyWdb;// 剩余位动币
	private Button btnZf;
	/**
	 * 0 selects Alipay and 1 selects coin payment; it picks the labels in onCreate and the branch
	 * in the pay button handler.
	 */
	private int Izflx;
	/**
	 * Car id from the "lid" extra; it keys the User_Info_MyCar updates and the Data_GetFwRq
	 * lookup.
	 */
	private int Lclid;
	/**
	 * Service code that S_RecZzFw switches on; values from 1001 to 1999 also trigger loading the
	 * car's dates in onCreate.
	 */
	private int Ifwno;
	private TextView lblTitle;
	private int Iwdb;// 剩余位动币
	private int Ifwlx;// 服务类型
	private int Ifwnr;// 服务内容
	private int Igmsc;// 购买时长
	private int Igmsl;// 购买数量
	private double D_zk;// 折扣
	private double D_Dj;// 单价
	private String strLy;// 数据来源
	private String strGjDqRq = "";// 年检当前日期
	private String strFwSm;// 服务说明
	private String strGmDx;// 购买对象
	private String strFwMc;// 服务名称
	/**
	 * Total kept as text; the coin path parses it as a number, while Alipay receives it unchanged
	 * as the amount.
	 */
	private String strHj;// 合计
	private int Iy;

	private Data_Zf_Add D_Zf_User;// 用户支付记录
	private Data_Zfjk_Add D_Zf_JkDx;// 用户支付购买服务记录
	private Data_GetFwRq D_ClRq;// 车辆服务日期

	/**
	 * Today's date as yyyy-MM-dd, set only by message 8; every S_RecZzFw branch reads it, so it is
	 * null until that message arrives.
	 */
	private String strFwQSj;
	private String RSA2_PRIVATE;// 支付宝支付秘钥
	private String strAppID;// 支付宝应用ID
	private String strUid;// 商户号

	/**
	 * Message code for the PayTask result; it must differ from the worker codes 3 and 5 to 9
	 * handled by mHandler.
	 */
	private static final int SDK_PAY_FLAG = 4;
	private Data_GetZfInfo D_GetZf;
	private Data_GgEdit D_edit;
	// 获取当前系统时间
	private Data_GetSysTime D_tim;
	private Data_CarZzFw_Add D_CarZzFw;
	private Data_ClInfo_ID D_GetCl;
	private Data_GetClZzFw D_GetFw;

	private Data_UserZzFw_Add D_UserZzFw;// 用户增加租赁服务

	private Data_GgEdit D_Up;

	/**
	 * These counters start at 0 for each Activity instance and only grow inside S_RecZzFw.
	 */
	private int Icldd;
	private int Ihysl;
	private int Itdsl;
	private int Itdrs;
	/**
	 * Months in the car's inspection cycle, loaded by message 9; S_RecZzFw case 1002 branches on
	 * whether it is below 12.
	 */
	private int Igjsc;
	private String strClQsRq;
	private String strClJsRq;
	/**
	 * Lease dates from the user profile, cut to their date part in onCreate; an empty value stays
	 * empty until case 3002 replaces it.
	 */
	private String strClDdQsSj;
	private String strClDdJsSj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_jkdx_gjcc);
		btnFh = (ImageView) findViewById(R.id.Zf_JkDx_GjCc_ImgFh);
		lblTitle = (TextView) findViewById(R.id.Zf_JkDx_GjCc_lblTitle);
		lblSyWdb = (TextView) findViewById(R.id.Zf_JkDx_GjCc_lblSySl);
		lblJkDx = (TextView) findViewById(R.id.Zf_JkDx_GjCc_lblJkDx);
		lblNr = (TextView) findViewById(R.id.Zf_JkDx_GjCc_lblNr);
		lblZje = (TextView) findViewById(R.id.Zf_JkDx_GjCc_lblZje);
		btnZf = (Button) findViewById(R.id.Zf_JkDx_GjCc_btnOk);
		// 用户资料
		AppData = (MyApplication) getApplication();
		// Assumes the profile list holds at least one entry; every later get(0) in this class
		// relies on the same thing.
		Iwdb = AppData.getP_MyInfo().get(0).P_I_wdbSl;// 用户位动币
		// 设置状态栏透明
		setStatusBarFullTransparent();
		lblSyWdb.setText("剩余:" + String.valueOf(Iwdb) + "个");
		Intent It = getIntent();
		Lclid = It.getIntExtra("lid", 0);
		Izflx = It.getIntExtra("izflx", 0);// 0:支付宝支付 1:位动币支付
		strLy = It.getStringExtra("strly");// 支付来源
		Ifwlx = It.getIntExtra("ifwlx", 0);// 服务类型
		Ifwnr = It.getIntExtra("ifwnr", 0);// 服务内容
		Igmsc = It.getIntExtra("igmsc", 1);// 购买时长
		Igmsl = It.getIntExtra("igmsl", 1);// 购买数量
		D_zk = It.getDoubleExtra("dzk", 1);// 折扣
		Ifwno = It.getIntExtra("ifwno", 0);// 服务对照
		D_Dj = It.getDoubleExtra("ddj", 0);// 单价
		strGmDx = It.getStringExtra("strgmdx");// 购买对象
		strFwMc = It.getStringExtra("strfwmc");// 服务名称
		strHj = It.getStringExtra("strhj");// 合计
		strFwSm = It.getStringExtra("strfwsm");// 服务说明
		lblJkDx.setText(strFwMc);
		lblNr.setText("服务对象:" + strGmDx + ",服务说明:" + strFwSm);
		// Any other value leaves the layout's default labels in place.
		switch (Izflx) {
		case 0:
			btnZf.setText("支付宝支付");
			lblTitle.setText("支付宝支付");
			lblZje.setText(strHj + "元");
			lblSyWdb.setVisibility(View.GONE);
			break;
		case 1:
			btnZf.setText("位动币支付");
			lblTitle.setText("位动币支付");
			lblZje.setText(strHj + "个");
			lblSyWdb.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// 获取当前时间
		D_tim = new Data_GetSysTime(mHandler, 8);
		D_tim.start();
		// 获取支付宝支付参数
		D_GetZf = new Data_GetZfInfo(mHandler, 3, 1);
		D_GetZf.start();

		// 返回按钮
		btnFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				My_Zf_GjCc.this.finish();
			}
		});
		// 支付按钮
		btnZf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Every value other than 0 takes the coin path, not only 1.
				if (Izflx == 0) {
					F_ZfbZf();// 支付宝支付
				} else {
					S_WdbZf();// 位动币支付
				}

			}

		});
		// ///////租赁订单时间
		strClDdQsSj = AppData.getP_MyInfo().get(0).getStrClGlFwQsRq();
		strClDdJsSj = AppData.getP_MyInfo().get(0).getStrClGlFwJsRq();
		// Keeps the text before the first space and turns slashes into dashes, so "Y/M/D hh:mm"
		// becomes "Y-M-D". A non-empty value without a space makes substring(0, -1) throw.
		if (!strClDdQsSj.equals("")) {
			strClDdQsSj = strClDdQsSj.substring(0, strClDdQsSj.indexOf(" "));
			strClDdQsSj = strClDdQsSj.replace("/", "-");
		}
		if (!strClDdJsSj.equals("")) {
			strClDdJsSj = strClDdJsSj.substring(0, strClDdJsSj.indexOf(" "));
			strClDdJsSj = strClDdJsSj.replace("/", "-");
		}
		// Only car services load dates; message 9 then fills strClQsRq, strClJsRq, strGjDqRq and
		// Igjsc.
		if (Ifwno > 1000 && Ifwno < 2000) {
			D_ClRq = new Data_GetFwRq(Lclid, mHandler, 9);
			D_ClRq.start();
		}
	}

	/**
	 * 位动币支付
	 */
	private void S_WdbZf() {
		// strHj must be numeric here; a non-numeric total throws NumberFormatException.
		double Dhj = Double.parseDouble(strHj);
		// The cast drops any fraction. With a balance of 30 and a total of "12.7", 12 coins are
		// required and 18 remain.
		if (Iwdb >= (int) Dhj) {
			int Isywdb = Iwdb - (int) Dhj;
			// The cached balance changes before the server write starts. The ZhYe column gets the
			// new absolute balance, and message 5 continues the flow.
			AppData.getP_MyInfo().get(0).setIwdbsl(Isywdb);
			String strUp = "ZhYe=" + String.valueOf(Isywdb);

			D_edit = new Data_GgEdit("User_Info", "UserId="
					+ String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), strUp, mHandler, this,
					5, 0);
			D_edit.start();
		} else {
			Toast.makeText(My_Zf_GjCc.this, "您的位动币数量不足!", Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * 支付宝支付
	 */
	private void F_ZfbZf() {

		// The key and app id arrive only with message 3; until then they are null, and the dialog
		// closes the Activity.
		if (TextUtils.isEmpty(strAppID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA2_PRIVATE))) {
			new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							My_Zf_GjCc.this.finish();
						}
					}).show();
			return;
		}
		/**
		 * 这里只是为了方便直接向商户展示支付宝的整个支付流程；所以Demo中加签过程直接放在客户端完成； 真实App里，privateKey等数据严禁放在客户端，加签过程务必要放在服务端完成；
		 * 防止商户私密数据泄露，造成不必要的资金损失，及面临各种安全风险；
		 * 
		 * orderInfo的获取必须来自服务端；
		 */
		boolean rsa2 = (RSA2_PRIVATE.length() > 0);
		// The order subject is "purchaseTarget:serviceName", the body is strFwSm and the amount is
		// strHj.
		Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(strAppID, rsa2, strHj, strGmDx + ":" + strFwMc,
				strFwSm);
		String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

		String privateKey = rsa2 ? RSA2_PRIVATE : RSA2_PRIVATE;
		String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
		// The order string is the encoded parameters followed by '&' and the signature.
		final String orderInfo = orderParam + "&" + sign;

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(My_Zf_GjCc.this);
				// payV2 blocks until the payment UI returns, so it runs on a worker thread; the
				// result map is handed back to the main thread through mHandler.
				Map<String, String> result = alipay.payV2(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * On API 21 and above, content is laid out under a fully transparent status bar. API 19 and 20
	 * only get the translucent flag, and older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs on the main thread; it receives every worker result, including code 0 from the
			// S_RecZzFw writes, which falls to default.
			switch (msg.what) {
			case 3:// 支付宝支付参数
				// Stores the Alipay parameters that F_ZfbZf checks before building an order.
				RSA2_PRIVATE = D_GetZf.getstrRSA2();
				strAppID = D_GetZf.getstrAppID();
				strUid = D_GetZf.getstrUid();
				break;
			case SDK_PAY_FLAG:// 支付宝支付返回值
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果,请商户依赖服务端的异步通知结果.同步通知结果,仅做展示用.
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();

				String Strmsg = "";
				String Strtimestamp = "";
				String Strtrade_no = "";
				String Strseller_id = "";
				String Strout_trade_no = "";
				// Every status other than "9000" ends handling here with a toast, so nothing below
				// runs for a failed or cancelled payment.
				if (!resultStatus.equals("9000")) {
					Toast.makeText(My_Zf_GjCc.this, "由于网络原因或者您已取消此服务的购买支付,支付失败!", Toast.LENGTH_LONG).show();
					break;
				}
				try {
					// 将返回结果转为json
					resultInfo = resultInfo.substring(2);
					String strQs = resultInfo.substring(resultInfo.indexOf("{"), resultInfo.indexOf("}") + 1);
					JSONObject result = new JSONObject(strQs);
					Strmsg = result.getString("msg").toString();
					Strtimestamp = result.getString("timestamp").toString();
					Strtrade_no = result.getString("trade_no").toString();
					Strseller_id = result.getString("seller_id").toString();
					Strout_trade_no = result.getString("out_trade_no").toString();
					String strRj = Strmsg + "," + Strtimestamp + "," + Strtrade_no + "," + Strseller_id + ","
							+ Strout_trade_no;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {

					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					S_RecZzFw();// 跟踪服务记录
					// A service type of 1 writes a record that includes the car id, and a type
					// above 1 writes a general record. For 0 or less no record is written and the
					// result screen never opens.
					if (Ifwlx == 1) {
						// 记录到接口服务表
						D_Zf_JkDx = new Data_Zfjk_Add(AppData.getP_MyInfo().get(0).getIUserId(), Ifwno, Ifwnr, Igmsl,
								Igmsc, 1, D_Dj, D_zk, Strout_trade_no, strLy, Strtimestamp, strHj, Lclid,
								My_Zf_GjCc.this, mHandler, 6);
						// Completion arrives as message 6, which opens the result screen.
						D_Zf_JkDx.start();
					}
					if (Ifwlx > 1) {
						// 记录到服务记录
						D_Zf_User = new Data_Zf_Add(AppData.getP_MyInfo().get(0).getIUserId(), Ifwno, Ifwnr, Igmsl,
								Igmsc, 1, D_Dj, D_zk, Strout_trade_no, strLy, Strtimestamp, strHj, My_Zf_GjCc.this,
								mHandler, 6);
						D_Zf_User.start();
					}
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					Toast.makeText(My_Zf_GjCc.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:// 将账户修改成功
				// The coin payment time comes from the device clock, not from the server time of
				// message 8.
				Date dateM = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String timeM = df.format(dateM);

				S_RecZzFw();
				if (Ifwlx == 1) {
					// The coin path passes 4 in the position where the Alipay path passes 1, and
					// it reports completion as message 7.
					D_Zf_JkDx = new Data_Zfjk_Add(AppData.getP_MyInfo().get(0).getIUserId(), Ifwno, Ifwnr, Igmsl,
							Igmsc, 4, D_Dj, D_zk, "位动币支付", strLy, timeM, strHj, Lclid, My_Zf_GjCc.this, mHandler,
							7);
					D_Zf_JkDx.start();
				}
				if (Ifwlx > 1) {
					// 记录到服务记录
					D_Zf_User = new Data_Zf_Add(AppData.getP_MyInfo().get(0).getIUserId(), Ifwno, Ifwnr, Igmsl, Igmsc,
							1, D_Dj, D_zk, "位动币支付", strLy, timeM, strHj, My_Zf_GjCc.this, mHandler, 7);
					D_Zf_User.start();
				}
				// The toast appears right after the writes start, before they finish.
				Toast.makeText(My_Zf_GjCc.this, "支付成功", Toast.LENGTH_SHORT).show();
				break;
			case 6:// 写入我的接口成功或失败
				Intent It = new Intent();
				// The result screen receives 2 for Alipay, while message 7 sends 1 for coins; zfsj
				// is the string form of the object the worker posted.
				It.putExtra("izflx", 2);// 支付宝支付
				It.putExtra("fwmc", strFwMc);
				It.putExtra("gmdx", strGmDx);
				It.putExtra("gmfs", "支付宝支付");
				It.putExtra("zfsj", msg.obj.toString());
				It.putExtra("zfje", strHj);
				It.setClass(My_Zf_GjCc.this, My_Zf_Jg.class);

				startActivityForResult(It, 0);
				break;
			case 7:// 写入我的位动币接口成功或失败
				Intent Ita = new Intent();
				Ita.putExtra("izflx", 1);// 位动币支付
				Ita.putExtra("fwmc", strFwMc);
				Ita.putExtra("gmdx", strGmDx);
				Ita.putExtra("gmfs", "位动币支付");
				Ita.putExtra("zfsj", msg.obj.toString());
				Ita.putExtra("zfje", strHj);
				Ita.setClass(My_Zf_GjCc.this, My_Zf_Jg.class);

				startActivityForResult(Ita, 0);
				break;
			case 8:// 获取当前日期
				// Cuts the server time to its date part; it needs a space after the date, like the
				// profile dates in onCreate.
				strFwQSj = D_tim.getStrSysTime();
				strFwQSj = strFwQSj.substring(0, strFwQSj.indexOf(" "));
				strFwQSj = strFwQSj.replace("/", "-");
				break;
			case 100:// 数据读取失败
				Toast.makeText(My_Zf_GjCc.this, "数据读取失败,请查看网络是否正常!", Toast.LENGTH_LONG).show();
				break;
			case 9:
				// The start and end dates must be non-null and contain a space. An empty
				// inspection date stays empty for S_RecZzFw case 1002.
				Igjsc = D_ClRq.getIgjcczq();
				strClQsRq = D_ClRq.getStrClQsRq();
				strClQsRq = strClQsRq.substring(0, strClQsRq.indexOf(" "));
				strClQsRq = strClQsRq.replace("/", "-");
				strClJsRq = D_ClRq.getStrClJsRq();
				strClJsRq = strClJsRq.substring(0, strClJsRq.indexOf(" "));
				strClJsRq = strClJsRq.replace("/", "-");
				// /////年检期限
				strGjDqRq = D_ClRq.getStrClGjRq();
				if (!strGjDqRq.equals("")) {
					strGjDqRq = strGjDqRq.substring(0, strGjDqRq.indexOf(" "));
					strGjDqRq = strGjDqRq.replace("/", "-");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 增加服务时间
	 */
	private void S_RecZzFw() {
		// Each case updates a table and writes a service log, posting completion code 0, which
		// mHandler ignores; other codes do nothing.
		switch (Ifwno) {
		case 1001:
			// Parse errors are only logged, so today's date and strClJsRq must both be valid
			// yyyy-MM-dd for the comparison to run.
			SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd");
			Date df7 = null;
			Date df2 = null;
			String strFwQSj1 = strFwQSj;
			String strRqa = "";
			try {
				df7 = matter1.parse(strFwQSj);
				df2 = matter1.parse(strClJsRq);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// If today is after the current end, the new period starts today; otherwise it
			// continues from the old end. Either way the end moves one year on, whatever Igmsc is:
			// an end of "Y-06-01" becomes "(Y+1)-06-01".
			if (df7.after(df2)) {
				strClQsRq = strFwQSj1;
				strRqa = strClQsRq;
				String[] strM = strRqa.split("-");
				strClJsRq = String.valueOf(Integer.valueOf(strM[0]).intValue() + 1) + "-" + strM[1] + "-" + strM[2];
			} else {
				strRqa = strClJsRq;
				String[] strM = strRqa.split("-");
				strClJsRq = String.valueOf(Integer.valueOf(strM[0]).intValue() + 1) + "-" + strM[1] + "-" + strM[2];
			}
			// The car row gets the new start and end dates, and the log records strRqa as the
			// start of the added period.
			D_Up = new Data_GgEdit("User_Info_MyCar", "CLID=" + String.valueOf(Lclid),
					"FwQsRq='" + strClQsRq + "',FwJsRq='" + strClJsRq + "'", mHandler, this, 0, 0);
			D_Up.start();
			// 记录到服务表
			D_CarZzFw = new Data_CarZzFw_Add(Lclid, Ifwnr, Igmsc, strRqa, strClJsRq,
					AppData.getP_MyInfo().get(0).getStrUserName(), this, mHandler, 0);
			D_CarZzFw.start();
			break;
		case 1002:
			// With a cycle under 12 months, the next inspection is today plus Igmsc years and the
			// cycle becomes Igmsc*12. Otherwise the stored date is extended: for Igmsc 2 and
			// "Y-03-10", it gives "(Y+2)-03-10" and a cycle of 36.
			if (Igjsc < 12) {
				String[] strM = strFwQSj.split("-");
				strGjDqRq = String.valueOf(Integer.valueOf(strM[0]).intValue() + Igmsc) + "-" + strM[1] + "-" + strM[2];
				Igjsc = Igmsc * 12;
			} else {
				String[] strM = strGjDqRq.split("-");
				strGjDqRq = String.valueOf(Integer.valueOf(strM[0]).intValue() + Igmsc) + "-" + strM[1] + "-" + strM[2];
				Igjsc = Igmsc * 12 + 12;
			}
			// 记录到服务表
			D_CarZzFw = new Data_CarZzFw_Add(Lclid, Ifwnr, Igmsc, strFwQSj, strGjDqRq, "终端自助", this, mHandler,
					0);
			D_CarZzFw.start();
			// 车辆表的下个年检日期修改
			D_Up = new Data_GgEdit("User_Info_MyCar", "CLID=" + String.valueOf(Lclid),
					"GjDqRq='" + strGjDqRq + "',GjFwBs=1,GjCcZq=" + String.valueOf(Igjsc), mHandler, this, 0, 0);
			D_Up.start();
			break;
		case 2001:
			// Ihysl sums Igmsl over every call in this Activity, and the SQL adds that running sum
			// to hysl. The cached friend count grows by the same sum, and the logged period runs
			// from today to the same day next year.
			Ihysl = Ihysl + Igmsl;
			String strRq2 = strFwQSj;
			String[] strM = strRq2.split("-");
			String strRq3 = String.valueOf(Integer.valueOf(strM[0]).intValue() + 1) + "-" + strM[1] + "-" + strM[2];

			D_Up = new Data_GgEdit("User_Info", "userid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
					"hysl=hysl+" + String.valueOf(Ihysl), mHandler, this, 0, 0);
			D_Up.start();
			// 增加服务日志
			D_UserZzFw = new Data_UserZzFw_Add(AppData.getP_MyInfo().get(0).getIUserId(), Ifwnr, Ihysl, strRq2,
					strRq3, AppData.getP_MyInfo().get(0).getStrUserName(), this, mHandler, 0);
			D_UserZzFw.start();
			AppData.getP_MyInfo().get(0).setIFrindSl(AppData.getP_MyInfo().get(0).getIFriendSl() + Ihysl);
			break;
		case 2002:
			// Follows the 2001 pattern with the jtsl column and the cached ITdSl count, but the
			// log passes Igmsc as its amount.
			Itdsl = Itdsl + Igmsl;

			String strRq4 = strFwQSj;
			String[] strM4 = strRq4.split("-");
			String strRq5 = String.valueOf(Integer.valueOf(strM4[0]).intValue() + 1) + "-" + strM4[1] + "-"
					+ strM4[2];

			D_Up = new Data_GgEdit("User_Info", "userid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
					"jtsl=jtsl+" + String.valueOf(Itdsl), mHandler, this, 0, 0);
			D_Up.start();
			// 增加服务日志
			D_UserZzFw = new Data_UserZzFw_Add(AppData.getP_MyInfo().get(0).getIUserId(), Ifwnr, Igmsc, strRq4,
					strRq5, AppData.getP_MyInfo().get(0).getStrUserName(), this, mHandler, 0);
			D_UserZzFw.start();
			AppData.getP_MyInfo().get(0).setITdSl(AppData.getP_MyInfo().get(0).getITdSl() + Itdsl);
			break;
		case 2003:
			// Follows the 2001 pattern with the tdrs column and the cached Itdcysl count.
			Itdrs = Itdrs + Igmsl;
			String strRq6 = strFwQSj;
			String[] strM6 = strRq6.split("-");
			String strRq7 = String.valueOf(Integer.valueOf(strM6[0]).intValue() + 1) + "-" + strM6[1] + "-" + strM6[2];

			D_Up = new Data_GgEdit("User_Info", "userid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
					"tdrs=tdrs+" + String.valueOf(Itdrs), mHandler, this, 0, 0);
			D_Up.start();
			// 增加服务日志
			D_UserZzFw = new Data_UserZzFw_Add(AppData.getP_MyInfo().get(0).getIUserId(), Ifwnr, Igmsl, strRq6,
					strRq7, AppData.getP_MyInfo().get(0).getStrUserName(), this, mHandler, 0);
			D_UserZzFw.start();
			AppData.getP_MyInfo().get(0).setItdcysl(AppData.getP_MyInfo().get(0).getItdcysl() + Itdrs);
			break;
		case 3002:
			SimpleDateFormat matter7 = new SimpleDateFormat("yyyy-MM-dd");
			String strRq8 = strFwQSj;
			// An empty profile lease date becomes today, so the comparison below always has a date
			// to parse.
			if (strClDdJsSj.equals("")) {
				strClDdJsSj = strFwQSj;
			}
			if (strClDdQsSj.equals("")) {
				strClDdQsSj = strFwQSj;
			}
			Date df5 = null;
			try {
				df5 = matter7.parse(strClDdJsSj);

				if (strClDdQsSj.equals("")) {
					strClDdQsSj = strRq8;
				} else {
					Date df6 = matter7.parse(strRq8);
					// If today is after the current lease end, the lease restarts today; otherwise
					// it starts at the old end. In both cases it ends one year after the new
					// start.
					if (df6.after(df5)) {
						strClDdQsSj = strRq8;
						String[] strM1 = strClDdQsSj.split("-");
						strClDdJsSj = String.valueOf(Integer.valueOf(strM1[0]).intValue() + 1) + "-" + strM1[1] + "-"
								+ strM1[2];
					} else {
						strClDdQsSj = strClDdJsSj;
						String[] strM1 = strClDdQsSj.split("-");
						strClDdJsSj = String.valueOf(Integer.valueOf(strM1[0]).intValue() + 1) + "-" + strM1[1] + "-"
								+ strM1[2];
					}
				}
				// The update and log are inside the try, so a parse failure skips both; otherwise
				// QyClGl is set to 1 along with the new dates.
				D_Up = new Data_GgEdit("User_Info", "userid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
						"QyClGlDd_QsRq='" + strClDdQsSj + "',QyClGlDd_JsRq='" + strClDdJsSj + "',QyClGl=1", mHandler,
						this, 0, 0);
				D_Up.start();
				// 增加服务日志
				D_UserZzFw = new Data_UserZzFw_Add(AppData.getP_MyInfo().get(0).getIUserId(), Ifwnr, Igmsl,
						strClDdQsSj, strClDdJsSj, AppData.getP_MyInfo().get(0).getStrUserName(), this, mHandler, 0);
				D_UserZzFw.start();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}
}
