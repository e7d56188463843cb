/*
 * Lets the user build a grid of gallery photos and uploads each one as two Base64 JPEGs, a larger
 * image and a small thumbnail, through one Data_Cl_PicAdd thread per photo. Grid taps reach the hd
 * handler as message 6. A tap on the last tile opens the picker, onActivityResult keeps the chosen
 * path, and onResume decodes it and inserts it at the front. ZpLst always ends with the "add"
 * tile, and ZpLstbm holds the file path of each photo tile at the same index. Upload replies
 * arrive as message 3, are counted, and the activity finishes with result code 1 once every photo
 * has reported.
 */
package com.valroro.mycar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.view.ViewGroup.LayoutParams;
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
import com.valroro.pub.ImagePagerActivity_Loc;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.Adp_UpZp_Item;
import com.valroro.wzgl.Wz_Info_Mg_ZpScAdp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class Cl_PicAdd extends Activity {
	private GridView Gv;
	private RelativeLayout Lay; 
	private Wz_Info_Mg_ZpScAdp Adp;
	private Button btnOk;
	private ImageView btnFh;
	/**
	 * Request code shared by startActivityForResult in hd case 6 and the check in
	 * onActivityResult.
	 */
	private final int IMAGE_OPEN = 1;// 打开图片标记  
    private View Vpop;  
    private TextView txtInfo;
    public MyApplication AppData;  
    /**
     * bmp is the "add" tile icon; bmpDel is swapped for a different delete icon in onResume for
     * photo tiles.
     */
    private Bitmap bmp,bmpDel;  
    private boolean b_bmp=false; 
    //图片Grid 
    private ArrayList<HashMap<String, Object>> imageItem;  
    private SimpleAdapter simpleAdapter; // 适配器
    private String strPathPhoto;//选取图片路径
    private PopupWindow popupwindow;
	private String strCh;
	private int Iclid;
	private int Iwzid;
	private EditText txtEdit;
	private TextView txtType;
	private ImageView btnSelectType;
	private int Izplx;
	/**
	 * Photo tiles come first and the single "add" tile stays last, so ZpLst.size()-1 is the photo
	 * count.
	 */
	private ArrayList<Adp_UpZp_Item> ZpLst=new ArrayList<Adp_UpZp_Item>();           //照片列表
	private Adp_UpZp_Item Item;             //适配器数据
	private Data_Cl_PicAdd D_AddPic;  //上传照片
	private Data_GetWzPic D_Pic;           //获取已经上传照片
	private ArrayList<String> ArrUrl;
	private int Ipos;              //返回位置
	/**
	 * Iscsl is the number of uploads expected and Iyscsl the number of replies received; the
	 * upload is complete when they are equal.
	 */
	private int Iscsl=0;
	private int Iyscsl=0;
	private ArrayList<String> strUpZpInfo=new ArrayList<String>();
	/**
	 * Parallel to the photo entries of ZpLst by index; both lists are always inserted into and
	 * removed from together.
	 */
	private ArrayList<String> ZpLstbm=new ArrayList<String>();
	private static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static final String[] PERMISSION_EXTERNAL_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wz_picadd);
		// The uploader's user id comes from the first entry of this application object's P_MyInfo
		// list.
		AppData = (MyApplication)getApplication();//获取全局变量 
		setStatusBarFullTransparent();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Portrait is forced, so the activity is not recreated by rotation while a pick or upload
		// is in progress.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		///////////////////////////////////////////////控件初始化//////////////////////////////////////////////////////////
		btnFh=(ImageView) findViewById(R.id.Wz_PicAdd_ImgFh);
		btnOk=(Button) findViewById(R.id.Wz_PicAdd_btnOk);
		Lay=(RelativeLayout) findViewById(R.id.Wz_PicAdd_Lay);
		///////////////创建进度条对话框/////////////
		Vpop = LayoutInflater.from(this).inflate(R.layout.gg_watting, null);  
		txtInfo=(TextView) Vpop.findViewById(R.id.Gg_Wat_txtInfo);
		txtInfo.setText("正在上传照片请稍等:0/0");
		popupwindow = new PopupWindow(Vpop, LayoutParams.FILL_PARENT,  
                LayoutParams.FILL_PARENT);  
		 popupwindow.setFocusable(true);  
		 popupwindow.setBackgroundDrawable(new BitmapDrawable()); 
		 popupwindow.setAnimationStyle(R.style.animation);  
		Intent it = getIntent();
		// The "clid" and "zplx" extras default to 0 and are sent with every upload.
		Iclid=it.getIntExtra("clid",0);
		Izplx=it.getIntExtra("zplx", 0);
		
		///////////////////////////////
		//GridView初始化
		Gv=(GridView) findViewById(R.id.Wz_PicAdd_Gv);
		DisplayMetrics dm = new DisplayMetrics();  
		dm = getResources().getDisplayMetrics();
		WindowManager wm = this.getWindowManager();      
		int Iw = wm.getDefaultDisplay().getWidth();  
		int Imd=dm.densityDpi;
		// Converts the screen width from pixels to dp, e.g. 1080 px at densityDpi 480 gives 360
		// dp.
		Iw=Iw*160/Imd;
		// About one column per 100 dp, plus one more when more than 20 dp is left: 360 dp gives 3,
		// then 300 < 340 raises it to 4.
		int Inum=Iw/100;
		if(Inum*100-20>Iw){
			Inum=Inum-1;
		}
		if(Inum*100<Iw-20)
			Inum=Inum+1;
		Gv.setNumColumns(Inum);
		
		bmp=BitmapFactory.decodeResource(this.getResources(), R.drawable.gg_addpic);
		bmpDel=BitmapFactory.decodeResource(this.getResources(), R.drawable.t_gg_del3);
		// The starting list holds only the "add" tile, flagged 0, so the upload loop skips it.
		Item=new Adp_UpZp_Item(bmp,bmpDel,0);
		ZpLst.add(Item);
		Adp=new Wz_Info_Mg_ZpScAdp(Cl_PicAdd.this,hd,ZpLst);
		Gv.setAdapter(Adp);  
		Adp.notifyDataSetChanged(); 
		///////////////////////////////事件///////////////////////////////////////////
		btnOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only the "add" tile is present, so there is nothing to upload.
				if(ZpLst.size()-1==0){
					Toast.makeText(Cl_PicAdd.this,"请选择完照片后在进行上传!",Toast.LENGTH_SHORT).show();
					return;
				}
				// Hiding the button stops a second tap from starting duplicate uploads; it
				// reappears only when every reply has arrived.
				btnOk.setVisibility(Button.GONE);
				strUpZpInfo.clear();
				Iscsl=ZpLstbm.size();
				txtInfo.setText("正在上传照片请稍等:"+String.valueOf(Iyscsl)+"/"+String.valueOf(Iscsl));
				popupwindow.showAtLocation(Lay, Gravity.TOP, 0, 0); 
          		  ByteArrayOutputStream baos = null;
          		  // Equals ZpLstbm.size() set just above, because the two lists are kept in step.
          		  Iscsl=ZpLst.size()-1;
				for(int i=0;i<ZpLst.size();i++){
					// Only photo tiles (flag 1) are uploaded, and their index i is also used as
					// the path index in ZpLstbm.
					if(ZpLst.get(i).getIivew()==1){
					   BitmapFactory.Options op = new BitmapFactory.Options(); 
					   // 设置true仅读取图片尺寸大小
					   op.inJustDecodeBounds = true;
					   //获取要显示图片的原尺寸大小
					   BitmapFactory.decodeFile(ZpLstbm.get(i), op);
					   // Photos reach the list only when their short side is over 400 (see
					   // onResume), so the branch below always sets a real decode.
					   int height = op.outHeight;
					   int width = op.outWidth;
					   int minLen = Math.min(height, width);
					   int inSampleSize;
					   //按短边400计算缩放比 
					   if(minLen > 400){ 
						   // The sample factor is the integer part of the short side / 400; e.g. a
						   // 3000x4000 photo gives 7.5, so 7.
						   float ratio = minLen / 400.0F;
						   inSampleSize = (int) ratio;
						   // 读取到实际图片
						   op.inJustDecodeBounds = false;
						   op.inSampleSize = inSampleSize;
					   } 
					   // This is the full-size upload image, compressed below at JPEG quality 50.
					   Bitmap bitmap1=BitmapFactory.decodeFile(ZpLstbm.get(i),op);
           			   byte[] bmp; 
           			   try 
        			   { 
        				 baos = new ByteArrayOutputStream();  
        			     bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, baos);  
        				 bmp=baos.toByteArray();
           			   }finally 
           			   { 
           				 if(baos  !=null) 
           				 { 
           					try { 
           						baos.close(); 
    					  } catch (IOException e) { 
    						  e.printStackTrace(); 
    					  } } 
					     } 
					   //按短边100计算缩放比 
					   if(minLen > 100){ 
						   // The same Options object is reused with short side / 100 for the
						   // thumbnail; e.g. 3000 gives a factor of 30.
						   float ratio = minLen / 100.0F;
						   inSampleSize = (int) ratio;
						   op.inJustDecodeBounds = false;
						   op.inSampleSize = inSampleSize;
					   } 
					   Bitmap bitmap_lst=BitmapFactory.decodeFile(ZpLstbm.get(i),op);
           			   byte[] bmp_lst; 
           			   try 
        			   { 
        				 baos = new ByteArrayOutputStream();  
        			     // The thumbnail uses lower JPEG quality (30) than the main image.
        			     bitmap_lst.compress(Bitmap.CompressFormat.JPEG, 30, baos);  
        				 bmp_lst=baos.toByteArray();
           			   }finally 
           			   { 
           				 if(baos  !=null) 
           				 { 
           					try { 
           						baos.close(); 
    					  } catch (IOException e) { 
    						  e.printStackTrace(); 
    					  } } 
					     } 
					   // Base64.DEFAULT wraps lines in the output, and both strings are sent as
					   // text parameters.
					   String Strm=Base64.encodeToString(bmp, Base64.DEFAULT);   //byte[]到string
					   String Strm_lst=Base64.encodeToString(bmp_lst, Base64.DEFAULT);   //byte[]到string
					   // The two "0" arguments are passed as-is; the thread gets hd so its reply
					   // lands in the handler below.
					   D_AddPic=new Data_Cl_PicAdd(String.valueOf(Iclid), String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
							   String.valueOf(Izplx), "0","0",Strm,Strm_lst,Cl_PicAdd.this,hd,3);
					   // Each photo gets its own thread, and all are started without waiting for
					   // one another, so replies can arrive in any order.
					   D_AddPic.start();
					}
				}   
			}
		});
		
		btnFh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Cl_PicAdd.this.finish();
			}
		});
	}

	//handle
	private Handler hd = new Handler(){
		// Runs on the main thread and dispatches on m.what: 1 and 2 handle fetch and share
		// results, 3 counts upload replies, 5 and 6 handle tile taps from the grid adapter, and 99
		// reports a network failure.
		@Override
		public void handleMessage(Message m){
			switch (m.what){
				case 1: //获取照片
					// Rebuilds ArrUrl as one fixed first entry followed by each element of D_Pic's
					// title array.
					ArrUrl.clear();
					ArrUrl.add("http://img.my.csdn.net/uploads/201410/19/1413698837_5654.jpg");
					for(int i=0;i<D_Pic.getStrTitle().length;i++){
						ArrUrl.add(D_Pic.getStrTitle()[i]);
					}
					break;
				case 2:  //获取分享信息提示
					Toast.makeText(Cl_PicAdd.this, "您的分享已经提交完成!", Toast.LENGTH_LONG).show();
					break;	
				case 3:
					// m.obj must be non-null; only non-empty replies are kept in strUpZpInfo, but
					// every reply counts towards progress.
					String strM=m.obj.toString();
					if(!strM.equals("")){
						strUpZpInfo.add(strM);
					}
					Iyscsl=Iyscsl+1;
					txtInfo.setText("正在上传照片请稍等:"+String.valueOf(Iyscsl)+"/"+String.valueOf(Iscsl));
					// For example, with 3 photos the third reply, whatever its content, triggers
					// this.
					if(Iscsl==Iyscsl){
						btnOk.setVisibility(Button.VISIBLE);
						Intent it=new Intent();
						it.putExtra("ipos",Ipos);
						Cl_PicAdd.this.setResult(1,it);
						Cl_PicAdd.this.finish();
					}
					break;
				// m.arg1 is the tapped tile index; removing it from both lists keeps photo tiles
				// and paths aligned.
				case 5:  //删除照片
					ZpLst.remove(m.arg1);
					ZpLstbm.remove(m.arg1);
					Adp.notifyDataSetChanged();
					break;
				case 6: //添加照片与浏览事件
					// The last position is always the "add" tile, so it opens the picker; any
					// other position is a photo.
					if(m.arg1==ZpLst.size()-1){
						verifyStoragePermissions();
						Uri uri =MediaStore.Images.Media.EXTERNAL_CONTENT_URI;  
			            Intent intent = new Intent(Intent.ACTION_PICK, uri);  
			            startActivityForResult(intent, IMAGE_OPEN);  
					}else{
						// Because photo tiles come before the "add" tile, the tile index equals
						// the index into ZpLstbm passed as "image_index".
						Intent intent = new Intent(Cl_PicAdd.this, ImagePagerActivity_Loc.class);
	                    intent.putStringArrayListExtra("image", ZpLstbm);
	                    intent.putExtra("image_index", m.arg1);
	                    Cl_PicAdd.this.startActivity(intent);
					}
					break;				
				// Network-failure notice; the progress count is not advanced here.
				case 99:
					Toast.makeText(Cl_PicAdd.this,"由于网络问题,数据添加失败!",Toast.LENGTH_LONG).show();
					break;
				}
		}
	};
		
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);
        // Only the path is stored here; decoding is left to onResume, which runs after
        // onActivityResult when returning from the picker.
        if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {  
        	Uri uri = data.getData();
            // A uri with no authority is ignored, leaving strPathPhoto unchanged.
            if (!TextUtils.isEmpty(uri.getAuthority())) {    
                Cursor cursor = getContentResolver().query(uri,                         
                	 new String[] { MediaStore.Images.Media.DATA }, null, null,//获取系统数据库
                     null);  
                if (null == cursor) {    
                    return;
                }    
                // The path is read from the DATA column of the first cursor row.
                cursor.moveToFirst();  
                strPathPhoto = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));  
                cursor.close();   
            }      
        }
    }  
  
    @Override  
    protected void onResume() {  
        super.onResume();  
        // Runs on every resume, but acts only when a picked path is waiting.
        if (!TextUtils.isEmpty(strPathPhoto)) { 
            //读取图片  
            BitmapFactory.Options op = new BitmapFactory.Options();  
              
            // 设置仅读取图片尺寸信息  
            op.inJustDecodeBounds = true;     
              
            //获取要显示图片的原尺寸大小  
            BitmapFactory.decodeFile(strPathPhoto, op);  
            int height = op.outHeight;
            int width = op.outWidth;
            int minLen = Math.min(height, width);
            // Images whose short side is 400 or less are rejected; the path is not cleared in this
            // branch.
            if(minLen<=400){
            	Toast.makeText(this,"大哥,您选的图片也太小了吧?请选个大点的,大家都好看清楚!",Toast.LENGTH_LONG).show();
            }else{
                //按短边100计算缩放比  
                if(minLen > 100){  
                    // Always true here, since minLen > 400; e.g. 1080x1920 gives a factor of 10,
                    // roughly a 108-pixel short side for the grid tile.
                    float ratio = minLen / 100.0F;
                    int inSampleSize = (int) ratio;
                    // 读取到实际图片  
                    op.inJustDecodeBounds = false;        
                    op.inSampleSize = inSampleSize;
                }  
            	Bitmap addbmp= BitmapFactory.decodeFile(strPathPhoto, op);
                op.inJustDecodeBounds = false; 
                // Photo tiles use a different delete icon from the one loaded in onCreate.
                bmpDel=BitmapFactory.decodeResource(this.getResources(), R.drawable.t_gg_del15);
				Item=new Adp_UpZp_Item(addbmp,bmpDel,1);
				// The photo and its path are inserted at index 0 in both lists, so the newest
				// photo is shown first and the "add" tile stays last.
				ZpLst.add(0,Item);
				ZpLstbm.add(0, strPathPhoto);
				Adp.notifyDataSetChanged();
                // Clearing the path stops the next onResume from adding the same photo again.
                strPathPhoto="";  
            }
        }
    }  
   
	/**** 
     *  
     * Checks if the app has permission to write to device storage If the app
     * does not has permission then the user will be prompted to grant
     * permissions 
     */ 
    private void verifyStoragePermissions() {
        // Check if we have write permission 
        int permissionWrite = ActivityCompat.checkSelfPermission(this,
 Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write permission is checked, but read and write are requested together; the request
        // is asynchronous and the picker in hd case 6 is launched without waiting for the answer.
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user 
            ActivityCompat.requestPermissions(this,
                    PERMISSION_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE); 
        } 
    }
    
    /**
     * Same status bar handling as in Cl_MyCar_HisView: transparent and drawn over on API 21+,
     * translucent on API 19–20, unchanged below that.
     */
    protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
