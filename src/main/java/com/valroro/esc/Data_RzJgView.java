/*
 * Looks up one organization by its exact name through the generic table-select SOAP service. It
 * keeps the organization's name, intro, contact person, phone, address and fjdz value for the
 * caller. run() requests a single matching row, copies its fields into members, and only then
 * posts xIndex to the Handler; network or parse errors post 99. The getters return null until that
 * message arrives. They stay null when no row matches, because an empty result still counts as
 * success.
 */
package com.valroro.esc;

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

public class Data_RzJgView extends Thread
{
	 private Context Con;
	 public Handler mHandler = new Handler(); 
	 private int xIndex;
	 private String strJgMc;
	 private String strJgJj;
	 
	 private String strJgLxR;
	 private String strJgLxDh;
	 private String strJgDz;
	 
	 private String strZp;
	 private String strDwMc;
	  
	 /**
	  * Only the name is stored here; the query is built in run() after start() is called.
	  */
	 public Data_RzJgView(String strDwMc,Handler mHandler,int xIndex)
	 {
		 this.mHandler=mHandler;
		 this.xIndex=xIndex;
		 this.strDwMc=strDwMc;
	 }
	
	 public String getStrJgMc()
	 {
		 return this.strJgMc;
	 }
	 
	 public String getStrJgJj()
	 {
		 return this.strJgJj;
	 }
	 
	 public String getStrJgLxr()
	 {
		 return this.strJgLxR;
	 }
	 
	 public String getStrJgLxDh()
	 {
		 return this.strJgLxDh;
	 }
	 
	 public String getStrJgDz()
	 {
		 return this.strJgDz;
	 }
	 
	 /**
	  * Returns the fjdz column of the matched row.
	  */
	 public String getStrJgZp()
	 {
		 return this.strZp;
	 }
	 
	 
	 @Override
	 public void run()
	 {
		 super.run();
		
		 SoapObject rpc = new SoapObject("HYT_JYAC","TY_Select");
		 rpc.addProperty("tabName", "V_User_Serv_Esc_RzDwXx_All");
		 rpc.addProperty("zd", "dwmc,lxr,lxdh,gsdz,dwbm,x,y,dwjj,fjdz");
		 rpc.addProperty("px", "dwmc");
		 rpc.addProperty("size", "1");
		 rpc.addProperty("page", "1");
		 // single quotes are doubled so the name cannot break out of the SQL literal
		 rpc.addProperty("strWhere","and dwmc='"+String.valueOf(this.strDwMc).replace("'", "''")+"'");
		 rpc.addProperty("getcount", "false");
		 rpc.addProperty("order", "true");
		 
		 rpc.addProperty("key","YOUR_SERVICE_KEY");
		 
	     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	     
	     envelope.bodyOut = rpc;
		 // 设置与.NET提供的WebService保持较好的兼容性
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(rpc);
		 HttpTransportSE httpTransportSE = new HttpTransportSE("http://soap-service.example:8765");
		 
		 try
		 {
        	 String strSop ="HYT_JYAC/TY_Select";
        	 
			 httpTransportSE.call(strSop, envelope);
			 
			 SoapObject object  = (SoapObject) envelope.bodyIn;
				Object obj = object.getProperty(0); 
				
                String strReturn=obj.toString();
				
                JSONObject jsonObj = new JSONObject(strReturn);
				
				
				jsonObj.length();
				
				JSONArray nameList = jsonObj.getJSONArray("rows");

				// With size 1 at most one row is expected. If more arrive, each overwrites the
				// fields and the last one wins.
				for (int i = 0; i < nameList.length(); i++) 
				{

					JSONObject x_jsonObj = nameList.getJSONObject(i);
										
					// getString throws JSONException when a column is absent. The fields already
					// assigned then stay set, and 99 is sent.
					this.strJgMc=x_jsonObj.getString("dwmc").toString();
					this.strJgJj=x_jsonObj.getString("dwjj").toString();
					this.strJgLxR=x_jsonObj.getString("lxr").toString();
					this.strJgLxDh=x_jsonObj.getString("lxdh").toString();
					this.strJgDz=x_jsonObj.getString("gsdz").toString();
					this.strZp=x_jsonObj.getString("fjdz").toString();
				}
				
				
				Message msg = new Message(); 
				 
				msg.what = this.xIndex; 
				mHandler.sendMessage(msg); 
				
				 
		   	} 
			catch (IOException e) 
		   	{
			   	System.out.println(e.getMessage());
		    	e.printStackTrace();
			    Message msg = new Message(); 
				 
				msg.what = 99; 
				mHandler.sendMessage(msg); 
			    
			} 
			catch (XmlPullParserException e) 
			{
				System.out.println(e.getMessage());
				e.printStackTrace();
				Message msg = new Message(); 
				 
				msg.what = 99; 
				mHandler.sendMessage(msg); 
			} 
		    catch (JSONException e) 
		    {
		    	System.out.println(e.getMessage());
				e.printStackTrace();
				Message msg = new Message(); 
				 
				msg.what = 99; 
				mHandler.sendMessage(msg); 
			}
	
	 }

}
