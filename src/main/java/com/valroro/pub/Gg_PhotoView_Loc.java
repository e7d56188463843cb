/*
 * Displays one image file from local storage, named by the str extra, in a zoomable PhotoView.
 * When the path does not exist, it shows a placeholder drawable instead. Tapping the back icon or
 * long-pressing the image closes the screen.
 */
package com.valroro.pub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.jyac.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class Gg_PhotoView_Loc extends Activity {
	private PhotoView  imgPhoto;
	private String strPath="";
	private ImageView 					 imgFh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gg_photo_a);
		setStatusBarFullTransparent();
		
		imgPhoto=(PhotoView) findViewById(R.id.Gg_Photo_A_Img);
		imgFh = (ImageView) findViewById(R.id.Gg_Photo_A_ImgFh);
		
		Intent It=getIntent();
		strPath = It.getStringExtra("str");
		// finish() only schedules closing, so the rest of onCreate still runs. An empty path then
		// fails the existence check and shows the placeholder.
		if(strPath.equals("")){
			finish();
		}
		
		imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					finish();
					// Returning false leaves the long-click unconsumed, so other long-click
					// handling may still run after finish().
					return false;
				}
			});
		
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		if(fileIsExists(strPath)){
			// decodeFile returns null for a file that is not a decodable image, which blanks the
			// view instead of showing the placeholder.
			Bitmap bitmap = BitmapFactory.decodeFile(strPath);  
			imgPhoto.setImageBitmap(bitmap);
		}else{
			imgPhoto.setImageResource(R.drawable.t_wdhl_logo2);
		}
	}
	
	protected void setStatusBarFullTransparent() {
   	 
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	          //21表示5.0
         Window window = getWindow();
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         window.setStatusBarColor(Color.TRANSPARENT);
	     }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		      //19表示4.4
	          getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	     }
    }
	
	//判断图片是否存在
	private boolean fileIsExists(String strFile)
	{
		// Any exception thrown while building or checking the File, such as for a null path, is
		// swallowed and reported as false.
		boolean boo=false;
		try{
	        File f=new File(strFile);
	        if(f.exists())
	        {
	            boo=true;
	        }
	
		}catch (Exception e) {
		
		}
	
	return boo;
	}
}
