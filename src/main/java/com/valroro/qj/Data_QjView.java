/*
 * Reads, on its own thread, the first v_qj_hyqj record for the given yhid ordered by qjsj, and
 * keeps its time, text, user name, phone, usertx, id and dqx/dqy coordinates in fields. The caller
 * starts it and, on the message with its chosen code, reads the getters. Code 99 covers every
 * failure, because the last catch takes any Exception. The fields start as empty strings and zero,
 * so when no row matches the message still carries the success code and getIqjid returns 0, which
 * is how that case can be told apart.
 */
package com.valroro.qj;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

@TargetApi(Build.VERSION_CODES.N)
public class Data_QjView extends Thread{
	private String strQsSJ;
	private String strQjNr;
	private String strQjSc;
	private String strQjName;
	private String strQjLxDh;
	private String strQjTx;
	private Context Con;
	private int Iqjid;
	private int Iyhid;
    private double x;
    private double y;
	/**
	 * Both coordinates are 0 when no row was found or when the dqx/dqy text was empty.
	 */
	public double getDx(){
		return this.x;
	}
	public double getDy(){
		return this.y;
	}
	
	/**
	 * Needs a Looper on the constructing thread until the constructor swaps in the caller's
	 * handler.
	 */
	public Handler mHandler=new Handler();
	private int xindex;
	
	public Data_QjView(int Iyhid,Handler mHandler,int index){
		this.strQsSJ="";
		this.strQjNr="";
		this.strQjSc="";
		this.strQjName="";
		this.strQjLxDh="";
		this.strQjTx="";
		this.Iqjid=0;
		this.mHandler=mHandler;
		this.Iyhid=Iyhid;
		this.xindex=index;
	}

    public int getIqjid(){
    	return this.Iqjid;
    }
    public String getstrQsSJ(){
    	return this.strQsSJ;
    }
    public String getstrQjNr(){
    	return this.strQjNr;
    }
    public String getstrQjSc(){
    	return this.strQjSc;
    }
    public String getstrQjName(){
    	return this.strQjName;
    }
    public String getstrQjLxDh(){
    	return this.strQjLxDh;
    }
    public String getstrQjTx(){
    	return this.strQjTx;
    }
	
	
	public void run(){  
		    super.run();  
			//获取webservice命名空间的soapObject对象
		    
		    
		SoapObject soapObject = new SoapObject("HYT_JYAC","TY_Select_With"); 
			//设置查询参数
		    soapObject.addProperty("tabName",
					"v_qj_hyqj");		
			soapObject.addProperty("zd",
					"qjsj,usertx,username,userlxdh,dqx,dqy,qjnr,id");		
			soapObject.addProperty("px",
					"qjsj");		
			// Only one record is requested, so the loop below normally runs at most once; if more
			// rows came back, the last would win, since each pass overwrites the fields.
			soapObject.addProperty("size",
					"1");		
			soapObject.addProperty("page",
					"1");
			// The id is turned into text and appended to a filter that starts with "and".
			soapObject.addProperty("strWhere",
					" and  yhid="+String.valueOf(this.Iyhid));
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
                   strQsSJ=moject2.getString("qjsj").toString();
                   // Slashes in the time text become dashes, e.g. "a/b/c" gives "a-b-c".
                   if(!strQsSJ.equals("")){
                	   strQsSJ=strQsSJ.replace("/", "-"); 
                   }
                   strQjNr=moject2.getString("qjnr").toString();
                   strQjName=moject2.getString("username").toString();
                   strQjLxDh=moject2.getString("userlxdh").toString();
                   strQjTx=moject2.getString("usertx").toString();
                   // A non-numeric id throws NumberFormatException, which the final catch turns
                   // into code 99.
                   Iqjid=Integer.valueOf(moject2.getString("id").toString());
                   // An empty dqx or dqy maps to 0; otherwise the text is parsed as a double, e.g.
                   // "2.5" gives 2.5.
                   if(moject2.getString("dqx").toString().equals("")){
                 	  this.x=0; 
                    }else{
                    x= Double.valueOf(moject2.getString("dqx").toString());
                    }
                    if(moject2.getString("dqy").toString().equals("")){
                    		  this.y=0; 
                    }else{
                       y= Double.valueOf(moject2.getString("dqy").toString());
                    }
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
