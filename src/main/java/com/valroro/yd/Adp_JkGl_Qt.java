/*
 * Binds Item_JkGl records to clickable rows showing the check type, time, an optional note and a
 * record-type tag. getView reuses rows through a JkGlQtItemHolder tag. Each bind writes the row
 * position into the container's tag. A click sends message code 33 to the caller's Handler with
 * that position in arg1.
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

public class Adp_JkGl_Qt  extends BaseAdapter{
	private ArrayList<Item_JkGl> xInfo=new ArrayList<Item_JkGl>();
	private Handler Hd=new Handler();
	private Context Con;		
	private Item_JkGl xFw;      
    private JkGlQtItemHolder hv;
    private int xIndex;	
	
    /**
     * The list is stored by reference, not copied.
     */
    public Adp_JkGl_Qt(ArrayList<Item_JkGl> xInfo,Context Con,Handler Hd) 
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
		// Only a fresh inflate looks up the child views; recycled rows get them back from the
		// holder tag.
		if (convertView == null) 
		{
			hv = new JkGlQtItemHolder();
			convertView = LayoutInflater.from(Con).inflate(R.layout.yd_jkgl_qtitem, null);	
			hv.imgTx=(ImageView) convertView.findViewById(R.id.Yd_JkGl_QtItem_Img);
			hv.lblSj=(TextView) convertView.findViewById(R.id.Yd_JkGl_QtItem_lblSj);	
			hv.lblJkLx=(TextView) convertView.findViewById(R.id.Yd_JkGl_QtItem_lblMc);		
			hv.lblJlLx=(TextView) convertView.findViewById(R.id.Yd_JkGl_QtItem_lblQy);	
			hv.lblSm=(TextView) convertView.findViewById(R.id.Yd_JkGl_QtItem_lblNr);	
			hv.Rel=(RelativeLayout) convertView.findViewById(R.id.Yd_JkGl_QtItem_Rel);
			convertView.setTag(hv);
		} else {
			hv = (JkGlQtItemHolder) convertView.getTag();
		}		
		xFw=xInfo.get(position);
		//设置对象
		hv.lblJkLx.setText(String.valueOf(xFw.getstrJcLx()));
		// Type 0 hides the tag, 1 shows "team record" and 2 shows "enterprise record". Other
		// values leave its visibility and text as they were.
		switch(xFw.getIywlx())//记录类型
	    {
		 case 0:
			 hv.lblJlLx.setVisibility(View.GONE); 
			 break;
		 case 1:
			 hv.lblJlLx.setVisibility(View.VISIBLE); 
			 hv.lblJlLx.setText("团队记录");
			 break;
		 case 2:
			 hv.lblJlLx.setVisibility(View.VISIBLE); 
			 hv.lblJlLx.setText("企业记录");
			 break;
		 	}	
		 	hv.lblSj.setText(xFw.getstrJcSj());
		 	// An empty note removes the label with GONE. A non-empty one sets VISIBLE again, since
		 	// a recycled row may have hidden it.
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
					// v is the container itself, so the lookup returns v, and its tag holds the
					// position from the latest bind.
					RelativeLayout Tv = (RelativeLayout)v.findViewById(R.id.Yd_JkGl_QtItem_Rel);
					int Ipos=Integer.valueOf( Tv.getTag().toString());
					Message Msg=new Message();
					Msg.arg1=Ipos;
					Msg.what=33;
			   		Hd.sendMessage(Msg);       
				} 		
			});	
			return convertView;
	}	
	 static class JkGlQtItemHolder 
	  {
	    TextView lblSj,lblJkLx,lblJlLx,lblSm;
	    RelativeLayout Rel;
	    ImageView imgTx;
	  }
}
