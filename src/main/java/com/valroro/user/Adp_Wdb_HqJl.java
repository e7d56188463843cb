/*
 * Shows a list of Item_Wdb_HqJl records in my_wdbhq_lst_item rows, one row per entry with its
 * type, time, amount and description. Rows are recycled through the Hv holder kept as the view
 * tag, and every bind overwrites all four labels, so no text is left over from an earlier item.
 * The adapter sends no messages, and its Handler field keeps the instance created when the field
 * is initialised.
 */
package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_Wdb_HqJl extends BaseAdapter {
	private Context Con;
    private ArrayList<Item_Wdb_HqJl> xInfo = new ArrayList<Item_Wdb_HqJl>();
    private Item_Wdb_HqJl xFw;
    private int Itype,Ipos,xIndex;
    private Hv hv;
	private Handler Hd = new Handler();
	public Adp_Wdb_HqJl(ArrayList<Item_Wdb_HqJl> xInfo, Context Con) {
        this.xInfo = xInfo;
        this.Con = Con;
        Hd=Hd;
        Itype=Itype;
    }
	
	public int getCount() {
        return xInfo.size();
    }
	
    public Object getItem(int position) {
        return xInfo.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    static class Hv {
    	//我的-AC币-赚币信息&收入
    	TextView lblSrSl,lblSrLx,lblSrSm,lblSrSj;
    }
    
    /**
     * A new row is inflated and its four labels are looked up once; a recycled row gets its holder
     * back from the tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
   
   
   	if (convertView == null) {
       hv = new Hv();
       convertView = LayoutInflater.from(Con).inflate(
       		R.layout.my_wdbhq_lst_item,null);
       
      //赋值控件
   //我的-AC币-赚币信息&收入
       hv.lblSrLx=(TextView) convertView.findViewById(R.id.My_WdbHq_lst_Item_lblHqLx);
       hv.lblSrSj=(TextView) convertView.findViewById(R.id.My_WdbHq_lst_Item_lblHqSj);
       hv.lblSrSl=(TextView) convertView.findViewById(R.id.My_WdbHq_lst_Item_lblHqSl);
       hv.lblSrSm=(TextView) convertView.findViewById(R.id.My_WdbHq_lst_Item_lblHqSm);
   		convertView.setTag(hv);	
   	} else {
   		hv=(Hv) convertView.getTag();
   }
   	xFw =xInfo.get(position);
   	//赋值
   	hv.lblSrLx.setText(xFw.getstrHqLx());
   	hv.lblSrSj.setText(xFw.getstrHqSj());
   	// The count is set between a fixed label and a unit, so a count of 5 shows as 获得数量:5币.
   	hv.lblSrSl.setText("获得数量:"+xFw.getstrWdbSl()+"币");
   	hv.lblSrSm.setText(xFw.getstrHqSm());
   	
 
	return convertView;
 }
}
