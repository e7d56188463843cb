/*
 * A search-filter screen for rental listings that edits four values: city, vehicle type, sort
 * order and brand. The fields start from the launching Intent's "cs", "lx", "px" and "pp" extras.
 * Tapping a field's label opens Sel_City, and onActivityResult writes the returned "csmc" into the
 * field picked by "Ires". Confirming returns all four texts with result code 88. The back image
 * finishes without setting a result.
 */
package com.valroro.zlfw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Sel_City;

public class Zl_Info_Search extends Activity {

	private ImageView imgFh;
	private Button btnOk;
	private EditText txtCs;
	private TextView lblCs;
	private EditText txtLx;
	private TextView lblLx;
	private EditText txtPx;
	private TextView lblPx;
	private EditText txtPp;
	private TextView lblPp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zl_lst_search);
		
		imgFh=(ImageView)findViewById(R.id.Zl_Lst_Search_ImgFh);
		btnOk=(Button)findViewById(R.id.Zl_Lst_Search_BtnOk);		
		txtCs=(EditText)findViewById(R.id.Zl_Lst_Search_txtWzCs);
		lblCs=(TextView)findViewById(R.id.Zl_Lst_Search_lblWzCsXz);
		txtLx=(EditText)findViewById(R.id.Zl_Lst_Search_txtClLx);
		lblLx=(TextView)findViewById(R.id.Zl_Lst_Search_lblClLxXz);
		txtPx=(EditText)findViewById(R.id.Zl_Lst_Search_txtPxFs);
		lblPx=(TextView)findViewById(R.id.Zl_Lst_Search_lblPxFsXz);	
		txtPp=(EditText)findViewById(R.id.Zl_Lst_Search_txtClPp);
		lblPp=(TextView)findViewById(R.id.Zl_Lst_Search_lblClPpXz);	
		
		setStatusBarFullTransparent();
		
		// A missing extra yields null, so a field shows nothing when the caller omits its key.
		Intent It=getIntent();
		txtCs.setText(It.getStringExtra("cs"));
		txtLx.setText(It.getStringExtra("lx"));
		txtPx.setText(It.getStringExtra("px"));
		txtPp.setText(It.getStringExtra("pp"));
		
		imgFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});			
		
		// Each label sends its own "ifh" (1 city, 3 type, 2 brand, 4 sort), matching the Ires
		// cases below. The "itype" and "title" extras vary per selector.
		lblCs.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("ifh", 1);
				It.putExtra("itype", 1);
				It.putExtra("title","位置城市选择");
				It.setClass(Zl_Info_Search.this, Sel_City.class);
				// Every selector uses request code 0, so the result is told apart only by its
				// "Ires" extra, not by requestCode.
				startActivityForResult(It, 0);
			}
		});	
		lblLx.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("ifh", 3);
				It.putExtra("itype", 5);
				It.putExtra("title","车辆类型选择");
				It.setClass(Zl_Info_Search.this, Sel_City.class);
				startActivityForResult(It, 0);
			}
		});
		lblPp.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("ifh", 2);
				It.putExtra("itype", 4);
				It.putExtra("title","车辆品牌选择");
				It.setClass(Zl_Info_Search.this, Sel_City.class);
				startActivityForResult(It, 0);
			}
		});
		lblPx.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("ifh", 4);
				It.putExtra("itype", 6);
				It.putExtra("title","车辆租赁排序方式");
				It.setClass(Zl_Info_Search.this, Sel_City.class);
				startActivityForResult(It, 0);
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("pp", txtPp.getText().toString());
				It.putExtra("cs", txtCs.getText().toString());
				It.putExtra("lx", txtLx.getText().toString());
				It.putExtra("px", txtPx.getText().toString());
				// The caller must test for 88 rather than RESULT_OK. The values are sent as plain
				// strings, empty when a field is blank.
				setResult(88, It);
				finish();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored, so any returned Intent is applied. A selector closed without data
		// changes nothing.
		if(data!=null)
		{	
			// Default 0 matches no case. For example, a reply lacking "Ires" leaves all four
			// fields as they were.
			int Ilx=data.getIntExtra("Ires", 0);			
			switch(Ilx)
			{
			case 1:
				txtCs.setText(data.getStringExtra("csmc"));
			break;
			case 2:
				txtPp.setText(data.getStringExtra("csmc"));
			break;
			case 3:
				txtLx.setText(data.getStringExtra("csmc"));
			break;
			case 4:
				txtPx.setText(data.getStringExtra("csmc"));
			break;
			}
		}
	}
	
	/**
	 * On Lollipop and later the status bar becomes fully transparent over content. On KitKat it is
	 * only made translucent. Older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE
            // keeps the insets fixed.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            //需要设置这个才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
