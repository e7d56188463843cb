/*
 * Reads a record from the Ary_VerC table through the SOAP TY_Select service on a worker thread,
 * after a fixed half-second pause. Each returned row becomes an Item_Ver built from the zdbb,
 * zxbb, gxrq, xzdz and gxsm columns. On success the handler receives a message whose what is the
 * constructor index; on a network, XML or JSON failure it receives what 99. Neither message has an
 * obj, so the caller keeps its own reference to this thread and reads getTdInfo.
 */
package com.valroro.getdata;

import android.os.Handler;
import android.os.Message;

import com.example.jyac.Item_Ver;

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

//获取最新版本信息及公告
public class Data_GetVer extends Thread{
	private ArrayList<Item_Ver> xInfo = new ArrayList<Item_Ver>();
	public Handler mHandler = new Handler();
	private int xindex;
    private Item_Ver Item;
	public ArrayList<Item_Ver> getTdInfo()
	{
		return xInfo;
	}
	
	public Data_GetVer(Handler handler,int index){
		
		this.mHandler = handler;
		this.xindex = index;
	}

	/**
	 * Scratch values for the current row, overwritten on each pass and passed to the Item_Ver
	 * constructor; they are package-private, not private.
	 */
	String strZdBb;String strZxBb;String strGxRq;String strGxDz;String strGxNr;
	
	public void run()
    {
		super.run();
		
		try {
			// An interrupt during the pause is only logged, and the request still goes ahead.
			Thread.sleep(500);
			} catch (InterruptedException e1) {
			e1.printStackTrace();
			}
		
    	SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Select");
    	soapObject.addProperty("tabName", "Ary_VerC");
		soapObject.addProperty("zd", "zdbb,zxbb,xzdz,gxsm,gxrq");
		soapObject.addProperty("px", "id");
		// A page size of 1 limits the response to a single row ordered on id; the loop below still
		// handles any number of rows, and zero rows leave the list empty but still send the
		// success code.
		soapObject.addProperty("size", "1");
		soapObject.addProperty("page", "1");
		soapObject.addProperty("strWhere", "and id>0");
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		try
		{
			 String strSop = "HYT_JYAC/TY_Select";
			 
			 
			 ht.call(strSop,envelope);
				SoapObject sb = (SoapObject) envelope.bodyIn;
				String pro2=sb.getProperty(0).toString();
				JSONObject object = new JSONObject(pro2);
				object.length();
				JSONArray jArray = object.getJSONArray("rows");
				for (int i = 0; i < jArray.length(); i++) {
							
				        JSONObject jsonObj1 = jArray.getJSONObject(i);
				        strZdBb=jsonObj1.getString("zdbb").toString();
				        strZxBb=jsonObj1.getString("zxbb").toString();
				        strGxRq=jsonObj1.getString("gxrq").toString();
				        strGxDz=jsonObj1.getString("xzdz").toString();
				        strGxNr=jsonObj1.getString("gxsm").toString();
				        Item=new Item_Ver(strZdBb,strZxBb,strGxRq,strGxDz,strGxNr);
				        xInfo.add(Item);
				}
				Message msg = new Message();
				msg.what=xindex;
				mHandler.sendMessage(msg);

		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());e.printStackTrace();
			
			Message msg = new Message();
			msg.what=99;
			mHandler.sendMessage(msg); 
		}
		catch (XmlPullParserException e) {

			System.out.println(e.getMessage());e.printStackTrace();
			
			Message msg = new Message();
			msg.what=99;
			mHandler.sendMessage(msg); 
		}
		catch (JSONException e) {

			System.out.println(e.getMessage());e.printStackTrace();
			
			Message msg = new Message();
			msg.what=99;
			mHandler.sendMessage(msg); 
		}
    }

}
