// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). There is no payment
// service behind it, so every payment answers unpaid: resultStatus 6001 (cancelled by the user),
// never the success code 9000. Only a test in this package may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	/** The answer of payV2; nothing in the app sets it, a test of this package may. */
	static String testResultStatus = "6001";
	static String testResult = "";

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the fixed test answer at once, whereas the SDK's payV2 carries out the payment
	 * first.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", testResultStatus);
		result.put("result", testResult);
		result.put("memo", "9000".equals(testResultStatus) ? "" : "用户中途取消");
		return result;
	}
}
