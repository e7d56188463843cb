// Stand-in for the old WeChat SDK name com.tencent.mm.sdk.openapi.IWXAPI; the calls are handed on
// to the open SDK (com.tencent.mm.opensdk), which the build has.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/**
	 * The SDK's sendReq takes any BaseReq.
	 */
	boolean sendReq(SendMessageToWX.Req req);
}
