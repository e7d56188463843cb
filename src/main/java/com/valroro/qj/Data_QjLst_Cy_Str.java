/*
 * Collects, on its own thread, the qjhyname of every V_Qj_Cy row whose qjid equals the given id
 * and joins them into one string. After starting it, the caller waits for a message whose what is
 * the index passed in, then reads getstrQjCy. Code 99 reports any failure, since every exception
 * type ends in that branch.
 */
package com.valroro.qj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_QjLst_Cy_Str extends Thread{
	private String strQjCy;
	private Context Con;
	private int Iqjid;

    public String getstrQjCy(){
    	return this.strQjCy;
    }
	
	/**
	 * The initializer needs a Looper on the constructing thread before the constructor swaps in
	 * the caller's handler.
	 */
	public Handler mHandler=new Handler();
	
	private int xindex;
	
	public Data_QjLst_Cy_Str(int Iqjid,Handler mHandler,int index){
		// Starting from "" means the getter never returns null, and an empty result set leaves it
		// empty.
		this.strQjCy="";
		this.mHandler=mHandler;
		this.xindex=index;
		this.Iqjid=Iqjid;
	}
	
	public void run(){  
		    super.run();  
			//获取webservice命名空间的soapObject对象
		    
		SoapObject soapObject = new SoapObject("HYT_JYAC","TY_Select_With"); 
		//设置查询参数
		soapObject.addProperty("tabName",
				"V_Qj_Cy");		
		soapObject.addProperty("zd",
				"qjid,qjhyid,qjhyname,qjhydh,usertx");		
		soapObject.addProperty("px",
				"qjhyname");		
		soapObject.addProperty("size",
				"100");		
		soapObject.addProperty("page",
				"1");
		soapObject.addProperty("strWhere",
				"and qjid="+this.Iqjid);
		soapObject.addProperty("getcount",
				"false");
		soapObject.addProperty("order",
				"true");
		soapObject.addProperty("key",
				"YOUR_API_KEY");
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;//设置envelope对象soapObject
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");// 服务器请求路径
		try {
			String strSop="HYT_JYAC/TY_Select_With";
			transport.call(strSop, envelope);// 调用WebService				
			SoapObject object=( SoapObject)envelope.bodyIn;		
			String strx=object.getProperty(0).toString();
            
			
			JSONObject jObject = new JSONObject(strx);
            int sl=jObject.length(); 
            JSONArray ra=jObject.getJSONArray("rows");
            for(int i=0;i<ra.length();i++){
               JSONObject moject2=ra.getJSONObject(i);
               // Each name is followed by two spaces, so rows "A" and "B" give "A  B  " with a
               // trailing separator; if a failure occurs midway the string keeps the names
               // appended so far.
               strQjCy=strQjCy+moject2.getString("qjhyname").toString()+"  ";
            }
		
			
			Message msga = new Message();  
            msga.what =xindex;  
            mHandler.sendMessage(msga);
            
            
            
            
			
		} catch (IOException e) {
	        Message msga = new Message();    	  
            msga.what = 99;
            mHandler.sendMessage(msga);
		} catch (XmlPullParserException e1) {
	        Message msga = new Message();    	  
            msga.what = 99;
            mHandler.sendMessage(msga);
		}catch (JSONException e) {
	        Message msga = new Message();    	  
            msga.what = 99;
            mHandler.sendMessage(msga);
		}catch (Exception e) {
	        Message msga = new Message();    	  
            msga.what = 99;
            mHandler.sendMessage(msga);
		}

}  
}
