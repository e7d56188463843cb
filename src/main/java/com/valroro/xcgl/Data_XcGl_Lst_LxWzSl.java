/*
 * Counts, on a background thread, the position rows (xclx=0) and route rows (xclx=1) of
 * User_XcGl_Mx, either for a whole trip or for a single trip day, and reports back through a
 * Handler. When Irqid is 0 the counts are scoped by Ixcid, otherwise by the day id. The results
 * are stored in Iwzsl and Ilxsl. The success message carries only what = index, so the receiver
 * must keep this object to call the getters. Any failure sends what = 99.
 */
package com.valroro.xcgl;

import android.content.Context;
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

public class Data_XcGl_Lst_LxWzSl extends Thread{
	
	private int Irqid;//日期ID
	
	private int Ixcid;//行程ID
	
	private int xindex;
	
	private int Iwzsl;//位置数量
	
	private int Ilxsl;//路线数量
	
	public Handler mHandler=new Handler();
	
	public Data_XcGl_Lst_LxWzSl(Context Con,Handler mHandler,int Irqid,int index,int Ixcid){
        this.Irqid=Irqid;
        this.mHandler=mHandler;
        this.xindex=index;
        this.Ixcid=Ixcid;
	}
	
	public int getIwzsl() {
		return Iwzsl;
	}

	public int getIlxsl() {
		return Ilxsl;
	}

    @Override
    public void run() {
		super.run();

		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
		soapObject.addProperty("tabName",
				"User_XcGl_Mx");
		// The counts come from scalar subqueries in the field list, so every returned row holds
		// the same two totals; e.g. Ixcid 12 counts positions with "xcid=12 and xclx=0".
		if(Irqid==0){
			soapObject
			.addProperty(
					"zd",
					"(select count(*) from User_XcGl_Mx where xcid="+String.valueOf(Ixcid)+" and xclx=0) as xcwzsl,(select count(*) from User_XcGl_Mx where xcid="+String.valueOf(Ixcid)+" and xclx=1) as xclxsl");
		}
		else{
			soapObject
			.addProperty(
					"zd",
					"(select count(*) from User_XcGl_Mx where xcrqid="+String.valueOf(Irqid)+" and xclx=0) as xcwzsl,(select count(*) from User_XcGl_Mx where xcrqid="+String.valueOf(Irqid)+" and xclx=1) as xclxsl");
		}
		
		soapObject.addProperty("px", "xcwzsl"); //排序
    	// One row is enough because the subquery columns do not depend on which row is returned.
    	soapObject.addProperty("size", "1");// 每页显示大小
    	soapObject.addProperty("page", "1");//查询页码
    	// strWhere only decides whether any row comes back: with no row having XcWzId>0 in scope,
    	// the result is empty and both counts stay 0.
    	if(Irqid==0){
    		soapObject.addProperty("strWhere", "and xcid="+String.valueOf(Ixcid)+" and XcWzId>0");
    	}else{
    		soapObject.addProperty("strWhere", "and xcrqid="+String.valueOf(Irqid)+" and XcWzId>0");
    	}
    	
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");

		try {
			String strSop = "HYT_JYAC/" + "TY_Select_With";
			ht.call(strSop, envelope);
			// A response body that is not a SoapObject, such as a SOAP fault, is reported as
			// failure 99 instead of being cast.
			if (!(envelope.bodyIn instanceof SoapObject)) {
				Message msgx = new Message();
				msgx.what = 99;
				mHandler.sendMessage(msgx);
				return;
			}
			SoapObject so = (SoapObject) envelope.bodyIn;
			String strj = (so.getProperty(0)).toString();
			JSONObject object = new JSONObject(strj);

			object.length();
			
				JSONArray nameList = object.getJSONArray("rows");
				 // Reset before the loop so an empty rows array yields 0 and 0; with several rows
				 // the last one wins, and all rows carry the same totals.
				 Iwzsl=0;
				 Ilxsl=0;
				for (int i = 0; i < nameList.length(); i++) {
					JSONObject jsonItem = nameList.getJSONObject(i);
					Iwzsl=Integer.parseInt(jsonItem.getString("xcwzsl").toString());
					Ilxsl=Integer.parseInt(jsonItem.getString("xclxsl").toString());
				}//end 循环
			
			// No obj is attached; the getters on this instance hold the result.
			Message msg = new Message();
			msg.what = xindex;
			mHandler.sendMessage(msg);
			

		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msgx = new Message();
			msgx.what = 99;
			mHandler.sendMessage(msgx);

		} catch (XmlPullParserException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msgx = new Message();
			msgx.what = 99;
			mHandler.sendMessage(msgx);

		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msgx = new Message();
			msgx.what = 99;
			mHandler.sendMessage(msgx);

		}

	}

}
