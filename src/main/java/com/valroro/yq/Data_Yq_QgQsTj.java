/*
 * Fetches a per-date series from a SOAP service on a worker thread and turns each JSON row into
 * three parallel entries: an Item_Yq_Rq from the trimmed date, an Item_Yq_QgTj from the plain
 * columns, and a second Item_Yq_QgTj from the matching "p"-suffixed columns. The caller builds it
 * with a Handler and an index, calls start, and reads the lists only after the handler gets a
 * message whose what equals that index. The getters hand back the same lists run is filling, so
 * reading them earlier can show them only partly filled.
 */
package com.valroro.yq;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Yq_QgQsTj extends Thread {

	public Handler mHandler = new Handler();
	private int IljQz, Iysbl, Iljzy, Iljsw, Ixzqz, Ixzys, Ixzzy, Ixzsw;
	private float Fzyl, Fswl, Fqgb;
	private int xIndex;
	private String strZxRq,strSfMc;
	private Item_Yq_QgTj xItem;
	/**
	 * After a completed run, index i of Arr_QgTj, Arr_QgTj_Chb and Arr_Rq all come from row i of
	 * the response, so the three lists have equal length.
	 */
	private ArrayList<Item_Yq_QgTj> Arr_QgTj = new ArrayList<Item_Yq_QgTj>();
	private ArrayList<Item_Yq_QgTj> Arr_QgTj_Chb = new ArrayList<Item_Yq_QgTj>();
    private ArrayList<Item_Yq_Rq> Arr_Rq = new ArrayList<Item_Yq_Rq>();
	public Data_Yq_QgQsTj(Handler handler, int index) {
		mHandler = handler;
		xIndex = index;		
	}

    public ArrayList<Item_Yq_Rq> getQsRq() {
        return Arr_Rq;
    }
    public ArrayList<Item_Yq_QgTj> getQgQsTj() {
        return Arr_QgTj;
    }

    public ArrayList<Item_Yq_QgTj> getQgQsTj_Chb() {
        return Arr_QgTj_Chb;
    }

	/**
	 * On any caught exception message 99 is sent, so the handler hears about a failed load.
	 */
	public void run() {
		super.run();		
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Sel_Exc");
		// Here tabname carries the whole call text for TY_Sel_Exc: a 0 followed by two empty
		// quoted arguments.
		request.addProperty("tabname", "Yq_Every_Data_Pro 0,'',''");
		request.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(
				"http://service.example:8765");
		try {
			String strSop;

			strSop = "HYT_JYAC/TY_Sel_Exc";

			httpTransport.call(strSop, envelope);

			SoapObject resultJson = (SoapObject) envelope.bodyIn;

			String strJson = resultJson.getProperty(0).toString();
			JSONObject jsondata = new JSONObject(strJson);
			JSONArray rows = jsondata.getJSONArray("rows");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject object = rows.getJSONObject(i);
				strZxRq = object.getString("gbrq").toString();
                // Keeps the part before the first space and turns slashes into dashes, so "Y/M/D
                // h:mm:ss" becomes "Y-M-D", and strSfMc below becomes "M-D".
                strZxRq=strZxRq.split(" ")[0].replace("/", "-");
                String[] strM=strZxRq.split("-");
                // A date with fewer than three dash-separated parts throws
                // ArrayIndexOutOfBoundsException here, which no catch block handles, so the thread
                // ends with no message at all.
                strSfMc=strM[1]+"-"+strM[2];
                Arr_Rq.add(new Item_Yq_Rq(strZxRq,strSfMc,0));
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
				xItem = new Item_Yq_QgTj(strZxRq, IljQz, Iysbl, Iljzy,
						Iljsw, Ixzqz, Ixzys, Ixzzy, Ixzsw, Fzyl, Fswl, 0,strSfMc,0,0,0,0,0,-1);
				Arr_QgTj.add(xItem);
                // Repeats the date parsing on the same gbrq, so the second item carries the same
                // date strings; only its counts and rates differ, coming from the "p"-suffixed
                // columns.
                strZxRq = object.getString("gbrq").toString();
                strZxRq=strZxRq.split(" ")[0].replace("/", "-");
                String[] strM1=strZxRq.split("-");
                strSfMc=strM1[1]+"-"+strM1[2];
				IljQz = Integer.valueOf(object.getString("qzzslp").toString());
				Iysbl = Integer.valueOf(object.getString("yszslp").toString());
				Iljzy = Integer.valueOf(object.getString("zzyslp").toString());
				Iljsw = Integer.valueOf(object.getString("zswslp").toString());
				Ixzqz = Integer.valueOf(object.getString("xzqzslp").toString());
				Ixzys = Integer.valueOf(object.getString("xzysslp").toString());
				Ixzzy = Integer.valueOf(object.getString("xzzyslp").toString());
				Ixzsw = Integer.valueOf(object.getString("xzswslp").toString());
				Fzyl = Float.valueOf(object.getString("perzyp").toString());
				Fswl = Float.valueOf(object.getString("perswp").toString());
				xItem = new Item_Yq_QgTj(strZxRq, IljQz, Iysbl, Iljzy,
						Iljsw, Ixzqz, Ixzys, Ixzzy, Ixzsw, Fzyl, Fswl, 0,strSfMc,0,0,0,0,0,-1);
				Arr_QgTj_Chb.add(xItem);
			}
			Message msg = new Message();
			// what is the constructor's index so one Handler can tell loaders apart; the return
			// skips the failure message that follows the catch blocks.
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
		mHandler.sendEmptyMessage(99);
	}
}
