/*
 * Fills my_ygfw_lst_item rows from a list of Item_YgFw records, showing the name, record time,
 * target, period and a quantity with its unit. It uses the same recycled Hv holder stored as the
 * view tag, and each bind rewrites all five labels.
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

public class Adp_YgFw extends BaseAdapter {
	private Context Con;
    private ArrayList<Item_YgFw> xInfo = new ArrayList<Item_YgFw>();
    private Item_YgFw xFw;
    private int Itype,Ipos,xIndex;
    private Hv hv;
	private Handler Hd = new Handler();
	public Adp_YgFw(ArrayList<Item_YgFw> xInfo, Context Con) {
        this.xInfo = xInfo;
        this.xIndex= xIndex;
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
    	//我的服务记录
    	TextView lblFwMc,lblJlSj,lblFwDx,lblFwSc,lblFwZq;
    }
    
    /**
     * New rows are inflated and their five labels looked up once; recycled rows get their holder
     * from the tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
   
   
   	if (convertView == null) {
       hv = new Hv();
       convertView = LayoutInflater.from(Con).inflate(
       		R.layout.my_ygfw_lst_item,null);
       
      //赋值控件
       hv.lblFwMc = (TextView) convertView.findViewById(R.id.My_YgFw_Lst_Item_lblMc);
       hv.lblJlSj=(TextView) convertView.findViewById(R.id.My_YgFw_Lst_Item_lblJlSj);
       hv.lblFwDx = (TextView) convertView.findViewById(R.id.My_YgFw_Lst_Item_txtFwDx);
       hv.lblFwZq = (TextView) convertView.findViewById(R.id.My_YgFw_Lst_Item_txtFwZq);
       hv.lblFwSc=(TextView) convertView.findViewById(R.id.My_YgFw_Lst_Item_txtFwSl);
       
   		convertView.setTag(hv);	
   	} else {
   		hv=(Hv) convertView.getTag();
   }
   	xFw= xInfo.get(position);
   	//赋值
   	hv.lblFwMc.setText(xFw.getStrFwMc());
   	hv.lblJlSj.setText(xFw.getStrJlRq());
   	hv.lblFwDx.setText(xFw.getStrFwDx());
   	hv.lblFwZq.setText(xFw.getStrFwZq());
   	
   	// The value from getIFwSc is converted to text and joined to getStrFwDw with one space, so 3
   	// with unit u shows "3 u"; the outer String.valueOf leaves the already-converted text
   	// unchanged.
   	hv.lblFwSc.setText(String.valueOf(String.valueOf(xFw.getIFwSc()))+ " "+xFw.getStrFwDw());
	return convertView;
 }
}
