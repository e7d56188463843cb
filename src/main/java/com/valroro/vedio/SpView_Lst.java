/*
 * Shows a pull-to-refresh list of videos for the scope given by the xcid and jhid extras. onCreate
 * starts a Data_XcGl_Video loader that reports back through mHandler. Message 1 takes the loader's
 * eight parallel lists and builds an Adp_SpView over them, also passing mHandler and the opt
 * value. Message 17 confirms and deletes one video, message 16 opens its comments, and the other
 * codes show failure toasts.
 */
package com.valroro.vedio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.MyApplication;
import com.valroro.xcgl.Data_XcGl_Video;
import com.valroro.xcgl.XcGl_Pl_Lst;

import java.util.ArrayList;

public class SpView_Lst extends Activity{



	
	private AlertDialog Ad;
	private Data_XcGl_Video  D_video;
	private TextView txtTitle;
	private ImageView btnFh; 
	private ImageView btnAdd;
	public MyApplication AppData; 

	private RefreshListView Lst; 

	private Adp_SpView  Adp ;
	private ArrayAdapter ArrAdp;
	private ArrayAdapter ConAdp;
	
	private TextView lblSl;
	
	private String StrLx;
	
	/**
	 * Ijhid and Ixcid come from the launching intent and default to 0 when absent; they go to the
	 * loader, the adapter and the comment screen.
	 */
	private int Ijhid; 
	
	private int Ixcid;
	
	/**
	 * Itype is read from the "opt" extra and only passed on to the adapter.
	 */
	private int Itype; 
	
	// position of the video selected for deletion
	private int Ipos;
	
	/**
	 * These eight lists are parallel: index i in each describes the same video, so every removal
	 * must hit all of them at the same index or rows get mixed up.
	 */
	private ArrayList<String>  ArrYwLx=new ArrayList<String>();
	
	private ArrayList<String>  ArrYwID=new ArrayList<String>(); 
	 
	private ArrayList<String>  ArrSpDz=new ArrayList<String>();
	private ArrayList<String>  ArrSpSj=new ArrayList<String>();
	private ArrayList<String>  ArrSpZp=new ArrayList<String>();
	private ArrayList<String>  ArrSpSm=new ArrayList<String>();
	private ArrayList<String>  ArrSpDzSl=new ArrayList<String>();
	private ArrayList<String>  ArrPlSl=new ArrayList<String>();
	
	
  
	
	
	
	

	
	
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
 
			case 17:  

				// The position is kept in a field because the dialog's click listener runs later
				// and reads Ipos at that moment.
				Ipos=msg.arg1;  
				// The button roles are swapped: the positive button, labelled cancel, just
				// dismisses, and the negative button, labelled confirm, deletes.
				Ad =new AlertDialog.Builder(SpView_Lst.this).setTitle("询问").setMessage("您确定要删除此视频吗?")
				.setPositiveButton("取消",null)
				.setNegativeButton("确定", new DialogInterface.OnClickListener(){  
				@Override
				public void onClick(DialogInterface dialog, int which) {   
					    // The condition string is built from ArrYwID before the lists are trimmed
					    // below, so it must stay ahead of those removes; the request runs on its
					    // own thread and reports back through mHandler.
					    Data_GgDel   D_Del=new Data_GgDel("XcZpId="+ArrYwID.get(Ipos),"User_XcGl_Zp",SpView_Lst.this.mHandler,0,0);
	                    D_Del.start();
	                    
	                    
	                    // Rows are removed locally at once, without waiting for the delete result.
	                    ArrYwLx.remove(Ipos);
	        			ArrYwID.remove(Ipos);
	        			ArrSpDz.remove(Ipos);
	        			ArrSpSj.remove(Ipos);
	        			ArrSpZp.remove(Ipos); 
	        			ArrSpSm.remove(Ipos);
	        			ArrSpDzSl.remove(Ipos);
	        			ArrPlSl.remove(Ipos);
	        			
	                    // The count label comes from ArrSpDz, so five videos become "视频4个" after
	                    // one delete.
	                    lblSl.setText("视频"+ArrSpDz.size()+"个");
	                    Adp.notifyDataSetChanged();	
				}
	            }).create();
			    Ad.show();	
				break;
				
			case 105: 
				Toast.makeText(SpView_Lst.this, "点赞处理失败!",
						Toast.LENGTH_LONG).show();			
				break;	
					
			case 102:		
				Toast.makeText(SpView_Lst.this, "评论数据添加失败,请重新添加!",
						Toast.LENGTH_LONG).show();			
				break;	
				
			case 16:   
				
				// arg1 is forwarded as the zpid extra alongside xcid and jhid; request code 0 is
				// used.
				Intent Itf = new Intent();
				Itf.putExtra("xcid", Ixcid); 
				Itf.putExtra("jhid", Ijhid); 
			    Itf.putExtra("zpid", msg.arg1);     
				Itf.setClass(SpView_Lst.this, XcGl_Pl_Lst.class);
				startActivityForResult(Itf, 0);
				break;	
				
			case 100:		
				Toast.makeText(SpView_Lst.this, "数据删除失败!",
						Toast.LENGTH_LONG).show();			
				break;	
	
				
			case 99:		
				Toast.makeText(SpView_Lst.this, "数据读取失败!",
						Toast.LENGTH_LONG).show();			
				break;	
				
			
			case 1:  
					 
				
				// These replace the list references with the loader's lists, so this case must
				// only run once loading has finished.
				ArrYwLx=D_video.GetArrYwLx();
				ArrYwID=D_video.GetArrYwID();
				ArrSpDz=D_video.GetArrSpDz();
				ArrSpSj=D_video.GetArrSpSj();
				ArrSpZp=D_video.GetArrSpZp();
				ArrSpSm=D_video.GetArrSpSm();
				ArrSpDzSl=D_video.GetArrSpDzSl();
				ArrPlSl=D_video.GetArrPlSl();
				
				
				lblSl.setText("视频"+ArrSpDz.size()+"个");
				// A new adapter is built on every message 1 rather than the old one being
				// refilled.
				Adp =new Adp_SpView(SpView_Lst.this,SpView_Lst.this,ArrYwLx,ArrYwID,ArrSpDz,ArrSpSj,ArrSpZp,ArrSpSm,
						ArrSpDzSl,ArrPlSl,Ixcid,Ijhid,mHandler,Itype);
				Lst.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				break;
				
			}
			super.handleMessage(msg);
		}
	};

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	private PopupWindow popupwindow;
	private View Pap;
	private EditText Et;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gg_spview_lst);
 
 

		AppData = (MyApplication) getApplication();   
        txtTitle=(TextView)findViewById(R.id.Gg_SpView_Lst_lblTitle);  
        btnFh=(ImageView) findViewById(R.id.Gg_SpView_Lst_ImgFh);    
        Lst = (RefreshListView) findViewById(R.id.Gg_SpView_Lst_Lv);
        lblSl=(TextView)findViewById(R.id.Gg_SpView_Lst_lblSl);  
 
 

		Intent It = getIntent();       
		Ixcid=It.getIntExtra("xcid", 0);
		Ijhid=It.getIntExtra("jhid", 0);
		Itype=It.getIntExtra("opt", 0);
      
        
		// Loading runs off the main thread; its results are picked up when the handler receives
		// message 1.
		D_video =new  Data_XcGl_Video(Ixcid,Ijhid,SpView_Lst.this,mHandler,1);
		D_video.start(); 
        
        
        
        
        txtTitle.setText("视频资源查阅");
       
        
        
        
    	btnFh.setOnClickListener(new View.OnClickListener() {       		
			@Override
			public void onClick(View v) {    				
				SpView_Lst.this.finish();    				
				
			}
			
		});

    	// Pull-down and load-more reload nothing and only hide the indicators, so the list changes
    	// only through message 1 or a delete.
    	Lst.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onDownPullRefresh() { 
				Lst.hideFooterView();
				Lst.hideHeaderView();

			}	
			
			@Override
			public void onLoadingMore() { 
				Lst.hideFooterView();
				Lst.hideHeaderView();

			}

		});
    	

    }

	
	
}
