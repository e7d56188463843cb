/*
 * Activity for editing one tracked object's record, looked up by the name passed in the "strCh"
 * extra. onCreate wires the views and starts a Data_ClInfo load, and every background worker
 * reports back through the Handler hd by message code. Code 1 fills the form and then starts the
 * boundary-list load (code 4) and the two photo-list loads (codes 5 and 6). Save builds an update
 * string from the form, shows a full-screen waiting popup and starts Data_ClEdit; code 2 ends the
 * screen with result 301 and code 3 keeps it open. Photo deletes (codes 7 and 8) drop the entry
 * locally and start a Data_GgDel.
 */
package com.valroro.mycar;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.valroro.pub.Data_GgPdOnly;
import com.valroro.pub.ImagePagerActivity;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Cl_BaseInfoJr extends Activity {
	private EditText txtCph;
	private EditText txtPp;
	private EditText txtFwQs;
	private EditText txtFwJs;
	private EditText txtCj;
	private EditText txtYj;
	private ImageView btnFh;
	private TextView btnSave;
	private ImageView btnSelYj;
	private PopupWindow popupwindow;
	private Thread thRead;
	private RadioOnClick radioOnClick;
	private AlertDialog ad;
	private Data_GetYjInfo D_GetYjInfo;
	/**
	 * Device number from the loaded record; it is passed on to Cl_BaseInfo_SbGh and shown in
	 * txtSbBm.
	 */
	private String strSbBh="";
	/**
	 * Boundary names and IDs at the same index, filled by handler code 4; while still empty, the
	 * boundary button only shows a toast.
	 */
	private String[] StrYjName = new String[0];
	private int[] IYjId = new int[0];
	/**
	 * Boundary ID currently chosen, written to YjSz on save; it is seeded from the loaded record
	 * and changed by the boundary dialog.
	 */
	private int IyjSj=0;
	private Thread thSave;
	private Data_ClEdit D_ClEdit;
	private Data_ClInfo D_Cl;
	private Data_GgPdOnly D_NcPd;
	public MyApplication AppData;
	/**
	 * strUp holds the update assignments handed to Data_ClEdit; strCh is the name this screen was
	 * opened for.
	 */
	private String strUp, strCh;
	private boolean B_save;
	
	private EditText txtSbBm;
	private ImageView btnSbBm;
	
	private long Lclid;//对象ID
	
	private EditText txtClZt;
	private ImageView imgClZt;
	
	private View Pap, Vpop;
	
	private ImageView imgSelZp;
	private ImageView imgZjZp;
	private Fx_GridView Gv;
	private Fx_GridView GvZj;
	private Fx_AdpGridList_A AdpZp;
	private Fx_AdpGridList_A AdpZjZp;
	/**
	 * Thumbnail addresses and photo IDs kept at the same index, so a grid position also indexes
	 * the ID list.
	 */
	private ArrayList<String> ArrZp = new ArrayList<String>();
	private ArrayList<String> ArrZp_Id = new ArrayList<String>();
	private ArrayList<String> ArrZpZj = new ArrayList<String>();
	private ArrayList<String> ArrZpZj_Id = new ArrayList<String>();
	private Data_ClZp D_zp;
    private Data_ClZp D_zjzp;
	
	private Data_GgDel D_del;
	/**
	 * Photo ID and grid position saved when a delete is requested; the confirm listener reads
	 * these fields later, at click time.
	 */
	private int Id, Ipos;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_baseinfo_jr);
		txtCph= (EditText) findViewById(R.id.cl_baseinfoJr_txtCph);
		txtPp=   (EditText) findViewById(R.id.cl_baseinfoJr_txtPp);
		txtFwQs= (EditText) findViewById(R.id.cl_baseinfoJr_txtFwQs);
		txtFwJs= (EditText) findViewById(R.id.cl_baseinfoJr_txtFwJs);
	    txtCj= (EditText) findViewById(R.id.cl_baseinfoJr_txtCjSz);
	    txtYj= (EditText) findViewById(R.id.cl_baseinfoJr_txtYjSz);
	    btnFh= (ImageView) findViewById(R.id.Cl_baseInfoJr_ImgIco);
	    btnSave= (TextView) findViewById(R.id.Cl_baseInfoJr_ImgSave);
	    btnSelYj= (ImageView) findViewById(R.id.cl_baseinfoJr_imgYjSz);
	    txtSbBm= (EditText) findViewById(R.id.cl_baseinfoJr_txtSbBh);
	    txtBjDl= (EditText) findViewById(R.id.cl_baseinfoJr_txtDlSz);
        btnSbBm= (ImageView) findViewById(R.id.cl_baseinfoJr_imgSbBh);
        txtClZt= (EditText) findViewById(R.id.cl_baseinfoJr_txtZt);
        imgClZt= (ImageView) findViewById(R.id.cl_baseinfoJr_imgZt);
        B_save=false;
	    AppData=(MyApplication)getApplication();
	    setStatusBarFullTransparent();//沉浸式处理
	    
	    strCh=getIntent().getStringExtra("strCh");
	    
		Pap= findViewById(R.id.Cl_baseInfoJr_mainA);
		// Waiting view shown in popupwindow over Pap while a save runs.
		Vpop = LayoutInflater.from(this).inflate(R.layout.gg_watting, null);
		((TextView) Vpop.findViewById(R.id.Gg_Wat_txtInfo)).setText("正在数据处理,请等待...");
		
		 imgSelZp= (ImageView) findViewById(R.id.cl_baseinfoJr_imgZp);
		 imgZjZp= (ImageView) findViewById(R.id.cl_baseinfoJr_imgZjZp);
	     Gv = (Fx_GridView) findViewById(R.id.cl_baseinfoJr_Gv);  
		 GvZj = (Fx_GridView) findViewById(R.id.cl_baseinfoJr_GvZj);
		 
		 //添加车辆正面照片
		 imgSelZp.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 Intent It=new Intent();
				 // Both photo buttons open Cl_PicAdd with the same request code and differ only in
				 // "zplx", 0 or 1; any result of 1 or 299 reloads both lists in onActivityResult.
				 It.putExtra("clid", (int) Lclid);
				 It.putExtra("zplx", 0);//添加车辆照片
				 It.setClass(Cl_BaseInfoJr.this, Cl_PicAdd.class);
				 startActivityForResult(It,0);
			    }
		        });
		 //添加证件照片
		 imgZjZp.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 Intent It=new Intent();
				 It.putExtra("clid", (int) Lclid);
				 It.putExtra("zplx", 1);//添加证件照片
				 It.setClass(Cl_BaseInfoJr.this, Cl_PicAdd.class);
				 startActivityForResult(It,0);
			    }
		        });
	
		popupwindow = new PopupWindow(Vpop,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 设置属性
		popupwindow.setFocusable(true);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setAnimationStyle(R.style.animation);
	    
	    btnFh.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// If the name is unchanged or never loaded, close with no result; otherwise return
			// "old,new,3" with result code 1, e.g. old "A1" and new "B2" give "A1,B2,3".
			if(StrOldNc==null||StrOldNc.equals(txtCph.getText().toString())){
			finish();
			}else{
			    Intent intent = new Intent();
		        String StrU=StrOldNc+","+txtCph.getText().toString()+",3";
		        intent.putExtra("return", StrU);
		        setResult(1, intent);
				finish();
			}
			}
		});
	    
	    btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name field is the only required one.
				if(txtCph.getText().toString().equals("")){
					Toast.makeText(Cl_BaseInfoJr.this, "人员名称不能为空!", Toast.LENGTH_LONG).show();
				}else{
				    int icj=0;
			        // Empty numeric fields count as 0; any other text is passed to
			        // Integer.parseInt and must be a plain integer.
			        if(txtCj.getText().toString().equals("")){
			        	icj=0;
			        }else{
			            icj=Integer.parseInt(txtCj.getText().toString());	
			        }
			        int idl=0;
			        if(txtBjDl.getText().toString().equals("")){
			        	idl=0;
			        }else{
			        	idl=Integer.parseInt(txtBjDl.getText().toString());
			        }
			       
                    // 单引号转义，防止拼接SQL时被注入
                    strUp="clzt="+String.valueOf(Idxzt)+",clpp='"+txtPp.getText().toString().replace("'", "''")+"',userch='"+txtCph.getText().toString().replace("'", "''")+
                      "',YjSz="+String.valueOf(IyjSj)+",CjSz="+String.valueOf(icj)+",bjdl="+String.valueOf(idl);
                    // The popup stays up until the handler receives code 2 or 3.
                    popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);
                    // The update is keyed by the record ID Lclid, which is only set once handler
                    // code 1 has run.
                    D_ClEdit=new  Data_ClEdit(strCh,strUp,hd,Cl_BaseInfoJr.this,Lclid);
				    D_ClEdit.start();	
				}
			}
		});
	    
	    //越界选择
	    btnSelYj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StrYjName.length>0){
					// A new listener each time, so the dialog always opens with the first entry
					// checked, not the current one.
					radioOnClick = new RadioOnClick(0);  
					radioOnClick.setMenuCaption("越界设置");
		         	ad = new AlertDialog.Builder(Cl_BaseInfoJr.this)    
			                .setTitle("越界名称选择")     
			                .setSingleChoiceItems(StrYjName, radioOnClick.getIndex(), radioOnClick)     
			                .create();    
			      ad.show(); 
			    }else{
			     Toast.makeText(Cl_BaseInfoJr.this, "您还没有加入成员!", Toast.LENGTH_LONG).show();
			}
			}
		});
	
	    btnSbBm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("id", (int) Lclid);
				It.putExtra("cph", txtCph.getText().toString());
				It.putExtra("sbh", strSbBh);
				It.setClass(Cl_BaseInfoJr.this, Cl_BaseInfo_SbGh.class);
				startActivityForResult(It,0);
			}
		});
	    
	    imgClZt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status dialog over strZt; the chosen index sets Idxzt to 0 or -1 in
				// RadioOnClick.
				radioOnClick = new RadioOnClick(0);  
				radioOnClick.setMenuCaption("对象状态");
	         	ad = new AlertDialog.Builder(Cl_BaseInfoJr.this)    
		                .setTitle("人员状态选择")     
		                .setSingleChoiceItems(strZt, radioOnClick.getIndex(), radioOnClick)     
		                .create();    
		        ad.show(); 
			}
		});
	    
	    Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ArrayList<String> Lst = new ArrayList<String>();
				ArrayList<String> LstMc = new ArrayList<String>();
				ArrayList<String> Arr_Bz = new ArrayList<String>();// 动态数组
				// The loop runs to ArrZp.size() but reads D_zp's raw list; both have the same
				// length, because handler code 5 builds one from the other and deletes remove from
				// both.
				for (int i = 0; i < ArrZp.size(); i++) {
					// Each raw entry is comma-separated: field 0 is the full image name, field 3,
					// if exactly four fields are present, is its caption; e.g.
					// "a.jpg,t.jpg,17,front" shows a.jpg captioned "front".
					String[] str = D_zp.getArrClZp().get(i).split(",");
					Lst.add("http://photo.example:8803/" + str[0]);
					LstMc.add(str[0]);
					if (str.length == 4) {
						Arr_Bz.add(str[3]);
					} else {
						Arr_Bz.add("");
					}
				}
				imageBrower(position, Lst, position, LstMc, Arr_Bz);
			}
		});
	    
	    GvZj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ArrayList<String> Lst = new ArrayList<String>();
				ArrayList<String> LstMc = new ArrayList<String>();
				ArrayList<String> Arr_Bz = new ArrayList<String>();// 动态数组
				// Same build as the front-photo grid, but over the document-photo list.
				for (int i = 0; i < D_zjzp.getArrClZp().size(); i++) {
					String[] str = D_zjzp.getArrClZp().get(i).split(",");
					Lst.add("http://photo.example:8803/" + str[0]);
					LstMc.add(str[0]);
					if (str.length == 4) {
						Arr_Bz.add(str[3]);
					} else {
						Arr_Bz.add("");
					}
				}
				imageBrower(position, Lst, position, LstMc, Arr_Bz);
			}
		});
	    
        // Loads the record for the current user and name; the handler takes it up as code 1.
        D_Cl=new Data_ClInfo(this,AppData.getP_MyInfo().get(0).getIUserId(),strCh, hd,1);
		D_Cl.start();
	}// 车辆信息初始化
	
	 //图片浏览
	 protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
	   		Intent intent = new Intent(this, ImagePagerActivity.class);
	   		intent.putExtra("ipos", ip);
	   		intent.putExtra("iopt", 1);
	   		intent.putExtra("image_urls", urls2);
	   		intent.putExtra("image_index",position);
	   		intent.putExtra("urldz", urlsDz);
	   		intent.putExtra("ilx",5);	
	   		intent.putExtra("urlsm", urlsSm);
	   		startActivityForResult(intent,0);
	    	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Results 1 and 299 both trigger a fresh load of the two photo lists (codes 5 and 6).
			if(resultCode==1||resultCode==299){
				  D_zp = new Data_ClZp(this,(int)Lclid,0, hd,5);
				   D_zp.start();
				   D_zjzp = new Data_ClZp(this,(int)Lclid,1, hd,6);
				   D_zjzp.start();
			}
	}
	
	private EditText txtBjDl;
	private String[] strZt={"正常","注销"};
	private int Idxzt;
	private String StrOldNc;
	
	@Override
	protected void onDestroy() {
		// Drops any pending posts of these runnables from hd before the activity goes away.
		hd.removeCallbacks(thRead);
		if(B_save){
		hd.removeCallbacks(thSave);
		}
		super.onDestroy();
	}
	
	private Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 车辆信息	
                // The tag keeps the name as loaded, and StrOldNc is what the back button compares
                // with.
                txtCph.setText(strCh);	
                txtCph.setTag(strCh);
                StrOldNc=strCh;
                txtPp.setText(D_Cl.getStrClPp());
                // Non-empty dates keep only the part before the first space, with slashes turned
                // into dashes, e.g. "yyyy/MM/dd HH:mm:ss" becomes "yyyy-MM-dd".
                if(D_Cl.getStrFwQsRq().equals("")){
                	txtFwQs.setText(D_Cl.getStrFwQsRq());
                }else{
                	String[] strA=D_Cl.getStrFwQsRq().split(" ");
                	txtFwQs.setText(strA[0].replace("/", "-"));
                }
                if(D_Cl.getStrFwJsRq().equals("")){
                	txtFwJs.setText(D_Cl.getStrFwJsRq());
                }else{
                	String[] strA=D_Cl.getStrFwJsRq().split(" ");
                	txtFwJs.setText(strA[0].replace("/", "-"));
                }
                txtCj.setText(D_Cl.getStrCjSz());
                // The stored boundary ID must parse as an integer; the field reads "无" until code
                // 4 finds a matching name.
                IyjSj=Integer.parseInt(D_Cl.getStrYjSz());
                txtBjDl.setText(String.valueOf(D_Cl.getIbjDl()));
                txtYj.setText("无");
                Lclid=D_Cl.getLclid();
                strSbBh=D_Cl.getstrSbBh();
                txtSbBm.setText(strSbBh);
                
                // Requests all boundaries of the current user; the reply comes as code 4.
                D_GetYjInfo=new Data_GetYjInfo(Cl_BaseInfoJr.this,AppData.getP_MyInfo().get(0).getIUserId(),
            	  	"and userid="+AppData.getP_MyInfo().get(0).getIUserId(),hd,4);
                  D_GetYjInfo.start();
                   
                  popupwindow.dismiss(); 
                  
                  // Both photo lists can only load here, once Lclid is known; type 0 replies as
                  // code 5 and type 1 as code 6.
                  D_zp = new Data_ClZp(Cl_BaseInfoJr.this,(int)Lclid,0, hd,5);
				  D_zp.start();
				  D_zjzp = new Data_ClZp(Cl_BaseInfoJr.this,(int)Lclid,1, hd,6);
				  D_zjzp.start();
                   
                   // -1 means 注销; any other value shows as 正常.
                   Idxzt=D_Cl.getIclzt();
                   if(Idxzt==-1){
                	   txtClZt.setText("注销");
                   }else{
                	   txtClZt.setText("正常");
                   }
                   break;
			case 2://修改数据完成
				// On success the tag takes the saved name, then the screen closes with result 301.
				txtCph.setTag(txtCph.getText().toString());
				Toast.makeText(Cl_BaseInfoJr.this, "数据修改完成!",Toast.LENGTH_LONG).show();
                setResult(301);   
                popupwindow.dismiss();
                finish();
				break;
			case 3://修改数据失败
				Toast.makeText(Cl_BaseInfoJr.this, "数据修改失败,请重新修改!",Toast.LENGTH_LONG).show();
                popupwindow.dismiss();
				break;
			case 4://越界信息
				 // Replaces the empty arrays with the loaded ones and shows the name whose ID
				 // equals IyjSj; with no match the "无" from code 1 stays.
				 if(D_GetYjInfo.getIYjCount()>0){
				   StrYjName=new String[D_GetYjInfo.getIYjCount()];
				   IYjId=new int[D_GetYjInfo.getIYjCount()];
				   StrYjName= D_GetYjInfo.getStrYjName();				
				   IYjId=D_GetYjInfo.getIYjId();
				   for(int i=0;i<IYjId.length;i++){
					   if(IYjId[i]==IyjSj){
						txtYj.setText(StrYjName[i]);
						break;
					   }
				   }
			   }else{
				 txtYj.setText("无");  
			   }
				break;
			case 5:
				// Rebuilt from scratch on each load so repeated results never duplicate entries.
				ArrZp.clear();
				ArrZp_Id.clear();
				if (D_zp != null) {
							if (D_zp.getArrClZp().size() > 0) {
								Gv.setVisibility(View.VISIBLE);
								// 已上传照片
								for (int i = 0; i < D_zp.getArrClZp().size(); i++) {
									// Field 1 is the thumbnail name and field 2 the photo ID used
									// for deletes.
									String[] strM = D_zp.getArrClZp().get(i).split(",");
									ArrZp.add("http://photo.example:8803/" + strM[1]);
									ArrZp_Id.add(strM[2]);
								}
								// The adapter gets hd and the code 7, which it sends back with the
								// tapped position in arg1 to ask for a delete.
								AdpZp = new Fx_AdpGridList_A(Cl_BaseInfoJr.this, ArrZp, 7,hd);
								Gv.setAdapter(AdpZp);
								AdpZp.notifyDataSetChanged();
							} else {
								Gv.setVisibility(View.GONE);
							}
				}	
				break;
			case 6 :
				ArrZpZj.clear();
				ArrZpZj_Id.clear();
				if (D_zjzp != null) {
							if (D_zjzp.getArrClZp().size() > 0) {
								GvZj.setVisibility(View.VISIBLE);
								// 已上传照片
								for (int i = 0; i < D_zjzp.getArrClZp().size(); i++) {
									String[] strN = D_zjzp.getArrClZp().get(i).split(",");
									ArrZpZj.add("http://photo.example:8803/" + strN[1]);
									ArrZpZj_Id.add(strN[2]);
								}
								// Code 8 routes delete requests from this grid to the
								// document-photo branch.
								AdpZjZp = new Fx_AdpGridList_A(Cl_BaseInfoJr.this, ArrZpZj, 8,hd);
								GvZj.setAdapter(AdpZjZp);
								AdpZjZp.notifyDataSetChanged();
							} else {
								GvZj.setVisibility(View.GONE);
							}
				}
				break;
			case 7:// 正面照片删除
				Ipos = msg.arg1;
				// The ID is looked up before the dialog opens; the "删除" action is set as the
				// dialog's negative button, and the positive button only closes it.
				Id = Integer.valueOf(ArrZp_Id.get(Ipos));
				ad = new AlertDialog.Builder(Cl_BaseInfoJr.this)
						.setTitle("照片删除")
						// 设置对话框标题
						.setMessage("是否确定删除当前所选择的照片?")
						// 设置显示的内容
						.setPositiveButton("取消", null)
						// 设置取消按钮
						.setNegativeButton("删除", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
									// The delete worker starts, and the entry is then removed
									// right away from all three lists at the same index so they
									// stay aligned, without waiting for its reply.
									D_del = new Data_GgDel("clzpid="+ String.valueOf(Id), "User_Info_MyCar_Zp", hd,0,0);
									D_del.start();
									ArrZp.remove(Ipos);
									ArrZp_Id.remove(Ipos);
									D_zp.getArrClZp().remove(Ipos);
									AdpZp.notifyDataSetChanged();
							}
						}).create();// 创建对话框
				ad.show();
				break;	
			case 51:// 对象编辑
				// Runs when D_NcPd reports 0; unlike the save button, this update leaves out clzt
				// and bjdl and keys Data_ClEdit by the current user's ID.
				if (D_NcPd.GetIzt() == 0) {
					int icj=0;
			        if(txtCj.getText().toString().equals("")){
			        	icj=0;
			        }else{
			            icj=Integer.parseInt(txtCj.getText().toString());	
			        }
                    // 单引号转义，防止拼接SQL时被注入
                    strUp="clpp='"+txtPp.getText().toString().replace("'", "''")+"',userch='"+txtCph.getText().toString().replace("'", "''")+
                      "',YjSz="+String.valueOf(IyjSj)+",CjSz="+String.valueOf(icj);
                    popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);
                    D_ClEdit=new  Data_ClEdit(strCh,strUp,hd,Cl_BaseInfoJr.this, AppData.getP_MyInfo().get(0).getIUserId());
				    D_ClEdit.start();	
				} else {
					Toast.makeText(Cl_BaseInfoJr.this, "新设置的昵称重复，请重新修改昵称！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 100:
				Toast.makeText(Cl_BaseInfoJr.this, "更新失败，请重新更新！",
						Toast.LENGTH_LONG).show();
				break;
			case 99:
				txtYj.setText("无");
				break;
			case 8://证件照片删除
				Ipos = msg.arg1;
				// Same flow as code 7, applied to the document-photo lists.
				Id = Integer.valueOf(ArrZpZj_Id.get(Ipos));
				ad = new AlertDialog.Builder(Cl_BaseInfoJr.this)
						.setTitle("照片删除")
						// 设置对话框标题
						.setMessage("是否确定删除当前所选择的照片?")
						// 设置显示的内容
						.setPositiveButton("取消", null)
						// 设置取消按钮
						.setNegativeButton("删除", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
									D_del = new Data_GgDel("clzpid="+ String.valueOf(Id), "User_Info_MyCar_Zp", hd,0,0);
									D_del.start();
									ArrZpZj.remove(Ipos);
									ArrZpZj_Id.remove(Ipos);
									D_zjzp.getArrClZp().remove(Ipos);
									AdpZjZp.notifyDataSetChanged();
							}
						}).create();// 创建对话框
				ad.show();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Shared single-choice listener; the caption set before the dialog opens decides whether the
	 * tapped index picks a boundary or a status.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener {    
		private String strCaption;
	    private int index;    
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
	    	strCaption= MenuCaption;    
	    }    
	    public String getMenuCaption() {    
	        return strCaption;    
	    }  
	    @Override    
	      public void onClick(DialogInterface dialog, int whichButton) {    
	        setIndex(whichButton);    
	        if(strCaption.equals("越界设置")){
	          // The index reaches both arrays, which stay aligned because both come from the same
	          // Data_GetYjInfo reply.
	          IyjSj=IYjId[index];
	          txtYj.setText(StrYjName[index]);
	        }
	        if(strCaption.equals("对象状态")){
	        	// Only "正常" maps to 0; the other entry maps to -1, matching how handler code 1
	        	// reads the loaded status.
	        	if(strZt[index].equals("正常")){
	               Idxzt=0;
	               txtClZt.setText("正常");
	        	}else{
	               Idxzt=-1;
	               txtClZt.setText("注销");
	        	}
		        }
	        // Closes the dialog right after the first tap, so choosing also confirms.
	        dialog.dismiss();     
	    }    
	}
	
	/**
	 * On API 21 and up the layout extends under a transparent status bar; on 19 and 20 only the
	 * translucent flag is set, and earlier versions are left as they are.
	 */
	protected void setStatusBarFullTransparent() {  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0  
			        Window window = getWindow();
			        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			        View decorView = window.getDecorView();  
		// 两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间  
			        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;  
			        decorView.setSystemUiVisibility(option);  
			        // Status-bar color changes only take effect with this flag set and the
			        // translucent flag cleared.
			        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			        window.setStatusBarColor(Color.TRANSPARENT);  
			      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4  
			        //状态栏透明
			        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
			      }
		}
	
}
