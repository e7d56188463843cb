/*
 * Collects gallery photos in a grid whose last cell is the add button, then uploads each one as a
 * large and a small Base64 JPEG. ZpLst feeds the grid adapter and ZpLstbm holds the file paths.
 * New photos go to index 0 of both lists, so the lists stay aligned and the add cell stays last.
 * Grid cells report taps as hd messages 5 (delete) and 6 (tap). Confirm starts one upload thread
 * per path, plus a waiter thread that joins them all and sends 4, which closes the screen with
 * result 299.
 */
package com.valroro.wzgl;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.ImagePagerActivity_Loc;
import com.valroro.pub.MyApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 位置照片上传: 选取照片列于网格(最后一格为添加), 上传每张照片(大图与缩略图),
 * 全部上传完成后以299返回, 列表页面重新加载.
 */
public class Wz_PicAdd extends Activity {
	private final int IMAGE_OPEN = 1;
	public MyApplication AppData;
	protected int Iid;//位置id(路线照片为路线id)
	private Button btnOk;
	private Bitmap bmp, bmpDel;
	private Wz_Info_Mg_ZpScAdp Adp;
	private ArrayList<Adp_UpZp_Item> ZpLst = new ArrayList<Adp_UpZp_Item>();
	private ArrayList<String> ZpLstbm = new ArrayList<String>();//照片路径,与ZpLst同序(不含添加格)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wz_picadd);
		AppData = (MyApplication) getApplication();
		Iid = getIntent().getIntExtra("Wzid", 0);
		btnOk = (Button) findViewById(R.id.Wz_PicAdd_btnOk);
		GridView Gv = (GridView) findViewById(R.id.Wz_PicAdd_Gv);
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.gg_addpic);
		bmpDel = BitmapFactory.decodeResource(getResources(), R.drawable.t_gg_del3);
		// At first the add cell is the only entry. It has no path in ZpLstbm, which is why ZpLstbm
		// is always one entry shorter than ZpLst.
		ZpLst.add(new Adp_UpZp_Item(bmp, bmpDel, 0));
		Adp = new Wz_Info_Mg_ZpScAdp(this, hd, ZpLst);
		Gv.setAdapter(Adp);
		findViewById(R.id.Wz_PicAdd_ImgFh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ZpLstbm.size() == 0) {
					Toast.makeText(Wz_PicAdd.this, "请选择完照片后在进行上传!", Toast.LENGTH_SHORT).show();
					return;
				}
				btnOk.setVisibility(View.GONE);
				Toast.makeText(Wz_PicAdd.this, "正在上传照片请稍等...", Toast.LENGTH_SHORT).show();
				final ArrayList<Thread> Ths = new ArrayList<Thread>();
				for (String strPath : ZpLstbm) {
					// Each photo is encoded twice: about 400 px at quality 50 for the full image,
					// and about 100 px at quality 30 for the thumbnail. The encoding runs here on
					// the main thread, before each thread starts.
					Thread Th = F_Up(F_Jpg(strPath, 400, 50), F_Jpg(strPath, 100, 30));
					Th.start();
					Ths.add(Th);
				}
				//等待全部上传结束
				new Thread() {
					public void run() {
						for (Thread Th : Ths) {
							try {
								Th.join();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// Completion is judged by every upload thread ending, whatever each one
						// answered.
						hd.sendEmptyMessage(4);
					}
				}.start();
			}
		});
	}

	/** 上传一张照片的线程 */
	protected Thread F_Up(String strZp, String strZp1) {
		return new Data_Wz_PicAdd(AppData.getP_MyInfo().get(0).getIUserId(), 0, Iid, strZp, strZp1, this, hd, 3);
	}

	/** 照片按短边缩放到约 iMin 像素, 压缩为JPEG, 返回Base64 */
	private String F_Jpg(String strPath, int iMin, int iQuality) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strPath, op);
		int minLen = Math.min(op.outHeight, op.outWidth);
		op.inJustDecodeBounds = false;
		// Uses integer division: a 1200 px short side with iMin 400 gives a sample size of 3. A
		// short side at or below iMin decodes at full size.
		op.inSampleSize = minLen > iMin ? minLen / iMin : 1;
		Bitmap bm = BitmapFactory.decodeFile(strPath, op);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, iQuality, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	protected Handler hd = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case 4: //上传完成
				Toast.makeText(Wz_PicAdd.this, "照片上传完成!", Toast.LENGTH_SHORT).show();
				setResult(299, new Intent());
				finish();
				break;
			case 5: //删除照片
				ZpLst.remove(m.arg1);
				ZpLstbm.remove(m.arg1);
				Adp.notifyDataSetChanged();
				break;
			case 6: //最后一格添加照片,其它浏览
				// The add cell is always the last index, so a tap there opens the picker. Any
				// other index opens the viewer at that photo, since cell positions match ZpLstbm.
				if (m.arg1 == ZpLst.size() - 1) {
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE_OPEN);
				} else {
					Intent intent = new Intent(Wz_PicAdd.this, ImagePagerActivity_Loc.class);
					intent.putStringArrayListExtra("image", ZpLstbm);
					intent.putExtra("image_index", m.arg1);
					startActivity(intent);
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || requestCode != IMAGE_OPEN || data == null) {
			return;
		}
		Uri uri = data.getData();
		// The URI's own path is kept when the media store query returns no DATA value.
		String strPath = uri.getPath();
		Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				strPath = cursor.getString(0);
			}
			cursor.close();
		}
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strPath, op);
		// Photos with a short side of 400 px or less are refused. This keeps the sample size on
		// the following lines at 4 or more, for example 1200/100 = 12 for the grid thumbnail.
		if (Math.min(op.outHeight, op.outWidth) <= 400) {
			Toast.makeText(this, "大哥,您选的图片也太小了吧?请选个大点的,大家都好看清楚!", Toast.LENGTH_LONG).show();
			return;
		}
		op.inJustDecodeBounds = false;
		op.inSampleSize = Math.min(op.outHeight, op.outWidth) / 100;
		ZpLst.add(0, new Adp_UpZp_Item(BitmapFactory.decodeFile(strPath, op), bmpDel, 1));
		ZpLstbm.add(0, strPath);
		Adp.notifyDataSetChanged();
	}
}
