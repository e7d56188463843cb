/*
 * Has no binding and no state; each start only issues one start request and stops.
 */
package com.valroro.pub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 定位守护: LocationService_His's alarm starts this every 30 seconds; it starts
 * LocationService_His again (a no-op while it runs) and stops itself.
 */
public class LocationService_His_1 extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startService(new Intent(getApplicationContext(), LocationService_His.class));
		stopSelf();
		// Not recreated if the system kills it; the next alarm starts it again.
		return START_NOT_STICKY;
	}
}
