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
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Yd_Lst_Ph_Ls extends Activity  {
	
	private TextView lblR,lblZ,lblY,lblXq;
	private TextView lblMyRs,lblMyMc,lblMyPm,lblMyGls;
	private ImageView imgR,imgZ,imgY,imgXq;
	private ImageView imgLoad;private TextView lblLoad;
	private TextView lblSelYx,lblSelBj,lblSelXs;
	public MyApplication AppData;
	
	private Data_Yd_Pm_Ls D_R_Yx;
	private Data_Yd_Pm_Ls D_Z_Yx;
	private Data_Yd_Pm_Ls D_Y_Yx;
	private Data_Yd_Pm_Ls D_Xq_Yx;
	
	private Data_Yd_Pm_Ls D_R_Bj;
	private Data_Yd_Pm_Ls D_Z_Bj;
	private Data_Yd_Pm_Ls D_Y_Bj;
	private Data_Yd_Pm_Ls D_Xq_Bj;
	
		
	private Data_Yd_Pm D_R;
	private Data_Yd_Pm D_Z;
	private Data_Yd_Pm D_Y;	
	private Data_Yd_Pm D_Xq;	
	
	private int IpageR=1,IpageZ=1,IpageY=1,IpageXq=1,Iyear,Iyeara;
	private int Isel=0;
	private int Iselxj=0;
		
	
	
	
	/**
	 * Resets all four period tabs to the unselected colour with no highlight behind the icon; the
	 * caller then marks the chosen tab.
	 */
	private void F_IniBtn()
    {
    	lblR.setTextColor(Color.rgb(148, 225, 255));
		lblZ.setTextColor(Color.rgb(148, 225, 255));
		lblY.setTextColor(Color.rgb(148, 225, 255));
		lblXq.setTextColor(Color.rgb(148, 225, 255));
        
        imgR.setBackgroundColor(Color.TRANSPARENT);
        imgZ.setBackgroundColor(Color.TRANSPARENT);
        imgY.setBackgroundColor(Color.TRANSPARENT);
        imgXq.setBackgroundColor(Color.TRANSPARENT);

    }
	
	 

	
	
	
	 /**
	  * On Lollipop and later the layout is drawn under the status bar and the bar colour is set to
	  * 0, fully transparent. The translucent flag is cleared first because it would override that
	  * colour. KitKat only supports the translucent flag, so it falls back to that; older versions
	  * change nothing.
	  */
	 protected void setStatusBarFullTransparent() {    

	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

	            Window window = getWindow();

	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	            window.getDecorView().setSystemUiVisibility(

	                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE

	                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

	            window.setStatusBarColor(0);


	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	        }

	    }
	 
	 
	 
	 	/**
	 	 * Resets the three source labels to the unselected colour before one is marked as chosen.
	 	 */
	 	private void F_IniType()
	    {
	    	lblSelYx.setTextColor(Color.rgb(148, 225, 255));
			lblSelBj.setTextColor(Color.rgb(148, 225, 255));
			lblSelXs.setTextColor(Color.rgb(148, 225, 255));
		
			
	    }
	 
	 private void F_GetData(int Ilx,int xIndex)
	 {
		 // Isel picks the data source: 0 and 1 load list data with an empty or "bj" filter, 2
		 // loads the whole-school ranking; any other value starts no load.
		 switch (Isel) {
		 case 0:
			 // Ilx picks the period tab 0 to 3, each with its own page counter and loader field;
			 // an unknown Ilx starts nothing.
			 switch (Ilx) {
			 case 0:
				 // The loading indicator is shown only for the first page, so paging further keeps
				 // the list visible instead of covering it.
				 if(IpageR==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
							// Each call replaces the field with a new thread without stopping the
							// earlier one, so results from an older request can still arrive on
							// hd. AppData must hold at least one user record, or get(0) throws
							// before any load starts.
							D_R_Yx=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
									AppData.getP_MyInfo().get(0).getIGxId(),
									Ilx,Iyear,"0","",Iselxj, hd, xIndex,IpageR);
							D_R_Yx.start();
		                	
				break;
			 case 1:
				 if(IpageZ==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								// Under Isel 0, only tab 0 is given Iyear; tabs 1 to 3 are given
								// Iyeara.
								D_Z_Yx=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyeara,"0","",Iselxj, hd, xIndex,IpageZ);
								D_Z_Yx.start();
		                	
				break;
			 case 2:
				 if(IpageY==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Y_Yx=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyeara,"0","",Iselxj, hd, xIndex,IpageY);
								D_Y_Yx.start();
		                	
				break;
			 case 3:
				 if(IpageXq==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Xq_Yx=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyeara,"0","",Iselxj, hd, xIndex,IpageXq);
								D_Xq_Yx.start();
		                	
				break;
			default:
				break;
			}
			 
			 
			break;
		 case 1:
			 switch (Ilx) {
			 case 0:
				 if(IpageR==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
							// Under Isel 1, all four tabs are given Iyear.
							D_R_Bj=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
									AppData.getP_MyInfo().get(0).getIGxId(),
									Ilx,Iyear,"0","bj",Iselxj, hd, xIndex,IpageR);
							D_R_Bj.start();
		                	
				break;
			 case 1:
				 if(IpageZ==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Z_Bj=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyear,"0","bj",Iselxj, hd, xIndex,IpageZ);
								D_Z_Bj.start();
		                	
				break;
			 case 2:
				 if(IpageY==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Y_Bj=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyear,"0","bj",Iselxj, hd, xIndex,IpageY);
								D_Y_Bj.start();
		                	
				break;
			 case 3:
				 if(IpageXq==1)
				 {
					 imgLoad.setVisibility(View.VISIBLE);
					 lblLoad.setVisibility(View.VISIBLE);
					 lblLoad.setText("数据正在努力加载中...");
				 }
								D_Xq_Bj=new Data_Yd_Pm_Ls(AppData.getP_MyInfo().get(0).getIUserId(),
										AppData.getP_MyInfo().get(0).getIGxId(),
										Ilx,Iyear,"0","bj",Iselxj, hd, xIndex,IpageXq);
								D_Xq_Bj.start();
		                	
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (Ilx) {
			case 0:
				if(IpageR==1)
				{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
						// The ranking source takes no year; the scope text and both zeros are the
						// same for every tab, only Ilx and the page differ.
						D_R=new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
								Ilx,"全校","全校",
								AppData.getP_MyInfo().get(0).getIGxId(),0,0,Iselxj, hd, xIndex,IpageR);
						D_R.start();
					
			break;
			case 1:
				if(IpageZ==1)
				{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
						D_Z=new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,"全校","全校",
								AppData.getP_MyInfo().get(0).getIGxId(),0,0,Iselxj, hd, xIndex,IpageZ);
						D_Z.start();
					
			break;
			case 2:
				if(IpageY==1)
				{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
						D_Y=new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
								Ilx,"全校","全校",
								AppData.getP_MyInfo().get(0).getIGxId(),0,0,Iselxj, hd, xIndex,IpageY);
						D_Y.start();
					
			break;
			case 3:
				if(IpageXq==1)
				{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
						D_Xq=new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
								Ilx,"全校","全校",AppData.getP_MyInfo().get(0).getIGxId(),0,0,Iselxj, hd, xIndex,IpageXq);
						D_Xq.start();
					
			break;
			default:
				break;
			}
			break;
		default:
			
			break;
		}
	 }
	 
	 
	 
	  /**
	   * Fills the current user's own row: rank, name, distance and count, in that order of
	   * arguments.
	   */
	  private void S_IniMyInfo(String strPm,String strName,String strGls,String strRs)
	    {  
	        lblMyPm.setText(strPm);
	        lblMyGls.setText(strGls);
	        lblMyRs.setText(strRs);
	        lblMyMc.setText(strName);
	    }
	    
	   
	    
	    /**
	     * Loads a picture into img with a placeholder while loading and a fallback image on
	     * failure. Caching in memory and on disk avoids a fresh download when rows are redrawn.
	     * RGB_565 uses half the memory of ARGB_8888 but drops transparency.
	     */
	    private void F_ViewTx(String strUrl,ImageView img)
	    {
	    	DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.t_gg_loading7) // resource or drawable
	        .showImageOnFail(R.drawable.t_gg_wrong7) // resource or drawable
	        .cacheInMemory(true) // default false
	        .cacheOnDisk(true) // default false
	         .bitmapConfig(Bitmap.Config.RGB_565)
	        .build();
	    	
	    	// Needs ImageLoader to have been initialised first, or the call throws.
	    	ImageLoader.getInstance().displayImage(strUrl,img,options);
	    }
	    
	   
	    
	    

	

}
