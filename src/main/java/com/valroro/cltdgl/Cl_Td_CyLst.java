/*
 * Shows the members of one team in a list and lets the viewer look up a member, remove one or
 * leave the team. onCreate reads the team number, name, creator id and type from the launching
 * intent and starts a Data_TdCyLst loader that is handed mHandler. mHandler is where every
 * background result comes back: code 1 builds an Adpbase from the loader's arrays, code 2 restarts
 * the load, codes 10 and 11 fetch and show one member's details, and 99 and 100 report failure.
 * Rows post back into the same handler, so a removal or a name tap loops through it, and all view
 * changes happen on the main thread.
 */
package com.valroro.cltdgl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.getdata.Data_GetUserInfo;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Cl_Td_CyLst extends Activity {
	private ProgressBar Pb;
	private ImageView btnFh;
	private TextView txtName;
	private ListView Lv;
	
	private String strTdMc;
	/**
	 * Team number from the intent, 0 when the extra is absent; it feeds the member query and every
	 * row's option tag.
	 */
	private int ItdNo;
	private int ICreateUid;
	/**
	 * Defaults to 2 when the extra is absent; only the value 0 gives the viewer a kick option on
	 * other members' rows.
	 */
	private int Itype;
	
	
	/**
	 * Latest detail request; case 11 compares the reply against this field, so starting a new
	 * request makes older replies stale.
	 */
	private Data_GetUserInfo D_user;
	/**
	 * Replaced on every reload; case 1 reads its arrays from whatever loader this field holds at
	 * that moment.
	 */
	private Data_TdCyLst D_TdCy;
	private Data_SysMsg_Add D_sysMsg;
	private Data_SendMsg_Add D_SendMsg;
	
	private Adpbase Adp;
	public MyApplication AppData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_tdcy_lst);
		AppData = ((MyApplication)getApplication());
		setStatusBarFullTransparent();
		Intent Ita = this.getIntent();
		this.strTdMc=Ita.getStringExtra("TdMc").toString();
		this.ItdNo=Ita.getIntExtra("TdNo", 0);
		this.ICreateUid=Ita.getIntExtra("CreateUid", 0);
		this.Itype=Ita.getIntExtra("itype", 2);
		Pb = (ProgressBar)findViewById(R.id.Cl_tdcy_PbRef);
		btnFh = (ImageView)findViewById(R.id.Cl_tdcy_ImgIco);
		txtName = (TextView)findViewById(R.id.Cl_tdcy_txtName);
		txtName.setText("团队成员查阅");
		Lv = (ListView)findViewById(R.id.Cl_tdcy_Lv);
		btnFh.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Cl_Td_CyLst.this.finish();
			}
		});
		Pb.setVisibility(View.VISIBLE);
		// The filter is appended to a query condition, e.g. ItdNo 7 gives "and tdbh=7 and cyzt=0";
		// the progress bar stays visible until case 1, 99 or 100 hides it.
		D_TdCy = new Data_TdCyLst(Cl_Td_CyLst.this,ItdNo,mHandler,1,"and tdbh="+ItdNo+" and cyzt=0");
		D_TdCy.start();
	}

	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				// A new adapter is built on each load rather than updating the old one; the
				// viewer's id comes from the first entry of AppData.getP_MyInfo(), and getIcount
				// sets the row count.
				Adp = new Adpbase(Cl_Td_CyLst.this,D_TdCy.getstrJrSj(),
						D_TdCy.getUserName(),AppData.getP_MyInfo().get(0).getIUserId(),ICreateUid,
						D_TdCy.getIUserId(),ItdNo,D_TdCy.getIcount(),
						mHandler,D_TdCy.getUserTx(),D_TdCy.getUserBz(),D_TdCy.getIyxjk());
				Adp.notifyDataSetChanged();
				Lv.setAdapter(Adp);
				Pb.setVisibility(View.GONE);
			break;
			case 2:
				//调整数据
				Pb.setVisibility(View.VISIBLE);
				// Same filter as onCreate, so a reload after a removal shows the list with that
				// member gone.
				D_TdCy = new Data_TdCyLst(Cl_Td_CyLst.this,ItdNo,mHandler,1,"and tdbh="+ItdNo+" and cyzt=0");
				D_TdCy.start();
			break;
			case 10:
				// arg1 is the member id taken from the tapped name's tag; 11 is the code this
				// request reports back under.
				D_user= new Data_GetUserInfo(Cl_Td_CyLst.this,msg.arg1,11,mHandler);
				D_user.start();
				break;
			case 11:
				// A reply from a request that has since been replaced is dropped, so only the
				// newest lookup opens a dialog.
				if(msg.obj!=D_user) //已被新的加载取代
					break;
				View Vpop = LayoutInflater.from(Cl_Td_CyLst.this)
			    	    .inflate(R.layout.user_baseinfo, null);
				TextView txtUserName = (TextView) Vpop.findViewById(R.id.User_BaseInfo_Name);
				EditText txtUserXb =  (EditText) Vpop.findViewById(R.id.User_baseinfo_txtXb);
				EditText txtUserZb =  (EditText) Vpop.findViewById(R.id.User_baseinfo_txtZb);
				EditText txtUserCsNy =  (EditText) Vpop.findViewById(R.id.User_baseinfo_txtCsNy);
				EditText txtUserLxDh = (EditText) Vpop.findViewById(R.id.User_baseinfo_txtLxDh);
				EditText txtUserDzYj = (EditText) Vpop.findViewById(R.id.User_baseinfo_txtDzYj);
				
			    ImageView view = (ImageView) Vpop.findViewById(R.id.User_BaseInfo_imgTx);
			    
			    txtUserName.setText(D_user.getUserName());
			    txtUserXb.setText(D_user.getUserXb());
			    txtUserZb.setText(D_user.getUserZb());
			    txtUserCsNy.setText(D_user.getUserCsNy());
			    txtUserLxDh.setText(D_user.getUserLxDh());
			    txtUserDzYj.setText(D_user.getUserDzYj());
			    
			    AlertDialog ad = new AlertDialog.Builder(Cl_Td_CyLst.this)
			    .setTitle("车主信息查阅")
			    .setView(Vpop)// 自定义布局
			    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
			    	@Override
			    	public void onClick(DialogInterface dialog, int whichButton) {
			    		dialog.dismiss();
			    	}
			    })
			    .create();
			    ad.show();
			    break;
			// Codes 99 and 100 are handled identically: a toast and a hidden progress bar, leaving
			// the current list in place.
			case 99:
				Toast.makeText(Cl_Td_CyLst.this, 
                        "可能由于网络问题,信息查询失败,请稍后再试!", 
                        Toast.LENGTH_LONG).show();
				Pb.setVisibility(View.GONE);
				break;
			case 100:
				Toast.makeText(Cl_Td_CyLst.this, 
                        "可能由于网络问题,信息查询失败,请稍后再试!", 
                        Toast.LENGTH_LONG).show();
				Pb.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	class Adpbase extends BaseAdapter
	{ 
		/**
		 * This default Handler is overwritten in the constructor by the passed handler, which here
		 * is always mHandler, so row actions reach the activity.
		 */
		public Handler hd = new Handler();
		private Context Con;
		private VH vh;
		private String[] strNr;
		private String[] strUser;
		private String[] strTx;
		private String[] strBz;
		private long Uid;
		private long CreatUserId;
		private int[] ClUid;
		private int Itdid;
		/**
		 * Row count reported by getCount; every array passed in must have at least this many
		 * entries, since getView indexes them all by position.
		 */
		private int IcySl;
		private int[] Iyxjk;
		private String strWhe;
		private String[] strV;
		private String strCont;
		
		@SuppressLint("NewApi")
		public Adpbase(Context Con, String[] strNr,String[] strUser,long Uid,long CreatUserId,
				int[] ClUid,int Itdid,int IcySl,Handler hd,String[] strTx,String[] strBz,int[] Iyxjk)
		{ 
			this.Con=Con; 
			this.strNr=strNr;
			this.strUser=strUser;
			this.Uid=Uid;
			this.CreatUserId=CreatUserId;
			this.Itdid=Itdid;
			this.IcySl=IcySl;
			this.ClUid=ClUid;
			this.strTx=strTx;
			this.strBz=strBz;
			this.Iyxjk=Iyxjk;
			this.hd=hd;
		} 
		
		@Override
		public int getCount() {
			return IcySl;
		}
	
		@Override
		public Object getItem(int position) { 
			return strNr[position];
		} 
	
		public long getItemId(int position) {
		    return position; 
		}
		
		public View getView(int position, View convertView, ViewGroup parent) 
		{ 
			// Standard view-holder reuse: a new row inflates once and caches its child views in
			// the tag, a recycled row fetches them back.
			if (convertView == null){ 
				vh=new VH(); 
				convertView=LayoutInflater.from(Con).inflate(R.layout.cl_tycy_lst_item, null);
				vh.txtOpt = (TextView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_lblOpt);
				vh.txtUser = (TextView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_lblName);
				vh.txtJrSj = (TextView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_lblRq);
				vh.txtBz = (TextView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_lblNote);
				vh.imgTx = (ImageView)convertView.findViewById(R.id.Cl_TdCy_Lst_Item_imgTx);
				
				convertView.setTag(vh); 
			} 
			else { 
				vh = (VH)convertView.getTag(); 
			} 
			
			if (strNr[position].equals(""))
			{
				vh.txtJrSj.setText("加入时间未记录");
			}
			else
			{
				// Slashes in the stored join time become hyphens before the suffix is appended.
				vh.txtJrSj.setText(strNr[position].replace("/", "-")+"申请加入");
			}
			
			// A value of 1 shows the plain name; any other value appends the not-sharing-location
			// marker.
			if (Iyxjk[position]==1)
			{
				vh.txtUser.setText(strUser[position]);
			}
			else
			{
				vh.txtUser.setText(strUser[position]+"    [未分享位置]");
			}
			
			if (strBz[position].equals(""))
			{
				vh.txtBz.setText("未填写备注");
			}
			else
			{
				vh.txtBz.setText("备注:"+strBz[position]);
			}
			
			if (strTx[position].equals(""))
			{
				// Cancelling first stops a pending download started for this recycled row from
				// later replacing the default avatar.
				ImageLoader.getInstance().cancelDisplayTask(vh.imgTx);
				vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			}
			else
			{
				// Options are rebuilt on each bind; memory and disk caching mean a row scrolled
				// back into view normally loads without a new download.
				DisplayImageOptions options = 
					     new DisplayImageOptions.Builder()
					    .showImageOnLoading(R.drawable.t_gg_loading7) 				// 设置图片下载期间显示的图片
					    .showImageOnFail(R.drawable.t_gg_wrong7)       // 设置图片加载或解码过程中发生错误显示的图片        
					    .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
					    .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
					    .bitmapConfig(Bitmap.Config.RGB_565)        // 设置图片的解码类型
					    .build();
				ImageLoader.getInstance().displayImage(strTx[position], vh.imgTx, options);
			}
			
			// The member id is kept on the name label so the tap handler can send it as arg1 of
			// message 10.
			vh.txtUser.setTag(ClUid[position]);
        	// On the viewer's own row the label is team leader when the viewer created the team,
        	// otherwise leave; on other rows it is kick only when Itype is 0, else the label is
        	// hidden.
        	if (ClUid[position]==Uid)
    		{
    			if (CreatUserId==Uid)
    			{
    				vh.txtOpt.setText("团长");
    				vh.txtOpt.setVisibility(View.VISIBLE);
    			}
    			else
    			{
    				vh.txtOpt.setText("退出");
    				vh.txtOpt.setVisibility(View.VISIBLE);
    			}	
    		}
    		else
    		{
    			if (Itype==0)
    			{
    				vh.txtOpt.setText("踢出");
    				vh.txtOpt.setVisibility(View.VISIBLE);
    			}
    			else
    			{
    				vh.txtOpt.setText("");
    				vh.txtOpt.setVisibility(View.GONE);
    			}
    			
    		}
		
        	// Packs team number, member id and name, e.g. "7,42,Name" splits into strV =
        	// {"7","42","Name"}, so strV[0] is the team, strV[1] the member and strV[2] the name
        	// shown in the dialog.
        	vh.txtOpt.setTag(Itdid+","+ClUid[position]+","+strUser[position]);
        	vh.txtOpt.setOnClickListener(new Button.OnClickListener(){
        		@Override
				public void onClick(View v) {
        			TextView t  = (TextView) v.findViewById(R.id.Cl_TdCy_Lst_Item_lblOpt);
        			strV = t.getTag().toString().split(",");
        			
        			// The action is chosen from the label text; the team-leader label matches no
        			// case, so tapping it does nothing.
        			switch (t.getText().toString()) {
					case "踢出":
						new AlertDialog.Builder(Con)
			  			.setTitle("踢出成员")
			  			.setMessage("是否确认踢出此成员:"+strV[2]+"?")
			  			.setPositiveButton("踢出成员", new DialogInterface.OnClickListener(){
			  				@Override
			  				public void onClick(DialogInterface dialog, int which)
			  				{
			  					strWhe="tdbh="+strV[0]+" and yhid="+strV[1];
					  			// The filter becomes e.g. "tdbh=7 and yhid=42"; this delete passes
					  			// 2, the handler code that reloads the list, while the second
					  			// delete passes 0, which the handler ignores.
					  			Data_GgDel D_del = new Data_GgDel(strWhe,"ClTd_info_Cy",hd,2,0);
					  			D_del.start();
					  			
					  			Data_GgDel D_dela = new Data_GgDel(strWhe,"ClTd_Info_Cy_Car",hd,0,0);
					  			D_dela.start();
					  			
					  			// After removal the kicked member gets both a system message and a
					  			// sent message naming the team and its number.
					  			D_sysMsg = new Data_SysMsg_Add(Integer.parseInt(strV[1]), 
			    						"团队踢出通知", "您已被团:"+strTdMc+"["+strV[0]+"清理出团!", Cl_Td_CyLst.this,hd,0);
					  			
					  			D_sysMsg.start();
					  			
					  			D_SendMsg = new Data_SendMsg_Add(Integer.parseInt(strV[1]), 
			    						"团队踢出通知", "您已被团:"+strTdMc+"["+strV[0]+"清理出团!", Cl_Td_CyLst.this,hd,0);
					  			
					  			D_SendMsg.start();
			  				}
			  			}).setNegativeButton("取消", null).create().show();
						break;

					case "退出":
						new AlertDialog.Builder(Con)
			  			.setTitle("退出团队")
			  			.setMessage("是否确认此车辆:"+strV[2]+",退出此团队吗?")
			  			.setPositiveButton("退出团队", new DialogInterface.OnClickListener(){
			  				@Override
			  				public void onClick(DialogInterface dialog, int which)
			  				{
			  					// Leaving runs the same two deletes as kicking but sends no
			  					// notice.
			  					strWhe="tdbh="+strV[0]+" and yhid="+strV[1];
					  			Data_GgDel D_del = new Data_GgDel(strWhe,"ClTd_info_Cy",hd,2,0);
					  			D_del.start();
					  			
					  			Data_GgDel D_dela = new Data_GgDel(strWhe,"ClTd_Info_Cy_Car",hd,0,0);
					  			D_dela.start();
					  			
			  				}
			  			}).setNegativeButton("取消", null).create().show();
						break;
					}
				}
        	});
        	
        	vh.txtUser.setOnClickListener(new Button.OnClickListener(){
        		@Override
        		public void onClick(View v) {
        			// v is the name label itself, so looking it up by its own id returns the same
        			// view whose tag holds the member id.
        			TextView User = (TextView) v.findViewById(R.id.Cl_TdCy_Lst_Item_lblName);
        			Message msg = new Message();
        			msg.what = 10;
        			msg.arg1 = Integer.parseInt(User.getTag().toString());
					mHandler.sendMessage(msg);
        		}
           	});
			
			return convertView; 
		} 
	}
	
	static class VH { 
		private TextView txtOpt;
		private TextView txtUser;
		private TextView txtJrSj;
		private TextView txtBz;
		private ImageView imgTx;
	}
	/**
     * 状态栏全透明
     */
    protected void setStatusBarFullTransparent() {
        // From API 21 the layout extends under the status bar and the bar is painted transparent;
        // on API 19 and 20 only the translucent flag is set; below that nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	
}
