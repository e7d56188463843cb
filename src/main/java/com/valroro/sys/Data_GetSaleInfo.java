/*
 * Fetches one page of up to 10 rows from Ary_ZzFw, filtered to zt=1 and sorted by fwlx, through
 * the same SOAP TY_Select_With call on a worker thread, and turns each JSON row into an
 * Adp_Sale_Item. Success posts a message whose what is the caller's index but with no obj, so the
 * caller must keep its own reference to this thread to call getFwInfo. Failures post what=99. Call
 * start() once and read results only after the success message.
 */
package com.valroro.sys;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_GetSaleInfo extends Thread {
    private Adp_Sale_Item item;	
    /**
     * Written only by run; the success message hands it to the Handler's thread, so read it after
     * that message.
     */
    private ArrayList<Adp_Sale_Item> FwInfo=new ArrayList<Adp_Sale_Item>();
    private int ICount;
    
    private int Ifwno;
    
    private int Ifwid;
    private String strFwMc;
    private String strFwDw;
    private int Idwsl;
    private double Ddwdj;
    private String strBzSm;
    private double Dzk;
    private int Ifwlx;

    
    public Handler mHandler = new Handler();
    private Context Con;
    /**
     * Sent as msg.what on success; 99 is taken by failures, so the caller's index must differ from
     * it.
     */
    private int xindex;
    private int Ipage;
    private int Idlslx;

    public Data_GetSaleInfo(Context Con,Handler mHandler,int index,int page,int Idlslx){
    	this.Con=Con;
        this.mHandler=mHandler;
        this.xindex=index;
        this.Ipage=page;
        this.Idlslx=Idlslx;
    }
    
    public ArrayList<Adp_Sale_Item> getFwInfo(){
  	    return FwInfo;
      }
	
      @Override
      public void run() {
    	super.run();
    	//创建请求对象
    	 SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
    	 //设置调用WebService接口需要传入的参数
         soapObject.addProperty("tabName", "Ary_ZzFw");
         soapObject.addProperty("zd", "zzfwid,zzfwmc,mrsl,zzfwdw,dwsl,dwdj,bzsm,zk,fwlx,fwno");
         soapObject.addProperty("px", "fwlx");
         // Page size here is 10, against 20 for the dealer list.
         soapObject.addProperty("size", "10");
         soapObject.addProperty("page",String.valueOf(Ipage));
         soapObject.addProperty("strWhere", "and zt=1");
         soapObject.addProperty("getcount", "false");
         soapObject.addProperty("order", "false");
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
             if (envelope.bodyIn instanceof SoapFault) {
                 // SoapFault is an IOException in ksoap2, so a server fault rethrown here ends in
                 // the what=99 handler.
                 throw (SoapFault) envelope.bodyIn;
             }
             SoapObject object = (SoapObject) envelope.bodyIn;
             //获取返回的结果
           String str=object.getProperty(0).toString();
           ICount=0;
           
           JSONObject jsonObj = new JSONObject(str);//转换为JSON数据
           jsonObj.length();
           JSONArray nameList =jsonObj.getJSONArray("rows"); 
          
           for(int i = 0; i<nameList.length(); i++){
           	ICount++; 
           	// All row values are reset before parsing so nothing from the previous row carries
           	// over.
           	Ifwid=0;strFwMc="";strFwDw="";Idwsl=0;
           	Ddwdj=0;strBzSm="";Dzk=0;Ifwlx=0;Ifwno=0;
           	
           	JSONObject jsonObject2=nameList.getJSONObject(i);                   
           	strFwMc= jsonObject2.getString("zzfwmc").toString();  			//名称
           	// Numeric columns come back as strings and are parsed: zzfwid, dwsl, fwlx and fwno as
           	// integers, dwdj and zk as doubles, e.g. dwdj "12.5" becomes 12.5.
           	Ifwid=Integer.parseInt(jsonObject2.getString("zzfwid").toString());		//ID         	
           	strFwDw= jsonObject2.getString("zzfwdw").toString();  			//计量单位
           	Idwsl=Integer.valueOf(jsonObject2.getString("dwsl").toString());
           	Ddwdj=Double.parseDouble(jsonObject2.getString("dwdj").toString());
           	strBzSm= jsonObject2.getString("bzsm").toString();
           	Dzk=Double.parseDouble(jsonObject2.getString("zk").toString());
           	Ifwlx=Integer.valueOf(jsonObject2.getString("fwlx").toString());
           	Ifwno=Integer.valueOf(jsonObject2.getString("fwno").toString());
           	
           	// Values are passed in the order id, name, unit, dwsl, dwdj, bzsm, zk, fwlx, fwno.
           	item=new Adp_Sale_Item(Ifwid,strFwMc,strFwDw,Idwsl,Ddwdj,strBzSm,Dzk,Ifwlx,Ifwno);
   	        FwInfo.add(item);
           }	
           
            Message msg = new Message();
            // No obj is attached here, unlike in Data_FwLst_Sys; the receiver identifies this
            // result only by what.
            msg.what =xindex;
          mHandler.sendMessage(msg);  //向handler传递msg。
          
        } 
        catch (IOException e) {
      	  // Each handler logs and posts what=99 with no payload; FwInfo keeps any rows added
      	  // before a JSON error.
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
