/*
 * A background thread that fetches comment rows from a SOAP web service and shows the poster's
 * name, time and decoded content in three TextViews passed to the constructor. run() builds the
 * request, parses the JSON reply, decodes each row's content into fields, then posts a task to the
 * main thread that copies those fields into the views. The fields are shared between this worker
 * thread and the posted task. Nothing happens until start() is called on the constructed object.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.fxgl.Fx_PlItemData;
import com.valroro.pub.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Pl_Lst_A extends Thread {

	private Context Con;
	private String strWhe;
	private int ICount;
	private String strRq;
	private String strNr;
	private String strTx;
	private String strUserNc;
	private int Ifxplid;

	private CircleImageView imgTx;
	private TextView lblName;
	private TextView lblRq;
	private TextView lblNr;
	private ArrayList<Fx_PlItemData> ItemData = new ArrayList<Fx_PlItemData>();
	private Fx_PlItemData[] entity;
	private XcGl_Pl_Adp Adp;

	public Data_XcGl_Pl_Lst_A(Context con, String strWhere,
			CircleImageView imgTx, TextView lblName, TextView lblRq,
			TextView lblNr) {
		Con = con;
		strWhe = strWhere;
		this.imgTx = imgTx;
		this.lblName = lblName;
		this.lblNr = lblNr;
		this.lblRq = lblRq;
	}

	public ArrayList<Fx_PlItemData> GetItemData() {
		return ItemData;
	}

	public void run() {
		super.run();
		// The service takes every argument as a string: table or view name, comma-separated
		// columns, sort column, page size 1, page 1, the caller's filter and a key.
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");

		rpc.addProperty("tabName", "v_xcgl_pl");
		rpc.addProperty("zd", "xcplid,plsj,plnr,username,usertx");
		rpc.addProperty("px", "plsj");
		rpc.addProperty("size", "1");
		rpc.addProperty("page", "1");
		rpc.addProperty("strWhere", strWhe);
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "JYAC");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// With dotNet set, ksoap2 encodes the parameters in the form .NET SOAP services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE httpTranstation = new HttpTransportSE(
				"http://ws.service.example:8765");

		try {
			String soapAction = "HYT_JYAC/TY_Select_With";

			httpTranstation.call(soapAction, envelope);
			SoapObject reuslt = (SoapObject) envelope.bodyIn;
			// The first response property carries JSON text whose "rows" array holds one object
			// per result.
			String ret_sg = reuslt.getProperty(0).toString();
			ICount = 0;
			JSONObject jsonObj = new JSONObject(ret_sg);
			jsonObj.length();
			JSONArray jsonArray = jsonObj.getJSONArray("rows");

			entity = new Fx_PlItemData[jsonArray.length()];

			for (int i = 0; i < jsonArray.length(); i++) {
				ICount += 1;
				JSONObject message_key = jsonArray.getJSONObject(i);
				strRq = message_key.getString("plsj").toString();
				strUserNc = message_key.getString("username").toString();
				strNr = message_key.getString("plnr").toString();

				// Empty content is left as is; otherwise it is URL-decoded as UTF-8, escaped
				// sequences become real characters and lines are indented by eight spaces, so a
				// literal backslash-n in "a\nb" becomes eight spaces, "a", a newline, eight spaces
				// and "b".
				if (!strNr.equals("")) {
					strNr = URLDecoder.decode(strNr, "UTF-8");
					strNr = strNr.replace("\\\\", "\\");
					strNr = strNr.replace("\\r", "\r");
					strNr = strNr.replace("\\”", "”");
					strNr = strNr.replace("\\n", "\n        ");
					strNr = "        " + strNr;
				}

				Ifxplid = Integer.parseInt(message_key.getString("xcplid")
						.toString());
				strTx = message_key.getString("usertx").toString();

				// views may only be changed on the main thread
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// The task reads the fields when the main thread runs it, so it shows
						// whatever values they hold then.
						lblName.setText(strUserNc);
						lblRq.setText(strRq);
						lblNr.setText(strNr);
					}
				});
			}

		} catch (IOException e) {
			// Failures are only printed, so the views keep their earlier text.
			System.out.println(e.getMessage());
			e.printStackTrace();

		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Universal Image Loader shows the loading drawable, then the image or the failure drawable,
	 * caches it in memory and on disk, and decodes it as RGB_565 at two bytes per pixel.
	 */
	private void F_ViewTx(String strUrl, ImageView img) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
}
