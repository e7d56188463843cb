/*
 * Fetches one page of rows from a SOAP web service on a background thread and hands them to the
 * caller through a Handler. run builds the request, parses the JSON text in the reply into
 * Item_QjInfo_HyQj objects held in XlInfo, counts them in ICount, then posts a Message. On
 * success, what is the constructor's index and obj is this thread, so the receiver reads getXlInfo
 * and getIcount from it. On IO, XML or JSON failure, what is 99 and obj is unset.
 */
package com.valroro.qj;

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

public class Data_QjLst_QjHy extends Thread{
	private int ICount;
	/**
	 * Filled by run with one entry per JSON row, in reply order.
	 */
	private ArrayList<Item_QjInfo_HyQj> XlInfo=new ArrayList<Item_QjInfo_HyQj>();
	private long UserId;
	private int Ipage;
	private Context Con;
	private int Ihyid;
	private String strName;
	private String strTx;
	private String strDh;
	/**
	 * Scratch fields overwritten on every loop pass, then copied into a new item.
	 */
	private Item_QjInfo_HyQj item;
    private int Iid;
    private String strQjNr;
    private String strQsSj;
    private String strJsSj;
    private double  x;
    private double  y;
	
	public ArrayList<Item_QjInfo_HyQj> getXlInfo(){
		return this.XlInfo;
	}
	public int getIcount(){
		return this.ICount;
	}
	
	public Handler mHandler=new Handler();
	
	private int xindex;
	
	/**
	 * index becomes the success message's what, and page is sent as the page property. UserId is
	 * concatenated into the filter text.
	 */
	public Data_QjLst_QjHy(long UserId,Handler mHandler,int index,int page){
		this.mHandler=mHandler;
		this.xindex=index;
		this.UserId=UserId;
		this.Ipage=page;
	}
	
	public void run(){  
		    super.run();  
			//获取webservice命名空间的soapObject对象
		    
		SoapObject soapObject = new SoapObject("HYT_JYAC","TY_Select_With"); 
		//设置查询参数
		soapObject.addProperty("tabName",
				"v_qj_hyqj");		
		// Each row in the reply is later read by these column names.
		soapObject.addProperty("zd",
				"id,yhid,qjzt,jssj,qjsj,qjlx,qjnr,x,y,userlxdh,username,qjhyid,usertx");		
		soapObject.addProperty("px",
				"qjlx,qjsj");		
		// Asks for at most ten rows per page, so page 1 covers rows 1 to 10.
		soapObject.addProperty("size",
				"10");		
		soapObject.addProperty("page",
				String.valueOf(this.Ipage));
		// The filter starts with "and", so it is appended to a condition built on the service
		// side.
		soapObject.addProperty("strWhere",
				"and qjzt=0 and qjhyid="+this.UserId);
		soapObject.addProperty("getcount",
				"false");
		soapObject.addProperty("order",
				"true");
		soapObject.addProperty("key",
				"YOUR_API_KEY");
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;//设置envelope对象soapObject
		// Makes ksoap2 encode the request in the form .NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE(
				"http://service.example:8765");// 服务器请求路径
		try {
			String strSop="HYT_JYAC/TY_Select_With";
			transport.call(strSop, envelope);// 调用WebService				
			SoapObject object=( SoapObject)envelope.bodyIn;		
			// The reply's first property is a JSON object string whose "rows" array holds the
			// records.
			String strx=object.getProperty(0).toString();
            
			// Reset before the loop and incremented once per row, so it ends equal to ra.length().
			ICount=0;
			JSONObject jObject = new JSONObject(strx);
            int sl=jObject.length(); 
            JSONArray ra=jObject.getJSONArray("rows");
            for(int i=0;i<ra.length();i++){
            	ICount++;
               JSONObject moject2=ra.getJSONObject(i);
               
               
               
               Iid=Integer.valueOf(moject2.getString("id").toString());
               Ihyid=Integer.valueOf(moject2.getString("yhid").toString());
               strName=moject2.getString("username").toString();
               strTx=moject2.getString("usertx").toString();
               strDh=moject2.getString("userlxdh").toString();
               strQjNr=moject2.getString("qjnr").toString();
               strQsSj=moject2.getString("qjsj").toString();
               strJsSj=moject2.getString("jssj").toString();
               // Slashes in dates become dashes, e.g. "1/2/3" becomes "1-2-3". Empty strings are
               // left as they are.
               if(!strQsSj.equals("")){
            	   strQsSj=strQsSj.replace("/", "-");
               }
               if(!strJsSj.equals("")){
            	   strJsSj=strJsSj.replace("/", "-"); 
               }
               // An empty coordinate becomes 0 instead of reaching Double.valueOf.
               if(moject2.getString("x").toString().equals("")){
            	  this.x=0; 
               }else{
               x= Double.valueOf(moject2.getString("x").toString());
               }
               if(moject2.getString("y").toString().equals("")){
               		  this.y=0; 
               }else{
                  y= Double.valueOf(moject2.getString("y").toString());
               }
			   
				item=new Item_QjInfo_HyQj(Ihyid,strName,strTx,strDh,Iid,strQjNr,strQsSj,strJsSj,x,y,"");
			   XlInfo.add(item);
            }
		
			
			// Sent only after every row is parsed, so the receiver sees the complete list.
			Message msga = new Message();  
            msga.what =xindex;  
            msga.obj =this;
            mHandler.sendMessage(msga);
            
            
            
            
			
		} catch (IOException e) {
		   System.out.println(e.getMessage());
	        e.printStackTrace(); 
	        // 99 marks failure. The receiver can tell it apart from success only if the index
	        // given to the constructor is not 99.
	        Message msga = new Message();    	  
            msga.what = 99;
            mHandler.sendMessage(msga);
		} catch (XmlPullParserException e1) {
			System.out.println(e1.getMessage());
	        e1.printStackTrace(); 
	        Message msga = new Message();    	  
            msga.what = 99;
            mHandler.sendMessage(msga);
		}catch (JSONException e) {
			System.out.println(e.getMessage());
	        e.printStackTrace();
	        Message msga = new Message();    	  
            msga.what = 99;
            mHandler.sendMessage(msga);
		}

}  
}
