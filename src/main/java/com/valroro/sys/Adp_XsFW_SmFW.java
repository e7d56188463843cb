/*
 * Adapts a list of Adp_Fw_Item into service-provider rows showing the name, area, phone and marker
 * text. Each row's phone icon starts a direct call to that provider through the given Activity.
 * Rows are reused through the VH holder kept in the tag, and xBjInfo must not be null because
 * getCount reads its size.
 */
package com.valroro.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;

import java.util.ArrayList;

/*
 * 显示服务人员适配器
 */
public class Adp_XsFW_SmFW extends BaseAdapter {

    /**
     * View holder kept in the row tag so recycled rows skip the lookups.
     */
    static class VH { 
	   private TextView  lblName;   //名称
	   private ImageView BtnDh;     //电话
	   private TextView  lblDh;
	   private TextView  lblFwPq;   //服务片区
	   private TextView  lblCq;      //所在地
    }
	
	private VH vh;
	private int[] Iid;
	private int[]  Izt;
	private int[]  iJkLx;
	private String[] strSm;
	private int  Ilx;
	private int  Im;
	private String[]  strSj;
	private String[] strNr;
	private Adp_Fw_Item xItem;
	TextView Et;
	private ImageView m;
	private String strCont;
	private Activity Ac;
	
	private LatLng[] Lg;
	private ArrayList<Adp_Fw_Item> xBjInfo;   //服务人员
	
	Context     Con;
	
	/**
	 * Ac is kept apart from Con because the call is started with Ac.startActivityForResult.
	 */
	public Adp_XsFW_SmFW(Context Con,ArrayList<Adp_Fw_Item> xBjInfo,Activity Ac) {
		this.Con=Con;
		this.Ac = Ac;
		this.xBjInfo = xBjInfo;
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
	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// A new row is inflated only when there is nothing to recycle; otherwise the stored holder
		// is reused.
		if (convertView==null) {
			vh=new VH();
			convertView=LayoutInflater.from(Con).inflate(R.layout.fw_lst_item,null);  
			vh.lblName = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_lblCh);
			vh.lblCq = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_lblCq);
			vh.lblDh = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_txtDh);
			vh.lblFwPq = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_txtPq);
			vh.BtnDh = (ImageView) convertView.findViewById(R.id.Fw_Lst_Item_imgDh);
			convertView.setTag(vh);
		} else {
			vh=(VH) convertView.getTag();
		}
		xItem=xBjInfo.get(position);
		vh.lblName.setText(xItem.getstrXm());
		vh.lblCq.setText(xItem.getstrSzd());
		vh.lblDh.setText(xItem.getstrLxDh());	
		// The row's area field shows the provider's marker text (StrBz), not the address.
		vh.lblFwPq.setText(xItem.getStrBz());
		//拨打电话
		vh.BtnDh.setTag(xItem.getstrLxDh());
		// ACTION_CALL dials straight away. If starting it throws, for example without call
		// permission, a toast asks the user to enable it in system settings.
		vh.BtnDh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// findViewById on the view that owns that id returns the view itself, so Iv is the
				// tapped icon.
				ImageView Iv=(ImageView) v.findViewById(R.id.Fw_Lst_Item_imgDh);
				try {
				      Intent intent = new Intent(Intent.ACTION_CALL);  
				      intent.setData(Uri.parse("tel:" + Iv.getTag().toString()));  
				      Ac.startActivityForResult(intent, 1); 
				}catch(Exception ex){
					Toast.makeText(Con, "请在安卓系统设置里面，开启此应用的电话拨打权限!", Toast.LENGTH_LONG).show();
				}
			}
		});		
 	    return convertView;	 		
	}
}
