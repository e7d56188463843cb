/*
 * Collects picked image addresses in ArrZp, which the grid adapter shares, so a
 * notifyDataSetChanged shows each new pick. Pressing OK turns each address into two Base64 JPEGs
 * through F_Base64 and starts one Data_Cl_PicAdd thread per picture. Every finished or failed
 * picture posts what 3 to hd, which counts them on the UI thread. When the count reaches the
 * total, the activity returns result 1 and closes. The counters are shared between the click
 * handler and hd, so they must be set before any thread starts.
 */
package com.valroro.esc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.fxgl.Fx_AdpGridList;
import com.valroro.fxgl.Fx_GridView;
import com.valroro.mycar.Data_Cl_PicAdd;
import com.valroro.pub.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 二手车照片上传: picks pictures from the gallery and uploads each (as Cl_PicAdd does, a large and
 * a small JPEG in Base64) to User_Info_MyCar_Zp for this used-car offer ("clid": its id, ywlx 1,
 * which Data_EscZp reads back; "zplx" the picture kind). Answers 1 once all are stored.
 */
public class Esc_PicAdd extends Activity {
	/**
	 * Request code for the gallery pick; onActivityResult ignores any result with another code.
	 */
	private static final int IMAGE_OPEN = 1;
	public MyApplication AppData;
	private Fx_GridView Gv;
	private Button btnOk;
	private TextView lblInfo;
	/**
	 * Content URI strings in pick order, with no duplicate check: the same picture picked twice is
	 * listed and uploaded twice.
	 */
	private ArrayList<String> ArrZp = new ArrayList<String>();
	private Fx_AdpGridList Adp;
	/**
	 * Iscsl is the number of pictures in the batch and Iyscsl the number already answered; hd
	 * closes the screen when they match.
	 */
	private int Iid, Izplx, Iscsl, Iyscsl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esc_picadd);
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		// With no "clid" extra the id is 0, and the uploads still run with 0.
		Iid = getIntent().getIntExtra("clid", 0);
		Izplx = getIntent().getIntExtra("zplx", 0);
		Gv = (Fx_GridView) findViewById(R.id.Esc_PicAdd_Gv);
		btnOk = (Button) findViewById(R.id.Esc_PicAdd_btnOk);
		lblInfo = (TextView) findViewById(R.id.Esc_PicAdd_lblInfo);
		Adp = new Fx_AdpGridList(this, ArrZp);
		Gv.setAdapter(Adp);
		((ImageView) findViewById(R.id.Esc_PicAdd_ImgFh)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((ImageView) findViewById(R.id.Esc_PicAdd_imgAdd)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent(Intent.ACTION_GET_CONTENT);
				It.setType("image/*");
				startActivityForResult(It, IMAGE_OPEN);
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing is uploaded and no counter changes when no picture was picked.
				if (ArrZp.size() == 0) {
					Toast.makeText(Esc_PicAdd.this, "请选择完照片后在进行上传!", Toast.LENGTH_SHORT).show();
					return;
				}
				// The button is hidden so a second press cannot restart the counters while a batch
				// is running.
				btnOk.setVisibility(View.GONE);
				// The total is fixed before the loop, so even a very fast answer is compared
				// against the whole batch.
				Iscsl = ArrZp.size();
				Iyscsl = 0;
				lblInfo.setText("正在上传照片请稍等:0/" + Iscsl);
				for (String strZp : ArrZp) {
					// Decoding and encoding run here on the UI thread, one picture after another;
					// only the upload itself runs on the started thread.
					String[] strM = F_Base64(Uri.parse(strZp));
					if (strM == null) {
						// An unreadable picture is counted as answered without being uploaded, so
						// the count still reaches Iscsl and the screen still closes.
						hd.obtainMessage(3, "").sendToTarget();
						continue;
					}
					// The car id goes in both the first and the fifth argument, and "1" in the
					// fourth. The thread gets hd and what 3, the same code a failed encoding
					// posts, so hd counts both alike.
					new Data_Cl_PicAdd(String.valueOf(Iid), String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
							String.valueOf(Izplx), "1", String.valueOf(Iid), strM[0], strM[1], Esc_PicAdd.this, hd, 3).start();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one returning no URI, adds nothing.
		if (requestCode == IMAGE_OPEN && resultCode == RESULT_OK && data != null && data.getData() != null) {
			ArrZp.add(data.getData().toString());
			Adp.notifyDataSetChanged();
			lblInfo.setText("已选择照片:" + ArrZp.size() + "张");
		}
	}

	// The picture as JPEG in Base64, short side about 400 px, and its small copy (about 100 px).
	private String[] F_Base64(Uri uri) {
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			// The bounds-only pass reads the size without allocating pixels. It consumes the
			// stream, so each later decode opens the URI again.
			BitmapFactory.decodeStream(in, null, op);
			in.close();
			// If the bounds cannot be read, both sides are -1. minLen is then -1, the sample size
			// becomes 1, and the full decode returns null, so the method gives null.
			int minLen = Math.min(op.outHeight, op.outWidth);
			String[] strM = new String[2];
			int[] Len = { 400, 100 }, Zl = { 50, 30 };
			for (int i = 0; i < 2; i++) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				// A short side of 1200 gives a sample size of 3 for the large copy and 12 for the
				// small one. The decoder may round this down to a power of two (2 and 8), so the
				// copies can be larger than 400 and 100 px. A short side at or below the target is
				// not scaled.
				o.inSampleSize = minLen > Len[i] ? minLen / Len[i] : 1;
				in = getContentResolver().openInputStream(uri);
				Bitmap bmp = BitmapFactory.decodeStream(in, null, o);
				in.close();
				if (bmp == null)
					return null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The large copy is saved at JPEG quality 50 and the small one at 30.
				bmp.compress(Bitmap.CompressFormat.JPEG, Zl[i], baos);
				// Base64.DEFAULT breaks lines every 76 characters, so the strings contain
				// newlines.
				strM[i] = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			}
			return strM;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Created on the UI thread, so handleMessage runs there and may touch the views; any message
	 * other than 3 is ignored.
	 */
	private Handler hd = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if (m.what == 3) {
				Iyscsl = Iyscsl + 1;
				lblInfo.setText("正在上传照片请稍等:" + Iyscsl + "/" + Iscsl);
				if (Iyscsl == Iscsl) {
					// Result code 1 with an empty intent tells the caller the whole batch was
					// answered.
					Esc_PicAdd.this.setResult(1, new Intent());
					Esc_PicAdd.this.finish();
				}
			}
		}
	};

	protected void setStatusBarFullTransparent() {
		// From Lollipop the layout extends under a transparent status bar; on KitKat the bar is
		// only made translucent. In both cases the layout itself must leave room for the bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
