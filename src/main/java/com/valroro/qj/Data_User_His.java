/*
 * Runs on its own thread to fetch one user's track history for a time range from a SOAP service,
 * then walks the returned rows in time order to build map data and trip statistics. Each accepted
 * row adds a track point, a speed-band color and updates running totals: distance and time per
 * speed band, voltage range and average, mileage checkpoints and stops. After the loop the totals
 * are turned into display strings and averages. Callers start the thread and wait for the handler
 * message whose what equals the constructor's index before reading the lists and totals through
 * the getters. A what of 99 signals a failed request or unreadable response.
 */
package com.valroro.qj;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_main;

import java.io.IOException;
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

/**
 * Holds all accumulated state per instance, so each query needs a fresh object; running the same
 * instance again would keep adding to the earlier totals and lists.
 */
public class Data_User_His extends Thread {
	private Map_main Mpm;
	/**
	 * Accepted track points in row order, one per row whose latitude differs from the previous
	 * accepted row.
	 */
	private ArrayList<LatLng> Pts_Gj = new ArrayList<LatLng>();
	/**
	 * One color per accepted point that falls into a speed band, taken from the colors table in
	 * run.
	 */
	private ArrayList<Integer> Pts_Color = new ArrayList<Integer>();
	/**
	 * Stop records as "lat,lng,minutes,meters,start time,end time", added when a slow stretch
	 * lasts longer than Itim minutes.
	 */
	private ArrayList<String> Pts_TlTim = new ArrayList<String>();
	/**
	 * Mileage checkpoints as "lat,lng,time,speed,voltage", added each time the distance since the
	 * last checkpoint passes IjgGl kilometers.
	 */
	private ArrayList<String> Pts_JtTim = new ArrayList<String>();
	private ArrayList<String> Tim_Sd = new ArrayList<String>(); //gps时间与速度等
	/**
	 * Voltage samples as "lat,lng,voltage,time" for rows with a positive zt value.
	 */
	private ArrayList<String> Pts_Hb = new ArrayList<String>(); //电压
	private CoordinateConverter converter;
	private int ICount;
	/**
	 * Seconds spent in each speed band, summed from the gaps between consecutive accepted rows.
	 */
	private long Itim_40 = 0;
	private long Itim_60 = 0;
	private long Itim_80 = 0;
	private long Itim_100 = 0;
	private long Itim_120 = 0;
	private long Itim_150 = 0;
	/**
	 * Meters driven in each speed band, summed from the straight-line distance between consecutive
	 * accepted points.
	 */
	private int Isd_40 = 0;
	private int Isd_60 = 0;
	private int Isd_80 = 0;
	private int Isd_100 = 0;
	private int Isd_120 = 0;
	private int Isd_150 = 0;
	private double Isd = 0;
	private int Ihb = 0;
	private String strSj;
	private Context Con;
	public int getIpjhb() {
		return Ipjhb;
	}

	/**
	 * Total stop minutes, summed from the stops recorded in Pts_TlTim.
	 */
	private int Izjtsj = 0;
	private long Izxssj = 0;
	private String strZjtsj = "";
	private String strZxssj = "";
	
	public int getIzghb() {
		return Izghb;
	}

	public int getIzdhb() {
		return Izdhb;
	}

	public double getIZgsd() {
		return Izgsd;
	}

	public double getIpjsd() {
		return Ipjsd;
	}

	public String getStrZjtSj() {
		return strZjtsj;
	}

	public String getStrZxsSj() {
		return strZxssj;
	}

	/**
	 * These getters return the same list instances the thread fills, so read them only after the
	 * completion message arrives.
	 */
	public ArrayList<LatLng> GetClDataHis() {
		return Pts_Gj;
	}

	public ArrayList<Integer> GetHisColor() {
		return Pts_Color;
	}

	public ArrayList<String> GetHisTlTim() {
		return Pts_TlTim;
	}

	public ArrayList<String> GetHisJtTim() {
		return Pts_JtTim;
	}
	
	public ArrayList<String> getHisSdTim() {
		return Tim_Sd;
	}

	public ArrayList<String> getHisHb() {
		return Pts_Hb;
	}
	
	public Handler mHandler=new Handler();
	private int xindex;
	private String strQsSj;
	private String strJsSj;
	private long Uid;
	private int IjgGl;
	private int Itim;
	private String strTable;
	
	/**
	 * Lg1 is the current point and Lg2 the previous accepted one; starting at latitude 0 keeps the
	 * first row from producing a distance.
	 */
	private LatLng Lg1 = new LatLng(0,0);
	private LatLng Lg2 = new LatLng(0,0);
	/**
	 * Timestamp of the previous accepted row, used as the start of each time gap.
	 */
	private String strTmp_Sj = "";
	private double Izgsd = 0;
	private double Ipjsd = 0;
	private int Isdcount = 0;
	private int Izghb = 0; //最高电压
	private int Izdhb = 0; //最低电压
	private int Ihbcount= 0;
	private int Ipjhb = 0; 
	private int Ihbtmp = 0; // 上一次电压
	private int Ihbqj = 0; // 电压取样间隔
	
	/**
	 * IjgGl is the checkpoint spacing in kilometers and Itim the stop threshold in minutes; the
	 * table name is built from the user id.
	 */
	public Data_User_His(Handler mHandler,int index,String strQsSj,String strJsSj,long Uid,int IjgGl,int Itim){
	   this.mHandler=mHandler;
	   xindex=index;
	   this.strQsSj = strQsSj;
	   this.strJsSj = strJsSj;
	   this.Uid = Uid;
	   this.IjgGl = IjgGl;
	   this.Itim = Itim;
	   strTable = "TRACK_USER_LSGJ.dbo.HIS_USER_" + String.valueOf(Uid);
	}

	/**
	 * Doubles each single quote so the value cannot end the quoted SQL literal it is placed in,
	 * for example O'Neil becomes O''Neil; null becomes an empty string.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "" : value.replace("'", "''");
	}
	@Override
	public void run() {
		super.run();
		SoapObject soapObject = new SoapObject("HYT_SERVICE", "TY_Select_With");
		soapObject.addProperty("tabName", strTable);
		soapObject.addProperty("zd", "*");
		soapObject.addProperty("px", "sj");
		soapObject.addProperty("size", "100000");
		soapObject.addProperty("page", "1");
		// Filters by the user id and an inclusive time range, with both bounds passed through
		// sqlLiteral.
		soapObject.addProperty("strWhere", "and cjh=" + String.valueOf(Uid) + " and (sj>='" + sqlLiteral(strQsSj) + "' and sj<='" + sqlLiteral(strJsSj) + "')");
		soapObject.addProperty("getcount", "false");
		soapObject.addProperty("order","false");
		soapObject.addProperty("key", "YOUR_API_KEY");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		envelope.bodyOut = soapObject; 
		// Tells ksoap2 to format the request for a .NET web service.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
		try {
			
			String strSop = "HYT_SERVICE/TY_Select_With";
			transport.call(strSop,envelope);
			SoapObject soapResult = (SoapObject) envelope.bodyIn;
			// The first response property holds JSON text whose "rows" array contains one object
			// per fix, with fields wd, jd, sj, zt and sd.
			String strResult = soapResult.getProperty(0).toString();
			ICount = 0;
			JSONObject result = new JSONObject(strResult);
			result.length();
			JSONArray nameList=result.getJSONArray("rows");
			converter = new CoordinateConverter(this.Con);
			converter.from(CoordinateConverter.CoordType.GPS);
			LatLng lgDc = null;
			// Rows may use slashes in dates; each comparison below replaces them with dashes first
			// so this pattern can parse them.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			int Igl = 0;
			int Ijl = 0;
			int Ijla = 0;
			String  strSjA = "";
			String  strTmp = "";
			//速度颜色
			int[] colors =new int[] {Color.argb(200, 108, 170, 108),Color.argb(200, 108, 155, 108),Color.argb(200,255,255,108),Color.argb(200,255,180,108),Color.argb(200, 255, 108, 108),Color.argb(200,255, 0, 0)}; 
			for (int i = 0; i <nameList.length(); i++) {  
		            ICount++;
		            JSONObject jsonObject2=nameList.getJSONObject(i);  
		            // A row whose latitude text equals the previous accepted row's is skipped
		            // entirely, so it affects no totals; ICount still counts it.
		            if(!jsonObject2.getString("wd").toString().equals(strTmp)){	            
		            	strTmp = jsonObject2.getString("wd").toString();
		            LatLng lg = new LatLng(Double.parseDouble(jsonObject2.getString("wd").toString()), Double.parseDouble(jsonObject2.getString("jd").toString()));
		            strSj = jsonObject2.getString("sj").toString();
		            // An empty or "0" voltage becomes 0, which excludes the row from the voltage
		            // statistics below.
		            if(jsonObject2.getString("zt").toString().equals("") || jsonObject2.getString("zt").toString().equals("0")){
		            	Ihb = 0;
		            }else{
		            	Ihb = Integer.valueOf(jsonObject2.getString("zt").toString());
		            }
		            if(jsonObject2.getString("sd").toString().equals("")){
		            	Isd = 0;
		            }else{
		            	Isd = Double.valueOf(jsonObject2.getString("sd").toString());
		            }
		            Lg1 = lg;
		            // The highest and lowest values are seeded with the first positive reading, so
		            // a zero never becomes the minimum.
		            if(Ihb > 0){
		            	Ihbcount++;
		            	Ipjhb = Ipjhb + Ihb;
		            	if(Izghb == 0){
		            		Izghb	= Ihb ;
		            	}
		            	if(Izdhb == 0){
		            		Izdhb	= Ihb ;
		            	}
		            	if(Ihb > Izghb){
		            		Izghb	= Ihb ;
		            	}
		            	if(Ihb < Izdhb){
		            		Izdhb	= Ihb ;
		            	}
		            	if(Ihbtmp == 0){
		            		Ihbtmp = Ihb;
		            	}
		            	// With Ihbqj at 0, every positive reading passes this test and is added to
		            	// Pts_Hb.
		            	if(Math.abs(Ihbtmp - Ihb) >= Ihbqj){
		            		Ihbtmp = Ihb;
		            		Pts_Hb.add(String.valueOf(Lg1.latitude) + "," + String.valueOf(Lg1.longitude) 
		            				+ "," + String.valueOf(Ihb) + "," + strSj);
		            	}
		            }
		            // Each row is assigned to exactly one band by its speed, and the distance and
		            // time since the previous row are credited to that band.
		            if(Isd >= 0 && Isd <= 40){
		            	if(Lg1.latitude > 0 && Lg2.latitude > 0){
		            		Ijl = (int) AMapUtils.calculateLineDistance(Lg1,Lg2);
		            		Isd_40 = Isd_40 + Ijl; //里程(米)
		            	}
		            	//时间
		            	if(strSj.length() > 0 && strTmp_Sj.length() > 0){
		            		// In the lowest band time is only counted above 5, so slow or
		            		// stationary rows add distance but no driving time.
		            		if(Isd > 5){
			            		strSj = strSj.replace("/", "-");
				        		strTmp_Sj = strTmp_Sj.replace("/", "-");
				        		Date now = df.parse(strSj);
				        		Date date = df.parse(strTmp_Sj);
				        		long l = now.getTime() - date.getTime();
				        		long day = l / (24 * 60 * 60 * 1000);
				        		long hour = (l / (60 * 60 * 1000) - day * 24);
				        		// The day and hour terms cancel out, so min equals the whole
				        		// minutes elapsed; for a 90-minute gap min is 90.
				        		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60+hour*60+day*24*60);
				        		// Whole seconds between the previous and current row; only
				        		// positive gaps are added, so out-of-order or equal timestamps add
				        		// nothing.
				        		long s = (l / 1000);
				        		if(s > 0){
				        			Itim_40 = Itim_40 + s;
				        		}
			            	}
		            	}        
		            	Pts_Color.add(colors[0]);
		            }
		            if(Isd > 40 && Isd <= 60){
		            	if(Lg1.latitude > 0 && Lg2.latitude > 0){
		            		Ijl = (int) AMapUtils.calculateLineDistance(Lg1,Lg2);
		            		Isd_60 = Isd_60 + Ijl; //里程(米)
		            	}
		            	//时间
		            	if(strSj.length() > 0 && strTmp_Sj.length() > 0 ){
			        		strSj = strSj.replace("/", "-");
			        		strTmp_Sj = strTmp_Sj.replace("/", "-");
			        		Date now = df.parse(strSj);
			        		Date date = df.parse(strTmp_Sj);
			        		long l = now.getTime() - date.getTime();
			        		long day = l / (24 * 60 * 60 * 1000);
			        		long hour = (l / (60 * 60 * 1000) - day * 24);
			        		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60+hour*60+day*24*60);
			        		long s = (l / 1000);
			        		if(s > 0){
			        			Itim_60 = Itim_60 + s;
			        		}            	    	
		            	}
		            	Pts_Color.add(colors[1]);
		            }
		            if(Isd > 60 && Isd <= 80){
		            	if(Lg1.latitude > 0 && Lg2.latitude > 0){
		            		Ijl = (int) AMapUtils.calculateLineDistance(Lg1,Lg2);
		            		Isd_80 = Isd_80 + Ijl; //里程(米)
		            	}
		            	//时间
		            	if(strSj.length() > 0 && strTmp_Sj.length() > 0 ){
			        		strSj = strSj.replace("/", "-");
			        		strTmp_Sj = strTmp_Sj.replace("/", "-");
			        		Date now = df.parse(strSj);
			        		Date date = df.parse(strTmp_Sj);
			        		long l = now.getTime() - date.getTime();
			        		long day = l / (24 * 60 * 60 * 1000);
			        		long hour = (l / (60 * 60 * 1000) - day * 24);
			        		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60+hour*60+day*24*60);
			        		long s = (l / 1000);
			        		if(s > 0){
			        			Itim_80 = Itim_80 + s;
			        		}		            	    	
		            	}        
		            	Pts_Color.add(colors[2]);
		            }
		            if(Isd > 80 && Isd <= 100){
		            	if(Lg1.latitude > 0 && Lg2.latitude > 0){
		            		Ijl = (int) AMapUtils.calculateLineDistance(Lg1,Lg2);
		            		Isd_100 = Isd_100 + Ijl; //里程(米)
		            	}
		            	//时间
		            	if(strSj.length() > 0 && strTmp_Sj.length() > 0 ){
			        		strSj = strSj.replace("/", "-");
			        		strTmp_Sj = strTmp_Sj.replace("/", "-");
			        		Date now = df.parse(strSj);
			        		Date date = df.parse(strTmp_Sj);
			        		long l = now.getTime() - date.getTime();
			        		long day = l / (24 * 60 * 60 * 1000);
			        		long hour = (l / (60 * 60 * 1000) - day * 24);
			        		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60+hour*60+day*24*60);
			        		long s = (l / 1000);
			        		if(s > 0){
			        			Itim_100 = Itim_100 + s;
			        		}	
		            	}
		            	Pts_Color.add(colors[3]);
		            }
		            if(Isd > 100 && Isd <= 120){
		            	if(Lg1.latitude > 0 && Lg2.latitude > 0){
		            		Ijl = (int) AMapUtils.calculateLineDistance(Lg1,Lg2);
		            		Isd_120 =  Isd_120 + Ijl; //里程(米)
		            	}
		            	//时间
		            	if(strSj.length() > 0 && strTmp_Sj.length() > 0 ){
			        		strSj = strSj.replace("/", "-");
			        		strTmp_Sj = strTmp_Sj.replace("/", "-");
			        		Date now = df.parse(strSj);
			        		Date date = df.parse(strTmp_Sj);
			        		long l = now.getTime() - date.getTime();
			        		long day = l / (24 * 60 * 60 * 1000);
			        		long hour = (l / (60 * 60 * 1000) - day * 24);
			        		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60+hour*60+day*24*60);
			        		long s = (l / 1000);
			        		if(s > 0){
			        			Itim_120 = Itim_120 + s;
			        		}	
		            	}
		            	Pts_Color.add(colors[4]);
		            }if(Isd > 120){
		            	if(Lg1.latitude > 0 && Lg2.latitude > 0){
		            		Ijl = (int) AMapUtils.calculateLineDistance(Lg1,Lg2);
		            		Isd_150 = Isd_150 + Ijl; //里程(米)
		            	}
		            	//时间
		            	if(strSj.length() > 0 && strTmp_Sj.length() > 0 ){
			        		strSj = strSj.replace("/", "-");
			        		strTmp_Sj = strTmp_Sj.replace("/", "-");
			        		Date now = df.parse(strSj);
			        		Date date = df.parse(strTmp_Sj);
			        		long l = now.getTime() - date.getTime();
			        		long day = l / (24 * 60 * 60 * 1000);
			        		long hour = (l / (60 * 60 * 1000) - day * 24);
			        		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60+hour*60+day*24*60);
			        		long s = (l / 1000);
			        		if(s > 0){
			        			Itim_150 = Itim_150 + s;
			        		}	
		            	}
		            	Pts_Color.add(colors[5]);
		            }
		            
		            // Speeds above 5 count toward the top speed and the running sum later divided
		            // by Isdcount for the average.
		            if(Isd > 5){
		            	Isdcount++;
		            	if(Izgsd < Isd){
		            		Izgsd = Isd;
		            	}
		            	Ipjsd = Ipjsd +	Isd;		  
		            	
		            	//时去取间隔
		            	if(strSj.length() > 0 && strTmp_Sj.length() > 0 ){
		            		strSj = strSj.replace("/", "-");
			        		strTmp_Sj = strTmp_Sj.replace("/", "-");
			        		Date now = df.parse(strSj);
			        		Date date = df.parse(strTmp_Sj);
			        		long l = now.getTime() - date.getTime();
			        		long day = l / (24 * 60 * 60 * 1000);
			        		long hour = (l / (60 * 60 * 1000) - day * 24);
			        		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60+hour*60+day*24*60);
			        		long s = (l / 1000);
			        		// Gaps of five minutes or longer are left out of Izxssj, so breaks
			        		// between trips do not count as driving time.
			        		if(s < 300){ //5分钟间隔
			        			Izxssj = Izxssj + s;
			        		}		            	    	
		            	} 
		            }
		            //行驶在线时间，当前数据与上一数据的时间小于5分钟
		            
		            //超过指定公里或指定时间
		            Lg1 = lg;
		            // Mileage and stop tracking need both points, so the first accepted row only
		            // sets Lg2 and strTmp_Sj.
		            if(Lg2.latitude > 0 && Lg1.latitude > 0){
		            	Ijl = (int) AMapUtils.calculateLineDistance(Lg1,Lg2);
			            Igl = Igl + Ijl; //里程(米)
			            // With IjgGl of 5 a checkpoint is added once more than 5000 meters have
			            // built up, and the counter restarts from zero, so leftover meters are
			            // dropped.
			            if(Igl > (IjgGl * 1000)){ //公里数超过多少公里							 
		            		Pts_JtTim.add( String.valueOf(Lg1.latitude) + "," + String.valueOf(Lg1.longitude) 
		            			+ "," + strSj + "," + String.valueOf(Isd) + "," + String.valueOf(Ihb));
							Igl = 0;
			            } 
			            //车辆停留多长时间，当这一个数据与上一个数据小于50米且时间大于设置时间，作出些时间并做个记录
			            if(Ijl < 50){
		            		Ijla = Ijla + Ijl;
		            		if(strSjA.equals("")){
		            			strSjA = strSj;
		            			lgDc = lg;
		            		}
			            }else{
			            	// The first move of 50 meters or more closes the stop and measures it
			            	// from its start to the current row.
			            	if(strSjA.length() > 0 && Ijl >= 50){
			            		strSj = strSj.replace("/", "-");
			            		strSjA = strSjA.replace("/", "-");
			            		Date now = df.parse(strSj);
			            		Date date = df.parse(strSjA);
			            		long l = now.getTime() - date.getTime();
			            		long day = l / (24 * 60 * 60 * 1000);
			            		long hour = (l / (60 * 60 * 1000) - day * 24);
			            		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60+hour*60+day*24*60);
			            		// For a 10-minute stop day and hour are 0, so it is recorded when
			            		// 10 exceeds Itim; either way the stop state is reset afterward.
			            		if(min + hour * 60 + day * 24 * 60 > Itim){	
			            			Izjtsj = Izjtsj + (int)min;
				            		Pts_TlTim.add( (String.valueOf(lgDc.latitude) + "," + String.valueOf(lgDc.longitude) + "," +
				            				String.valueOf(min) + "," + String.valueOf(Ijla) +  "," + strSjA + "," + strSj));			            		
			            		}
			            		strSjA = "";
			            		Ijla = 0;
				            }
			            }
		            }
		            
		            // Shifting the current point and time into the previous-row slots must happen
		            // last, after every gap above has used the old values.
		            Lg2 = Lg1;
		            strTmp_Sj = strSj;
		            Pts_Gj.add(lg);
		        }
			} 
			// Turns band seconds into hours and minutes and meters into whole kilometers, for
			// example 5000 seconds and 12345 meters give 1 hour 23 minutes and 12 km.
			int Ixs = (int)Math.floor(Itim_40 / 3600);
			int Ifz = (int)(Itim_40 - Ixs * 3600) / 60;
			
			// Tim_Sd always gets six entries in band order, matching the colors table.
			Tim_Sd.add("行驶:" + String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分钟" + ",共:" + String.valueOf(Isd_40 / 1000) + "Km");
			Ixs = (int)Math.floor(Itim_60 / 3600);
			Ifz = (int)(Itim_60 - Ixs * 3600) / 60;
			Tim_Sd.add("行驶:" + String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分钟" + ",共:" + String.valueOf(Isd_60 / 1000) + "Km");
			Ixs = (int)Math.floor(Itim_80 / 3600);
			Ifz = (int)(Itim_80 - Ixs * 3600) / 60;
			Tim_Sd.add("行驶:" + String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分钟" + ",共:" + String.valueOf(Isd_80 / 1000) + "Km");
			Ixs = (int)Math.floor(Itim_100 / 3600);
			Ifz = (int)(Itim_100 - Ixs * 3600) / 60;
			Tim_Sd.add("行驶:" + String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分钟" + ",共:" + String.valueOf(Isd_100 / 1000) + "Km");
			Ixs = (int)Math.floor(Itim_120 / 3600);
			Ifz = (int)(Itim_120 - Ixs * 3600) / 60;
			Tim_Sd.add("行驶:" + String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分钟" + ",共:" + String.valueOf(Isd_120 / 1000) + "Km");
			Ixs = (int)Math.floor(Itim_150 / 3600);
			Ifz = (int)(Itim_150 - Ixs * 3600) / 60;
			Tim_Sd.add("行驶:" + String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分钟" + ",共:" + String.valueOf(Isd_150 / 1000) + "Km");
			
			// Stop minutes become hours and minutes, for example 135 gives 2 hours 15 minutes.
			Ixs = (int)Math.floor(Izjtsj / 60);
			Ifz = Izjtsj - Ixs * 60;
			strZjtsj = String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分钟";
			Ixs = (int)Math.floor(Izjtsj / 60);
			Ifz = Izjtsj - Ixs * 60;
			strZxssj = String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分钟";
			//行驶总时间
			long Izsj = Itim_40 + Itim_60 + Itim_80 +  Itim_100 + Itim_120 + Itim_150;
			Ixs = (int)Math.floor(Izsj / 3600);
			Ifz = (int)(Izsj - Ixs * 3600) / 60;
			strZxssj = String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分钟";
			
			
			//求平均电压
			if( Ihbcount > 0){
				// Integer division, so an average of 12.6 becomes 12; with no positive readings
				// the average is 0.
				Ipjhb = Ipjhb / Ihbcount;
			}else{
				Ipjhb = 0;
			}	
			//求平均速度
			if( Isdcount > 0){
				// The speed sum is truncated and divided as integers, so a sum of 250.7 over 3
				// samples gives 83.0.
				Ipjsd = ((int)(Ipjsd)) / Isdcount;
			}else{
				Ipjsd = 0;
			}	
			// Success reports the constructor's index in what and the number of returned rows,
			// including skipped duplicates, in arg1.
			Message msg = new Message();
			msg.what = xindex;
			msg.arg1 = nameList.length();
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			Message msg = new Message();
			// What 99 tells the handler the request or its response failed; the lists may be
			// partly filled at this point.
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
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
}
