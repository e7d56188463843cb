/*
 * Offers three ways on from the first-start page: continue, register and WeChat sign-in. Each way
 * ends in F_Start, which saves the version and finishes with the matching result code. WeChat
 * sign-in is asynchronous: the request leaves this screen, and the answer is picked up in onResume
 * when the user comes back.
 */
package com.valroro.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.jyac.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valroro.pub.MyApplication;
import com.valroro.user.User_Reg;

/**
 * 首次启动页: Login_main opens it for a result on a first start (no "ver" of this version saved in
 * the "wdhl" preferences). Each way on saves the version, so later starts skip this page, and
 * answers what Login_main's onActivityResult reads: 10 to go on (Login_main then runs its version
 * check; back does the same), 2 with username/userpwd after a registration through User_Reg, 15
 * with wxid after a WeChat sign-in (WXEntryActivity leaves the code in MyApplication).
 */
public class StartPage extends Activity {
	private MyApplication AppData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_page);
		AppData = (MyApplication) getApplication();
		((TextView) findViewById(R.id.StartPage_btnStart)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_Start(10, null);
			}
		});
		((TextView) findViewById(R.id.StartPage_btnReg)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.setClass(StartPage.this, User_Reg.class);
				startActivityForResult(It, 1);
			}
		});
		((TextView) findViewById(R.id.StartPage_btnWxDl)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The API is created and registered on each click. When WeChat is not installed,
				// no request is sent and the page stays open.
				IWXAPI iwxapi = WXAPIFactory.createWXAPI(StartPage.this, WXEntryActivity.WX_APP_ID, true);
				iwxapi.registerApp(WXEntryActivity.WX_APP_ID);
				if (iwxapi.isWXAppInstalled()) {
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "wechat_sdk_demo";
					iwxapi.sendReq(req);
				} else {
					Toast.makeText(StartPage.this, "请先安装微信后,在使用微信登录!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		String strWxId = AppData.getStrWxId();
		// The ID is cleared before finishing, so a later onResume does not act on the same sign-in
		// a second time.
		if (strWxId != null && !strWxId.equals("")) {
			AppData.setStrWxId("");
			Intent It = new Intent();
			It.putExtra("wxid", strWxId);
			F_Start(15, It);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 2 from User_Reg, a finished registration, closes this page; any other answer
		// leaves the user here to choose again.
		if (resultCode == 2)
			F_Start(2, data);
	}

	@Override
	public void onBackPressed() {
		F_Start(10, null);
	}

	private void F_Start(int Ijg, Intent data) {
		// commit() writes synchronously before finish(), so the saved "ver" (String.valueOf(1.5),
		// which is "1.5") is on disk before the caller gets the result.
		SharedPreferences.Editor editor = getSharedPreferences("wdhl", Context.MODE_PRIVATE).edit();
		editor.putString("ver", String.valueOf(1.5));
		editor.commit();
		setResult(Ijg, data);
		finish();
	}
}
