/*
 * Binds Item_JkGl measurement records to clickable rows. Each row shows an icon and a value by
 * measurement type, the time, an optional note, a normal or abnormal status in colour, and a
 * record-type tag. getView reuses rows through a JkGlTwItemHolder tag and writes the row position
 * into the container's tag. A click sends message code 33 to the caller's Handler with that
 * position in arg1.
 */
package com.valroro.yd;

import android.content.Context;
import android.graphics.Color;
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

public class Adp_JkGl_Tw extends BaseAdapter {
	private ArrayList<Item_JkGl> xInfo=new ArrayList<Item_JkGl>();
	private Handler Hd=new Handler();
	private Context Con;		
	private Item_JkGl xFw;      
    private JkGlTwItemHolder hv;
    private int xIndex;
	public Adp_JkGl_Tw(ArrayList<Item_JkGl> xInfo,Context Con,Handler Hd) 
	{
    	this.xInfo=xInfo;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
			// A new row is inflated and its views cached in the holder; a recycled row reads the
			// holder from its tag.
			if (convertView == null) 
			{
				hv = new JkGlTwItemHolder();
				convertView = LayoutInflater.from(Con).inflate(R.layout.yd_jkgl_twitem, null);	
				hv.imgTx=(ImageView) convertView.findViewById(R.id.Yd_JkGl_Item_Img);
				hv.lblSj=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_lblSj);	
				hv.lblTw=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_lblTw);	
				hv.lblZt=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_lblZt);			
				hv.lblSm=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_lblSm);	
				hv.lblJlLx=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_lblQy);	
				hv.Rel=(RelativeLayout) convertView.findViewById(R.id.Yd_JkGl_Item_Rel);			
				convertView.setTag(hv);
			} else {
				hv = (JkGlTwItemHolder) convertView.getTag();
			}		
			xFw=xInfo.get(position);
			//设置对象		
			switch(xFw.getIjclx())
			{
			   case 1:
				   hv.imgTx.setImageResource(R.drawable.t_jkgl_tw);//体温
				   hv.lblTw.setText(String.valueOf(xFw.getFjcsj1())+"°");
				  break;
			   case 2:
				   hv.imgTx.setImageResource(R.drawable.t_jkgl_xl);//心率
				   hv.lblTw.setText(String.valueOf(xFw.getFjcsj1())+"次");
				  break;
			}
			hv.lblSj.setText(xFw.getstrJcSj());
			// An empty note hides the label with GONE; a non-empty one is set VISIBLE again for
			// rows reused after being hidden.
			if(xFw.getstrJcSm().equals(""))
			   hv.lblSm.setVisibility(View.GONE);
			else
			{
				hv.lblSm.setVisibility(View.VISIBLE);
				hv.lblSm.setText(xFw.getstrJcSm());
			}
			//状态
			if(xFw.getIJcZt()==0)
			{
				hv.lblZt.setText("正常");
				hv.lblZt.setTextColor(Color.rgb(60,179,113));		
			}
			else
			{
				hv.lblZt.setText("非正常");
				hv.lblZt.setTextColor(Color.rgb(255,69,0));			
			}
		    // Type 0 hides the tag, 1 shows "team record" and 2 shows "enterprise record". Other
		    // values leave the label as it was.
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
			   //设置点击事件
			    hv.Rel.setTag(position);
				hv.Rel.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// v is the container, so the lookup returns v itself. The tag set on the
						// latest bind gives the row's current position.
						RelativeLayout Tv = (RelativeLayout)v.findViewById(R.id.Yd_JkGl_Item_Rel);
						int Ipos=Integer.valueOf( Tv.getTag().toString());  
						Message Msg=new Message();
						Msg.arg1=Ipos;
						Msg.what=33;
				   		Hd.sendMessage(Msg);       
					} 		
				});			  
				return convertView;
		}	
		 static class JkGlTwItemHolder 
		  {
		    TextView lblSj,lblSm,lblTw,lblZt,lblJlLx;
		    RelativeLayout Rel;
		    ImageView imgTx;
		  }
}
