/*
 * Shows the gifts the current user has received. A loader started with the user's own id posts
 * code 1, and the handler then fills the list and sets the button label to the gift count. A row
 * tap (code 12 from the adapter, row index in arg1) or the button opens the detail screen with an
 * "lwno" extra. Code 215 shows a toast that the network load failed.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Yd_Lst_MyLw  extends Activity {

    private TextView lblTitle;

	public MyApplication AppData;
    private ImageView imgBack,imgSel;
    private Button btnMx;
	private ListView listView;
	private ProgressBar progressBar;
    private int userId;
    private String strUserName;
    private int selectedPos=0;

	/**
	 * Replaced as a whole on code 1; the row indexes from code 12 refer to this list.
	 */
	private ArrayList<Item_WdLw> items = new ArrayList<Item_WdLw>();
    private Adp_MyLw adapter;
    private AlertDialog alertDialog;


    private Data_MyYdLw myLwData;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			switch (msg.what) {
			case 1:
				items = myLwData.getLwBaseInfo();
                // Replaces the "---" placeholder set in onCreate with the count the loader
                // reports.
                btnMx.setText("礼物"+ String.valueOf(myLwData.getIcount())+"个");
                adapter = new Adp_MyLw(items,
                        Yd_Lst_MyLw.this, handler);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
				break;
            case 12:
                selectedPos=msg.arg1;
                // Passes the tapped row's gift number as a string. The button passes "0" instead,
                // so the detail screen gets either one gift's number or the fixed value "0".
                intent.putExtra("lwno",String.valueOf(items.get(selectedPos).getIlwNo()));
				intent.setClass(Yd_Lst_MyLw.this, Yd_Lst_MyLw_Mx.class);
				startActivityForResult(intent, 0);
                break;
            case 215:
                Toast.makeText(Yd_Lst_MyLw.this, "网络不通畅,数据加载失败!", Toast.LENGTH_LONG).show();
                break;
			}

		}

	};

	/**
	 * Binds the views, sets the placeholder label, wires the back and detail buttons, and starts
	 * the loader. The progress bar is hidden only when code 1 arrives.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_lst_wdlw);
		AppData =(MyApplication)getApplication();

		imgBack = (ImageView) findViewById(R.id.Yd_Lst_WdLw_ImgFh);
		listView = (ListView) findViewById(R.id.Yd_Lst_WdLw_Lv);
		progressBar = (ProgressBar) findViewById(R.id.Yd_Lst_WdLw_PbRef);
        btnMx=(Button)findViewById(R.id.Yd_Lst_WdLw_btnZlw);
        btnMx.setText("礼物---个");

        setStatusBarFullTransparent();
		imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnMx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent();
                intent.putExtra("lwno","0");
                intent.setClass(Yd_Lst_MyLw.this, Yd_Lst_MyLw_Mx.class);
                startActivityForResult(intent, 0);
            }
        });
 		// The user id is taken from the first entry of the app's cached user info and cast to int;
 		// code 1 routes the result to the first case of the handler.
 		myLwData =new Data_MyYdLw(((int)AppData.getP_MyInfo().get(0).getIUserId()),handler,1);
 		myLwData.start();
	}

    /**
     * Same status-bar setup as the gift list screen: fully transparent from API 21, translucent on
     * API 19–20, and unchanged below that.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加这个Flag改变statusBar背景颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        else
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
    }

}
