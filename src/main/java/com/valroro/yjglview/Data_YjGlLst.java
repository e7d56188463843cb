/*
 * A background thread that asks the SOAP service's TY_Select operation for one page of up to ten
 * rows, filtered by type and an optional name search, and turns the JSON "rows" array into
 * Item_YjGlView objects. The caller builds it with the user id, a Handler, a message code, the
 * type, the search text and the page, then calls start(). On success the Handler gets a message
 * whose what is that code and whose obj is this thread, so getWzInfo and getIcount can read the
 * results. On an IO, XML or JSON failure it sends what 99 with no obj. The other fields only hold
 * the row being parsed while each item is built.
 */
package com.valroro.yjglview;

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

public class Data_YjGlLst extends Thread {

	public Handler mHandler = new Handler();
	private String strUserName;
	private String strUserTx;
	private String strFbSj;
	private String StrYjMc;
	private String strYjLx;
	private String strYjWf;
	private String strYjZp;

	private String strYjJj;
	private int Iyhid;
	private int Iyjid;
	private int Iyjzt;
	private int xindex;
	
	/**
	 * Reset to 0 before parsing and raised once per row, so after the message it equals the size
	 * of the "rows" array. It is written on the worker thread and read through getIcount.
	 */
	private int ICount=0;
	
	private int Ihylx,Isfsc,Isftj,Icysl,Icyts,Irjfy,Idjsl,Idzsl;
	private int Iplsl;
	private String strPlUserName;
	private String strPlUserTx;
	private String strPlNr;
	private String strPlRq;
	
	
	private String strType,strSerach;
	private int Ipage;
	private  int IviewTj;
	private long Uid;
	public int getIcount(){
		return ICount;
	}
	
	private Item_YjGlView item;
	/**
	 * Filled on the worker thread and returned as the same list by getWzInfo, so it is complete
	 * only once the success message has been sent.
	 */
	private ArrayList<Item_YjGlView> YjInfo = new ArrayList<Item_YjGlView>();
	public ArrayList<Item_YjGlView> getWzInfo() {
		return YjInfo;
	}

	/**
	 * Only stores the arguments; no request is made until start() runs run() on the new thread.
	 */
	public Data_YjGlLst(long Uid, Handler handler, int index, String Type,String serach, int iviewTj, int page) {
		this.strType=Type;
		this.mHandler = handler;
		this.xindex = index;
		this.strSerach=serach;
		IviewTj=iviewTj;
		Ipage=page;
		this.Uid=Uid;
	}

	@Override
	public void run() {
		super.run();
		
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select");
		// The user id goes inside the table-function text, so a Uid of 42 sends
		// "fn_cy_gl_one(42)".
		request.addProperty("tabName", "fn_cy_gl_one("+String.valueOf(Uid)+")");		
		// Every key read from a row below must appear in this column list. A missing key makes
		// getString throw JSONException, and the whole page is then reported as failure 99.
		request.addProperty("zd", "id,cymc,cfrq,yhid,ywts," +
				"cyfy,cylb,cywf,djsl,dzsl," +
				"sftj,zt,username,usertx,hylx,issc," +
				"plsl,plrid,plrname,plrtx,plsj,plnr," +
				"cynr,tpdz");
		request.addProperty("px", "id");
		request.addProperty("size", "10");
		request.addProperty("page",Ipage);
		// quotes in the type and search text are doubled so they stay inside the SQL literal
		String strTypeLit = strType.replace("'", "''");
		// Callers pass "" for no search; null throws before any request is sent. A search of a'b
		// adds " and cymc like '%a''b%'" after the type filter.
		if (strSerach.equals("")){
			request.addProperty("strWhere", " and zt=1 and shzt=1 and cylb='"+strTypeLit+"'");
		}else{
			request.addProperty("strWhere", " and zt=1 and shzt=1 and cylb='"+strTypeLit+"' and cymc like '%"+strSerach.replace("'", "''")+"%'");
		}

		request.addProperty("getcount","false");
		request.addProperty("order","true");
		request.addProperty("key", "WEB_KEY_PLACEHOLDER");
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransportSE = new HttpTransportSE("http://soap.service.example:8765");
		try {
			String strSop="HYT_JYAC/TY_Select";
			httpTransportSE.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			
			// The first property of the response body is the JSON text, which must hold a "rows"
			// array.
			String StrResult=object.getProperty(0).toString();
			
			ICount = 0;
			JSONObject myjsonobject = new JSONObject(StrResult);myjsonobject.length();
			
			JSONArray jsonArray = myjsonobject.getJSONArray("rows"); 
			for(int i = 0 ; i < jsonArray.length(); i++){ 
				ICount+=1;
			   JSONObject twoLayerObject = jsonArray.getJSONObject(i); 
				
				strUserName=twoLayerObject.getString("username").toString();
				strUserTx=twoLayerObject.getString("usertx").toString();
				strFbSj=twoLayerObject.getString("cfrq").toString();
				StrYjMc=twoLayerObject.getString("cymc").toString();
				strYjLx=twoLayerObject.getString("cylb").toString();
				strYjWf=twoLayerObject.getString("cywf").toString();
				strYjZp=twoLayerObject.getString("tpdz").toString();
				// These ids and counts are parsed without the empty-string check used further
				// down, so a blank or non-numeric value throws NumberFormatException, which none
				// of the catch blocks below handle.
				Iyhid=Integer.parseInt(twoLayerObject.getString("yhid"));
				Iyjid=Integer.parseInt(twoLayerObject.getString("id"));
				Iyjzt=Integer.parseInt(twoLayerObject.getString("zt"));

				Iplsl=Integer.parseInt(twoLayerObject.getString("plsl"));
				strPlUserName=twoLayerObject.getString("plrname").toString();
				strPlUserTx=twoLayerObject.getString("plrtx").toString();
				strPlNr=twoLayerObject.getString("plnr").toString();
				strPlRq=twoLayerObject.getString("plsj").toString();

				Isfsc=Integer.parseInt(twoLayerObject.getString("issc"));
				
				// A blank value counts as 0 and any other value is parsed, so sftj "" gives 0 and
				// "3" gives 3. The same pattern follows for each optional count.
				if (twoLayerObject.getString("sftj").equals("")){
					Isftj=0;
				}else{
					Isftj=Integer.parseInt(twoLayerObject.getString("sftj")) ;
				}

				if (twoLayerObject.getString("hylx").equals("")){
					Ihylx=0;
				}else{
					Ihylx=Integer.parseInt(twoLayerObject.getString("hylx")) ;
				}

				if (twoLayerObject.getString("djsl").equals("")){
					Icysl=0;
				}else{
					Icysl=Integer.parseInt(twoLayerObject.getString("djsl")) ;
				}

				if (twoLayerObject.getString("ywts").equals("")){
					Icyts=0;
				}else{
					Icyts=Integer.parseInt(twoLayerObject.getString("ywts")) ;
				}

				if (twoLayerObject.getString("cyfy").equals("")){
					Irjfy=0;
				}else{
					Irjfy=Integer.parseInt(twoLayerObject.getString("cyfy")) ;
				}

				if (twoLayerObject.getString("dzsl").equals("")){
					Idzsl=0;
				}else{
					Idzsl=Integer.parseInt(twoLayerObject.getString("dzsl")) ;
				}
				if (twoLayerObject.getString("djsl").equals("")){
					Idjsl=0;
				}else{
					Idjsl=Integer.parseInt(twoLayerObject.getString("djsl")) ;
				}

				 
				item=new Item_YjGlView(
						strUserName,strUserTx,strFbSj, 
						StrYjMc,strYjLx,strYjWf, 
						strYjZp,strYjJj,Iyhid, 
						Iyjid,Iyjzt,Ihylx, 
						Isfsc,Isftj,Icysl, 
						Icyts,Irjfy,Idzsl,Iplsl,
						strPlUserName,strPlUserTx,strPlNr,strPlRq,
						Idjsl);
				YjInfo.add(item);
			} 
			// The success message goes out only after every row is in YjInfo, so the handler sees
			// the full page.
			Message message = new Message();
			message.what = xindex;
			message.obj = this;
			mHandler.sendMessage(message);
			

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// Each failure sends what 99 with no obj, so the handler cannot reach this thread's
			// partial list.
			Message message = new Message();
			message.what = 99;
			mHandler.sendMessage(message);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message message = new Message();
			message.what = 99;
			mHandler.sendMessage(message);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message message = new Message();
			message.what = 99;
			mHandler.sendMessage(message);
		}
	}
}
