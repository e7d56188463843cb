// Stand-in for the old WeChat SDK name com.tencent.mm.sdk.openapi.WXAPIFactory: wraps the API
// object of the open SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	/**
	 * The SDK also offers an overload taking a checkSignature flag, absent here.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		final com.tencent.mm.opensdk.openapi.IWXAPI api =
				com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId);
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return api.registerApp(id);
			}

			public boolean isWXAppInstalled() {
				return api.isWXAppInstalled();
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				return api.sendReq(req.toOpenSdk());
			}
		};
	}
}
