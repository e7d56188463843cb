/*
 * Shows a call's members in a pull-to-refresh list. onCreate reads the call ID, hides the action
 * buttons, and runs F_Load, which starts a Data_QjLst_Cy thread that reports back through hd. Case
 * 1 of hd rebuilds the adapter from the thread's list and case 99 reports a failed load; both
 * close the refresh header and footer.
 */
package com.valroro.qj;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;

/**
 * 求救成员: the friends one call for help ("qjid") went to (V_Qj_Cy), opened from Qj_Lst.
 * Read only: it shares qj_lst_cy with Qj_Lst_CySet and hides that screen's buttons.
 */
public class Qj_Lst_Cy extends Activity {
	private RefreshListView listview;
	private Data_QjLst_Cy D_Lst;
	private Adp_QjCy_Lst Adp;
	private int Iqjid;

	private Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 加载成员
				// A fresh adapter is built from the latest D_Lst on each load, so a refresh
				// replaces the whole list instead of appending to it.
				Adp = new Adp_QjCy_Lst(D_Lst.getXlInfo(), Qj_Lst_Cy.this, hd);
				listview.setAdapter(Adp);
				listview.hideHeaderView();
				listview.hideFooterView();
				if (D_Lst.getXlInfo().size() == 0)
					Toast.makeText(Qj_Lst_Cy.this, "此求救信息没有成员!", Toast.LENGTH_LONG).show();
				break;
			case 99:
				listview.hideHeaderView();
				listview.hideFooterView();
				Toast.makeText(Qj_Lst_Cy.this, "由于网络问题,数据加载失败!", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qj_lst_cy);
		setStatusBarFullTransparent();
		// Without a "qjid" extra the ID is 0, and the load asks for call 0.
		Iqjid = getIntent().getIntExtra("qjid", 0);
		listview = (RefreshListView) findViewById(R.id.Qj_LstCy_Lv);
		((TextView) findViewById(R.id.Qj_LstCy_txtTitle)).setText("求救成员");
		findViewById(R.id.Qj_LstCy_imgAdd).setVisibility(View.GONE);
		findViewById(R.id.Qj_LstCy_Img110).setVisibility(View.GONE);
		findViewById(R.id.Qj_LstCy_imgHy).setVisibility(View.GONE);
		findViewById(R.id.Qj_LstCy_imgHis).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.Qj_LstCy_ImgFh)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				listview.hideFooterView();
				listview.hideHeaderView();
			}

			@Override
			public void onDownPullRefresh() {
				F_Load();
			}
		});
		F_Load();
	}

	private void F_Load() {
		// Each load uses a new thread object, and D_Lst is replaced before the result arrives, so
		// hd reads whichever thread started last.
		D_Lst = new Data_QjLst_Cy(Iqjid, hd, 1);
		D_Lst.start();
	}

	/**
	 * From Lollipop on, the status bar is drawn transparent and the layout extends under it. On
	 * KitKat only the translucent flag is available, and below KitKat nothing changes.
	 */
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
