/*
 * A background thread fetches one page of up to 20 records from a SOAP web service, reads a JSON
 * string from the reply, and turns each row into an Adp_Fw_Item. The constructor fixes the page,
 * type filter and region text. run() makes the call, fills FwInfo, then posts a Message to the
 * caller's Handler whose what is the constructor's index and whose obj is this thread, so the
 * handler can read the list through getFwInfo(). An IO, XML-parsing or JSON failure instead posts
 * what=99 with no obj.
 */
package com.valroro.sys;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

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

public class Data_FwLst_Sys extends Thread {
    private Adp_Fw_Item item;	
    /**
     * Filled on this worker thread; it is complete only once the success message has been sent, so
     * readers should wait for that message.
     */
    private ArrayList<Adp_Fw_Item> FwInfo=new ArrayList<Adp_Fw_Item>();
	private double x,y;	
    private String strTitle;
	private String strSzd;
	private int Iid;
	private String strName;
	private String strDh;
	private String strDz;
	private LatLng Lg;
	private String strCs;
	private String strBz;
    
    /**
     * Replaced by the caller's Handler in the constructor; all result and error messages go there.
     */
    public Handler mHandler = new Handler();
    private Context Con;
    private int xindex;
    private int Ipage;
    private int ICount;
    private int Idlslx;
    private String strDq;

    public Data_FwLst_Sys(Context Con,Handler mHandler,int index,int page,int Idlslx,String strDq){
    	this.Con=Con;
        this.mHandler=mHandler;
        this.xindex=index;
        this.Ipage=page;
        this.Idlslx=Idlslx;
        this.strDq=strDq;
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Adp_Fw_Item> getFwInfo(){
  	    return FwInfo;
      }
	
      @Override
      public void run() {
    	super.run();
    	//创建请求对象
    	 SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select_With");
    	 //设置调用WebService接口需要传入的参数
         soapObject.addProperty("tabName", "Dls_Info");
         soapObject.addProperty("zd", "dlsid,dlsmc,fzr,fzrdh,dz,fwfw,x,y,cs,cq");
         soapObject.addProperty("px", "dlsmc");
         soapObject.addProperty("size", "20");
         // size and page travel as strings; page N asks for rows 20 per page, ordered by dlsmc as
         // set in px.
         soapObject.addProperty("page",String.valueOf(Ipage));
         // 单引号转义，防止拼入查询条件的地区名破坏语句
         soapObject.addProperty("strWhere", "and zt=0 and dlslx="+String.valueOf(Idlslx)+" and cs like '%"
                 +(strDq == null ? "" : strDq.replace("'", "''"))+"%' "+
                 "and dlsdj="+1+"");
         soapObject.addProperty("getcount", "false");
         soapObject.addProperty("order", "false");
         soapObject.addProperty("key", "JYAC");
         
         //生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
         SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
         envelope.bodyOut = soapObject;
         envelope.dotNet = true;
         envelope.setOutputSoapObject(soapObject);

         HttpTransportSE transport = new HttpTransportSE("http://ws.example:8765");	 
         try {
             String strSop="HYT_JYAC/TY_Select_With";
        	//调用WebService
             transport.call(strSop , envelope);
             //获取返回的数据
             if (envelope.bodyIn instanceof SoapFault) {
                 // In ksoap2 SoapFault extends IOException, so a fault reply is handled by the
                 // IOException branch below.
                 throw (SoapFault) envelope.bodyIn;
             }
             SoapObject object = (SoapObject) envelope.bodyIn;
             //获取返回的结果
           String str=object.getProperty(0).toString();
           ICount=0;
           
           JSONObject jsonObj = new JSONObject(str);//转换为JSON数据
           jsonObj.length();
           JSONArray nameList =jsonObj.getJSONArray("rows"); 
          
           for(int i = 0; i<nameList.length(); i++){
           	ICount++;  
           	// Reset per row so no value from the previous row carries over.
           	strTitle="";Iid=0;strName="";strDh="";strDz="";
			strBz="";strSzd="";strCs="";
           	JSONObject jsonObject2=nameList.getJSONObject(i);     
           	strTitle= jsonObject2.getString("dlsmc").toString();  //标题
           	Iid=Integer.parseInt(jsonObject2.getString("dlsid").toString());
           	strName= jsonObject2.getString("fzr").toString();
           	strDh= jsonObject2.getString("fzrdh").toString();
           	strDz= jsonObject2.getString("dz").toString();
           	strBz= jsonObject2.getString("fwfw").toString();
           	
           	strCs= jsonObject2.getString("cs").toString();   //城市
           	// Joins the cs and cq fields with a middle dot, e.g. cs "A" and cq "B" give "A·B".
           	strSzd=jsonObject2.getString("cs").toString()+"·"+jsonObject2.getString("cq").toString();
           	
           	// The JSON "y" field becomes the latitude and "x" the longitude: y "31.2" and x
           	// "121.5" give LatLng(31.2, 121.5). An empty string gives 0.
           	if(jsonObject2.getString("y").toString().equals("")){
           		x=0;
           	}else{
           		x=Double.parseDouble(jsonObject2.getString("y").toString());	
           	}
           	
           	if(jsonObject2.getString("x").toString().equals("")){
           		y=0;
           	}else{
           		y=Double.parseDouble(jsonObject2.getString("x").toString());
           	}
            
           	Lg=new LatLng(x,y);
           	item=new Adp_Fw_Item(Iid,strTitle,strName,strDh,strDz,strBz,Lg,strSzd,strCs);
   	        FwInfo.add(item);
           }	
           
            Message msg = new Message();
            // what carries the caller's index so one handler can tell several of these threads
            // apart.
            msg.what =xindex;
            msg.obj =this;
          mHandler.sendMessage(msg);  //向handler传递msg。
          
        } 
        catch (IOException e) {
      	  System.out.println(e.getMessage());
      	e.printStackTrace();
      	Message msg = new Message();
          // 99 marks failure; obj is not set, and FwInfo may already hold rows parsed before the
          // error.
          msg.what =99;
        mHandler.sendMessage(msg);  //向handler传递msg。
        } 
        catch (XmlPullParserException e) {
      	  System.out.println(e.getMessage());
      	e.printStackTrace();
      	Message msg = new Message();
          msg.what =99;
        mHandler.sendMessage(msg);  //向handler传递msg。
        }  
        catch (JSONException e) {
      	  System.out.println(e.getMessage());
      	e.printStackTrace();
      	Message msg = new Message();
          msg.what =99;
        mHandler.sendMessage(msg);  //向handler传递msg。
        }   
        }
      }
