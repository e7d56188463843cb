/*
 * Runs a TY_Select query on a worker thread and copies the columns of each JSON row into scalar
 * fields, overwriting them row by row, so after a completed run the getters return the values of
 * the last row. Plain columns fill the unsuffixed fields, "p"-suffixed columns fill the _Chb
 * fields, and four further counts fill Iqzsfnum through Iqlcsnum. The caller should read the
 * getters only after its Handler receives a message whose what equals the constructor's index;
 * before that they hold defaults or values from a row still being parsed.
 */
package com.valroro.yq;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Yq_QgTj extends Thread {

	public Handler mHandler = new Handler();
	private int IljQz, Iysbl, Iljzy, Iljsw, Ixzqz, Ixzys, Ixzzy, Ixzsw;
	private int Iqzsfnum,Iqlfsnum,Iqzcsnum,Iqlcsnum;
	private float Fzyl, Fswl;
	private String strZxRq;
	/**
	 * Each _Chb field mirrors its unsuffixed twin but is read from the "p"-suffixed column, for
	 * example IljQz_Chb from "qzzslp" and Fzyl_Chb from "perzyp".
	 */
	private int IljQz_Chb, Iysbl_Chb, Iljzy_Chb, Iljsw_Chb, Ixzqz_Chb,
			Ixzys_Chb, Ixzzy_Chb, Ixzsw_Chb;
	private float Fzyl_Chb, Fswl_Chb;
	private int xIndex;

	/**
	 * index becomes msg.what on success; the handler is the only way run reports back to the
	 * caller.
	 */
	public Data_Yq_QgTj(Handler handler, int index) {
		mHandler = handler;
		xIndex = index;
	}

	public int getIqzsfnum() {
		return Iqzsfnum;
	}
	public int getIqlfsnum() {
		return Iqlfsnum;
	}
	public int getIqzcsnum() {
		return Iqzcsnum;
	}
	public int getIqlcsnum() {
		return Iqlcsnum;
	}
	/**
	 * Holds the trimmed date, or null until a row has been parsed.
	 */
	public String getstrZxRq() {
		return strZxRq;
	}

	public int getIljQz() {
		return IljQz;
	}

	public int getIysbl() {
		return Iysbl;
	}

	public int getIljzy() {
		return Iljzy;
	}

	public int getIljsw() {
		return Iljsw;
	}

	public int getIxzqz() {
		return Ixzqz;
	}

	public int getIxzys() {
		return Ixzys;
	}

	public int getIxzzy() {
		return Ixzzy;
	}

	public int getIxzsw() {
		return Ixzsw;
	}

	public float getFzyl() {
		return Fzyl;
	}

	public float getFswl() {
		return Fswl;
	}

	public int getIljQz_Chb() {
		return IljQz_Chb;
	}

	public int getIysbl_Chb() {
		return Iysbl_Chb;
	}

	public int getIljzy_Chb() {
		return Iljzy_Chb;
	}

	public int getIljsw_Chb() {
		return Iljsw_Chb;
	}

	public int getIxzqz_Chb() {
		return Ixzqz_Chb;
	}

	public int getIxzys_Chb() {
		return Ixzys_Chb;
	}

	public int getIxzzy_Chb() {
		return Ixzzy_Chb;
	}

	public int getIxzsw_Chb() {
		return Ixzsw_Chb;
	}

	public float getFzyl_Chb() {
		return Fzyl_Chb;
	}

	public float getFswl_Chb() {
		return Fswl_Chb;
	}

	public void run() {
		super.run();

		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select");
		request.addProperty("tabName", "YqDataNewly_Country_IFN()");
		request.addProperty(
				"zd",
				"gbrq,qzzsl,yszsl,zzysl,zswsl,xzqzsl,xzyssl,xzzysl,xzswsl,persw,perzy,qzzslp,yszslp,zzyslp,xzzyslp,zswslp,xzqzslp,xzysslp,xzswslp,perswp,perzyp,qznumsf,qlnumsf,qznumcs,qlnumcs");

		request.addProperty("px", "qzzsl");
		request.addProperty("size", "1000");
		request.addProperty("page", "1");
		request.addProperty("strWhere", "and gbrq<>''");
		request.addProperty("getcount", "false");
		request.addProperty("order", "false");

		request.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(
				"http://service.example:8765");
		// Only IOException, XmlPullParserException and JSONException are caught; each is printed
		// and run returns without messaging the handler, so the getters keep whatever they held.
		try {
			String strSop;

			strSop = "HYT_JYAC/TY_Select";

			httpTransport.call(strSop, envelope);

			SoapObject resultJson = (SoapObject) envelope.bodyIn;
			String strJson = resultJson.getProperty(0).toString();
			JSONObject jsondata = new JSONObject(strJson);
			JSONArray rows = jsondata.getJSONArray("rows");
			// Every pass overwrites every field, so with several rows only the last one's values
			// remain; the response order decides which row that is.
			for (int i = 0; i < rows.length(); i++) {
				JSONObject object = rows.getJSONObject(i);
				strZxRq = object.getString("gbrq").toString();
				// Keeps the part before the first space and turns slashes into dashes, so "Y/M/D
				// h:mm:ss" becomes "Y-M-D".
				strZxRq = strZxRq.split(" ")[0].replace("/", "-");
				// A non-numeric value makes Integer.valueOf throw NumberFormatException, which
				// none of the catch blocks handle, so the thread stops with fields partly
				// overwritten and no message.
				IljQz = Integer.valueOf(object.getString("qzzsl").toString());
				Iysbl = Integer.valueOf(object.getString("yszsl").toString());
				Iljzy = Integer.valueOf(object.getString("zzysl").toString());
				Iljsw = Integer.valueOf(object.getString("zswsl").toString());
				Ixzqz = Integer.valueOf(object.getString("xzqzsl").toString());
				Ixzys = Integer.valueOf(object.getString("xzyssl").toString());
				Ixzzy = Integer.valueOf(object.getString("xzzysl").toString());
				Ixzsw = Integer.valueOf(object.getString("xzswsl").toString());
				Fzyl = Float.valueOf(object.getString("perzy").toString());
				Fswl = Float.valueOf(object.getString("persw").toString());

				IljQz_Chb = Integer
						.valueOf(object.getString("qzzslp").toString());
				Iysbl_Chb = Integer
						.valueOf(object.getString("yszslp").toString());
				Iljzy_Chb = Integer
						.valueOf(object.getString("zzyslp").toString());
				Iljsw_Chb = Integer
						.valueOf(object.getString("zswslp").toString());
				Ixzqz_Chb = Integer
						.valueOf(object.getString("xzqzslp").toString());
				Ixzys_Chb = Integer
						.valueOf(object.getString("xzysslp").toString());
				Ixzzy_Chb = Integer
						.valueOf(object.getString("xzzyslp").toString());
				Ixzsw_Chb = Integer
						.valueOf(object.getString("xzswslp").toString());
				Fzyl_Chb = Float.valueOf(object.getString("perzyp").toString());
				Fswl_Chb = Float.valueOf(object.getString("perswp").toString());
				Iqzsfnum = Integer.valueOf(object.getString("qznumsf").toString());
				Iqlfsnum = Integer.valueOf(object.getString("qlnumsf").toString());
				Iqzcsnum = Integer.valueOf(object.getString("qznumcs").toString());
				Iqlcsnum = Integer.valueOf(object.getString("qlnumcs").toString());

			}
			// Sent even when rows is empty, in which case every getter still returns 0, 0f or
			// null.
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
			return;

		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
}
