/*
 * Binds a list of Adp_Fw_Item records to rows showing name, region, phone, a text field and
 * address, and sets up each row's clickable views. Tapping the text field or the address sends its
 * text to the caller's Handler with what=16. The phone view starts a call, one view opens Map_View
 * on the record's coordinates, and another returns those coordinates to the host Activity as
 * result code 17 and finishes it. Per-row data travels in view tags, so a recycled row acts on the
 * record now bound to it rather than the one it was created for.
 */
package com.valroro.sys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_View;
import com.example.jyac.R;

import java.util.ArrayList;

/**
 * 经销商列表适配器
 *
 */
public class Adp_XsFw_DdFw extends BaseAdapter {
	
	private String[]strNr;
    private String[]strSj;
    private int Im,Ilx;
    private String strCont;
    private AlertDialog Ad;
    private int[]Iid;
    private int[]iJkLx;
    private boolean B_gps;
	private String strJd = "",strWd = "";
	private double X, Y;
	private LatLng[] Lg;
	private String[] strSm;
	private int[] Izt;
	private ImageView imageView;
    
    public Handler mHandler = new Handler();
    Context Con;
    private Activity Ac;
    /**
     * Held by reference rather than copied, so after the caller changes the list it must call
     * notifyDataSetChanged to keep the count and the rows in step.
     */
    private ArrayList<Adp_Fw_Item> xBjInfo;
    TextView Et;
    
    /**
     * Scratch field reassigned on every getView call; click handlers never read it and take their
     * data from view tags instead, because it has moved on to another row by the time a click
     * happens.
     */
    private Adp_Fw_Item xItem;
    /**
     * Caches the TextViews of one inflated row so findViewById runs once per row view instead of
     * on every bind.
     */
    static class VH {
        // 缓存列表中item
    	private TextView lblName;
    	private TextView lblDh;
    	private TextView lblCq;
    	private TextView lblDz;
    	private TextView lblFwPq;
    	private TextView lblWz;
    	private TextView lblLx;
    	private TextView BtnDh;

    }
    /**
     * Overwritten on each getView; the holder that really belongs to a row view is the one stored
     * in that view's tag.
     */
    private VH vh;
    
	/**
     * 功能：构造
     */
    public Adp_XsFw_DdFw(Context Con,Activity Ac,ArrayList<Adp_Fw_Item> xBjInfo,
    		double X,double Y,boolean B_gps,Handler mHandler) {
        // The Handler passed here replaces the default one created at field init, so the what=16
        // messages reach the caller; Ac must be the Activity that receives the call, map and
        // result intents.
        this.Con = Con;
        this.Ac=Ac;
        this.X=X;
        this.Y=Y;
        this.B_gps=B_gps;
        this.xBjInfo = xBjInfo; 
        this.mHandler=mHandler;      
    }
 
    
  
    @Override
    public int getCount() {
 
        return xBjInfo.size();
    }
 
    @Override
    public Object getItem(int position) {
 
        return xBjInfo.get(position);
    }
 
    @Override
    public long getItemId(int position) {
 
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }
 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
 
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder attached with setTag; otherwise the holder from the earlier inflation is reused.
        if (convertView == null) {
        	vh = new VH();
 
            convertView = LayoutInflater.from(Con).inflate(R.layout.fw_lst_item_qy, null);
        	vh.lblName=(TextView)convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblCh);
           	vh.lblCq=(TextView)convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblCq);
        	vh.lblDh=(TextView)convertView.findViewById(R.id.Fw_Lst_Item_Qy_txtDh);
        	vh.lblFwPq=(TextView)convertView.findViewById(R.id.Fw_Lst_Item_Qy_txtFw);
        	vh.lblDz=(TextView)convertView.findViewById(R.id.Fw_Lst_Item_Qy_txtDz);
        	vh.BtnDh=(TextView)convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblZd);
        	vh.lblWz=(TextView)convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblYl);
        	vh.lblLx=(TextView)convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblQn);
        	           	
            // 绑定ViewHolder对象
            convertView.setTag(vh);
        } else {
            // 取出holder对象
            vh =(VH) convertView.getTag();
        }
 
        // Every text and tag is set on each bind, because a recycled row still shows the previous
        // record's values until they are overwritten.
        xItem=xBjInfo.get(position);
        vh.lblName.setText(xItem.getstrMc());
        vh.lblCq.setText(xItem.getstrSzd());
        vh.lblDh.setText(xItem.getstrLxDh());
        vh.lblFwPq.setText(xItem.getStrBz());
        vh.lblDz.setText(xItem.getstrDz());
        // The phone number rides in the call view's tag, so the click handler dials the record
        // bound now, not one captured when the row was first made.
        vh.BtnDh.setTag(xItem.getstrLxDh());
        // strM holds name, latitude and longitude as strings; a record with no coordinates has
        // latitude 0.0, which becomes "0.0", and the map and select handlers treat that as "no
        // location".
        final String[]strM=new String[]{xItem.getstrMc(),String.valueOf(xItem.getLg().latitude),
           		 String.valueOf(xItem.getLg().longitude)};
        
        // Listeners are set again on every bind, replacing the previous record's. v.findViewById
        // with the view's own id returns v itself, so Tv is the tapped view and its current text
        // is sent. The address handler also uses what=16, so the receiver cannot tell which field
        // was tapped.
        vh.lblFwPq.setOnClickListener(new View.OnClickListener(){
        			 @Override
        			 public void onClick(View v) {
        		           TextView Tv=(TextView)v.findViewById(R.id.Fw_Lst_Item_Qy_txtFw);
        		           Message msg = new Message();
                           msg.obj = Tv.getText().toString();   //传输字符串
                           msg.what =16;
                           mHandler.sendMessage(msg);  //向handler传递msg。
           			 }
        			 });
        			 
        vh.lblDz.setOnClickListener(new View.OnClickListener(){
        			 @Override
     			 	 public void onClick(View v) {
     		           TextView Tv=(TextView)v.findViewById(R.id.Fw_Lst_Item_Qy_txtDz);
     		           Message msg = new Message();
                        msg.obj = Tv.getText().toString();   //传输字符串
                        msg.what =16;
                        mHandler.sendMessage(msg);  //向handler传递msg。
        			 }
        			 });

    	// 拨打电话按钮
	    vh.BtnDh.setOnClickListener(new View.OnClickListener() {
	  	@Override
		public void onClick(View v) {
	  		// Iv is the tapped view; its tag holds the phone number set during binding.
	  		TextView Iv=(TextView)v.findViewById(R.id.Fw_Lst_Item_Qy_lblZd);
	  		try { 
	  				  Intent intent;
	  				  // ACTION_CALL dials directly and needs the CALL_PHONE permission; a
	  				  // SecurityException when it is missing falls into the catch, which shows a
	  				  // toast asking the user to enable the permission.
	  				  intent = new Intent(Intent.ACTION_CALL);
	  			  intent.setData(Uri.parse("tel:"+Iv.getTag().toString()));
	  			  Ac.startActivityForResult(intent,1);

	  		  } catch (Exception e) {
		  		  String erroi="请在安卓系统设置里面，开启此应用的电话拨打权限!";
	  			  Toast toast = Toast.makeText(Con, erroi, Toast.LENGTH_LONG);
	  			  toast.show();
	  		  }
			}
		});
        
    	// 在地图上查看位置按钮
        vh.lblWz.setTag(strM);
        // The tag set just above carries strM, so this handler reads the coordinates of the record
        // currently bound.
        vh.lblWz.setOnClickListener(new View.OnClickListener(){
        @Override
      public void onClick(View v) {
        TextView Tv=(TextView)v.findViewById(R.id.Fw_Lst_Item_Qy_lblYl);
        String[]strU=(String[])Tv.getTag();
        
         // Only the latitude string is tested: "0.0" or empty means no location, so a toast is
         // shown instead of opening the map.
         if(!strU[1].equals("0.0")&&!strU[1].equals("")){
			    	Intent it=new Intent();
			    	it.putExtra("Itype", 1);
					// Map_View receives latitude as X and longitude as Y, since strU keeps
					// latitude at index 1 and longitude at index 2.
					it.putExtra("X", Double.parseDouble(strU[1]));
					it.putExtra("Y", Double.parseDouble(strU[2]));
					it.putExtra("Xm", 0);
					it.putExtra("Xy", 0);
					it.putExtra("Name", "定点服务:"+strU[0]);		
					it.setClass(Con,Map_View.class);
					Ac.startActivityForResult(it, 1);	
   			   }else{
   				 Toast toast = Toast.makeText(Con, "此经销商未设置位置!", Toast.LENGTH_LONG);
				    toast.show();
   			   }
     			
      }});
        
        
	    // 选定此经销商位置并返回结果
        vh.lblLx.setTag(strM);
        // Same tag scheme as the map view: strU is the strM of the record bound at the time of the
        // click.
        vh.lblLx.setOnClickListener(new View.OnClickListener(){
        @Override
      public void onClick(View v) {
  	         TextView Tv=(TextView)v.findViewById(R.id.Fw_Lst_Item_Qy_lblQn);
  	  		 String[]strU=(String[])Tv.getTag();
  	  		 if(!strU[1].equals("0.0")&&!strU[1].equals("")){
  	  			// The chosen latitude and longitude also stay in the adapter's strJd and strWd
  	  			// fields.
  	  			strJd=strU[1];
		    	strWd=strU[2];

		    	Intent it=new Intent();	            
		        it.putExtra("itype", "其它");
	            it.putExtra("Xm", Double.parseDouble(strJd));
    		    it.putExtra("Ym", Double.parseDouble(strWd));
    		    it.putExtra("name", strU[0]);
    	        // 设置结果，并进行传送  
	            Ac.setResult(17,it);
	            Ac.finish(); 
  	  		 }else{
				    	Toast toast = Toast.makeText(Con, "此经销商未设置位置!", Toast.LENGTH_LONG);
				    	toast.show();
				   }
     			
      }});
        
        return convertView;
    }

}
