/*
 * Loads one Note_Sys record by id through the SOAP TY_Select_With call on a worker thread and
 * keeps its xxbt, fbsj, xxnr and ydcs values for the getters. Success posts what equal to the
 * caller's index with no payload, and failures post what=99. run writes the fields on the worker
 * thread, so the getters hold meaningful values only after the success message.
 */
package com.valroro.sys;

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

public class Data_GetSysNr extends Thread {
    /**
     * These stay null, and Ics stays 0, when the query returns no rows, yet the success message is
     * still sent.
     */
    private String strTitle,strRq,strNr;
    private int Ics;
    
    public Handler mHandler = new Handler();
    private Context Con;
    private int xindex;
    private int Iid;

    public Data_GetSysNr(Context Con,Handler mHandler,int index,int Iid){
    	this.Con=Con;
    	this.Iid=Iid;
        this.mHandler=mHandler;
        this.xindex=index;
    }
    
    public String getstrTitle(){
      	    return strTitle;
        }
    
    public String getstrRq(){
    	    return strRq;
      }
    
    public String getstrNr(){
  	    return strNr;
   }
    
    public int  getIcs(){
  	    return Ics;
      }
	
      @Override
      public void run() {
    	super.run();
    	//创建请求对象
    	 SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
    	 //设置调用WebService接口需要传入的参数
         soapObject.addProperty("tabName", "Note_Sys");
         soapObject.addProperty("zd", "id,xxbt,xxnr,fbsj,ydcs");
         soapObject.addProperty("px", "id");
         // Up to 100 rows from the first page are requested, although the id filter narrows the
         // result further.
         soapObject.addProperty("size", "100");
         soapObject.addProperty("page","1");
         // Iid is an int, so the appended filter is always a plain number, e.g. Iid 42 gives "and
         // id=42".
         soapObject.addProperty("strWhere", "and id="+String.valueOf(Iid));
         soapObject.addProperty("getcount", "false");
         soapObject.addProperty("order", "true");
         soapObject.addProperty("key", "JYAC");
         
         //生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
         envelope.bodyOut = soapObject;
         envelope.dotNet = true;
         envelope.setOutputSoapObject(soapObject);

         HttpTransportSE transport = new HttpTransportSE("http://ws.example:8765");	 
         
         try {
             String strSop="HYT_JYAC/TY_Select_With";
        	//调用WebService
             transport.call(strSop , envelope);
             //获取返回的数据
             if (!(envelope.bodyIn instanceof SoapObject)) {
                 throw new IOException("unexpected response");
             }
             SoapObject object = (SoapObject) envelope.bodyIn;
             //获取返回的结果
           String str=object.getProperty(0).toString();
           
           JSONObject jsonObj = new JSONObject(str);//转换为JSON数据
           jsonObj.length();
           JSONArray nameList =jsonObj.getJSONArray("rows"); 
          
           // Each row overwrites the same fields, so if several rows match, only the last one's
           // values remain.
           for(int i = 0; i<nameList.length(); i++){                 
           	JSONObject jsonObject2=nameList.getJSONObject(i);
           	strTitle= jsonObject2.getString("xxbt").toString();
           	strRq= jsonObject2.getString("fbsj").toString();
           	strNr= jsonObject2.getString("xxnr").toString();  	
           	// ydcs is parsed from its string form into an Integer, which is unboxed into Ics.
           	Ics=Integer.valueOf(jsonObject2.getString("ydcs").toString());          	
           }
           
            Message msg = new Message();
            // No payload is attached; the receiver reads the results through the getters of its
            // own reference to this thread.
            msg.what =xindex;
          mHandler.sendMessage(msg);  //向handler传递msg。
          
        } 
        catch (IOException e) {
      	  // Each handler logs and posts what=99; fields set before a JSON error keep their values.
      	  System.out.println(e.getMessage());
      	e.printStackTrace();
      	Message msg = new Message();
          msg.what =99;
        mHandler.sendMessage(msg);  //向handler传递msg。
        } 
        catch (XmlPullParserException e) {
      	  System.out.println(e.getMessage());
      	e.printStackTrace();
      	Message msg = new Message();
          msg.what =99;
        mHandler.sendMessage(msg);  //向handler传递msg。
        }  
        catch (JSONException e) {
      	  System.out.println(e.getMessage());
      	e.printStackTrace();
      	Message msg = new Message();
          msg.what =99;
        mHandler.sendMessage(msg);  //向handler传递msg。
        }   
        }
      }
