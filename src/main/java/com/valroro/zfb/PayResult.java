/*
 * Reads the three fields of a payment answer map into strings that are never null, ignoring any
 * other keys.
 */
package com.valroro.zfb;

import java.util.Map;

/**
 * The answer of PayTask.payV2: resultStatus (9000 is paid), result (the signed answer to check)
 * and memo.
 */
public class PayResult {
	private String resultStatus = "";
	private String result = "";
	private String memo = "";

	public PayResult(Map<String, String> rawResult) {
		// A null map leaves all three fields at "".
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			// A null value is stored as "", so the getters and toString never see null.
			String value = rawResult.get(key) == null ? "" : rawResult.get(key);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			} else if (key.equals("memo")) {
				memo = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
