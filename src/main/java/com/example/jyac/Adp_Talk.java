/*
 * Builds the rows of a chat message list shown in a ListView. Each row's side comes from comparing
 * the sender id with the current user id. Its layout comes from the message kind: text, Base64
 * picture or voice. The row at index 0 is always a history header, whatever that item holds. Every
 * tap is sent as a Message to the Handler passed in, with a 'what' code that tells the receiver
 * which kind of tap it was, and the row position or sender id in arg1.
 */
package com.example.jyac;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Adp_Talk  extends BaseAdapter{

	private ArrayList<Item_Talk> Arr;
	private Context Con;
	private Handler Hd=new Handler();
	private int Ilx=0;
	private Hv hv;
	/**
	 * Each field holds the last row inflated for that layout. It is overwritten on every getView
	 * call and only used inside it.
	 */
	private View view_Fsr_Wz=null,view_Jsr_Wz=null,view_Fsr_Pic=null,view_Jsr_Pic=null,
			view_Fsr_Yy=null,view_Jsr_Yy=null,view_His=null;
	/**
	 * Written by the image click listeners just before they post a message, so it holds the
	 * position of the last tapped image.
	 */
	private int Ipos;
	private int Iuid;
	
	/**
	 * The list is kept by reference, so changes the caller makes to it show up on the next
	 * refresh. The Handler replaces the one created in the field initializer.
	 */
	public Adp_Talk(int Iuid,ArrayList<Item_Talk> Arr,Context Con,Handler Hd){
		this.Arr=Arr;
		this.Con=Con;
		this.Hd=Hd;
		this.Iuid=Iuid;
	}
	
	@Override
	public int getItemViewType(int position){
		if(Iuid==Arr.get(position).getIfsrId()){
			return 0;
			}else{
				return 1;
			}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Index 0 never shows a message. It always gets the header layout, and tapping its label
		// posts code 98 with no arguments.
		if(position==0){
			hv=new Hv();
			view_His=LayoutInflater.from(Con).inflate(R.layout.talk_lst_item_his, null);
			hv.lblHis=(TextView) view_His.findViewById(R.id.Talk_Lst_Item_HIs_lblSj);
			view_His.setTag(hv);
			convertView=view_His;
			 hv.lblHis.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Message msg=new Message();												
						msg.what=98;				
						Hd.sendMessage(msg);
					}
					
				});
			return convertView;
		}
		
		// A new row and holder are inflated on every call; convertView is never reused. Type 0
		// uses the "_a" layouts, which fill lblNameA, while type 1 fills lblName.
		int Itype=getItemViewType(position);
		switch(Itype){
		case 0:	
			hv=new Hv();		
			switch(Arr.get(position).getIlx()){
				case 0:
					 view_Fsr_Wz=LayoutInflater.from(Con).inflate(R.layout.talk_lst_item_a, null);
					 hv.lblNameA=(TextView) view_Fsr_Wz.findViewById(R.id.Talk_Lst_Item_A_lblName);
					 hv.lblSj=(TextView) view_Fsr_Wz.findViewById(R.id.Talk_Lst_Item_A_lblSj);
					 hv.lblNr=(TextView)view_Fsr_Wz.findViewById(R.id.Talk_Lst_Item_A_lblNr);
					 view_Fsr_Wz.setTag(hv);
					 convertView=view_Fsr_Wz;
					break;
				case 1:
					view_Fsr_Pic=LayoutInflater.from(Con).inflate(R.layout.talk_lst_item_pic_a, null);
					hv.lblNameA=(TextView) view_Fsr_Pic.findViewById(R.id.Talk_Lst_Item_Pic_A_lblName);
					hv.lblSj=(TextView) view_Fsr_Pic.findViewById(R.id.Talk_Lst_Item_Pic_A_lblSj);
					hv.ImgFsr=(ImageView) view_Fsr_Pic.findViewById(R.id.Talk_Lst_Item_Pic_A_Img);
					view_Fsr_Pic.setTag(hv);
					 convertView=view_Fsr_Pic;
					break;
				case 2:
					view_Fsr_Yy=LayoutInflater.from(Con).inflate(R.layout.talk_lst_item_yy_a, null);
					hv.lblNameA=(TextView) view_Fsr_Yy.findViewById(R.id.Talk_Lst_Item_Yy_A_lblName);
					hv.lblSj=(TextView) view_Fsr_Yy.findViewById(R.id.Talk_Lst_Item_Yy_A_lblSj);
					hv.ImgFsr=(ImageView) view_Fsr_Yy.findViewById(R.id.Talk_Lst_Item_Yy_A_Img);
					hv.lblYySj=(TextView) view_Fsr_Yy.findViewById(R.id.Talk_Lst_Item_Yy_A_lblYySj);
					view_Fsr_Yy.setTag(hv);
					 convertView=view_Fsr_Yy;
					break;
			}
			break;
		case 1:
			hv=new Hv();
			switch(Arr.get(position).getIlx()){
				case 0:
					 view_Jsr_Wz=LayoutInflater.from(Con).inflate(R.layout.talk_lst_item, null);
					 hv.lblName=(TextView) view_Jsr_Wz.findViewById(R.id.Talk_Lst_Item_lblName);
					 hv.lblSj=(TextView) view_Jsr_Wz.findViewById(R.id.Talk_Lst_Item_lblSj);
					 hv.lblNr=(TextView)view_Jsr_Wz.findViewById(R.id.Talk_Lst_Item_lblNr);
					 view_Jsr_Wz.setTag(hv);
					 convertView=view_Jsr_Wz;
					break;
				case 1:
					view_Jsr_Pic=LayoutInflater.from(Con).inflate(R.layout.talk_lst_item_pic, null);
					hv.lblName=(TextView) view_Jsr_Pic.findViewById(R.id.Talk_Lst_Item_Pic_lblName);
					hv.lblSj=(TextView) view_Jsr_Pic.findViewById(R.id.Talk_Lst_Item_Pic_lblSj);
					hv.ImgJsr=(ImageView) view_Jsr_Pic.findViewById(R.id.Talk_Lst_Item_Pic_Img);
					view_Jsr_Pic.setTag(hv);
					 convertView=view_Jsr_Pic;
					break;
				case 2:
					view_Jsr_Yy=LayoutInflater.from(Con).inflate(R.layout.talk_lst_item_yy, null);
					hv.lblName=(TextView) view_Jsr_Yy.findViewById(R.id.Talk_Lst_Item_Yy_lblName);
					hv.lblSj=(TextView) view_Jsr_Yy.findViewById(R.id.Talk_Lst_Item_Yy_lblSj);
					hv.ImgJsr=(ImageView) view_Jsr_Yy.findViewById(R.id.Talk_Lst_Item_Yy_Img);
					hv.lblYySj=(TextView) view_Jsr_Yy.findViewById(R.id.Talk_Lst_Item_Yy_lblYySj);
					// Only received voice rows have a status label.
					hv.lblYyZt=(TextView) view_Jsr_Yy.findViewById(R.id.Talk_Lst_Item_Yy_lblZt);
					view_Jsr_Yy.setTag(hv);
					 convertView=view_Jsr_Yy;
					break;
			}
			break;
		}
		
		// The display name falls back to the receiver name on own rows and the sender name on
		// received rows, but only when getStrDxMc() is empty.
		if(Itype==0){
			if(Arr.get(position).getStrDxMc().equals("")){
				hv.lblNameA.setText(Arr.get(position).getStrJsr());
				}else{
					hv.lblNameA.setText(Arr.get(position).getStrDxMc());
				}
		}else{
			if(Arr.get(position).getStrDxMc().equals("")){
				hv.lblName.setText(Arr.get(position).getStrFsr());
			}else{
				hv.lblName.setText(Arr.get(position).getStrDxMc());
			}
			
		}
				
		hv.lblSj.setText(Arr.get(position).getStrFsSj());
		
		switch(Arr.get(position).getIlx()){
		case 0:
			hv.lblNr.setText(Arr.get(position).getStrNr());			
			break;
		case 1:
			byte bitmapArray[];
			try {
				// The picture content is Base64 text. Any exception from decoding leaves the catch
				// block to show the t_logo drawable on the matching side's image view.
				bitmapArray = Base64.decode(Arr.get(position).getStrNr(), Base64.DEFAULT);
				Bitmap bmap=null;
				bmap = BitmapFactory.decodeByteArray(bitmapArray, 0, 
						        bitmapArray.length);
				if(Itype==1){
				 hv.ImgJsr.setImageBitmap(bmap);
				}else{
					hv.ImgFsr.setImageBitmap(bmap);
				}
				
			} catch (Exception e) {
				if(Itype==1){
				hv.ImgJsr.setImageResource(R.drawable.t_logo);
				}else{
					hv.ImgFsr.setImageResource(R.drawable.t_logo);
				}
				e.printStackTrace();
			}					
			break;
		case 2:
			// Shows the voice length from getStrtmp() with a unit suffix appended.
			hv.lblYySj.setText(Arr.get(position).getStrtmp()+"秒");
			if(Itype==1){
				// The status label is visible only while getIzt() is 0, and only on received rows.
				if(Arr.get(position).getIzt()==0){
					hv.lblYyZt.setVisibility(View.VISIBLE);
				}else{
					hv.lblYyZt.setVisibility(View.GONE);
				}
			}
				break;
		}						
		
		// The position is stored in the tag so the listener can find the item when tapped. Tapping
		// a name posts code 88 with the sender id in arg1, but only if that sender is not the
		// current user.
		if(Itype==1){
		hv.lblName.setTag(position);
		hv.lblName.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v;
				if(Tv!=null){
					if(Tv.getTag()!=null){
						int Ipos=Integer.valueOf(Tv.getTag().toString());
						if(Arr.get(Ipos).getIfsrId()!=Iuid){
				Message msg=new Message();												
				msg.what=88;
				msg.arg1=Arr.get(Ipos).getIfsrId();			
				Hd.sendMessage(msg);
						}
					}					
				}				
			}		
		});
		}
		
			// Tapping a voice icon posts the row position in arg1, with code 96 on own rows and
			// 961 on received rows.
			if(Arr.get(position).getIlx()==2 ){
				if(Itype==0){
					hv.ImgFsr.setTag(position);
					hv.ImgFsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Calling findViewById on the tapped view returns that view itself when
						// its id matches, so the tag read here is the position set above.
						ImageView Iv=(ImageView) v.findViewById(R.id.Talk_Lst_Item_Yy_A_Img);

						Ipos=Integer.valueOf(Iv.getTag().toString());
							Message msg=new Message();												
							msg.what=96;
							msg.arg1=Ipos;			
							Hd.sendMessage(msg);						
					}
				});
				}
				if(Itype==1){
				hv.ImgJsr.setTag(position);
				hv.ImgJsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageView Iv=(ImageView) v.findViewById(R.id.Talk_Lst_Item_Yy_Img);

						Ipos=Integer.valueOf(Iv.getTag().toString());
							Message msg=new Message();												
							msg.what=961;
							msg.arg1=Ipos;			
							Hd.sendMessage(msg);						
					}
				});
				}		
			}		
		
			
			// Tapping a picture posts code 97 with the row position on both sides. The receiver
			// can get the side from the item itself.
			if (Arr.get(position).getIlx() == 1) {
				if (Itype == 0) {
					hv.ImgFsr.setTag(position);
					hv.ImgFsr.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ImageView Iv = (ImageView) v.findViewById(R.id.Talk_Lst_Item_Pic_A_Img);

							Ipos = Integer.valueOf(Iv.getTag().toString());
							Message msg = new Message();
							msg.what = 97;
							msg.arg1 = Ipos;
							Hd.sendMessage(msg);
						}
					});
				}
				if (Itype == 1) {
					hv.ImgJsr.setTag(position);
					hv.ImgJsr.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ImageView Iv = (ImageView) v.findViewById(R.id.Talk_Lst_Item_Pic_Img);

							Ipos = Integer.valueOf(Iv.getTag().toString());
							Message msg = new Message();
							msg.what = 97;
							msg.arg1 = Ipos;
							Hd.sendMessage(msg);
						}
					});
				}
			}
			
		return convertView;
	}
	
	/**
	 * Holds the looked-up child views of one row. Only the fields that row's layout has are set;
	 * the rest stay null.
	 */
	static class Hv{
		ImageView imgTx,ImgFsr,ImgJsr;
		TextView lblName,lblSj,lblNr,lblHis,lblNameA,lblYySj,lblYyZt;
	}

}
