/*
 * Background thread that creates a team through the SOAP method APP_ClTd_Info_A. It sends the
 * creator id, team name, contact name and phone, monitoring flag, remark, type id and trip type.
 * It posts the caller's code when the reply reports success, and 99 otherwise. The caller reads
 * only the message code; no data comes back.
 */
package com.valroro.cltdgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_TdAdd extends Thread  {
		 
			private Context Con;
			public Handler mHandler=new Handler();
			private long Uid;
			private String strTdMc;
			private int xindex;
			private long CreateUserId;
			private String strLxR,strLxDh,strBz,strLxId,strLxXc;
			private int Iwzgx;
		 /**
		  * index is the message code posted on success; 99 is reserved for any failure.
		  */
		 public Data_TdAdd(long Uid,String strTdMc,String strLxR,String strLxDh,long CreateUserId,String strBz,String strLxId,String strLxXc,int Iwzgx,Context Con,Handler mHandler,int index){
			  this.strTdMc= strTdMc;
			  this.mHandler=mHandler;
			  this.Con=Con;
			  this.Uid=Uid;
			  this.CreateUserId=CreateUserId;
			  this.strLxDh=strLxDh;
			  this.strLxR=strLxR;
			  this.strBz=strBz;
			  this.xindex = index;
			  this.strLxId=strLxId;
			  this.strLxXc=strLxXc;
			  this.Iwzgx=Iwzgx;
		 }
		 
		 @Override
		 public void run() {
		  super.run();
		  SoapObject rpc=new SoapObject("HYT_JYAC","APP_ClTd_Info_A");
		  // Uid is sent as the creator id (CjrID). Iwzgx is sent as the monitoring flag yxjk, as
		  // an int rather than text.
		  rpc.addProperty("CjrID", String.valueOf(Uid));
		  rpc.addProperty("TdMc", strTdMc);
		  rpc.addProperty("LxR",strLxR);
		  rpc.addProperty("LxDh",strLxDh);
		  rpc.addProperty("yxjk",Iwzgx);
		  rpc.addProperty("bz",strBz);
		  rpc.addProperty("lxid",strLxId);
		  rpc.addProperty("XcLx",strLxXc);
		  rpc.addProperty("key", "YOUR_API_KEY");

		  SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.bodyOut=rpc;
		  envelope.dotNet=true;
		  envelope.setOutputSoapObject(rpc);
		  HttpTransportSE ht=new HttpTransportSE("http://api.fleet.example:8765");
		  try {
		     String strSop  = "HYT_JYAC/APP_ClTd_Info_A";     
		     ht.call(strSop,envelope);  
		     SoapObject response=(SoapObject)envelope.bodyIn;
		     String st=response.getProperty(0).toString();
		     // Success is a substring test: any reply containing "true" anywhere counts, and any
		     // other reply posts 99.
		     int id=st.indexOf("true");
		     
		     if(id>=0)
		     {
		     Message msg=new Message();
		     msg.what=xindex;
		     mHandler.sendMessage(msg);
		     }
		     else
		     {
		    	 Message msg=new Message();
			     msg.what=99;
			     mHandler.sendMessage(msg);
		     }
		     
		     }
		catch (IOException e) {
		   System.out.println(e.getMessage());
		   e.printStackTrace();
		   Message msg=new Message();
		   msg.what=99;
		   mHandler.sendMessage(msg);
		  } catch (XmlPullParserException e) {
			   e.printStackTrace();
			   Message msg=new Message();
			   msg.what=99;
			   mHandler.sendMessage(msg);
			   
		  }

		 }

		}
