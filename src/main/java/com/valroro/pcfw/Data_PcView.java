/*
 * Loads the record for one pcid from the TY_Select SOAP method, optionally after a delay, and
 * turns each returned row into an Item_PcFw. Each item carries text fields, two LatLng points and
 * derived money totals. The caller passes its Handler and a success code, starts the thread, and
 * reads getXlInfo when that code arrives. Caught network, SOAP or JSON failures send 99. For every
 * row, the shared parse fields are reset, filled from the JSON, combined into totals, and one item
 * is appended.
 */
package com.valroro.pcfw;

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

public class Data_PcView extends Thread{

	private Context Con;
	private ArrayList<Item_PcFw> XlInfo=new ArrayList<Item_PcFw>();
	/**
	 * The initializer runs on the constructing thread, so the object must be built on a thread
	 * with a Looper, or the no-argument Handler constructor throws before the caller's Handler
	 * replaces it.
	 */
	public Handler mHandler = new Handler();
	private int xindex;
	private int Iid;//拼车ID
	private Item_PcFw item;
	private long Userid;
	
	private String strCfSj,strFcDd,strDdDd,strQzCs,strBz,strDdSj,strFbSj;
	private int Ipczt,Izt,Ixlid;
	private int Ilc;
	private int Ipcid;
	private int Iclid;
	private int Iyprs,Isfdp,Izpks,Isyzw;
	private double x,y,Dpcfy,Dpcsr,Dsxf,Dsjsr,Dwykk;
	private String strUserName,strUserTx,strUserDh,strUserCh;
	private LatLng Lg_cfdd,Lg_dddd;
	private int ICount;
	/**
	 * The delay in milliseconds slept before the request; zero or a negative value skips the wait.
	 */
	private int Isc;
	
	
	public Data_PcView(Context Con,int Iid,long UserId,Handler mHandler,int index,int isc) {
		this.Con=Con;
		this.Iid=Iid;
		this.mHandler=mHandler;
		this.xindex=index;
		this.Userid=UserId;
		this.Isc=isc;
	}
	
	/**
	 * Returns the live list rather than a copy, so it should be read after the success message,
	 * when every row has been appended.
	 */
	public ArrayList<Item_PcFw> getXlInfo(){
       	return XlInfo;
    }
	
	public int getIcount(){
       	return ICount;
    }
	@Override
	public void run() {
		super.run();
		
		try 
		{
		// Sleeping inside the try routes an interrupt during the delay to the InterruptedException
		// catch below, and the request is then never made.
		if (Isc>0){
			Thread.sleep(Isc);}
		
		SoapObject Request = new SoapObject("HYT_JYAC","TY_Select");//参数之一:命名空间和之一:调用的WebService方法名
		// The user id is inlined into the table expression, so Userid 7 queries
		// FN_User_Serv_Pc(7).
		Request.addProperty("tabName", "FN_User_Serv_Pc("+String.valueOf(Userid)+")");//参数1
		Request.addProperty("zd", "sfdp,cfcs,ddcs,username,userlxdh,usertx,userch,pcid,yhid,clid,fcsj,ddsj,fcdz,dddz,pcrs,syrs,pcfy,pcbz,pczt,fbsj,fcx,fcy,ddx,ddy,ccbfb,ccje,wykk,yjlc,fwpjf,xypf,czpf,yprs,zt,xlid");//参数2
		Request.addProperty("px", "fbsj");//参数3
		// At most five rows come back, all matching the single pcid in strWhere.
		Request.addProperty("size", "5");//参数4
		Request.addProperty("page", "1");//参数5
		Request.addProperty("strWhere","and pcid="+String.valueOf(Iid));
		Request.addProperty("getcount", "false");
		Request.addProperty("order","true");
		Request.addProperty("key","YOUR_SERVICE_KEY");
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = Request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transport = new HttpTransportSE("http://soap-service.example:8765");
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
            	// Row values live in fields shared across iterations, so each row starts from
            	// these empty defaults.
            	Ipcid=0;Ipczt=0;Iyprs=0;
				strUserName="";strUserTx="";strUserDh="";strUserCh="";
				Izpks=0;strQzCs="";Dpcfy=0;strCfSj="";Isyzw=0;Isfdp=0;
				Dpcsr=0;Dsxf=0;Dsjsr=0;strFbSj="";Dwykk=0;
				x=0;y=0;Ilc=0;strFcDd="";strDdDd="";strDdSj="";strBz="";
				Ixlid=0;
				
				JSONObject jsonObject2=nameArray.getJSONObject(iCount);
				Ipcid=Integer.valueOf(jsonObject2.getString("pcid").toString());
				Ipczt=Integer.valueOf(jsonObject2.getString("pczt").toString());
				Ilc=Integer.valueOf(jsonObject2.getString("yjlc").toString());
				Iclid=Integer.valueOf(jsonObject2.getString("clid").toString());

				// Empty coordinate text becomes 0. fcx is the first LatLng argument (latitude) and
				// fcy the second (longitude), so blank fcx and fcy yield (0,0).
				if (jsonObject2.getString("fcx").toString().equals(""))
				{
					x=0;
				}
				else
				{
					x=Double.valueOf(jsonObject2.getString("fcx").toString());
				}

				if (jsonObject2.getString("fcy").toString().equals(""))
				{
					y=0;
				}
				else
				{
					y=Double.valueOf(jsonObject2.getString("fcy").toString());
				}
				// Built now because x and y are reused and overwritten by ddx and ddy just below.
				Lg_cfdd=new LatLng(x, y);
				
				if (jsonObject2.getString("ddx").toString().equals(""))
				{
					x=0;
				}
				else
				{
					x=Double.valueOf(jsonObject2.getString("ddx").toString());
				}

				if (jsonObject2.getString("ddy").toString().equals(""))
				{
					y=0;
				}
				else
				{
					y=Double.valueOf(jsonObject2.getString("ddy").toString());
				}
				Lg_dddd=new LatLng(x, y);			
				
				if (jsonObject2.getString("zt").toString().equals(""))
				{
					Izt=0;
				}
				else
				{
					Izt=Integer.valueOf(jsonObject2.getString("zt").toString());
				}
				
				if (jsonObject2.getString("wykk").toString().equals(""))
				{
					Dwykk=0;
				}
				else
				{
					Dwykk=Double.valueOf(jsonObject2.getString("wykk").toString());
				}

				if (jsonObject2.getString("yprs").toString().equals(""))
				{
					Iyprs=0;
				}
				else
				{
					Iyprs=Integer.valueOf(jsonObject2.getString("yprs").toString());
				}	

				if(jsonObject2.getString("xlid").toString().equals(null)||jsonObject2.getString("xlid").toString().equals("")){
				  Ixlid=0;}
				else{
				  Ixlid=Integer.valueOf(jsonObject2.getString("xlid").toString());}
				
				strFcDd=jsonObject2.getString("fcdz").toString();
				strDdDd=jsonObject2.getString("dddz").toString();
				strDdSj=jsonObject2.getString("ddsj").toString();
				strBz=jsonObject2.getString("pcbz").toString();
				
				strUserName=jsonObject2.getString("username").toString();
				strUserDh=jsonObject2.getString("userlxdh").toString();
				strUserTx=jsonObject2.getString("usertx").toString();
				strUserCh=jsonObject2.getString("userch").toString();
				Izpks=Integer.valueOf(jsonObject2.getString("pcrs").toString());
				// cfcs and ddcs are joined with a dash, so "A" and "B" give "A-B".
				strQzCs=jsonObject2.getString("cfcs").toString()+"-"+jsonObject2.getString("ddcs").toString();
				
				if (jsonObject2.getString("pcfy").toString().equals(""))
				{
					Dpcfy=0;
				}
				else
				{
					Dpcfy=Double.valueOf(jsonObject2.getString("pcfy").toString());
				}	
				
				strCfSj=jsonObject2.getString("fcsj").toString();
				if (jsonObject2.getString("syrs").toString().equals(""))
				{
					Isyzw=0;
				}
				else
				{
					Isyzw=Integer.valueOf(jsonObject2.getString("syrs").toString());
				}	
				// Dpcsr is yprs times pcfy, and Dsjsr subtracts ccje from it. With yprs 3, pcfy
				// 20.0 and ccje "5", Dpcsr is 60.0 and Dsjsr is 55.0. An empty yprs or pcfy counts
				// as 0, but ccje and sfdp have no empty check and throw NumberFormatException on
				// empty text.
				Dpcsr=Iyprs*Dpcfy;
				Dsxf=Double.valueOf(jsonObject2.getString("ccje").toString());
				Dsjsr=Dpcsr-Dsxf;

				strFbSj=jsonObject2.getString("fbsj").toString();
				Isfdp=Integer.valueOf(jsonObject2.getString("sfdp").toString());

				// The fc point goes in as Lg_cfdd after Isyzw, and the dd point as Lg_dddd after
				// Izt; the argument order must match the Item_PcFw constructor exactly.
				item= new Item_PcFw(Ipcid,Ipczt,Iyprs,strUserName,strUserTx,
						strUserDh,strUserCh,Izpks,strQzCs,Dpcfy,strCfSj,Isyzw,Lg_cfdd,
						Dpcsr,Dsxf,Dsjsr,strFbSj,Isfdp,strFcDd,strDdDd,strDdSj,Ilc,strBz,Dwykk,Iclid,Izt,Lg_dddd
						,Ixlid,0);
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
            // Every caught failure sends 99. Rows appended before a JSON failure partway through
            // the loop remain in XlInfo.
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
		catch (InterruptedException e) 
		{
			e.printStackTrace();  
		}
		
	}

}
