/*
 * Runs on a background thread and fetches a ranking table from a SOAP service, turning each
 * returned row into an Item_Gx_YxPm. The caller builds it with two ids, a Handler and a message
 * code, then calls start() and waits for a message whose what equals that code. getInfo() should
 * be read only after that message, because run() fills the list it returns. The request asks
 * TY_Select_Sport for up to 100 rows of page 1, ordered by ranking. The first property of the
 * reply is parsed as JSON holding a rows array. Success and every caught failure post the same
 * xIndex.
 */
package com.valroro.yd;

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

public class Data_Gx_YxPm extends Thread {

	  private int Iqyid;
	  private int Iyxid;
	  private long Uid;
	  
	  public Handler mHandler = new Handler();
	  private int xIndex;
	  private String strYxMc;
	  private String strPm;
	  private String strZrs;
	  private String strKhRs;
	  private String strDqYdRs;
	  private String strKhGl;
	  private String strWcGl;
	  private String strZsGl;
	  
	  private String strZdGl;
	  private String strZgl;
	  private int Idbrs;
	  private double Ddbl;
	  private int Itmp;
	  
	  private Item_Gx_YxPm item ; 
	  /**
	   * run() fills this list on the worker thread, and getInfo() returns this same list. If it is
	   * read before the handler message arrives, it may still be partial.
	   */
	  private ArrayList<Item_Gx_YxPm> Arr = new ArrayList<Item_Gx_YxPm>();
	  public Data_Gx_YxPm(int oiqyid, int oiyxid,Handler ohandle,int oIndex)
	  {
		   Iqyid = oiqyid;
		   Iyxid = oiyxid;
		   Uid = Uid;
		   mHandler = ohandle;
		   xIndex = oIndex;
	 	  
	  }
      
	  public ArrayList<Item_Gx_YxPm> getInfo()
	  {
	    
	    return Arr;
		  
	  }
	  
	  @Override
	  public void run() {
	    super.run();
	    // Filter appended to the server query; it keeps only rows whose ins2name is not empty.
	    String strWhe = "and ins2name<>''";
		// The table expression is a function call built from the two ids. For example, Iqyid 3 and
		// Iyxid 7 give IFN_SportsStatistic_Ins(3,7,0,2).
		String strSql = "IFN_SportsStatistic_Ins(" + 
					String.valueOf(Iqyid)  +  "," +
				    String.valueOf(Iyxid) + ",0,2)";
		String tabName = strSql;
		// Columns the server returns. Every key read from a row below must appear here, or
		// getString throws JSONException and the loop stops.
		String zd = "ins2name,"
				  + "ranking,"
				  + "zrs,"
				  + "khrs,"
				  + "ydrs,"
		          + "averexamgls,"
				  + "averkhgls,mingls,"
		          + "maxgls,"
		          + "khgls,"
				  + "id,"
		          + "dbrs";
				 
		String px="ranking";
		String _page1 = "100";
		String page = "1";
		
		String Strwhere = strWhe;
		String getcount = "false";
		String order = "false";
	    String key = "YOUR_SERVICE_KEY";
	     
	    SoapObject rpc = new SoapObject("HYT_JYAC","TY_Select_Sport");
        
        rpc.addProperty("tabName", tabName);
        rpc.addProperty("zd", zd);
        rpc.addProperty("px", px);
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
          JSONObject obj= new JSONObject(ret);
          JSONArray jsonArray = obj.getJSONArray("rows");
          int mLenth=jsonArray.length();
		  for (int i = 0; i <  mLenth; i++) 
		  {
		     JSONObject data_obj = jsonArray.getJSONObject(i);
	          
	        strYxMc = data_obj.getString("ins2name").toString();
	        strPm=data_obj.getString("ranking").toString();
	        // Empty numeric fields are replaced with "0". The replacement for strKhRs matters,
	        // because Integer.valueOf(strKhRs) below would throw on an empty string.
	        if(strPm.equals(""))
          	 strPm="0";
	        strZrs = data_obj.getString("zrs").toString();
          	if(strZrs.equals(""))
          	  strZrs="0";	  
	        strKhRs = data_obj.getString("khrs").toString();
          	if(strKhRs.equals(""))
          	  strKhRs="0";	  
	        strDqYdRs = data_obj.getString("ydrs").toString();
          	if(strDqYdRs.equals(""))
          	  strDqYdRs="0";	  
	      	strKhGl = data_obj.getString("averexamgls").toString();
          	if(strKhGl.equals(""))
          	  strKhGl="0";	
	      	strWcGl = data_obj.getString("averkhgls").toString();
          	if(strWcGl.equals(""))
          	  strWcGl="0";	
	      	strZsGl = data_obj.getString("mingls").toString();
          	if(strZsGl.equals(""))
          	 strZsGl="0";	  
	      	strZdGl = data_obj.getString("maxgls").toString();
          	if(strZdGl.equals(""))
          		strZdGl="0";	  
	      	strZgl = data_obj.getString("khgls").toString();
          	if(strZgl.equals(""))
          		strZgl="0";	  
	      	// An empty dbrs becomes 0; otherwise it is parsed. Non-numeric text throws
	      	// NumberFormatException, which none of the catch blocks below handle.
	      	Idbrs = data_obj.getString("dbrs").toString().equals("") ? 0 : Integer.valueOf(data_obj.getString("dbrs").toString());
	      	// dbrs as a percentage of khrs
	      	if(Idbrs==0)
	      	 Ddbl=0;
	      	else if(Integer.valueOf(strKhRs)==0)
	      	{
	      	  Ddbl=0;
	      	}
	      	else
	      	{
	      	 // Worked example: dbrs 45 and khrs 60 give 45/60 = 0.75, stored as 75.0. The khrs
	      	 // zero check above keeps this division from running on a zero divisor.
	      	 Ddbl=Double.valueOf(Idbrs)/Double.valueOf(strKhRs);
	      	 Ddbl=Ddbl*100;
	      	}
	      	    
	      	// Each row's id overwrites Iyxid, so after the loop the field holds the last row's id,
	      	// not the constructor argument.
	      	Iyxid=Integer.valueOf(data_obj.getString("id").toString()); 
			item = new Item_Gx_YxPm(strYxMc,strPm,strZrs,strKhRs,strDqYdRs,
					                strKhGl,strWcGl,strZsGl,strZdGl,strZgl,Iyxid,
					                0,"",Idbrs,Ddbl);
		    Arr.add(item);  
           
          }
          
         // Posted only after every row has been added, so the receiver sees the full list through
         // getInfo().
         Message msg = new Message();
		 msg.what = xIndex;
		 mHandler.sendMessage(msg); 
            
               
     	} catch (IOException e) {
 		System.out.println(e.getMessage());
 		e.printStackTrace();
 		// Failures post the same code as success. Rows parsed before a JSONException stay in Arr,
 		// so the list can be partial.
 		mHandler.sendEmptyMessage(xIndex);
 	} catch (XmlPullParserException e) {
 		e.printStackTrace();
 		mHandler.sendEmptyMessage(xIndex);
 	} catch (JSONException e) {
 		e.printStackTrace();
 		mHandler.sendEmptyMessage(xIndex);
 	}
    
}
    
}
