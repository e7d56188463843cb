/*
 * Shows the certifying body's name from the "jgmc" extra at once, then starts Data_RzJgView with
 * Hd and what 1. Hd fills the read-only fields and the picture grid from its getters on 1, or
 * shows a failure toast on 99. ArrZp is refilled only in Hd and is passed whole to the picture
 * viewer when a cell is tapped. The phone icon dials the number currently in txtLxDh.
 */
package com.valroro.esc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.fxgl.Fx_AdpGridList;
import com.valroro.fxgl.Fx_GridView;
import com.valroro.pub.ImagePagerActivity;

import java.util.ArrayList;

/**
 * 认证机构: the certifying body named by the "jgmc" extra (V_User_Serv_Esc_RzDwXx_All through
 * Data_RzJgView): name, introduction, contact, phone, address and its pictures.
 */
public class Esc_RzJg_View extends Activity {
	private EditText txtJgMc, txtJgJj, txtLxR, txtLxDh, txtJgDz;
	private Fx_GridView Gv;
	private Data_RzJgView D_View;
	/**
	 * Full picture addresses in the same order as the grid, so a tapped position indexes the same
	 * picture in the pager.
	 */
	private ArrayList<String> ArrZp = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esc_rzjg_view);
		setStatusBarFullTransparent();
		txtJgMc = (EditText) findViewById(R.id.Esc_RzJg_View_txtJgMc);
		txtJgJj = (EditText) findViewById(R.id.Esc_RzJg_View_txtJgJj);
		txtLxR = (EditText) findViewById(R.id.Esc_RzJg_View_txtLxR);
		txtLxDh = (EditText) findViewById(R.id.Esc_RzJg_View_txtLxDh);
		txtJgDz = (EditText) findViewById(R.id.Esc_RzJg_View_txtJgDz);
		Gv = (Fx_GridView) findViewById(R.id.Esc_RzJg_View_Gv);
		// The fields are only for display; disabling them stops any editing.
		for (EditText txt : new EditText[] { txtJgMc, txtJgJj, txtLxR, txtLxDh, txtJgDz })
			txt.setEnabled(false);
		// The extra may be missing; the name field is then empty and the query is sent with "".
		String strJgMc = getIntent().getStringExtra("jgmc");
		txtJgMc.setText(strJgMc);
		((ImageView) findViewById(R.id.Esc_RzJg_View_ImgFh)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((ImageView) findViewById(R.id.Esc_RzJg_View_imgLxDh)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty phone field means nothing has been loaded or there is no number, so no
				// call is attempted.
				if (txtLxDh.getText().toString().equals(""))
					return;
				try {
					// ACTION_CALL dials straight away and needs the phone permission; when that is
					// refused, the exception is caught and the toast shown instead.
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + txtLxDh.getText().toString()));
					startActivity(intent);
				} catch (Exception ex) {
					Toast.makeText(Esc_RzJg_View.this, "请开启安卓系统设置里面，开启App的电话权限!", Toast.LENGTH_LONG).show();
				}
			}
		});
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Esc_RzJg_View.this, ImagePagerActivity.class);
				// The position is sent both as "ipos" and as "image_index", with "iopt" 0 and the
				// full address list.
				intent.putExtra("ipos", position);
				intent.putExtra("iopt", 0);
				intent.putExtra("image_urls", ArrZp);
				intent.putExtra("image_index", position);
				startActivity(intent);
			}
		});
		// Started after every listener is set; results come back only through Hd.
		D_View = new Data_RzJgView(strJgMc == null ? "" : strJgMc, Hd, 1);
		D_View.start();
	}

	public Handler Hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null name means no record matched; the name from the extra stays and the other
				// fields stay empty.
				if (D_View.getStrJgMc() == null) {
					Toast.makeText(Esc_RzJg_View.this, "没有此认证机构的信息!", Toast.LENGTH_LONG).show();
					break;
				}
				txtJgMc.setText(D_View.getStrJgMc());
				txtJgJj.setText(D_View.getStrJgJj());
				txtLxR.setText(D_View.getStrJgLxr());
				txtLxDh.setText(D_View.getStrJgLxDh());
				txtJgDz.setText(D_View.getStrJgDz());
				// Cleared first so a second answer does not double the pictures.
				ArrZp.clear();
				// The pictures are comma-separated file names. "a.jpg,b.jpg" becomes two addresses
				// on the image host, and an empty string gives none, which hides the grid.
				if (!D_View.getStrJgZp().equals(""))
					for (String str : D_View.getStrJgZp().split(","))
						ArrZp.add("http://img.host.example:8803/" + str);
				Gv.setVisibility(ArrZp.size() > 0 ? View.VISIBLE : View.GONE);
				// A new adapter is made on each load, because Fx_AdpGridList picks the cell size
				// from the list length only when a cell is created.
				Gv.setAdapter(new Fx_AdpGridList(Esc_RzJg_View.this, ArrZp));
				break;
			case 99:
				Toast.makeText(Esc_RzJg_View.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
