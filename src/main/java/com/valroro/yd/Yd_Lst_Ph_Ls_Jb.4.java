package com.valroro.yd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Screen that fetches ranking lists; Isel picks the list type and each period (0..3) keeps its own
 * page counter and loader fields.
 */
public class Yd_Lst_Ph_Ls_Jb extends Activity {

	public MyApplication AppData;//用于存放用户的数据

	//Control IDS
	private TextView
	lblSelYx,lblSelBj,lblSelXs,lblR,lblZ,lblY,lblXq,lblLoad,
	lblMyPm,lblMyGls,lblMyRs,lblMyMc;
	private ImageView
	imgR,imgZ,imgY,imgXq,imgLoad;

	//Declare
	private int IpageR = 1;
	private int IpageZ = 1;
	private int IpageY = 1;
	private int IpageXq = 1;
	private int Isel = 0;
	private int Imonth;
	private int Iyear;
	private int Idaya;
	private int Iyeara;
	private int Imontha;
	private int Iday;
	private int Iweek;


	//获取数据
	private Data_Yd_Pm_Ls_Jb D_R_Yx;
	private Data_Yd_Pm_Ls_Jb D_Z_Yx;
	private Data_Yd_Pm_Ls_Jb D_Y_Yx;
	private Data_Yd_Pm_Ls_Jb D_Xq_Yx;
	private Data_Yd_Pm_Ls_Jb D_R_Bj;
	private Data_Yd_Pm_Ls_Jb D_Z_Bj;
	private Data_Yd_Pm_Ls_Jb D_Y_Bj;
	private Data_Yd_Pm_Ls_Jb D_Xq_Bj;
	private Data_Yd_Pm_Jb D_R;
	private Data_Yd_Pm_Jb D_Z;
	private Data_Yd_Pm_Jb D_Y;
	private Data_Yd_Pm_Jb D_Xq;
	/**
	 * 初始化周期按钮
	 */
	private void F_IniBtn(){
		// Resets all period labels to the unselected colour and clears their markers; the caller
		// then highlights the chosen one.
		lblR.setTextColor((Color.rgb(148,225,255)));
		lblZ.setTextColor((Color.rgb(148,225,255)));
		lblY.setTextColor((Color.rgb(148,225,255)));
		lblXq.setTextColor((Color.rgb(148,225,255)));
		imgR.setBackgroundColor(0);
		imgZ.setBackgroundColor(0);
		imgY.setBackgroundColor(0);
		imgXq.setBackgroundColor(0);
	}
	/**
	 * 设置状态栏全透明
	 */
	protected void setStatusBarFullTransparent() {
		// From Lollipop the bar is made fully transparent and content is laid out beneath it;
		// KitKat can only make it translucent, and older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// The translucent flag is cleared first because while it is set the colour given to
			// setStatusBarColor below does not take effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			// setStatusBarColor takes effect only while this flag is set.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 初始化类型按钮
	 */
	private void F_IniType(){
		// Resets the three type labels to the unselected colour.
		lblSelYx.setTextColor((Color.rgb(148,225,255)));
		lblSelBj.setTextColor((Color.rgb(148,225,255)));
		lblSelXs.setTextColor((Color.rgb(148,225,255)));
	}
	/**
	 * 请求数据
	 * @param Ilx  周期
	 * @param xIndex   具体第几个计划
	 */
	private void F_GetData(int Ilx,int xIndex){
		// Isel 0 and 1 build Data_Yd_Pm_Ls_Jb, Isel 2 builds Data_Yd_Pm_Jb; any other Isel value,
		// or an Ilx outside 0..3, starts no request and shows no loading hint.
		switch(Isel){
		case 0:
			switch(Ilx){
			case 0:
				// The loading hint is shown only for page 1, so fetching later pages leaves the
				// list in view without the overlay.
				if(IpageR==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				// The two type branches pass different date fields for the same period: here Iyear
				// with Imontha and Idaya, while the second branch passes Iyear, Imonth and Iday;
				// keep each set as it stands when editing one branch.
				D_R_Yx = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 1, Iyear, Imontha, Idaya, "", 1, hd,xIndex,IpageR);
				D_R_Yx.start();
				break;
			case 1:
				if(IpageZ==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				// This branch passes Iyeara, unlike the day request above, which passes Iyear.
				D_Z_Yx = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 1, Iyeara, Imontha, Iweek, "", 1, hd,xIndex,IpageZ);
				D_Z_Yx.start();
				break;
			case 2:
				if(IpageY==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				// Month and the branch below pass 0 in the day slot because no day or week narrows
				// these periods.
				D_Y_Yx = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 1, Iyeara, Imontha, 0, "", 1, hd,xIndex,IpageY);
				D_Y_Yx.start();
				break;
			case 3:
				if(IpageXq==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Xq_Yx = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 1, Iyeara, Imontha, 0, "", 1, hd,xIndex,IpageXq);
				D_Xq_Yx.start();
				break;
			}
			break;
		case 1:
			switch(Ilx){
			case 0:
				if(IpageR==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				// The second type passes 2 and 0 where the first passes 1 and 1.
				D_R_Bj = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 2, Iyear, Imonth, Iday, "", 0, hd,xIndex,IpageR);
				D_R_Bj.start();
				break;
			case 1:
				if(IpageZ==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Z_Bj = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 2, Iyear, Imonth, Iweek, "", 0, hd,xIndex,IpageZ);
				D_Z_Bj.start();
				break;
			case 2:
				if(IpageY==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Y_Bj = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 2, Iyear, Imonth, 0, "", 0, hd,xIndex,IpageY);
				D_Y_Bj.start();
				break;
			case 3:
				if(IpageXq==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Xq_Bj = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 2, Iyear, Imonth, 0, "", 0, hd,xIndex,IpageXq);
				D_Xq_Bj.start();
				break;
			}
			break;
		case 2:
			switch(Ilx){
			case 0:
				if(IpageR==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				// The third type passes no date at all; every period sends the same fixed labels
				// and zeros and differs only in Ilx and its page counter.
				D_R = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, "全校", "全校", AppData.getP_MyInfo().get(0).getIGxId(), 0, 0, hd,xIndex,IpageR);
				D_R.start();
				break;
			case 1:
				if(IpageZ==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Z = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, "全校", "全校", AppData.getP_MyInfo().get(0).getIGxId(), 0, 0, hd,xIndex,IpageZ);
				D_Z.start();
				break;
			case 2:
				if(IpageY==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Y = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, "全校", "全校", AppData.getP_MyInfo().get(0).getIGxId(), 0, 0, hd,xIndex,IpageY);
				D_Y.start();
				break;
			case 3:
				if(IpageXq==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Xq = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, "全校", "全校", AppData.getP_MyInfo().get(0).getIGxId(), 0, 0, hd,xIndex,IpageXq);
				D_Xq.start();
				break;
			}
			break;	
		}
	}
	/**
	 * 设置我的基本信息
	 */
	private void S_IniMyInfo(String strPm,String strName, String strGls, String strRs){
		lblMyPm.setText(strPm);
		lblMyGls.setText(strGls);
		lblMyRs.setText(strRs);
		lblMyMc.setText(strName);
	}
	
	/**
	 * 显示方法
	 * 
	 */
	private void F_ViewTx(String strUrl,ImageView img) {
		
		//等待图像，显示的图像，加载失败图

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Shows a placeholder while loading and a fallback image on failure; images are cached in
		// memory and on disk, and RGB_565 halves bitmap memory against ARGB_8888 at the cost of
		// alpha.
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}

}
