/*
 * Waits for an optional delay, then fetches pending messages for one user from the SOAP service
 * and raises an Android notification for each one. Izt is the delay in milliseconds, and Uid
 * selects rows of Sys_SendMsg. The xxlx and xxnr columns become each notification's title and
 * text, and tapping a notification opens User_Msg_Lst. The caller's handler always gets a message
 * whose what is xIndex. On success arg1 holds the row count; on any failure it stays at 0.
 */
package com.valroro.sys;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.example.jyac.R;
import com.valroro.user.User_Msg_Lst;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_NoteSend extends Thread {
	private Context Con;
	private long Uid;
	private int Izt;
	// 返回handle值
	public Handler mHandler = new Handler();
	private int Iid;

	private NotificationManager manager; // 消息推送管理
	// 结果消息索引
	private int xIndex;

	// 初始化值
	public Data_NoteSend(Context Con, long Uid, int Izt, Handler mHandler,
			NotificationManager manager, int xIndex) {
		this.Con = Con;
		this.Uid = Uid;
		this.mHandler = mHandler;
		this.Izt = Izt;
		this.manager = manager;
		this.xIndex = xIndex;
	}

	@Override
	public void run() {
		super.run();

		// 延时查询
		if (Izt > 0) {
			try {
				sleep(Izt);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Select_Two"); // 命名空间+方法名
		// TY_Select_Two is sent no size, page, count or order properties, and its where text has
		// no leading "and", unlike the TY_Select_With calls.
		rpc.addProperty("tabName", "Sys_SendMsg with(nolock)"); // 表名
		rpc.addProperty("zd", "xxlx,xxnr"); // 字段
		rpc.addProperty("px", "xxid"); // 排序字段
		// Uid is written as a decimal number, so 1005 gives yhid=1005.
		rpc.addProperty("strWhere", " yhid=" + String.valueOf(Uid)); // where条件
		rpc.addProperty("key", "YOUR_SERVICE_KEY"); // 接口密钥
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置与.NET提供的WEBService保持较好的兼容性
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE ht = new HttpTransportSE("http://service.example:8765"); // Url

		try {
			String strSop = "HYT_JYAC/TY_Select_Two";
			ht.call(strSop, envelope);
			SoapObject soapObject = (SoapObject) envelope.bodyIn;

			String result = soapObject.getProperty(0).toString();

			JSONObject jsonMwsr;
			jsonMwsr = new JSONObject(result);

			jsonMwsr.length();

			JSONArray nameList;
			nameList = jsonMwsr.getJSONArray("rows");
			PendingIntent.getActivity(Con, 0,
					new Intent(Con, User_Msg_Lst.class), 0);

			for (int i = 0; i < nameList.length(); i++) {

				JSONObject recordJson = nameList.getJSONObject(i);
				int icon = R.drawable.t_wdhl_logo_6;
				System.currentTimeMillis();

				Intent intent = new Intent(Con, User_Msg_Lst.class);

				// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
				// PendingIntent to User_Msg_Lst, which is updated in place on each pass.
				PendingIntent contentIntent = PendingIntent.getActivity(Con, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				// 创建通知消息
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						Con);
				// setDefaults is called twice and the later call wins, so the notification uses
				// sound and lights only. A missing xxlx or xxnr column throws JSONException before
				// notify is reached.
				Notification myNpification = builder
						.setAutoCancel(true) // 点击后消失
						.setDefaults(Notification.DEFAULT_ALL)
						.setWhen(System.currentTimeMillis())
						.setSmallIcon(icon).setTicker("星辰科技") // 设置状态栏提示
						.setContentTitle(recordJson.getString("xxlx").toString())
						.setContentText(recordJson.getString("xxnr").toString())
						.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS) // 设置声音和发光
						.setContentIntent(contentIntent).setContentInfo("xckj")
						.build();
				// This local manager, taken from Con on each pass, is the one that notify uses.
				NotificationManager manager = (NotificationManager) Con
						.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
				// 用notify方法通知用户生成标题栏消息通知
				int noteId = i + 1;
				manager.notify(noteId, myNpification);
			}

			Message msg = new Message();
			msg.what = xIndex;
			// arg1 is the number of rows, and so the number of notifications raised.
			msg.arg1 = nameList.length();
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			System.out.print(e.getMessage());
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);

			e.printStackTrace();
		} catch (XmlPullParserException e) {
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
			e.printStackTrace();
		} catch (JSONException e) {
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		}
		catch (Exception e) {
			Message msg = new Message();
			msg.what = xIndex;
			mHandler.sendMessage(msg);
		}

	}

}
