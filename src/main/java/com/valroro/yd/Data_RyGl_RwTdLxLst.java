/*
 * Loads up to 100 rows of V_Groups_Line for one gid through TY_Select_Sport on a worker thread and
 * keeps each row's lname and lineid as an Adp_Help_Item. The caller starts the thread, waits for
 * its code on the Handler, or 99 on failure, and then reads getxInfo().
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.sys.Adp_Help_Item;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_RyGl_RwTdLxLst extends Thread {	//查询路线列表
	public Handler  mHandler = new Handler();
	private Context Con;
    private int xindex;
	private ArrayList<Adp_Help_Item> xInfo=new ArrayList<Adp_Help_Item>();	
	private Adp_Help_Item xItem;
	private String strMkMc;
	private String strUrl;
	private String strTitle;
	private int Igid;		//图斗ID
	
	/**
	 * MIndex becomes msg.what on success and should not be 99, the failure code.
	 */
	public Data_RyGl_RwTdLxLst(int MIgid,Handler Handler,int MIndex)
	{		
		mHandler=Handler;
		xindex=MIndex;
		Igid=MIgid;		
	}
	/**
	 * Returns the list itself; it is complete only after the success message.
	 */
	public ArrayList<Adp_Help_Item> getxInfo()
	{
		return xInfo;
	}
	
	@Override
	public void run()
	{
		super.run();
		SoapObject soapObject = new SoapObject(
				"HYT_JYAC",
				"TY_Select_Sport");
		soapObject.addProperty("tabName", "V_Groups_Line");
        soapObject.addProperty("zd","id,gid,lineid,insid,lname,remarks");
        soapObject.addProperty("px", "lname");
        soapObject.addProperty("size", "100");
        soapObject.addProperty("page", "1");
        // With Igid=8 the clause is " and lineid>0 and gid=8", so rows whose lineid is 0 or less
        // are not requested.
        soapObject.addProperty("strWhere", " and lineid>0 and gid=" + String.valueOf(Igid));
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "false");
        soapObject.addProperty("key", "YOUR_API_KEY"); 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");
		final String SOAP_ACTION = "HYT_JYAC/TY_Select_Sport";
		try {
			transport.call(SOAP_ACTION, envelope);
			SoapObject bodyResult = (SoapObject) envelope.bodyIn;

			String str = bodyResult.getProperty(0).toString();			
			JSONObject json = new JSONObject(str);				
			json.length();            
			JSONArray nameList = json.getJSONArray("rows");			
			// The result is one item per returned row, in the order the response lists them.
			for (int i = 0; i < nameList.length(); i++) {
				strTitle="";
				strUrl="";
				JSONObject jsonObject = nameList.getJSONObject(i);
				strTitle=jsonObject.getString("lname").toString();
				// The item's second value is lineid, not the row's id column.
				strUrl=jsonObject.getString("lineid").toString();				
				xItem=new Adp_Help_Item(strTitle,strUrl);
                xInfo.add(xItem);        
			}
			
			Message msg=new Message();
			msg.what=xindex;
			mHandler.sendMessage(msg);
        } catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg); 		
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		}catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg=new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		}		 
	}
	
}
