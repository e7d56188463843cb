/*
 * Lists the tasks loaded by Data_ClDd_DqRw for the user id and entry id taken from MyInfo, with
 * their count shown in the title. The rwlx intent extra picks between the all-tasks and
 * executing-tasks titles and is passed to each load. Each load is a new Data_ClDd_DqRw started
 * with mHandler and a reply code. In the handler, code 1 rebuilds the adapter, 25 refreshes it in
 * place, and 30 and 35 request a new load. I_load keeps pull refreshes to one at a time.
 */
package com.valroro.cldd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class ClDd_RwLst_DqSyRw extends Activity {

	public MyApplication AppData;
	public boolean isPos;
	public boolean B_Load;
	public int I_Ms;
	private int Isqsl = 0;
	private int Itype = 0;
	/**
	 * 1 while a load started by case 30 is pending; cases 1 and 99 set it back to 0.
	 */
	public int I_load;
	
	private ArrayList<Item_ClSp> xInfo_Sp = new ArrayList<Item_ClSp>();;
	private ArrayList<Item_ClSp> xInfo_Sp_tmp= new ArrayList<Item_ClSp>();;
	private Data_ClDd_DqRw D_Sp;
	private Adp_ClDd_ClSp Adp_Sp;
	private ListView Lst;
	private ImageView btnFh;
	private ImageView btnAdd;
	private int Ipage_Sp=1;
	/**
	 * Case 1 applies a load only while this is 0; onCreate and result 11 set it to 0.
	 */
	public int Isearch =0;
	private AlertDialog Ad;
	private int Ipos=0;
	private int Iid=0;
	private long Uid=0;
	private TextView txtTitle;
	private int Iuid;
	private int Irwlx=0;

	/**
	 * 当Activity被创建的时候调用该方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qy_clgl_rwviewlst);

		AppData=(MyApplication)getApplication();
		isPos=true;
		// Held as a long but cast to int for each load, which keeps only the low 32 bits.
		Uid=AppData.getP_MyInfo().get(0).getIUserId();
		txtTitle=(TextView) findViewById(R.id.Qy_ClGl_RwViewLst_lblTitle);
		btnFh=(ImageView) findViewById(R.id.Qy_ClGl_RwViewLst_ImgFh);
		btnAdd=(ImageView) findViewById(R.id.Qy_ClGl_RwViewLst_imgQx);
	

		Lst=(ListView) findViewById(R.id.Qy_ClGl_RwViewLst_Lv);
		txtTitle.setText("当前所有任务(0)");
		btnAdd.setVisibility(View.GONE);
		// A missing rwlx defaults to 0, which selects the all-tasks title.
		Irwlx=getIntent().getIntExtra("rwlx", 0);
		if(Irwlx==0){
			txtTitle.setText("当前所有任务(0)");
		}else{
			txtTitle.setText("当前正在执行任务(0)");
		}

		btnFh.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});

		
		Itype=0;
		Isearch =0;
		D_Sp = new Data_ClDd_DqRw((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Sp,Irwlx,mHandler,1);
		D_Sp.start();
	}

	//手动刷新
	private void F_Ref(int index){
		D_Sp = new Data_ClDd_DqRw((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Sp,Irwlx,mHandler,index);
		D_Sp.start();
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode, data);

		// Result 11 from a child screen reloads exactly as onCreate does, replying on code 1.
		if(resultCode== 11){
			Itype=0;
			Isearch =0;
			D_Sp = new Data_ClDd_DqRw((int)Uid,AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Ipage_Sp,Irwlx,mHandler,1);
			D_Sp.start();
		}

	}

	//第一次加载数据代码块
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: //显示任务列表
				I_load=0;

				if(Isearch ==0){
					xInfo_Sp = new  ArrayList<Item_ClSp>();
					// The adapter below is built directly on the list returned by getInfo().
					xInfo_Sp=D_Sp.getInfo();
					if(Irwlx==0){
						txtTitle.setText("当前所有任务("+String.valueOf(D_Sp.getInfo().size())+")");
					}else{
						txtTitle.setText("当前正在执行任务("+String.valueOf(D_Sp.getInfo().size())+")");
					}

					Adp_Sp = new Adp_ClDd_ClSp(xInfo_Sp,ClDd_RwLst_DqSyRw.this,mHandler);
					Adp_Sp.notifyDataSetChanged();
					Lst.setAdapter(Adp_Sp);
					isPos=false;
				}
				break;		
				
			case 99:
				I_load=0;
				Toast.makeText(ClDd_RwLst_DqSyRw.this, "数据读取失败!", Toast.LENGTH_LONG).show();								
				break;
				
			case 25: //刷新任务列表
				// Only non-empty results are applied, so a refresh that returns no tasks keeps the
				// old rows and title; Adp_Sp must already exist from case 1.
				if(D_Sp.getInfo().size()>0){
					Isqsl=D_Sp.getInfo().size();
					if(Irwlx==0){
						txtTitle.setText("当前所有任务("+String.valueOf(D_Sp.getInfo().size())+")");
					}else{
						txtTitle.setText("当前正在执行任务("+String.valueOf(D_Sp.getInfo().size())+")");
					}
					xInfo_Sp_tmp=D_Sp.getInfo();
					xInfo_Sp.clear();
					xInfo_Sp.addAll(xInfo_Sp_tmp);
					Adp_Sp.notifyDataSetChanged();
				}
				break;

			case 35:		
				// Unlike case 30, this reload ignores I_load.
				F_Ref(1);
				break;	

			case 30://上下拉列表刷新

				// A new load starts only when none is pending; I_load becomes 1 here and returns
				// to 0 when case 1 or 99 arrives.
				if(I_load==0){
					F_Ref(1);
					I_load=1;
					isPos=true;
					I_Ms=0;
				}else{
					Toast.makeText(ClDd_RwLst_DqSyRw.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();								
				}
				break;
				
			case 100:
		        Toast.makeText(ClDd_RwLst_DqSyRw.this, "数据删除失败!", Toast.LENGTH_LONG).show();								
				break;
			}
			super.handleMessage(msg);
		}
	};	

}
