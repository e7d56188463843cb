/*
 * Lists the members of one task group with name, phone text, two labels joined by a slash, and an
 * avatar. onCreate reads the group number from the intent, shows the spinner and starts a
 * Data_RyGl_RwTdCyLst loader that reports to mHandler. On code 1 the handler wraps the loader's
 * list in an Adpbase and hides the spinner. Code 2 starts the same request again. Avatars load
 * through Universal Image Loader, or fall back to a bundled default picture when the item has
 * none.
 */
package com.valroro.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.getdata.Data_GetUserInfo;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

//Yd_RyGl_TdCyLst 团队成员列表
public class Yd_RyGl_TdCyLst extends Activity {
	private ListView Lv;
	private ProgressBar Pb;
	/**
	 * Current loader; case 2 replaces it, so case 1 reads the list from the most recently started
	 * request.
	 */
	private Data_RyGl_RwTdCyLst D_TdCy;
	private String strTdMc;
	
	private Adpbase Adp;
	private ImageView btnFh;
	private int ItdNo;
	private TextView txtName;
	private Data_GetUserInfo D_user;
	private Data_SendMsg_Add D_SendMsg;
	private Data_SysMsg_Add D_sysMsg;
	public MyApplication AppData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_tdcy_lst);   
        
        AppData=(MyApplication)getApplication();	
		setStatusBarFullTransparent();
		
		Intent Ita=getIntent();
		// Defaults to 0 when the caller passes no "tdno".
		ItdNo=Ita.getIntExtra("tdno", 0);
        
        Pb=(ProgressBar)findViewById(R.id.Cl_tdcy_PbRef);
        btnFh=(ImageView)findViewById(R.id.Cl_tdcy_ImgIco);
        txtName=(TextView)findViewById(R.id.Cl_tdcy_txtName);
        txtName.setText("任务组成员查阅");
        
        Lv=(ListView)findViewById(R.id.Cl_tdcy_Lv);
        
        btnFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Yd_RyGl_TdCyLst.this.finish();
				
			}
		});
        
        // The spinner is shown before the request starts and stays visible until the handler
        // receives 1, 99 or 100.
        Pb.setVisibility(View.VISIBLE);
        // The second constructor argument is fixed at 0, both here and on reload in case 2.
        D_TdCy=new Data_RyGl_RwTdCyLst(ItdNo,0,mHandler,1);
		D_TdCy.start();
	}
	
	//render status bar
	protected void setStatusBarFullTransparent() {
        // Same window setup as the vehicle list: a transparent, drawn status bar on API 21 and
        // above, the translucent flag on API 19 and 20, and no change below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 version above
            Window window = getWindow();
            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	 getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
	}
	
	/**
	 * Bound to the main looper because it is created during activity construction, so every case
	 * can update views. Codes 99 and 100 show the same failure toast.
	 */
	public Handler mHandler=new Handler(){
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		  case 1:
    			   // The adapter wraps the loader's list directly; the activity keeps no separate
    			   // copy of it.
    			   Adp=new Adpbase(Yd_RyGl_TdCyLst.this,D_TdCy.getLc());         		   
        		   Adp.notifyDataSetChanged();
        		   
        		   Lv.setAdapter(Adp);
    		       Pb.setVisibility(View.GONE);
    			   break;
    		  case 2:
    			   Pb.setVisibility(View.VISIBLE);
    			   D_TdCy=new Data_RyGl_RwTdCyLst(ItdNo,0,mHandler,1);
   	    		   D_TdCy.start();
    		       
    		       break;
    		  case 99:
					Toast.makeText(Yd_RyGl_TdCyLst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
					Pb.setVisibility(View.GONE);
				    break;
				case 100:
					Toast.makeText(Yd_RyGl_TdCyLst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
					Pb.setVisibility(View.GONE);
				break;
    		  
    		}
    		super.handleMessage(msg);
    	}
    };
    
    /**
     * Stores the list reference it is handed; row count and items come straight from that list.
     */
    class Adpbase extends BaseAdapter{
    	public Handler hd=new Handler();
    	private Item_RyGl_RySx xItem;
    	private VH vh;
    	private Context Con;
    	private ArrayList<Item_RyGl_RySx> Arr;
    	private String strWhe;
    	
    	public Adpbase(Context Con,ArrayList<Item_RyGl_RySx> Arr){
    		this.Con=Con;
    		this.Arr=Arr;
    	}
    	
    	@Override
    	public int getCount(){
    		return Arr.size();
    	}
    	
    	@Override
    	public Object getItem(int position){
    		return Arr.get(position);
    	}
    	@Override
    	public long getItemId(int position){
    		return position;
    	}
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent){
    		
    		// Inflates and caches views only for new rows; recycled rows reuse the VH stored in
    		// their tag.
    		if(convertView==null){
    			vh=new VH();
    		convertView=LayoutInflater.from(Con).inflate(R.layout.cl_tycy_lst_item,null);
    		vh.txtOpt=(TextView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_lblOpt);
    		vh.txtUser=(TextView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_lblName);
    		vh.txtJrSj=(TextView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_lblRq);
    		vh.txtBz=(TextView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_lblNote);
    		vh.imgTx=(ImageView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_imgTx);
    		
    		convertView.setTag(vh);
    		}else {
    			vh=(VH)convertView.getTag();
    		}
			// Hidden on every bind, so recycled rows never show the option label.
			vh.txtOpt.setVisibility(View.GONE);
    		
    		xItem=Arr.get(position);

    		// Joins the two values with a slash; "X" and "Y" display as "X/Y".
    		vh.txtJrSj.setText(xItem.getstrYxMc()+"/"+xItem.getstrBmMc());
    		
    		vh.txtUser.setText(xItem.getstrRyMc());
    		vh.txtBz.setText(xItem.getstrRyDh());
    		// getstrRyTx must not be null, because equals is called on it. For an empty value, any
    		// pending load on this ImageView is cancelled first. A recycled row may still be
    		// fetching the previous item's picture, which would otherwise replace the default
    		// picture set next.
    		if(xItem.getstrRyTx().equals("")){
    			ImageLoader.getInstance().cancelDisplayTask(vh.imgTx);
        		vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
        		}else{
        			// Options are rebuilt for each row. Images are cached in memory and on disk
        			// and decoded as RGB_565, which uses two bytes per pixel instead of four.
        			DisplayImageOptions options = new DisplayImageOptions.Builder()
        			.showImageOnLoading(R.drawable.t_gg_loading7)//正在加载的默认图
        			.showImageOnFail(R.drawable.t_gg_wrong7)//加载不成功的默认图
        			.cacheInMemory(true)
        			.cacheOnDisk(true)
        			.bitmapConfig(Bitmap.Config.RGB_565)
        			.build();
        			
        			// The item's stored value is appended to a fixed image-host prefix to form the
        			// request URL.
        			ImageLoader.getInstance().displayImage("http://images.example:8803/"+xItem.getstrRyTx(),
        					vh.imgTx, options);
        		}
    		
    		return convertView;
    	}
    }
    
    /**
     * Holds the five views of one member row, found once per inflated row.
     */
    static class VH {
		private ImageView imgTx;
		private TextView txtUser,txtOpt,txtBz,txtJrSj;		
	}
}
