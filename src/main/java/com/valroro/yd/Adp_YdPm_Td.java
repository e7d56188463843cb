/*
 * Binds a list of Item_YdPm_Td records to rows of the yd_px_lst_td_item layout and turns taps on a
 * row into messages for the Handler supplied by the caller. getView reuses recycled rows through
 * the Hv holder stored in each row's tag. It fills in the name, the member count with a total, and
 * the rank text. It also tags the rank label and the row container with the position, so the click
 * listeners can report which record was tapped. Itype 0 shows the total divided by 1000 with a Km
 * suffix; any other value shows it unchanged with a step suffix.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Adp_YdPm_Td extends BaseAdapter{
	/**
	 * The constructor replaces this list with the caller's own list rather than a copy, so the
	 * caller's later edits show up after a data-set-changed notification.
	 */
	private ArrayList<Item_YdPm_Td> xInfo = new ArrayList<Item_YdPm_Td>();
	private Handler Hd=new Handler();
	private Class drawable = R.drawable.class;
	private Field field = null;
	private Context Con;
    /**
     * hv and xFw are overwritten on every getView call and hold only the row being bound at that
     * moment.
     */
    private Hv hv;  
    private Item_YdPm_Td xFw;
    private int Itype;
	
	
	public Adp_YdPm_Td(ArrayList<Item_YdPm_Td> xInfo, Context Con,Handler Hd,int Itype) {
		super();
		this.xInfo = xInfo;
		this.Itype=Itype;
		this.Con=Con;
		this.Hd=Hd;
	}
	@Override
	public int getCount() {
		return xInfo.size();
	}
	@Override
	public Object getItem(int position) {
		return xInfo.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are cached in an Hv stored as the row's tag; reused rows skip the
		// findViewById lookups.
		if (convertView == null) {  
            hv = new Hv();  
            convertView = LayoutInflater.from(Con).inflate(  
                    R.layout.yd_px_lst_td_item, null);  
            hv.lblTdMc = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Td_Item_lblTdMc);  
            hv.lblTdRs = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Td_Item_lblTdRs);
            hv.lblTdPm = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Td_Item_lblWdPm);
            hv.Rel = (RelativeLayout) convertView.findViewById(R.id.Yd_Px_Lst_Td_Item_Rel);
            convertView.setTag(hv);  
		}
		else
		{
		    hv = (Hv) convertView.getTag(); 
		}		
		xFw=xInfo.get(position); 
		hv.lblTdMc.setText(xFw.getstrTdMc());
		// Itype 0 divides getIgls() by 1000 and labels it Km; every other Itype prints getIgls()
		// as it is and labels it as steps.
		if(Itype==0)
		{
			hv.lblTdRs.setText("共有"+xFw.getstrTdRs()+"人,完成"+String.valueOf(xFw.getIgls()/1000)+"Km");
		}
		else
		{
			hv.lblTdRs.setText("共有"+xFw.getstrTdRs()+"人,完成"+String.valueOf(xFw.getIgls())+"步");
		}
		hv.lblTdPm.setText("第"+String.valueOf(xFw.getIpm())+"名");
		// The position is set again on every bind because a recycled label may still carry the
		// index of the row it showed before; the listener reads the tag at click time instead of
		// capturing position.
		hv.lblTdPm.setTag(position);
		hv.lblTdPm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// 获取条目号
				TextView Tv=(TextView)(v.findViewById(R.id.Yd_Px_Lst_Td_Item_lblWdPm));
				// v is the clicked label itself, because findViewById matches a view's own id
				// first, so this reads the tag from the most recent bind.
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				// 传递Hander
				Message msg = new Message();
				msg.obj=xInfo.get(Ipos).getstrTdBh();//小组编号
				msg.arg1=Ipos;
				// Code 35 carries getstrTdBh() in obj and the position in arg1; the row container
				// below sends the identical message, so both taps lead to the same handling.
				msg.what=35;
				Hd.sendMessage(msg);			
			}
		});
		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// 获取条目号
				RelativeLayout Tv=(RelativeLayout)(v.findViewById(R.id.Yd_Px_Lst_Td_Item_Rel));
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				// 传递Hander
				Message msg = new Message();
				msg.obj=xInfo.get(Ipos).getstrTdBh();//小组编号
				msg.arg1=Ipos;
				msg.what=35;
				Hd.sendMessage(msg);			
			}
		});
		return convertView; 
	}

	static class Hv {  
		TextView lblTdMc;  
	    TextView lblTdRs; 
	    TextView lblTdPm;
	    RelativeLayout Rel;
	}

}
