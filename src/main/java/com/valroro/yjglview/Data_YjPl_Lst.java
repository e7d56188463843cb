/*
 * A background thread that fetches one page of 20 comment rows from v_cy_pl through
 * TY_Select_With, using a where clause supplied by the caller, and builds a Fx_PlItemData for each
 * row. It does not set message.obj, so the caller must keep its own reference to the thread to
 * call GetItemData. arg1 tells the caller whether more pages may follow, and arg2 carries the
 * first row's cyplid. Any IO, XML or JSON failure sends what 99 instead.
 */
package com.valroro.yjglview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.fxgl.Fx_PlItemData;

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

public class Data_YjPl_Lst extends Thread {

	public Handler mHandler = new Handler();
	
	private Context Con;
	private String strTx;
	private String strUserNc;
	private String strNr;
	private String strRq;
	private int Ifxplid;
	/**
	 * Returned as the same list by GetItemData, and changed only by run(). Its order depends on
	 * ILoad.
	 */
	private ArrayList<Fx_PlItemData> ItemData = new ArrayList<Fx_PlItemData>();
	private Fx_PlItemData entity;
	
	private String strSize;
	private String strWhe;
	private int xindex;
	private int Ipage;
	private int ILoad;
	
	private int ICount=0;
	
	public ArrayList<Fx_PlItemData> GetItemData(){
		return ItemData;
	}
	/**
	 * Whe is sent as the strWhere text exactly as given. iLoad 0 appends the rows, and any other
	 * value puts them at the front.
	 */
	public Data_YjPl_Lst(Context context, Handler handler,int index, int Page,String Size,String Whe,int iLoad){
		Con=context;
		this.mHandler = handler;
		xindex = index;
		this.Ipage=Page;
		strWhe=Whe;
		strSize=Size;
		ILoad=iLoad;
	}
	
	@Override
	public void run(){
		super.run();
		
		SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_With");
		request.addProperty("tabName", "v_cy_pl");
		request.addProperty("zd", "cyplid,cyid,yhid,plzt,plnr,plsj,username,usertx");
		request.addProperty("px", "cyplid");
		request.addProperty("size", "20");
		// The page size is fixed at 20 here, and the arg1 check below depends on that number.
		request.addProperty("page", String.valueOf(Ipage));
		request.addProperty("strWhere", strWhe);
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
			String strSop="HYT_JYAC/TY_Select_With";
			httpTransportSE.call(strSop, envelope);
			SoapObject object = (SoapObject) envelope.bodyIn;
			
			String StrResult=object.getProperty(0).toString();
			
			ICount = 0;
			JSONObject myjsonobject = new JSONObject(StrResult);myjsonobject.length();
			
			JSONArray jsonArray = myjsonobject.getJSONArray("rows"); 
			for(int i = 0 ; i < jsonArray.length(); i++){ 
				ICount+=1;
			   JSONObject twoLayerObject = jsonArray.getJSONObject(i); 
				
				strRq=twoLayerObject.getString("plsj").toString();
				strUserNc=twoLayerObject
						.getString("username").toString();
				strNr=twoLayerObject
						.getString("plnr").toString();
				Ifxplid=Integer.parseInt(twoLayerObject
						.getString("cyplid").toString());
				strTx=twoLayerObject
						.getString("usertx").toString();

				entity = new Fx_PlItemData(Con,strUserNc, strNr, strTx, strRq,  Ifxplid);
				
				// With ILoad 0 rows are appended in response order. Otherwise row i goes to index
				// i, so the new page sits ahead of the existing items in its own order: [A,B] plus
				// rows [X,Y] gives [X,Y,A,B].
				if (ILoad==0){
					ItemData.add(entity);
				}else{
					ItemData.add(i,entity);
				}
			} 
			Message message = new Message();
			message.what = xindex;
			// arg1 is 0 when a full page of 20 arrived, 11 when no rows arrived, and 10 for 1 to
			// 19 rows. For example, 7 rows give 10.
			if (jsonArray.length()==20){
				message.arg1=0;
			}else{
				if (jsonArray.length()==0){
					message.arg1=11;
				}else{
					message.arg1=10;
				}
			}
			// arg2 is the first row's cyplid, or 0 for an empty page. Rows are ordered by cyplid,
			// which lets the caller use it as a marker.
			if(jsonArray.length()>0){
				message.arg2=Integer.parseInt(jsonArray.getJSONObject(0)
						.getString("cyplid").toString());
			}else{
				message.arg2=0;
			}
			mHandler.sendMessage(message);
			

		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// Failure messages leave arg1 and arg2 at 0 and carry no data.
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
