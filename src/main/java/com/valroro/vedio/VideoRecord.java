/*
 * Opens the camera's video capture, reads the recorded clip back, Base64-encodes it and uploads it
 * to the record named by the caller's ywlx, id and tmpid extras. The upload thread answers on hd.
 * Answer 1 closes the screen with result 299; answer 99 closes it without setting a result.
 */
package com.valroro.vedio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.valroro.pub.MyApplication;
import com.valroro.wzgl.Data_Wz_PicAdd;
import com.valroro.xcgl.Data_XcGl_VideoAdd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 录像上传: ywlx 0 位置(id 位置ID), 1 路线(id 路线ID), 2 行程(id 行程ID, tmpid 计划ID).
 The camera records the clip; the file it hands back is uploaded through the module's own
 Data_* thread, and the caller gets 299 (reload its list) once the service has stored it.
 */
public class VideoRecord extends Activity {
	public MyApplication AppData;
	private int Iywlx;
	private int Iid;
	private int Itmpid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppData = (MyApplication) getApplication();
		Intent It = getIntent();
		Iywlx = It.getIntExtra("ywlx", 0);
		Iid = It.getIntExtra("id", 0);
		Itmpid = It.getIntExtra("tmpid", 0);
		// Skipped when the activity is recreated, so the camera is not launched a second time
		// while its earlier result is still pending.
		if (savedInstanceState == null) {
			try {
				startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有可用的摄像头!", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled recording or an empty result just closes the screen with no upload.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			finish();
			return;
		}
		String strNr;
		try {
			InputStream In = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream Out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			// The whole clip is copied into memory in 8 KB chunks until read reports the end, then
			// encoded in one piece.
			while ((n = In.read(b)) > 0)
				Out.write(b, 0, n);
			In.close();
			strNr = Base64.encodeToString(Out.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			Toast.makeText(this, "视频读取失败!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Toast.makeText(this, "视频正在上传...", Toast.LENGTH_LONG).show();
		long Uid = AppData.getP_MyInfo().get(0).getIUserId();
		// Type 2 sends the clip to a trip together with its plan id. Type 1 puts the id in the
		// second argument of Data_Wz_PicAdd; any other type puts it in the third. The unused
		// argument gets 0.
		switch (Iywlx) {
		case 2:
			new Data_XcGl_VideoAdd(Uid, Iid, Itmpid, strNr, "", this, hd, 1).start();
			break;
		case 1:
			new Data_Wz_PicAdd(Uid, Iid, 0, strNr, "", this, hd, 1).start();
			break;
		default:
			new Data_Wz_PicAdd(Uid, 0, Iid, strNr, "", this, hd, 1).start();
			break;
		}
	}

	private Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(VideoRecord.this, "视频上传完成!", Toast.LENGTH_LONG).show();
				setResult(299);
				finish();
			} else if (msg.what == 99) {
				Toast.makeText(VideoRecord.this, "视频上传失败!", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	};
}
