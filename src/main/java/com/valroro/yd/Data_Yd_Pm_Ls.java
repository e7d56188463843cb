/*
 * Runs one paged ranking query against a SOAP web service on a background thread and turns each
 * returned JSON row into an Item_Gx_YxPm. The constructor fixes every query argument, and start()
 * then runs run(), which builds the request, parses the JSON text in the first response property
 * and fills xInfo. Whatever the outcome, run() ends by posting a Message to the Handler passed in,
 * with what set to xIndex and obj set to this thread. The receiver tells requests apart by xIndex
 * and reads the rows through getLc(). Read xInfo only after that message arrives, since run()
 * fills it from the worker thread.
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
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Yd_Pm_Ls extends Thread{
	/**
	 * The constructor replaces this with VHand, so the messages from run() are handled on that
	 * handler's thread.
	 */
	public Handler mHandler=new Handler();
	
	private String strWhe;
	private String strSex="";
	private String strBj="";
	/**
	 * Filled only by run(), with one element per JSON row in response order; after a failure it
	 * holds just the rows parsed before it.
	 */
	private ArrayList<Item_Gx_YxPm> xInfo=new ArrayList<Item_Gx_YxPm>();
	private Item_Gx_YxPm xItem;
	private Context Con;
	private String strYxMc;
	private String strPm;
	private String strZrs;
	private String strKhRs;
	private String strDqYdRs;
	private String strKhGl;
	private String strWcGl;
	private String strZsGl;
	private String strZdGl;
	private String strNr="";
	private String strYx="";
	private String strZgl;
	private int   Imonth;
	private int   Idbrs;
	private double   Ddbl;
	private int    Iday;
	private int    Ijb;
	
	
	private long Uid;
	private int Ilx;
	private int xIndex;
	private int Ipage;
	private int Iyear;
	private int Ixj=0;
	private int Itmp;
	private int Isfzd;
	private int IgxId;
	
	
	/**
	 * Only whether VYx is empty matters: it picks the table function and column list in run(). VNr
	 * is quoted into that function's string argument, while Ivxj and VPage are sent as numbers.
	 */
	public Data_Yd_Pm_Ls(long VUid, int VgxId,int VLx, int IVYear, 
			String VNr,String VYx,int Ivxj,Handler VHand,int VIndex,int VPage) 
	{ 
		this.Uid = VUid;
		this.Ilx=VLx;
		this.strNr=VNr;
		this.mHandler=VHand;
		this.xIndex=VIndex;
		this.Ipage=VPage;
	    this.Iyear=IVYear;	
	    this.Imonth=Imonth;
	    this.strYx=VYx;
	    this.IgxId=VgxId;
	    this.Ixj=Ivxj;
	    }
	/**
	 * Returns the list itself, which is complete only once the handler message has arrived.
	 */
	public ArrayList<Item_Gx_YxPm> getLc(){
		return xInfo;
	}
	// Doubles single quotes so the value stays inside its SQL string literal
	private static String sqlQuote(String s){
		// For example a'b becomes a''b; null is returned unchanged, and the concatenation in run
		// then writes the text null between the quotes.
		return s==null ? null : s.replace("'", "''");
	}
	public void run(){
		super.run();
		String METHOD_NAME="TY_Select_Sport";
		SoapObject rpc = new SoapObject("SERVICE_NS", METHOD_NAME); 
		// An empty strYx selects the Ins2 function and a column list starting with iname; any
		// other value selects Ins3, which adds ins2name first. The row loop below reads the names
		// the same way.
		if (strYx.equals(""))
		{
			rpc.addProperty("tabName", "IFN_SportsRanking_Ins2_Session("+String.valueOf(IgxId)+","+String.valueOf(Uid)+","+String.valueOf(Ilx)+","+String.valueOf(Iyear)+",'"+sqlQuote(strNr)+"' ,"+String.valueOf(Ixj)+" )");    
		    rpc.addProperty("zd", "iname,ranking,zrs,khrs,ydrs,averexamgls,averkhgls,mingls,maxgls,khgls,id,istop,dbrs"); 
  
		}
		else
		{
			rpc.addProperty("tabName", "IFN_SportsRanking_Ins3_Session("+String.valueOf(IgxId)+","+String.valueOf(Uid)+","+String.valueOf(Ilx)+","+String.valueOf(Iyear)+",'"+sqlQuote(strNr)+"' ,"+String.valueOf(Ixj)+")");    
	        rpc.addProperty("zd", "ins2name,iname,ranking,zrs,khrs,ydrs,averexamgls,averkhgls,mingls,maxgls,khgls,id,istop,dbrs"); 
	  
		}
	    // Rows are ordered by ranking, 100 per page, with Ipage choosing the page; the strWhere
	    // fragment leaves out rows whose iname is empty.
	    rpc.addProperty("px", "ranking"); 
	    rpc.addProperty("size", "100"); 
	    rpc.addProperty("page", String.valueOf(Ipage));
	    rpc.addProperty("strWhere", " and iname<>''"); 
	    rpc.addProperty("getcount", "false");   
	    rpc.addProperty("order", "false");    
	    rpc.addProperty("key", "YOUR_SERVICE_KEY");    
		
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);			    
			 
        envelope.bodyOut = rpc;
        envelope.dotNet = true;//设置是否调用的是.Net开发的Webservice    
        envelope.setOutputSoapObject(rpc); 
			    
        HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");    
			    
        try {    
        	String rtn="SERVICE_NS/TY_Select_Sport";
        	// Blocks this worker thread until the HTTP exchange ends; network errors arrive as
        	// IOException and malformed XML as XmlPullParserException, and both are handled below.
        	ht.call(rtn, envelope);
        	// In ksoap2 SoapFault extends IOException, so a rethrown fault lands in the
        	// IOException handler and still posts the message.
        	if (envelope.bodyIn instanceof SoapFault) throw (SoapFault) envelope.bodyIn;
        	SoapObject result = (SoapObject) envelope.bodyIn;
       	                	
        	// The first response property is JSON text whose rows array holds one object per
        	// ranked entry.
        	String p=result.getProperty(0).toString();
        	JSONObject vsver = new JSONObject(p);    	
			JSONArray auArray =vsver.getJSONArray("rows");
			
		    	for (int ii=0;ii<auArray.length();ii++)
		    	{	      	  
		      	  JSONObject vsver2=auArray.getJSONObject(ii);
			      if (strYx.equals(""))
			      {
			    	  strYxMc=vsver2.getString("iname").toString();
			    	  strBj="";
			      }
			      else 
			      {
			    	  strYxMc=vsver2.getString("ins2name").toString();
			    	  strBj=vsver2.getString("iname").toString();
			      }
		      	  // Each numeric text column falls back to "0" when it is empty, so Item_Gx_YxPm
		      	  // never gets an empty count; otherwise the texts are passed through unparsed.
		      	  strPm=vsver2.getString("ranking").toString();
		      	  if (strPm.equals("")) strPm="0";
		      	  strZrs=vsver2.getString("zrs").toString();
		      	  if (strZrs.equals("")) strZrs="0";
		      	  strKhRs=vsver2.getString("khrs").toString();
		      	  if (strKhRs.equals("")) strKhRs="0";
		      	  strDqYdRs=vsver2.getString("ydrs").toString();
		      	  if (strDqYdRs.equals("")) strDqYdRs="0";
		      	  strKhGl=vsver2.getString("averexamgls").toString();
		      	  if (strKhGl.equals("")) strKhGl="0";
		      	  strWcGl=vsver2.getString("averkhgls").toString();
		      	  if (strWcGl.equals("")) strWcGl="0";
		      	  strZsGl=vsver2.getString("mingls").toString();
		      	  if (strZsGl.equals("")) strZsGl="0";
		      	  strZdGl=vsver2.getString("maxgls").toString();
		      	  if (strZdGl.equals("")) strZdGl="0";
		      	  strZgl=vsver2.getString("khgls").toString();
		      	  if (strZgl.equals("")) strZgl="0";
		      	  // id, istop and dbrs have no fallback: an empty or non-integer value throws
		      	  // NumberFormatException, which ends the loop and reaches the catch with the rows
		      	  // added so far.
		      	  Itmp=Integer.valueOf(vsver2.getString("id").toString());
		      	  Isfzd=Integer.valueOf(vsver2.getString("istop").toString());
		      	  Idbrs=Integer.valueOf(vsver2.getString("dbrs").toString());
		      	  // Ddbl is dbrs as a percentage of khrs. For example, dbrs 30 and khrs 120 give
		      	  // 30/120*100 = 25.0, and a zero in either yields 0 instead of a division. A
		      	  // decimal khrs such as 12.5 makes Integer.valueOf throw, which sends control to
		      	  // the catch.
		      	  if (Idbrs==0)
		      	  {
		      		  Ddbl=0;	
		      	  }
		      	  else
		      	  {
		      		  if (Integer.valueOf(strKhRs)==0)
		      		  {
		      			  Ddbl=0;	
		      		  }
		      		  else
		      		  {
		      	        double Khrs=Double.valueOf(Idbrs);
		      	        
		      	        double Zrs=Double.valueOf(strKhRs);
		      	        
		      	        if (Zrs==0)
		      	          {
		      	        	  Ddbl=0;
		      	          }
		      	          else
		      	          {
		      	        	Ddbl=(Khrs/Zrs);
		      	        	Ddbl=Ddbl*100;
		      	          }
		      		  }	  
		      	  }
		      	  
		      	
			      xItem=new Item_Gx_YxPm(strYxMc, strPm,strZrs,strKhRs,strDqYdRs,strKhGl,strWcGl,
			    		  strZsGl,strZdGl,strZgl,Itmp,Isfzd,strBj,Idbrs,Ddbl);
			      xInfo.add(xItem);
			      
		    	}
		    
        	 
         // On success the message is sent only after the whole page is in xInfo.
         Message xMsg=new Message();	
         xMsg.what = xIndex;  // 标识一个消息
         xMsg.obj = this;
         mHandler.sendMessage(xMsg);
          } catch (IOException e) {  
              // Every handler posts the same message as the success path, so what and obj do not
              // show a failure; only an empty or shorter getLc() list does.
              Message xMsg=new Message();	
              xMsg.what = xIndex;  // 标识一个消息
              xMsg.obj = this;
              mHandler.sendMessage(xMsg);
    
         }catch (XmlPullParserException e) {  
             Message xMsg=new Message();	
             xMsg.what = xIndex;  // 标识一个消息
             xMsg.obj = this;
             mHandler.sendMessage(xMsg);
    
        } catch (JSONException | NumberFormatException e) {
        	Message xMsg=new Message();	
	        xMsg.what = xIndex;  // 标识一个消息
	        xMsg.obj = this;
	        mHandler.sendMessage(xMsg);
			}	            
    }

}
