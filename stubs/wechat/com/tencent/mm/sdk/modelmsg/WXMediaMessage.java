// Stand-in for the old WeChat SDK name com.tencent.mm.sdk.modelmsg.WXMediaMessage; the open
// SDK's class is final, so this one holds one and hands it on when the request is sent.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public String title;
	public String description;
	private final com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg;

	/**
	 * Takes only a web page, where the SDK takes any IMediaObject.
	 */
	public WXMediaMessage(WXWebpageObject object) {
		msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(object);
	}

	public void setThumbImage(Bitmap bitmap) {
		msg.setThumbImage(bitmap);
	}

	com.tencent.mm.opensdk.modelmsg.WXMediaMessage toOpenSdk() {
		msg.title = title;
		msg.description = description;
		return msg;
	}
}
