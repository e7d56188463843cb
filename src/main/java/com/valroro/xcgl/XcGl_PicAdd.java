/*
 * Lets the user collect photos from an album screen or the camera into a grid, upload each one,
 * and return the server replies to the caller. Picked photos are inserted at the front of three
 * parallel lists: ZpLst (grid items), ZpLstbm (file paths) and photoList (viewer items). The add
 * tile stays at the end of ZpLst. On confirm, every photo is decoded twice, as a larger and a
 * smaller JPEG, Base64-encoded and sent by its own Data_XcGl_PicAdd worker. Replies come back
 * through handler hd, which counts them and, once all are in, sets result code 10 with the
 * collected replies and finishes.
 */
package com.valroro.xcgl;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.getdata.Data_GetWzPic;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.Adp_UpZp_Item;
import com.photo.choosephotos.controller.SelectPicPopupWindow;
import com.photo.choosephotos.photo.Item;
import com.photo.choosephotos.photo.PhotoAlbumActivity;
import com.photo.choosephotos.photoviewer.photoviewerinterface.ViewPagerDeleteActivity;
import com.photo.choosephotos.util.PictureManageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class XcGl_PicAdd extends Activity {

	public MyApplication AppData;// 全局变量

	private final int IMAGE_OPEN = 1;

	private ArrayList<String> ArrUrl;

	private SimpleAdapter simpleAdapter;

	private ArrayList<HashMap<String, Object>> imageItem;

	private boolean b_bmp = false;

	private Data_GetWzPic D_Pic;
	private Data_XcGl_PicAdd D_PicAdd;

	private Adp_UpZp_Item Item;
	/**
	 * Grid items; the item with flag 0 is the add tile and the ones with flag 1 are photos.
	 */
	private ArrayList<Adp_UpZp_Item> ZpLst = new ArrayList<Adp_UpZp_Item>();
	private Bitmap bmp, bmpDel;

	/**
	 * Ixcid, Ijhid and Ipos come from the launching intent; Iscsl is the number of photos sent in
	 * one upload and Iyscsl counts the replies handled in hd case 3.
	 */
	private int Ixcid = 0, Ipos = 0, Iscsl = 0, Iyscsl = 0, Ijhid = 0;

	private EditText txtEdit;

	private GridView Gv;
	private ImageView btnFh;
	private Button btnOk;
	private ArrayList<String> strUpZpInfo = new ArrayList<String>();// 存储服务器返回的信息

	private TextView txtInfo;
	private XcGl_Info_Mg_ZpScAdp Adp;
	private PopupWindow popupwindow;
	private View Vpop;
	private RelativeLayout Lay;

	private ImageView btnSelectType;
	private TextView txtType;
	private static final int REQUEST_EXTERNAL_STORAGE = 100;
	/**
	 * Both storage permissions are requested together, though verifyStoragePermissions checks only
	 * the write permission.
	 */
	private static final String[] PERMISSION_EXTERNAL_STORAGE = {
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE" };

	/**
	 * Photo file paths, kept index-aligned with the photo entries at the front of ZpLst so the
	 * upload loop can use the same index for both.
	 */
	private ArrayList<String> ZpLstbm = new ArrayList<String>();

	/**
	 * Request codes that onActivityResult uses to tell a camera capture from an album pick.
	 */
	private final int CAMERA_WITH_DATA = 3023;
	private final int PHOTO_PICKED_WITH_DATA = 3021;
	/**
	 * Camera captures are written here under a random name from getPhotoFileName.
	 */
	private final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory()
					+ "/Android/data/com.example.jyac");

	private File mCurrentPhotoFile;// 照相机拍照得到的图片

	/**
	 * Items handed to ViewPagerDeleteActivity; the same index is removed here as in ZpLst and
	 * ZpLstbm.
	 */
	private ArrayList<Item> photoList = new ArrayList<Item>();

	private SelectPicPopupWindow menuWindow; // 选择照片的弹出框

	private final int PIC_VIEW_CODE = 2016;
	private String strPathPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wz_picadd_b);
		// Restores the pending camera file path saved by onSaveInstanceState, so a capture result
		// that arrives after the activity was recreated can still find its file.
		if (savedInstanceState != null
				&& savedInstanceState.getString("mCurrentPhotoFile") != null) {
			mCurrentPhotoFile = new File(
					savedInstanceState.getString("mCurrentPhotoFile"));
		}

		AppData = (MyApplication) getApplication();

		setStatusBarFullTransparent();
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		btnFh = (ImageView) this.findViewById(R.id.Wz_PicAdd_ImgFh);
		btnOk = (Button) this.findViewById(R.id.Wz_PicAdd_btnOk);
		Lay = (RelativeLayout) this.findViewById(R.id.Wz_PicAdd_Lay);

		// A full-screen waiting overlay whose text shows the upload progress as done/total. Being
		// focusable, it takes input while it is shown.
		Vpop = LayoutInflater.from(this).inflate(R.layout.gg_watting, null);
		txtInfo = (TextView) Vpop.findViewById(R.id.Gg_Wat_txtInfo);
		txtInfo.setText("正在上传照片请稍等:0/0");

		popupwindow = new PopupWindow(Vpop, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		popupwindow.setFocusable(true);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setAnimationStyle(R.style.animation);

		Intent it = this.getIntent();
		Ixcid = it.getIntExtra("xcid", 0);
		Ijhid = it.getIntExtra("jhid", 0);
		Ipos = it.getIntExtra("Ipos", 0);

		Gv = (GridView) this.findViewById(R.id.Wz_PicAdd_Gv);
		txtEdit = (EditText) this.findViewById(R.id.Wz_PicAdd_txtSm);
		txtEdit.setText("");

		// 按屏幕宽度(dp)计算网格列数
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		WindowManager wm = this.getWindowManager();
		int Iw = wm.getDefaultDisplay().getWidth();

		int Imd = dm.densityDpi;
		// Converts the screen width from pixels to dp, for example 1080 px at 480 dpi gives 360
		// dp.
		Iw = Iw * 160 / Imd;

		int Inum = 0;
		Inum = Iw / 100;

		// Columns are about 100 dp each with a 20 dp tolerance. For 360 dp, Inum starts at 3, and
		// since 300 < 340 it becomes 4. For 320 dp it stays 3, because neither test holds.
		if (Inum * 100 - 20 > Iw)
			Inum = Inum - 1;

		if (Inum * 100 < Iw - 20)
			Inum = Inum + 1;

		Gv.setNumColumns(Inum);

		bmp = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.gg_addpic);
		bmpDel = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.t_gg_del3);

		// The initial add tile; because photos are always inserted at index 0, this tile remains
		// the last grid cell.
		Item = new Adp_UpZp_Item(bmp, bmpDel, 0);
		ZpLst.add(Item);// 添加初始图片

		Adp = new XcGl_Info_Mg_ZpScAdp(this, hd, ZpLst);

		Gv.setAdapter(Adp);
		Adp.notifyDataSetChanged();

		btnOk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// A size of 1 means only the add tile is present, so there is nothing to upload.
				if (ZpLst.size() - 1 == 0) {
					Toast.makeText(XcGl_PicAdd.this, "请选择完照片后在进行上传!",
							Toast.LENGTH_SHORT).show();
				} else {

					strUpZpInfo.clear();// 先清理一下

					Iscsl = ZpLstbm.size();

					txtInfo.setText("正在上传照片请稍等:" + String.valueOf(Iyscsl) + "/"
							+ String.valueOf(Iscsl));

					popupwindow.showAtLocation(Lay, Gravity.TOP, 0, 0);

					ByteArrayOutputStream baos = null;
					// Iscsl is reset to the photo count, excluding the add tile; hd case 3
					// finishes the activity when the reply count reaches this value.
					Iscsl = ZpLst.size() - 1;

					for (int i = 0; i < ZpLst.size(); i++) {
						// Only flag-1 items are photos, and index i points at the matching path in
						// ZpLstbm because both lists were filled by prepending.
						if (ZpLst.get(i).getIivew() == 1) {

							BitmapFactory.Options options = new BitmapFactory.Options();
							// The first decode reads only the dimensions into options and
							// allocates no pixels.
							options.inJustDecodeBounds = true;
							BitmapFactory
									.decodeFile(ZpLstbm.get(i), options);
							int height = options.outHeight;
							int width = options.outWidth;

							int minLen = Math.min(height, width);// 原图的最小边长

							// For a shorter side of 3000, ratio is 7.5 and inSampleSize becomes 7,
							// so the larger upload copy has a shorter side of about 428.
							if (minLen > 400) {// 如果原始图像的最小边长大于给定的边长

								float ratio = (float) minLen / 400.0f;// 计算像素压缩比例
								int inSampleSize = (int) ratio;

								options.inJustDecodeBounds = false;

								options.inSampleSize = inSampleSize;

							} else {
								// When the shorter side is 400 or less, this yields 1, so the
								// image is decoded at full size.
								float ratio = (float) minLen / (float) minLen;
								int inSampleSize = (int) ratio;

								options.inJustDecodeBounds = false;

								options.inSampleSize = inSampleSize;
							}

							// The larger copy is compressed as JPEG at quality 50 into b.
							Bitmap bmp = BitmapFactory.decodeFile(
									ZpLstbm.get(i), options);

							byte[] b = null;

							try {
								baos = new ByteArrayOutputStream();
								bmp.compress(Bitmap.CompressFormat.JPEG, 50,
										baos);
								b = baos.toByteArray();

							} finally {
								if (baos != null) {
									try {
										baos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}

							// The same options are reused for a smaller copy. For a shorter side
							// of 3000, inSampleSize is 30, which gives about 100, and it is
							// compressed at quality 30.
							if (minLen > 100) {// 如果原始图像的最小边长大于给定的边长

								float ratio = (float) minLen
										/ 100.0f;// 计算像素压缩比例

								int inSampleSize = (int) ratio;

								options.inJustDecodeBounds = false;

								options.inSampleSize = inSampleSize;

							} else {
								float ratio = (float) minLen / (float) minLen;
								int inSampleSize = (int) ratio;

								options.inJustDecodeBounds = false;

								options.inSampleSize = inSampleSize;
							}

							Bitmap bmp_lst = BitmapFactory.decodeFile(
									ZpLstbm.get(i), options);

							byte[] b_lst = null;

							try {
								baos = new ByteArrayOutputStream();
								bmp_lst.compress(Bitmap.CompressFormat.JPEG,
										30, baos);
								b_lst = baos.toByteArray();

							} finally {
								if (baos != null) {
									try {
										baos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}

							// Base64.DEFAULT inserts line breaks into the encoded text.
							String Strm = Base64.encodeToString(b, Base64.DEFAULT);
							String Strm_lst = Base64.encodeToString(b_lst, Base64.DEFAULT);

							// One worker per photo, started at once, so uploads run concurrently.
							// It is given hd and the value 3, which matches the hd case that
							// counts upload replies.
							D_PicAdd = new Data_XcGl_PicAdd(
									AppData.getP_MyInfo().get(0).getIUserId(),
									Ixcid, Ijhid,Strm, Strm_lst,
									txtEdit.getText().toString(),
									XcGl_PicAdd.this, hd, 3);
							D_PicAdd.start();
						}
					}
				}
			}
		});

		btnFh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				XcGl_PicAdd.this.finish();
			}
		});

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so nothing is added to the lists.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:

				Bitmap bitmap = null;
				if (null != data) {
					// The album screen returns its selection as a parcelable list under
					// "fileNames".
					final ArrayList<Item> tempFiles = data
							.<Item> getParcelableArrayListExtra("fileNames");
					if (null != tempFiles) {

						for (int i = 0; i < tempFiles.size(); i++) {
							// Builds a micro thumbnail from the MediaStore id, then rotates it by
							// the angle read from the photo file.
							bitmap = MediaStore.Images.Thumbnails
									.getThumbnail(this.getContentResolver(),
											tempFiles.get(i).getPhotoID(),
											MediaStore.Images.Thumbnails.MICRO_KIND,
											null);
							final int rotate = PictureManageUtil
									.getCameraPhotoOrientation(tempFiles.get(i)
											.getPhotoPath());
							bitmap = PictureManageUtil.rotateBitmap(bitmap,
									rotate);

							bmpDel = BitmapFactory.decodeResource(
									this.getResources(),
									R.drawable.t_gg_qc);

							Item = new Adp_UpZp_Item(bitmap, bmpDel, 1);
							// Prepending to all three lists keeps them index-aligned and keeps the
							// add tile last.
							ZpLst.add(0, Item);// 添加图片
							// 照片加载到照片浏览器的列表中
							photoList.add(0, tempFiles.get(i));
							// 将要上传的照片加载到参数中
							ZpLstbm.add(0, tempFiles.get(i).getPhotoPath());
						}
						Adp.notifyDataSetChanged();
					}
				}
				break;
			case CAMERA_WITH_DATA:
				// If the camera file reference is missing, the insert is delayed by 500 ms;
				// otherwise it runs on the next loop pass.
				Long delayMillis = 0L;
				if (null == mCurrentPhotoFile) {
					delayMillis = 500L;
				}
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Item item = new Item();
						item.setPhotoPath(mCurrentPhotoFile.getAbsolutePath());
						// The camera photo is decoded through getCompressBm rather than a
						// MediaStore thumbnail, because the file was written directly to
						// PHOTO_DIR.
						Bitmap bitmap = PictureManageUtil.getCompressBm(mCurrentPhotoFile.getAbsolutePath());
						int rotate = PictureManageUtil.getCameraPhotoOrientation(mCurrentPhotoFile.getAbsolutePath());
						bitmap = PictureManageUtil.rotateBitmap(bitmap, rotate);

						bmpDel = BitmapFactory.decodeResource(
								XcGl_PicAdd.this.getResources(),
								R.drawable.t_gg_qc);

						Item = new Adp_UpZp_Item(bitmap, bmpDel, 1);
						ZpLst.add(0, Item);// 添加图片
						// 将要上传的照片加载到参数中
						ZpLstbm.add(0, mCurrentPhotoFile.getAbsolutePath());
						Item itema = new Item();
						itema.setPhotoPath(mCurrentPhotoFile.getAbsolutePath());
						photoList.add(0, itema);
						Adp.notifyDataSetChanged();
					}
				}, delayMillis);
				break;

			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera path so it survives the activity being recreated while the
		// camera is open.
		if (mCurrentPhotoFile != null) {
			outState.putString("mCurrentPhotoFile",
					mCurrentPhotoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TextUtils.isEmpty covers both null and empty, so this runs only when strPathPhoto holds
		// a path.
		if (strPathPhoto != "" && TextUtils.isEmpty(strPathPhoto) == false) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			Bitmap addbmp = BitmapFactory.decodeFile(strPathPhoto, options);// 获得这个图片的宽和高，这里的bm为空
			int height = options.outHeight;
			int width = options.outWidth;

			int minLen = Math.min(height, width);// 原图的最小边长
			if (minLen > 400) {// 如果原始图像的最小边长大于给定的边长

				float ratio = (float) minLen / 400.0f;// 计算像素压缩比例

				int inSampleSize = (int) ratio;

				options.inJustDecodeBounds = false;

				options.inSampleSize = inSampleSize;

			} else {
				// An image whose shorter side is 400 or less is rejected with a toast, and nothing
				// is added.
				Toast.makeText(this, "大哥,您选的图片也太小了吧?请选个大点的,大家都好看清楚!",
						Toast.LENGTH_LONG).show();
				return;
			}

			// Because minLen is already above 400 here, this always sets inSampleSize to
			// minLen/100, for example 8 for a shorter side of 850.
			if (minLen > 100) {// 如果原始图像的最小边长大于给定的边长

				float ratio = (float) minLen / 100.0f;// 计算像素压缩比例

				int inSampleSize = (int) ratio;

				options.inJustDecodeBounds = false;

				options.inSampleSize = inSampleSize;

			}

			addbmp = BitmapFactory.decodeFile(strPathPhoto, options);

			options.inJustDecodeBounds = false;

			bmpDel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.t_gg_del3);

			Item = new Adp_UpZp_Item(addbmp, bmpDel, 1);
			ZpLst.add(0, Item);// 添加图片
			// 将要上传的照片加载到参数中
			ZpLstbm.add(0, strPathPhoto);
			Adp.notifyDataSetChanged();
			// Clearing the path stops the next onResume from adding the same image again.
			strPathPhoto = "";
		}
	}

	/**
	 * The request is not awaited; the photo menu is shown right after this call whatever the user
	 * answers.
	 */
	private void verifyStoragePermissions() {
		// Check if we have write permission
		int permission_write = ActivityCompat.checkSelfPermission(XcGl_PicAdd.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permission_write != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(XcGl_PicAdd.this,
					PERMISSION_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE);
		}
	}

	protected void doTakePhoto() {
		try {
			// Creates the capture directory if needed before the camera is asked to write into it.
			PHOTO_DIR.mkdirs();
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
			final Intent intent = getTakePickIntent(mCurrentPhotoFile);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "找不到相机", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A random UUID name keeps one capture from overwriting an earlier one.
	 */
	public String getPhotoFileName() {
		UUID uuid = UUID.randomUUID();
		return uuid + ".jpg";
	}

	public static Intent getTakePickIntent(File f) {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		// EXTRA_OUTPUT makes the camera write the full image to this file, which is why the
		// CAMERA_WITH_DATA branch reads mCurrentPhotoFile instead of the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	protected void setStatusBarFullTransparent() {
		// On API 21 and above, content is laid out under a transparent status bar. On API 19 and
		// 20, a translucent flag is used. Older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// 添加Flag把状态栏设为可绘制模式
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏为透明
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            //开启半透明效果
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
	}

	/**
	 * 点击后到相册选照片
	 */
	protected void doPickPhotoFromGallery() {
		try {
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("数据加载中...");
			dialog.setIndeterminate(false);
			dialog.show();
			final Window window = dialog.getWindow();
			window.getDecorView();
			// The spinner is dismissed after a fixed 1 second, independent of how long the album
			// screen takes to load.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 1000);
			Intent intent = new Intent(this, PhotoAlbumActivity.class);
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Used for the delayed camera insert; message 7 only refreshes the grid.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:

				Adp.notifyDataSetChanged();
				break;

			}
		};
	};

	// 接收数据

	private Handler hd = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:// 查询图片显示的数据处理

				// Case 1 rebuilds ArrUrl with a fixed first entry followed by every title from
				// D_Pic.
				ArrUrl.clear();
				ArrUrl.add("http://img.my.csdn.net/uploads/201410/19/1413698837_5654.jpg");

				for (int i = 0; i < D_Pic.getStrTitle().length; i++) {
					ArrUrl.add(D_Pic.getStrTitle()[i]);
				}

				break;

			case 2:
				Toast.makeText(XcGl_PicAdd.this, "您的照片已经提交完成!",
						Toast.LENGTH_LONG).show();
				break;

			case 3:
				// 这里是调用上传之后服务器返回的数据添加到全局变量中

				String strM = msg.obj.toString();

				// Empty replies are not stored, but they still count toward completion below.
				if (!strM.equals(""))
					strUpZpInfo.add(strM);

				Iyscsl = Iyscsl + 1;

				txtInfo.setText("正在上传照片请稍等:" + String.valueOf(Iyscsl) + "/"
						+ String.valueOf(Iscsl));

				// After the last reply, the collected replies go back under "zp" with the caller's
				// position under "ipos", using result code 10.
				if (Iscsl == Iyscsl) {

					Intent it = new Intent();
					it.putStringArrayListExtra("zp", strUpZpInfo);
					it.putExtra("ipos", Ipos);
					XcGl_PicAdd.this.setResult(10, it);
					XcGl_PicAdd.this.finish();
				}
				break;

			case 5:

				// Message arg1 is the tapped grid index; removing the same index from all three
				// lists keeps them aligned.
				ZpLst.remove(msg.arg1);// 删除
				ZpLstbm.remove(msg.arg1);
				photoList.remove(msg.arg1);
				Adp.notifyDataSetChanged();
				break;

			case 6:

				// A tap on the last cell is the add tile, which opens the camera/album menu; any
				// other index opens the photo viewer at that position.
				if (msg.arg1 == ZpLst.size() - 1) {// 添加
					// 请求SD卡读写权限
					verifyStoragePermissions();
					menuWindow = new SelectPicPopupWindow(XcGl_PicAdd.this,
							itemsOnClick);
					menuWindow.showAtLocation(
							XcGl_PicAdd.this.Vpop,
							 Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {// 查看
					Intent intent = new Intent(XcGl_PicAdd.this,
							ViewPagerDeleteActivity.class);
					intent.putParcelableArrayListExtra("files", photoList);
					intent.putExtra("currentIndex", msg.arg1);
					startActivityForResult(intent, 0);
				}

				break;

			// Message 99 reports a failed network add.
			case 99:
				Toast.makeText(XcGl_PicAdd.this, "由于网络问题,数据添加失败!",
						Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			// The menu is dismissed first, so it is closed whichever button was tapped.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				/***
				 * 拍照 ，使用相机获取照片
				 */
				String status = Environment.getExternalStorageState();
				// The camera is used only when external storage is mounted, since the capture file
				// is written to PHOTO_DIR.
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					doTakePhoto();// 用户点击了从照相机获取
				} else {
					Toast.makeText(XcGl_PicAdd.this, "没有SD卡", Toast.LENGTH_LONG)
							.show();
				}
				break;
			case R.id.btn_pick_photo:
				doPickPhotoFromGallery();
				break;
			default:
				break;
			}
		}
	};
}
