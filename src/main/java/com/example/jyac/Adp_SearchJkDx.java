/*
 * Binds a list of comma-separated strings in Arr to rows of the search_jkdx_item layout, one row
 * per entry. For each row getView splits the entry into a pipe-separated head and further comma
 * fields, then fills the distance, a reformatted text, the visibility of lblZxZt, an avatar and a
 * type label chosen by the kind code in head field 4. It also starts a GPS_WzInfo lookup for the
 * row's coordinates. Taps are not acted on here: each listener rebuilds a Message from the tapped
 * row's entry and sends it to the Handler given to the constructor, and the what code tells the
 * receiver which view was tapped.
 */
package com.example.jyac;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.valroro.wzgl.GPS_WzInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_SearchJkDx extends BaseAdapter
{
	private Hv hv;
	private Context Con;
	private String[] strM;
	private String[] strV;
	
	private int Ilx;
	private int Iitype;
	private GPS_WzInfo Gps_Wz;
	
	/**
	 * Replaced by the constructor's Handler, which receives every click message built in getView.
	 */
	private Handler Hd=new Handler();
	
	/**
	 * Set by each click listener from the tapped view's tag; it holds the row index being handled.
	 */
	private int Ipos;
	
	private ArrayList<String> Arr=new ArrayList<String>();
	
	private String strCjrId;
	
	/**
	 * Arr is kept by reference, so later changes to that list show up in getCount and getView.
	 */
	public Adp_SearchJkDx(ArrayList<String> Arr,int Ilx,int Iityp,Context Con,Handler Hd,String strCjrId)
	{
		this.Arr=Arr;
		this.Con=Con;
		this.Hd=Hd;
		this.Ilx=Ilx;
		this.Iitype=Iityp;
		this.strCjrId=strCjrId;
	}
	
	@Override
	public int getCount() {
		return Arr.size();
	}
	@Override
	public Object getItem(int position) {
		return Arr.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			hv=new Hv();
			convertView=LayoutInflater.from(Con).inflate(R.layout.search_jkdx_item, null);
			hv.lblNr=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblNr);
			hv.imgNr=(ImageView) convertView.findViewById(R.id.Search_jkDx_Item_ImgNr);
			hv.lblGj=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblLsGj);
			hv.lblGz=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblLxGz);
			hv.lblXz=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblXzLx);
			hv.lblLc=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblLcTj);
			hv.lblGls=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblGls);
			hv.lblGlsA=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblGlsA);
			hv.lblZxZt=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblSx);
			hv.lblWz=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblWz);
			hv.lblXxSend=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lbllblXxFs);
			hv.lblLx=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblLx);
			hv.lblYj=(TextView) convertView.findViewById(R.id.Search_jkDx_Item_lblYj);
			hv.LayNr=(RelativeLayout) convertView.findViewById(R.id.Search_jkDx_Item_LayNr);
			convertView.setTag(hv);
		}
		else
		{
			hv=(Hv) convertView.getTag();
		}
		
		// Hidden on every bind, so a recycled row never keeps it visible.
		hv.lblYj.setVisibility(View.GONE);
		
		// strV and strM are shared fields overwritten on each call, so they only describe the
		// current row while getView runs.
		strV=Arr.get(position).split(",");
		strM=strV[0].split("\\|");
		
		// A head with exactly 7 fields has no avatar field; an empty eighth field is appended so
		// strM[7] exists and the default icon is shown.
		if(strM.length==7)
		{
			strV[0]+="|";
		}
		
		// Re-split after the possible append so strM reflects the adjusted head; trailing empty
		// fields are kept.
		strM=strV[0].split("\\|", -1);
		
		// Coordinates come from head fields 5 and 6; parseDouble throws NumberFormatException if
		// either is not numeric.
		Gps_Wz=new GPS_WzInfo(hv.lblWz, new LatLng(Double.parseDouble(strM[5]), Double.parseDouble(strM[6])), Con);
		Gps_Wz.F_GetWz();
		String strGls;
		// Distances strictly above 1000 are shown in kilometres: "2500" gives "距我:2.5公里", while
		// "1000" stays "距我:1000.0米".
		if(Double.valueOf(strM[1])>Double.valueOf("1000"))
		{
			strGls="距我:"+String.format("%.1f", Double.valueOf(strM[1])/Double.valueOf("1000"))+"公里";
		}
		else
		{
			strGls="距我:"+String.format("%.1f", Double.valueOf(strM[1]))+"米";
		}
		hv.lblGlsA.setText(strGls);
		// Only slashes change, so "a/b" is shown as "a-b".
		hv.lblGls.setText(strM[2].replace("/", "-"));
		// Field 3 of the head must parse as an integer; 0 shows lblZxZt, any other value hides it.
		if(Integer.valueOf(strM[3])==0)
		{
			hv.lblZxZt.setVisibility(View.VISIBLE);
		}
		else
		{
			hv.lblZxZt.setVisibility(View.GONE);
		}
		if(strM[4].equals("1")&&strV[1].equals("3"))
		{
			hv.lblXxSend.setVisibility(View.GONE);
		}
		else
		{
			hv.lblXxSend.setVisibility(View.GONE);
		}
		// Kind codes outside 1 to 7 match no case, so the image and type label keep what a
		// recycled row last set.
		switch(Integer.valueOf(strM[4]))
		{
		case 1:
			// strM[7] always exists because of the padding above; an empty value falls back to a
			// drawable picked by the second comma field.
			if(!strM[7].equals(""))
			{
				F_ViewTx(strM[7], hv.imgNr);
			}
			else
			{
				// Values 1 to 3 choose the icon; any other value sets no image in this branch.
				switch(Integer.valueOf(strV[1]))
				{
				case 1:
					hv.imgNr.setImageResource(R.drawable.t_gg_cl7);
					break;
				case 2:
					hv.imgNr.setImageResource(R.drawable.t_gg_cw7);
					break;
				case 3:
					hv.imgNr.setImageResource(R.drawable.t_gg_cy7);
					break;
				}
			}
			hv.lblNr.setText(strM[0]);
			hv.lblLx.setText("我的成员");
			hv.lblLx.setBackgroundResource(R.drawable.textview_yj_write_green);
			break;
		case 2:
			if(!strM[7].equals(""))
			{
				F_ViewTx(strM[7], hv.imgNr);
			}
			else
			{
				hv.imgNr.setImageResource(R.drawable.t_gg_sj7);
			}
			hv.lblNr.setText(strM[0]);
			hv.lblLx.setText("好友");
			hv.lblLx.setBackgroundResource(R.drawable.textview_yj_write_red);
			break;
		case 3:
			if(!strM[7].equals(""))
			{
				F_ViewTx(strM[7], hv.imgNr);
			}
			else
			{
				switch(Integer.valueOf(strV[1]))
				{
				case 1:
					hv.imgNr.setImageResource(R.drawable.t_gg_cl7);
					break;
				case 2:
					hv.imgNr.setImageResource(R.drawable.t_gg_cw7);
					break;
				case 3:
					hv.imgNr.setImageResource(R.drawable.t_gg_cy7);
					break;
				}
			}
			hv.lblNr.setText(strM[0]);
			hv.lblLx.setText("团队车辆");
			hv.lblLx.setBackgroundResource(R.drawable.textview_yj_write_gray1);
			break;
		case 4:
			if(!strM[7].equals(""))
			{
				F_ViewTx(strM[7], hv.imgNr);
			}
			else
			{
				hv.imgNr.setImageResource(R.drawable.t_gg_sj7);
			}
			hv.lblNr.setText(strM[0]);
			// Field 8 is read only for kind 4, so those entries need at least nine head fields; a
			// match with strCjrId picks the red1 background, otherwise green1.
			if(strM[8].equals(strCjrId))
			{
				hv.lblLx.setText("团队团长");
				hv.lblLx.setBackgroundResource(R.drawable.textview_yj_write_red1);
			}
			else
			{
				hv.lblLx.setText("团队成员");
				hv.lblLx.setBackgroundResource(R.drawable.textview_yj_write_green1);
			}
			hv.lblLx.setText("团员");
			break;
		// Kind 5 ignores the avatar field and always shows the same built-in icon.
		case 5:
			hv.imgNr.setImageResource(R.drawable.t_gg_cl7);
			hv.lblNr.setText(strM[0]);
			hv.lblLx.setText("拼车");
			break;
		case 6:
			if(strM[7].equals(""))
			{
				hv.imgNr.setImageResource(R.drawable.t_gg_sj7);
			}
			else
			{
				F_ViewTx(strM[7], hv.imgNr);
			}
			hv.lblNr.setText(strM[0]);
			hv.lblLx.setText("救援");
			hv.lblLx.setBackgroundResource(R.drawable.textview_yj_write_red2);
			break;
		case 7:
			if(strM[7].equals(""))
			{
				hv.imgNr.setImageResource(R.drawable.t_gg_cl7);
			}
			else
			{
				F_ViewTx(strM[7], hv.imgNr);
			}
			hv.lblNr.setText(strM[0]);
			hv.lblLx.setText("企车");
			hv.lblLx.setBackgroundResource(R.drawable.textview_yj_write_qycl);
			break;
		}
		// The row index is stored on the view so the listener can find its entry in Arr when
		// tapped.
		hv.lblNr.setTag(position);
		hv.lblNr.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// findViewById on v returns v itself, since v carries this id.
				final TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_lblNr);
				Ipos=(Integer) Tv.getTag();
				String[] strMx=Arr.get(Ipos).split(",");
				Message msg = new Message();
				msg.obj =strMx[0];
				// strMx[3] is the fourth comma field, not head field 3; the entry must have at
				// least four comma fields, and the value must parse as an integer or the tap
				// throws.
				msg.arg1 = Integer.valueOf(strMx[3]);
				msg.what=1;
				Hd.sendMessage(msg); 
			}
		});
		// Taps on the row layout and on lblWz send the same what=1 message as taps on the name.
		hv.LayNr.setTag(position);
		hv.LayNr.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				final RelativeLayout Tv=(RelativeLayout) v.findViewById(R.id.Search_jkDx_Item_LayNr);
				Ipos=(Integer) Tv.getTag();
				String[] strMx=Arr.get(Ipos).split(",");
				Message msg = new Message();
				msg.obj =strMx[0];
				msg.arg1 = Integer.valueOf(strMx[3]);
				msg.what=1;
				Hd.sendMessage(msg); 
			}
		});
		
		hv.lblWz.setTag(position);
		hv.lblWz.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				final TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_lblWz);
				Ipos=(Integer) Tv.getTag();
				String[] strMx=Arr.get(Ipos).split(",");
				Message msg = new Message();
				msg.obj =strMx[0];
				msg.arg1 = Integer.valueOf(strMx[3]);
				msg.what=1;
				Hd.sendMessage(msg); 
			}
		});
		// This listener and those for lblGz and lblLc send only the text before the first
		// underscore of the head, with the number in arg2; what codes are 3, 5 and 10.
		hv.lblGj.setTag(position);
		hv.lblGj.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				final TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_lblLsGj);
				Ipos=(Integer) Tv.getTag();
				String[] strMx=Arr.get(Ipos).split(",");
				String[] strN=strMx[0].split("_");
				Message msg = new Message();
				msg.obj =strN[0];
				msg.arg2 = Integer.valueOf(strMx[3]);
				msg.what=3;
				Hd.sendMessage(msg); 
			}
		});
		hv.lblGz.setTag(position);
		hv.lblGz.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				final TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_lblLxGz);
				Ipos=(Integer) Tv.getTag();
				String[] strMx=Arr.get(Ipos).split(",");
				String[] strN=strMx[0].split("_");
				Message msg = new Message();
				msg.obj =strN[0];
				msg.arg2 = Integer.valueOf(strMx[3]);
				msg.what=5;
				Hd.sendMessage(msg); 
			}
		});
		// Like lblXxSend (what 6), this sends the whole head with what 4.
		hv.lblXz.setTag(position);
		hv.lblXz.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				final TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_lblXzLx);
				Ipos=(Integer) Tv.getTag();
				String[] strMx=Arr.get(Ipos).split(",");
				Message msg = new Message();
				msg.obj =strMx[0];
				msg.arg2 = Integer.valueOf(strMx[3]);
				msg.what=4;
				Hd.sendMessage(msg); 
			}
		});
		hv.lblLc.setTag(position);
		hv.lblLc.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				final TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_lblLcTj);
				Ipos=(Integer) Tv.getTag();
				String[] strMx=Arr.get(Ipos).split(",");
				String[] strN=strMx[0].split("_");
				Message msg = new Message();
				msg.obj =strN[0];
				msg.arg2 = Integer.valueOf(strMx[3]);
				msg.what=10;
				Hd.sendMessage(msg); 
			}
		});
		hv.lblXxSend.setTag(position);
		hv.lblXxSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				final TextView Tv=(TextView) v.findViewById(R.id.Search_jkDx_Item_lbllblXxFs);
				Ipos=(Integer) Tv.getTag();
				String[] strMx=Arr.get(Ipos).split(",");
				Message msg = new Message();
				msg.obj =strMx[0];
				msg.arg2 = Integer.valueOf(strMx[3]);
				msg.what=6;
				Hd.sendMessage(msg); 
			}
		});
		return convertView;
	}
	
	/**
	 * Downloads the image at strUrl into img, showing the same default avatar while loading and on
	 * failure. Results are cached in memory and on disk, and decoded as RGB_565 at 2 bytes per
	 * pixel. The ImageLoader singleton must be initialised before the first call.
	 */
	private void F_ViewTx(String strUrl,ImageView  img)
	{
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.t_myinfo_tx_mr) // 设置图片在下载期间显示的图片
		.showImageOnFail(R.drawable.t_myinfo_tx_mr) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		.build();// 构建完成
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strUrl, img,options);
	}
	
	
	/**
	 * Holds one row's view references; it is stored as the row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	static class Hv
	{
		TextView lblNr;
		ImageView imgNr;
		TextView lblGj;
		TextView lblGz;
		TextView lblXz;
		TextView lblLc;
		TextView lblGls;
		TextView lblGlsA;
		TextView lblZxZt;
		TextView lblWz;
		TextView lblXxSend;
		TextView lblLx;
		TextView lblYj;
		RelativeLayout LayNr;
	}
}
