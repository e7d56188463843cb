/*
 * Runs on a background thread and loads monitored items from a SOAP service, turning each returned
 * JSON row into an Item_MapJkInfo. The caller builds it with filter strings, a user id, an origin
 * point and a Handler, then starts it. run() optionally sleeps, sends one TY_Select request, and
 * parses the "rows" array into the JkInfo list. It then posts a Message whose what is the caller's
 * index. The handler should call GetClData only after that message, because the list is filled on
 * this thread.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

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
 * Most fields below are per-row scratch values that run() overwrites for each JSON row before
 * passing them to the Item_MapJkInfo constructor.
 */
public class Data_JkDxInfo extends Thread {
private Context context;
private int xindex=0;
/**
 * Milliseconds to sleep before the request starts, taken from the constructor's index argument;
 * zero or less means no delay.
 */
private int delayMs=0;
private String strMy;
private String strHy;
private String strTdCar;
private String strTdCy;
private String strPcCar;
private int speed=0;
private int speedLimit=0;
private int collectSetting=0;
private int direction=0;
private int collectState=0;
private int warningState=0;
private int onlineState=0;
private double distance=0;
private String strTx;
private String strSxSj;
private int monitorType=0;
private int category=0;
private int overspeedState=0;
private int comprehensiveState=0;
private String strClPp;
private int Iuid;
private int Iuserid;
private String strCh;
private String strSbh="";
private int remainingPower;
private int powerAlarmState;
private int gjValue;
private int gzValue;
private double latitude;
private double longitude;
/**
 * Filled only by run() and returned as the same live list by GetClData, so reading it before the
 * completion message may show a partial list.
 */
private ArrayList<Item_MapJkInfo> JkInfo = new ArrayList<Item_MapJkInfo>();
private int Idxid=0;
private AMapUtils mapUtils=null;
private Item_MapJkInfo mapItem;
/**
 * The default Handler here is always replaced by the constructor's Handler argument, which
 * receives the completion message.
 */
public Handler mHandler=new Handler();
CoordinateConverter converter;
LatLng latLng;
LatLng convertedLatLng;
LatLng targetLatLng;
/**
 * Set only when both constructor coordinates are positive; otherwise it stays null and is still
 * passed to the distance calculation.
 */
LatLng originLatLng;
/**
 * Returns the internal list itself, not a copy.
 */
public ArrayList<Item_MapJkInfo> GetClData()
{
	return JkInfo;
}
/**
 * Doubles each single quote so the value can sit inside a quoted literal, e.g. a'b becomes a''b;
 * null passes through as null and is then concatenated as the text "null".
 */
private static String quoteLiteral(String s)
{
	return s == null ? null : s.replace("'", "''");
}
/**
 * index sets the start delay and iIndex becomes the what of the completion message, so a caller
 * running several loaders can tell which one finished.
 */
public Data_JkDxInfo(String my,String hy,String tdcar,String tdcy,String pccar,int uid,int index,Context ctx,Handler h,int iIndex,double origlat,double origlng)
{
	mHandler=h;
	if(origlat>0&&origlng>0) {
		originLatLng = new LatLng(origlat, origlng);
	}
	strMy=my;
	strHy=hy;
	strTdCar=tdcar;
	strTdCy=tdcy;
	strPcCar=pccar;
	delayMs=index;
	context=ctx;
	xindex=iIndex;
	Iuid=uid;
}
@Override
public void run() {
    super.run();
    SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
    // The five filter strings become quoted arguments and the uid an unquoted number, e.g.
    // F_JkInfo('a','b','c','d','e',7) for uid 7.
    soapObject.addProperty("tabName", "F_JkInfo('"+quoteLiteral(strMy)+"','"+quoteLiteral(strHy)+"','"+quoteLiteral(strTdCar)+"','"+quoteLiteral(strTdCy)+"','"+quoteLiteral(strPcCar)+"',"+String.valueOf(Iuid)+")");
    soapObject.addProperty("zd", "dxid,userch,usertx,jd,wd,sd,xssz,cjsz,fx,sxsj,sxzt,jklx,fl,yjzt,clpp,gj,gz,userid,sbbh,dlbjzt,sydl");
    soapObject.addProperty("px", "fl");
    // One page of at most 200 rows ordered by fl is requested, so rows beyond 200 are never
    // loaded.
    soapObject.addProperty("size", "200");
    soapObject.addProperty("page", "1");
    soapObject.addProperty("strWhere", "and userch<>''");
    soapObject.addProperty("getcount", "false");
    soapObject.addProperty("order", "true");
    soapObject.addProperty("key", "JYAC");
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
            SoapEnvelope.VER11);
    envelope.bodyOut = soapObject;
    envelope.dotNet = true;
    envelope.setOutputSoapObject(soapObject);
    HttpTransportSE transport = new HttpTransportSE(
            "http://service.example:8765");
    // Every caught exception below still posts the completion message, so the handler always hears
    // back once the request has begun; JkInfo then keeps any rows added before the failure.
    try {
    	// Sleep 操作
        if(delayMs>0)sleep(delayMs);
        // The SOAP action is the namespace and the method name joined by a slash, matching the
        // SoapObject built above.
        String strSop = "HYT_JYAC/TY_Select";
        transport.call(strSop, envelope);
        SoapObject detail = (SoapObject) envelope.bodyIn;
        // 获取返回的数据
        String json= detail.getProperty(0).toString();
        // The first property of the response body is expected to be JSON text holding a "rows"
        // array; a missing key throws JSONException.
        JSONObject jo=new JSONObject(json);
        int total=jo.length();
        JSONArray jsonObjs = jo.getJSONArray("rows");
        // One converter is made per run and configured for GPS input; each qualifying row then
        // sets its point and converts it.
        converter  = new CoordinateConverter(context);
        converter .from(CoordinateConverter.CoordType.GPS);
        int iCnt=jsonObjs.length();
        for(int i = 0; i < jsonObjs.length(); i++){
           JSONObject jsonObj = jsonObjs.getJSONObject(i);
           // Each numeric column follows the same pattern: an empty string gives 0, anything else
           // is parsed as an integer, and a non-numeric value throws NumberFormatException, which
           // none of the catch blocks handle.
           if ((jsonObj.getString("dxid").toString().equals("")) || (jsonObj.getString("dxid").toString().equals(null))) {
        	   Idxid=0;
           }else{
        	   Idxid = Integer.valueOf(jsonObj.getString("dxid").toString());
           }
          //判断是否有报警信息
            if ((jsonObj.getString("yjzt").toString().equals("")) || (jsonObj.getString("yjzt").toString().equals(null))) {
        	   warningState=0;
             }else{
        	   warningState = Integer.valueOf(jsonObj.getString("yjzt").toString());
             }
            if ((jsonObj.getString("sxzt").toString().equals("")) || (jsonObj.getString("sxzt").toString().equals(null))) {
          	   onlineState=0;
               }else{
            	   onlineState = Integer.valueOf(jsonObj.getString("sxzt").toString());
               }
           if ((jsonObj.getString("jklx").toString().equals("")) || (jsonObj.getString("jklx").toString().equals(null))) {
           	  monitorType=0;
               }else{
            	   monitorType = Integer.valueOf(jsonObj.getString("jklx").toString());
               }
           if ((jsonObj.getString("cjsz").toString().equals("")) || (jsonObj.getString("cjsz").toString().equals(null))) {
             	  collectSetting=0;
            }else{
            	collectSetting= Integer.valueOf(jsonObj.getString("cjsz").toString());
            }
           if ((jsonObj.getString("fx").toString().equals("")) || (jsonObj.getString("fx").toString().equals(null))) {
            	direction=0;
              }else{
            	  direction = Integer.valueOf(jsonObj.getString("fx").toString());
              }
           if ((jsonObj.getString("xssz").toString().equals("")) || (jsonObj.getString("xssz").toString().equals(null))) {
            	speedLimit=0;
              }else{
            	  speedLimit = Integer.valueOf(jsonObj.getString("xssz").toString());
              }
           if ((jsonObj.getString("sd").toString().equals("")) || (jsonObj.getString("sd").toString().equals(null))) {
               speed=0;
             }else{
           	 speed = Integer.valueOf(jsonObj.getString("sd").toString());
             }
           if ((jsonObj.getString("gj").toString().equals("")) || (jsonObj.getString("gj").toString().equals(null))) {
        	 gjValue=0;
            }else{
            	gjValue = Integer.valueOf(jsonObj.getString("gj").toString());
            }
            if ((jsonObj.getString("gz").toString().equals("")) || (jsonObj.getString("gz").toString().equals(null))) {
           	gzValue=0;
            }else{
           	gzValue = Integer.valueOf(jsonObj.getString("gz").toString());
            }
            // userid and sbbh are read without the empty check, so an empty userid fails to parse.
            Iuserid = Integer.valueOf(jsonObj.getString("userid").toString());
            strCh = jsonObj.getString("userch").toString();//车牌号
            if ((jsonObj.getString("usertx").toString().equals("")) || (jsonObj.getString("usertx").toString().equals(null))) {
            	strTx ="";
             }else{
            	 // A non-empty image path is appended to a fixed server prefix to form a full URL;
            	 // an empty one stays empty.
            	 strTx ="http://service.example:8803/"+jsonObj.getString("usertx").toString();
             }
            if ((jsonObj.getString("sxsj").toString().equals("")) || (jsonObj.getString("sxsj").toString().equals(null))) {
            	strSxSj ="";
            }else{
            	strSxSj=jsonObj.getString("sxsj").toString();
            }
            if ((jsonObj.getString("clpp").toString().equals("")) || (jsonObj.getString("clpp").toString().equals(null))) {
            	strClPp ="";
            }else{
            	strClPp=jsonObj.getString("clpp").toString();
            }
            if ((jsonObj.getString("fl").toString().equals("")) || (jsonObj.getString("fl").toString().equals(null))) {
            	category =0;
            }else{
            	category=Integer.valueOf(jsonObj.getString("fl").toString());
            }           
            if ((jsonObj.getString("sydl").toString().equals("")) || (jsonObj.getString("sydl").toString().equals(null))) {
            	remainingPower =0;
            }else{
            	remainingPower =Integer.valueOf(jsonObj.getString("sydl").toString());
            }
            if ((jsonObj.getString("dlbjzt").toString().equals("")) || (jsonObj.getString("dlbjzt").toString().equals(null))) {
            	powerAlarmState =0;
            }else{
            	powerAlarmState =Integer.valueOf(jsonObj.getString("dlbjzt").toString());
            }
            strSbh = jsonObj.getString("sbbh").toString();
            if ((jsonObj.getString("wd").toString().equals("")) || (jsonObj.getString("wd").toString().equals(null))) {
            	   latitude=0;
            }else{
            	   latitude = Double.parseDouble(jsonObj.getString("wd").toString());
            }
            if ((jsonObj.getString("jd").toString().equals("")) || (jsonObj.getString("jd").toString().equals(null))) {
         	longitude=0;
            }else{
         	longitude = Double.parseDouble(jsonObj.getString("jd").toString());
            }
            // The latitude and longitude default to 0 when their columns are empty, which keeps
            // them out of conversion and distance.
            latLng=new LatLng(latitude, longitude);
            // Categories 1, 3 and 7 report GPS coordinates that need converting
            if(category==1||category==3||category==7)
            {
            	// Only points with both coordinates positive are converted; others, including 0,0,
            	// are used unchanged.
            	if(latLng.latitude>0&&latLng.longitude>0) {
                    converter.coord(latLng);
                    convertedLatLng = converter.convert();
                }else{
                    convertedLatLng =latLng;
                }
            }else{
                convertedLatLng=new LatLng(latitude,longitude);
            }
            // Overspeed is flagged only when a positive limit exists and is exceeded, e.g. limit
            // 60 and speed 72 gives 1, while limit 0 gives 0 at any speed.
            if(speedLimit>0)
            {
            	if(speed> speedLimit)
            	{
            		overspeedState=1;
            	}else{
            		overspeedState=0;
            	}
            }else{
            	overspeedState=0;
            }
            if(latitude>0&&longitude>0&&latLng.latitude>0&&latLng.longitude>0)
            {
            	// The straight-line distance in meters from the origin to the converted point is
            	// truncated to a whole number, e.g. 1234.8 becomes 1234.0.
            	distance=(int)AMapUtils.calculateLineDistance(originLatLng, convertedLatLng);
            }else{
            	distance=0;
            }
			// collectState and comprehensiveState are never assigned in run(), so every item gets
			// their initial value 0.
			mapItem=new Item_MapJkInfo(strCh,convertedLatLng,speed,speedLimit,collectSetting,direction,strSxSj,collectState,warningState,onlineState, distance, strTx,monitorType,category,overspeedState,comprehensiveState,strClPp,Idxid,gjValue,gzValue,Iuserid,remainingPower,strSbh,powerAlarmState);
			JkInfo.add(mapItem);
		}
        // A new Message carrying only the caller's index signals that parsing is done and JkInfo
        // is ready to read.
        Message msg = new Message();
    	msg.what = xindex;
    	mHandler.sendMessage(msg);
    } catch (IOException e) {
        e.printStackTrace();
        Message msg = new Message();
    	msg.what =xindex;
    	mHandler.sendMessage(msg);
    } catch (XmlPullParserException e) {
		System.out.println(e.getMessage());
        e.printStackTrace();
        Message msg = new Message();
    	msg.what = xindex;
    	mHandler.sendMessage(msg);
    } catch (JSONException e) {
		System.out.println(e.getMessage());
        e.printStackTrace();
        Message msg = new Message();
    	msg.what = xindex;
    	mHandler.sendMessage(msg);
    } catch (InterruptedException e) {
        e.printStackTrace();
        Message msg = new Message();
    	msg.what = xindex;
    	mHandler.sendMessage(msg);
    }
}
}
