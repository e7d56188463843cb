/*
 * Runs as a worker thread that fetches one statistics table over SOAP for the two given ids and
 * builds an Item_Gx_YxPm per JSON row. Each item carries a number text from autonumber and a
 * percentage from dbrs over khrs. The caller starts it and reads getInfo() after its Handler
 * receives a message whose what is the constructor's Index. The same bare message is sent on
 * success and on each caught failure, with nothing logged, so the receiver judges the outcome only
 * by the list. Unlike Data_Gx_WdLsBj, it keeps every row, with no check for an empty id.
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

public class Data_Gx_WdXzBj  extends  Thread{
	/**
	 * The field initializer needs a Looper on the constructing thread; the constructor then swaps
	 * in hlr.
	 */
	public Handler mHandler = new Handler();  
	private  int Iqyid;
	private  int Iuid;
	private  int xIndex;
	
	private  int Itmp;
	private  String  strYxMc;
	private  String  strBh;
	
	private  String  strPm;
	private  String  strZrs;
	private  String  strKhRs;
	private  String  strDqYdRs;
	private  String  strKhGl;
	private  String  strWcGl;
	private  String  strZsGl;
	private  String  strZdGl;
	private  String  strZgl;	
	private  int  Idbrs;
	private  double  Ddbl;
	private  int  Ibjid;
		
	private  Item_Gx_YxPm item;
	private  ArrayList<Item_Gx_YxPm> Arr=new ArrayList<Item_Gx_YxPm>();
	public Data_Gx_WdXzBj(int UId,int QyId,Handler hlr,int Index) {
		Iqyid=QyId;
		Iuid=UId;
		mHandler=hlr;
		xIndex=Index;
	}
	
	public ArrayList<Item_Gx_YxPm> getInfo() {
		return  Arr;
	};
	
	@Override
	public void run() {
		super.run();
		SoapObject request = new SoapObject("HYT_JYAC","TY_Select_Sport");
		//Obtain Json 
		request.addProperty("tabName","IFN_Mine_Ins3_Statistic("+String.valueOf(Iqyid)+","+String.valueOf(Iuid)+")");		
		// Every listed column is read below with getString, so a response that lacks one throws
		// JSONException and ends in the failure message.
		request.addProperty("zd", "ins3name,ranking,autonumber,zrs,khrs,ydrs,averexamgls,averkhgls,mingls,maxgls,khgls,id,dbrs");
		request.addProperty("px", "ranking");
	    request.addProperty("size","500");
	    request.addProperty("page","1");
		request.addProperty("strWhere"," and id>0");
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
			// The first property of the response is JSON text whose rows array is walked in order.
			String StrSon=result.getProperty(0).toString();
			JSONObject jsonObject=new JSONObject(StrSon);
			JSONArray jsonArray=jsonObject.getJSONArray("rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject=jsonArray.getJSONObject(i);
				strYxMc=jsonObject.getString("ins3name").toString();
				strPm=jsonObject.getString("ranking").toString();
				// autonumber is kept as read, even when empty, while the numeric fields below
				// default to 0.
				strBh=jsonObject.getString("autonumber").toString();
				if (strPm.equals("")) {
					strPm="0";
				}
				strZrs=jsonObject.getString("zrs").toString();
				if (strZrs.equals("")) {
					strZrs="0";
				}
				strKhRs=jsonObject.getString("khrs").toString();
				if (strKhRs.equals("")) {
					strKhRs="0";
				}
				strDqYdRs=jsonObject.getString("ydrs").toString();
				if (strDqYdRs.equals("")) {
					strDqYdRs="0";
				}
				strKhGl=jsonObject.getString("averexamgls").toString();
				if (strKhGl.equals("")) {
					strKhGl="0";
				}
				strWcGl=jsonObject.getString("averkhgls").toString();
				if (strWcGl.equals("")) {
					strWcGl="0";
				}
				strZsGl=jsonObject.getString("mingls").toString();
				if (strZsGl.equals("")) {
					strZsGl="0";
				}
				strZdGl=jsonObject.getString("maxgls").toString();
				if (strZdGl.equals("")) {
					strZdGl="0";
				}
				strZgl=jsonObject.getString("khgls").toString();
				if (strZgl.equals("")) {
					strZgl="0";
				}
				
				// An empty dbrs counts as 0; any other value is parsed as an int.
				Idbrs=jsonObject.getString("dbrs").toString().equals("")?0:Integer.valueOf(jsonObject.getString("dbrs").toString());
				if (Idbrs==0) {
					Ddbl=0;
				}else {
					// Checking khrs first keeps the percentage at 0 rather than letting double
					// division by zero produce Infinity.
					if (Integer.valueOf(strKhRs)==0) {
						Ddbl=0;
					}else {
						// For example, dbrs 5 and khrs 20 give 0.25, so Ddbl becomes 25.0; a dbrs
						// or khrs of 0 leaves it at 0.
						Ddbl=Double.valueOf(Idbrs)/Double.valueOf(strKhRs);
						Ddbl=Ddbl*100;
					}
				
				}
												
				// Fields are overwritten for every row, so the item has to be built before the
				// loop moves on.
				Ibjid=Integer.valueOf(jsonObject.getString("id").toString());
				
				item=new Item_Gx_YxPm(strYxMc, strPm, strZrs, strKhRs, strDqYdRs, strKhGl, strWcGl, strZsGl, strZdGl, strZgl,Ibjid,0,strBh,Idbrs,Ddbl);								
				Arr.add(item);
			}
			
			Message  msg = new Message();  
			msg.what = xIndex;  
			mHandler.sendMessage(msg);  
			
		}catch(IOException e){
			// Each failure branch sends the same message as success, with no exception attached
			// and the list left as it was.
			Message  msg = new Message();  
			msg.what = xIndex;  
			mHandler.sendMessage(msg);
		}catch (XmlPullParserException e) {  
			Message  msg = new Message();  
			msg.what = xIndex;  
			mHandler.sendMessage(msg);
		}catch(JSONException e){
			Message  msg = new Message();  
			msg.what = xIndex;  
			mHandler.sendMessage(msg);
		}
	}
}
