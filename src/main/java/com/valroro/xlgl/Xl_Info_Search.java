/*
 * Collects three search terms (content, city and type), prefilled from the nr, cs and lx extras,
 * and returns them to the caller. The city and type labels open Sel_City with ifh 1 or 2.
 * onActivityResult writes the returned csmc name into the field that the Ires extra selects. The
 * confirm button sends the three texts back under result code 11 and closes, while the back image
 * closes with no result set.
 */
package com.valroro.xlgl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Sel_City;

public class Xl_Info_Search extends Activity {
	private ImageView imgFh;
	private Button btnOk;
	private EditText txtNr,txtCs,txtLx;
	private TextView lblQc,lblCs,lblLx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xl_info_lst_search);
		imgFh=(ImageView)findViewById(R.id.Xl_Info_Lst_Search_ImgFh);
		btnOk=(Button)findViewById(R.id.Xl_Info_Lst_Search_BtnOk);
		txtNr=(EditText)findViewById(R.id.Xl_Info_Lst_Search_txtNr);
		lblQc=(TextView)findViewById(R.id.Xl_Info_Lst_Search_lblQc);
		txtCs=(EditText)findViewById(R.id.Xl_Info_Lst_Search_txtWzCs);
		lblCs=(TextView)findViewById(R.id.Xl_Info_Lst_Search_lblWzCsXz);
		txtLx=(EditText)findViewById(R.id.Xl_Info_Lst_Search_txtWzLx);
		lblLx=(TextView)findViewById(R.id.Xl_Info_Lst_Search_lblWzLxXz);
		
		setStatusBarFullTransparent();
		Intent It=getIntent();
		// getStringExtra returns null for a missing extra, and setText(null) leaves the field
		// empty.
		txtNr.setText(It.getStringExtra("nr"));
		txtCs.setText(It.getStringExtra("cs"));
		txtLx.setText(It.getStringExtra("lx"));

		imgFh.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Xl_Info_Search.this.finish();
			}
		});
		
		lblQc.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				txtNr.setText("");
			}
		});
		
		lblCs.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				// ifh 1 lines up with case 1 in onActivityResult, which fills the city field.
				It.putExtra("ifh", 1);				
				It.putExtra("itype", 1);
				It.putExtra("title", "路线城市选择");
				It.setClass(Xl_Info_Search.this,Sel_City.class);
				startActivityForResult(It, 0);
			}
		});
		
		lblLx.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				// ifh 2 lines up with case 2 in onActivityResult, which fills the type field.
				It.putExtra("ifh", 2);				
				It.putExtra("itype", 8);
				It.putExtra("title", "路线类型选择");
				It.setClass(Xl_Info_Search.this,Sel_City.class);
				startActivityForResult(It, 0);
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent It = new Intent();//创建Intent.
				It.putExtra("nr", txtNr.getText().toString());
				It.putExtra("cs", txtCs.getText().toString());
				It.putExtra("lx", txtLx.getText().toString());
				// Result code 11 is used rather than RESULT_OK, so the caller must test for 11
				// before reading nr, cs and lx.
				Xl_Info_Search.this.setResult(11, It);
				finish();
			}
		});		
	}
	
	/**
	 * Stores the tapped item index and branches on the caption; setMenuCaption must be called
	 * before a tap, because str.equals on a null caption throws NullPointerException.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener
    {
		  private int index;
		  private String strCaption;
		
		  public RadioOnClick(int index)
		  {
		   this.index = index;
		  }
		  
		  public void setIndex(int index)
		  {
		   this.index = index;
		  }
		  
		  public int getIndex()
		  {
		   return index;
		  }
		  
		  public void setMenuCaption(String MenuCaption)
		  {
			  strCaption = MenuCaption;
		  }

		  public String getMenuCaption()
		  {
			  return strCaption;
		  }
		  
		  public void onClick(DialogInterface dialog, int whichButton)
		  {		  
			setIndex(whichButton); 
			String str=strCaption;
			if (str.equals("路线选择"))
			{
				
			}
			else if (str.equals("位置类型选择")) 
			{
				
			}			
			dialog.dismiss();
		  }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the picker closes without setting a result, and then nothing changes;
		// requestCode and resultCode are not consulted.
		if (data!=null) 
		{
			// A missing Ires yields 0, which matches no case and leaves both fields as they were.
			int Ilx=data.getIntExtra("Ires", 0);
			switch (Ilx) {
			case 1:               //城市
				txtCs.setText(data.getStringExtra("csmc"));
				break;
			case 2:               //类型
				txtLx.setText(data.getStringExtra("csmc"));
				break;
			}
		}		
	}
	@SuppressLint("NewApi")
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			//两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//把状态栏设置为透明
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
