/*
 * Shows a list of people who crossed a boundary and raised an alarm, counted for the current
 * user's group. onCreate sets up the screen, builds today's date string and starts a
 * Data_RyGl_RyYjBjTj loader with the group id of the first Item_MyInfo entry and reply code 1. The
 * handler hd takes that reply and fills the list and the count button. It also passes itself to
 * the adapter, so a row can post code 12 with its position in arg1. Code 12 opens
 * Yd_RyGl_RyYjMxLst for that person with the same date string.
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
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Yd_RyGl_DtYjBjLst extends Activity{

	public MyApplication AppData;
	
	private ImageView imgFh;
	
	private TextView lblTitle;
	
	private ImageView imgSel;
	
	private Button btnMx;
	
	private ListView Lv;
	
	private Adp_RyGl_DtYjBj Adp;
	
	/**
	 * Set once in onCreate as year-month-day. It is sent as the "rq" extra with every detail
	 * request.
	 */
	private String strRq="";
	
	/**
	 * Holds the rows currently shown. Case 1 replaces it with the loader's list, and case 12
	 * indexes it by arg1, so code 12 arriving before code 1 would index an empty list.
	 */
	private ArrayList<Item_RyGl_RySx> xInfo=new ArrayList<Item_RyGl_RySx>();
	
	private ProgressBar Pb;
	
	private int Ipos=0;
    
	private int Iyear;
    private int Imonth;
    private int Iday;
    
    private Calendar calendar;
    
    private Handler hd = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent It=new Intent();
			switch (msg.what) {

			// Shows the network failure toast only. The progress bar stays visible and the list
			// stays empty.
			case 215:
				Toast.makeText(Yd_RyGl_DtYjBjLst.this, "网络不通畅,数据加载失败!", Toast.LENGTH_LONG)
						.show();
				break;
			case 1:
				// Takes the loader's list as the row source and shows its size on the button; for
				// example, 3 people gives "越界3人". A new adapter is built on every reply, and the
				// progress bar is hidden last.
				xInfo=D_Sx.getLc();
				btnMx.setText("越界"+String.valueOf(D_Sx.getLc().size())+"人");
				Adp=new Adp_RyGl_DtYjBj(xInfo, Yd_RyGl_DtYjBjLst.this,hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				Pb.setVisibility(View.GONE);
				break;
			case 12:// 查看越界明细
				// arg1 is the tapped row's index in xInfo. getstrSxSj must hold a decimal integer,
				// or Integer.valueOf throws NumberFormatException inside the handler.
				Ipos = msg.arg1;
                
				It.putExtra("name", String.valueOf(xInfo.get(Ipos).getstrRyMc()));// 用户名称
				It.putExtra("yx", String.valueOf(xInfo.get(Ipos).getstrYxMc()));
				It.putExtra("bj", String.valueOf(xInfo.get(Ipos).getstrBmMc()));
				It.putExtra("cs", Integer.valueOf(xInfo.get(Ipos).getstrSxSj()));
				It.putExtra("uid", xInfo.get(Ipos).getIid());
				
				It.putExtra("rq", strRq);
				
				It.setClass(Yd_RyGl_DtYjBjLst.this, Yd_RyGl_RyYjMxLst.class);
				startActivityForResult(It, 0);
				
				break;
			
			
			}

		}
	};

	private int Iuid;
	private String strUserName;
	
	
	
	private AlertDialog Ad;
	
	private Data_RyGl_RyYjBjTj D_Sx;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_lst_wdlw);
		AppData=(MyApplication)getApplication();
		imgFh=(ImageView)findViewById(R.id.Yd_Lst_WdLw_ImgFh);//返回
		lblTitle=(TextView)findViewById(R.id.Yd_Lst_WdLw_txtName);
		lblTitle.setText("人员越界报警统计");
		Lv=(ListView)findViewById(R.id.Yd_Lst_WdLw_Lv);
		Pb=(ProgressBar)findViewById(R.id.Yd_Lst_WdLw_PbRef);
		btnMx=(Button)findViewById(R.id.Yd_Lst_WdLw_btnZlw);//当前越界人数
		btnMx.setText("越界0人");
		setStatusBarFullTransparent();
		
		calendar = Calendar.getInstance(Locale.CHINA);
        Iyear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. The parts are joined without zero padding,
        // so a single-digit month or day stays one digit.
        Imonth = calendar.get(Calendar.MONTH) + 1;
        Iday = calendar.get(Calendar.DAY_OF_MONTH);
        strRq=String.valueOf(Iyear)+"-"+String.valueOf(Imonth)+"-"+String.valueOf(Iday);

		imgFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// get(0) needs the application's user info list to hold at least one entry. The last
		// argument, 1, matches the handler case that fills the list.
		D_Sx=new Data_RyGl_RyYjBjTj(AppData.getP_MyInfo().get(0).getIGxId(), hd, 1);
		D_Sx.start();
		
	}
	
	
	/*
     * 使单独一个界面设置全透明状态栏
     */
    protected void setStatusBarFullTransparent() {
        // On Lollipop and later the layout extends under the status bar, which is drawn
        // transparent. KitKat gets a translucent bar instead, and older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 及以上
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 到 5.0
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


}
