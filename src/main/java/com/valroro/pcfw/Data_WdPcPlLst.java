/*
 * Loads one page of ride comments from a SOAP service on a worker thread and turns each JSON row
 * into an Item_WdPcInfo_Pl. The caller builds the thread with a filter type, a page and a page
 * size, then starts it. run() adds a filter, posts the request, parses the reply's "rows" array
 * into XlInfo, and then sends a message to the caller's Handler. The message's what is xindex on
 * success and 99 on any caught failure. The caller should read getXlInfo() only after that message
 * arrives.
 */
package com.valroro.pcfw;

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

/**
 * Every field is written by run() on the worker thread, so the caller should read results only
 * after the Handler message.
 */
public class Data_WdPcPlLst extends Thread {
	/**
	 * Filled in reply row order. It is only appended to, so starting the same instance twice would
	 * add a second page after the first.
	 */
	private ArrayList<Item_WdPcInfo_Pl> XlInfo;
	private Item_WdPcInfo_Pl item;
	private Context Con;
	private long Uid;
	private int xindex;
	/**
	 * Itype selects the filter (1 uses Iclid, 2 uses IpcId, 3 uses Uid). Ipage and Isize are sent
	 * to the service as text.
	 */
	private int IpcId,Itype,Iclid,Ipage,Isize;
	public Handler mHandler;
	private int Iid,Ifw,Ixy,Ick,ICount;
	private String strPlUserName,strPlSj,strPlUserTx,strPlNr,strCh;
	public ArrayList<Item_WdPcInfo_Pl> getXlInfo()
	{
		return XlInfo;
	}
	public int getIcount()
	{
		return  ICount;
	}
	public Data_WdPcPlLst(Context context, long lUid, int IPcId,int Ityp,int Iclid, Handler handler,
			int Ixindex,int Ipag,int Isze) {
		super();
		XlInfo = new ArrayList<Item_WdPcInfo_Pl>();
		// This Handler is replaced a few lines later by the caller's handler, and messages go only
		// to the caller's one.
		mHandler=new Handler();
		this.Con = context;
        this.Uid = lUid;
        this.mHandler=handler;
        // A caller passing 99 here cannot tell success from failure, because 99 is the failure
        // code.
        this.xindex=Ixindex;
        this.IpcId=IPcId;
        this.Isize=Isze;
        this.Ipage=Ipag;
        this.Itype=Ityp;
        this.Iclid=Iclid;
	}
	@Override
	public void run() {
		super.run();
		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select");  
		rpc.addProperty("tabName", "V_Pc_PlView");
		rpc.addProperty("zd", "pcplid,fwpf,xypf,czpf,plnr,plsj,userch,username,usertx,clid,yhid,pcid");
		rpc.addProperty("px", "pcplid");
		rpc.addProperty("size", String.valueOf(Isize));
		rpc.addProperty("page",  String.valueOf(Ipage));
		// Any Itype other than 1, 2 or 3 sends no strWhere, so the page is not narrowed. The
		// filter is built before the row loop overwrites Iclid, so this order must stay.
		switch (Itype) {
		case 1:
			rpc.addProperty("strWhere", "and clid="+String.valueOf(Iclid));
			break;
		case 2:
			rpc.addProperty("strWhere", "and pcid="+String.valueOf(IpcId));
			break;
		case 3:
			rpc.addProperty("strWhere", "and yhid="+String.valueOf(Uid));
			break;	
		default:
			break;
		}
		rpc.addProperty("getcount", "false");
		rpc.addProperty("order", "true");
		rpc.addProperty("key", "YOUR_SERVICE_KEY");
		
	    SoapSerializationEnvelope soapPlLst = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
	    soapPlLst.bodyOut = rpc;  
	    soapPlLst.dotNet = true;  
	    soapPlLst.setOutputSoapObject(rpc);  
	  
	    HttpTransportSE requestLg = new HttpTransportSE("http://soap.example:8765");  
	    SoapObject resultPL;		
	    try {
	    	String surl="HYT_JYAC/TY_Select";
			requestLg.call(surl, soapPlLst);
			String Strjson;
			resultPL = (SoapObject) soapPlLst.bodyIn;
			// The first property of the reply body holds the whole result as one JSON string.
			Strjson=resultPL.getProperty(0).toString();
			ICount=0;
			JSONObject JoResult =new JSONObject(Strjson);
			JoResult.length();
			JSONArray JoRows = JoResult.getJSONArray("rows");
			 for(int i=0; i<(JoRows.length()); i++) 
			 { 			
				 JSONObject JoRow =  JoRows.getJSONObject(i);
                 Iid=Integer.valueOf(JoRow.getString("pcplid").toString());
                 strPlUserName=JoRow.getString("username").toString();
                 strPlSj=JoRow.getString("plsj").toString();
                 // Every slash in the comment time becomes a hyphen, so "a/b/c" is stored as
                 // "a-b-c".
                 strPlSj=strPlSj.replace("/", "-");
                 strPlUserTx=JoRow.getString("usertx").toString();
                
                 // Only a non-empty avatar path gets the server prefix. An empty one stays empty,
                 // so callers can still tell that there is no avatar.
                 if (!strPlUserTx.equals(""))
                 {
                	 strPlUserTx="http://203.0.113.10:8803/"+strPlUserTx;
                 }
                 strPlNr=JoRow.getString("plnr").toString();
                 strCh=JoRow.getString("userch").toString();
                 // A blank score becomes 0 and any other text is parsed as a number. For example,
                 // fwpf "" gives 0 and fwpf "4" gives 4. The same rule holds for xypf and czpf
                 // below.
                 if (JoRow.getString("fwpf").toString().equals(""))
                 {
                	 Ifw=0;
                 }
                 else
                 {
                 Ifw=Integer.valueOf(JoRow.getString("fwpf").toString());
                 }
                 if (JoRow.getString("xypf").toString().equals(""))
                 {
                	 Ixy=0;
                 }
                 else
                 {
                 Ixy=Integer.valueOf(JoRow.getString("xypf").toString());
                 }
                 if (JoRow.getString("czpf").toString().equals(""))
                 {
                	 Ick=0;
                 }
                 else
                 {
                 Ick=Integer.valueOf(JoRow.getString("czpf").toString());
                 }
                 Iclid=Integer.valueOf(JoRow.getString("clid").toString());
				 item=new Item_WdPcInfo_Pl(Iid, strPlUserName, strPlUserTx,strPlSj,strPlNr,strCh,Ifw,Ixy,Ick,Iclid); 
				 XlInfo.add(item);
			 } 
			 Message msg = new Message();
			 msg.what = xindex;
			 // Sent only after every row has been added, so the list is complete when the message
			 // arrives.
			 mHandler.sendMessage(msg);
	    }
	    catch (IOException e) {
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
		}catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 99;
			mHandler.sendMessage(msg);
		}
	}
}
