/*
 * Runs a paged public search on a background thread, turning each JSON row from the SOAP TY_Select
 * reply into an Item_PcFw sorted by fcsj. When strZdCs is "toby", strQsCs is read as a pcid and
 * only that record is requested. Otherwise the query keeps records with pczt=0 and syrs>0,
 * optionally narrowed by substring matches on departure and destination city. The handshake
 * matches Data_PcLst: items are appended to XlInfo, then the Handler receives the success code, or
 * 99 on failure. Rows here also carry addresses, arrival time, yjlc and pcbz into the item.
 */
package com.valroro.pcfw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_PcLst_Pub extends Thread {
	private Context Con;
	private Item_PcFw item;
	private ArrayList<Item_PcFw> XlInfo=new ArrayList<Item_PcFw>();
	private int Ipcid,Iyprs,Izpks, Ipczt,Isyzw,Isfdp,Iclid,Izt;
	private int Iyjlc;
	private int Ixlid,xindex,iType,Isize,Ipage;
	private String strUserName,strUserTx,strUserDh,strUserCh,strQzCs,strCfSj,strBz;
	private String strFbSj;
	private LatLng Lg_cfdd,Lg_dddd;
	private double Dpcfy,Dpcsr,Dsxf,Dsjsr,Dwykk;
	private double x,y;
	/**
	 * strQsCs and strZdCs are the search inputs from the constructor; the other three are per-row
	 * scratch values filled from fcdz, dddz and ddsj.
	 */
	private String strQsCs,strZdCs,strCfDd,strDdDd,strDdSj;
	public  Handler mHandler = new Handler();
	private long UserId;
	private int ICount;
	/**
	 * Both strQsCs and strZdCs must be non-null, because run calls equals on them before any
	 * request is sent.
	 */
	public  Data_PcLst_Pub(Context Con,long Uid,Handler mHandler,int index,int page,int size,String strQsCs,String strZdCs)
	{
		this.Con=Con;
		this.UserId=Uid;
		this.mHandler=mHandler;
		this.xindex=index;
		this.Isize=size;
		this.Ipage=page;
		this.strQsCs=strQsCs;
		this.strZdCs=strZdCs;
	}
	public  ArrayList<Item_PcFw> getXlInfo()
	{
		return XlInfo;
	}
	public int getIcount()
	{
		return ICount;
	}
	public void run()
	{
		super.run();
		SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
	    // No yhid condition is added to strWhere here, unlike Data_PcLst.
	    soapObject.addProperty("tabName", "FN_User_Serv_Pc("+String.valueOf(UserId) +")");
	    soapObject.addProperty("zd","sfdp,cfcs,ddcs,username,userlxdh,usertx,userch,pcid,yhid,clid,fcsj,ddsj,fcdz,dddz,pcrs,syrs,pcfy,pcbz,pczt,fbsj,fcx,fcy,ddx,ddy,ccbfb,ccje,wykk,yjlc,fwpjf,xypf,czpf,yprs,zt,xlid");
	    // Ordered by fcsj rather than the fbsj used by Data_PcLst.
	    soapObject.addProperty("px","fcsj");
	    soapObject.addProperty("size",String.valueOf(Isize));
		soapObject.addProperty("page",String.valueOf(Ipage));
		// In id mode strQsCs must hold the record id, e.g. " 17 " trims to 17 and gives "and
		// pcid=17"; the pczt and syrs conditions are not applied.
		if(strZdCs.equals("toby"))
		{
			long lPcId;
			try
			{
				lPcId=Long.parseLong(strQsCs.trim());
			}
			catch (NumberFormatException e)
			{
				// A non-numeric id reports 99 and returns before any network call is made.
				Message msg = new Message();
				msg.what=99;
				mHandler.sendMessage(msg);
				return;
			}
	    	soapObject.addProperty("strWhere","and pcid="+lPcId);
		}
		else
		{
			 // city names are quoted into the filter, so single quotes are doubled
			 if(strQsCs.equals("全部") && strZdCs.equals("全部"))
				    {
				      // When both inputs equal 全部, neither city is filtered.
				      soapObject.addProperty("strWhere","and pczt=0 and syrs>0");
				    }
				    // The four conditions are mutually exclusive and cover every case, so exactly
				    // one strWhere is added; e.g. strQsCs "X" with strZdCs 全部 adds "cfcs like
				    // '%X%'", which is a substring match.
				    if(!strQsCs.equals("全部") && strZdCs.equals("全部"))
				    {
				      soapObject.addProperty("strWhere","and pczt=0 and syrs>0 and cfcs like '%"+strQsCs.replace("'", "''")+"%'");
				    }
				    if(strQsCs.equals("全部") && !strZdCs.equals("全部"))
				    {
				      soapObject.addProperty("strWhere","and pczt=0 and syrs>0 and ddcs like '%"+strZdCs.replace("'", "''")+"%'");
				    }
				    if(!strQsCs.equals("全部") && !strZdCs.equals("全部"))
				    {
				      soapObject.addProperty("strWhere","and pczt=0 and syrs>0 and cfcs like '%"+strQsCs.replace("'", "''")+"%' and ddcs like '%"+strZdCs.replace("'", "''")+"%'");
				    }
		}
		
	    
	    soapObject.addProperty("getcount","false");
	    soapObject.addProperty("order","true");
	    soapObject.addProperty("key","YOUR_SERVICE_KEY");
		SoapSerializationEnvelope envelope=
				new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE transport = new HttpTransportSE("http://soap.example:8765");
       
		try 
		{
			String s="HYT_JYAC/TY_Select";
			transport.call(s,envelope);  
			SoapObject object =(SoapObject)envelope.bodyIn;
			String strString=object.getProperty(0).toString();
		
			ICount=0;
			
			 JSONObject jsonObject1 = new JSONObject(strString);
			 jsonObject1.length();
			 JSONArray nameList=jsonObject1.getJSONArray("rows");
				 for(int i=0;i<nameList.length();i++)
				 {
					 // Resets the scratch fields so values from the previous row do not leak;
					 // Iclid, Izt and Iyjlc are left out of the reset but are assigned on every
					 // row below.
					 Ipcid=0;Ipczt=0;Iyprs=0;strUserName="";strUserTx="";strUserDh="";strUserCh="";
					 Izpks=0;strQzCs="";Dpcfy=0;strCfSj="";Isyzw=0;Isfdp=0;Dpcsr=0;Dsxf=0;Dsjsr=0;strFbSj="";
					 Dwykk=0;Ixlid=0;x=0;y=0;
					 JSONObject item = nameList.getJSONObject(i);
					 // pcid, pczt and clid must be numeric, because an empty value would throw
					 // NumberFormatException rather than default to 0.
					 Ipcid=Integer.valueOf(item.getString("pcid").toString());
					 Ipczt=Integer.valueOf(item.getString("pczt").toString());
					 Iclid=Integer.valueOf(item.getString("clid").toString());
					 if(item.getString("fcx").toString().equals(""))
			      	{
			      		x=0d;
			      	}
			      else
			      	x=Double.valueOf(item.getString("fcx").toString());
				      if(item.getString("fcy").toString().equals(""))
			      	{
			      		y=0d;
			      	}
			      else
			      	y=Double.valueOf(item.getString("fcy").toString());
				      Lg_cfdd = new LatLng(x, y);
				      if(item.getString("ddx").toString().equals(""))
				      	{
				      		x=0d;
				      	}
				      else
				      	x=Double.valueOf(item.getString("ddx").toString());
					      if(item.getString("ddy").toString().equals(""))
				      	{
				      		y=0d;
				      	}
				      else
				      	y=Double.valueOf(item.getString("ddy").toString());
					      Lg_dddd = new LatLng(x, y);
					      if(item.getString("zt").toString().equals(""))
				      	{
					    	  Izt=0;
				      	}
					      else
					      {
					    	  Izt=Integer.valueOf(item.getString("zt").toString());
					      }
					 if(item.getString("wykk").toString().equals(""))
				      	{
				      		Dwykk=0;
				      	}
				      else
				      	Dwykk=Double.valueOf(item.getString("wykk").toString());
				      if(item.getString("yprs").toString().equals(""))
				      	{
				      		Iyprs=0;
				      	}
				      else
				      	Iyprs=Integer.valueOf(item.getString("yprs").toString());
				      // An empty xlid becomes 0.
				      if(!(item.getString("xlid").toString().equals(null)) && !item.getString("xlid").toString().equals(""))
				      	{
					 			Ixlid=Integer.valueOf(item.getString("xlid").toString());
				      	}
					      else
					      {
					    	  Ixlid=0;
					      }
					 strUserName = item.getString("username").toString();
					 strUserDh = item.getString("userlxdh").toString();
					 strUserTx = item.getString("usertx").toString();
					 strUserCh = item.getString("userch").toString();
					 // Addresses and arrival time are kept verbatim, while fcsj and fbsj have
					 // their slashes replaced with hyphens.
					 strCfDd=item.getString("fcdz").toString();
					 strDdDd=item.getString("dddz").toString();
					 strDdSj=item.getString("ddsj").toString();
					 Izpks=Integer.valueOf(item.getString("pcrs").toString());
					 strQzCs=""+ item.getString("cfcs").toString()+"-"
							 +item.getString("ddcs").toString();
					 
					 if(item.getString("pcfy").toString().equals(""))
				      	{
				      		Dpcfy=0;
				      	}
				      else
				      	Dpcfy=Double.valueOf(item.getString("pcfy").toString());
					 strCfSj = item.getString("fcsj").toString();
					 strCfSj=strCfSj.replace("/", "-");
					 if(item.getString("syrs").toString().equals(""))
				      	{
				      		Isyzw=0;
				      	}
				      else
				      	Isyzw=Integer.valueOf(item.getString("syrs").toString());
					 // An empty yjlc becomes 0 before it is stored in Iyjlc.
					 if(item.getString("yjlc").toString().equals(""))
				      	{
				      		Iyjlc=0;
				      	}
				      else
				      	Iyjlc=Integer.valueOf(item.getString("yjlc").toString());
					 strBz = item.getString("pcbz").toString();
					 // Gross is booked seats times fee, e.g. 2 times 30.0 gives 60.0; subtracting
					 // ccje 4.0 leaves 56.0 net. ccje must be numeric.
					 Dpcsr=Iyprs*Dpcfy;
					 Dsxf=Double.valueOf(item.getString("ccje").toString());
					 Dsjsr=Dpcsr-Dsxf;
					 strFbSj =  item.getString("fbsj").toString();
					 strFbSj=strFbSj.replace("/", "-");
					 Isfdp=Integer.valueOf(item.getString("sfdp").toString());
					 // The last argument is fixed at 0, because zd here does not request sfwcpc,
					 // which Data_PcLst passes in that slot.
					 this.item = new Item_PcFw(Ipcid,Ipczt,Iyprs,
											 strUserName,strUserTx,strUserDh,strUserCh,Izpks,
											 strQzCs,Dpcfy,strCfSj,Isyzw,Lg_cfdd,Dpcsr,
											 Dsxf,Dsjsr,strFbSj,Isfdp,strCfDd,strDdDd,strDdSj,Iyjlc,strBz,Dwykk,Iclid,Izt,Lg_dddd,Ixlid,0);
					 XlInfo.add(this.item);
				 }
			// Sent after every row is added, so the caller can read the full page through
			// getXlInfo when it handles this code.
			Message msg = new Message();
			msg.what=xindex;
			mHandler.sendMessage(msg);
		}
		catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		} 
		catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			msg.what=99;
			mHandler.sendMessage(msg);
		}
	}
}
