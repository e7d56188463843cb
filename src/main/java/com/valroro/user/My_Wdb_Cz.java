/*
 * Sells 位动币 through Alipay. It loads the unit price and bonus, keeps the total in step with the
 * entered amount, pays, then records the top-up and raises the balance through a chain of handler
 * messages. onCreate starts two threads: Data_AryWdb, which answers with what 1 and the price, and
 * Data_GetZfInfo, which answers with what 3 and the app id and signing key. Both must answer
 * before paying can work. A paid answer from the SDK thread starts Data_WdbCz_Add (what 5), whose
 * success starts a Data_GgEdit balance update (what 6), which opens My_Zf_Jg and closes the screen
 * with result 1.
 */
package com.valroro.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.MyApplication;
import com.valroro.zfb.OrderInfoUtil2_0;
import com.valroro.zfb.PayResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位动币充值: price and bonus from Data_AryWdb, paid through Alipay like My_Zf_GjCc; only a paid
 * answer (9000) records the top-up (Data_WdbCz_Add) and raises the balance.
 */
public class My_Wdb_Cz extends Activity {
	public MyApplication AppData;
	private ImageView btnFh;
	private TextView lblSySl, lblDj, lblZsSm, lblZje;
	private EditText txtSl;
	private Button btnOk;
	private Data_AryWdb D_AryWdb;
	private Data_GetZfInfo D_GetZf;
	private Data_WdbCz_Add D_Cz;
	private Data_GgEdit D_edit;
	/**
	 * Stays 0 until the price message arrives; the pay button refuses a zero price.
	 */
	private double Ddj;// 单价
	private int Izssl;// 赠送数量
	private int Iczsl;// 充值数量
	private String strZsSm = "";
	/**
	 * Total as text with two decimals. It is reused as the order amount, the recorded amount and
	 * the amount shown on the result screen.
	 */
	private String strHj = "";
	private String strZfSj = "";
	private String strAppID, RSA2_PRIVATE;
	private static final int SDK_PAY_FLAG = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wdb_cz);
		AppData = (MyApplication) getApplication();
		btnFh = (ImageView) findViewById(R.id.My_Wdb_Cz_ImgFh);
		lblSySl = (TextView) findViewById(R.id.My_Wdb_Cz_lblSySl);
		lblDj = (TextView) findViewById(R.id.My_Wdb_Cz_lblDj);
		lblZsSm = (TextView) findViewById(R.id.My_Wdb_Cz_lblZsSm);
		lblZje = (TextView) findViewById(R.id.My_Wdb_Cz_lblZje);
		txtSl = (EditText) findViewById(R.id.My_Wdb_Cz_txtSl);
		btnOk = (Button) findViewById(R.id.My_Wdb_Cz_btnOk);
		btnOk.setText("支付宝支付");
		lblSySl.setText("剩余:" + String.valueOf(AppData.getP_MyInfo().get(0).getIwdbSl()) + "个");
		D_AryWdb = new Data_AryWdb(mHandler, 1);
		D_AryWdb.start();
		D_GetZf = new Data_GetZfInfo(mHandler, 3, 1);
		D_GetZf.start();
		btnFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				My_Wdb_Cz.this.finish();
			}
		});
		txtSl.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				F_Hj();
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Recomputed here so the count and total used for the order match the field at the
				// moment of the tap.
				F_Hj();
				if (Iczsl <= 0) {
					Toast.makeText(My_Wdb_Cz.this, "请填写充值的位动币数量!", Toast.LENGTH_LONG).show();
				} else if (Ddj <= 0) {
					Toast.makeText(My_Wdb_Cz.this, "位动币价格读取失败,请稍后再试!", Toast.LENGTH_LONG).show();
				} else {
					F_ZfbZf();
				}
			}
		});
	}

	/** 计算充值数量和合计金额 */
	private void F_Hj() {
		try {
			Iczsl = Integer.parseInt(txtSl.getText().toString().trim());
		} catch (NumberFormatException e) {
			// A blank or non-numeric field counts as 0, which the pay button rejects.
			Iczsl = 0;
		}
		// Locale.US forces a dot as the decimal mark, so Double.parseDouble can read strHj back
		// later. For 10 coins at 1.5 the total is "15.00".
		strHj = String.format(Locale.US, "%.2f", Iczsl * Ddj);
		lblZje.setText("合计:" + strHj + "元");
	}

	/** 支付宝支付 */
	private void F_ZfbZf() {
		// Both values come from the what 3 message. Before it arrives, a warning is shown and
		// nothing is paid.
		if (TextUtils.isEmpty(strAppID) || TextUtils.isEmpty(RSA2_PRIVATE)) {
			new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
					.setPositiveButton("确定", null).show();
			return;
		}
		Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(strAppID, true, strHj, "位动币充值",
				String.valueOf(Iczsl) + "个位动币");
		final String orderInfo = OrderInfoUtil2_0.buildOrderParam(params) + "&"
				+ OrderInfoUtil2_0.getSign(params, RSA2_PRIVATE, true);
		// payV2 blocks until the SDK returns, so it runs off the main thread and posts its result
		// map back as SDK_PAY_FLAG.
		new Thread(new Runnable() {
			public void run() {
				Map<String, String> result = new PayTask(My_Wdb_Cz.this).payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 位动币价格
				Ddj = D_AryWdb.getDdj();
				Izssl = D_AryWdb.getIzssl();
				strZsSm = D_AryWdb.getStrZsSm();
				lblDj.setText("单价:" + String.valueOf(Ddj) + "元/个");
				lblZsSm.setText(strZsSm);
				F_Hj();
				break;
			case 3:// 支付宝支付参数
				RSA2_PRIVATE = D_GetZf.getstrRSA2();
				strAppID = D_GetZf.getstrAppID();
				break;
			case SDK_PAY_FLAG:// 支付宝支付返回值
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				// Only status "9000" goes on to record the top-up. Any other status shows the
				// failure toast and changes nothing.
				if (!TextUtils.equals(payResult.getResultStatus(), "9000")) {
					Toast.makeText(My_Wdb_Cz.this, "由于网络原因或者您已取消充值支付,支付失败!", Toast.LENGTH_LONG).show();
					break;
				}
				String strDdh = "";
				// Local time, used as a fallback; it is replaced by the service's timestamp when
				// the result can be parsed.
				strZfSj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				try {
					String resultInfo = payResult.getResult();
					// Searching for "{" from index 2 skips the brace that opens the whole result.
					// The first nested object is cut out up to the first closing brace and read
					// for the order number and time.
					JSONObject result = new JSONObject(resultInfo.substring(resultInfo.indexOf("{", 2),
							resultInfo.indexOf("}") + 1));
					strDdh = result.getString("out_trade_no");
					strZfSj = result.getString("timestamp");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				D_Cz = new Data_WdbCz_Add(AppData.getP_MyInfo().get(0).getIUserId(), Iczsl, Izssl, 1, 1, Ddj,
						Double.parseDouble(strHj), strDdh, strZsSm, "位动币充值", strZfSj, My_Wdb_Cz.this, mHandler, 5);
				D_Cz.start();
				break;
			case 5:// 充值记录已写入,增加账户余额
				// The new balance is the old one plus the bought coins plus the bonus, for example
				// 20 + 10 + 2 = 32. It is set locally first, then written to ZhYe in the user's
				// User_Info row.
				int Isl = AppData.getP_MyInfo().get(0).getIwdbSl() + Iczsl + Izssl;
				AppData.getP_MyInfo().get(0).setIwdbsl(Isl);
				D_edit = new Data_GgEdit("User_Info", "UserId=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
						"ZhYe=" + String.valueOf(Isl), mHandler, My_Wdb_Cz.this, 6, 0);
				D_edit.start();
				break;
			case 6:// 余额已修改
				Intent It = new Intent();
				It.putExtra("izflx", 2);
				It.putExtra("fwmc", "位动币充值");
				It.putExtra("gmdx", AppData.getP_MyInfo().get(0).getStrUserName());
				It.putExtra("gmfs", "支付宝支付");
				It.putExtra("zfsj", strZfSj);
				It.putExtra("zfje", strHj);
				It.setClass(My_Wdb_Cz.this, My_Zf_Jg.class);
				startActivity(It);
				setResult(1);
				finish();
				break;
			case 99:
			case 105:// 写入失败
				Toast.makeText(My_Wdb_Cz.this, "充值记录写入失败,请联系客服!", Toast.LENGTH_LONG).show();
				break;
			case 100:// 数据读取失败
				Toast.makeText(My_Wdb_Cz.this, "数据读取失败,请查看网络是否正常!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
