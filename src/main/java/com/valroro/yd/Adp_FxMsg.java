/*
 * A BaseAdapter that shows rows of Item_FxMsg messages in three modes: inbox, sent and receipts.
 * getView fills a recycled row with a name, an avatar, the time, and text, a local picture or a
 * voice label. It posts every user action to the Handler given by the caller as a Message whose
 * what value names the action and whose arg1 is the row position. Avatars are loaded through the
 * shared Universal Image Loader instance. Pictures are decoded from files under the picture
 * directory given to the constructor.
 */
package com.valroro.yd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class Adp_FxMsg extends BaseAdapter{
	/**
	 * Caches the child views of a recycled row, so that findViewById runs only when a row is
	 * inflated.
	 */
	static class ViewHolder {
		 
		TextView lblUserName,lblXxLy,lblSj,lblNr,lblYyBf;
		TextView  lblZt;
		ImageView lblUserTx,imgPic;
		ImageView imgGd;
		RelativeLayout Rel;	
	}
	/**
	 * Holds whichever row getView bound last; each getView call sets it again before using it.
	 */
	private ViewHolder hv;	
	/**
	 * After construction this points to the caller's list rather than a copy. The caller's changes
	 * appear after notifyDataSetChanged.
	 */
	private ArrayList<Item_FxMsg> xInfo = new ArrayList<Item_FxMsg>();	 	
	private Context Con; 
	private Item_FxMsg xFw;
    private int Ilx;          //类型-0收件,1发件,2回执
    private Handler Hd=new Handler();            
    private String strTx,strPicPath;   
    	@Override
	public int getCount() {
		return xInfo.size();
	}
	@Override
	public  Object getItem(int position) {
		return xInfo.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Replaces the default list and handler, so every click and read message goes to the caller's
	 * Handler HD.
	 */
	public Adp_FxMsg(int ilx,ArrayList<Item_FxMsg> xInfo, String strTx,String strPicPath,Context con,Handler HD ) {
		super();
		this.xInfo = xInfo;	
		this.Ilx=ilx;
		this.Con=con;
	    this.Hd=HD;
	    this.strTx=strTx;
	    this.strPicPath=strPicPath;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its holder stored as the tag. A reused row brings back its
		// holder, and every field below is set again so no earlier values remain.
		if (convertView == null) {
			hv = new ViewHolder();
			convertView = LayoutInflater.from(Con).inflate(R.layout.yd_fx_lst_item, null);
			hv.lblUserName = (TextView) convertView.findViewById(R.id.Yd_Fx_Lst_Item_lblName);
			hv.lblUserTx = (ImageView) convertView.findViewById(R.id.Yd_Fx_Lst_Item_imgTx);
			hv.lblXxLy = (TextView) convertView.findViewById(R.id.Yd_Fx_Lst_Item_lblXxLy);
			hv.lblSj = (TextView) convertView.findViewById(R.id.Yd_Fx_Lst_Item_lblJsSj);
			hv.imgPic = (ImageView) convertView.findViewById(R.id.Yd_Fx_Lst_Item_imgPic);
			hv.lblNr = (TextView) convertView.findViewById(R.id.Yd_Fx_Lst_Item_lblNr);
			hv.lblYyBf = (TextView) convertView.findViewById(R.id.Yd_Fx_Lst_Item_lblYyBf);
			hv.lblZt = (TextView) convertView.findViewById(R.id.Yd_Fx_Lst_Item_lblZt);
			hv.imgGd= (ImageView) convertView.findViewById(R.id.Yd_Fx_Lst_Item_imgGd);	
			hv.Rel= (RelativeLayout) convertView.findViewById(R.id.relativeLayout2);
			convertView.setTag(hv);

		} else {
			hv = (ViewHolder) convertView.getTag();
		}

		xFw = xInfo.get(position);
		// Inbox and sent rows show the sender's name and avatar; receipt rows (Ilx 2) show the
		// receiver's.
		switch (Ilx) {
		case 0: // >>>>>>收件
			hv.lblUserName.setText(String.valueOf(xFw
					.getstrFsrName()));
			// With no avatar, a default picture is chosen by sex: "男" (male) gets one drawable,
			// any other value the other.
			if (xFw
					.getstrFsrTx().equals("")) {
				if (xFw.getstrFsrSex().equals("男")) {
					hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
				} else {
					hv.lblUserTx
							.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
				}
			} else {
				if (xFw.getstrFsrTx().contains("http://")) {
					this.F_ViewTx(xFw.getstrFsrTx(), hv.lblUserTx);
				} else {
					this.F_ViewTx("http://app.example:8803/" + xFw.getstrFsrTx(),
							hv.lblUserTx);
				}

			}
			// The lblZt label shows only in the inbox, and only for messages with Iread 1.
			if(xFw.getIread()==1){
				hv.lblZt.setVisibility(View.VISIBLE);
			}else{
				hv.lblZt.setVisibility(View.GONE);
			}
			break;
		case 1:// >>>>.发件
			hv.lblUserName.setText(String.valueOf(xFw
					.getstrFsrName()));
			if (xFw.getstrFsrTx()
					.equals("")) {
				if (xFw.getstrFsrSex().equals("男")) {
					hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
				} else {
					hv.lblUserTx
							.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
				}
			} else {
				if (xFw.getstrFsrTx().contains("http://")) {
					this.F_ViewTx(xFw.getstrFsrTx(), hv.lblUserTx);
				} else {
					this.F_ViewTx("http://app.example:8803/" + xFw.getstrFsrTx(),
							hv.lblUserTx);
				}

			}
			hv.lblZt.setVisibility(View.GONE);
			break;
		case 2:// >>>>.回执
			hv.lblUserName.setText(String.valueOf(xFw.getstrJsrName()));
			if (xFw.getstrJsrTx().equals("")) {
				if (xFw.getstrJsrSex().equals("男")) {
					hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
				} else {
					hv.lblUserTx
							.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
				}
			} else {
				if (xFw.getstrJsrTx().contains("http://")) {
					this.F_ViewTx(xFw.getstrJsrTx(), hv.lblUserTx);
				} else {
					this.F_ViewTx("http://app.example:8803/" + xFw.getstrJsrTx(),
							hv.lblUserTx);
				}

			}
			hv.lblZt.setVisibility(View.GONE);
			break;
		}
		hv.lblXxLy.setText(xFw.getstrXxLy());
		hv.lblSj.setText(xFw.getstrFsSj());
		// Binding an unread inbox row sends message 32 with its position. This happens on every
		// bind, including scrolling back to the row, until the caller changes Iread.
		if(Ilx==0){
			if(xFw.getIread()==0) {
				//=1已读
				Message msg=new Message();			
				msg.arg1=position;							    		
				msg.what=32;
				Hd.sendMessage(msg);	    
			}
		}		
		///>>>>>>>>>>>>>>>>>>>>>>>按发送类型显示文字、语音或图片。。。。。。。
		switch (xFw.getIfslx()) {
		// Ifslx picks the content type: 0 text, 2 picture, 1 voice. Any other value skips every
		// branch, so visibility and content stay as the reused row last had them.
		case 0:
			hv.lblNr.setVisibility(View.VISIBLE);
			hv.imgPic.setVisibility(View.GONE);
			hv.lblYyBf.setVisibility(View.GONE);
			hv.lblNr.setText(xFw.getstrFsNr());
			break;
		case 2:
			hv.lblNr.setVisibility(View.GONE);
			hv.imgPic.setVisibility(View.VISIBLE);
			hv.lblYyBf.setVisibility(View.GONE);
			if (xFw.getstrFsNr().equals("")) {
				hv.imgPic.setImageResource(R.drawable.t_wdhl_logo2);
			} else {
				// Pictures are read from local storage under strPicPath. An empty name or a
				// missing file shows the placeholder logo.
				String picName = strPicPath + "/"+ xFw.getstrFsNr();				
				if(fileIsExists(picName)){
				    Bitmap bm = BitmapFactory.decodeFile(picName);
				    hv.imgPic.setImageBitmap(bm);					
				}else{
					hv.imgPic.setImageResource(R.drawable.t_wdhl_logo2);
				}				
			}
			break;
		case 1:
			hv.lblNr.setVisibility(View.GONE);
			hv.imgPic.setVisibility(View.GONE);
			hv.lblYyBf.setVisibility(View.VISIBLE);
			// Iyybf 0 shows the clip length, for example Iyysc 12 gives "语音12秒". Any other value
			// shows the "playing" label.
			if(xFw.getIyybf()==0){
			hv.lblYyBf.setBackgroundResource(R.drawable.textview_yj_write_gray_a);   
			hv.lblYyBf.setText("语音"+String.valueOf(xFw.getIyysc())+"秒");  
			}else{
				hv.lblYyBf.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
				hv.lblYyBf.setText("语音正在播放...");
			}
			break;
		}		
		//>>>>>>>>>>>>>>>>>>>>>>>设置图片监听和头像监听。。
		hv.imgPic.setTag(Integer.valueOf(position));
		// Each clickable view stores its row position as an Integer tag, so its listener reports
		// the row it currently shows even after recycling.
		hv.imgPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				 
				// The id given belongs to the clicked view, so findViewById returns v itself, and
				// its tag is the position.
				ImageView Iv = (ImageView) v.findViewById(R.id.Yd_Fx_Lst_Item_imgPic);
				int Ipos = Integer.valueOf(Iv.getTag().toString());//>>>>获取选中行值
			    Message msg= new Message();
				msg.what=22;
				msg.obj=strPicPath+ "/"+ xInfo.get(Ipos).getstrFsNr();
				msg.arg1=Ipos;
				Hd.sendMessage(msg);	
			}
		});		
		hv.imgGd.setTag(Integer.valueOf(position));
		hv.imgGd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				 
				ImageView Iv = (ImageView) v.findViewById(R.id.Yd_Fx_Lst_Item_imgGd);
				int Ipos = Integer.valueOf(Iv.getTag().toString());//>>>>获取选中行值
			    Message msg= new Message();
				msg.what=33;
				msg.arg1=Ipos;
				Hd.sendMessage(msg);	
			}
		});	
		
		hv.lblUserTx.setTag(Integer.valueOf(position));
		hv.lblUserTx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				 
				// The avatar click (message 29, with the sender's avatar) fires only in inbox and
				// sent mode; in receipt mode it does nothing.
				if(Ilx<2){
				ImageView Iv = (ImageView) v.findViewById(R.id.Yd_Fx_Lst_Item_imgTx);
				int Ipos = Integer.valueOf(Iv.getTag().toString());//>>>>获取选中行值
			    Message msg= new Message();
				msg.what=29;
				msg.obj=xInfo.get(Ipos).getstrFsrTx();
				msg.arg1=Ipos;
				Hd.sendMessage(msg);	
			}
			}
		});	
		
		hv.lblYyBf.setTag(Integer.valueOf(position));
		hv.lblYyBf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				 
				TextView Iv = (TextView) v.findViewById(R.id.Yd_Fx_Lst_Item_lblYyBf);
				int Ipos = Integer.valueOf(Iv.getTag().toString());//>>>>获取选中行值
			    Message msg= new Message();
				// Message 241 carries the voice entry's stored content string for playback; the
				// row background (message 33) uses the same what value as imgGd.
				msg.what=241;
				msg.obj=xInfo.get(Ipos).getstrFsNr();
				msg.arg1=Ipos;
				Hd.sendMessage(msg);	
			}
		});	
		hv.Rel.setTag(Integer.valueOf(position));
		hv.Rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				 
				RelativeLayout Iv = (RelativeLayout) v.findViewById(R.id.relativeLayout2);
				int Ipos = Integer.valueOf(Iv.getTag().toString());//>>>>获取选中行值
			    Message msg= new Message();
				msg.what=33;
				msg.arg1=Ipos;
				Hd.sendMessage(msg);			
			}
		});	
		
		
		
		return convertView;
	}
	
	/**
	 * Memory and disk caching are off, and RGB_565 uses 2 bytes per pixel compared with 4 for
	 * ARGB_8888. A 100×100 avatar therefore takes about 20 KB rather than 40 KB.
	 */
	private void F_ViewTx(String strUrl,ImageView img){
		   DisplayImageOptions options = new DisplayImageOptions.Builder()
		   .showImageOnLoading(R.drawable.t_gg_loading7)
		   .showImageOnFail(R.drawable.t_gg_wrong7)
		    .cacheInMemory(false)
		    .cacheOnDisk(false)
		    .bitmapConfig(Bitmap.Config.RGB_565)//设置为RGB565比起默认的ARGB_8888要节省大量的内存
		    .build();
		   // Both caches of the shared loader are emptied before each avatar request, which
		   // affects every image the app shows through it.
		   ImageLoader.getInstance().clearMemoryCache();//清除缓存
		   ImageLoader.getInstance().clearDiskCache();
		   ImageLoader.getInstance().displayImage(strUrl, img, options);
	 } 
	private  boolean  fileIsExists(String strFile)
	{
		// Any exception during the check leaves the result false, so the caller shows the
		// placeholder.
		boolean B_yz=false;
	    try
	    {
	         File f=new File(strFile);
	         if(f.exists()){B_yz=true;}	             
	    }
	    catch (Exception e){}
	    return B_yz;

	} 
}
