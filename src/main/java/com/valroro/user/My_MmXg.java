/*
 * Changes the password in two background steps answered through mHandler. Data_GgPdOnly checks
 * that a User_Info row has this user ID and the entered old password (case 2), and only then does
 * Data_GgEdit write the new one (case 4). btnOk stays disabled while a step runs and is enabled
 * again on a wrong old password or a network failure.
 */
package com.valroro.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_GgPdOnly;
import com.valroro.pub.MyApplication;

/**
 * 登录密码修改 (from My_BaseInfo): the signed-in user's current password is checked against
 * User_Info, then the new one is written there.
 */
public class My_MmXg extends Activity {

	private EditText txtYmm, txtMm, txtQrMm;
	private TextView btnOk;
	private ImageView btnFh;
	private Data_GgPdOnly D_Pd;
	private MyApplication AppData;
	private long Uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_mmxg);
		AppData = (MyApplication) getApplication();
		// Reads the first P_MyInfo entry as the signed-in user, so the list must be filled before
		// this screen opens; an empty list throws here.
		Uid = AppData.getP_MyInfo().get(0).getIUserId();
		txtYmm = (EditText) findViewById(R.id.My_MmXg_txtYmm);
		txtMm = (EditText) findViewById(R.id.My_MmXg_txtMm);
		txtQrMm = (EditText) findViewById(R.id.My_MmXg_txtQrMm);
		btnOk = (TextView) findViewById(R.id.My_MmXg_btnOk);
		btnFh = (ImageView) findViewById(R.id.My_MmXg_ImgFh);
		btnFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtYmm.getText().toString().trim().equals("")) {
					Toast.makeText(My_MmXg.this, "请输入原密码!", Toast.LENGTH_LONG).show();
					return;
				}
				// Passwords are trimmed before they are checked, so surrounding spaces are neither
				// counted nor stored.
				if (txtMm.getText().toString().trim().length() < 6) {
					Toast.makeText(My_MmXg.this, "请输入6-20位的新密码!", Toast.LENGTH_LONG).show();
					return;
				}
				if (!txtMm.getText().toString().trim().equals(txtQrMm.getText().toString().trim())) {
					txtQrMm.setText("");
					Toast.makeText(My_MmXg.this, "两次输入的密码不一致,请重新输入确认密码!", Toast.LENGTH_LONG).show();
					return;
				}
				// Disabled so that a second tap cannot start another check while one is running.
				btnOk.setEnabled(false);
				D_Pd = new Data_GgPdOnly(My_MmXg.this, Uid, "and userid=" + Uid + " and userpwd='"
						+ txtYmm.getText().toString().trim().replace("'", "''") + "'", mHandler, 2, "userid", "User_Info", "userid");
				D_Pd.start();
			}
		});
	}

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// GetIzt 0 means no row matched the ID and the old password, so the old-password
				// field is cleared for another try.
				if (D_Pd.GetIzt() == 0) {
					btnOk.setEnabled(true);
					txtYmm.setText("");
					Toast.makeText(My_MmXg.this, "原密码不正确,请重新输入!", Toast.LENGTH_LONG).show();
				} else {
					// The new password written is the same trimmed text that passed the confirm
					// check, with its single quotes doubled.
					new Data_GgEdit("User_Info", "userid=" + Uid, "userpwd='" + txtMm.getText().toString().trim().replace("'", "''") + "'",
							mHandler, My_MmXg.this, 4, 0).start();
				}
				break;
			case 4:
				Toast.makeText(My_MmXg.this, "密码修改成功,下次请用新密码登陆!", Toast.LENGTH_LONG).show();
				finish();
				break;
			case 99:
			case 101:
				btnOk.setEnabled(true);
				Toast.makeText(My_MmXg.this, "网络通信不正常,请稍后再试!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
