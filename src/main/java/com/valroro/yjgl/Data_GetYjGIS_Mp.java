/*
 * Runs as a background thread that fetches the vertices of one fence, identified by the id given
 * to the constructor, from a SOAP web service. It parses the JSON reply into map points and draws
 * them as a translucent polygon on the supplied map. The Handler is created with the object, so it
 * must be built on a thread with a Looper and then started. The point list is shared between the
 * worker thread, the posted drawing task and getPts_Yj.
 */
package com.valroro.yjgl;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetYjGIS_Mp extends Thread  {
	/**
	 * Appended to by run, so running twice would duplicate points; getPts_Yj returns this same
	 * list, not a copy.
	 */
	private ArrayList<LatLng> Pts_Yj = new ArrayList<LatLng>();
	private LatLng Lg;
	private int xindex;
	private int Iyjid;
	private MapView Mp;
	private int Icount;
	/**
	 * Bound to the constructing thread's Looper when the field is initialised.
	 */
	public Handler mHandler = new Handler();
	private Context Con;
	private int IQttdCount;
	private int IMytdCount;
	private String strWhe;
		private AMap aMap;
	

	public Data_GetYjGIS_Mp(Context con, int yjid, AMap aMap) {

		this.Con = con;

		this.Iyjid = yjid;
		this.aMap = aMap;
	}

	public ArrayList<LatLng> getPts_Yj() {
		return Pts_Yj;
	}

	@Override
	public void run() {
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");

		soapObject.addProperty("tabName", "User_YjSet_Mx");

		soapObject.addProperty("zd", "YjX,YjY");
		soapObject.addProperty("px", "YjMxId");
		// Only the first page of at most 100 rows, ordered by YjMxId, is requested, so later
		// vertices are not fetched.
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page", "1");

		// For a fence id of 7 the filter sent is "and YjId=7".
		soapObject.addProperty("strWhere", "and YjId=" + Iyjid);

		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "false");
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		String url = "http://webservice.example:8765";// 这里输入那个webservice路径
		HttpTransportSE transport = new HttpTransportSE(url);
		try {
			String strSop = "HYT_JYAC/TY_Select";
			transport.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			// The first response property carries JSON text whose "rows" array holds one object
			// per vertex.
			String strJsonRet = object.getProperty(0).toString();
			Icount = 0;
			JSONObject jsonob = new JSONObject(strJsonRet);
			jsonob.length();
			JSONArray array = jsonob.getJSONArray("rows");
			for (int i = 0; i < array.length(); i++) {
				Icount = Icount + 1;
				JSONObject jsonobs = array.getJSONObject(i);
				// The yjx value becomes the latitude and yjy the longitude.
				Lg=new LatLng(Double.parseDouble(jsonobs.getString(
						"yjx").toString()), Double.parseDouble(jsonobs.getString(
								"yjy").toString()));
				Pts_Yj.add(Lg);
			}
			
			final PolygonOptions polygonOptions = new PolygonOptions();
			polygonOptions.addAll(Pts_Yj);
			// Alpha values of 50 and 30 out of 255 keep the map visible under the outline and
			// fill.
			polygonOptions.strokeWidth(15).strokeColor(Color.argb(50, 1, 1, 1))
					.fillColor(Color.argb(30, 84, 139, 84));
			// The map is drawn on the thread that made this loader (the UI thread); a fence with no points
			// leaves the camera where it is.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					aMap.addPolygon(polygonOptions);
					if (Pts_Yj.size() > 0)
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Pts_Yj.get(0), 12));
				}
			});
			return;
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (JSONException e1) {
			System.out.println(e1.getMessage());
			e1.printStackTrace();
		}

	}

}
