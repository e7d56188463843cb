/*
 * Runs as a background thread and loads one page of 10 general alerts from the v_bjgl view. It
 * passes the caller's filter and page to the SOAP service's generic select method and turns each
 * JSON row into an Adp_Bj_Item appended to BjInfo. It then posts the caller's code, or 99 on any
 * caught failure, to the caller's handler. The caller reads the list through getBjInfo after that
 * message arrives. The constructor takes no part in the request beyond storing the handler, code,
 * page and filter.
 */
package com.valroro.bjgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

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

public class Data_BjLst_Bj extends Thread {
	private String strTitle = ""; // 车号

	private int Iid = 0;
	private String strSj = ""; // 报警时间
	private String strSm = ""; // 说明
	private int IJkLx = 0; // 监控类型
	private int Izt = 0; // 处理状态
	private LatLng Lg;
	private Context Con;

	private Adp_Bj_Item item;
	private int ICount; // 总数
	/**
	 * Items are appended and the list is never cleared. A Thread can be started only once, so each
	 * instance holds at most one page.
	 */
	private ArrayList<Adp_Bj_Item> BjInfo = new ArrayList<Adp_Bj_Item>();
	private int xindex; // mHandler传递的参数
	public Handler mHandler = new Handler();
	private int Ipage; // 页数
	private long Uid; // 用户ID
	private String strWhe; // 查询条件

	public Data_BjLst_Bj(Context Con, Handler mHandler, int index, int page,
			long Uid1, String strWhe) {
		this.Con = Con;
		this.mHandler = mHandler;
		this.xindex = index;
		this.Ipage = page;
		this.Uid = Uid1;
		this.strWhe = strWhe;

	}

	public ArrayList<Adp_Bj_Item> getBjInfo() {
		return BjInfo;
	}

	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_With");
		rpc.addProperty("tabName", "v_bjgl");
		rpc.addProperty("zd", "BjID,UserCh,Jd,Wd,BjLx,BjNr,bjSj,bjzt,JkLx");
		rpc.addProperty("px", "bjsj");
		rpc.addProperty("size", "10"); // 每次加载10条
		// The page number comes straight from the caller with a fixed size of 10, so page 3
		// requests the third block of 10 rows.
		rpc.addProperty("page", String.valueOf(Ipage));
		// The caller's filter string is sent as given, with nothing added.
		rpc.addProperty("strWhere", strWhe);
		rpc.addProperty("getcount", "false"); // 获取总数
		rpc.addProperty("order", "true"); // 顺序还是倒序
		rpc.addProperty("key", "YOUR_SERVICE_KEY");

		// 生成调用Webservice方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 调用的是.Net开发的Webservice
		envelope.dotNet = true;

		envelope.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example:8765");

		try {
			String strSop = "HYT_JYAC/TY_Select_With";
			ht.call(strSop, envelope);
			// If the body is a SoapFault, this cast throws ClassCastException, which the
			// RuntimeException branch turns into code 99.
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = result.getProperty(0).toString();

			ICount = 0;
			JSONObject da = new JSONObject(str);
			da.length();
			JSONArray nameList = da.getJSONArray("rows");
			// The JSON keys are read in lower case, although the requested column list is mixed
			// case.
			for (int i = 0; i < nameList.length(); i++) {
				ICount++;
				JSONObject jb = nameList.getJSONObject(i);
				strTitle = jb.getString("userch").toString();
				// The ids and status codes are parsed with Integer.parseInt, so a non-integer
				// value throws NumberFormatException and ends in the 99 branch.
				Iid = Integer.parseInt(jb.getString("bjid").toString());
				strSj = jb.getString("bjsj").toString();
				strSm = jb.getString("bjnr").toString();
				IJkLx = Integer.parseInt(jb.getString("jklx").toString());
				Izt = Integer.parseInt(jb.getString("bjzt").toString());
				// LatLng takes latitude first, so "wd" is used as latitude and "jd" as longitude.
				Lg = new LatLng(Double.parseDouble(jb.getString("wd")
						.toString()), Double.parseDouble(jb.getString("jd")
						.toString()));

				// The position summary is left empty and both flags are 0. The alert text goes
				// into the message slot, and the monitor type goes into the type slot that picks
				// the icon.
				item = new Adp_Bj_Item(Iid, strSj, strTitle, "", strSm, IJkLx,
						Izt, Lg, 0, 0);
				BjInfo.add(item);
			}

			// An empty page still posts the success code, with an empty list.
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		} catch (JSONException | RuntimeException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}

	}

}
