/*
 * Binds Item_JkGl records to clickable rows showing the checked person's name and gender,
 * department and class, check type, time and an optional note. getView reuses rows through a
 * JkGlQtAItemHolder tag. It writes the row position into the container's tag, and a click posts
 * message code 33 with that position in arg1 to the caller's Handler.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_JkGl_Qt_A  extends BaseAdapter{
	private ArrayList<Item_JkGl> xInfo=new ArrayList<Item_JkGl>();
	private Handler Hd=new Handler();
	private Context Con;		
	private Item_JkGl xFw;      
    private JkGlQtAItemHolder hv;
    private int xIndex;	
	
    /**
     * The caller's list and Handler are kept by reference; clicks are delivered to that Handler.
     */
    public Adp_JkGl_Qt_A(ArrayList<Item_JkGl> xInfo,Context Con,Handler Hd) 
    {
    	this.xInfo=xInfo;
    	this.Con=Con;
    	this.Hd=Hd;
    }
	@Override
	public int getCount() 
	{
		return xInfo.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return xInfo.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{		
		if (convertView == null) 
		{
			hv = new JkGlQtAItemHolder();
			convertView = LayoutInflater.from(Con).inflate(R.layout.yd_jkgl_qtitem_a, null);	
			hv.imgTx=(ImageView) convertView.findViewById(R.id.Yd_JkGl_QtItem_A_Img);
			hv.lblSj=(TextView) convertView.findViewById(R.id.Yd_JkGl_QtItem_A_lblSj);	
			hv.lblJkLx=(TextView) convertView.findViewById(R.id.Yd_JkGl_QtItem_A_lblMc);		
			hv.lblUserName=(TextView) convertView.findViewById(R.id.Yd_JkGl_QtItem_A_IblName);	
			hv.lblUserYx=(TextView) convertView.findViewById(R.id.Yd_JkGl_QtItem_A_IblYx);	
			hv.lblSm=(TextView) convertView.findViewById(R.id.Yd_JkGl_QtItem_A_lblNr);	
			hv.Rel=(RelativeLayout) convertView.findViewById(R.id.Yd_JkGl_QtItem_A_Rel);		    		
			convertView.setTag(hv);
		} else {
			hv = (JkGlQtAItemHolder) convertView.getTag();
		}		
		xFw=xInfo.get(position);
		//设置对象
		hv.lblJkLx.setText(String.valueOf(xFw.getstrJcLx()));
		// Reads as "name(gender)", and the next line as "department/class". Both are always
		// joined, even when a part is empty.
		hv.lblUserName.setText(xFw.getstrJcR()+"("+xFw.getstrXb()+")");
		hv.lblUserYx.setText(xFw.getstrjcrYx()+"/"+xFw.getstrjcrBj());
		 	hv.lblSj.setText(xFw.getstrJcSj());
		 	// Empty notes are hidden with GONE. Otherwise the label is set VISIBLE again so a
		 	// recycled, hidden row shows it.
		 	if(xFw.getstrJcSm().equals(""))
		 	{
		 		hv.lblSm.setVisibility(View.GONE);
		 	}
		 	else
		 	{
		 		hv.lblSm.setVisibility(View.VISIBLE);
		   	   hv.lblSm.setText(xFw.getstrJcSm());	
		 	}
		   //设置点击事件
		    hv.Rel.setTag(position);
			hv.Rel.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The clicked view is the container, so findViewById returns v itself. Its tag
					// is refreshed on each bind and gives the current row index.
					RelativeLayout Tv = (RelativeLayout)v.findViewById(R.id.Yd_JkGl_QtItem_A_Rel);
					int Ipos=Integer.valueOf( Tv.getTag().toString());
					Message Msg=new Message();
					Msg.arg1=Ipos;
					Msg.what=33;
			   		Hd.sendMessage(Msg);       
				} 		
			});	
			return convertView;
	}	
	 static class JkGlQtAItemHolder 
	  {
	    TextView lblSj,lblJkLx,lblSm,lblUserName,lblUserYx;
	    RelativeLayout Rel;
	    ImageView imgTx;
	  }
}
