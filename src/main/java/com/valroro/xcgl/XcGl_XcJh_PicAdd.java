/*
 * Lets the user collect photos from the camera or an album picker, shows them in a grid that ends
 * with an add tile, and uploads each one with a shared description. ZpLst holds the grid items and
 * ZpLstbm the file paths. New photos go in at index 0 of both, so photo i in the grid matches path
 * i and the add tile stays last. On upload, each photo is decoded twice at different sample sizes
 * and JPEG-compressed into a full copy and a thumbnail. Both are Base64-encoded and handed to its
 * own Data_XcGl_PicAdd thread. Each reply arrives through handler hd as message 3; when the
 * replies reach the photo count, the collected names are returned as the result and the screen
 * closes.
 */
package com.valroro.xcgl;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
import com.valroro.pub.ImagePagerActivity_Loc;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.Adp_UpZp_Item;
import com.photo.choosephotos.controller.SelectPicPopupWindow;
import com.photo.choosephotos.photo.Item;
import com.photo.choosephotos.photo.PhotoAlbumActivity;
import com.photo.choosephotos.util.PictureManageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class XcGl_XcJh_PicAdd extends Activity {
    private final int IMAGE_OPEN = 1;
    private RelativeLayout Lay;
    private ImageView btnFh;
    private boolean b_bmp=false;
    private Button btnOk;
    private ImageView btnSelectType;
    private EditText txtEdit;
    private TextView txtInfo;
    private TextView txtType;
    public MyApplication AppData;
    private Data_GetWzPic D_Pic;
    private ArrayList<HashMap<String, Object>> imageItem;
    private ArrayList<String> ArrUrl;
    /**
     * Grid items: photos marked with flag 1 at the front, and the add tile marked with flag 0 as
     * the last element.
     */
    private ArrayList<Adp_UpZp_Item> ZpLst=new ArrayList<Adp_UpZp_Item>();//图片列表 
    private XcGl_Info_Mg_ZpScAdp Adp;
    private Bitmap bmp,bmpDel;
    private GridView Gv;
    private SimpleAdapter simpleAdapter;
    private Adp_UpZp_Item Item;
    private Data_XcGl_PicAdd D_PicAdd;//照片添加线程数据类
    /**
     * Both are read from the launching intent and sent with every upload; each defaults to 0 when
     * the extra is missing.
     */
    private int Ixcid=0,Ijhid=0;//巡查ID，计划ID
    private View Vpop;//等待界面
    private PopupWindow popupwindow;
    private File mCurrentPhotoFile;
    private SelectPicPopupWindow menuWindow; // 选择照片弹出框
    private String strPathPhoto;//照片的路径
    /**
     * Iscsl is the number of uploads expected, and Iyscsl is incremented once for each upload
     * reply in hd case 3; the screen finishes when they become equal.
     */
    private int Iscsl=0,Iyscsl=0;//总数量，上传完成的数量
    /**
     * Not used here except to be passed back unchanged as "ipos" in the result intent.
     */
    private int Ipos;//修改记录的位置
    private ArrayList<String> strUpZpInfo=new ArrayList<String>();//上传返回的照片名称
    /**
     * Paths of the photos in ZpLst; entry i belongs to grid item i, which is why both lists are
     * always inserted into and removed from at the same index.
     */
    private ArrayList<String> ZpLstbm=new ArrayList<String>();//图片路径
    //请求码
    private final int CAMERA_WITH_DATA = 3023;
    private final int PHOTO_PICKED_WITH_DATA = 3021;
    private final int PIC_VIEW_CODE = 2016;
    // 拍照存放目录
    private final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.example.jyac");
    // 已选择的图片列表
    private ArrayList<Item> photoList = new ArrayList<Item>();
    /**
     * Request code and permission set passed together to ActivityCompat.requestPermissions in
     * verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static final String[] PERMISSION_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Restores the pending camera file, builds the waiting overlay, sizes the grid, seeds it with
     * the add tile and wires the upload and back buttons.
     */
    @SuppressLint("InlinedApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings back the camera target path saved in onSaveInstanceState, so a photo taken while
        // the activity was recreated can still be read in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.wz_picadd_b);
        AppData=(MyApplication)this.getApplication();
        //设置状态栏透明
		setStatusBarFullTransparent();
        this.getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
        btnFh=(ImageView) this.findViewById(R.id.Wz_PicAdd_ImgFh);
        btnOk=(Button) this.findViewById(R.id.Wz_PicAdd_btnOk);
        Lay=(RelativeLayout)this.findViewById(R.id.Wz_PicAdd_Lay);
        // Full-screen overlay shown during upload; txtInfo displays progress as completed/total.
        Vpop = LayoutInflater.from(this).inflate(R.layout.gg_watting, null);
        txtInfo = (TextView) Vpop.findViewById(R.id.Gg_Wat_txtInfo);
        txtInfo.setText("正在上传照片请稍等:0/0");//加载提示信息
        // 创建popupWindow
        popupwindow = new PopupWindow(Vpop,
                 LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 使其聚集
        popupwindow.setFocusable(true);
        // 设置背景
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹入弹出动画
        popupwindow.setAnimationStyle(R.style.animation);
        Intent it=this.getIntent();
        Ixcid=it.getIntExtra("xcid", 0);
        Ijhid=it.getIntExtra("jhid", 0);
        Ipos=it.getIntExtra("Ipos", 0);
		Gv=(GridView) this.findViewById(R.id.Wz_PicAdd_Gv);
		txtEdit=(EditText) this.findViewById(R.id.Wz_PicAdd_txtSm);
		txtEdit.setText("");
		DisplayMetrics dm = new DisplayMetrics();
		 dm = getResources().getDisplayMetrics();
		 WindowManager wm = this.getWindowManager();
		 int Iw=wm.getDefaultDisplay().getWidth();//屏幕宽
		 int Imd = dm.densityDpi;//屏幕密度分辨率像素
		 // Converts the pixel width to dp. For example, 1080 px at 480 dpi gives 1080*160/480 =
		 // 360 dp, so Inum = 3; since 300 < 360-20, it is raised to 4 columns.
		 Iw=Iw*160/Imd;
		 int Inum=Iw/100;//计算出每行可以放置多少个100dp的控件
		 if(Inum*100-20>Iw){Inum=Inum-1;	}
		 if(Inum*100<Iw-20){Inum=Inum+1;}
		 Gv.setNumColumns(Inum);
	        bmp = BitmapFactory.decodeResource(getResources(),
	        		R.drawable.gg_addpic);
	        bmpDel=BitmapFactory.decodeResource(getResources(), R.drawable.t_gg_del3);
	        //添加尾部数据
	        Item=new Adp_UpZp_Item(bmp,bmpDel,0);
	 		ZpLst.add(Item);
		// The adapter gets hd so it can report delete taps (message 5) and item taps (message 6).
		Adp=new XcGl_Info_Mg_ZpScAdp(this,hd,ZpLst);
		Gv.setAdapter(Adp);
		Adp.notifyDataSetChanged();
		//上传按钮执行代码
		btnOk.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
        		// A list holding only the add tile means no photo was chosen.
        		if(ZpLst.size()-1==0){
        			Toast.makeText(XcGl_XcJh_PicAdd.this,
        	      		   "请选择完照片后在进行上传!", Toast.LENGTH_SHORT).show();
        		}
        		else {
        			strUpZpInfo.clear();
        			Iscsl=ZpLstbm.size();
        			//开始循环上传照片,加载等待界面
        			txtInfo.setText("正在上传照片请稍等:"+String.valueOf(Iyscsl)+"/"+String.valueOf(Iscsl));
        			popupwindow.showAtLocation(Lay,Gravity.TOP, 0, 0);
        			ByteArrayOutputStream baos = null;
        			int options=50,options_lst=30;//图片压缩基数前数全尺寸，后数缩略图
        			// Overrides the value set above: the expected count is the number of grid
        			// items minus the add tile.
        			Iscsl=ZpLst.size()-1;
        			for(int i=0;i<ZpLst.size();i++){
        				// Only flag-1 items are photos; because they sit in front of the add tile,
        				// index i is also valid in ZpLstbm.
        				if(ZpLst.get(i).getIivew()==1){//不含+号的才是照片路径
        					BitmapFactory.Options opt = new BitmapFactory.Options();
        					// Bounds-only decode: fills outWidth/outHeight without allocating
        					// pixels, so the sample size can be chosen first.
        					opt.inJustDecodeBounds = true;
        					Bitmap bmpt = BitmapFactory.decodeFile(ZpLstbm.get(i), opt);
        					int Iw = opt.outWidth, Ih = opt.outHeight;
        					  //按短边计算采样率，将大图片缩小读入(为了提高速度,避免OOM)。
        					  int Im=  Math.min(Iw, Ih);
        					  // The sample size is the short side divided by 400, truncated; for
        					  // example, a 3000x4000 photo gives 3000/400 = 7.5, so 7. Smaller
        					  // images get Im/Im = 1, meaning no subsampling.
        					  if(Im>400){
        					  float Fb= (Im/(float)400);
        					  int be = (int)Fb;
        					  opt.inJustDecodeBounds = false;
        					  opt.inSampleSize = be;
        					  }
        					  else {
        						  float Fb= (float)Im/(float)Im;
        						  int be = (int)Fb;
        						  opt.inJustDecodeBounds = false;
        						  opt.inSampleSize = be;
        					  }
        					//重新读入图片
        					  bmpt= BitmapFactory.decodeFile(ZpLstbm.get(i), opt);
        					  byte[]  bmp;
            					try {
            						baos = new ByteArrayOutputStream();
            						// Full-size copy encoded as JPEG at quality 50 (options).
            						bmpt.compress(Bitmap.CompressFormat.JPEG, options, baos);
            			             bmp=baos.toByteArray();
            					} finally {
            						if(baos!=null) {
            							try {
            								baos.close();
            							} catch (IOException e) {
            						e.printStackTrace();
            					}
            				}
            			}
        					  
        					  Im=  Math.min(Iw, Ih);
      					  // Thumbnail sample size is the short side divided by 100; the same
      					  // 3000-pixel side gives 30. The opt object is reused, so this overwrites
      					  // the earlier value.
      					  if(Im>100){
      					  float Fb= (Im/(float)100);
      					  int be = (int)Fb;
      					  opt.inJustDecodeBounds = false;
      					  opt.inSampleSize = be;
      					  }
      					  else {
      						  float Fb= (float)Im/(float)Im;
      						  int be = (int)Fb;
      						  opt.inJustDecodeBounds = false;
      						  opt.inSampleSize = be;
      					  }
      					  //重新读入图片
      					Bitmap BitLst= BitmapFactory.decodeFile(ZpLstbm.get(i), opt);
 					  byte[] bmp_lst;
     					try {
     						baos = new ByteArrayOutputStream();
     						// Thumbnail encoded as JPEG at the lower quality of 30 (options_lst).
     						BitLst.compress(Bitmap.CompressFormat.JPEG, options_lst, baos);
     						bmp_lst=baos.toByteArray();
     					} finally {
     						if(baos!=null) {
     							try {
     								baos.close();
     							} catch (IOException e) {
     						e.printStackTrace();
     					}
     				}
     			}
      					  
        					  String Strm = Base64.encodeToString(bmp, Base64.DEFAULT);//转base64
        					  String Strm_lst = Base64.encodeToString(bmp_lst, Base64.DEFAULT);//转base64
        		    		  // Starts one upload thread per photo, each carrying the user id from
        		    		  // the first MyInfo entry, both IDs, both images and the same
        		    		  // description text; replies come to hd with message code 3.
        		    		  D_PicAdd=new Data_XcGl_PicAdd(AppData.getP_MyInfo().get(0).getIUserId(),Ixcid,Ijhid,Strm,Strm_lst,txtEdit.getText().toString(),XcGl_XcJh_PicAdd.this,hd,3);
        		    		  D_PicAdd.start();
        				
        			} 
        		  } 
              }
            }
        });
		
		// Closes the screen without setting a result.
		btnFh.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	XcGl_XcJh_PicAdd.this.finish();
            }
        });
    }
    /**
     * Runs on the main thread and receives messages from the adapter and the upload threads, so it
     * is the only place where lists and views change in response to them.
     */
    @SuppressLint("HandlerLeak")
	private Handler hd= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Rebuilds ArrUrl from one fixed first entry followed by every title from D_Pic.
			case 1:
				ArrUrl.clear();
 				ArrUrl.add("http://img.my.csdn.net/uploads/201410/19/1413698837_5654.jpg");
 				for(int i=0;i<D_Pic.getStrTitle().length;i++){
 					ArrUrl.add(D_Pic.getStrTitle()[i]);
 				}
 				break;
			case 2:
				//添加成功
				Toast.makeText(XcGl_XcJh_PicAdd.this,
		        		   "您的分享已经提交完成!", Toast.LENGTH_LONG).show();
				break;
			case 3:
				//单节点添加信息成功，对返回信息进行处理
				String strM=msg.obj.toString();
				if(!strM.equals("")){
					strUpZpInfo.add(strM);
				}
				Iyscsl=Iyscsl+1;
				txtInfo.setText("正在上传照片请稍等:"+String.valueOf(Iyscsl)+"/"+String.valueOf(Iscsl));
				// Once every upload has answered, returns the collected names under "zp" and the
				// position under "ipos" with result code 1.
				if(Iscsl==Iyscsl){
					//上传完成
		    		Intent it=new Intent(); 
		            it.putStringArrayListExtra("zp", strUpZpInfo);
		            it.putExtra("ipos", Ipos);
		            XcGl_XcJh_PicAdd.this.setResult(1, it); 
		            XcGl_XcJh_PicAdd.this.finish();
				}
				
				break;
			case 5:
			    //删除链接数据
				ZpLst.remove(msg.arg1);
				ZpLstbm.remove(msg.arg1);
				Adp.notifyDataSetChanged();
				break;
			case 6:
			    //点击图片项，arg1为点击项的位置
				if(msg.arg1==ZpLst.size()-1){
				//新增照片
					//选择照片
					verifyStoragePermissions();
					menuWindow = new SelectPicPopupWindow(XcGl_XcJh_PicAdd.this, itemsOnClick);
					menuWindow.showAtLocation(Lay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				else {
					//浏览照片
					Intent intent=new Intent(XcGl_XcJh_PicAdd.this,ImagePagerActivity_Loc.class);
					// Passes the whole path list with the tapped index; because photos come first,
					// a grid position is also a path index.
					intent.putStringArrayListExtra("image", ZpLstbm);
					intent.putExtra("image_index", msg.arg1);
					startActivity(intent);
				}						
				break;
            //刷新适配器
			case 7:
				// A refresh request only updates the grid.
				Adp.notifyDataSetChanged();
				break;
			// Sent by the upload thread when a request fails.
			case 99:
				Toast.makeText(XcGl_XcJh_PicAdd.this,
						   "由于网络问题,数据添加失败!", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	/**
	 * Handles results from the camera and from the album picker; each adds photos at the front of
	 * both lists and refreshes the grid.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码为确定时
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
				case CAMERA_WITH_DATA: // 照相获取图片
					long delayMillis = 0;
					// A null file gets a 500 ms delay before the runnable reads it; a recreated
					// screen has it back from onCreate's saved state.
					if(mCurrentPhotoFile == null) {
						delayMillis = 500;
					}
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Item item = new Item();
							item.setPhotoPath(mCurrentPhotoFile.getAbsolutePath());
							//读入图片
							Bitmap bitmap = PictureManageUtil.getCompressBm(mCurrentPhotoFile.getAbsolutePath());
							// Rotates the compressed bitmap by the angle that PictureManageUtil
							// reads from the saved file, so the grid shows it upright.
							int rotate = PictureManageUtil.getCameraPhotoOrientation(mCurrentPhotoFile.getAbsolutePath());
							bitmap = PictureManageUtil.rotateBitmap(bitmap, rotate);
							bmpDel=BitmapFactory.decodeResource(getResources(), R.drawable.t_gg_qc);
							Item = new Adp_UpZp_Item(bitmap,bmpDel,1);
							// Inserted at index 0 so the add tile stays last and the path stays
							// aligned with its item.
							ZpLst.add(0, Item);
							ZpLstbm.add(0, mCurrentPhotoFile.getAbsolutePath());
							Item itema = new Item();
							itema.setPhotoPath(mCurrentPhotoFile.getAbsolutePath());
							photoList.add(itema);
							Adp.notifyDataSetChanged();
						}
					}, delayMillis);
					break;
				case PHOTO_PICKED_WITH_DATA: // 调用Gallery返回的
					ArrayList<String> photoListItem = new ArrayList<String>();
					if(data != null) {
						// The picker returns Item objects under "fileNames". The grid shows the
						// system micro thumbnail looked up by photo ID, while the full path is
						// kept for upload.
						ArrayList<Item> tempFiles = data.getParcelableArrayListExtra("fileNames");
						if(tempFiles != null){
							for(int i=0; i < tempFiles.size(); i++){
								Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),tempFiles.get(i).getPhotoID(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
								int rotate = PictureManageUtil.getCameraPhotoOrientation(tempFiles.get(i).getPhotoPath());
							    bitmap = PictureManageUtil.rotateBitmap(bitmap, rotate);
								bmpDel=BitmapFactory.decodeResource(getResources(), R.drawable.t_gg_qc);
								Item = new Adp_UpZp_Item(bitmap,bmpDel,1);
								ZpLst.add(0, Item);
								photoList.add(tempFiles.get(i));
								ZpLstbm.add(0, tempFiles.get(i).getPhotoPath());
							}
							Adp.notifyDataSetChanged();
						}
					}
					break;
			}
		}
	}

	/**
	 * Runs the delayed camera runnable; code 7 only refreshes the grid.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 7: //刷新适配器
					Adp.notifyDataSetChanged();
					break;
			}
		};
	};

	
	/**
	 * Saves the camera target path so that a recreated activity can still locate the photo the
	 * camera wrote.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentPhotoFile != null) {
			outState.putString("photoFile", mCurrentPhotoFile.getAbsolutePath());
		}
	}

	/**
	 * When strPathPhoto holds a path, decodes it with sample size shortSide/100, puts it at the
	 * front of the grid, then clears the path so the photo is added only once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		  //拍照之后显示
		  if(!TextUtils.isEmpty(strPathPhoto)){
			  BitmapFactory.Options opt = new BitmapFactory.Options();
			   opt.inJustDecodeBounds = true;
			   Bitmap bmpt = BitmapFactory.decodeFile(strPathPhoto, opt);
			   int Iw = opt.outWidth, Ih = opt.outHeight;
			  //按短边计算采样率，将大图片缩小读入(为了提高速度,避免OOM)。
			  int Im=  Math.min(Iw, Ih);
			  if(Im>100){
			  float Fb= (Im/(float)100);
			  int be = (int)Fb;
			  opt.inJustDecodeBounds = false;
			  opt.inSampleSize = be;
			  }
			  //重新读入图片
			  Bitmap Addbmp = BitmapFactory.decodeFile(strPathPhoto, opt);
	 			   opt.inJustDecodeBounds = false;
		 			    bmpDel=BitmapFactory.decodeResource(getResources(), R.drawable.t_gg_del3);
			 			Item = new Adp_UpZp_Item(Addbmp,bmpDel,1);
			 			//插入在头部
			 			ZpLst.add(0,Item);//添加到图片列表
			 			ZpLstbm.add(0,strPathPhoto);
		 			   // 设定添加后更新图片
		 			    Adp.notifyDataSetChanged();  		
		 			   strPathPhoto="";
		 		 }
	}
	
	/**
	 * android系统权限6.0适配
	 */
	private void verifyStoragePermissions() {
		// Check if we have write permission
		int permissionWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		//没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
		if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					PERMISSION_EXTERNAL_STORAGE,
					REQUEST_EXTERNAL_STORAGE);
		}
	}

	/**
	 * 设置状态栏全透明
	 */
	@SuppressLint("InlinedApi")
	protected void setStatusBarFullTransparent() {
		// On API 21 and above, the layout extends under a fully transparent status bar; on API
		// 19–20, only the translucent flag is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			//清除半透明状态栏标志
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			//由窗口绘制系统栏背景
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//设置状态栏全透明.transparent 透明的
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

    /**
     * Dismisses the picker menu first, then starts the camera or the album depending on the button
     * id.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {

			    case R.id.btn_take_photo:
				// The camera writes into PHOTO_DIR on external storage, so it is only started when
				// that storage is mounted.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					doTakePhoto();
				}else{
					Toast.makeText(XcGl_XcJh_PicAdd.this, "没有SD卡", Toast.LENGTH_LONG).show();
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

	/*
	* 拍照获取图片
	*
	* */
	protected void doTakePhoto() {
		try {
			// 启动相机拍照，照片保存到指定文件
			PHOTO_DIR.mkdirs();
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
			Intent intent = getTakePickIntent(mCurrentPhotoFile);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "找不到相机",Toast.LENGTH_LONG ).show();
		}
	}

	// 使用随机UUID作为照片的名称
	public String getPhotoFileName() {
		// A random UUID name keeps each capture from overwriting an earlier file.
		UUID uuid = UUID.randomUUID();
		return uuid + ".jpg";
	}

	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}


	/*
	* 用户相册选择
	*
	* */
	protected void doPickPhotoFromGallery() {
		try {

			// 显示加载提示并打开相册选择照片
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("数据加载中...");
			dialog.setIndeterminate(false);
			dialog.show();
			Window window = dialog.getWindow();
			window.getDecorView();
			Handler handlera = new Handler();
			// The spinner is closed after a fixed 1000 ms, whether or not the album has finished
			// loading.
			handlera.postDelayed(new Runnable() {
				public void run() {
					dialog.dismiss();
				}
			}, 1000);

			// The album's selection comes back in onActivityResult under PHOTO_PICKED_WITH_DATA.
			Intent intent = new Intent(XcGl_XcJh_PicAdd.this, PhotoAlbumActivity.class);
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
		}
	}
}
