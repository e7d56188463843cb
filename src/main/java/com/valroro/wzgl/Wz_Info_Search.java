/*
 * A search form for location entries that takes the current keyword, city, type and sort values
 * from the launching intent and lets the user edit them. The city, type and sort values come from
 * the Sel_City picker, not from typing. The picker is opened with a different ifh/itype pair for
 * each field, and onActivityResult writes the chosen name back into the matching text field. OK
 * returns all four values to the caller with result code 11. The back arrow only finishes.
 */
package com.valroro.wzgl;

import android.app.Activity;
import android.content.DialogInterface;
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

public class Wz_Info_Search extends Activity {

	private ImageView imgFh;
	private Button btnOk;
	private TextView lblQc;
	private EditText txtNr;
	private EditText txtCs;
	private TextView lblCs;
	private EditText txtLx;
	private TextView lblLx;
	private TextView lblPx;
	private EditText txtPx;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wz_info_mg_search);
		imgFh = (ImageView) findViewById(R.id.Wz_Info_Mg_Search_ImgFh);
		btnOk = (Button) findViewById(R.id.Wz_Info_Mg_Search_BtnOk);
		txtNr = (EditText) findViewById(R.id.Wz_Info_Mg_Search_txtNr);
		lblQc = (TextView) findViewById(R.id.Wz_Info_Mg_Search_lblQc);
		txtCs = (EditText) findViewById(R.id.Wz_Info_Mg_Search_txtWzCs);
		lblCs = (TextView) findViewById(R.id.Wz_Info_Mg_Search_lblWzCsXz);
		txtLx = (EditText) findViewById(R.id.Wz_Info_Mg_Search_txtWzLx);
		lblLx = (TextView) findViewById(R.id.Wz_Info_Mg_Search_lblWzLxXz);
		txtPx = (EditText) findViewById(R.id.Wz_Info_Mg_Search_txtPxFs);
		lblPx = (TextView) findViewById(R.id.Wz_Info_Mg_Search_lblPxFsXz);
		setStatusBarFullTransparent();

		// Prefills the form from the caller's extras under the same four keys that btnOk later
		// returns, so a search can be reopened with its previous criteria.
		Intent It = getIntent();
		txtNr.setText(It.getStringExtra("nr"));
		txtCs.setText(It.getStringExtra("cs"));
		txtLx.setText(It.getStringExtra("lx"));
		txtPx.setText(It.getStringExtra("px"));

		imgFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Clears only the keyword field; city, type and sort keep their values.
		lblQc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txtNr.setText("");
			}
		});
		// All three pickers use request code 0, so onActivityResult cannot tell them apart by
		// request code and relies on the Ires extra in the result instead.
		lblCs.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("ifh", 1);
				It.putExtra("itype", 1);
				It.putExtra("title", "位置城市选择");
				It.setClass(Wz_Info_Search.this, Sel_City.class);
				startActivityForResult(It, 0);
			}
		});

		lblLx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("ifh", 2);
				It.putExtra("itype", 2);
				It.putExtra("title", "位置类型选择");
				It.setClass(Wz_Info_Search.this, Sel_City.class);
				startActivityForResult(It, 0);
			}
		});

		lblPx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("ifh", 3);
				It.putExtra("itype", 3);
				It.putExtra("title", "位置排序选择");
				It.setClass(Wz_Info_Search.this, Sel_City.class);
				startActivityForResult(It, 0);
			}
		});
		// Sends the form back with result code 11. Values are taken as strings from the text
		// fields, so a cleared field comes back as an empty string.
		btnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("nr", txtNr.getText().toString());
				It.putExtra("cs", txtCs.getText().toString());
				It.putExtra("lx", txtLx.getText().toString());
				It.putExtra("px", txtPx.getText().toString());
				Wz_Info_Search.this.setResult(11, It);
				finish();
			}
		});
	}

	/**
	 * A null data intent, for example when the picker is backed out of, leaves every field
	 * unchanged. Ires 1 sets the city, 2 the type and 3 the sort order, each from the csmc extra.
	 * Any other value, including the default 0, changes nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		int Ilx = data.getIntExtra("Ires", 0);
		switch (Ilx) {
		case 1:
			txtCs.setText(data.getStringExtra("csmc"));
			break;
		case 2:
			txtLx.setText(data.getStringExtra("csmc"));
			break;
		case 3:
			txtPx.setText(data.getStringExtra("csmc"));
			break;
		}
	}

	/**
	 * From API 21 the layout is drawn under a fully transparent status bar, with LAYOUT_STABLE
	 * keeping the insets fixed. On API 19–20 only the translucent flag is available. Older
	 * versions are left untouched.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * A dialog click listener that stores the index of the pressed choice and a caption set
	 * separately through setMenuCaption. onClick compares against that caption, so the caption
	 * must be set before any click.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener {
		private int index;
		private String strCaption;

		public RadioOnClick(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public void setMenuCaption(String MenuCaption) {
			strCaption = MenuCaption;
		}

		public String getMenuCaption() {
			return strCaption;
		}

		/**
		 * Records whichButton as the current index before dismissing, so getIndex afterwards
		 * returns the last choice.
		 */
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);

			if (strCaption.equals("路线选择")) {
			}
			if (strCaption.equals("位置类型选择")) {
			}
			dialog.dismiss();
		}
	}
}
