/*
 * onCreate wires the back button and the two tabs, then loads routes first. F_Load starts a loader
 * thread for the chosen tab, and each reports to mHandler with its own code: 2 for routes, 3 for
 * trips, 99 for failure. A what-1 message with the row in arg1 and the type in arg2 becomes the
 * result intent. Itype records the tab last asked for, so a late answer for the other tab is
 * ignored.
 */
package com.valroro.cltdgl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;

/**
 * 团队路线或行程选择: lists my routes (Data_TdGl_SelXl, type 0) or my trips (Data_TdGl_SelXc,
 * type 1); a tap answers Cl_Td_Lst with name, id and type, result 10 for extra index 0 (team
 * dialog) and 11 for index 10 (a row of the list).
 */
public class TdGl_Sel_XcLx extends Activity {
	private ListView Lv;
	private ProgressBar Pb;
	private TextView lblXl,lblXc;
	private ImageView btnFh;
	public MyApplication AppData;
	private Data_TdGl_SelXl D_Xl;
	private Data_TdGl_SelXc D_Xc;
	private int Iindex;
	private int Itype;//0:路线 1:行程

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tdgl_sel_xclx);
		AppData=(MyApplication)this.getApplication();
		// Iindex is 0 when no index extra is given, and any value other than 10 yields result code
		// 10.
		Iindex=getIntent().getIntExtra("index", 0);
		btnFh=(ImageView)findViewById(R.id.TdGl_Sel_XcLx_imgFh);
		lblXl=(TextView)findViewById(R.id.TdGl_Sel_XcLx_lblXl);
		lblXc=(TextView)findViewById(R.id.TdGl_Sel_XcLx_lblXc);
		Lv=(ListView)findViewById(R.id.TdGl_Sel_XcLx_Lv);
		Pb=(ProgressBar)findViewById(R.id.TdGl_Sel_XcLx_Pb);
		btnFh.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
		lblXl.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				F_Load(0);
			}
		});
		lblXc.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				F_Load(1);
			}
		});
		F_Load(0);
	}

	private void F_Load(int Itype){
		this.Itype=Itype;
		lblXl.setTextColor(Itype==0?Color.WHITE:Color.GRAY);
		lblXc.setTextColor(Itype==1?Color.WHITE:Color.GRAY);
		Pb.setVisibility(View.VISIBLE);
		// Reads the first P_MyInfo entry, so a signed-in user must be loaded before this screen
		// opens.
		long Uid=AppData.getP_MyInfo().get(0).getIUserId();
		if (Itype==0){
			D_Xl=new Data_TdGl_SelXl(this, Uid, mHandler, 2);
			D_Xl.start();
		}else{
			D_Xc=new Data_TdGl_SelXc(this, Uid, mHandler, 3);
			D_Xc.start();
		}
	}

	public Handler mHandler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1://选中
				Intent It=new Intent();
				// arg2 picks which loader's list arg1 indexes: 0 reads the route list, anything
				// else the trip list. That loader must still hold the list that was shown.
				if (msg.arg2==0){
					It.putExtra("name", D_Xl.getXlInfo().get(msg.arg1).getstrXlMc());
					It.putExtra("id", D_Xl.getXlInfo().get(msg.arg1).getIxlid());
				}else{
					It.putExtra("name", D_Xc.getXlInfo().get(msg.arg1).getStrXcMc());
					It.putExtra("id", D_Xc.getXlInfo().get(msg.arg1).getIxcid());
				}
				It.putExtra("type", msg.arg2);
				setResult(Iindex==10?11:10, It);
				finish();
				break;
			case 2:
				if (Itype==0){
					Lv.setAdapter(new Adp_TdGl_SelXl(D_Xl.getXlInfo(), 0, 1, TdGl_Sel_XcLx.this, mHandler));
					Pb.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (Itype==1){
					Lv.setAdapter(new Adp_TdGl_SelXc(D_Xc.getXlInfo(), 1, 1, TdGl_Sel_XcLx.this, mHandler));
					Pb.setVisibility(View.GONE);
				}
				break;
			case 99:
				// A failure from either loader hides the spinner, whichever tab is current.
				Pb.setVisibility(View.GONE);
				Toast.makeText(TdGl_Sel_XcLx.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
