/*
 * Fetches the active route records from a SOAP service on a background thread and collects them as
 * Item_YdLwBase objects. run() sends a generic select request naming the table, columns, sort and
 * filter. It reads the first property of the reply as JSON text and turns each entry of its "rows"
 * array into one item. The caller creates the thread with a Handler and an id, starts it, and
 * reads getLwBaseInfo() once a message whose what equals that id arrives; success and every caught
 * failure send that same code.
 */
package com.valroro.yd;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CoordinateConverter;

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

public class Data_GetYdLwBase extends Thread{
	/**
	 * Echoed back as Message.what so the receiver can tell which request finished.
	 */
	private int xIndex;						//线程ID	
	private Item_YdLwBase LwBaseInfo;
	private String strLwMc="";             //路线名称	
	private int id=0;                      //路线ID
	private int index=0;                   //路线类型
	private int Ilwno=0;
	private String strPic="";              //路线头像
	private int level=0;                   //路线级别
	private String strLwSm="";             //路线说明
	
	private int Itmp=0;
	private String strTmp="";
	private String strSop="";
	CoordinateConverter converter;	
	/**
	 * Filled only by run(); the getter hands out this same list, so read it after the handler
	 * message arrives.
	 */
	private ArrayList<Item_YdLwBase> xInfo=new ArrayList<Item_YdLwBase>();
	/**
	 * Replaced by the constructor argument before run() can use it.
	 */
	public Handler mHandler=new Handler();
	public Data_GetYdLwBase(Handler hand,int idx){
		mHandler=hand;
		xIndex=idx;		
	}
	public ArrayList<Item_YdLwBase> getLwBaseInfo()
	{
		return xInfo;
	}
	@Override
	public void run() {
		 // Thread.run has nothing to do here, since no Runnable is passed to the Thread
		 // constructor.
		 super.run();
		String TableName="Ary_LwBaseInfo with(nolock)";
		String strFields="lwid,lwlx,lwno,lwmc,lwzp,lwjz,lwsm";		
		// Only rows with lwzt equal to 1 are requested.
		String strWhere=" lwzt=1";
		final SoapObject rpc=new SoapObject("HYT_JYAC", "TY_Select_Two");
		rpc.addProperty("tabName", TableName);
		rpc.addProperty("zd", strFields);
		rpc.addProperty("px", "px asc");		
		rpc.addProperty("strWhere", strWhere);	
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=rpc;
		// dotNet mode makes ksoap2 encode the parameters in the form a .NET service expects.
		envelope.dotNet=true;
		envelope.setOutputSoapObject(rpc);
		final HttpTransportSE ht=new HttpTransportSE("http://ws.example:8765");
		try{
			strSop="HYT_JYAC/TY_Select_Two";
			ht.call(strSop, envelope);
			final SoapObject dataInfo=(SoapObject) envelope.bodyIn;
			// Property 0 of the reply body holds the whole result as one JSON string, such as
			// {"rows":[{...}]}.
			final String obj111=dataInfo.getProperty(0).toString();
			final JSONObject jsonObj = new JSONObject(obj111);
	           jsonObj.length();
	           final JSONArray aryVal2 = jsonObj.getJSONArray("rows");
	           for (int i = 0; i < aryVal2.length(); i++) { 
	           	final JSONObject jsonObj2 = aryVal2.getJSONObject(i);
	           strLwMc = jsonObj2.getString("lwmc").toString();
	           strPic=jsonObj2.getString("lwzp").toString();	           
	           strLwSm= jsonObj2.getString("lwsm").toString();
	           // Numeric columns arrive as strings and are parsed, so "3" becomes 3.
	           id=  Integer.parseInt(  jsonObj2.getString("lwid").toString());
	           index= Integer.parseInt(  jsonObj2.getString("lwlx").toString());
	           Ilwno=Integer.parseInt( jsonObj2.getString("lwno").toString());
	           level=Integer.parseInt( jsonObj2.getString("lwjz").toString());
	           // Itmp and strTmp are never assigned, so every item gets 0 and an empty string for
	           // those two arguments.
	           LwBaseInfo=new Item_YdLwBase(id, strLwMc, index, Ilwno,level,strPic,strLwSm,Itmp,strTmp);
	           xInfo.add(LwBaseInfo);
	           }//循环
	           final Message msg=new Message();		
				msg.what=xIndex;
				mHandler.sendMessage(msg);			
		}
		catch(IOException e){
			System.out.print(e.getMessage());
			// Failures send the same what as success, so the list then holds only the rows added
			// before the exception, often none.
			mHandler.sendEmptyMessage(xIndex);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(xIndex);
		} catch (JSONException e) {			
			 e.printStackTrace();
			 mHandler.sendEmptyMessage(xIndex);
		}
		
	}
}
