/*
 * Keeps a continuous location stream running and rebroadcasts every successful fix as an Intent.
 * onStartCommand gets the application object, takes the static wake lock, tears down any existing
 * client and builds a new one through initLocation. initLocation applies the options from
 * initLocationOption and, on Android 8.0 and later, attaches the notification from
 * buildNotification for background location. The listener releases the wake lock on the first good
 * fix, copies the fix fields into extras, stores the formatted fix time on the application object
 * and broadcasts the Intent. PowerManager and the wake lock are static, so all instances and
 * static callers share them.
 */
package com.valroro.pub;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.jyac.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class LocationService extends Service {

	private AMapLocationClient locationClient = null;	
	/**
	 * destroyLocation sets this to null, so initLocationOption recreates it before each new client
	 * is configured.
	 */
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	private MediaPlayer mMediaPlayer;
    private int Igpszt_index=0;
    
    /**
     * The manager is fetched lazily, and isCreateChannel limits channel creation to once per
     * service instance.
     */
    private NotificationManager notificationManager = null;
	private boolean isCreateChannel = false;
	private static final String NOTIFICATION_CHANNEL_NAME = "Location";

	
    private Timer mTimer;
    private long IuserId;
    
	/**
	 * Static fields, so WakeLock_m and releaseWakeLock act on one lock no matter which instance or
	 * caller uses them.
	 */
	private static PowerManager powerManager = null;
	private static PowerManager.WakeLock wakeLock = null;

	public MyApplication AppData;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public LocationService() {
	}
	
	/**
	 * 创建service服务时的调用
	 */
	@Override
	public void onCreate() {
	}
	
	/**
	 * 每次启动service时的调用
	 */
	@SuppressWarnings("static-access")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The listener calls AppData.setP_Str_GpsTime, so this must be set before startLocation
		// can deliver a fix.
		AppData=(MyApplication)getApplication();  
		
		WakeLock_m(getApplicationContext());
		
		// A repeated startService call replaces the running client instead of leaving a second
		// client and listener active.
		if (locationClient != null) {
			locationClient.stopLocation();
			destroyLocation();
        }        
        
        initLocation();
		// initLocation creates a client when the field is null, so locationClient is never null
		// here.
		locationClient.startLocation();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * service服务销毁时调用
	 */
	@Override
	public void onDestroy() {
		// The wake lock is released first so it is freed even if no fix ever arrived.
		releaseWakeLock();
		if (locationClient != null) {
			locationClient.stopLocation();
			destroyLocation();			
		}
		super.onDestroy();		
	}
	

	private void initLocation() {	
		if (locationClient == null) {
			locationClient = new AMapLocationClient(getApplicationContext());
		}
		initLocationOption();
		
		// buildNotification runs twice here, once for the null check and once for the argument.
		// The channel is created only on the first call because isCreateChannel is set, and 2001
		// is the id passed with the notification.
		if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.O && buildNotification() != null) {
			locationClient.enableBackgroundLocation(2001, buildNotification());
		}	
		
		// Options and listener are applied after the client exists and before onStartCommand calls
		// startLocation.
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
		// With continuous mode, a fix is requested about every 3000 ms, which is 3 seconds.
		// setNeedAddress(true) fills the province, city, district and address extras.
		locationOption.setInterval(3000);
		locationOption.setSensorEnable(true);
		locationOption.setNeedAddress(true);
		locationOption.setOnceLocation(false);
		locationOption.setOnceLocationLatest(true);
		locationOption.setOnceLocationLatest(false);
		locationOption.setMockEnable(false);
	}
	
	
	/**
	 * Nulling locationOption here is why initLocationOption starts with a null check.
	 */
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
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			//Android 8.0（API 26）及以上手机，新特征：通知渠道
			if (null == notificationManager) {
				notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);         			
			}
			// The channel id is the package name followed by "001"; the builder must use the same
			// id.
			String channelId =  getPackageName()+"001";
			if (!isCreateChannel) {
				NotificationChannel notificationChannel = new NotificationChannel(channelId,	NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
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
				.setContentText("正在后台运行")
				.setWhen(System.currentTimeMillis());

		// API 16 and later use build(); older releases fall back to getNotification().
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		return notification;
	}
	
	AMapLocationListener locationListener = new AMapLocationListener() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onLocationChanged(AMapLocation loc) {
			// Fixes with a nonzero error code are dropped: nothing is broadcast and the wake lock
			// stays held.
			if (null != loc) {
				if (loc.getErrorCode() == 0) {
					
					// The wake lock taken in onStartCommand is needed only until the first
					// successful fix.
					releaseWakeLock();
					
					Intent actionIntent = new Intent();
					actionIntent.putExtra("loc_lat", loc.getLatitude());
					actionIntent.putExtra("loc_lng", loc.getLongitude());
					actionIntent.putExtra("loc_sd", loc.getSpeed());
					actionIntent.putExtra("loc_gpsxh", loc.getGpsAccuracyStatus()); // 获取实时定位的GPS状态,
																					// 此方法只在实时定位结果时有效
					actionIntent.putExtra("loc_dwlx", loc.getLocationType());// 获取当前定位结果来源
					actionIntent.putExtra("loc_dwjd", loc.getAccuracy());
					// loc_dwsj and loc_time carry the same fix time in milliseconds.
					actionIntent.putExtra("loc_dwsj", loc.getTime());
					// The bearing is cut to an int, so 271.8 degrees is sent as 271.
					actionIntent.putExtra("loc_dwfx", (int) loc.getBearing());
					actionIntent.putExtra("loc_dwhb", loc.getAltitude());
					actionIntent.putExtra("loc_dwwxsl", loc.getSatellites());
					actionIntent.putExtra("loc_sf", loc.getProvince());
					actionIntent.putExtra("loc_cs", loc.getCity());
					actionIntent.putExtra("loc_cq", loc.getDistrict());
					actionIntent.putExtra("loc_addr",loc.getAddress());
					actionIntent.putExtra("loc_dwzl", loc.getTrustedLevel());
					actionIntent.putExtra("loc_isxndw", loc.isFromMockProvider());
					actionIntent.putExtra("loc_time", loc.getTime());

					// On success the fix time is formatted as yyyy-MM-dd HH:mm:ss. If formatting
					// throws, the current device time in the same pattern is used instead.
					String strTim=""; 
					try{
						 //实例化一个SimpleDateFormat对象，并设置格式
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					    //创建一个Date对象
						Date date = new Date(loc.getTime());
					    //进行格式化 
						strTim = format.format(date);					     
					     
					   }catch(Exception ex){
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						     //创建一个Date对象
							 Date date = new Date();
						     //进行格式化 						    
						     strTim = format.format(date);
						     strTim = strTim.replace("/","-");					     
					}					
					AppData.setP_Str_GpsTime(strTim);	
					
					boolean kk=loc.isFromMockProvider();
					boolean kk2=loc.isMock();										

					// Receivers must filter on this action string to get the extras.
					actionIntent.setAction("com.valroro.pub.loc");
					sendBroadcast(actionIntent);	
					
				}
			}
		}
	};
	
	/**
	 * 获取CPU
	 * @param context
	 */
	public static void WakeLock_m(Context context){
		// On the first call the PowerManager is fetched. Later calls release the previous lock
		// before acquiring a new one, so the static field never points to two held locks. The
		// flags keep the screen on dimmed and turn it on when acquired.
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
	
	/**
	 * 释放CPU
	 */
	public static void releaseWakeLock() {
        // The null check and reset make repeated calls harmless and stop a second release of the
        // same lock.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
	

	/**
	 * Creates a player for R.raw.jy, sets it to loop and starts playback on a new thread.
	 */
	private void PlayWsMusic(){
		
    	    
	    mMediaPlayer=MediaPlayer.create(getApplicationContext(), R.raw.jy);
	    mMediaPlayer.setLooping(true);	  	    
	    
	    new Thread(new Runnable(){
	        @Override
	        public void run() {
	        	mMediaPlayer.start();        	
	        }
	    }).start();
	    
	    if(mMediaPlayer == null){
	    	  //载入res/raw下的音乐文件 
	    	  mMediaPlayer=MediaPlayer.create(LocationService.this, R.raw.jy);
	    	  //播放音乐 
	    	  mMediaPlayer.start();
	    	  //循环播放 
	    	  mMediaPlayer.setLooping(true);
	    	  mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
	    	  @Override
	    	  public void onCompletion(MediaPlayer mp) {
	    		  mMediaPlayer.start();
	    		  mMediaPlayer.setLooping(true); 
	    	  } 
	    	  });
	      } 

    }
	
}
