/*
 * Edits one itinerary plan detail: its start time, end time, description and attached materials
 * list. onCreate fills the form from the launching Intent and starts a background loader whose
 * result comes back to Hd as message 4. Choosing materials opens Sel_Wz for a result, and each
 * entry it returns is parsed into WzInfo. Saving updates the detail row and deletes all of its
 * material rows. Message 1 then re-inserts the current WzInfo one thread per item and finishes
 * with result code 12. Background results and list changes all meet in Hd on the main thread.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.Item_WzSel;
import com.valroro.pub.MyApplication;
import com.valroro.pub.Sel_Wz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class XcGl_Info_Rq_Mx_Mody extends Activity {

	public MyApplication AppData;

	private ImageView imgFh;			//返回
	private ImageView imgSelWz;			//选择物资
	private ImageView imgSelRq;			//时间
	private ImageView imgSelJs;
	private ListView Lv;
	private TextView lblTitle;
	private TextView lblSave;
	private EditText txtQsSj;
	private EditText txtJsSj;
	private EditText txtMs;

	/**
	 * Iid is the detail id from "jhmxid" (0 if absent) and keys the update, the delete and the
	 * load; Ijhid is the plan id given to each re-added material row.
	 */
	private int Iid;
	private int Ijhid;
	private String strRq;
	/**
	 * Holds both the stored materials and the newly picked ones; the adapter wraps this same list
	 * object, so notifyDataSetChanged is enough until case 4 swaps the reference.
	 */
	private ArrayList<Item_WzSel> WzInfo=new ArrayList<Item_WzSel>();

	private Data_GgEdit D_edit;
	private Data_GgDel D_del;

	private Data_XcJhWz_Lst D_WzId;

	private Data_JhMxWzLst D_WzLst;			//计划编辑页面物资列表
	private Adp_XcJhMx_Wz Adp;
	private AlertDialog Ad;

	private String strTime="";
	private String strTimeJs="";
	/**
	 * Tmz/Tfz are the start picker's hour and minute and Tmza/Tfza the end picker's; each pick
	 * overwrites them so the dialog reopens at the last chosen time.
	 */
	private int Txs=0;
	private int Tfz=0;
	private int Tmz=0;
	private int Txsa=0;
	private int Tfza=0;
	private int Tmza=0;

	public Handler Hd=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:   //添加计划明细
				// Each material gets its own insert thread; the activity finishes right after
				// starting them and does not wait for their results, and both branches return
				// result 12.
				if(WzInfo.size() > 0){
					for(int i = 0; i < WzInfo.size(); i++){
						Data_XcGl_Mx_Jh_Wz_Add D_AddWz = new Data_XcGl_Mx_Jh_Wz_Add(Hd, 0, String.valueOf(Iid), String.valueOf(WzInfo.get(i).getItjId()), String.valueOf(Ijhid));
						D_AddWz.start();
					}
					setResult(12);
					XcGl_Info_Rq_Mx_Mody.this.finish();
					Toast.makeText(XcGl_Info_Rq_Mx_Mody.this, "行程计划明细修改成功!", Toast.LENGTH_LONG).show();
				}else{
					setResult(12);
					XcGl_Info_Rq_Mx_Mody.this.finish();
					Toast.makeText(XcGl_Info_Rq_Mx_Mody.this, "行程计划明细修改成功!", Toast.LENGTH_LONG).show();
				}
				break;
			case 3:	//删除物资
				// msg.arg1 is the row's position in WzInfo; a positive getIsel() is used as the
				// stored row id and deleted from the table, while other rows are only dropped from
				// the list.
				if(WzInfo.get(msg.arg1).getIsel() > 0){
					D_del=new Data_GgDel("id="+String.valueOf(WzInfo.get(msg.arg1).getIsel()),"User_XcGl_Mx_Xx_Wz",Hd,0, 0);
					D_del.start();
				}
				WzInfo.remove(msg.arg1);
				Adp.notifyDataSetChanged();
				break;
			case 4:
				// Loaded rows go first and any picks made before the load finished are appended,
				// so none are lost; e.g. 2 early picks plus 3 loaded rows give 5 rows with the
				// loaded ones first. The adapter is rebuilt because WzInfo now points to a
				// different list.
				ArrayList<Item_WzSel> WzSel = WzInfo;
				WzInfo = D_WzLst.getWzInfo();
				WzInfo.addAll(WzSel);
				Adp=new Adp_XcJhMx_Wz(WzInfo, XcGl_Info_Rq_Mx_Mody.this, XcGl_Info_Rq_Mx_Mody.this, Hd, 1);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				break;
			case 99: //数据处理失败
				Toast.makeText(XcGl_Info_Rq_Mx_Mody.this,"数据处理失败!",Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	TimePickerDialog.OnTimeSetListener setting = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String strA;
			// Only the minute is zero-padded: 9 h 5 min becomes "9:05", and 14 h 30 min becomes
			// "14:30".
			if(minute < 10){
				strA = "0" + String.valueOf(minute);
			}else{
				strA = String.valueOf(minute);
			}
			strTime = String.valueOf(hourOfDay) + ":" + strA;
			txtQsSj.setText(strTime);
			Tmz = hourOfDay;
			Tfz = minute;
		}
	};

	TimePickerDialog.OnTimeSetListener settingJs = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String strA;
			if(minute < 10){
				strA = "0" + String.valueOf(minute);
			}else{
				strA = String.valueOf(minute);
			}
			// Same formatting as the start picker, written to the end-time field.
			strTimeJs = String.valueOf(hourOfDay) + ":" + strA;
			txtJsSj.setText(strTimeJs);
			Tmza = hourOfDay;
			Tfza = minute;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_mx_jt_add);
		txtQsSj = (EditText)findViewById(R.id.XcGl_Mx_Jt_Add_txtQsSj);
		txtJsSj = (EditText)findViewById(R.id.XcGl_Mx_Jt_Add_txtJsSj);
		txtMs = (EditText)findViewById(R.id.XcGl_Mx_Jt_Add_txtBz);
		imgSelWz = (ImageView)findViewById(R.id.XcGl_Mx_Jt_Add_imgWz);
		Lv = (ListView)findViewById(R.id.XcGl_Mx_Jt_Add_Lv);
		imgFh = (ImageView)findViewById(R.id.XcGl_Mx_Jt_Add_imgFh);
		imgSelRq = (ImageView)findViewById(R.id.XcGl_Mx_Jt_Add_imgQsSj);
		imgSelJs = (ImageView)findViewById(R.id.XcGl_Mx_Jt_Add_imgJsSj);
		lblTitle = (TextView)findViewById(R.id.XcGl_Mx_Jt_Add_lblTitle);
		lblSave = (TextView)findViewById(R.id.XcGl_Mx_Jt_Add_lblSave);
		lblSave.setText("修改");
		AppData=(MyApplication)getApplication();

		setStatusBarFullTransparent();

		Intent it = getIntent();
		Iid = it.getIntExtra("jhmxid", 0);
		Ijhid = it.getIntExtra("jhid", 0);
		strRq = it.getStringExtra("rq");
		txtQsSj.setText(it.getStringExtra("qssj"));
		txtJsSj.setText(it.getStringExtra("jssj"));
		txtMs.setText(it.getStringExtra("ms"));
		lblTitle.setText(strRq + " 计划编辑");

		// The pickers run in 24-hour mode, so they are seeded from HOUR_OF_DAY and first open at
		// the current time rather than at the times passed in the Intent; the HOUR values go to
		// Txs/Txsa.
		Calendar calendar = Calendar.getInstance(java.util.Locale.CHINA);
		Txs = calendar.get(Calendar.HOUR);
		Tfz = calendar.get(Calendar.MINUTE);
		Tmz = calendar.get(Calendar.HOUR_OF_DAY);
		Txsa = calendar.get(Calendar.HOUR);
		Tfza = calendar.get(Calendar.MINUTE);
		Tmza = calendar.get(Calendar.HOUR_OF_DAY);

		imgSelRq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				TimePickerDialog timePickerDialog = new TimePickerDialog(XcGl_Info_Rq_Mx_Mody.this, setting, Tmz, Tfz, true);

				timePickerDialog.show();
			}
		});
		imgSelJs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog timePickerDialogC = new TimePickerDialog(XcGl_Info_Rq_Mx_Mody.this, settingJs, Tmza, Tfza, true);
				timePickerDialogC.show();
			}
		});

		imgFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				XcGl_Info_Rq_Mx_Mody.this.finish();
			}
		});

		imgSelWz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.setClass(XcGl_Info_Rq_Mx_Mody.this, Sel_Wz.class);
				It.putExtra("ifh", 12);
				XcGl_Info_Rq_Mx_Mody.this.startActivityForResult(It,0);
			}
		});

		lblSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are checked in order, start, end, then description, and only the first
				// empty one is reported.
				if(txtQsSj.getText().toString().trim().equals("")){
					Toast.makeText(XcGl_Info_Rq_Mx_Mody.this,"计划起始时间不能为空!",Toast.LENGTH_LONG).show();
				}else if(txtJsSj.getText().toString().trim().equals("")){
					Toast.makeText(XcGl_Info_Rq_Mx_Mody.this,"计划结束时间不能为空!",Toast.LENGTH_LONG).show();
				}else if(txtMs.getText().toString().trim().equals("")){
					Toast.makeText(XcGl_Info_Rq_Mx_Mody.this,"计划内容不能为空!",Toast.LENGTH_LONG).show();
				}else{
					String strWhe="id="+String.valueOf(Iid);
					// single quotes are doubled so user text stays inside the SQL literals
					String strUp="XcJHMxSjQs='"+txtQsSj.getText().toString().replace("'", "''")+"',XcJHMxSjJs='"+txtJsSj.getText().toString().replace("'", "''")+"',XcJHMxSm='"+txtMs.getText().toString().replace("'", "''")+"'";
					D_edit=new Data_GgEdit("User_XcGl_Mx_Xx",strWhe,strUp,Hd, XcGl_Info_Rq_Mx_Mody.this,0, 0);
					D_edit.start();

					// The delete of every material row for this detail is started alongside the
					// update and is built with code 1, the case in Hd that re-adds the rows from
					// WzInfo.
					D_del=new Data_GgDel("JhXxId="+String.valueOf(Iid),"User_XcGl_Mx_Xx_Wz",Hd,1, 0);
					D_del.start();
				}
			}
		});

		// Uses the first entry of getP_MyInfo(), so that list must be non-empty here; the result
		// arrives as message 4.
		D_WzLst = new Data_JhMxWzLst(AppData.getP_MyInfo().get(0).getIUserId(), Hd, 4, Iid);
		D_WzLst.start();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Sel_Wz was started with "ifh" 12 and answers with 12. Each "wzsel" entry is split on
		// "__" and needs at least 8 fields: an int id, five strings and two doubles. For example,
		// "3__a__b__c__无__x__1.5__2" gives id 3, field 4 blanked from "无" to "", and 1.5 and 2.0.
		if(resultCode==12){
			for(int i = 0; i < data.getStringArrayListExtra("wzsel").size(); i++){
				String[] strA = data.getStringArrayListExtra("wzsel").get(i).split("__");
				if(strA[4].equals("无")){
					strA[4] = "";
				}
				if(strA[5].equals("无")){
					strA[5] = "";
				}
				Item_WzSel Item = new Item_WzSel(Integer.valueOf(strA[0]), strA[1], strA[2], strA[3], strA[4], strA[5], Double.valueOf(strA[6]), Double.valueOf(strA[7]), 0,0);
				WzInfo.add(Item);
			}
			// Adp is still null if the load has not finished; the picks stay in WzInfo and appear
			// once case 4 builds the adapter.
			if(Adp != null){
				Adp.notifyDataSetChanged();
			}
		}
	}

	/**
	 * On API 21+ the status bar is drawn transparent over fullscreen-stable layout; on 19–20 only
	 * the translucent flag is set, and older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
