/*
 * Binds a list of Item_ClGd records to rows of an Android list, reusing each row's views through a
 * holder stored in the row's tag. The numeric status from getIzt() chooses the layout. Any value
 * other than 0 or 1 shows the mileage, income, expense and return-note section. For 0 and 1 that
 * section is hidden, and the status image and departure text vary. Tapping a row's menu area sends
 * message 33, with the row position, to the Handler the caller supplied.
 */
package com.valroro.cldd;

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

public class Adp_ClDd_ClGd extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's own list, so the rows show whatever that
	 * list holds when the list view next asks for views.
	 */
	private ArrayList<Item_ClGd> xInfo=new ArrayList<Item_ClGd>();
	/**
	 * Record being bound in the current getView call; it is overwritten on every call.
	 */
	private Item_ClGd xFw;
	/**
	 * Replaced by the constructor argument; every menu tap is posted to this handler.
	 */
	private Handler Hd=new Handler();
	private Context Con;
	/**
	 * Holder of the row being bound, kept in a field and reassigned on each getView call.
	 */
	private ClGdViewHolder hv;
	public Adp_ClDd_ClGd(ArrayList<Item_ClGd> xInfo,Context Con,Handler Hd)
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
	public Object getItem(int position)
	{
		return xInfo.get(position);
	}
	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids change when the list is reordered.
		return position;
	}
	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{
		// A fresh row is inflated and its views are looked up once, then the holder is stored as
		// the tag so recycled rows skip the lookups.
		if(convertView==null)
		{
			hv=new ClGdViewHolder();
			convertView=LayoutInflater.from(Con).inflate(R.layout.qy_clgl_mylst_gditem, null);
			hv.lblSqrDh=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblLxDh);
			hv.lblClYt=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblClYt);
			hv.lblQzd=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblYcDd);
			hv.lblSpBz=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblBzSm);
			hv.lblSqR=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblSqR);
			hv.lblYcSm=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblYcSm);
			hv.imgCdZt=(ImageView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_imgSp);
			hv.SpRel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout6);
			hv.MenuRel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout2);
			hv.GdRel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout7);
			hv.lblCh=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblCh);
			hv.lblChDw=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblChDw);
			hv.lblMbS=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblMbDs);
			hv.lblGpsLc=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblGPSLc);
			hv.lblMbLc=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblMbLc);
			hv.lblSrFy=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblSrFy);
			hv.lblCbFy=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblZfFy);
			hv.lblGdSm=(TextView)convertView.findViewById(R.id.Qy_ClGl_MyLst_GdItem_lblGdBz);
			convertView.setTag(hv);
		}
		else
		{
			hv=(ClGdViewHolder) convertView.getTag();
		}
		xFw=xInfo.get(position);
		// Status 0 or 1 takes the else branch; any other value, for example 2, takes this branch.
		if(xFw.getIzt()!=0&&xFw.getIzt()!=1) //已审批->归档
		{
			// Every slash in the stored time strings becomes a hyphen before display.
			hv.lblSpBz.setText(xFw.getstrSpBz()+"("+xFw.getstrSpr()+"于"+xFw.getstrSpSj().replace("/", "-")+"审批通过)");
			hv.lblClYt.setText(xFw.getstrYcSy()+"(于"+xFw.getstrSqSj().replace("/", "-")+"提交)");
			hv.lblQzd.setText(xFw.getstrQd()+"---"+xFw.getstrTj()+"---"+xFw.getstrZd());
			hv.lblYcSm.setText("于"+xFw.getstrYcSj().replace("/", "-")+"用车,乘客:"+xFw.getstrCcRs()+"人");
			hv.lblSqR.setText(xFw.getstrSqR());
			// The status image is hidden in this branch even though its resource is still set.
			hv.imgCdZt.setVisibility(View.GONE);
			hv.imgCdZt.setImageResource(R.drawable.t_gg_sp5);
			hv.MenuRel.setVisibility(View.VISIBLE);
			hv.GdRel.setVisibility(View.VISIBLE);
			hv.lblCh.setText("出车车号:"+xFw.getstrCph());
			hv.lblChDw.setText("于"+xFw.getstrCcSj()+"出车");
			hv.lblSqrDh.setText(xFw.getstrSqrDh());
			hv.lblMbS.setText(xFw.getstrClLc()+"Km");
			hv.lblGpsLc.setText(xFw.getstrGpsLc()+"Km");
			hv.lblMbLc.setText(xFw.getstrSjLc()+"Km");
			hv.lblSrFy.setText("本次收入:"+xFw.getstrSrFy()+"元");
			hv.lblCbFy.setText("本次支出:"+xFw.getstrCbFy()+"元");
			hv.GdRel.setVisibility(View.VISIBLE);
			// An empty note shows a fixed prompt instead of an empty label.
			if(xFw.getstrGdSm().equals(""))
			{
				hv.lblGdSm.setText("您为填写归车备注");
			}
			else
			{
				hv.lblGdSm.setText("归车备注:"+xFw.getstrGdSm());
			}
		}
		else
		{
			hv.lblSpBz.setText(xFw.getstrSpBz()+"("+xFw.getstrSpr()+"于"+xFw.getstrSpSj().replace("/", "-")+"审批通过)");
			hv.lblClYt.setText(xFw.getstrYcSy()+"(于"+xFw.getstrSqSj().replace("/", "-")+"提交)");
			hv.lblQzd.setText(xFw.getstrQd()+"---"+xFw.getstrTj()+"---"+xFw.getstrZd());
			hv.lblYcSm.setText("于"+xFw.getstrYcSj().replace("/", "-")+"用车,乘客:"+xFw.getstrCcRs()+"人");
			hv.lblSqR.setText(xFw.getstrSqR());
			// Status 0 hides the image and shows fixed departure text; status 1 shows the
			// departure image and time.
			if(xFw.getIzt()==0)
			{
				hv.imgCdZt.setVisibility(View.GONE);
				hv.imgCdZt.setImageResource(R.drawable.t_gg_sp5);
				hv.lblChDw.setText("准备出车");
			}
			else
			{
				hv.imgCdZt.setVisibility(View.VISIBLE);
				hv.imgCdZt.setImageResource(R.drawable.t_gg_cc5);
				hv.lblChDw.setText("于"+xFw.getstrCcSj()+"出车");
			}
			hv.MenuRel.setVisibility(View.VISIBLE);
			hv.lblCh.setText("出车车号:"+xFw.getstrCph());
			hv.lblSqrDh.setText(xFw.getstrSqrDh());
			// Rows are recycled, so a row last used for an archived record would keep its section
			// visible unless it is hidden here.
			hv.GdRel.setVisibility(View.GONE);
		}
		// The position is kept in the tag so the listener reads the row's current position when
		// tapped, not a value from an earlier bind.
		hv.MenuRel.setTag(position);
		hv.MenuRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is the tapped layout itself, and View.findViewById returns the view when its
				// own id matches.
				RelativeLayout Tv=(RelativeLayout)v.findViewById(R.id.relativeLayout2);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				// The receiver must use arg1 as an index into the same list this adapter holds.
				Message msg=new Message();
				msg.arg1=Ipos;
				msg.what=33;
				Hd.sendMessage(msg);
			}
		});
		return convertView;
	}
	static class ClGdViewHolder
	{
		TextView lblClYt;//车辆用途 申请事由
		TextView lblQzd;//起终点
		RelativeLayout SpRel;// 审批布局
		TextView lblSpBz;//审批备注
		TextView lblSqR;//申请人
		TextView lblSqrDh;//申请人电话
		TextView lblYcSm;//用车说明
		ImageView imgCdZt;//车队状态
		RelativeLayout MenuRel;
		/**
		 * Section holding mileage, money and the return note; it is shown only for archived
		 * statuses.
		 */
		RelativeLayout GdRel;
		TextView lblCh;//出车车号
		TextView lblChDw;//出车定位
		TextView lblMbS;//目标公里数 
		TextView lblGpsLc;//GPs里程
		TextView lblMbLc;//目标里程
		TextView lblSrFy;//收入费用
		TextView lblCbFy;//成本费用
		TextView lblGdSm;//说明
	}
}
