// Stand-in for the old WeChat SDK name com.tencent.mm.sdk.modelmsg.WXWebpageObject: the open
// SDK's web page object under its old name.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject extends com.tencent.mm.opensdk.modelmsg.WXWebpageObject {
}
