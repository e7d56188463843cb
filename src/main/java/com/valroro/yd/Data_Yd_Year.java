/*
 * Loads a user's per-month statistics for one year on a worker thread and collects them as
 * Item_YdMy entries, one per returned row, in the list that getLc returns. Mileage and khgls are
 * divided by 1000, calories stay as text, and empty numeric cells become 0. A Message with what
 * equal to the caller's index is sent from the finally block, so it arrives on success and on
 * every failure alike. The caller can tell these cases apart only by what the list holds.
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

//我的运动历史里程、时间、卡路里
public class Data_Yd_Year extends Thread{
	private Context Con;
	public Handler mHandler = new Handler();
	private int Iyear,Imonth,score,pbCount,pbDbCount,khScore;
	private String strWhe;
	private ArrayList<Item_YdMy> xInfo = new ArrayList<Item_YdMy>();
	private Item_YdMy xItem;
	private int xIndex;
	private double mileage,khMileage;
	private String strRq,strXq,strKll;
	private long Uid;
	
	public Data_Yd_Year(int Year,long wdid,Handler he,int index){
		Iyear=0;Imonth=0;Uid=0;
		this.Iyear=Year;
		this.Uid=wdid;
		this.mHandler=he;
		this.xIndex=index;
	}
	
	public ArrayList<Item_YdMy> getLc(){
		return xInfo;
	}
	public void run()  {
		super.run();
		SoapObject request; String result="";
	
		request = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		// The year and the user id are passed as the function's two arguments, in that order.
		request.addProperty("tabName","IFN_Statistic_EveryMonth(" + String.valueOf(Iyear) + "," + String.valueOf(Uid) + ")");
		request.addProperty("zd","yhid,ye,mon,gls,sc,kcal,khgls,khsc,validnum,totalnum");
        // Rows are sorted by mon, at most 100 come back in one page, and only rows with ye above 0
        // are kept.
        request.addProperty("px","mon");
        request.addProperty("size","100");                  //分页的大小
        request.addProperty("page","1");                 //第几页
        request.addProperty("strWhere"," and ye>0");
        request.addProperty("getcount","false");         //是否返回页数
        request.addProperty("order","true");
        request.addProperty("key", "YOUR_SERVICE_KEY"); 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        envelope.dotNet = true; 
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://sports-service.example:8765");
        try{
        	String strSop="HYT_JYAC/TY_Select_Sport";
        	 	ht.call(strSop, envelope);
                   
    
                SoapObject response = (SoapObject) envelope.bodyIn;
                result=response.getProperty(0).toString();
                JSONObject jo=new JSONObject(result);
			    JSONArray ja=jo.getJSONArray("rows");
			    for (int i=0;i<ja.length();i++){
				    JSONObject jc=ja.getJSONObject(i);
					// Iyear is overwritten by each row's ye, so after the loop it holds the last
					// row's year instead of the constructor's argument.
					Iyear=Integer.valueOf(jc.getString("ye").toString());
					Imonth=Integer.valueOf(jc.getString("mon").toString());
					strKll=jc.getString("kcal").toString();
					if (jc.getString("gls").toString().equals("")){
						mileage=0;
					}else{
						// For example, gls "8400" gives 8.4.
						mileage=Double.valueOf(jc.getString("gls").toString())/1000;
					}
					if (jc.getString("sc").toString().equals("")){
						score=0;
					}else{
						// sc and khsc are parsed as int, so a decimal value there throws
						// NumberFormatException. That exception is not caught here, but the
						// finally block still posts the Message before the thread ends.
						score=Integer.valueOf(jc.getString("sc").toString());
					}
					if (jc.getString("khsc").toString().equals("")){
						khScore=0;
					}else{
						khScore=Integer.valueOf(jc.getString("khsc").toString());
					}
					if (jc.getString("totalnum").toString().equals("")){
						pbCount=0;
					}else{
						pbCount=Integer.valueOf(jc.getString("totalnum").toString());
					}
					if (jc.getString("validnum").toString().equals("")){
						pbDbCount=0;
					}else{
						pbDbCount=Integer.valueOf(jc.getString("validnum").toString());
					}
					if (jc.getString("khgls").toString().equals("")){
						khMileage=0;
					}else{
						khMileage=Double.valueOf(jc.getString("khgls").toString())/1000;
					}
					// strRq and strXq are never assigned in this class, so every item receives
					// null for them.
					xItem=new Item_YdMy(strRq,strXq,mileage,score,strKll,Iyear,Imonth,khMileage,khScore,pbCount,pbDbCount);
					xInfo.add(xItem);
				
 			    }
			
				
        }catch(IOException e)
        { 
        	System.out.println(e.getMessage());
        	e.printStackTrace();
        }
        catch(XmlPullParserException e){ 
        	e.printStackTrace();
        }catch(JSONException e){
        	e.printStackTrace();
        }finally{
        	// This block runs on every path, including runtime exceptions that are not caught, so
        	// exactly one Message is posted per run.
        	Message msg=new Message();
        	msg.what=xIndex;
        	mHandler.sendMessage(msg);
        }
	}
}
