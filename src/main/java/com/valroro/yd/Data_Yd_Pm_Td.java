/*
 * Fetches one page of team ranking rows from the TY_Sel_Exc SOAP operation on a background thread
 * and builds an Item_YdPm_Td from each JSON row. The constructor fixes the user, Ilx, page and
 * type, and run() sends a procedure call text, parses the rows array into xInfo and then posts a
 * Message (what = xIndex, obj = this) to the given Handler. Read getLc() only after that message.
 */
package com.valroro.yd;

import android.content.Context;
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

public class Data_Yd_Pm_Td extends Thread{
	public Handler mHandler=new Handler();
	
	private String strWhe;
	private String strSex="";
	
	private ArrayList<Item_YdPm_Td> xInfo=new ArrayList<Item_YdPm_Td>();
	private Item_YdPm_Td xItem;
	private Context Con;
	private String strTdMc;
	private String strTdBh;
	private String strTdRs;
	
	private int Igls;
	private int Ipm;
	
	
	private long Uid;
	private int Ilx;
	private int Itype;
	private int xIndex;
	private int Ipage;
	private int Iuserid;

	
	/**
	 * A VType of 0 selects Pro_YdNs_SportRanking_MyTd; any other value selects the _Jb procedure
	 * with the same arguments.
	 */
	public Data_Yd_Pm_Td(long VUid, int VLx, Handler VHand,int VIndex,int VPage,int VType) 
	{ 
		this.Uid = VUid;
		this.Ilx=VLx;
		this.Itype=VType;
		this.mHandler=VHand;
		this.xIndex=VIndex;
		this.Ipage=VPage;
	}
	public ArrayList<Item_YdPm_Td> getLc(){
		return xInfo;
	}
	public void run(){
		super.run();
		String METHOD_NAME="TY_Sel_Exc";
		SoapObject rpc = new SoapObject("SERVICE_NS", METHOD_NAME); 
		if (Itype==0)
		{
		  // With Uid 42, Ilx 1 and Ipage 2 the text is Pro_YdNs_SportRanking_MyTd 42,1,100,2,''
		  // with a literal 100 and an empty string as the last argument.
		  rpc.addProperty("tabname", "Pro_YdNs_SportRanking_MyTd "+String.valueOf(Uid)+","+String.valueOf(Ilx)+",100,"+
				 String.valueOf(Ipage) + ",''"); 
		}
		else
		{
		  rpc.addProperty("tabname", "Pro_YdNs_SportRanking_MyTd_Jb "+String.valueOf(Uid)+","+String.valueOf(Ilx)+",100,"+
					 String.valueOf(Ipage) + ",''");		
		}
	    rpc.addProperty("key", "YOUR_SERVICE_KEY");    
		
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);			    
			 
        envelope.bodyOut = rpc;
        envelope.dotNet = true;//设置是否调用的是.Net开发的Webservice    
        envelope.setOutputSoapObject(rpc); 
			    
        HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");    
			    
        try {    
        	String rtn="SERVICE_NS/TY_Sel_Exc";
        	ht.call(rtn, envelope);
        	SoapObject result = (SoapObject) envelope.bodyIn;
       	                	
        	String p=result.getProperty(0).toString();
        	JSONObject ScoreResultjsonObj = new JSONObject(p);    	
			JSONArray auArray =ScoreResultjsonObj.getJSONArray("rows");			
			
		    	for (int ii=0;ii<auArray.length();ii++)
		    	{	      	  
		      	  JSONObject vsver2=auArray.getJSONObject(ii);
			      
		      	  // tdmc, tdbh and tdrs are kept as text exactly as returned.
		      	  strTdMc=vsver2.getString("tdmc").toString();
		      	  strTdBh=vsver2.getString("tdbh").toString();
		      	  strTdRs=vsver2.getString("tdrs").toString();
		      	  // ranking and gls are parsed with Integer.valueOf, so they must hold integer
		      	  // text such as 3.
		      	  Ipm=Integer.valueOf(vsver2.getString("ranking").toString());
		      	  Igls=Integer.valueOf(vsver2.getString("gls").toString());
		      	  xItem=new Item_YdPm_Td(strTdMc,strTdBh,strTdRs,Ipm,Igls);     	
		      	  xInfo.add(xItem);		      	  
		      	  
		    	}
		    
        	 
         // Posted only after all rows of the page are in xInfo.
         Message xMsg=new Message();	
         xMsg.what = xIndex;  // 标识一个消息
         xMsg.obj = this;
         mHandler.sendMessage(xMsg);
          } catch (IOException e) {  
              // The IOException, XmlPullParserException and JSONException handlers send the same
              // message as success, so only the size of getLc() shows that the request failed.
              Message xMsg=new Message();	
              xMsg.what = xIndex;  // 标识一个消息
              xMsg.obj = this;
              mHandler.sendMessage(xMsg);
    
         }catch (XmlPullParserException e) {  
             Message xMsg=new Message();	
             xMsg.what = xIndex;  // 标识一个消息
             xMsg.obj = this;
             mHandler.sendMessage(xMsg);
    
        } catch (JSONException e) {
        	Message xMsg=new Message();	
	        xMsg.what = xIndex;  // 标识一个消息
	        xMsg.obj = this;
	        mHandler.sendMessage(xMsg);
			}	            
    }

}
