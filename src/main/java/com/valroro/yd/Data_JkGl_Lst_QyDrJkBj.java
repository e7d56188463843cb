/*
 * Runs on a background thread and pages through health-monitoring records for one Iqyid, 20 per
 * page, ordered by jcsj. It keeps rows whose mtype equals Ilx and whose jcsj is on or after the
 * string strRq, mapping each one to an Item_JkGl. The caller starts the thread and waits for a
 * Handler message: xIndex once all rows are added, or 215 after a caught transport, XML or JSON
 * error. getLc() returns the list run() fills, so it is complete only after the success message.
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

public class Data_JkGl_Lst_QyDrJkBj extends Thread {
	  
	  
	  private int Iqyid;
	  private int Ilx;
	  private String strRq;
	  private Context Con;
	   
	  public Handler mHandler = new Handler();
	  private int xIndex;
	  private int Ipage; 
	   
      private int Iid=0;
	  private int Iywlx;
	  private int Iywid;
	  private String strJcR;
	  private String strJcSj;
	  private String strJcLx;
	  private int Ijclx;
	  private float Fjcsj1;
	  private float Fjcsj2;
	  private int   IJcZt;
	  private String strJcSm;
	  private String strJlR;
	  private String strJlSj;
		    
	  private String strWhe;
	  private String strjcrTx="";
	  private String strjcrYx="";
	  private String strjcrBj="";
	  private String strXb="";
	  private Item_JkGl xItem; 
	  private ArrayList<Item_JkGl> xInfo =new ArrayList<Item_JkGl>();
	  
	  /**
	   * No bemid is taken, so the query is not narrowed to a single bemid.
	   */
	  public Data_JkGl_Lst_QyDrJkBj(int oiqy,int oilx,String ostrRq,Handler ohandle,int oIndex,int oIpage)
	  {
		  	Iqyid = oiqy;
		    Ilx=oilx;
		    strRq=ostrRq;
		    mHandler = ohandle;
			xIndex = oIndex;
			Ipage=oIpage;
	  }
	  
	  public ArrayList<Item_JkGl> getLc()
	  {
		  return xInfo;
	  }
	  
	  @Override
	  public void run() {
	    super.run();
		 
		 String tabName = "IFN_HealthMonitor("+ String.valueOf(Iqyid)  + ")";
		 String zd = "id,bemid,bemname,mobjtype,mobjid,mtype,mname,mvala,mvalb,mstate,remarks,jcsj,recorderid,recordername,mobjtypenote,bemsex,bemtx,ins2name,ins3name,jlsj";
		 String time_s = "jcsj";
		  
		 String _page1 = "20";
		 String page = String.valueOf(Ipage);
		  
		 // the date goes into a quoted SQL literal, so single quotes are doubled
		 String strRqSafe = strRq == null ? null : strRq.replace("'", "''");
		 String Strwhere = "" ;
		 // For example, Ilx 4 gives " and  mtype=4 and jcsj>='" followed by strRqSafe and a
		 // closing quote. A null strRq is concatenated as the text null.
		 Strwhere = " and  mtype=" + String.valueOf(Ilx) + " and jcsj>='"+strRqSafe+"'";
		 
		 String getcount = "false";
		 String order = "true";
		 String key = "YOUR_SERVICE_KEY";
		  
		 SoapObject rpc = new SoapObject("HYT_JYAC","TY_Select_Sport");
		     
		 rpc.addProperty("tabName", tabName);
		 rpc.addProperty("zd", zd);
		 rpc.addProperty("px", time_s);
		 rpc.addProperty("size", _page1);
		 rpc.addProperty("page", page);
		 rpc.addProperty("strWhere", Strwhere);
		 rpc.addProperty("getcount", getcount);
		 rpc.addProperty("order", order);
		 rpc.addProperty("key", key);
 
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
       
		 envelope.bodyOut = rpc;
		 envelope.dotNet = true;

		 envelope.setOutputSoapObject(rpc);
		 HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
         
		 try {
		   String strsop="HYT_JYAC/TY_Select_Sport";
		   ht.call(strsop, envelope);
		 
		 SoapObject object = (SoapObject) envelope.bodyIn;
	   
		   String ret = object.getProperty(0).toString();
		  
		   JSONObject obj = new JSONObject(ret);
		   JSONArray jsonArray = obj.getJSONArray("rows");
		   int mLenth=jsonArray.length();
		   for (int i = 0; i<  mLenth; i++) 
		   {
		      JSONObject data_obj = jsonArray.getJSONObject(i);
		         
		     Iid = Integer.valueOf(data_obj.getString("id").toString());
		     // Every item gets 2 here rather than the row's mobjid, even though mobjid is in the
		     // column list.
		     Iywid=2;
		     Iywlx=Integer.valueOf(data_obj.getString("mobjtype").toString());
		     strJcR = data_obj.getString("bemname").toString();
		     strJcSj = data_obj.getString("jcsj").toString();
	         strJcLx = data_obj.getString("mname").toString();
	         Ijclx = Integer.valueOf(data_obj.getString("mtype").toString());
	         // An empty mvala becomes 0. Non-numeric text throws NumberFormatException, which is
	         // not among the caught exceptions.
	         if(data_obj.getString("mvala").toString().equals(""))
		         Fjcsj1 = 0;
		     else
		     	 Fjcsj1 = Float.valueOf(data_obj.getString("mvala").toString());
	         if(data_obj.getString("mvalb").toString().equals(""))
	        	 Fjcsj2 = 0;
	         else
	         Fjcsj2 = Float.valueOf(data_obj.getString("mvalb").toString());
		     IJcZt  = Integer.valueOf(data_obj.getString("mstate").toString());
		     strJcSm = data_obj.getString("remarks").toString();
			 strJlR = data_obj.getString("recordername").toString();
		     strJlSj = data_obj.getString("jlsj").toString();
		     // Each row overwrites these three fields before the item is built, so values never
		     // carry over from a previous row.
		     strXb=data_obj.getString("bemsex").toString();
		     strjcrYx=data_obj.getString("ins2name").toString();
		     strjcrBj=data_obj.getString("ins3name").toString();
		
		    // strjcrTx keeps its initial empty string for every item.
		    xItem = new Item_JkGl(Iid,Iywid,Iywlx, strJcR,  strJcSj,strJcLx,Ijclx,
	                       Fjcsj1,Fjcsj2 , IJcZt,  strJcSm,strJlR,
	                       strJlSj,strjcrTx, strjcrYx,strjcrBj ,strXb);
		     xInfo.add(xItem); 
		             
		   } 
		   
		
		  // Sent after the loop finishes, so a receiver seeing xIndex sees every row.
		  Message msg = new Message();
		  msg.what = xIndex;
		  mHandler.sendMessage(msg); 
		                   
		 }   
		catch (IOException e) 
		{
		 	Message msg = new Message();
			// All caught failures report 215 rather than xIndex. Rows parsed before a
			// JSONException remain in xInfo.
			msg.what = 215;
			mHandler.sendMessage(msg);    
		 	
		} 
		catch (XmlPullParserException e) 
		{
	        Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg);   
		 
		} catch (JSONException e) 
		{
		     Message msg = new Message();
			msg.what = 215;
			mHandler.sendMessage(msg); 
		}
	   
  }
	  
}
