/*
 * Background thread that loads one user's records (id, name, remark and date), at most 100 of
 * them, from TY_Select_With into parallel arrays that the getters expose. The caller starts it,
 * waits for what=index on its Handler and then reads the getters, for example to build Adp_YjInfo.
 * Failures send 99 instead.
 */
package com.valroro.yjgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_YjLst extends  Thread{
	/**
	 * These initial 100-slot arrays of nulls and zeros remain only if run fails before replacing
	 * them.
	 */
	private String[] strYjName=new String[100];
	private String[] strYjBz=new String[100];
	private String[] strYjDate=new String[100];
	private int[] IYjId=new int[100];
	private int ICount;
	private int xindex;
	public Handler mHandler = new Handler();
	private Context Con;
	private long UserId;
	private int Itdid;
	
    public Data_YjLst(Context con,long userid,Handler mhandler,int index){
		
		   this.Con=con;
		   this.UserId=userid;
		   this.mHandler=mhandler;
		   this.xindex=index;
   }
     public  String[] getYjName(){
    	    return strYjName;
     }
     public  String[] getYjBz(){
 	    return strYjBz;
  }
     public  int[] getYjId(){
	    return IYjId;
}
     
     public  String[] getStrYjDate(){
 	    return strYjDate;
  }
     
     /**
      * After a successful run this equals the length of every array.
      */
     public int getIcount(){
  	   return ICount;
     }
	@Override
	public void run() {
		super.run();
		 SoapObject soapObject = new SoapObject("HYT_JYAC",
	                "TY_Select_With");
	        soapObject.addProperty("tabName", "User_YjSet");
		    
		    soapObject.addProperty("zd", "yjid,yjname,yjbz,jlrq");
		    soapObject.addProperty("px","yjname");
		    soapObject.addProperty("size", "100");
		    soapObject.addProperty("page", "1");
		    soapObject.addProperty("strWhere","and userid="+UserId);
		    soapObject.addProperty("getcount", "false");
		    soapObject.addProperty("order", "true");
		    soapObject.addProperty("key", "YOUR_SERVICE_KEY");
		    
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);		
	        envelope.bodyOut = soapObject;
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(soapObject);
	        String url="http://webservice.example:8765";//这里输入那个webservice路径
	        
	        HttpTransportSE transport = new HttpTransportSE(url);
	        try {
	        	String strSop="HYT_JYAC/TY_Select_With";
	        	transport.call(strSop, envelope);
	        	SoapObject object = (SoapObject) envelope.bodyIn;	
	        	String strJsonRet=object.getProperty(0).toString();	        	
				this.ICount=0;
				JSONObject jsonob = new JSONObject(strJsonRet);
				jsonob.length();
				JSONArray array = jsonob.getJSONArray("rows");
				// Each array is sized exactly to the rows returned, so 3 rows give length 3 and a
				// list built from them shows no empty trailing rows.
				this.strYjName=new String[array.length()];
				this.strYjBz=new String[array.length()];
				this.strYjDate=new String[array.length()];
				this.IYjId=new int[array.length()];
	        	for (int i = 0; i < array.length(); i++) {
	        		ICount=ICount+1;
	        		JSONObject jsons = array.getJSONObject(i);
	        		this.strYjName[i]=jsons.getString("yjname").toString();
	        		// An empty remark is replaced by a fixed placeholder message, so no row shows
	        		// a blank remark.
	        		if( jsons.getString("yjbz").toString().equals("")){
	        			strYjBz[i]="这小子,忘记填写备注了!";
	        		}else{
	        			strYjBz[i]= jsons.getString("yjbz").toString();
	        		}
	        	    this.strYjDate[i]=jsons.getString("jlrq").toString();
	        	    this.IYjId[i]=Integer.parseInt(jsons.getString("yjid").toString());
	        	}
				// Sent only after every array is filled, so a handler that reads the getters on
				// this message sees complete data.
				Message msg=new Message();
		        	msg.what=xindex;
				    mHandler.sendMessage(msg);			
				return;
			} catch (IOException e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 99;
				mHandler.sendMessage(msg);
			} catch (XmlPullParserException e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 99;
				mHandler.sendMessage(msg);
			} catch (JSONException e1) {
				System.out.println(e1.getMessage());
				e1.printStackTrace();
				Message msg = new Message();
				msg.what = 99;
				mHandler.sendMessage(msg);
			}
			
	}

}
