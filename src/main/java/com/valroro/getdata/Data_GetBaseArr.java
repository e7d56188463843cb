/*
 * Fetches a row of base settings from a SOAP service on a background thread and turns it into
 * Item_BaseArr objects. run builds a TY_Select request for the Ary_JcCs table, sends it, and reads
 * the first property of the reply as JSON. It then converts every element of the reply's rows
 * array into numbers, field by field. The results collect in xInfo, which getBaseArr returns.
 * Callers should read it only after the handler gets a message whose what equals the constructor's
 * index. A network, SOAP parsing or JSON failure sends what 99 instead.
 */
package com.valroro.getdata;

import android.os.Handler;
import android.os.Message;

import com.valroro.pub.Item_BaseArr;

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

public class Data_GetBaseArr extends Thread {

	/**
	 * run fills this list on the worker thread and getBaseArr returns the same list. A Thread can
	 * be started only once, so each new fetch needs a new instance.
	 */
	private ArrayList<Item_BaseArr> xInfo = new ArrayList<Item_BaseArr>();
	private int xindex;
	private int IgpsJeSj;

	private int Icczc;

	private int IxxfbWdb;

	private int IpcfbWdb;

	private int IpcwyWdb;

	private int ItjzsWdb;

	private double Dhbsfl;

	private double Dhbzd;

	private double Dhbzg;

	private double Dpbglsd;

	private double Dpbglsdgps;

	private int IpbglJd;

	private int IpbglJdgps;

	private double Dpbdwsx;

	private double DPbdwcfxs;
	/**
	 * Starts at 1 but is overwritten by every parsed row.
	 */
	private double Dpbsdcfxs=1;

	private int Inoteds;
	private Item_BaseArr Item;

	/**
	 * The constructor replaces this default with the caller's handler; messages run on the thread
	 * that owns that handler's looper.
	 */
	public Handler mHandler = new Handler();

	public Data_GetBaseArr(Handler mHandler,
			int index) {
		this.mHandler = mHandler;
		this.xindex = index;
	}

	public ArrayList<Item_BaseArr> getBaseArr() {
		return xInfo;
	}

	@Override
	public void run() {
		super.run();

		SoapObject xrpc = new SoapObject("HYT_JYAC",
				"TY_Select");
		xrpc.addProperty("tabName", "Ary_JcCs");
		// The zd list names the columns the service is asked for; the loop below reads the
		// matching keys from each row by name.
		xrpc.addProperty(
				"zd",
				"pbdwcfxs,pbzsjlcs,cczc,xxfbwdb,pcfbwdb,pcwywdb,gpssxje,"
						+ "tjzsWdb,hbsxf,hbzd,hbzg,pbglsd,pbglgpssd,pbgljd,pbglgpsjd,pbsdcfxs,noteds");
		xrpc.addProperty("px", "id");
		// Asks for page 1 with a page size of 1, ordered by id and filtered by id>0, so the reply
		// is expected to carry a single row.
		xrpc.addProperty("size", "1");
		xrpc.addProperty("page", "1");
		xrpc.addProperty("strWhere", "and id>0");
		xrpc.addProperty("getcount", "false");
		xrpc.addProperty("order", "true");
		xrpc.addProperty("key", "YOUR_API_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = xrpc;
		// Makes ksoap2 encode the request in the form a .NET service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(xrpc);

		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
		try {
			transport.call("HYT_JYAC/TY_Select",
					envelope);// 调用
			SoapObject result2 = (SoapObject) envelope.bodyIn;
			// The first property of the reply holds JSON text: an object with a rows array.
			String str = result2.getProperty(0).toString();

			JSONObject jsonObj = new JSONObject(str);
			int xCount = jsonObj.length();

			JSONArray jsonArray = null;
			JSONObject jsonObj2 = null;
			jsonArray = jsonObj.getJSONArray("rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObj2 = jsonArray.getJSONObject(i);

				// Each value is read as text and then parsed. org.json turns a JSON number into
				// its text form, so the service may send numbers either as JSON numbers or as
				// numeric strings.
				IgpsJeSj = Integer.valueOf(jsonObj2.getString("gpssxje")
						.toString());
				Icczc = Integer.valueOf(jsonObj2.getString("cczc").toString());
				IxxfbWdb = Integer.valueOf(jsonObj2.getString("xxfbwdb")
						.toString());
				IpcfbWdb = Integer.valueOf(jsonObj2.getString("pcfbwdb")
						.toString());
				IpcwyWdb = Integer.valueOf(jsonObj2.getString("pcwywdb")
						.toString());
				ItjzsWdb = Integer.valueOf(jsonObj2.getString("tjzswdb")
						.toString());
				Dhbsfl = Double.valueOf(jsonObj2.getString("hbsxf").toString());
				Dhbzd = Double.valueOf(jsonObj2.getString("hbzd").toString());
				Dhbzg = Double.valueOf(jsonObj2.getString("hbzg").toString());
				Dpbglsd = Double
						.valueOf(jsonObj2.getString("pbglsd").toString());
				Dpbglsdgps = Double.valueOf(jsonObj2.getString("pbglgpssd")
						.toString());
				IpbglJd = Integer.valueOf(jsonObj2.getString("pbgljd")
						.toString());
				IpbglJdgps = Integer.valueOf(jsonObj2.getString("pbglgpsjd")
						.toString());
				// Dpbdwsx takes the pbzsjlcs column, not a column with a similar name.
				Dpbdwsx = Double.valueOf(jsonObj2.getString("pbzsjlcs")
						.toString());
				DPbdwcfxs=Double.valueOf(jsonObj2.getString("pbdwcfxs").toString());
				Dpbsdcfxs=Double.valueOf(jsonObj2.getString("pbsdcfxs").toString());
				Inoteds=Integer.valueOf(jsonObj2.getString("noteds").toString());
				// All values are passed by position, so this order must match Item_BaseArr's
				// parameter list exactly.
				Item = new Item_BaseArr(IgpsJeSj, Icczc, IxxfbWdb, IpcfbWdb,
						IpcwyWdb, ItjzsWdb, Dhbsfl, Dhbzd, Dhbzg, Dpbglsd,
						Dpbglsdgps, IpbglJd, IpbglJdgps, Dpbdwsx,DPbdwcfxs,Dpbsdcfxs,Inoteds);
				xInfo.add(Item);
			}
			// what carries the caller's index so one handler can tell several fetches apart.
			// Failures use 99, so a caller's own index should not be 99.
			Message m = new Message();
			m.what = xindex;

			mHandler.sendMessage(m);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// All three catch branches log the error and send what 99, leaving xInfo with whatever
			// rows were added before the failure.
			Message m = new Message();
			m.what = 99;
	
			mHandler.sendMessage(m);
		} catch (XmlPullParserException e) {
			// 解析错误

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message m = new Message();
			m.what = 99;

			mHandler.sendMessage(m);
		} catch (JSONException e) {
			// 解析错误
		
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message m = new Message();
			m.what = 99;
	
			mHandler.sendMessage(m);
		}
	}
}
