/*
 * Fetches the live position, avatar, GPS flag and last update time of a set of users, chosen by
 * contact phone, from the SOAP TY_Select service on a worker thread. Each row becomes an
 * Item_UserInfo_Jk that holds a LatLng and a stale flag, set when the last update is at least
 * three minutes old or missing. When the map is open and both points are known, the item also
 * holds the straight-line distance in metres from the caller's point, computed with AMapUtils. An
 * optional delay runs before the call. On success and on each caught failure the handler gets a
 * message whose what is the constructor index and which carries no obj, so the caller reads the
 * list through getUserGxJk afterwards.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

//用户实时位置
public class Data_GetUserInfo_JK extends Thread{
	private Context Con;//上下文对象
	private long Uid;
	/**
	 * Filled on the worker thread and returned as the same list by getUserGxJk.
	 */
	private ArrayList<Item_UserInfo_Jk> xInfo = new ArrayList<Item_UserInfo_Jk>();//骑友位置
	public Handler mHandler = new Handler();
	private String strAllUserLxDh;
	private Item_UserInfo_Jk Item;
	private int xindex;
	private double x;
	private double y;
	private String strUserDh;
	private String strUserName;
	private String strUserTx;
	private int Iuid;
	private LatLng Lg;
	private String strUpTime;
	private  long  day;
    private  long  hour;
    private  long  min;
    private  long  l;
    private int Izt;//状态
    private int Ijl;//距离
    /**
     * Holds the parsed x, or 0 when x was empty, so the distance step can tell a real position
     * from the fallback.
     */
    private double xu;
    private String timeM;
    private boolean Bgpszt;
    private boolean B_openGps;
    private double Dx;
    private double Dy;
    public int Isleep;
    public ArrayList<Item_UserInfo_Jk> getUserGxJk()
	{
		return xInfo;
	}
	
    /**
     * strQy is inserted unchanged between the parentheses of an in clause, so it must already be a
     * comma-separated list in the form the service's query expects; dX and dY are the caller's
     * position, and sleep is the delay in milliseconds before the request.
     */
    public Data_GetUserInfo_JK(Context con,int index,Handler handler,String strQy,double dX,double dY,boolean B_MapOpen,int sleep){
    	this.Con = con; //获取调用者的上下文对象
    	this.xindex = index;
		this.mHandler = handler;
		this.strAllUserLxDh = strQy;
		this.Dx=dX;
		this.Dy=dY;
		this.B_openGps=B_MapOpen;
		this.Isleep=sleep;
	}

	public void run()
    {
		super.run();
		
    	//获取数据
		
    	SoapObject soapObject=new SoapObject("HYT_JYAC","TY_Select");
    	soapObject.addProperty("tabName", "User_Info");
		soapObject.addProperty("zd", "userid,UserName,UserLxDh,x,y,uptime,usertx,gpszt");
		soapObject.addProperty("px", "UserName");
		soapObject.addProperty("size", "100");
		soapObject.addProperty("page", "1");
		soapObject.addProperty("strWhere", "and userlxdh in ("+strAllUserLxDh+")");
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order", "true");
		soapObject.addProperty("key", "JYAC");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
		try
		{
			// An empty phone list skips the request but still falls through to the message below,
			// which leaves the list empty.
			if(strAllUserLxDh.length()>0)
			{
				if(Isleep>0)
				sleep(Isleep);
			 String strSop = "HYT_JYAC/TY_Select";
			 
			 
			 ht.call(strSop,envelope);
				
				SoapObject sb = (SoapObject) envelope.bodyIn;
				String pro2=sb.getProperty(0).toString();
				JSONObject object = new JSONObject(pro2);
				JSONArray jArray = object.getJSONArray("rows");
				object.length();
				// The current time is formatted and parsed back with the same pattern, so both
				// instants have second precision before they are subtracted.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //当前时间
				Date dateM = new Date();
             	DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
             	timeM = format.format(dateM);	
				
				for (int i = 0; i < jArray.length(); i++) {
				 
				   Izt=0;strUserName="";strUserDh="";Iuid=0;strUpTime="";Ijl=0;xu=0;strUserTx="";
				   JSONObject jsonObj = jArray.getJSONObject(i);
				   // A missing coordinate falls back to a fixed value so that a LatLng can still
				   // be built; xu stays 0 to mark the position as unknown.
				   if(jsonObj.getString("x").toString().equals(""))
				   {
					   x=43.868;
					   xu=0;
				   }
				   else
				   {
					x=Double.parseDouble(jsonObj.getString("x").toString());
					xu=x;
				   }
				   if(jsonObj.getString("y").toString().equals(""))
					    y=47.581;
				   else
				         y=Double.parseDouble(jsonObj.getString("y").toString());
				   Lg=new LatLng(x,y);
				   strUserName=jsonObj.getString("username").toString();
				   strUserDh=jsonObj.getString("userlxdh").toString();
				   Iuid=Integer.parseInt(jsonObj.getString("userid").toString());
				   // Only the exact string "1" counts as GPS on; an empty or any other value
				   // counts as off.
				   if(jsonObj.optString("gpszt").toString().equals(""))
				   {
					   Bgpszt=false;   //未开启GPS
				   }
				   else
				   {
					   if(jsonObj.optString("gpszt").toString().equals("1"))
					   {
						   Bgpszt=true;  //开启GPS
					   }
					   else
					   {
						   Bgpszt=false;  //未开启GPS
					   }
					   
				   }
				   strUserTx=jsonObj.getString("usertx").toString();
				   strUpTime =jsonObj.getString("uptime").toString();
				   if(strUpTime.length()>0)
				   {
					   
					 //当前时间
					Date now = df.parse(timeM);
	                Date date = df.parse(strUpTime);
	                // Days, hours and remaining minutes are added back into total elapsed minutes;
	                // a gap of 200000 ms gives day 0, hour 0 and min 3, so Izt becomes 1.
	                l = now.getTime() - date.getTime();
	                day = l/(24*60*60*1000);
	                hour = l/(60*60*1000) - day*24;
	                min = ((l/(60*1000))- day*24*60 - hour*60);	
	                min = min+hour*60 + day*24*60;	
                    if(min>=3)
                    	Izt=1;   //标识时长超过3分钟						
				   }
				   else
				   {
					   // A missing update time is treated the same as an old one.
					   Izt=1;
				   }
				   //距离
				   if(B_openGps)
				   {
				   // A distance needs the map flag, a positive caller x and a real user x, and
				   // otherwise 0 is stored; the int cast drops the fractional metres.
				   if(Dx>0&&xu>0)
				   {
					   LatLng Lg1=new LatLng(Dx,Dy);
					   Ijl=(int)AMapUtils.calculateLineDistance(Lg,Lg1);
				   }
				   else
				   {
					   Ijl=0;
				   }
				   }
				   else
				   {
					   Ijl=0;
				   }
				   // The trailing empty string and the two zeros are fixed values for the item's
				   // last three arguments.
				   Item=new Item_UserInfo_Jk(Iuid,strUserName,strUserDh,Lg,strUpTime,Izt,Ijl,strUserTx,Bgpszt,"",0,0);
				   xInfo.add(Item);
            	}
		
			}
			 // This code is sent after both the request path and the skip path, and every failure
			 // below sends the same one, so the receiver can tell outcomes apart only by the list
			 // contents.
			 Message msg = new Message();
	           msg.what=xindex;
	           mHandler.sendMessage(msg);
		}
		catch(IOException e)
		{
			System.out.println(e.getMessage());e.printStackTrace();
			Message msg = new Message();
            msg.what=xindex;
            mHandler.sendMessage(msg);
			
		}
		
		 catch (XmlPullParserException e) {
			
			e.printStackTrace();
			 Message msg = new Message();
	           msg.what=xindex;
	           mHandler.sendMessage(msg);
		}
		 catch (JSONException e) {
				
				e.printStackTrace();
				 Message msg = new Message();
		           msg.what=xindex;
		           mHandler.sendMessage(msg);
			}
		catch (ParseException e) {
			e.printStackTrace();
			 Message msg = new Message();
	           msg.what=xindex;
	           mHandler.sendMessage(msg);
		}
		 catch (InterruptedException e) {
				e.printStackTrace();
				 Message msg = new Message();
		           msg.what=xindex;
		           mHandler.sendMessage(msg);
			}
    }

	
}
