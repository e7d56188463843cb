/*
 * Lists Item_XfJl records in my_xfjl_lst_item rows, with name, type, date, target, payment kind,
 * amount and note. Rows are reused through the Hv holder stored as the view tag, and every label
 * is rewritten on each bind. The amount's unit depends on the payment kind, and no clicks or
 * messages are involved.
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

public class Adp_XfJl extends BaseAdapter {
	private Context Con;
    private ArrayList<Item_XfJl> xInfo = new ArrayList<Item_XfJl>();
    private Item_XfJl xFw;
    private int Itype,Ipos,xIndex;
    private Hv hv;
	private Handler Hd = new Handler();
	public Adp_XfJl(ArrayList<Item_XfJl> xInfo, Context Con) {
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
    	//我的消费记录
    	TextView lblXfLx,lblXfMc,lblXfRq,lblXfDx,lblXfFs,lblXfEd,lblBzSm;
    }
    
    /**
     * The seven label lookups run only when a new row is inflated; recycled rows take the holder
     * from the tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
   
   
   	if (convertView == null) {
       hv = new Hv();
       convertView = LayoutInflater.from(Con).inflate(
       		R.layout.my_xfjl_lst_item,null);
       
      //赋值控件
       hv.lblXfMc = (TextView) convertView.findViewById(R.id.My_XfJl_Lst_Item_lblMc);
       hv.lblXfLx=(TextView) convertView.findViewById(R.id.My_XfJl_Lst_Item_lblFwLx);
       hv.lblBzSm=(TextView) convertView.findViewById(R.id.My_XfJl_Lst_Item_lblBz);
       hv.lblXfDx = (TextView) convertView.findViewById(R.id.My_XfJl_Lst_Item_txtXfDx);
       hv.lblXfRq = (TextView) convertView.findViewById(R.id.My_XfJl_Lst_Item_txtXfRq);
       hv.lblXfFs=(TextView) convertView.findViewById(R.id.My_XfJl_Lst_Item_txtXfFs);
       hv.lblXfEd=(TextView) convertView.findViewById(R.id.My_XfJl_Lst_Item_txtXfEd);
   		convertView.setTag(hv);	
   	} else {
   		hv=(Hv) convertView.getTag();
   }
   	xFw =xInfo.get(position);
   	//赋值
   	hv.lblXfMc.setText(xFw.getStrXfMc());
   	hv.lblXfLx.setText(xFw.getStrXfLx());
   	hv.lblXfRq.setText(xFw.getStrXfRq());
   	hv.lblXfDx.setText(xFw.getStrXfDx());
   	hv.lblXfFs.setText(xFw.getStrXfS());
   	// The unit depends on an exact string match with the payment kind: "位动币" gets 个, and every
   	// other value, including an empty one, gets 元, so 10 paid in 位动币 shows "10 个".
   	if(xFw.getStrXfS().equals("位动币"))
   	{
   	 hv.lblXfEd.setText(xFw.getStrXfEd()+" 个");
   	}
   	else
   	{
   	 hv.lblXfEd.setText(xFw.getStrXfEd()+" 元");
   	}
   	// The note is always set, even when empty, so a recycled row drops the previous item's note.
   	hv.lblBzSm.setText(xFw.getStrBz());
	return convertView;
 }
}
