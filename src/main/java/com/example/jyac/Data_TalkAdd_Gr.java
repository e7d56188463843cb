/*
 * Runs on its own thread and submits one talk message to the SOAP service. The message carries its
 * type, content, sender Uid, receiver id, DxId, an extra tmp value and a send type. The status
 * field zt is always sent as "0". The outcome goes to mHandler. A reply containing "true" posts
 * what=index, and a negative reply or a network or XML failure posts what=0.
 */
package com.example.jyac;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_TalkAdd_Gr extends Thread{

	 public Handler mHandler=new Handler();
		private long Uid;
		/**
		 * strLxId is declared but never set or sent, so it keeps its empty value.
		 */
		private String strXxLx="",strXxNr="",strJsrId="",strLxId="",strDxId="",strTmp="";
	    private int xindex;
	    private String strFsLx="";
	   
		
		/**
		 * The arguments map to request fields in this way: strXxLx goes to XxLx, strXxNr to XxNr,
		 * strJsrId to JsrID, strDxId to DxId, strTmp to tmp and StrFslx to FsLx. Uid is the
		 * sender, FsrId.
		 */
		public Data_TalkAdd_Gr(long Uid,String strXxLx,String strXxNr,String strJsrId,String strDxId,String strTmp,String StrFslx,Handler mHandler,int index)
		{
		 	 this.strXxLx=strXxLx;
			 this.mHandler=mHandler;
			 this.Uid=Uid;
			 this.strXxNr=strXxNr;
			 this.strJsrId=strJsrId;
			 this.strDxId=strDxId;
			 this.strTmp=strTmp;
			 this.xindex=index;
			 this.strFsLx=StrFslx;
		}
		
		@Override
		public void run() {
			super.run();
			String WebService_Url="HYT_JYAC/Ins_Talk";

			SoapObject aRequest=new SoapObject("HYT_JYAC","Ins_Talk");  
					aRequest.addProperty("XxLx",strXxLx);    
				    aRequest.addProperty("XxNr",strXxNr);
				    // Only Uid is converted with String.valueOf. The other values are sent exactly
				    // as the caller passed them.
				    aRequest.addProperty("FsrId",String.valueOf(Uid));
				    aRequest.addProperty("JsrID",strJsrId);
				    aRequest.addProperty("zt","0");
				    aRequest.addProperty("DxId",strDxId);
				    aRequest.addProperty("tmp",strTmp); 
				    aRequest.addProperty("FsLx",strFsLx); 
				    aRequest.addProperty("key","JYAC");
					SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);  
					envelope.bodyOut=aRequest;  
					envelope.dotNet=true;  
					//之后，我们将其按照SOAP消息的格式设置到envelope里面。
				
					envelope.setOutputSoapObject(aRequest);  
					HttpTransportSE ht=new HttpTransportSE("http://ws.example:8765" ); 
			  	 
						try 
						{
						
						    ht.call(WebService_Url, envelope); 
						    SoapObject xJD=(SoapObject)envelope.bodyIn;
					        String rpcResult=xJD.getProperty(0).toString();	
						    // This is a substring test, so any reply containing "true" is taken as
						    // success.
						    if ( rpcResult.indexOf("true")>=0)
							{
								    Message msg=new Message();
						        	    msg.what=xindex;
						        	    mHandler.sendMessage(msg);
							}
						else
							{
								{
									    Message msg=new Message();
						            	msg.what=0;
						            	mHandler.sendMessage(msg);
								}
							}	 	                                
						
						} catch (IOException e) {  
						   // Failure carries no detail. It is reported as what=0, the same code as
						   // a negative reply.
						   System.out.println(e.getMessage());
						   e.printStackTrace(); 
                           {
						        Message msg=new Message();
			            		msg.what=0;
			            		mHandler.sendMessage(msg);
					          }	
					
						} catch (XmlPullParserException e) 
						{  
						   e.printStackTrace();
						  {
						      Message msg=new Message();
		            		  msg.what=0;
		            		  mHandler.sendMessage(msg);
						   }
					
						}
		}
}
