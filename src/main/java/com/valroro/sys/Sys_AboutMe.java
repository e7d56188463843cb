/*
 * Shows a static about page whose only action is the back button, which returns result code 0 to
 * the caller and closes the screen.
 */
package com.valroro.sys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.jyac.R;

public class Sys_AboutMe extends Activity{
	private   ImageView   btnFh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_aboutme);
		btnFh=(ImageView)findViewById(R.id.Soft_AboutMe_ImgFh);
	 
	      btnFh.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View arg0) {
	             setResult(0);
				 finish();
			 }
	      });	      
	}
}
