/*
 * Runs as a background thread that fetches one vehicle's track for a time window from a SOAP
 * service, then walks the returned JSON rows once to build map data and driving statistics. Each
 * row is a timestamped point. A row whose wd equals the previous kept row's is skipped; any other
 * point is converted from GPS to AMap coordinates and appended to the track, while speed bands,
 * distance markers, stops and positive zt readings accumulate in fields. At the end, totals become
 * display strings and averages, and the caller's Handler gets a message whose what is the
 * constructor's index and whose arg1 is the row count, or what 99 on a network, SOAP or JSON
 * failure. The getters return the fields themselves, so read them only after that message.
 */
package com.valroro.mycar;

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
 * start() can run only once on a Thread, and run never resets the lists or counters, so one
 * instance serves one query.
 */
public class Data_Cl_His extends Thread {  
	
	
	private String strRq="";
	private String strQsSj="";
	private String strJsSj="";
	private String strCh="";
	private long   Uid;
	private CoordinateConverter converter;  
	private ArrayList<LatLng> Pts_Gj = new ArrayList<LatLng>();// 记录轨迹坐标
	private ArrayList<Integer> Pts_Color = new ArrayList<Integer>();// 记录点的颜色
	private ArrayList<String> Pts_TlTim = new ArrayList<String>();//记录停留点
	private ArrayList<String> Pts_JtTim = new ArrayList<String>();//记录定时点
	private ArrayList<String> Tim_Sd = new ArrayList<String>();//记录速度带时间//车速分布带
	private ArrayList<String> Pts_Hb = new ArrayList<String>();//记录缸压点
	/**
	 * Seconds spent in each speed band: 0–40, over 40–60, over 60–80, over 80–100, over 100–120
	 * and above 120. They are filled per point in run and formatted into Tim_Sd afterwards.
	 */
	private long   Itim_40=0,Itim_60=0,Itim_80=0,Itim_100=0,Itim_120=0,Itim_150=0;
	/**
	 * Meters driven in each of the same six bands, summed as whole-meter straight-line distances
	 * between consecutive points.
	 */
	private int    Isd_40=0,Isd_60=0,Isd_80=0,Isd_100=0,Isd_120=0,Isd_150=0;
	private int    IjgGl;//间隔里程
	private int    Itim;//定时
	private String strSj="";
	private String strZjtsj="";
	private String strZxssj="";
	public Handler mHandler = new Handler();
	private Context Con; 
	private int  ICount,xindex;
	private double Isd=0;
	/**
	 * Ihbqj is the smallest change between two recorded readings; nothing here assigns it, so it
	 * stays 0.
	 */
	private int    Ihb=0,Ihbqj=0;
	private Map_main Mpm;
	/**
	 * Sum of the minutes of every stop long enough to be recorded in Pts_TlTim.
	 */
	private int    Izjtsj=0;//总time
	private long   Izxssj=0;//总time
	private LatLng Lg1=new LatLng(0,0);//当前
	private LatLng Lg2=new LatLng(0,0);//上一个
	/**
	 * Holds the previous kept row's time, already with slashes replaced by dashes, so each step's
	 * elapsed seconds can be measured.
	 */
	private String strTmp_Sj="";//上次
	private int    Izgsd=0,Ipjsd=0,Isdcount=0;//最高速度//平均速度
	private int    Izghb=0,Izdhb=0,Ihbcount=0,Ipjhb=0;//最大缸压//最小缸压
	private int    Ihbtmp=0;//临时缸压
	
	/**
	 * Only stores the arguments; all work happens in run. The index comes back as the success
	 * message's what, so a caller that tells success from failure by what should not pass 99.
	 */
	public Data_Cl_His(Context context,Handler mHandler,int index,String StrCh,
			String strRq,String strQsSj,String strJsSj,long Uid,int jggl,int time){
		this.Con=context;
		this.mHandler=mHandler;	
		this.xindex=index;
		this.strRq=strRq;
		this.strCh=StrCh;
		this.strQsSj=strQsSj;
		this.strJsSj=strJsSj;
		this.Uid=Uid;
		this.IjgGl=jggl;
		this.Itim=time;
	}
	
	
	/////获取总时间
	public String getStrZjtSj(){
		return strZjtsj;
	}
	
	public String getStrZxsSj(){
		return strZxssj;
	}
	
	/////轨迹点////
	public ArrayList<LatLng> GetClDataHis(){
		return this.Pts_Gj;
	}
	
	public ArrayList<Integer> GetHisColor(){
		return this.Pts_Color;
	}
	
    public ArrayList<String> GetHisTlTim(){
	   return this.Pts_TlTim;
    }
    
    public ArrayList<String> GetHisJtTim(){
    	return this.Pts_JtTim;
    }
    
	/**
	 * Six strings in band order, lowest speeds first, each giving hours, minutes and whole
	 * kilometers.
	 */
	public ArrayList<String> getHisSdTim(){
		return this.Tim_Sd;
    }
	
    public ArrayList<String> getHisHb(){
    	return this.Pts_Hb;
    }


    public int getIZgsd(){
    	return this.Izgsd;
    }
    
    /**
     * Until run finishes this holds the running sum of speeds; afterwards it is the integer
     * average over points faster than 5, or 0 if none.
     */
    public int getIpjsd(){
    	return Ipjsd;
    }
    
    /**
     * Smallest positive reading seen, or 0 when no row had one.
     */
    public int getIzdhb(){
    	return this.Izdhb;
    }
    
    public int getIzghb(){
    	return this.Izghb;
    }
    
    /**
     * Like Ipjsd, a running sum until run ends, then the integer average of the positive readings.
     */
    public int getIpjhb(){
    	return this.Ipjhb;
    }
    
	@Override  
	public void run() {
	  super.run();
	  String strResult="";
	  SoapObject request = new SoapObject("HYT_JYAC", "APP_Sel_By_CLID_LSGJ");
	  request.addProperty("Cph", this.strCh);
	  request.addProperty("userid", this.Uid);
	  // Both time parameters are built as strRq, a space, then the start or end string.
	  request.addProperty("kssj", this.strRq + " " + this.strQsSj );  
	  request.addProperty("jssj", this.strRq + " " + this.strJsSj);
	  request.addProperty("key", "JYAC");
	  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
	  envelope.bodyOut = request;
	  // dotNet makes ksoap2 encode the call in the style ASP.NET web services expect.
	  envelope.dotNet = true;
	  envelope.setOutputSoapObject(request); 
	  HttpTransportSE transport = new HttpTransportSE("http://wd.example:8765");
	  try {
		    String strSop = "HYT_JYAC/APP_Sel_By_CLID_LSGJ";
		    transport.call(strSop, envelope);
	        SoapObject result = (SoapObject) envelope.bodyIn; 
	        // The first property of the response body carries the JSON text whose rows array is
	        // read below.
	        strResult = result.getProperty(0).toString();  
	        ICount=0;
            JSONObject jsonObj = new JSONObject(strResult);
            jsonObj.length();//条数
            JSONArray nameList = jsonObj.getJSONArray("rows"); 
            converter  = new CoordinateConverter(Con) ;
            LatLng Lg;
            converter.from(CoordinateConverter.CoordType.GPS);//设置源坐标类型
            int Igl=0,Ijl=0;
            LatLng latlngDc = null;
    	    SimpleDateFormat sf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
    	    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
    	    Date date,date1;  
	        long l;
	        String strSjA="";
	        int    Ijla=0;
            String strTmp="";
	        Date now;
	        // One semi-transparent color per speed band, from green for the slowest band to pure
	        // red above 120.
	        int colorsb[]={ Color.argb(200, 108, 170, 108), 
			                Color.argb(200, 108, 155, 108), 
			                Color.argb(200, 255, 255, 108),
			                Color.argb(200, 255, 180, 108), 
			                Color.argb(200, 255, 108, 108), 
			                Color.argb(200, 255, 0, 0)}; 
	        for (int i = 0; i < nameList.length(); i++)
		    {	          
			      ICount++;
		          JSONObject row = nameList.getJSONObject(i);   
		          // Only a row whose wd string equals the previous kept row's is skipped; it is
		          // still counted in ICount and in arg1.
		          if(row.getString("wd").toString().equals(strTmp)==true)continue;
		          strTmp=row.getString("wd").toString();
		          Lg=new LatLng(Double.parseDouble(row.getString("wd").toString()),Double.parseDouble(row.getString("jd").toString()));
                  strSj=row.getString("sj").toString();
		          // An empty or "0" zt gives a reading of 0, which keeps the row out of every
		          // reading statistic.
		          if(!row.getString("zt").toString().equals("") && !row.getString("zt").toString().equals("0")){//状态
		        	  Ihb=Integer.valueOf(row.getString("zt").toString());
		          }else{
		        	  Ihb=0;
		          }
		          if(row.getString("sd").toString().equals(""))
		        	  Isd=0;
		          else
		        	  Isd=Double.valueOf(row.getString("sd").toString());
		    	  // Points with a non-positive coordinate are added unconverted, and their
		    	  // latitude checks below keep them out of distance sums.
		    	  if(Lg.latitude>0 && Lg.longitude>0){//只转换有效坐标
		              converter.coord(Lg);  
		              Lg=converter.convert(); 
		    	  }
		    	  Lg1=Lg;
		    	  //////Record the point/////
				  if(Ihb>0){
		    	    // Only positive readings reach this block, so they alone shape the count, sum,
		    	    // extremes and recorded points.
		    	    Ihbcount++;
				    Ipjhb+=Ihb;
        	        // Zero marks an unset extreme, so the first positive reading becomes both the
        	        // highest and the lowest.
        	        if(Izghb==0)
        		    Izghb=Ihb;
        	        if(Izdhb==0)
        		    Izdhb=Ihb;
        	        if(Ihb>Izghb)
        	    	Izghb=Ihb;
        	        if(Ihb<Izdhb)
        	    	Izdhb=Ihb;
        	        if(Ihbtmp==0)
        	    	Ihbtmp=Ihb; 
        	        // With Ihbqj at 0 the difference is always at least 0, so every positive
        	        // reading is recorded as "lat,lng,reading,time".
        	        if(Math.abs(Ihbtmp-Ihb)>=Ihbqj){
        		    Ihbtmp=Ihb;
        		    Pts_Hb.add(String.valueOf(Lg1.latitude) + "," + String.valueOf(Lg1.longitude) + "," + String.valueOf(Ihb) + "," + strSj);
        	        }   
				  }
                  /// 记录数据
		        	if(Isd>=0 && Isd<=40){
		        		// The first kept row has Lg2 at (0,0), so it adds no distance; each later
		        		// step adds the distance from the previous point to the current point's
		        		// band.
		        		if(Lg1.latitude>0 && Lg2.latitude>0){
		        		  Ijl=(int)AMapUtils.calculateLineDistance(Lg1, Lg2) ;
		        		  Isd_40+=Ijl;
		        		} 
		        		// Unlike the other bands, this one counts time only above 5, so standing
		        		// still adds no driving time.
		        		if(strSj.length()>0 && strTmp_Sj.length()>0 && Isd>5){
		        			  // The pattern expects dashes, so slash-separated times are rewritten
		        			  // on both sides before parsing.
		        			  strSj=strSj.replace("/", "-");
		        			  strTmp_Sj=strTmp_Sj.replace("/", "-");
		        			  now = sf.parse(strSj);
		        			  date1=sf1.parse(strTmp_Sj); 
		        			  l = now.getTime()-date1.getTime();//先换算成毫秒。 
		        			  long day=l/(1000*60*60*24); 
		        			  long hour=(l/(1000*60*60)-day*24); 
		        			  long min=((l/(60*1000))-day*24*60-hour*60+hour*60+day*24*60); 
		        			  // Only whole seconds are used; for example 10:00:00 to 10:00:30
		        			  // gives l = 30000 and s = 30.
		        			  long  s=(l/1000);
		        			  // Equal or backward timestamps give s <= 0 and add nothing.
		        			  if(s>0)Itim_40+=s;
		        		  } 
		        		Pts_Color.add(colorsb[0]);
		        	}
		        	
		        	if(Isd>40 && Isd<=60){
		        	    if(Lg1.latitude>0 && Lg2.latitude>0){
		        		  Ijl=(int)AMapUtils.calculateLineDistance(Lg1, Lg2) ;
		        		  Isd_60+=Ijl;
		        		} 
		        		if(strSj.length()>0 && strTmp_Sj.length()>0){
                            strSj=strSj.replace("/", "-");
                            strTmp_Sj=strTmp_Sj.replace("/", "-");
		        			now = sf.parse(strSj);
		        			date1=sf1.parse(strTmp_Sj); 
		        			l = now.getTime()-date1.getTime();//先换算成毫秒。 
		        			long day=l/(1000*60*60*24); 
		        			long hour=(l/(1000*60*60)-day*24); 
		        			long min=((l/(60*1000))-day*24*60-hour*60+hour*60+day*24*60); 
		        			long  s=(l/1000);
		        			if(s>0)Itim_60+=s;
		        		} 
		        		Pts_Color.add(colorsb[1]);
		        	}
		        	if(Isd>60 && Isd<=80){
		        	    if(Lg1.latitude>0 && Lg2.latitude>0){
		        		  Ijl=(int)AMapUtils.calculateLineDistance(Lg1, Lg2) ;
		        		  Isd_80+=Ijl;
		        		}
		        		if(strSj.length()>0 && strTmp_Sj.length()>0){
                            strSj=strSj.replace("/", "-");
                            strTmp_Sj=strTmp_Sj.replace("/", "-");
		        			now = sf.parse(strSj);
		        			date1=sf1.parse(strTmp_Sj); 
		        			l = now.getTime()-date1.getTime();//先换算成毫秒。 
		        			long day=l/(1000*60*60*24); 
		        			long hour=(l/(1000*60*60)-day*24); 
		        			long min=((l/(60*1000))-day*24*60-hour*60+hour*60+day*24*60); 
		        			long  s=(l/1000);
		        			if(s>0)Itim_80+=s;
		        		} 
		        		Pts_Color.add(colorsb[2]);
		        	}
		        	if(Isd>80 && Isd<=100){
		        	    if(Lg1.latitude>0 && Lg2.latitude>0){
		        		  Ijl=(int)AMapUtils.calculateLineDistance(Lg1, Lg2) ;
		        		  Isd_100+=Ijl;
		        		}
		        		if(strSj.length()>0 && strTmp_Sj.length()>0){
                            strSj=strSj.replace("/", "-");
                            strTmp_Sj=strTmp_Sj.replace("/", "-");
		        			now = sf.parse(strSj);
		        			date1=sf1.parse(strTmp_Sj); 
		        			l = now.getTime()-date1.getTime();//先换算成毫秒。 
		        			long day=l/(1000*60*60*24); 
		        			long hour=(l/(1000*60*60)-day*24); 
		        			long min=((l/(60*1000))-day*24*60-hour*60+hour*60+day*24*60); 
		        			long  s=(l/1000);
		        			if(s>0)Itim_100+=s;
		        		} 
		        		Pts_Color.add(colorsb[3]);
		        	}
		        	if(Isd>100 && Isd<=120){
		        	    if(Lg1.latitude>0 && Lg2.latitude>0){
		        		  Ijl=(int)AMapUtils.calculateLineDistance(Lg1, Lg2) ;
		        		  Isd_120+=Ijl;
		        		}
		        		if(strSj.length()>0 && strTmp_Sj.length()>0){
                            strSj=strSj.replace("/", "-");
                            strTmp_Sj=strTmp_Sj.replace("/", "-");
		        			now = sf.parse(strSj);
		        			date1=sf1.parse(strTmp_Sj); 
		        			l = now.getTime()-date1.getTime();//先换算成毫秒。 
		        			long day=l/(1000*60*60*24); 
		        			long hour=(l/(1000*60*60)-day*24); 
		        			long min=((l/(60*1000))-day*24*60-hour*60+hour*60+day*24*60); 
		        			long  s=(l/1000);
		        			if(s>0)Itim_120+=s;
		        		}
		        		Pts_Color.add(colorsb[4]);
		        	}
		        	if(Isd>120){
		        	    if(Lg1.latitude>0 && Lg2.latitude>0){
		        		  Ijl=(int)AMapUtils.calculateLineDistance(Lg1, Lg2) ;
		        		  Isd_150+=Ijl;
		        		}
		        		if(strSj.length()>0 && strTmp_Sj.length()>0){
                            strSj=strSj.replace("/", "-");
                            strTmp_Sj=strTmp_Sj.replace("/", "-");
		        			now = sf.parse(strSj);
		        			date1=sf1.parse(strTmp_Sj); 
		        			l = now.getTime()-date1.getTime();//先换算成毫秒。 
		        			long day=l/(1000*60*60*24); 
		        			long hour=(l/(1000*60*60)-day*24); 
		        			long min=((l/(60*1000))-day*24*60-hour*60+hour*60+day*24*60); 
		        			long  s=(l/1000);
		        			if(s>0)Itim_150+=s;
		        		} 
		        		Pts_Color.add(colorsb[5]);
		        	}
		        	// Points above 5 feed the maximum and average speed; gaps of 300 seconds or
		        	// more are left out of Izxssj.
		        	if(Isd>5){
		        		Isdcount++;
		        		if(Izgsd<Isd)Izgsd=(int)Isd;
		        		Ipjsd+=Isd;
		            	if(strSj.length()>0 && strTmp_Sj.length()>0){
		            		strSj=strSj.replace("/", "-");
		            		strTmp_Sj=strTmp_Sj.replace("/", "-");
		            	    now = sf.parse(strSj);
		            	    date1=sf1.parse(strTmp_Sj); 
		            	    l = now.getTime()-date1.getTime();//先换算成毫秒。 
		            	    long day=l/(1000*60*60*24); 
		            	    long hour=(l/(1000*60*60)-day*24); 
		            	    long min=((l/(60*1000))-day*24*60-hour*60+hour*60+day*24*60); 
		            	    long  s=(l/1000);
		            	    if(s<300){
		            		   Izxssj+=s;
		            	    }
		            	}
		        	}
		        	Lg1=Lg;////重新设置上一个点，作为下一点的比较
		        	// Every step between positive latitudes adds to Igl, the distance since the
		        	// last marker.
		        	if(Lg2.latitude>0 && Lg1.latitude>0){//计算里程
                        Ijl=(int)AMapUtils.calculateLineDistance(Lg1, Lg2) ;
                        Igl+=Ijl; 
                        // IjgGl is scaled by 1000 against meters; with IjgGl = 5, a marker
                        // "lat,lng,time,speed,reading" is added once Igl exceeds 5000 and the
                        // count restarts.
                        if(Igl>IjgGl*1000){
                            Pts_JtTim.add(String.valueOf(Lg1.latitude) + "," + String.valueOf(Lg1.longitude) + "," + strSj + "," 
                            		      + String.valueOf(Isd) + "," + String.valueOf(Ihb));
                            Igl=0;
                        }
                    	// A step under 50 m counts as staying put; the first such step records the
                    	// stop's start time and position, and later ones add their distance to
                    	// Ijla.
                    	if(Ijl<50){
                    		if(strSjA.equals("")){
                    	       strSjA=strSj;
                    	       latlngDc=Lg;
                    		}
                    		Ijla+=Ijl;
                    	}else{
                    		// A step of 50 m or more ends an open stop.
                    		if(strSjA.length()>0 && Ijl>=50){//计算停留时间
                    		  strSj=strSj.replace("/", "-");
                    		  strSjA=strSjA.replace("/", "-");
                    	      now = sf.parse(strSj);
                    		  date = sf1.parse(strSjA); 
                    		  l = now.getTime()-date.getTime();//先换算成毫秒。 
                    		  long day=l/(1000*60*60*24); 
                    		  long hour=(l/(1000*60*60)-day*24); 
                    		  // The day and hour terms cancel, so min is the whole elapsed
                    		  // minutes.
                    		  long min=((l/(60*1000))-day*24*60-hour*60+hour*60+day*24*60); 
                    		  // For a stop from 10:00:00 to 10:20:00, l = 1200000, day and hour
                    		  // are 0 and min is 20, so it is recorded when Itim is below 20.
                    		  if(day*24*60+hour*60+min>Itim){
                    		   Izjtsj+=min; 
                    		   // Each entry is the stop's start position, minutes, small-step
                    		   // meters, start time and end time.
                    		   Pts_TlTim.add(String.valueOf(latlngDc.latitude) + "," + String.valueOf(latlngDc.longitude) + ","
                    		                 + String.valueOf(min) + "," + String.valueOf(Ijla) + "," + strSjA + "," + strSj);
                    		  }
                              // The stop is cleared whether or not it passed the threshold, so the
                              // next short step starts a new one.
                              strSjA="";//重置
                              Ijla=0;
                           }
                    	} 
                    	
                   }
		        	// The current point and its time become the previous ones for the next row.
		        	Lg2=Lg1;
	                strTmp_Sj=strSj;
			        Pts_Gj.add(Lg);//位置
		    }
		    int ixtmp,ifztmp;
		    // For example, 5000 seconds give 1 hour and (5000 - 3600) / 60 = 23 minutes; the
		    // distance is whole kilometers, so 12345 m shows as 12.
		    ixtmp=(int) Math.floor(Itim_40/3600);
		    ifztmp=(int) (Itim_40-ixtmp*3600)/60;
		    this.Tim_Sd.add("行驶:" + String.valueOf(ixtmp) + "小时" + String.valueOf(ifztmp) + "分钟,共:" + String.valueOf(Isd_40/1000) + "Km");

		    ixtmp=(int) Math.floor(Itim_60/3600);
		    ifztmp=(int) (Itim_60-ixtmp*3600)/60;
		    this.Tim_Sd.add("行驶:" + String.valueOf(ixtmp) + "小时" + String.valueOf(ifztmp) + "分钟,共:" + String.valueOf(Isd_60/1000) + "Km");
		    ixtmp=(int) Math.floor(Itim_80/3600);
		    ifztmp=(int) (Itim_80-ixtmp*3600)/60;
		    this.Tim_Sd.add("行驶:" + String.valueOf(ixtmp) + "小时" + String.valueOf(ifztmp) + "分钟,共:" + String.valueOf(Isd_80/1000) + "Km");
		    ixtmp=(int) Math.floor(Itim_100/3600);
		    ifztmp=(int) (Itim_100-ixtmp*3600)/60;
		    this.Tim_Sd.add("行驶:" + String.valueOf(ixtmp) + "小时" + String.valueOf(ifztmp) + "分钟,共:" + String.valueOf(Isd_100/1000) + "Km");
		    ixtmp=(int) Math.floor(Itim_120/3600);
		    ifztmp=(int) (Itim_120-ixtmp*3600)/60;
			this.Tim_Sd.add("行驶:" + String.valueOf(ixtmp) + "小时" + String.valueOf(ifztmp) + "分钟,共:" + String.valueOf(Isd_120/1000) + "Km");
		    ixtmp=(int) Math.floor(Itim_150/3600);
		    ifztmp=(int) (Itim_150-ixtmp*3600)/60;
		    this.Tim_Sd.add("行驶:" + String.valueOf(ixtmp) + "小时" + String.valueOf(ifztmp) + "分钟,共:" + String.valueOf(Isd_150/1000) + "Km");
		    // Izjtsj is already in minutes, so only the hours are split off.
		    ixtmp=(int) Math.floor(Izjtsj/60);
		    ifztmp=Izjtsj-ixtmp*60;
		    this.strZjtsj=String.valueOf(ixtmp) + "小时" + String.valueOf(ifztmp) + "分钟";
		    // This value is replaced a few lines below by the sum of the six band times.
		    this.strZxssj=String.valueOf(ixtmp) + "小时" + String.valueOf(ifztmp) + "分钟";
		    long Izsj=Itim_40+Itim_60+Itim_80+Itim_100+Itim_120+Itim_150;
            ixtmp=(int) Math.floor(Izsj/3600);
		    ifztmp=(int) (Izsj-ixtmp*3600)/60;
		    this.strZxssj=String.valueOf(ixtmp) + "小时" + String.valueOf(ifztmp) + "分钟";
		    // Integer division, so averages are truncated.
		    if(this.Ihbcount>0)this.Ipjhb=this.Ipjhb/this.Ihbcount;else this.Ipjhb=0;
		    if(this.Isdcount>0)this.Ipjsd=this.Ipjsd/this.Isdcount;else this.Ipjsd=0;
		    Message msg = new Message();           //定义Message类对象 
			msg.what =xindex;                    //消息的标识     
			// arg1 is the length of the rows array, including skipped duplicates.
			msg.arg1 =nameList.length();
			mHandler.sendMessage(msg);
			} catch (IOException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		    Message msg = new Message();           //定义Message类对象 
		    // 99 is the failure code shared by the network, SOAP and JSON handlers.
		    msg.what =99;                    //消息的标识     
		    mHandler.sendMessage(msg);
		} catch (XmlPullParserException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		    Message msg = new Message();           //定义Message类对象 
		    msg.what =99;                    //消息的标识     
		    mHandler.sendMessage(msg);
		} catch (JSONException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		    Message msg = new Message();           //定义Message类对象 
		    msg.what =99;                    //消息的标识     
		    mHandler.sendMessage(msg);
		} catch (ParseException e) {
			// A ParseException from a timestamp is only printed; no message reaches the Handler.
			e.printStackTrace();
		}
	}
	
}
