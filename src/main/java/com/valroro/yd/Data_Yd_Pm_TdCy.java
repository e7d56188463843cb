/*
 * Runs one SOAP call on its own thread to fetch a page of team-member rankings, turns each
 * returned JSON row into an Item_YdPx and appends it to the list that getLc returns. The caller
 * builds the object with a Handler and an index, starts the thread, and reads getLc once a Message
 * arrives whose what equals that index. The same Message is sent after success and after every
 * caught failure, so only an empty or partly filled list shows that something failed. The list is
 * filled on the worker thread, so it should be read only after that Message arrives.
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

public class Data_Yd_Pm_TdCy extends Thread{
	private Context Con;
	/**
	 * This default Handler is created while the object is being constructed, so construction needs
	 * a thread with a Looper even though the constructor then replaces it with the caller's
	 * Handler.
	 */
	public Handler mHandler  = new Handler();
	private int Ilx,rank,id,Itop,Itype;
	private long Uid;
	private double mileage,Dwcb;
	private String strWhe,strUserName,strUserTx,strCs,strSf,strNr,strLx,strSex;
	private String strTdNo;
	private ArrayList<Item_YdPx> xInfo = new ArrayList<Item_YdPx>();
	private Item_YdPx xItem;
	private int xIndex;
	private int Ipage;
	private int likeCount,Iwdbsl,Ilwsl,followCount,memberType,Ihgsl,Ipcsl,isFollowed,isMember;
	
	public Data_Yd_Pm_TdCy(long wdid,int lx,String tdno,Handler he,int index,int page,int type){
		strSex="";
		// Dwcb is never read from the response, so every item gets 0 for it.
		likeCount=0;Iwdbsl=0;Ilwsl=0;followCount=0;memberType=0;Ihgsl=0;Ipcsl=0;Dwcb=0;isFollowed=0;Itype=0;
		this.Uid=wdid;
		this.Ilx=lx;
		this.Itype=type;
	    this.mHandler=he;
	    this.xIndex=index;
	    this.Ipage=page;
	    this.strTdNo=tdno;
	}
	
	public ArrayList<Item_YdPx> getLc(){
		return xInfo;
	}
	public void run()  {
		super.run();
		SoapObject request; String result="";
		request = new SoapObject("HYT_JYAC", "TY_Sel_Exc");
		//team number goes into a quoted SQL literal, so single quotes are doubled
		String tdNo=String.valueOf(strTdNo).replace("'","''");
        
        // Itype 0 calls the plain procedure and treats gls as a value to divide by 1000; any other
        // value calls the _Jb procedure and keeps gls as it is.
        if (Itype==0){
        	// The call text holds Uid, the quoted team number, Ilx, a page size of 100, Ipage and
        	// an empty string, in that order. For example, Uid 7, team T1, Ilx 1 and page 2 give
        	// "... 7,'T1',1,100,2,''".
        	request.addProperty("tabname","Pro_YdNs_SportRanking_MyTdRy "+String.valueOf(Uid)+",'"+tdNo+"',"+String.valueOf(Ilx)+",100,"+String.valueOf(Ipage)+",''");
        }else{
        	request.addProperty("tabname","Pro_YdNs_SportRanking_MyTdRy_Jb "+String.valueOf(Uid)+",'"+tdNo+"',"+String.valueOf(Ilx)+",100,"+String.valueOf(Ipage)+",''");
        }
        
        request.addProperty("key", "YOUR_SERVICE_KEY");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        envelope.dotNet = true; 
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://sports-service.example:8765");
        try{
        	String strSop="HYT_JYAC/TY_Sel_Exc";
        	 	// The SOAP action is the namespace joined to the method name, and the call blocks
        	 	// this thread until the reply arrives or an IOException is thrown.
        	 	ht.call(strSop, envelope);
                   
    
                SoapObject response = (SoapObject) envelope.bodyIn;
                // The first property of the response body holds the JSON text with its rows array.
                result=response.getProperty(0).toString();
                JSONObject jo=new JSONObject(result);
			    JSONArray ja=jo.getJSONArray("rows");
			    for (int i=0;i<ja.length();i++){
				   JSONObject jc=ja.getJSONObject(i);
				   strUserName=jc.getString("username").toString();
			   	   strSex=jc.getString("userxb").toString();
			   	   strUserTx=jc.getString("usertx").toString();
			   	   if(Itype==0){
			   		   if (jc.getString("gls").toString().equals("")){
				   			mileage=0;
				   		}else{
				   			// For example, gls "12500" gives 12.5 here but 12500.0 in the other
				   			// branch; an empty gls gives 0 in both.
				   			mileage=Double.valueOf(jc.getString("gls").toString())/1000;
				   		}
			   	   }else{
			   		   if (jc.getString("gls").toString().equals("")){
				   			mileage=0;
				   		}else{
				   			mileage=Double.valueOf(jc.getString("gls").toString());
				   		}
			   	   }
			   	   // An empty or non-numeric value in any of these integer columns throws
			   	   // NumberFormatException, which ends the loop at that row; rows already added
			   	   // stay in xInfo.
			   	   id=Integer.valueOf(jc.getString("yhid").toString());
			   	   rank=Integer.valueOf(jc.getString("ranking").toString());
			   	   Itop=Integer.valueOf(jc.getString("istop").toString());
			   	   likeCount=Integer.valueOf(jc.getString("yddz").toString());
			   	   Iwdbsl=Integer.valueOf(jc.getString("zhye").toString());
			   	   Ilwsl=Integer.valueOf(jc.getString("lwsl").toString());
			   	   followCount=Integer.valueOf(jc.getString("gzsl").toString());
			   	   memberType=Integer.valueOf(jc.getString("hylx").toString());
			   	   Ihgsl=Integer.valueOf(jc.getString("hgsl").toString());
			   	   Ipcsl=Integer.valueOf(jc.getString("clsl").toString());
			   	   isFollowed=Integer.valueOf(jc.getString("isgz").toString());
			   	   isMember=Integer.valueOf(jc.getString("ishy").toString());
			   	   strSf=jc.getString("usersf").toString();
			   	   strCs=jc.getString("usercs").toString();
			   	   xItem=new Item_YdPx(strUserName,strUserTx,"","",mileage,rank,0,0,id,"",strSex,likeCount,Iwdbsl,Ilwsl,Itop,followCount,memberType,Ihgsl,Ipcsl,Dwcb,isFollowed,isMember,strSf,strCs);
				   xInfo.add(xItem);
			   }
        		Message msg=new Message();
        		// Success sends no argument besides what, so it looks the same as the failure
        		// Messages below.
        		msg.what=xIndex;
        		mHandler.sendMessage(msg);
			
				
        }catch(IOException e){
        	Message msg=new Message();
    		msg.what=xIndex;
    		mHandler.sendMessage(msg);
        }
        catch(XmlPullParserException e){
        	Message msg=new Message();
    		msg.what=xIndex;
    		mHandler.sendMessage(msg);
        }catch(JSONException | NumberFormatException e){
        	Message msg=new Message();
    		msg.what=xIndex;
    		mHandler.sendMessage(msg);
        }
	}
}
