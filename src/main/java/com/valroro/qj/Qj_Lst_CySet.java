/*
 * Shows the user's distress contacts and lets them remove a contact or add more through
 * Qj_Lst_CySel. It can also send a distress alert of a chosen type with the user's position, call
 * 110, or open the history screen Qj_Lst. Data_QjLst_CySet loads the contact rows and their user
 * ids together and posts what=1. The adapter posts what=2 with a row index, and a sent alert posts
 * what=10. ItemData and Arr stay index-aligned so that deletions keep them in step. Child screens
 * return 11 to trigger a reload, or a result that this screen passes up to its caller.
 */
package com.valroro.qj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Config;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Qj_Lst_CySet   extends Activity {
	
	public MyApplication AppData ;				//全局变量（公共用到的）
	private ImageView imgFh,imgAdd;
	private  TextView lblTitle;
	private RefreshListView listview;
	private ImageView Img110,ImgHis,ImgHy;
	/**
	 * Index into Config.P_Qj_Nr of the chosen alert type; updated by the single-choice list.
	 */
	private int TdJkView_tmp;
	private  AlertDialog ad;
	private  int Ipos,Iqjid;
	private Adp_QjCy_LstSet Adp;
	private  Data_QjLst_CySet D_Lst;
	private  Data_Qj_Add D_QjAdd;
	//===================================================
	private ArrayList<Item_QjInfo_Cy>ItemData=new ArrayList<Item_QjInfo_Cy>();
	private  int Icount=0;
	/**
	 * The user ids of the contacts, in the same order as ItemData; handed to the selection screen
	 * so it can mark existing contacts.
	 */
	private  ArrayList<String> Arr = new ArrayList<String>();
	//--------------------------------------------
	private  Handler hd=new Handler(){
		public void handleMessage(Message msg){

			switch(msg.what){
			case 1:    //加载救援信息-成员
				// Both lists come from the same load, so index i of each describes the same
				// contact.
				ItemData=D_Lst.getXlInfo();
				Arr=D_Lst.getArrUid();
				Adp=new Adp_QjCy_LstSet(ItemData, Qj_Lst_CySet.this, hd);
				listview.setAdapter(Adp);
				break;
			case 2:   //删除

				// Ipos is a field, and the confirm listener reads it only when pressed, so it
				// deletes the row from the latest what=2 message.
				Ipos=msg.arg1;
				ad=new AlertDialog.Builder(Qj_Lst_CySet.this)
						.setTitle("询问")// 设置对话框标题
						.setMessage("您确定要删除此求救人员吗?")// 设置显示的内容
						.setPositiveButton("取消", null)// 添加取消按钮
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {// 添加确定按钮
							@Override
							public void onClick(DialogInterface dialog, int which) {// 确定按钮的响应事件
								// Deletes the server row by its id; Ipos is passed along too.
								Data_GgDel D_del=new Data_GgDel("id="+String.valueOf(ItemData.get(Ipos).getIid()),"User_Qj_Hy",hd,0,Ipos);
								D_del.start();
								// The row is removed locally without waiting for the delete.
								// Removing the same index from both lists keeps them aligned; e.g.
								// deleting row 1 of 3 leaves two entries in each.
								ItemData.remove(Ipos);
								Arr.remove(Ipos);
								Adp.notifyDataSetChanged();
								//-------------
							}
						}).create();// 创建
				ad.show();// 显示
				break;
			// Posted by Data_Qj_Add once the alert is sent; result 170 goes to the caller and the
			// screen closes.
			case 10:      //求救
				Toast.makeText(Qj_Lst_CySet.this, "求救信息已发出!", Toast.LENGTH_LONG).show();
				setResult(170);
				finish();
				break;
			case 99:
				Toast.makeText(Qj_Lst_CySet.this, "由于网络问题,数据加载失败!", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qj_lst_cy);
		Intent it=getIntent();//接收intent
		AppData = (MyApplication) getApplication();   //得到全局变量
		setStatusBarFullTransparent();
		//--------------------------------------------------------
		// 返回
		this.imgFh=(ImageView)findViewById(R.id.Qj_LstCy_ImgFh);
		this.listview=(RefreshListView)findViewById(R.id.Qj_LstCy_Lv);
		this.imgAdd=(ImageView)findViewById(R.id.Qj_LstCy_imgAdd);
		this.Img110=(ImageView)findViewById(R.id.Qj_LstCy_Img110);
		this.ImgHy=(ImageView)findViewById(R.id.Qj_LstCy_imgHy);
		this.ImgHis=(ImageView)findViewById(R.id.Qj_LstCy_imgHis);
		this.lblTitle=(TextView) this.findViewById(R.id.Qj_LstCy_txtTitle);
		lblTitle.setText("遇险求救");

//		//=================
        this.Img110.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad=new AlertDialog.Builder(Qj_Lst_CySet.this)
                        .setTitle("报警询问")// 设置对话框标题
                        .setMessage("是否拨打报警电话110进行求救?")// 设置显示的内容
                        .setPositiveButton("取消", null)// 添加取消按钮
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {// 添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {// 确定按钮的响应事件
                                try {
                                    // ACTION_CALL dials without asking; if the call cannot be
                                    // started, the catch shows a message asking for phone
                                    // permission.
                                    Intent intent = new Intent(Intent.ACTION_CALL);     //打电话, 需要电话权限
                                    intent.setData(Uri.parse("tel:110"));
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                    Toast.makeText(Qj_Lst_CySet.this, "请开启安卓系统设置里面，开启安行宝App的电话权限!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }).create();// 创建
                ad.show();// 显示
            }
        });
		//求救
		this.ImgHy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //==============
                TdJkView_tmp = 0;
                ad = new AlertDialog.Builder(Qj_Lst_CySet.this) //创建一个建造器
                        .setTitle("求救类型选择")// 设置对话框标题
                        .setSingleChoiceItems(Config.P_Qj_Nr, // 设置单选项
                                0, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TdJkView_tmp = which;
                                    }
                                })
                        .setPositiveButton("取消", null)
                        .setNegativeButton("立刻求救", new DialogInterface.OnClickListener() {// 添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {// 确定按钮的响应事件
                            //-------------------
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String strStartTime = tempDate.format(curDate);
                             //求救
							D_QjAdd=new Data_Qj_Add(AppData.getP_MyInfo().get(0).getIUserId(),1,Config.P_Qj_Nr[TdJkView_tmp],
									 AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy(),
									hd,10);
							D_QjAdd.start();
                            //------------------
                            ad.dismiss();// 关闭alertDialog
                        }
                    })
                    .create();// 创建对话框
                ad.show();// 显示对话框
                //-----------------
            }
        });

		//历史
		this.ImgHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent();
                // The history screen's result is handled in onActivityResult; it can pass a result
                // through this screen.
                it.setClass(Qj_Lst_CySet.this, Qj_Lst.class);
                startActivityForResult(it,0);
            }
        });

		//--------------------------------------------------------
		this.imgFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//添加
		this.imgAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it=new Intent();
				// Current ids let the selection screen mark existing contacts and count them
				// toward its limit of five.
				it.putStringArrayListExtra("arruid",Arr);
				it.setClass(Qj_Lst_CySet.this, Qj_Lst_CySel.class);
				startActivityForResult(it,0);
			}
		});
		//-------------------------------------------------------------------

		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				// 加载更多
				listview. hideFooterView();
				listview.hideHeaderView();
			}

			@Override
			public void onDownPullRefresh() {
				// 下拉刷新
				listview. hideFooterView();
				listview.hideHeaderView();
			}


		});
		//--------------------------------
		D_Lst=new Data_QjLst_CySet(AppData.getP_MyInfo().get(0).getIUserId(),hd,1);
		D_Lst.start();

	}
//次页面退出后返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Qj_Lst_CySel returns 11 from both its back arrow and the back key. The request code is
		// not checked, so any child returning 11 reloads the list.
		if(resultCode==11){
			D_Lst=new Data_QjLst_CySet(AppData.getP_MyInfo().get(0).getIUserId(),hd,1);
			D_Lst.start();
		}
		if(resultCode==0Xa7){//Qj_Lst's call track goes on to the map
			// The child's data intent is passed up unchanged, and this screen closes so the result
			// reaches its own caller.
			setResult(0Xa7, data);
			finish();
		}
	}





	/**
	 * Same status-bar handling as the selection screen: a transparent bar on API 21 and above, a
	 * translucent bar on API 19–20, and nothing below that.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}


}
