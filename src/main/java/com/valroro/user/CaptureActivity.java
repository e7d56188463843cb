/*
 * Decodes a barcode or QR code from a still image. onCreate decodes the intent's Uri at once if
 * one is given; otherwise the button opens the system picker, and onActivityResult passes the
 * chosen Uri on. F_Decode runs F_ReadPic to load a downscaled bitmap and then F_DecodeBmp to find
 * a code, and it either finishes with the text or stays open with a prompt to pick another image.
 * All of this runs on the main thread.
 */
package com.valroro.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描条形码或二维码: the camera is a device, so the code is read from an image, the one passed
 * as the intent's data (a content: or file: Uri) or else one the user picks. A code found answers
 * result code 1 with the text in the "sbbm" extra, as My_SbZc, Cl_BaseInfo_SbGh and Cl_GxCar_Lst
 * read it.
 */
public class CaptureActivity extends Activity {
	private static final int IMAGE_OPEN = 1;
	private ImageView btnFh;
	private TextView lblTs;
	private Button btnSel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		btnFh = (ImageView) findViewById(R.id.Capture_ImgFh);
		lblTs = (TextView) findViewById(R.id.Capture_lblTs);
		btnSel = (Button) findViewById(R.id.Capture_btnSel);
		lblTs.setText("请选择带有条形码或二维码的图片");
		btnSel.setText("选择图片");
		btnFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CaptureActivity.this.finish();
			}
		});
		btnSel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				F_SelPic();
			}
		});
		if (getIntent().getData() != null) {
			F_Decode(getIntent().getData());
		}
	}

	private void F_SelPic() {
		Intent It = new Intent(Intent.ACTION_GET_CONTENT);
		It.setType("image/*");
		startActivityForResult(It, IMAGE_OPEN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no Uri, is ignored, and the screen stays as it was.
		if (requestCode == IMAGE_OPEN && resultCode == RESULT_OK && data != null && data.getData() != null) {
			F_Decode(data.getData());
		}
	}

	/** 识别图片中的条码,识别成功返回结果码1和"sbbm" */
	private void F_Decode(Uri uri) {
		String strM = null;
		try {
			Bitmap bmp = F_ReadPic(uri);
			if (bmp != null) {
				strM = F_DecodeBmp(bmp);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (strM == null) {
			lblTs.setText("未识别到条形码或二维码");
			Toast.makeText(this, "未识别到条形码或二维码,请重新选择图片!", Toast.LENGTH_LONG).show();
			return;
		}
		Intent It = new Intent();
		It.putExtra("sbbm", strM);
		setResult(1, It);
		finish();
	}

	private Bitmap F_ReadPic(Uri uri) throws IOException {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		// The first pass decodes only the bounds and uses up the stream, which is why a second
		// stream is opened for the real decode.
		try {
			BitmapFactory.decodeStream(in, null, op);
		} finally {
			in.close();
		}
		int Isample = 1;
		// The sample size doubles until the longer side is at most 1600 px. A 4000×3000 image goes
		// 1, 2, then 4, which gives about 1000×750.
		while (Math.max(op.outWidth, op.outHeight) / Isample > 1600) {
			Isample *= 2;
		}
		op = new BitmapFactory.Options();
		op.inSampleSize = Isample;
		in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, op);
		} finally {
			in.close();
		}
	}

	private String F_DecodeBmp(Bitmap bmp) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		// Every ARGB pixel is copied into one int array of w×h entries, so a 1600×1200 bitmap
		// needs about 1.9 million ints.
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER trades speed for accuracy, and CHARACTER_SET makes UTF-8 the character set
		// for the decoded text.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		MultiFormatReader reader = new MultiFormatReader();
		try {
			// HybridBinarizer is tried first. If no code is found, the same luminance data is
			// retried with GlobalHistogramBinarizer, and null is returned only when both fail.
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
		} catch (NotFoundException e) {
			try {
				return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
			} catch (NotFoundException e1) {
				return null;
			}
		}
	}
}
