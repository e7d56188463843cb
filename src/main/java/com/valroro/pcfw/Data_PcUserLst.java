/*
 * Fetches up to 100 rows for one pcid from the TY_Select SOAP method as a JSON string, turns each
 * row into an Item_PcUserView in XlInfo, then reports through the caller's Handler. The caller
 * passes its Handler and a success code, starts the thread, and reads getXlInfo once that code
 * arrives. Any caught network, SOAP or JSON failure sends 99 instead. The list is filled
 * completely before the message is sent, so it is whole when the handler runs.
 */
package com.valroro.pcfw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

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

public class Data_PcUserLst extends Thread{

	private Context Con;
	/**
	 * Never cleared, so running this object again appends a second set of rows after the first.
	 */
	private ArrayList<Item_PcUserView> XlInfo=new ArrayList<Item_PcUserView>();
	/**
	 * The initializer runs on the constructing thread before the constructor replaces it, so the
	 * object must be built on a thread with a Looper, or the no-argument Handler constructor
	 * throws.
	 */
	public Handler mHandler = new Handler();
	private int xindex;
	private long UserId;
	private Item_PcUserView item;
	private int Ipcid;
	private int Iz,Izt,Iyhid,Iid;
	private String strUserDh,strUserName,strSzSj,strYzSj,strUserTx,strPcRs,strUserBz,strZfJe;
	private double Dwywdb;
	private int ICount;
	
	public Data_PcUserLst(Context context,long Uid,int Zfid,Handler mHandler,int index) {
		this.Con=context;
		this.UserId=Uid;
		this.mHandler=mHandler;
		this.xindex=index;
		this.Ipcid=Zfid;
	}
	public ArrayList<Item_PcUserView> getXlInfo(){
       	return XlInfo;
    }
	@Override
	public void run() {
		super.run();
		
		SoapObject Request = new SoapObject("HYT_JYAC","TY_Select");//参数之一:命名空间和之一:调用的WebService方法名
		Request.addProperty("tabName", "V_User_Serv_PcYh");//参数1
		Request.addProperty("zd", "bpcid,username,userlxdh,usertx,zfzt,zfje,zfsj,rs,pcly,qrzfsj,zt,WyKk,yhid");//参数2
		Request.addProperty("px", "bpcid");//参数3
		Request.addProperty("size", "100");//参数4
		Request.addProperty("page", "1");//参数5
		// The filter is built by concatenating Ipcid, so a Zfid of 42 sends "and pcid=42 and zfzt
		// in(1,2,3)".
		Request.addProperty("strWhere","and pcid="+String.valueOf(Ipcid)+" and zfzt in(1,2,3)");
		Request.addProperty("getcount", "false");
		Request.addProperty("order","true");
		Request.addProperty("key","YOUR_SERVICE_KEY");
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = Request;
		// dotNet makes ksoap2 encode the request parameters in the namespace-qualified form that
		// .NET ASMX services read.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transport = new HttpTransportSE("http://soap-service.example:8765");
		try 
		{
			String strSop="HYT_JYAC/TY_Select";
			transport.call(strSop, envelope);

			SoapObject object = (SoapObject) envelope.bodyIn;
			// The reply carries one property holding JSON whose "rows" array holds the records; a
			// missing "rows" key throws JSONException and takes the 99 path.
			String strDataJson = object.getProperty(0).toString();
			
			ICount=0;
			
			JSONObject jsonObject1=new JSONObject(strDataJson);
            int iRowsLen=jsonObject1.length();
            JSONArray nameArray=jsonObject1.getJSONArray("rows");
            
            for (int iCount=0;iCount<nameArray.length();iCount++)
			{
				JSONObject jsonObject2=nameArray.getJSONObject(iCount);
				Iid=Integer.valueOf(jsonObject2.getString("bpcid").toString());
				Izt=Integer.valueOf(jsonObject2.getString("zfzt").toString());
				
				strUserName=jsonObject2.getString("username").toString();
				strUserDh=jsonObject2.getString("userlxdh").toString();
				strUserTx=jsonObject2.getString("usertx").toString();
				strPcRs=jsonObject2.getString("rs").toString();
				strZfJe=jsonObject2.getString("zfje").toString();
				
				strSzSj=jsonObject2.getString("qrzfsj").toString();
				// Slashes in both time strings become dashes, so "1/2/3" reaches the item as
				// "1-2-3".
				strSzSj=strSzSj.replace("/", "-");
				
				strYzSj=jsonObject2.getString("zfsj").toString();
				strYzSj=strYzSj.replace("/", "-");
				
				strUserBz=jsonObject2.getString("pcly").toString();
				Iyhid=Integer.valueOf(jsonObject2.getString("yhid").toString());
				// Only wykk is checked for empty text, which maps to 0. bpcid, zfzt, yhid and zt
				// are parsed directly, so empty or non-numeric text there throws
				// NumberFormatException, which is not among the caught exceptions.
				if (jsonObject2.getString("wykk").toString().equals(""))
				{
					Dwywdb=0;
				}
				else
				{
					Dwywdb=Double.valueOf(jsonObject2.getString("wykk").toString());
				}
				
				Iz=Integer.valueOf(jsonObject2.getString("zt").toString());
				
				 // Order follows the Item_PcUserView constructor: zfsj (strYzSj) is passed before
				 // qrzfsj (strSzSj), then zfzt, bpcid, zt, wykk and yhid.
				 item= new Item_PcUserView(strUserName, strUserTx, strUserDh,
						strPcRs, strZfJe, strYzSj, strSzSj, strUserBz,Izt, Iid, Iz,Dwywdb,Iyhid);
				 XlInfo.add(item);
				
			}

            //将返回码发送给主函数
            Message m = new Message();
            // The caller-chosen index is the success code, so its Handler can match this reply to
            // this request.
            m.what=xindex;  
            mHandler.sendMessage(m); 
			
		} 
		catch (IOException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace(); 
			//将返回码发送给主函数
            Message m = new Message();
            // Every caught failure sends the same 99. Rows appended before a JSON failure partway
            // through the loop stay in XlInfo.
            m.what=99;  
            mHandler.sendMessage(m); 

		} 
		catch (XmlPullParserException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace(); 
			//将返回码发送给主函数
            Message m = new Message();
            m.what=99;  
            mHandler.sendMessage(m); 
		}
		catch (JSONException e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace(); 
			//将返回码发送给主函数
            Message m = new Message();
            m.what=99;  
            mHandler.sendMessage(m); 
		}
	}

}
