/*
 * Runs a sticky foreground service that counts steps from the step-counter sensor and, while a
 * stored mode is positive, uploads location fixes. F_Read_Uid and F_Read_BsJl load the user id,
 * the modes, Iyjid, the saved date and the day count from the "wdhl" SharedPreferences.
 * onStartCommand takes the wake lock, starts location only if Ibdjlms is positive, goes foreground
 * with a notification showing today's steps, and registers the step listener. The step listener
 * adds counter deltas to the day total, submits it through Data_Yd_JbAdd and saves it to the
 * preferences. onDestroy and onTaskRemoved start the service again while Ibdjlms or Ibsjl is
 * positive.
 */
package com.valroro.pub;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.example.jyac.Data_UserHisAdd_S;
import com.example.jyac.R;
import com.valroro.yd.Data_Yd_JbAdd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("UseSparseArrays") 
public class LocationService_His extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public LocationService_His() {
    }
    
    private Intent startIntent;    
    private SensorManager manager;   
	private Sensor stepSensor;
	private SensorEventListener stepListener;
	

	private AMapLocationClient locationClient = null;	
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();

	/**
	 * Last raw step-counter value seen; 0 means no event has arrived yet.
	 */
	private int IDayBs=0;
	private int IDayAllCount=0;
	/**
	 * Steps counted for the date in strBsRq. The value is saved as "dtcount" and shown in the
	 * notification.
	 */
	private int IDayCount=0;
	/**
	 * Steps since the last notification refresh. It starts at 1, so the first refresh comes after
	 * 99 steps and later ones after 100.
	 */
	private int Ibs=1;
	private String strBsRq="";
	
    /**
     * overRange is only run when this list holds at least three vertices.
     */
    private ArrayList<LatLng> ArrYj=new ArrayList<LatLng>();
	
    private Data_GetRyGl_Yj D_Yj;
    
	private Data_Yd_JbAdd D_jbadd;
	
	private long IuserId;
	private long Uid=0;
	private int Ibdjlms=0;
	
	private String notificationId = "serviceid";
    private String notificationName = "servicename";

	private static PowerManager powerManager = null;
	private static PowerManager.WakeLock wakeLock = null;
	private NotificationManager notificationManager = null;
	private boolean isCreateChannel = false;
	private static final String NOTIFICATION_CHANNEL_NAME = "Location";

    private int Iyjid=0;
    private int Ibsjl=0;
    /**
     * Records whether a day total has been submitted since this instance started.
     */
    private boolean B_BsJl=false; 
	
    /**
     * Passed to Data_GetRyGl_Yj; messages only reach the base handler.
     */
    @SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

    	@Override
    	public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    	}
    };
	
    @Override
	public void onCreate() {
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		WakeLock_m(getApplicationContext());
		
		// The preferences are read again on each start until a nonzero user id is found.
		if(Uid==0){
			F_Read_Uid();
		}
				
				
		// Location tracking runs only when the mode read from "dwfs" is positive; otherwise the
		// wake lock is released straight away.
		if(Ibdjlms>0){
						
			if (locationClient != null) {
				locationClient.stopLocation();
				destroyLocation();
	        }
			
			initLocation();
			locationClient.startLocation();	
					
		}
		
		if(Ibdjlms<=0){
			releaseWakeLock();
		}
		
		// The saved day count must be loaded before buildNotification, which puts it in the
		// notification text.
		F_Read_BsJl();
				
		// Id 1 is reused by the step listener, so each refresh replaces this notification instead
		// of adding one.
		startForeground(1, buildNotification());
				
		// initData unregisters any earlier step listener, so repeated start commands do not stack
		// listeners.
		initData();
		
		if(Iyjid>0){
			D_Yj = new Data_GetRyGl_Yj(Iyjid,mHandler,1);
			D_Yj.start();

		}
		

		return START_STICKY;
	}
	
	
	@Override
    public void onDestroy() {
		if (locationClient != null) {
			locationClient.stopLocation();
			destroyLocation();			
		}
		
		// If either mode is positive, a new start request is sent before this instance finishes
		// tearing down.
		if(Ibdjlms>0 || Ibsjl>0){
    		//启动服务
			Intent intent = new Intent(getApplicationContext(), LocationService_His.class);
    		startService(intent);	
    	}
		
		// The listener is removed so the sensor stops calling into a destroyed service.
		if (stepListener != null) {
			manager.unregisterListener(stepListener);
			stepListener = null;
		}
		releaseWakeLock();
		
		stopForeground(true);
		super.onDestroy();		
    }
	
	@Override
	public void onTaskRemoved(Intent rootIntent){
		super.onTaskRemoved(rootIntent);
		
		if(Ibdjlms>0 || Ibsjl>0){
    		//启动服务
			Intent intent = new Intent(getApplicationContext(), LocationService_His.class);
    		startService(intent);	
    	}
				
	}

	
	private void initLocation() {	
		if (locationClient == null) {
			locationClient = new AMapLocationClient(getApplicationContext());
		}
		initLocationOption();
			
		locationClient.setLocationOption(locationOption);		
		locationClient.setLocationListener(locationListener);
	}

	
	private void initLocationOption() {
		if (locationOption == null) {
			locationOption = new AMapLocationClientOption();
		}
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setLocationCacheEnable(false);
		locationOption.setGpsFirst(false);
		// Continuous fixes about every 300000 ms, which is 5 minutes.
		locationOption.setInterval(300000);
		locationOption.setSensorEnable(true);
		locationOption.setNeedAddress(false);
		locationOption.setOnceLocation(false);
		locationOption.setOnceLocationLatest(true);
		locationOption.setOnceLocationLatest(false);
		locationOption.setMockEnable(false);
	}
	
	
	private void destroyLocation () {
        if (null != locationClient) {
        	locationClient.onDestroy();
        	locationClient = null;
        	locationOption = null;
        }
    }
	
	@SuppressLint("NewApi")
	private Notification buildNotification() {

		Notification.Builder builder = null;
		Notification notification = null;
		// The channel id is computed outside the branch because it is used both to create the
		// channel and in setChannelId.
		String channelId = getPackageName()+"001";
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			//Android 8.0（API 26）及以上手机，新特征：通知渠道
			if (null == notificationManager) {
				notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);         			
			}
						
			if (!isCreateChannel) {
				// IMPORTANCE_MIN keeps the persistent step notification low-key.
				NotificationChannel notificationChannel = new NotificationChannel(channelId,	NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
				notificationChannel.enableLights(true);// 设置提示灯
				notificationChannel.setLightColor(Color.BLUE);// 设置提示灯颜色
				notificationChannel.setShowBadge(true);// 显示logo
				notificationManager.createNotificationChannel(notificationChannel);
				isCreateChannel = true;
			}
			builder = new Notification.Builder(getApplicationContext(), channelId);
		} else {
			builder = new Notification.Builder(getApplicationContext());
		}
		builder.setSmallIcon(R.drawable.t_wdax_logo4)
				.setContentTitle("位动安行")
				.setContentText("今日走路"+String.valueOf(IDayCount)+"步")
				.setWhen(System.currentTimeMillis());

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
		    builder.setChannelId(channelId);
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		return notification;
	}
	
	public static void WakeLock_m(Context context){
		if(powerManager==null){
				
			powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP   
			 		, "bright");
			wakeLock.acquire();
			
		}else{
			releaseWakeLock();
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP   
			 		, "bright");
			wakeLock.acquire();
		}
	}
	
	public static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
	
	/**
	 * Cancels any matching pending service intent, then repeats it with RTC_WAKEUP every 30*1000 =
	 * 30000 ms, starting now.
	 */
	public void startAlarm_A() {

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, LocationService_His_1.class);
				
		PendingIntent pendSender = PendingIntent.getService(this, 0, intent, (int)Uid);
		am.cancel(pendSender);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30*1000, pendSender);
	}
			
	/**
	 * commit() writes synchronously, so the date and count are stored before the step listener
	 * goes on.
	 */
	public void F_Save_BsJl(){
		SharedPreferences sharedPreferences;
		sharedPreferences= getSharedPreferences("wdhl", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("bsrq", strBsRq);
		editor.putString("dtcount", String.valueOf(IDayCount));
		editor.commit();
	}

	/**
	 * An empty string becomes 0. A non-numeric stored value makes Integer.valueOf or Long.valueOf
	 * throw NumberFormatException.
	 */
	public void F_Read_Uid(){
		String strUid ;
		String strDwFs ;
		String strYjId ;
		SharedPreferences sharedPreferences;
		sharedPreferences= getSharedPreferences("wdhl", Context.MODE_PRIVATE);
		strUid = sharedPreferences.getString("uid", "");
		strDwFs = sharedPreferences.getString("dwfs", "");	
		strYjId = sharedPreferences.getString("yjid", "");	
		if(strYjId.equals("")){
			Iyjid=0;	
		}else{
			Iyjid= Integer.valueOf(strYjId);	
		}
		
		
		if(strUid.equals("")){
			Uid=0; 
			
		}else{
			Uid=Long.valueOf(strUid);	
		}
		
		if(strDwFs.equals("")){
			Ibdjlms=0; 
			
		}else{
			Ibdjlms=Integer.valueOf(strDwFs);	
		}
	}
	
	/**
	 * Uses the same empty-means-zero parsing as F_Read_Uid, for the day count and Ibsjl.
	 */
	public void F_Read_BsJl(){
		String strBsJl;
		String strDtcount;
		SharedPreferences sharedPreferences;
		sharedPreferences= getSharedPreferences("wdhl", Context.MODE_PRIVATE);
		strBsJl = sharedPreferences.getString("bsjl", "");
		strBsRq = sharedPreferences.getString("bsrq", "");
		strDtcount = sharedPreferences.getString("dtcount", "");		
		if(strDtcount.equals("")){
			IDayCount=0; 			
		}else{
			IDayCount=Integer.valueOf(strDtcount);	
		}
				
		if(strBsJl.equals("")){
			Ibsjl=0; 
			
		}else{
			Ibsjl=Integer.valueOf(strBsJl);	
		}
	}
	
	/**
	 * Doubles each single quote, so O'Brien becomes O''Brien. A null input becomes the text "null"
	 * through String.valueOf.
	 */
	private static String sqlText(String s) {
		return String.valueOf(s).replace("'", "''");
	}

	/**
	 * Ray casting. Each vertex i is paired with the next vertex j, and the last vertex wraps to 0.
	 * The method counts the edges crossed by a ray from the point. An odd count returns 0 (inside)
	 * and zero or an even count returns 1. For a point inside a square, one edge is crossed, so
	 * cnt is 1 and the result is 0. If an exception occurs, the result is 0.
	 */
	private int overRange(double _jd,double _wd,ArrayList<LatLng> Arr) {
	    int YjZt=0;	    
		try{
	    	int i,j;
	    	int cnt = 0; 
	    	j = 0; 
	    	// 射线法：统计与区域边界的交点数
	    	for (i = 0; i < Arr.size(); i++) {
	    		if (i == Arr.size() - 1) {
	    			j = 0;
	    		} else {
	    			j++;
	    		}
	    		// Edges with equal latitudes are skipped, which also avoids dividing by zero in
	    		// the crossing formula.
	    		if (Arr.get(i).latitude != Arr.get(j).latitude) {
	    			if (((_jd >= Arr.get(i).latitude && _jd < Arr.get(j).latitude)
	    					|| (_jd >= Arr.get(j).latitude && _jd < Arr.get(i).latitude))
	    							&& _wd < Arr.get(i).longitude
	    									+ (Arr.get(j).longitude - Arr.get(i).longitude) * (_jd - Arr.get(i).latitude)
	    											/ (Arr.get(j).latitude - Arr.get(i).latitude)) {
	    				cnt = cnt + 1; 
	    			}
	    		}
	    	}
	    	if (cnt == 0) {
	    		YjZt= 1; 
			} else {

				if (cnt % 2 > 0) {
			    	YjZt= 0;  
					
				} else {
			    	YjZt= 1;  
				}

			}
	    	return YjZt; 
			    	
	    }
	     catch (Exception e) {
	    	 return YjZt;  
	     }
	    
	    
	 }

	
	private void initData() {
		
		

		if (stepListener != null) {
			manager.unregisterListener(stepListener);
		}

		// 得到SensorManager对象
		manager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// 得到默认的传感器
		stepSensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

		// 注册传感器监听事件
		manager.registerListener(stepListener = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent event) {
				
				// The first event only sets the baseline. Its delta is 0 and is clamped to 1. A
				// repeated identical counter value returns early.
				if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {		
						if(IDayBs==0){
		    				IDayBs= (int)event.values[0];		    				
		    			}else if(IDayBs==(int)event.values[0]){
		    				return;	
		    			}		    			
		    			// Deltas below 1 are clamped to 1, including a counter that dropped.
		    			// Baseline 5000 then 5012 gives iStep 12, added to both Ibs and IDayCount.
		    			int iStep=(int)event.values[0]-IDayBs;
		    			if(iStep<1)iStep=1;
		    			IDayBs= (int)event.values[0];
		    			
		    			Ibs=Ibs+iStep; 
		    			IDayCount=IDayCount+iStep;
		    			
		    			Date dNow = new Date();
				        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				        
				        String strRq=dateFormat.format(dNow).toString();
				        		    			
		    			// With no saved date, the current total is submitted under today's date
		    			// and stored.
		    			if(strBsRq.equals("")){
		    				
		    				D_jbadd = new Data_Yd_JbAdd(Uid,IDayCount,strRq);
							D_jbadd.start();				

		    				strBsRq=strRq;		    				
		    				B_BsJl=true;
		    				F_Save_BsJl();
		    			}
		    				
		    			// On a new date, the total is submitted under the old date and then reset.
		    			// The steps from this event were already added, so they count toward the
		    			// previous day.
		    			if (!strBsRq.equals(strRq)){
		    				D_jbadd = new Data_Yd_JbAdd(Uid,IDayCount,strBsRq);
							D_jbadd.start();				

		    				IDayCount=0;
		    				strBsRq=strRq;
		    				
		    				F_Save_BsJl();
		    				
		    				B_BsJl=true;		    				
		    			}
		    			
		    			// Ensures one submission per service instance even when the date has not
		    			// changed.
		    			if(!B_BsJl){//启动服务才写载入
		    				D_jbadd = new Data_Yd_JbAdd(Uid,IDayCount,strRq);
							D_jbadd.start();		    								
							B_BsJl=true;	
		    			}
		    							    			
		    			// Every 100 accumulated steps, the notification is refreshed and the total
		    			// is submitted and saved.
		    			if(Ibs>=100){
		    				Ibs=0;
		    				
		    				startForeground(1, buildNotification());
		    				
		    				D_jbadd = new Data_Yd_JbAdd(Uid,IDayCount,strRq);
							D_jbadd.start();		    				
		    				
		    				F_Save_BsJl();
		    			}
		    	
	    		}		
				
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}
		}, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	AMapLocationListener locationListener = new AMapLocationListener() {		
		@Override
		public void onLocationChanged(AMapLocation loc) {
			try{
				
				// Without a user id, fixes are ignored and the preferences are read again on each
				// callback.
				if(Uid>0){
					if (null != loc) {
						if (loc.getErrorCode() == 0) {															
							// The wake lock is released on the first successful fix, even if the
							// filters below reject that fix.
							releaseWakeLock();															
					        // Rejects fixes with zero latitude, accuracy worse than 200 metres, or
					        // trusted level 3 or 4.
					        if(loc.getLatitude()==0)return;
					        
					        if(loc.getAccuracy()>200)return;
					        
					        if(loc.getTrustedLevel()==4)return;
					        
					        if(loc.getTrustedLevel()==3)return;
					        
					       
					        
					        Data_UserHisAdd_S D_UhisAdd = new Data_UserHisAdd_S(Uid,loc.getLatitude(),loc.getLongitude(),loc.getSpeed(),loc.getLocationType(),8);
		                    D_UhisAdd.start();
		                    
		                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				            Date dNow = new Date();
				            SimpleDateFormat dateFormatNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				            String strRq=dateFormatNow.format(dNow).toString();
				            strRq=strRq.replace("/", "-");
				            
		                    // Builds the table name, the condition and the assignment text. Uid 42
		                    // gives the condition UserId=42, and city, province and district pass
		                    // through sqlText to double their quotes.
		                    Data_GgEdit_D D_dataUp =new Data_GgEdit_D("user_info","UserId="+String.valueOf(Uid),"x="+String.valueOf(loc.getLatitude())+",y="+String.valueOf(loc.getLongitude())+",uptime='"+strRq+"',"+"usecs='"+sqlText(loc.getCity())+"',usersf='"+sqlText(loc.getProvince())+"',usercq='"+sqlText(loc.getDistrict())+"'");
		    				D_dataUp.start();		    			
		    						    									    				
		    				// With at least three vertices, the fix latitude and longitude are
		    				// tested against ArrYj.
		    				if(ArrYj.size()>=3){
		    					overRange(loc.getLatitude(),loc.getLongitude(),ArrYj);
		    				}
							
						}
					}
							
				
				}else{
					 F_Read_Uid();				
				}
										
				
			}catch (Exception e) {
	        }
			
		}
	};

}
