/*
 * Runs the reset in three steps, each a background thread answering through mHandler.
 * Data_GgPdOnly looks the number up among accounts whose userzt is not -1 (case 2), Data_SendMSM
 * sends an SMS with a random code (case 1), and Data_GgEdit writes the new password (case 4).
 * Between sending and expiry, Tim_DjS ticks case 12 to count down and block resending. F_Reset
 * re-enables sending after a failure or expiry.
 */
package com.valroro.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.getdata.Data_SendMSM;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_GgPdOnly;

import java.security.SecureRandom;

import org.kobjects.base64.Base64;

/**
 * 登录密码重置 (from Login_main's "forgot password"): a registered phone number gets an SMS code
 * (sent only to that phone); with the code and a new password the account's
 * password is set, and the screen answers 2 with username/userpwd for Login_main to fill in.
 */
public class My_MmCz extends Activity {

	private EditText txtSjh, txtYzm, txtMm, txtQrMm;
	private TextView btnSend, btnOk, lblYzM;
	private ImageView btnFh;
	private Data_GgPdOnly D_Pd;
	private Tim_DjS T_d;
	/**
	 * Itim is the number of Tim_DjS ticks before the code expires. Iyzm 0 means there is no valid
	 * code, which the random code can never be.
	 */
	private final int Itim = 300;
	private int Iyzm = 0;
	private String strSjh = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_mmcz);
		txtSjh = (EditText) findViewById(R.id.My_MmCz_txtSjh);
		txtYzm = (EditText) findViewById(R.id.My_MmCz_txtYzm);
		txtMm = (EditText) findViewById(R.id.My_MmCz_txtMm);
		txtQrMm = (EditText) findViewById(R.id.My_MmCz_txtQrMm);
		btnSend = (TextView) findViewById(R.id.My_MmCz_btnSend);
		btnOk = (TextView) findViewById(R.id.My_MmCz_btnOk);
		lblYzM = (TextView) findViewById(R.id.My_MmCz_lblYzM);
		btnFh = (ImageView) findViewById(R.id.My_MmCz_ImgFh);
		lblYzM.setVisibility(View.GONE);
		btnFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the length is checked here; whether the number has an account is asked of
				// the server next.
				if (txtSjh.getText().length() != 11) {
					Toast.makeText(My_MmCz.this, "手机号为空或您的手机号不正确,请核实!", Toast.LENGTH_LONG).show();
					return;
				}
				btnSend.setText("正在发送...");
				btnSend.setEnabled(false);
				txtSjh.setEnabled(false);
				// Single quotes in the number are doubled so that it stays inside the SQL string
				// literal; the filter also leaves out accounts with userzt -1.
				D_Pd = new Data_GgPdOnly(My_MmCz.this, 0, "and userdlzh='" + txtSjh.getText().toString().replace("'", "''") + "' and userzt<>-1",
						mHandler, 2, "userdlzh", "User_Info", "userdlzh");
				D_Pd.start();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code must exist (Iyzm not 0) and match exactly. After expiry Iyzm is 0, so
				// any entry fails.
				if (Iyzm == 0 || !txtYzm.getText().toString().equals(String.valueOf(Iyzm))) {
					Toast.makeText(My_MmCz.this, "请正确填写给您发送的短信验证码!", Toast.LENGTH_LONG).show();
					return;
				}
				if (txtMm.getText().toString().trim().length() < 6) {
					Toast.makeText(My_MmCz.this, "请输入6-20位的密码!", Toast.LENGTH_LONG).show();
					return;
				}
				if (!txtMm.getText().toString().trim().equals(txtQrMm.getText().toString().trim())) {
					txtQrMm.setText("");
					Toast.makeText(My_MmCz.this, "两次输入的密码不一致,请重新输入确认密码!", Toast.LENGTH_LONG).show();
					return;
				}
				new Data_GgEdit("User_Info", "userdlzh='" + strSjh.replace("'", "''") + "'",
						"userpwd='" + txtMm.getText().toString().trim().replace("'", "''") + "'", mHandler, My_MmCz.this, 4, 0).start();
			}
		});
	}

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.arg2 == 1) {
					// arg2 1 means the SMS went out, and arg1 carries the code to compare against.
					// The number is captured now, so the later update goes to the number the code
					// was sent to, not to whatever the field holds then.
					Iyzm = msg.arg1;
					strSjh = txtSjh.getText().toString();
					lblYzM.setText("");
					lblYzM.setVisibility(View.GONE);
					T_d = new Tim_DjS(Itim, My_MmCz.this, mHandler, 12);
					T_d.start();
					Toast.makeText(My_MmCz.this, "短信验证码已发送到您的手机上,请填写验证码重置密码!", Toast.LENGTH_LONG).show();
				} else {
					F_Reset();
					Toast.makeText(My_MmCz.this, "验证码发送失败!", Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				if (D_Pd.GetIzt() == 0) {
					F_Reset();
					Toast.makeText(My_MmCz.this, "该手机号尚未注册,请先注册!", Toast.LENGTH_LONG).show();
				} else {
					F_sendMSM();
				}
				break;
			case 4:
				Toast.makeText(My_MmCz.this, "密码重置成功,请您登陆", Toast.LENGTH_LONG).show();
				Intent Ita = new Intent();
				Ita.putExtra("username", strSjh);
				Ita.putExtra("userpwd", txtMm.getText().toString().trim());
				setResult(2, Ita);
				finish();
				break;
			case 12:
				// arg1 counts ticks since sending: arg1 10 shows "290秒后发送", and once arg1 passes
				// 300 the timer stops, the code is cleared and sending is re-enabled.
				if (Itim - msg.arg1 >= 0) {
					btnSend.setText(String.valueOf(Itim - msg.arg1) + "秒后发送");
				} else {
					T_d.setB_b(false);
					Iyzm = 0;
					lblYzM.setVisibility(View.GONE);
					F_Reset();
				}
				break;
			case 99:
			case 101:
				F_Reset();
				Toast.makeText(My_MmCz.this, "网络通信不正常,请稍后再试!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void F_Reset() {
		btnSend.setText("发送验证码");
		btnSend.setEnabled(true);
		txtSjh.setEnabled(true);
	}

	public void F_sendMSM() {
		String pwdb = new Base64().encode("YOUR_SMS_PASSWORD".getBytes());
		// nextInt(9000)+1000 yields 1000 to 9999, so the code always has four digits and is never
		// 0.
		int s = new SecureRandom().nextInt(9000) + 1000;
		new Data_SendMSM(My_MmCz.this, "YOUR_SMS_ACCOUNT", pwdb, "您的密码重置验证码为:" + String.valueOf(s) + ",请您在5分钟内完成重置!",
				txtSjh.getText().toString(), s, mHandler, 1).start();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so that it does not keep posting to a finished screen.
		if (T_d != null)
			T_d.setB_b(false);
		super.onDestroy();
	}
}
