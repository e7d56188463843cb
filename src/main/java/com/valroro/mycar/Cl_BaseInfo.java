/*
 * Shows and edits one stored record in a form, with its two photo grids. onCreate wires the views
 * and starts Data_ClInfo, and every background loader or saver reports back through the Handler hd
 * by message code. Code 1 fills the form and chains the alarm-list load (4) and the two photo
 * loads (5, 6). Save builds an update clause for Data_ClEdit, which answers with 2 or 3. The
 * choice dialogs go through RadioOnClick, whose caption picks the field to change. Photo grids
 * post 7 or 8 to delete, and child screens returning 1 or 299 trigger a photo reload.
 */
package com.valroro.mycar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.fxgl.Fx_AdpGridList_A;
import com.valroro.fxgl.Fx_GridView;
import com.valroro.getdata.Data_GetYjInfo;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.ImagePagerActivity;
import com.valroro.pub.MyApplication;
import com.valroro.user.My_ZfFs_Sel;

import java.util.ArrayList;

public class Cl_BaseInfo extends Activity {
	
	private EditText txtCph,txtClMc,txtClLx,txtPp,txtCjh,txtFdjh;
	private EditText txtXs,txtFwQs,txtFwJs,txtGjCc,txtCj,txtYj;
	private ImageView btnFh,imgPp,btnSelYj,btnSbBm,imgSelZp,imgZjZp,imgClZt;
	private ImageView imgClLx;
	private TextView btnSave,lblUpGjCc;
	private EditText txtSbBm;
	/**
	 * Device number from D_Cl in case 1, shown in txtSbBm and handed to Cl_BaseInfo_SbGh as "sbh".
	 */
	private String strSbBh="";
	
	private PopupWindow popupwindow;
	/**
	 * StrYjName and IYjId are parallel: IYjId[i] is the id for label StrYjName[i]. Both stay empty
	 * until case 4 fills them, so the alarm dialogs show a toast instead of an empty list.
	 */
	private String[] StrYjName=new String[0];
	private int[] IYjId=new int[0];
	/**
	 * Selected alarm id, written as YjSz on save; first parsed from D_Cl in case 1, then replaced
	 * by the alarm dialog through IYjId.
	 */
	private int IyjSj=0;
	private View Pap;
	private View Vpop;
	private Thread thRead,thSave;
	private AlertDialog ad; 
	/**
	 * Record id, 0 until case 1 sets it; the click listeners cast it to int before putting it in
	 * intents.
	 */
	private long Lclid;
	private EditText txtClZt;
	
	public MyApplication AppData;
	private boolean B_save;
	private Data_ClInfo D_Cl;
	private String strCh;
	/**
	 * Built only by the Save click and sent once to Data_ClEdit.
	 */
	private String strUp; //update clause sent to the server
	private Data_ClEdit D_ClEdit;
	private Data_GetYjInfo D_GetYjInfo; //boundary alarm settings
	private ArrayList<String> ArrZp=new ArrayList<String>(); //vehicle photo urls
	private ArrayList<String> ArrZp_Id=new ArrayList<String>(); //vehicle photo ids
	private ArrayList<String> ArrZpZj=new ArrayList<String>(); //document photo urls
	private ArrayList<String> ArrZpZj_Id=new ArrayList<String>(); //document photo ids
	private Data_ClZp D_zp,D_zjzp;
	private RadioOnClick radioOnClick;
	private Fx_GridView Gv,GvZj;
	private Fx_AdpGridList_A AdpZp,AdpZjZp;
	/**
	 * The delete confirm listeners read Ipos and Id when the button is pressed, not when the
	 * dialog was built, so they use whatever the latest 7 or 8 message stored.
	 */
	private int Ipos,Id; //selected photo position and id
	/**
	 * Index 0 maps to Idxzt 0 and any other index to -1 in RadioOnClick.
	 */
	private String[] strZt={"\u6b63\u5e38","\u505c\u7528"};
	/**
	 * Status code sent as clzt; case 1 shows the first label only for -1 and the second label for
	 * any other value.
	 */
	private int Idxzt;
	private Data_GgDel D_del; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_baseinfo);
		txtCph=(EditText) findViewById(R.id.cl_baseinfo_txtCph);
		txtClMc=(EditText) findViewById(R.id.cl_baseinfo_txtMc);
		txtClLx=(EditText) findViewById(R.id.cl_baseinfo_txtType);
		imgClLx=(ImageView) findViewById(R.id.cl_baseinfo_imgType);
		txtPp=(EditText) findViewById(R.id.cl_baseinfo_txtPp);
		imgPp=(ImageView) findViewById(R.id.cl_baseinfo_imgPp);
		txtCjh=(EditText) findViewById(R.id.cl_baseinfo_txtCjh);
		txtFdjh=(EditText) findViewById(R.id.cl_baseinfo_txtFdjh);
		txtXs=(EditText) findViewById(R.id.cl_baseinfo_txtXzSd);
		txtFwQs=(EditText) findViewById(R.id.cl_baseinfo_txtFwQs);
		txtFwJs=(EditText) findViewById(R.id.cl_baseinfo_txtFwJs);
		txtGjCc=(EditText) findViewById(R.id.cl_baseinfo_txtGjCc);
		txtCj=(EditText) findViewById(R.id.cl_baseinfo_txtCjSz);
		txtYj=(EditText) findViewById(R.id.cl_baseinfo_txtYjSz);
		btnFh=(ImageView) findViewById(R.id.Cl_baseInfo_ImgIco);
		btnSave=(TextView) findViewById(R.id.Cl_baseInfo_ImgSave);
		btnSelYj=(ImageView) findViewById(R.id.cl_baseinfo_imgYjSz);
		lblUpGjCc=(TextView) findViewById(R.id.cl_baseinfo_lblGjCcSj);
		txtSbBm=(EditText) findViewById(R.id.cl_baseinfo_txtSbBh);
		btnSbBm=(ImageView) findViewById(R.id.cl_baseinfo_imgSbBh);
		imgSelZp=(ImageView) findViewById(R.id.cl_baseinfo_imgZp);
		imgZjZp=(ImageView) findViewById(R.id.cl_baseinfo_imgZjZp);
		txtClZt=(EditText) findViewById(R.id.cl_baseinfo_txtZt);
		imgClZt=(ImageView) findViewById(R.id.cl_baseinfo_imgZt);
		Gv=(Fx_GridView) findViewById(R.id.cl_baseinfo_Gv);
		GvZj=(Fx_GridView) findViewById(R.id.cl_baseinfo_GvZj);
		setStatusBarFullTransparent();
		// zplx 0 and 1 pick the list, matching the type argument 0 and 1 that onActivityResult
		// passes to Data_ClZp. Photo adds, the viewer and the device screen all use request 0, so
		// onActivityResult tells them apart only by result code.
		imgSelZp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("clid", (int)Lclid);
				It.putExtra("zplx", 0);
				It.setClass(Cl_BaseInfo.this, Cl_PicAdd.class);
				startActivityForResult(It, 0);
			}
		});
		imgZjZp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("clid", (int)Lclid);
				It.putExtra("zplx", 1);
				It.setClass(Cl_BaseInfo.this, Cl_PicAdd.class);
				startActivityForResult(It, 0);
			}
		});
		// Each picker builds a fresh RadioOnClick(0), so the first item is always preselected,
		// whatever the field holds.
		imgPp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				radioOnClick = new RadioOnClick(0);
				radioOnClick.setMenuCaption("\u8f66\u8f86\u54c1\u724c");
				AlertDialog ad= new AlertDialog.Builder(Cl_BaseInfo.this)
			         .setTitle("\u8f66\u8f86\u54c1\u724c\u9009\u62e9").setSingleChoiceItems(AppData.getP_Arr_ClPp(),
			        		 radioOnClick.getIndex(), radioOnClick).create();
				ad.show();
			}
		});
		txtPp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				radioOnClick = new RadioOnClick(0);
				radioOnClick.setMenuCaption("\u8f66\u8f86\u54c1\u724c");
				AlertDialog ad= new AlertDialog.Builder(Cl_BaseInfo.this)
			         .setTitle("\u8f66\u8f86\u54c1\u724c\u9009\u62e9").setSingleChoiceItems(AppData.getP_Arr_ClPp(),
			        		 radioOnClick.getIndex(), radioOnClick).create();
				ad.show();
			}
		});
		imgClLx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				radioOnClick = new RadioOnClick(0);
				radioOnClick.setMenuCaption("\u8f66\u8f86\u7c7b\u578b");
				AlertDialog ad= new AlertDialog.Builder(Cl_BaseInfo.this)
			         .setTitle("\u8f66\u8f86\u7c7b\u578b\u9009\u62e9").setSingleChoiceItems(AppData.getP_Arr_ClLx(),
			        		 radioOnClick.getIndex(), radioOnClick).create();
				ad.show();
			}
		});
		txtClLx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				radioOnClick = new RadioOnClick(0);
				radioOnClick.setMenuCaption("\u8f66\u8f86\u7c7b\u578b");
				AlertDialog ad= new AlertDialog.Builder(Cl_BaseInfo.this)
			         .setTitle("\u8f66\u8f86\u7c7b\u578b\u9009\u62e9").setSingleChoiceItems(AppData.getP_Arr_ClLx(),
			        		 radioOnClick.getIndex(), radioOnClick).create();
				ad.show();
			}
		});
		// AppData is assigned after the listeners are created, but they only read it when clicked,
		// after onCreate has returned.
		B_save=false;
		AppData = (MyApplication)getApplication();
		// Key passed in by the caller; used both to load the record and to address the update.
		strCh=this.getIntent().getStringExtra("strCh"); 
		Pap=findViewById(R.id.Cl_baseInfo_mainA);
		// Full-screen focusable waiting overlay. Save shows it, and it is dismissed by message 1,
		// 2 or 3.
		Vpop = LayoutInflater.from(this).inflate(R.layout.gg_watting, null);
		((TextView)Vpop.findViewById(R.id.Gg_Wat_txtInfo)).setText("\u6b63\u5728\u6570\u636e\u5904\u7406,\u8bf7\u7b49\u5f85...");
		popupwindow = new PopupWindow(Vpop,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new BitmapDrawable()); 
        popupwindow.setAnimationStyle(R.style.animation);
		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Cl_BaseInfo.this.finish();
			}
		});
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank plate, after trimming, is the only check that blocks the save.
				if(txtCph.getText().toString().trim().equals("")){
					Toast.makeText(Cl_BaseInfo.this, "\u8f66\u724c\u53f7\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_LONG).show();
				}
				else{
					// Blank CjSz or XsSz fields become 0 and are written back into the form;
					// non-blank text goes to parseInt untrimmed. Example: plate O'K, speed blank,
					// status 0 gives "clzt=0,userch='O''K',...,xssz=0,YjSz=<IyjSj>,CjSz=<icj>".
					int icj;
					int Ixs;
					if(txtCj.getText().toString().trim().equals("")){
						icj=0;
						txtCj.setText("0");
					}
					else
						icj=Integer.parseInt(txtCj.getText().toString());
					if(txtXs.getText().toString().trim().equals("")){
						txtXs.setText("0");
						Ixs=0;
					}
					else
						Ixs=Integer.parseInt(txtXs.getText().toString());
					//build the update clause; single quotes in text fields are doubled
				        strUp="clzt="+String.valueOf(Idxzt)+",userch='"+txtCph.getText().toString().replace("'", "''")+"',cllx='"+txtClLx.getText().toString().replace("'", "''")+"',clpp='"+
				        	txtPp.getText().toString().replace("'", "''")+"',clmc='"+txtClMc.getText().toString().replace("'", "''")+"',cjh='"+txtCjh.getText().toString().replace("'", "''")+"',fdjh='"+
				        	txtFdjh.getText().toString().replace("'", "''")+"',xssz="+String.valueOf(Ixs)+",YjSz="+String.valueOf(IyjSj)+",CjSz="+String.valueOf(icj);
			        // The overlay stays up until Data_ClEdit answers hd with 2 or 3.
			        popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);
					D_ClEdit=new Data_ClEdit(strCh, strUp,hd,Cl_BaseInfo.this,Lclid);
					D_ClEdit.start();
				}
			}
		});
		// txtYj below opens the same dialog. Choosing an item sets IyjSj through the caption check
		// in RadioOnClick.
		btnSelYj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StrYjName.length>0){
					radioOnClick = new RadioOnClick(0);
					radioOnClick.setMenuCaption("\u8d8a\u754c\u8bbe\u7f6e");
					ad= new AlertDialog.Builder(Cl_BaseInfo.this)
				         .setTitle("\u8d8a\u754c\u540d\u79f0\u9009\u62e9").setSingleChoiceItems(StrYjName,
				        		 radioOnClick.getIndex(), radioOnClick).create();
					ad.show();
				}
				else{
					Toast.makeText(Cl_BaseInfo.this, "\u60a8\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u8d8a\u754c\u533a\u57df!", Toast.LENGTH_LONG).show();
				}
			}
		});
		txtYj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StrYjName.length>0){
					radioOnClick = new RadioOnClick(0);
					radioOnClick.setMenuCaption("\u8d8a\u754c\u8bbe\u7f6e");
					ad= new AlertDialog.Builder(Cl_BaseInfo.this)
				         .setTitle("\u8d8a\u754c\u540d\u79f0\u9009\u62e9").setSingleChoiceItems(StrYjName,
				        		 radioOnClick.getIndex(), radioOnClick).create();
					ad.show();
				}
				else{
					Toast.makeText(Cl_BaseInfo.this, "\u60a8\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u8d8a\u754c\u533a\u57df!", Toast.LENGTH_LONG).show();
				}
			}
		});
		// On confirm, opens My_ZfFs_Sel with request 1. It passes D_Cl.getLclid() directly, with
		// no int cast as the other intents use.
		lblUpGjCc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ad = new AlertDialog.Builder(Cl_BaseInfo.this)
		        .setTitle("\u8f68\u8ff9\u5b58\u50a8\u5347\u7ea7")
		        .setMessage("\u60a8\u786e\u5b9a\u8981\u5bf9\u5f53\u524d\u7684\u76d1\u63a7\u5bf9\u8c61:"+txtCph.getText().toString()+"\u8fdb\u884c\u8f68\u8ff9\u5b58\u50a8\u5347\u7ea7\u5417?\u5347\u7ea7\u540e,\u60a8\u5c06\u53ef\u4ee5\u83b7\u5f97\u66f4\u957f\u4e45\u7684\u8f68\u8ff9\u5b58\u50a8\u6570\u636e,\u53ef\u4ee5\u67e5\u9605\u66f4\u4e45\u8fdc\u7684\u76d1\u63a7\u5bf9\u8c61\u5386\u53f2\u8f68\u8ff9!")
		        .setPositiveButton("\u5347\u7ea7",new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog,int which){
		        		//open the payment selection for the track storage upgrade
		        		Intent It=new Intent();
		        		It.putExtra("clid",D_Cl.getLclid());
		        		It.putExtra("lx",0);
		        		It.putExtra("xIndex",1);
		        		It.setClass(Cl_BaseInfo.this, My_ZfFs_Sel.class);
		        		startActivityForResult(It, 1);
		        	}
		        })
		        .setNeutralButton("\u53d6\u6d88", null)
		        .create();
				 ad.show();
			}
		});
		// Opens Cl_BaseInfo_SbGh with the id, the current plate text and the loaded device number.
		// A result of 1 or 299 only reloads photos, not txtSbBm.
		btnSbBm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("id", (int)Lclid);
				It.putExtra("cph", txtCph.getText().toString());
				It.putExtra("sbh", strSbBh);
				It.setClass(Cl_BaseInfo.this, Cl_BaseInfo_SbGh.class);
				startActivityForResult(It, 0);
			}
		});
		// Only sets Idxzt and the label; nothing is sent until Save.
		imgClZt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				radioOnClick = new RadioOnClick(0);
				radioOnClick.setMenuCaption("\u5bf9\u8c61\u72b6\u6001");
				ad = new AlertDialog.Builder(Cl_BaseInfo.this)
		        .setTitle("\u8f66\u8f86\u72b6\u6001\u9009\u62e9").setSingleChoiceItems(strZt,
		        		radioOnClick.getIndex(), radioOnClick).create();
				 ad.show();
			}
		});
		txtClZt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				radioOnClick = new RadioOnClick(0);
				radioOnClick.setMenuCaption("\u5bf9\u8c61\u72b6\u6001");
				ad = new AlertDialog.Builder(Cl_BaseInfo.this)
		        .setTitle("\u8f66\u8f86\u72b6\u6001\u9009\u62e9").setSingleChoiceItems(strZt,
		        		radioOnClick.getIndex(), radioOnClick).create();
				 ad.show();
			}
		});
		//view vehicle photos
		Gv.setOnItemClickListener(new OnItemClickListener() {
			// Rebuilds the viewer lists from D_zp's raw entries. The loop runs to ArrZp.size(),
			// which equals D_zp's list size because case 5 and the delete path keep the two
			// aligned. Field 0 gives both the viewer URL and the name, and field 3 gives the note
			// only when an entry has exactly four fields.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ArrayList<String> Lst=new ArrayList<String>();
				ArrayList<String>  LstMc=new ArrayList<String>();
				ArrayList<String> Arr_Bz=new ArrayList<String>();
				for(int i=0;i<ArrZp.size();i++){
					String[] str=D_zp.getArrClZp().get(i).split(",");
					Lst.add("http://photos.example:8803/"+str[0]);
					LstMc.add(str[0]);
					if(str.length==4)
						Arr_Bz.add(str[3]);
					else
						Arr_Bz.add("");
				}
				// The tapped position is passed both as the start page and as "ipos".
				imageBrower(position,Lst,position,LstMc,Arr_Bz);
			}
		});
		//view document photos
		GvZj.setOnItemClickListener(new OnItemClickListener() {
			// Same as the vehicle grid, but reads D_zjzp and ArrZpZj.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ArrayList<String> Lst=new ArrayList<String>();
				ArrayList<String>  LstMc=new ArrayList<String>();
				ArrayList<String> Arr_Bz=new ArrayList<String>();
				for(int i=0;i<ArrZpZj.size();i++){
					String[] str=D_zjzp.getArrClZp().get(i).split(",");
					Lst.add("http://photos.example:8803/"+str[0]);
					LstMc.add(str[0]);
					if(str.length==4)
						Arr_Bz.add(str[3]);
					else
						Arr_Bz.add("");
				}
				imageBrower(position,Lst,position,LstMc,Arr_Bz);
			}
		});
		//load the vehicle information
		D_Cl=new Data_ClInfo(Cl_BaseInfo.this, AppData.getP_MyInfo().get(0).getIUserId(), strCh, hd, 1);
		D_Cl.start();
	}
	/**
	 * On Lollipop and later, lays the content out under a transparent status bar. On KitKat, sets
	 * the translucent-status flag instead. Older versions are left unchanged.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi") 
	protected void setStatusBarFullTransparent() {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = Cl_BaseInfo.this.getWindow();
	    			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 
	                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	    			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    			window.setStatusBarColor(Color.TRANSPARENT);
	        }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
	        		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        }
	}
	//open the photo viewer
		protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
			Intent intent = new Intent(Cl_BaseInfo.this, ImagePagerActivity.class);
			intent.putExtra("ipos", ip);
			intent.putExtra("iopt", 1);
			intent.putExtra("image_urls", urls2);
			intent.putExtra("image_index", position);
			intent.putExtra("urldz", urlsDz);
			intent.putExtra("ilx", 5);
			intent.putExtra("urlsm", urlsSm);
			startActivityForResult(intent,0);
		}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		//photos changed: reload both photo lists
		if(resultCode==1||resultCode==299){
			D_zp=new Data_ClZp(Cl_BaseInfo.this,(int)Lclid,0,hd,5);
			D_zp.start();
			D_zjzp=new Data_ClZp(Cl_BaseInfo.this,(int)Lclid,1,hd,6);
			D_zjzp.start();
		}
	}
	/**
	 * Created as a field on the main thread, so every message from the background loaders is
	 * handled on the UI thread and may touch views.
	 */
	private Handler hd=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			   case 1: //vehicle information loaded
				   txtCph.setText(strCh);
				   txtClMc.setText(D_Cl.getStrClMc());
				   txtClLx.setText(D_Cl.getStrClLx());
				   txtPp.setText(D_Cl.getStrClPp());
				   txtCjh.setText(D_Cl.getStrCjh());
				   txtFdjh.setText(D_Cl.getStrFdjh());
				   txtXs.setText(D_Cl.getStrXzSd());
				   // A non-empty date keeps only the part before the first space, with slashes
				   // turned into dashes. Example: "Y/M/D hh:mm" becomes "Y-M-D".
				   if(D_Cl.getStrFwQsRq().equals(""))
					   txtFwQs.setText(D_Cl.getStrFwQsRq());  //service start date
				   else{
					   String[] strA=D_Cl.getStrFwQsRq().split(" ");
					   txtFwQs.setText(strA[0].replace("/", "-"));
				   }
				   if(D_Cl.getStrFwJsRq().equals(""))
					   txtFwJs.setText(D_Cl.getStrFwJsRq()); //service end date
				   else{
					   String[] strA=D_Cl.getStrFwJsRq().split(" ");
					   txtFwJs.setText(strA[0].replace("/", "-"));
				   }
				   // Shows the count from getIgjCc followed by a fixed unit suffix.
				   txtGjCc.setText(String.valueOf(D_Cl.getIgjCc())+" \u4e2a\u6708");
				   txtCj.setText(D_Cl.getStrCjSz());
				   // The stored alarm id is parsed here. txtYj shows the placeholder until case 4
				   // finds a matching name.
				   IyjSj=Integer.parseInt(D_Cl.getStrYjSz());
				   txtYj.setText("\u65e0");
				   // Lclid must be set before the photo loaders below, which take it as their id.
				   Lclid=D_Cl.getLclid();
				   strSbBh=D_Cl.getstrSbBh();
				   txtSbBm.setText(strSbBh);
				   Idxzt=D_Cl.getIclzt();
				   if(Idxzt==-1)
					   txtClZt.setText("\u6ce8\u9500");
				   else
					   txtClZt.setText("\u6b63\u5e38");
				   //load the boundary alarm settings
				   D_GetYjInfo=new Data_GetYjInfo(Cl_BaseInfo.this,AppData.getP_MyInfo().get(0).getIUserId(),
						"and userid="+AppData.getP_MyInfo().get(0).getIUserId(),hd,4);
				   D_GetYjInfo.start();
				   popupwindow.dismiss();
				   //vehicle photos
				   D_zp=new Data_ClZp(Cl_BaseInfo.this,(int)Lclid,0,hd,5);
				   D_zp.start();
				   //document photos
				   D_zjzp=new Data_ClZp(Cl_BaseInfo.this,(int)Lclid,1,hd,6);
				   D_zjzp.start();
			   break;
			   case 2: //save succeeded
				   Toast.makeText(Cl_BaseInfo.this, "\u6570\u636e\u4fee\u6539\u5b8c\u6210!", Toast.LENGTH_LONG).show();
				   popupwindow.dismiss();
				   // Result 301 tells the caller the record changed.
				   Cl_BaseInfo.this.setResult(301);
				   Cl_BaseInfo.this.finish();
			   break;
			   case 3: //save failed
				   Toast.makeText(Cl_BaseInfo.this, "\u6570\u636e\u4fee\u6539\u5931\u8d25,\u8bf7\u91cd\u65b0\u4fee\u6539!", Toast.LENGTH_LONG).show();
				   popupwindow.dismiss();
           break;
		   case 4: //boundary alarm settings loaded
			// Labels the current IyjSj by finding it in IYjId. With no match, the placeholder set
			// in case 1 stays.
			if(D_GetYjInfo.getIYjCount()>0){	
				StrYjName=new String[D_GetYjInfo.getIYjCount()];
				IYjId=new int[D_GetYjInfo.getIYjCount()];
				StrYjName=D_GetYjInfo.getStrYjName();
				IYjId=D_GetYjInfo.getIYjId();
				for(int i=0;i<IYjId.length;i++){
					if(IYjId[i]==IyjSj){
						txtYj.setText(StrYjName[i]);
						break;
					}
				}
		  }
			else
				txtYj.setText("\u65e0");
		  break;
		  case 5: //show vehicle photos
			  // Both lists are cleared first, so a reload replaces the grid contents instead of
			  // adding to them.
			  ArrZp.clear();
			  ArrZp_Id.clear();
			  if(D_zp!=null){
				  if(D_zp.getArrClZp().size()>0){
					Gv.setVisibility(View.VISIBLE);  
				    for(int i=0;i<D_zp.getArrClZp().size();i++){
					  // Entries are comma separated: field 1 gives the thumbnail URL and field 2
					  // the id. Example: "a,b,12" shows the thumbnail for "b" and records id 12.
					  String[] str=D_zp.getArrClZp().get(i).split(",");
					  ArrZp.add("http://photos.example:8803/"+str[1]);
					  ArrZp_Id.add(str[2]);
				    }
					// The adapter gets hd and code 7, and case 7 reads arg1 as a position in this
					// list.
					AdpZp=new Fx_AdpGridList_A(Cl_BaseInfo.this,ArrZp,7,hd);
				    Gv.setAdapter(AdpZp);
				    AdpZp.notifyDataSetChanged();
				  }
				  else
					Gv.setVisibility(View.GONE);
			  }
		  break;
		  case 6: //show document photos
			  ArrZpZj.clear();
			  ArrZpZj_Id.clear();
			  if(D_zjzp!=null){
				  if(D_zjzp.getArrClZp().size()>0){
					  GvZj.setVisibility(View.VISIBLE);  
					  for(int i=0;i<D_zjzp.getArrClZp().size();i++){
						  String[] strN=D_zjzp.getArrClZp().get(i).split(",");
						  ArrZpZj.add("http://photos.example:8803/"+strN[1]);
						  ArrZpZj_Id.add(strN[2]);
					  }
					  // Code 8 routes this grid's delete requests to case 8.
					  AdpZjZp=new Fx_AdpGridList_A(Cl_BaseInfo.this,ArrZpZj,8,hd);
					  GvZj.setAdapter(AdpZjZp);
					  AdpZjZp.notifyDataSetChanged();
				  }
				  else
					  GvZj.setVisibility(View.GONE);
			  }
		  break;
		  case 7: //delete a vehicle photo
			    // arg1 is the index into ArrZp_Id, the same index as the grid position.
			    Ipos=msg.arg1;
			  	Id=Integer.valueOf(ArrZp_Id.get(Ipos));
	   			ad = new AlertDialog.Builder(Cl_BaseInfo.this)
	   			.setTitle("\u7167\u7247\u5220\u9664")
	   			.setMessage("\u662f\u5426\u786e\u5b9a\u5220\u9664\u5f53\u524d\u6240\u9009\u62e9\u7684\u7167\u7247?")
	   			.setPositiveButton("\u53d6\u6d88", null)
	   			.setNegativeButton("\u5220\u9664", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts the server delete by clzpid and, without waiting for a reply,
						// removes the same index from ArrZp, ArrZp_Id and D_zp's entries so the
						// three stay aligned for the viewer loop.
						D_del=new Data_GgDel("clzpid="+String.valueOf(Id),"User_Info_MyCar_Zp",hd,0,0);
						D_del.start();
						ArrZp.remove(Ipos);
						ArrZp_Id.remove(Ipos);
						D_zp.getArrClZp().remove(Ipos);
						AdpZp.notifyDataSetChanged();
					}
	   		    }).create();
	   			ad.show();
		  break;
		  case 8: //delete a document photo
		    Ipos=msg.arg1;
		  	// Same as case 7, but for the document list and D_zjzp.
		  	Id=Integer.valueOf(ArrZpZj_Id.get(Ipos));
				ad = new AlertDialog.Builder(Cl_BaseInfo.this)
				.setTitle("\u7167\u7247\u5220\u9664")
				.setMessage("\u662f\u5426\u786e\u5b9a\u5220\u9664\u5f53\u524d\u6240\u9009\u62e9\u7684\u7167\u7247?")
				.setPositiveButton("\u53d6\u6d88", null)
				.setNegativeButton("\u5220\u9664", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					D_del=new Data_GgDel("clzpid="+String.valueOf(Id),"User_Info_MyCar_Zp",hd,0,0);
					D_del.start();
					ArrZpZj.remove(Ipos);
					ArrZpZj_Id.remove(Ipos);
					D_zjzp.getArrClZp().remove(Ipos);
					AdpZjZp.notifyDataSetChanged();
				}
			}).create();
			ad.show();
	  break;
		  // Resets the alarm label to the placeholder when what=99 arrives.
		  case 99:
			  txtYj.setText("\u65e0");
		  break;
			default:
		  break;
			}
		};
	};
	@Override
	protected void onDestroy() {
		hd.removeCallbacks(thRead);
		if(B_save)  hd.removeCallbacks(thSave); 
		super.onDestroy();
	}
	 /**
	  * Shared listener for every single-choice dialog. The caption set before show() decides which
	  * field onClick updates, and index remembers the chosen item.
	  */
	 class RadioOnClick implements DialogInterface.OnClickListener{
			
			private int index; 
			private String strCaption; //which selection dialog is open
			
			public RadioOnClick(int index){
				this.index = index; 
			}
			public void setIndex(int index){
				this.index = index; 
			}
			public int getIndex(){  
				return index; 
			}
			public void setMenuCaption(String MenuCaption){  
				this.strCaption=MenuCaption; 
			}
			public String getMenuCaption(){  
				return strCaption; 
			}
			/**
			 * For a single-choice list, whichButton is the tapped item's index. Example: with the
			 * alarm caption and index 2, IyjSj becomes IYjId[2] and txtYj shows StrYjName[2].
			 */
			public void onClick(DialogInterface dialog, int whichButton){ 
				setIndex(whichButton); 
				 if(strCaption.equals("\u8d8a\u754c\u8bbe\u7f6e")){
					 IyjSj=IYjId[index];
					 txtYj.setText(StrYjName[index]);
				 }
				 if(strCaption.equals("\u5bf9\u8c61\u72b6\u6001")){
					 // Only a match with strZt[0] gives 0; any other choice sets -1.
					 if(strZt[index].equals("\u6b63\u5e38")){
						 Idxzt=0;
						 txtClZt.setText("\u6b63\u5e38");
					 }
					 else{
						 Idxzt=-1;
						 txtClZt.setText("\u505c\u7528");
					 }
				 }
				 if(strCaption.equals("\u8f66\u8f86\u54c1\u724c"))
					 txtPp.setText(AppData.getP_Arr_ClPp()[index]);
				 if(strCaption.equals("\u8f66\u8f86\u7c7b\u578b"))
					 txtClLx.setText(AppData.getP_Arr_ClLx()[index]);
				 // Dismissing here closes the dialog on the first tap, since the dialogs have no
				 // OK button.
				 dialog.dismiss(); 
			}
		};

}
