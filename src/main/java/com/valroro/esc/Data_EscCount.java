/*
 * Fetches, on a background thread, three counts of one user's listing records, one each for status
 * 0, 1 and 2, from a generic table-select SOAP service. run() builds a one-row query whose column
 * list embeds three count subqueries. It parses the JSON reply and stores the counts in fields
 * before posting xindex to the Handler; network or parse errors post 99 instead. Read the getters
 * only after the Handler receives xindex, because the fields stay 0 until then.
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

public class Data_EscCount extends Thread 
{
	 private Context Con;
	 private long UserId;
	 public Handler mHandler = new Handler(); 
	 private int xindex;
	 private int Idqsl;
	 private int Ilssl;
	 private int Iyscl;
	 
	 public Data_EscCount(Context Con,long Uid,Handler mHandler,int index)
	 {
		 this.Con=Con;
		 this.UserId=Uid;
		 this.mHandler=mHandler;
		 this.xindex=index;
	 }
	 
	 public int getIdqsl()
	 {
		 return this.Idqsl;
	 }
	 
	 public int getIlssl()
	 {
		 return this.Ilssl;
	 }
	 
	 public int getIyscl()
	 {
		 return this.Iyscl;
	 }
	 
	 @Override
	 public void run()
	 {
		 super.run();
		
		 SoapObject rpc = new SoapObject("HYT_JYAC","TY_Select");
		 rpc.addProperty("tabName", "user_serv_esc");
		 // Each subquery counts this user's rows at one zt value. With UserId 5 the first reads
		 // "where yhid=5 and zt=0) as dqsl". Every returned row carries the same three counts, so
		 // one row is enough.
		 rpc.addProperty("zd", "escid,(select count(*) from user_serv_esc where yhid="+String.valueOf(this.UserId)+" and zt=0) as dqsl,(select count(*) from user_serv_esc where yhid="+String.valueOf(this.UserId)+" and zt=1) as lssl,(select count(*) from user_serv_esc where yhid="+String.valueOf(this.UserId)+" and zt=2) as yscl");
		 rpc.addProperty("px", "escid");
		 // size 1 and page 1 ask for a single row. The strWhere clause needs some row with escid>0
		 // to exist in the table, or rows comes back empty.
		 rpc.addProperty("size", "1");
		 rpc.addProperty("page", "1");
		 rpc.addProperty("strWhere","and escid>0");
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

				// If rows is empty, the loop does nothing and the counts stay 0, yet the success
				// code is still sent. If several rows arrive, the last one wins.
				for (int i = 0; i < nameList.length(); i++) 
				{

					JSONObject x_jsonObj = nameList.getJSONObject(i);
										
					// The service returns the counts as strings, so Integer.valueOf parses them;
					// "3" becomes 3.
					this.Idqsl=Integer.valueOf(x_jsonObj.getString("dqsl").toString());
					this.Ilssl=Integer.valueOf(x_jsonObj.getString("lssl").toString());
					this.Iyscl=Integer.valueOf(x_jsonObj.getString("yscl").toString());
					
				}
				Message msg = new Message(); 
				 
				msg.what = this.xindex; 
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
