/*
 * Runs as a worker thread that queries one of two row sources over SOAP, chosen by lx, and turns
 * each JSON row into an Item_Gx_YxPm holding a name, a number text and the dshnum count. The
 * caller starts it, then reads getInfo() after the Handler gets a message whose what equals the
 * constructor's Index. On success msg.obj is null and the list holds every row. On a caught
 * failure sendFailure empties the list and puts the exception in msg.obj, so the receiver can tell
 * the two cases apart.
 */
package com.valroro.yd;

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

public class Data_Gx_WdShBj  extends  Thread{
	/**
	 * The field initializer needs a Looper on the constructing thread; the constructor then
	 * replaces this Handler with hlr.
	 */
	public Handler mHandler = new Handler();  
	private  int Iqyid;
	private  int Iuid;
	private  int xIndex;
	private  int Iqxid;
	private  int Ilx;
	
	private  int Itmp;
	private  String  strYxMc="";
	
	private  String  strPm="0";
	private  String  strZrs="0";
	/**
	 * run() never reassigns these defaults, so every item gets the text 0 in the slots that follow
	 * the dshnum value.
	 */
	private  String  strKhRs="0";
	private  String  strDqYdRs="0";
	private  String  strKhGl="0";
	private  String  strWcGl="0";
	private  String  strZsGl="0";
	private  String  strZdGl="0";
	private  String  strZgl="0";
	private  int  Ibjid;
		
	private  Item_Gx_YxPm item;
	private  ArrayList<Item_Gx_YxPm> Arr=new ArrayList<Item_Gx_YxPm>();
	public Data_Gx_WdShBj(int UId,int QyId,int Qxid,int lx,Handler hlr,int Index) {
		Iqyid=QyId;
		Iuid=UId;
		mHandler=hlr;
		xIndex=Index;
		Iqxid=Qxid;
		Ilx=lx;
	}
	
	public ArrayList<Item_Gx_YxPm> getInfo() {
		return  Arr;
	};
	
	@Override
	public void run() {
		super.run();
		SoapObject request = new SoapObject("HYT_JYAC","TY_Select_Sport");
		//Obtain Json 
		if (Ilx==0) {
			request.addProperty("tabName","IFN_Mine_Ins3("+String.valueOf(Iqyid)+","+String.valueOf(Iuid)+")");		
			request.addProperty("zd", "iname,cusnumber,autonumber,dshnum,id");
		}else {
			// Any nonzero lx takes this branch. Aliasing cusnumber as autonumber gives both
			// branches the same five columns, so the row parsing below needs no branch of its own.
			request.addProperty("tabName","IFN_Mine_InsUn("+String.valueOf(Iqyid)+","+String.valueOf(Iuid)+")");		
			request.addProperty("zd", "iname,cusnumber,cusnumber as autonumber,dshnum,id");
		}
		request.addProperty("px", "iname");
	    request.addProperty("size","500");
	    request.addProperty("page","1");
		// Only rows with a positive dshnum are requested.
		request.addProperty("strWhere"," and dshnum>0");
		request.addProperty("getcount","false");
	    request.addProperty("order","true");
		request.addProperty("key","YOUR_SERVICE_KEY");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport= new HttpTransportSE("http://service.example:8765");
		try{
			String strSop="HYT_JYAC/TY_Select_Sport";

			transport.call(strSop, envelope);
			SoapObject result = (SoapObject)envelope.bodyIn;
			String StrSon=result.getProperty(0).toString();
			JSONObject jsonObject=new JSONObject(StrSon);
			JSONArray jsonArray=jsonObject.getJSONArray("rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject=jsonArray.getJSONObject(i);
				strYxMc=jsonObject.getString("iname").toString();
				
				// cusnumber is used when it is non-empty, otherwise autonumber. In the lx != 0
				// branch autonumber holds the same value, so an empty cusnumber gives an empty
				// number text.
				if (jsonObject.getString("cusnumber").toString().equals("")) {
					strPm=jsonObject.getString("autonumber").toString();
				}else {
					strPm=jsonObject.getString("cusnumber").toString();
				}
				strZrs=jsonObject.getString("dshnum").toString();
				if (strZrs.equals("")) {
					strZrs="0";
				}
				// The id has no empty check, so its text must parse as an int.
				Ibjid=Integer.valueOf(jsonObject.getString("id").toString());
				item=new Item_Gx_YxPm(strYxMc, strPm, strZrs, strKhRs, strDqYdRs, strKhGl, strWcGl, strZsGl, strZdGl, strZgl,Ibjid,0,"",0,0);								
				Arr.add(item);
			}
			
			Message  msg = new Message();  
			msg.what = xIndex;  
			mHandler.sendMessage(msg);  
			
		}catch(IOException e){
			System.out.println(e.getMessage());
			e.printStackTrace();
			sendFailure(e);
		}catch (XmlPullParserException e) {  
			e.printStackTrace();
			sendFailure(e);
		}catch(JSONException e){
			e.printStackTrace();
			sendFailure(e);
		}
	}

	private void sendFailure(Exception e) {
		// Clearing drops any rows added before the exception, so a failure never hands out a
		// partial list.
		Arr.clear();
		Message msg = new Message();
		msg.what = xIndex;
		msg.obj = e;
		mHandler.sendMessage(msg);
	}
}
