// Stand-in for the old WeChat SDK name com.tencent.mm.sdk.modelmsg.SendMessageToWX (with Req);
// the request becomes the open SDK's SendMessageToWX.Req when sent.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	/**
	 * Unlike the SDK's Req, it does not extend BaseReq, so it lacks checkArgs.
	 */
	public static class Req {
		public static final int WXSceneSession =
				com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
		public static final int WXSceneTimeline =
				com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;

		public String transaction;
		public WXMediaMessage message;
		public int scene;

		public com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req toOpenSdk() {
			com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req =
					new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
			req.transaction = transaction;
			req.message = message == null ? null : message.toOpenSdk();
			req.scene = scene;
			return req;
		}
	}
}
