/*
 * Runs on a background thread. It fetches one page of V_WzInfo_All rows whose xlid equals the
 * number in strSerach and stores each column in its own parallel array, one index per row. The
 * caller builds it, calls start(), waits for what=xindex on mHandler, then reads getIcount() and
 * the arrays through the getters. A non-numeric strSerach, or a transport, SOAP or JSON failure,
 * posts what=99 instead. Rows are ordered by JlSj, with Isize rows per page.
 */
package com.valroro.xlgl;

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

public class Data_Xl_Tj_Lst extends Thread {
	
	private long  	UserId;
	private int   	ICount;
	/**
	 * These 100-slot arrays are placeholders only. A run that reaches the parsing step replaces
	 * every array with one sized to the returned row count, so getters called before that see
	 * nulls and zeros.
	 */
	private String[] strWzName=new String[100];	
	private String[] strWzBz=new String[100];	
	private String[] strWzDate=new String[100];	
	private String[] strLxMc=new String[100];	
	private double[] D_x=new double[100];	
	private double[] D_y=new double[100];	
	private int[] IWzId=new int[100];	
	private String[] strWzLx=new String[100];
	private String[] strSf=new String[100];	
	private String[] strCs=new String[100];	
	private int[] Izt=new int[100];	
	private int[] IxlId=new int[100];	
	private int[] Icsid=new int[100];	
	private String[] strZp=new String[100];	
	
	public String[] getWzName() {
		return strWzName;
	}
	
	public String[] getWzBz() {
		return strWzBz;
	}
	
	public int[] getWzId() {
		return IWzId;
	}
	
	public String[] getStrWzDate() {
		return strWzDate;
	}
	 
	public int getIcount() {
		return ICount;
	}
	
	/**
	 * Holds the jd column parsed as a double; getWzY holds wd.
	 */
	public double[] getWzX() {
		return D_x;
	}
	
	public double[] getWzY() {
		return D_y;
	}
	
	/**
	 * Returns the lxmc column.
	 */
	public String[] getStrXlMc() {
		return strLxMc;
	}
	
	/**
	 * Returns the csmc column; the tjlx column is in getICsId.
	 */
	public String[] getStrWzLx() {
		return strWzLx;
	}
	
	public String[] getStrWzSf() {
		return strSf;
	}
	
	public String[] getStrWzCs() {
		return strCs;
	}
	
	public int[] getIzt() {
		return Izt;
	}
	
	public int[] getIxlId() {
		return IxlId;
	}
	
	public int[] getICsId() {
		return Icsid;
	}
	
	public String[] getstrZp() {
		return strZp;
	}
	
	private int iType;
	private String strSerach;
	private int Isize;
	private int Ipage;
	private int xindex;
	public  Handler mHandler = new Handler();

	private Context Con;
	   
	public Data_Xl_Tj_Lst(Context Con, long Uid,Handler mHandler,int index,int iType,String strSerach,int Ipage,int Isize)
	{
		this.Con= Con;
		this.UserId=Uid;
		this.mHandler=mHandler;
		xindex=index;
		this.iType=iType;
		this.strSerach=strSerach;
		this.Isize=Isize;
		this.Ipage=Ipage;
	}

	@Override
	public void run() {
		
        super.run();
		       
		SoapObject soapObject=new SoapObject("HYT_JYAC", "TY_Select_With");		
		
		soapObject.addProperty("tabName", "V_WzInfo_All");
		soapObject.addProperty("zd", "TjId,JlSj,TjMc,Jd,Wd,Bz,LxMC,TjLx,CsMc,UserName,UserNc,UserTx,Zt,sf,cs,xlid,zpdz"); 
		soapObject.addProperty("px", "JlSj");		
		soapObject.addProperty("size", String.valueOf(Isize));
		soapObject.addProperty("page", String.valueOf(Ipage));
		long lXlId;
		try {
			// Because of trim, " 12 " gives 12. An empty or non-numeric text such as "12a" posts
			// 99 and returns before any network call.
			lXlId = Long.parseLong(strSerach.trim());
		} catch (NumberFormatException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			 //出现错误
			 Message msg = new Message();
			 msg.what = 99;
			 mHandler.sendMessage(msg);
			 return;
		}
		// Only the parsed long reaches the where clause, never the raw strSerach text.
		soapObject.addProperty("strWhere", "and xlid=" + String.valueOf(lXlId));
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key","YOUR_API_KEY");
		
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut=soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");		 
		
		try {
			
			String strSop = "HYT_JYAC/TY_Select_With";
			 
			ht.call(strSop, envelope);  
			
			SoapObject soapObject2 = (SoapObject) envelope.bodyIn; 
			
			String result = soapObject2.getProperty(0).toString();
		 
			// ICount is incremented as each row is entered. After a JSON failure part-way through,
			// it counts only the rows reached, and later slots keep their default values.
			ICount=0;
		 
			JSONObject jsonBject = new JSONObject(result);		 
			jsonBject.length();	 
		   
		    JSONArray  jsonArray = jsonBject.getJSONArray("rows");
		    
		    // Every array gets the same length, so index i refers to the same row in all of them.
		    strWzName		=new String[jsonArray.length()];
			strWzBz			=new String[jsonArray.length()];
			strWzDate		=new String[jsonArray.length()];
			strLxMc			=new String[jsonArray.length()];
			IWzId			=new int[jsonArray.length()];
			D_x				=new double[jsonArray.length()];
			D_y				=new double[jsonArray.length()];
			strWzLx			=new String[jsonArray.length()];
			strSf			=new String[jsonArray.length()];
			strCs			=new String[jsonArray.length()];
			Izt				=new int[jsonArray.length()];
			IxlId			=new int[jsonArray.length()];
			Icsid			=new int[jsonArray.length()];
			strZp			=new String[jsonArray.length()];
		    
		    
		 
			for (int i = 0 ; i < jsonArray.length(); i++) {				
			
				ICount++;
				
				JSONObject jsonObject = jsonArray.getJSONObject(i);
	
				strWzName[i]=jsonObject.getString("tjmc").toString();
								
				strWzBz[i]=jsonObject.getString("bz").toString();				
				// The steps run in order. First a doubled backslash collapses to one. Then
				// backslash-r becomes a carriage return and backslash before ” is dropped. Last,
				// backslash-n becomes a newline.
				strWzBz[i]=strWzBz[i].replace("\\\\", "\\");	
				strWzBz[i]=strWzBz[i].replace("\\r", "\r");
				strWzBz[i]=strWzBz[i].replace("\\”", "”");
			    // Every line is indented by eight spaces: the text a\nb, with a literal
			    // backslash-n, becomes "        a", a newline, then "        b".
			    strWzBz[i]="        "+strWzBz[i].replace("\\n", "\n        ");														
			    			    
				strWzDate[i]=jsonObject.getString("jlsj").toString();
				
				strLxMc[i]=jsonObject.getString("lxmc").toString();
				IWzId[i]=Integer.parseInt(jsonObject.getString("tjid").toString());	
				D_x[i]=Double.parseDouble(jsonObject.getString("jd").toString());
				D_y[i]=Double.parseDouble(jsonObject.getString("wd").toString());
				
				strWzLx[i]=jsonObject.getString("csmc").toString();
				strSf[i]=jsonObject.getString("sf").toString();
				strCs[i]=jsonObject.getString("cs").toString();
				Izt[i]=Integer.parseInt(jsonObject.getString("zt").toString());
				
				IxlId[i]=Integer.parseInt(jsonObject.getString("xlid").toString());
				// Icsid holds the tjlx column.
				Icsid[i]=Integer.parseInt(jsonObject.getString("tjlx").toString());
				strZp[i]=jsonObject.getString("zpdz").toString();
			}
			 
			// The message carries no count; readers take the row total from getIcount().
			Message msg = new Message();
			msg.what = xindex; 
			mHandler.sendMessage(msg);
			
		} catch (IOException e) { 
			System.out.println(e.getMessage());
            e.printStackTrace();
			 //出现错误
			 Message msg = new Message();
			 msg.what = 99;
			 mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			 System.out.println(e.getMessage());
	         e.printStackTrace();
			 //出现错误
			 Message msg = new Message();
			 msg.what = 99;
			 mHandler.sendMessage(msg);
		} catch (JSONException e) {			
			System.out.println(e.getMessage());
            e.printStackTrace();
			 //出现错误
			 Message msg = new Message();
			 msg.what = 99;
			 mHandler.sendMessage(msg);
	}
	
}
}
