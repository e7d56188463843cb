/*
 * Loads one page of rows from V_Pc_PcUserFx for a given yhid and pcid through TY_Select, builds an
 * Item_WdPcInfo_Fx for each row, and notifies the caller's Handler. The caller chooses page and
 * size, starts the thread, and reads getXlInfo after its success code arrives. Caught failures
 * send 99. Before each item is built, its avatar path becomes a full address and its time text has
 * slashes turned into dashes.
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

public class Data_WdPcFxLst extends Thread{

	private Context Con;
	/**
	 * Never cleared, so running this object again appends the new rows after the old ones.
	 */
	private ArrayList<Item_WdPcInfo_Fx> XlInfo=new ArrayList<Item_WdPcInfo_Fx>();
	/**
	 * The initializer runs on the constructing thread, which therefore needs a Looper, or the
	 * no-argument Handler constructor throws before the caller's Handler replaces it.
	 */
	public Handler mHandler = new Handler();
	private int xindex;
	private long UserId;
	private Item_WdPcInfo_Fx item;
	private int IbpcId;
	private int Iid,Ifxuserid;
	private String strFxUserDh,strFxUserName,strFxSj,strFxUserTx;
	private int ICount;
	/**
	 * Isize and Ipage are sent as text, so a size of 10 and a page of 2 go out as "10" and "2".
	 */
	private int Isize;
	private int Ipage;
	
	public Data_WdPcFxLst(Context context,long Uid,int bpcId,Handler mHandler,int index,int page,int size) {
		this.Con=context;
		this.UserId=Uid;
		this.mHandler=mHandler;
		this.xindex=index;
		this.IbpcId=bpcId;
		this.Isize=size;
		this.Ipage=page;
	}
	public ArrayList<Item_WdPcInfo_Fx> getXlInfo(){
       	return XlInfo;
    }
	
	public int getIcount(){
       	return ICount;
    }
	@Override
	public void run() {
		super.run();
		
		SoapObject Request = new SoapObject("HYT_JYAC","TY_Select");//参数之一:命名空间和之一:调用的WebService方法名
		Request.addProperty("tabName", "V_Pc_PcUserFx");//参数1
		Request.addProperty("zd", "pcfxid,username,usertx,userlxdh,fxsj");//参数2
		Request.addProperty("px", "pcfxid");//参数3
		Request.addProperty("size", String.valueOf(Isize));//参数4
		Request.addProperty("page", String.valueOf(Ipage));//参数5
		// Both ids are concatenated into the filter, so Uid 7 with bpcId 42 sends "and yhid=7 and
		// pcid=42".
		Request.addProperty("strWhere","and yhid="+String.valueOf(UserId)+" and pcid="+String.valueOf(IbpcId));
		Request.addProperty("getcount", "false");
		Request.addProperty("order","true");
		Request.addProperty("key","YOUR_SERVICE_KEY");
				
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = Request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transport = new HttpTransportSE("http://soap-service.example:8765");
		try 
		{
			String strSop="HYT_JYAC/TY_Select";
			transport.call(strSop, envelope);

			SoapObject object = (SoapObject) envelope.bodyIn;
			String strDataJson = object.getProperty(0).toString();
			
			ICount=0;
			
			JSONObject jsonObject1=new JSONObject(strDataJson);
            int iRowsLen=jsonObject1.length();
            JSONArray nameArray=jsonObject1.getJSONArray("rows");
            
            for (int iCount=0;iCount<nameArray.length();iCount++)
			{
				JSONObject jsonObject2=nameArray.getJSONObject(iCount);
				// pcfxid is parsed with no empty check, so empty or non-numeric text throws
				// NumberFormatException, which is not among the caught exceptions.
				Iid=Integer.valueOf(jsonObject2.getString("pcfxid").toString());
				strFxUserName=jsonObject2.getString("username").toString();
				strFxUserDh=jsonObject2.getString("userlxdh").toString();
				strFxUserTx=jsonObject2.getString("usertx").toString();
				
				strFxSj=jsonObject2.getString("fxsj").toString();
				// Slashes become dashes, so "1/2/3" reaches the item as "1-2-3".
				strFxSj=strFxSj.replace("/", "-");
				
				// A non-empty avatar path is prefixed with the fixed image server base; an empty
				// one is passed on as empty.
				if (!strFxUserTx.equals(""))
				{
					strFxUserTx="http://203.0.113.10:8803/"+strFxUserTx;
				}
				 // Argument order is pcfxid, name, phone, avatar, then time, matching the
				 // Item_WdPcInfo_Fx constructor.
				 item= new Item_WdPcInfo_Fx(Iid, strFxUserName, strFxUserDh,strFxUserTx,strFxSj );
				 XlInfo.add(item);
				
			}

             //将返回码发送给主函数
             Message m = new Message();
             // The caller-chosen index is the success code, sent only after every row of the page
             // is in XlInfo.
             m.what=xindex;  
             mHandler.sendMessage(m); 
			
		} 
		catch (IOException e) 
		{
			e.printStackTrace(); 
			//将返回码发送给主函数
            Message m = new Message();
            // Every caught failure sends 99. Rows added before a JSON failure partway through the
            // loop remain in the list.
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
