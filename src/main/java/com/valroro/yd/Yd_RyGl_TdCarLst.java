/*
 * Shows the vehicle and device entries for one task group and lets the user leave with the back
 * icon. onCreate reads the group number from the intent and starts a Data_RyGl_RwTdCarLst loader
 * with that number, the first user's IGxId and mHandler. mHandler turns the loader's result into
 * an Adpbase list and hides the spinner. It can also restart the load or report a failed query.
 * The loader field D_TdCl is shared by onCreate and mHandler, and each reload replaces it.
 */
package com.valroro.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.valroro.clgxgl.Data_GxSearCh_Cl;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

//Yd_RyGl_TdCarLst 车辆设备列表
public class Yd_RyGl_TdCarLst extends Activity {
	/**
	 * Loader for the current request; case 2 replaces it, so case 1 reads the list from whichever
	 * loader was started last.
	 */
	private Data_RyGl_RwTdCarLst D_TdCl;
	/**
	 * List delivered by the last successful load; each load replaces it instead of adding to it.
	 */
	private ArrayList<Item_RyGl_RySx> xInfo=new ArrayList<Item_RyGl_RySx>();
	private ListView Lv;
	private Adpbase Adp;
	private String strTdMc;
	private ImageView btnFh;
	private ProgressBar Pb;
	private int ItdNo,Iclid,Itype;
	private TextView lblTitle;
	
	public MyApplication AppData;
	private Data_GxSearCh_Cl D_GxS;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_tdcar_lst);   
        
        AppData=(MyApplication)getApplication();		
		setStatusBarFullTransparent();
		
		Intent Ita=getIntent();
   		// A missing "tdno" extra gives 0, which is passed to the loader unchanged.
   		ItdNo=Ita.getIntExtra("tdno", 0);
        
   		Pb=(ProgressBar)findViewById(R.id.Cl_tdcar_PbRef);
   		btnFh=(ImageView)findViewById(R.id.Cl_tdCar_ImgIco);
   		lblTitle=(TextView)findViewById(R.id.Cl_tdcar_txtName);
   		Lv=(ListView)findViewById(R.id.Cl_tdcar_Lv);
   		
   		lblTitle.setText("任务组定位设备");
   		btnFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Yd_RyGl_TdCarLst.this.finish();
				
			}
		});
   		
   		// get(0) requires the application's user list to hold at least one entry; an empty list
   		// throws IndexOutOfBoundsException before any load starts.
   		D_TdCl=new Data_RyGl_RwTdCarLst(ItdNo,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,1);
		D_TdCl.start();
	}
	
	//render status bar
	protected void setStatusBarFullTransparent() {
        // On API 21 and above the window paints a transparent status bar and the layout flags let
        // content extend beneath it. On API 19 and 20 the translucent flag gives a similar
        // overlay. Below API 19 the window is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 version above
            Window window = getWindow();
            // The translucent flag is cleared first because while it is set, the color passed to
            // setStatusBarColor below is ignored.
            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	 getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
	}
	
	/**
	 * Created during activity construction on the main thread, so it is bound to the main looper
	 * and every case may touch views directly. Codes 99 and 100 are handled identically.
	 */
	public Handler mHandler=new Handler(){
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		  case 1:
    			   xInfo=D_TdCl.getLc();
        		   // A new adapter is built over the new list on every load, not refilled, so the
        		   // rows always reflect the latest result.
        		   Adp=new Adpbase(Yd_RyGl_TdCarLst.this,xInfo);
        		   Adp.notifyDataSetChanged();
        		   Lv.setAdapter(Adp);
    		       Pb.setVisibility(View.GONE);
    			   break;
    		  case 2:
    		       // The spinner reappears before the new request and is hidden only when a later
    		       // 1, 99 or 100 arrives.
    		       Pb.setVisibility(View.VISIBLE);
    		   	   D_TdCl=new Data_RyGl_RwTdCarLst(ItdNo,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,1);
				   D_TdCl.start();
    		       break;
    		  case 99:
					Toast.makeText(Yd_RyGl_TdCarLst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
					Pb.setVisibility(View.GONE);
				    break;
				case 100:
					Toast.makeText(Yd_RyGl_TdCarLst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
					Pb.setVisibility(View.GONE);
				break;
    		  
    		}
    		super.handleMessage(msg);
    	}
    };
    
    /**
     * Keeps a reference to the list it is given, so getCount and getItem follow that list's
     * current contents.
     */
    class Adpbase extends BaseAdapter{
    	public Handler hd=new Handler();
    	private Item_RyGl_RySx Item;
    	private ViewHolder vh;
    	private Context Con;
    	private ArrayList<Item_RyGl_RySx> xPinfo=new ArrayList<Item_RyGl_RySx>();
    	private String strWhe,strCont;
    	private long CreatUserId;
    	private int Itdid,Iclsl;
    	private long Uid;
    	private int Ipos;
    	
    	@Override
    	public int getCount(){
    		return xPinfo.size();
    	}
    	
    	public Adpbase(Context Con,ArrayList<Item_RyGl_RySx> xPinfo){
    		this.Con=Con;
    		this.xPinfo=xPinfo;
    	}
    	
    	@Override
    	public Object getItem(int position){
    		return xPinfo.get(position);
    	}
    	@Override
    	public long getItemId(int position){
    		return position;
    	}
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent){
    		
    		// A row is inflated only when the ListView has no recycled view to offer. Recycled
    		// rows carry their ViewHolder in the tag, which avoids repeating the findViewById
    		// lookups.
    		if(convertView==null){
    		convertView=LayoutInflater.from(Con).inflate(R.layout.cl_gxout_lst_item,null);
    		vh=new ViewHolder();
    		vh.txtName=(TextView)convertView.findViewById(R.id.Cl_GxOut_Lst_Item_User);
    		vh.txtOp=(TextView)convertView.findViewById(R.id.Cl_GxOut_Lst_Item_Opt);
    		vh.txtCh=(TextView)convertView.findViewById(R.id.Cl_GxOut_Lst_Item_lblCh);
    		vh.imgTx=(ImageView)convertView.findViewById(R.id.Cl_GxOut_Lst_Item_imgT);
    		convertView.setTag(vh);
    		}else {
    			vh=(ViewHolder)convertView.getTag();
    		}
    		Item=xPinfo.get(position);
    		// Status 0 shows the name alone. Any other value appends the online marker, so name A
    		// with status 1 shows "A[在线]".
    		if(Item.getIzxzt()==0){//离线
    			vh.txtCh.setText(Item.getstrRyMc());
    		}else {//在线
    			vh.txtCh.setText(Item.getstrRyMc()+"[在线]");
    		}
    		vh.txtName.setText(Item.getstrSxSj());
    		vh.txtOp.setVisibility(View.GONE);
    		// The string is parsed as an int, so a non-numeric value throws NumberFormatException.
    		// Values 1, 2 and 3 each select one of three icons.
    		switch(Integer.valueOf(Item.getstrRyXb())){
    		case 1:
    			vh.imgTx.setImageResource(R.drawable.t_gg_cl7);
    			break;
    		case 2:
    			vh.imgTx.setImageResource(R.drawable.t_gg_cw7);
    			break;
    		case 3:
    			vh.imgTx.setImageResource(R.drawable.t_gg_cy7);
    			break;
    		}
    		
    		return convertView;
    	}
    }
    
    /**
     * Holds the four views of one row, looked up once when the row is inflated.
     */
    static class ViewHolder {
		private ImageView imgTx;
		private TextView txtName,txtCh;
		private TextView txtOp;
	}
}
