/*
 * Lets the user pick a gallery photo as the new avatar, shows it, and on confirm uploads it and
 * reports the result to the caller. onActivityResult decodes the picked photo into bmpTx. The
 * confirm button compresses bmpTx to JPEG, Base64-encodes it and starts a Data_TxGx thread, which
 * answers on mHandler with what 1 on success or 99 on failure. On success, the address in the
 * message becomes the avatar in the shared profile held by MyApplication, and the activity closes
 * with result code 5.
 */
package com.valroro.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 更换头像: picks a photo, uploads it as a Base64 JPEG through Data_TxGx, keeps the address the
 * service answers as the user's avatar and returns result code 5, on which My_BaseInfo redraws it.
 */
public class My_TxGx extends Activity {
	private static final int IMAGE_OPEN = 1;
	public MyApplication AppData;
	private ImageView btnFh, imgTx;
	private Button btnSel, btnOk;
	/**
	 * Decoded, downscaled photo. It stays null until a pick decodes, so the confirm button refuses
	 * to upload before then.
	 */
	private Bitmap bmpTx;
	private Data_TxGx D_TxGx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_txgx);
		AppData = (MyApplication) getApplication();
		btnFh = (ImageView) findViewById(R.id.My_TxGx_ImgFh);
		imgTx = (ImageView) findViewById(R.id.My_TxGx_imgTx);
		btnSel = (Button) findViewById(R.id.My_TxGx_btnSel);
		btnOk = (Button) findViewById(R.id.My_TxGx_btnOk);
		btnSel.setText("选择图片");
		btnOk.setText("确定");
		btnFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				My_TxGx.this.finish();
			}
		});
		btnSel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(It, IMAGE_OPEN);
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (bmpTx == null) {
					Toast.makeText(My_TxGx.this, "请选择头像图片!", Toast.LENGTH_LONG).show();
					return;
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmpTx.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				String strNr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				// Disabled so a second tap cannot start a second upload. Only the failure answer
				// 99 turns it back on; success closes the screen.
				btnOk.setEnabled(false);
				D_TxGx = new Data_TxGx(AppData.getP_MyInfo().get(0).getIUserId(), strNr, mHandler, 1);
				D_TxGx.start();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IMAGE_OPEN && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;
				InputStream in = getContentResolver().openInputStream(data.getData());
				// This first pass, with inJustDecodeBounds set, reads only the size into outWidth
				// and outHeight. It uses up the stream, so a fresh one is opened for the real
				// decode.
				BitmapFactory.decodeStream(in, null, op);
				in.close();
				// 头像缩到边长不超过400像素
				op.inSampleSize = Math.max(1, Math.min(op.outWidth, op.outHeight) / 400);
				// The sample size set above is the short side divided by 400. A 3000x4000 photo
				// gives 3000/400 = 7. A photo under 400 on its short side gives 0, which is raised
				// to 1 so it decodes at full size.
				op.inJustDecodeBounds = false;
				in = getContentResolver().openInputStream(data.getData());
				bmpTx = BitmapFactory.decodeStream(in, null, op);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				bmpTx = null;
			}
			if (bmpTx == null) {
				Toast.makeText(this, "图片读取失败,请重新选择!", Toast.LENGTH_LONG).show();
			} else {
				imgTx.setImageBitmap(bmpTx);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 头像上传成功
				// msg.obj carries the address under which the service stored the new avatar.
				AppData.getP_MyInfo().get(0).setStrUserTx(msg.obj.toString());
				Toast.makeText(My_TxGx.this, "头像更换成功!", Toast.LENGTH_LONG).show();
				setResult(5);
				finish();
				break;
			case 99:// 上传失败
				btnOk.setEnabled(true);
				Toast.makeText(My_TxGx.this, "头像上传失败,请查看网络是否正常!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
