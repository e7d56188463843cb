/*
 * Builds and signs the order string for app payment, through three static helpers that share no
 * state. buildOrderParamMap gives a fresh out_trade_no and timestamp on every call.
 * buildOrderParam turns the map into key=encoded-value pairs. getSign signs the same pairs, sorted
 * and unencoded, and answers one more "sign=" pair in the same form. The map must therefore be
 * built once and passed to both, or the signature would cover other values than those sent.
 */
package com.valroro.zfb;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Builds the order string handed to PayTask.payV2 (app pay, API 2.0): the order parameters, the
 * URL-encoded query string of them, and its RSA signature (SHA256withRSA for RSA2, else
 * SHA1withRSA) over the parameters sorted by name.
 */
public class OrderInfoUtil2_0 {

	public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String total, String subject, String body) {
		Map<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("app_id", appId);
		// biz_content is JSON text built by concatenation: total, subject and body are inserted as
		// given inside quotes, while the timeout and product code are fixed.
		keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
				+ total + "\",\"subject\":\"" + subject + "\",\"body\":\"" + body + "\",\"out_trade_no\":\"" + getOutTradeNo() + "\"}");
		keyValues.put("charset", "utf-8");
		keyValues.put("method", "alipay.trade.app.pay");
		keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
		// Formatted with the device's default locale and time zone at the moment of the call.
		keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		keyValues.put("version", "1.0");
		return keyValues;
	}

	public static String buildOrderParam(Map<String, String> map) {
		// Keys come in HashMap order, which is unspecified; only getSign sorts them.
		List<String> keys = new ArrayList<String>(map.keySet());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			if (i > 0) {
				sb.append("&");
			}
			// Only values are URL-encoded (UTF-8, space becomes "+"), so {"a": "x y"} gives
			// "a=x+y"; a null value becomes empty.
			sb.append(keys.get(i)).append("=").append(encode(map.get(keys.get(i))));
		}
		return sb.toString();
	}

	/** Answers "sign=" and the URL-encoded Base64 signature; an empty sign when no key is given. */
	public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
		List<String> keys = new ArrayList<String>(map.keySet());
		// Sorting gives a stable text to sign (app_id, biz_content, charset, method, sign_type,
		// timestamp, version); values here stay unencoded.
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			if (i > 0) {
				sb.append("&");
			}
			sb.append(keys.get(i)).append("=").append(map.get(keys.get(i)));
		}
		String sign = "";
		if (rsaKey != null && rsaKey.length() > 0) {
			try {
				// rsaKey must be Base64 text of a PKCS#8 RSA private key; any decoding, key or
				// signing failure lands in the catch, and sign stays empty.
				PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
						new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
				Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
				signature.initSign(key);
				signature.update(sb.toString().getBytes("UTF-8"));
				// NO_WRAP keeps the Base64 text on one line before it is URL-encoded.
				sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "sign=" + encode(sign);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private static String getOutTradeNo() {
		// Ten digits of month, day and time, followed by a random 0..99999 that is not
		// zero-padded, so the number is 11 to 15 characters long; a random 427 adds just "427".
		String key = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
		return key + new Random().nextInt(100000);
	}
}
