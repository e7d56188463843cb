/*
 * Loads up to 100 rows of IFN_Groups_Attach through TY_Select_Sport on a worker thread and stores
 * each row's title and id as an Adp_Help_Item. After start(), the caller waits for the code it
 * passed in, or 99 on failure, and then reads getxInfo(). The request is built from both ids, the
 * company id first.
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

public class Data_RyGl_RwTdFjLst extends Thread {	//查询附件列表
	public Handler  mHandler = new Handler();
	private Context Con;
    private int xindex;
	private ArrayList<Adp_Help_Item> xInfo=new ArrayList<Adp_Help_Item>();	
	private Adp_Help_Item xItem;
	private String strMkMc;
	private String strUrl;
	private String strTitle;
	private int Igid;		//图斗ID
	private int Igxid;		//公司ID
	
	/**
	 * The arguments arrive as MIgid then MIgxid, but the table call reverses them: (5, 3) gives
	 * IFN_Groups_Attach(3,5).
	 */
	public Data_RyGl_RwTdFjLst(int MIgid,int MIgxid,Handler Handler,int MIndex)
	{		
		mHandler=Handler;
		xindex=MIndex;
		Igid=MIgid;
		Igxid=MIgxid;		
	}
	/**
	 * Gives the list itself, so read it only after the success message.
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
		soapObject.addProperty("tabName", "IFN_Groups_Attach(" + String.valueOf(Igxid) + "," + String.valueOf(Igid) + ")");
        soapObject.addProperty("zd","id,gid,title,ctime");
        soapObject.addProperty("px", "ctime");
        soapObject.addProperty("size", "100");
        soapObject.addProperty("page", "1");
        soapObject.addProperty("strWhere", " and assstate=0");
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "true");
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
			// The return value is discarded, so this call does not affect parsing.
			json.length();            
			JSONArray nameList = json.getJSONArray("rows");			
			for (int i = 0; i < nameList.length(); i++) {
				// These resets are always overwritten, because getString throws JSONException for
				// a missing key and that ends the loop.
				strTitle="";
				strUrl="";
				JSONObject jsonObject = nameList.getJSONObject(i);
				strTitle=jsonObject.getString("title").toString();
				// The row id, read as text, becomes the item's second value.
				strUrl=jsonObject.getString("id").toString();				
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
