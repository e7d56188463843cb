/*
 * Decodes a Base64 image string passed as the str extra and shows it in a zoomable PhotoView,
 * using the same layout and close behaviour as the local-file viewer. F_ViewTx does the decoding
 * and falls back to the logo drawable only when decoding throws.
 */
package com.valroro.pub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.jyac.R;

import uk.co.senab.photoview.PhotoView;

public class Gg_PhotoView_Str extends Activity {
	private PhotoView  imgPhoto;
	private String strData="";
	private ImageView 					 imgFh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gg_photo_a);
		setStatusBarFullTransparent();
		
		imgPhoto=(PhotoView) findViewById(R.id.Gg_Photo_A_Img);
		imgFh = (ImageView) findViewById(R.id.Gg_Photo_A_ImgFh);
		
		Intent It=getIntent();
		strData =It.getStringExtra("str");
		// finish() does not stop onCreate, so an empty string still reaches F_ViewTx. There it
		// decodes to an empty byte array, and the view is left blank.
		if(strData.equals("")){
			finish();
		}
		
		imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					finish();
					return false;
				}
			});
		
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		F_ViewTx(strData,imgPhoto);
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
	
	//将Base64字符串解码为图片显示
	private void F_ViewTx(String strUrl,ImageView img){
		try{
			byte[] bitmapArray;
	        // Malformed Base64 throws IllegalArgumentException here, which the catch turns into
	        // the logo image.
	        bitmapArray = Base64.decode(strUrl, Base64.DEFAULT);
            // Valid Base64 that is not image data gives a null bitmap without throwing, so the
            // view is blanked instead of showing the logo.
            img.setImageBitmap(BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length));
	    }catch (Exception e) 
		{
	    	 img.setImageResource(R.drawable.t_logo);
			 e.printStackTrace();
		}
	}
}
