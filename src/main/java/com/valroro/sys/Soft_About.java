/*
 * Displays an about screen with a fixed version label and a back button. Three tappable labels
 * each open Gg_WebView, passing the page address and the window title as the extras "url" and
 * "title".
 */
package com.valroro.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Gg_WebView;

public class Soft_About extends Activity{
	private     TextView   lblUrl,lblFlFg,lblMore,lblVer;
	private     ImageView    btnFh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  setContentView(R.layout.soft_about);
	      
		  btnFh= (ImageView)findViewById(R.id.Soft_About_ImgFh);
	      lblUrl=(TextView)findViewById(R.id.Soft_About_lblWz);
	      lblMore=(TextView)findViewById(R.id.Soft_About_lblMore);
	      lblFlFg=(TextView)findViewById(R.id.Soft_About_lblSyXy);
	      
	      lblVer=(TextView)findViewById(R.id.Soft_About_lblVer);
	      // The version is the constant 1.5, which String.valueOf renders as "1.5", so the label
	      // reads "Ver:1.5".
	      lblVer.setText("Ver:"+String.valueOf(1.5));
	      //返回上次操作
	      btnFh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Result code 0 is returned to the caller before the screen closes.
					setResult(0);
					finish();
				}
	      });	      
	      lblUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			      Intent  It=new Intent();
				  It.putExtra("url","http://www.sample-site.example/");
				  It.putExtra("title","示例公司网站");
				  It.setClass(Soft_About.this, Gg_WebView.class);
				  // All three labels start Gg_WebView with request code 0, so their results cannot
				  // be told apart by that code.
				  startActivityForResult(It,0);			
			} 
	      });
	      //更多精彩
	      lblMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			      Intent  It=new Intent();
				  // Opens the same address and title as the website label, so both labels lead to
				  // the same page.
				  It.putExtra("url","http://www.sample-site.example/");
				  It.putExtra("title","示例公司网站");
				  It.setClass(Soft_About.this, Gg_WebView.class);
				  startActivityForResult(It,0);			
			} 
	      });
	      //使用协议;
	      lblFlFg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			      Intent  It=new Intent();
				  It.putExtra("url","http://www.sample-site.example/userregxy.htm");
				  It.putExtra("title","用户使用协议");
				  It.setClass(Soft_About.this, Gg_WebView.class);
				  startActivityForResult(It,0);			
			} 
	      });
	      
	}
}
