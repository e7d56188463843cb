/*
 * Hands the incoming intent to IWXAPI.handleIntent, which calls back onReq or onResp, and the
 * screen closes on every path, so it never stays open after the callback.
 */
package com.example.jyac.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valroro.pub.MyApplication;

/**
 * 微信回调: WeChat opens this screen with the answer to Login_main's SendAuth request. A granted
 * sign-in leaves its code in MyApplication's StrWxId, which Login_main reads in onResume and signs
 * in with (data_login by wxid); then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static String WX_APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If handleIntent returns false, nothing was dispatched and no callback will close the
		// screen, so it finishes at once.
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		if (!api.handleIntent(getIntent(), this))
			finish();
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only a successful SendAuth answer stores a code. A refused or cancelled sign-in, or any
		// other response type, leaves StrWxId as it was, so Login_main finds no new code.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp)
			((MyApplication) getApplication()).setStrWxId(((SendAuth.Resp) resp).code);
		finish();
	}
}
