/*
 * Loads up to 500 rows of V_Groups_Members for one gid through TY_Select_Sport on a worker thread.
 * Each row becomes an Item_RyGl_RySx in a list that getLc() returns. The caller builds the object,
 * calls start(), and waits for its own code on the Handler, or 99 on failure, before it reads the
 * list. Itype decides which type values the request asks for.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Worker thread that loads the members of one group and posts msg.what=xIndex on success; on
 * failure 99.
 */
public class Data_RyGl_RwTdCyLst extends Thread	//查询数据列表Thread
{
	/**
	 * Replaced by the Handler passed to the constructor.
	 */
	public Handler  mHandler = new Handler();
	private int xIndex;
	private int Itdid=0;				//图斗ID
	private int Itype=0;				//0管理员=1、1=普通成员
	
	private ArrayList<Item_RyGl_RySx> xInfo=new ArrayList<Item_RyGl_RySx>();
	
	private Item_RyGl_RySx xItem;
	
	private int Iid;		//人员ID
	private String strRyMc;
	private String strRyXb;
	private String strRyZb;
	private String strRyDh;
	private String strRyTx;
	private String strSxSj;
	private String strYxMc;
	private String strBmMc;
	private String strSzSf;
	private String strSzCs;
	private String strSzCq;
	private String strWhe;
	private int Izxzt;
	private double Dx,Dy;
	
	private Context Con;
		
	/**
	 * mIndex is echoed back as msg.what on success, so it should differ from 99.
	 */
	public Data_RyGl_RwTdCyLst(int MtdId,int Mtype,Handler mhandler,int mIndex )
	{
		Itdid=MtdId;
		Itype=Mtype;
		mHandler=mhandler;
		xIndex=mIndex;
    }
			
	/**
	 * Returns the list this thread fills; it is complete only once the success message has been
	 * posted.
	 */
	public ArrayList<Item_RyGl_RySx> getLc()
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
		soapObject.addProperty("tabName", "V_Groups_Members");
        soapObject.addProperty("zd","oname,usertx,osex,userlxdh,ins2name,ins3name,wdid,gid,ismanager,type,lng,lat,uptime,isonline");
        soapObject.addProperty("px", "oname");
        soapObject.addProperty("size", "500");
        soapObject.addProperty("page", "1");
        // Itype 0 selects type=0. Any other value, including a negative one, selects type>0. With
        // Itdid=12 and Itype=1 the clause is " and type>0 and gid=12".
        if (Itype==0)
        {
        	soapObject.addProperty("strWhere", " and type=0 and gid=" + String.valueOf(Itdid));
        }
        else
        {
        	soapObject.addProperty("strWhere", " and type>0 and gid=" + String.valueOf(Itdid));
        }        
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
			
			JSONArray nameList = json.getJSONArray("rows");
			
			
			for (int i = 0; i < nameList.length(); i++) {
				JSONObject jsonObject = nameList.getJSONObject(i);
				//列表只需要前把数据
				Iid=Integer.valueOf(jsonObject.getString("wdid").toString());
				strRyMc=jsonObject.getString("oname").toString();
				strRyXb=jsonObject.getString("osex").toString();
				strRyZb=jsonObject.getString("ismanager").toString();
				strRyDh=jsonObject.getString("userlxdh").toString();
				strRyTx=jsonObject.getString("usertx").toString();
				strSxSj=jsonObject.getString("uptime").toString();
				strYxMc=jsonObject.getString("ins2name").toString();
				strBmMc=jsonObject.getString("ins3name").toString();
				// strSzSf carries the raw type column, where the device query uses the fixed "1".
				strSzSf=jsonObject.getString("type").toString();
				strSzCs="";
				strSzCq="";
				// isonline must be an integer string, because Integer.valueOf parses it.
				Izxzt=Integer.valueOf(jsonObject.getString("isonline").toString());						
                // A member with no position (empty lat or lng string) is read as 0.
                Dx=jsonObject.getString("lat").toString().trim().length()==0 ? 0 : Double.valueOf(jsonObject.getString("lat").toString());
                Dy=jsonObject.getString("lng").toString().trim().length()==0 ? 0 : Double.valueOf(jsonObject.getString("lng").toString());
                xItem=new Item_RyGl_RySx(Iid,strRyMc,strRyXb,strRyZb,strRyDh,strRyTx ,strSxSj,strYxMc,strBmMc,strSzSf,strSzCs,strSzCq,Izxzt,Dx,Dy);
                xInfo.add(xItem);
			}
			//发送完成消息给主进程
			Message msg=new Message();
			// The message is sent only after every row is in xInfo.
			msg.what=xIndex;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		}catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(99);
		} 
	}
}
