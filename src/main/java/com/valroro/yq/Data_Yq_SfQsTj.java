/*
 * Fetches one province's day-by-day epidemic figures on a background thread and hands them to the
 * UI through a Handler. run() sends a SOAP request that names the province and reads the JSON
 * "rows" array from the reply's first property. For each row it appends a date entry to Arr_Rq and
 * a statistics entry to Arr_QgTj, so the two lists share indexes. It then posts a message whose
 * what is the caller's xIndex. Callers should read the lists through the getters only after that
 * message, because they are filled on this thread.
 */
package com.valroro.yq;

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

public class Data_Yq_SfQsTj extends Thread {  //省份疫情趋势统计
	/**
	 * The row fields below are scratch values, overwritten for every JSON row before being copied
	 * into a new item, so after run() they hold the last row's figures.
	 */
	private float Fqgb;
	private String strZxRq;
	private int IljQz; //累计确诊
	private int Iysbl;//疑似病例
	private int Iljzy;
	private int Iljsw;//死亡累计
	private int Ixzqz;//新增
	private int Ixzys; 
	private int Ixzzy;
	private int Ixzsw;
	
	private float Fzyl; //治愈率
	private float Fswl; //死亡率
	
	public Handler mHandler = new Handler();  
	private String strSf; //省份名称
	private ArrayList<Item_Yq_QgTj> Arr_QgTj=new ArrayList<Item_Yq_QgTj>(); 
	private ArrayList<Item_Yq_QgTj> Arr_QgTj_Chb=new ArrayList<Item_Yq_QgTj>(); 
	private Item_Yq_QgTj xItem;
	private int xIndex; 
	private String strSfMc;  
	private ArrayList<Item_Yq_Rq> Arr_Rq=new ArrayList<Item_Yq_Rq>(); 
	 
	/**
	 * xIndex is echoed back as Message.what, which lets one Handler tell several loaders apart.
	 */
	public Data_Yq_SfQsTj(String strSf, Handler mHandler, int xIndex){
		this.strSf=strSf;
		this.mHandler=mHandler; 
		this.xIndex=xIndex;
	}
	 
	public ArrayList<Item_Yq_Rq> getQsRq(){
		return Arr_Rq; 
	}
	
	public ArrayList<Item_Yq_QgTj> getQgQsTj(){
		return Arr_QgTj; 
	}
	public ArrayList<Item_Yq_QgTj> getQgQsTj_Chb(){
		return Arr_QgTj_Chb; 
	}

	/**
	 * Doubles every single quote and wraps the text as N'...', so O'Neil becomes N'O''Neil'; a
	 * null argument becomes the text null through String.valueOf.
	 */
	private static String toSqlLiteral(String strValue){
		return "N'"+String.valueOf(strValue).replace("'", "''")+"'";
	}
	 
	@Override
	public void run(){
		super.run();
		SoapObject soapObject =new SoapObject("HYT_JYAC","TY_Sel_Exc"); 
		// The province literal is the only variable part of the procedure call text; it sits
		// between a fixed leading 1 and a trailing empty literal.
		soapObject.addProperty("tabname","Yq_Every_Data_Pro 1,"+toSqlLiteral(strSf)+",''");
		soapObject.addProperty("key","API_KEY_PLACEHOLDER");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet =true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://api.example:8765"); 
		  try {      
		    //调用WebServices  
		    	String strSop ="HYT_JYAC/TY_Sel_Exc";
		    	transport.call(strSop, envelope); //调用     
		     
		    //设置解析对象
		    SoapObject object;
		    object =(SoapObject) envelope.bodyIn;
		    // Property 0 of the response body is expected to be a JSON string holding a "rows"
		    // array; a different shape throws JSONException, which the catch below swallows.
		    String result = object.getProperty(0).toString();   
		    JSONObject jOb=new JSONObject(result);  
		    JSONArray jay = jOb.getJSONArray("rows");  
		    
		    for (int i=0;i<jay.length();i++){  
		    	JSONObject job = jay.getJSONObject(i);  
		    	strZxRq=job.getString("gbrq").toString();
		    	
		    	// Keeps the part before the first space and turns slashes into dashes, so a value
		    	// shaped Y/M/D h:m:s becomes Y-M-D; strSfMc then becomes the short M-D label.
		    	strZxRq=strZxRq.split(" ")[0].replace("/", "-");
		    	String[] strM=strZxRq.split("-");
		    	strSfMc=strM[1]+"-"+strM[2];
		    	Arr_Rq.add(new Item_Yq_Rq(""+strZxRq,""+strSfMc,0));
		    	
		    	IljQz=Integer.valueOf(job.getString("qzzsl").toString());
		    	Iysbl=Integer.valueOf(job.getString("yszsl").toString());
		    	Iljzy=Integer.valueOf(job.getString("zzysl").toString());
		    	Iljsw=Integer.valueOf(job.getString("zswsl").toString());
		    	Ixzqz=Integer.valueOf(job.getString("xzqzsl").toString());
		    	Ixzys=Integer.valueOf(job.getString("xzyssl").toString());
		    	Ixzzy=Integer.valueOf(job.getString("xzzysl").toString());
		    	Ixzsw=Integer.valueOf(job.getString("xzswsl").toString());
		    	Fzyl=Float.valueOf(job.getString("perzy").toString());
		    	Fswl=Float.valueOf(job.getString("persw").toString());
		    	
		    	// Passes 0.0f for Fqzb, the short date label as the region name, zero coordinates
		    	// and counters, and -1 for Its.
		    	xItem=new Item_Yq_QgTj(strZxRq, IljQz, Iysbl, Iljzy, Iljsw, Ixzqz, Ixzys, Ixzzy, Ixzsw, Fzyl, Fswl, 0.0f, strSfMc, 0.0, 0.0, 0, 0, 0.0f, -1);
		    	Arr_QgTj.add(xItem);
	    		
		    }
		  
		    
		    // Posted only after every row parsed; any caught exception below skips it, so the
		    // handler then receives nothing.
		    Message msg =new Message();
		    msg.what=xIndex;
		    mHandler.sendMessage(msg);
		      
		  } catch (IOException e) {  
		    System.out.println(e.getMessage());
		    e.printStackTrace(); 
		  } catch (XmlPullParserException e) {  
		    e.printStackTrace();  
		  } catch (JSONException e) { 
			  e.printStackTrace(); 
		  } 
	}

}
