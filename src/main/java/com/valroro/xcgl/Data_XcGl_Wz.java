/*
 * Fetches up to 100 rows for one itinerary from the TY_Select_With SOAP method on a worker thread.
 * Each JSON row becomes an Adp_Wz_Item that is appended to WzInfo. The caller passes a main-thread
 * Handler, calls start(), and waits for a Message. Its what equals the index passed in on success,
 * or 99 on any caught failure. The message carries no payload, so after the success message the
 * receiver reads the list through getWzInfo() and the row count through getIcount().
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.wzgl.Adp_Wz_Item;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Wz extends Thread{
	private Adp_Wz_Item item;
	

/**
 * Counts the rows visited in the last run. It is bumped before a row is parsed, so after a parse
 * failure it can be one more than the size of WzInfo.
 */
private int ICount;
private String strWzName;
private String strTx;
private String strWzBz;
private String strWzDate;
private String strLxMc;
private int IWzId;
private double D_x;
private double D_y;
private String strWzLx;
private String strSf;
private String strCs;
private int Izt;
private int IxlId;
private int Icsid;
private String strZp;
private String strZp_lst;
private int Isfsc;
private String strFbr;
/**
 * These rating and count fields are reset for every row, but only Iscsl is ever filled from the
 * response. The rest reach each item as their reset values, and Ipf becomes "0" once the first row
 * starts.
 */
private String Ipf="";

private int Ipfzt=0;
private int Ipfrs=0;
private int Iwdfs=0;
private int Isfdz=0;
private int Idzsl=0;
private int Iscsl=0;
private int Iplsl=0;
private String strWzSm = "";


private String strScs;
private String strSerach;
private long UserId;
private String strXcId;

private String strXcRqId;
private int xindex;
private  Context Con;
/**
 * Filled by run() and handed out by reference through getWzInfo(). It is never cleared, so items
 * accumulate for the life of this object.
 */
private ArrayList<Adp_Wz_Item> WzInfo = new ArrayList<Adp_Wz_Item>();
public Handler mHandler = new Handler();// 用来获取主线程的handler


private int Ipage;
private int Itdid;
private int Ixlid;
private String strType;
private int iType=0;
private int Isize;
private String strSpx;



	public int getIcount() {
		return ICount;
	}


	

	public ArrayList<Adp_Wz_Item> getWzInfo() {
		return WzInfo;

	}
	
	 /**
	  * Only stores the arguments. strXcRqid must not be null, because run() calls equals on it.
	  */
	 public Data_XcGl_Wz(Context Con,long Uid,Handler mHandler,int index,String strXcRqid,String strXcid) {
		this.Con = Con;
		this.UserId = Uid;
		this.strXcId = strXcid;
		this.mHandler = mHandler;
		this.xindex=index;
		this.strXcRqId = strXcRqid;

	}
	
	public void  run() {
		 super.run();
		 SoapObject soap = new SoapObject("HYT_JYAC", "TY_Select_With");
		 soap.addProperty("tabName","v_user_xcgl_wz");
		 soap.addProperty("zd","username,usernc,usertx,lxmc,tjid,xlid,yhid,jlsj,zt,sf,cs,tjmc,jd,wd,bz,tjlx,csmc,zpdz,zpdz_lst,fxsl,zpsl,zpsm");
		 soap.addProperty("px","xcxh");
		 soap.addProperty("size","100");
		 soap.addProperty("page","1"); 
		 // The string "0" means there is no XcRqID, so rows are filtered by itinerary id instead.
		 // For example, strXcRqid "0" with strXcid "15" gives "and xcid=15", while strXcRqid "8"
		 // gives "and XcRqID=8".
		 if(strXcRqId.equals("0"))
			 soap.addProperty("strWhere","and xcid="+strXcId);
		 else
			 soap.addProperty("strWhere","and XcRqID="+strXcRqId);
		 soap.addProperty("getcount","false");
		 soap.addProperty("order","true");
		 soap.addProperty("key","YOUR_SERVICE_KEY"); 
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 envelope.bodyOut = soap;
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(soap);
		 HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		 try { 
			 
		 
		  
		  String sop = "HYT_JYAC/TY_Select_With";
		  ht.call(sop, envelope); 
		 
		   // The first property of the response body holds the JSON text. A reply without a "rows"
		   // array throws JSONException and ends with message 99.
		   SoapObject so = (SoapObject)envelope.bodyIn ; 
		   String str = so.getProperty(0).toString();
		   
		   JSONObject jlist = new JSONObject(str);
			 
				 int icount = jlist.length();
				 JSONArray array=jlist.getJSONArray("rows");
				 ICount = 0;
					  for(int i=0;i<array.length();i++){//遍历每行Json数据
						  ICount++;
						  // Every per-row field is reset so that a value from the previous row
						  // cannot carry into this one.
						  strWzName = "";
						  strTx = "";
						  strWzBz = "";
						  strWzDate = "";
						  strLxMc = "";
						  IWzId = 0;
						  D_x = 0;
						  D_y = 0;
						  strWzLx = "";
						  strSf = "";
						  strCs = "";
						  Izt = 0;
						  IxlId = 0;
						  Icsid = 0;
						  strZp = "";
						  Isfsc = 0;
						  strZp_lst = "";
						  strFbr = "";
						  strTx = "";
							 Ipf="0";
							 Ipfzt=0;
							 Iwdfs=0;
							 Ipfrs=0;
							 Isfdz=0;
							 Idzsl=0;
							 Iscsl=0;
							 Iplsl=0;
						 JSONObject p = array.getJSONObject(i);
						 strWzName = p.getString("tjmc").toString();	
						 strTx = p.getString("usertx").toString();
						 // Turns escaped sequences back into characters and indents the text. A
						 // doubled backslash becomes one, backslash-r becomes a carriage return,
						 // and the backslash before a closing quote is dropped. Each backslash-n
						 // becomes a newline followed by eight spaces, and the leading eight
						 // spaces indent the first line too. So "a\nb" ends up as two lines, each
						 // starting with eight spaces.
						 strWzBz = p.getString("bz").toString().replace("\\\\","\\"); 
						  strWzBz = strWzBz.replace("\\r","\r");
						  strWzBz = strWzBz.replace("\\”","”");
						  strWzBz = "        " +  strWzBz.replace("\\n","\n        ");
						 strWzDate = p.getString("jlsj").toString();	
						 strLxMc = p.getString("lxmc").toString();	
						 IWzId = Integer.parseInt(p.getString("tjid").toString());	
						 // Rounds the coordinate to six decimals. Formatting with Locale.US keeps
						 // a dot as the decimal separator, so parseDouble accepts it on any device
						 // locale; 116.3974081 becomes 116.397408.
						 D_x = Double.parseDouble(String.format(Locale.US,"%.6f",Double.valueOf(p.getString("jd").toString())));
						 D_y = Double.parseDouble(String.format(Locale.US,"%.6f",Double.valueOf(p.getString("wd").toString())));
						 strWzLx = p.getString("csmc").toString();	
						 strSf = p.getString("sf").toString();
						 strCs = p.getString("cs").toString();
						 Izt = Integer.parseInt(p.getString("zt").toString());	
						 IxlId = Integer.parseInt(p.getString("xlid").toString());	
						 Icsid = Integer.parseInt(p.getString("tjlx").toString());	
						 strZp = p.getString("zpdz").toString();	
						 strZp_lst = p.getString("zpdz_lst").toString();	
						 strFbr = p.getString("username").toString();	
						 strWzSm = p.getString("zpsm").toString();
						 Iscsl = Integer.parseInt(p.getString("fxsl").toString());
						 
			             
						 // The final constructor argument is always 0 here.
						 item = new Adp_Wz_Item(strWzName,strWzBz,strWzDate ,strWzLx,IWzId,D_x,D_y,strLxMc,strSf,strCs,Izt,IxlId,Icsid,strZp,strZp_lst,Isfsc,
									Ipf,Ipfzt,Iwdfs,Ipfrs,Iplsl,Iscsl,Idzsl,Isfdz,strFbr,strTx,strWzSm,0);
		    			 
						 WzInfo.add(item); 
						 
						
							     
						}
					   
						
						
					   // Sent only after the whole array is parsed, so the list is complete by the
					   // time the receiver reads it.
					   Message msg = new Message();
					   msg.what = xindex;
					   mHandler.sendMessage(msg);
					   

		 
		    } catch (IOException e) {
		     System.out.println(e.getMessage());
		      e.printStackTrace();
		      Message msg = new Message();
		      msg.what = 99;
		      mHandler.sendMessage(msg);
		    } catch (XmlPullParserException e) {
		     System.out.println(e.getMessage());
		     e.printStackTrace();
		     Message msg = new Message();
		     msg.what = 99;
		     mHandler.sendMessage(msg);
		    } catch (JSONException e) {
			     System.out.println(e.getMessage());
			     e.printStackTrace();
			     Message msg = new Message();
			     msg.what = 99;
			     mHandler.sendMessage(msg);
			} catch (NumberFormatException e) {
			     Message msg = new Message();
			     msg.what = 99;
			     mHandler.sendMessage(msg);
			} 
	 
	}	 
}
