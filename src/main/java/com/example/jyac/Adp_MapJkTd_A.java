/*
 * Binds each Item_TdInfo record of a caller-supplied list to one row of the cl_td_lst_item_b
 * layout, and turns taps on that row into work for other code. Row views are looked up once per
 * inflated row, kept in a VH holder stored as the row's tag, and reused when the list recycles the
 * row. Some taps post a Message to the Handler given at construction, with the row position in
 * arg1. Other taps start another activity for a result through the Activity given at construction.
 * The list is kept by reference, so the caller's later changes show up on the next getView.
 */
package com.example.jyac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroro.cltdgl.Cl_Td_CarLst;
import com.valroro.cltdgl.Cl_Td_CyLst;
import com.valroro.cltdgl.Item_TdInfo;
import com.valroro.xcgl.XcGl_Info_Lst_Rq_Fx;

import java.util.ArrayList;

public class Adp_MapJkTd_A extends BaseAdapter {

	private Context Con;
	private Activity Ac;
	private int Ipos;
	/**
	 * Holder for the row being bound; it is overwritten on every getView call, so it is only
	 * meaningful inside one call.
	 */
	private VH vh;
	private String[] strMyCar;
	private String strCont;
	/**
	 * Replaced by the caller's list in the constructor; getCount, getItem and every click handler
	 * index into whatever list is held here.
	 */
	private ArrayList<Item_TdInfo> xTdInfo = new ArrayList<Item_TdInfo>();
	/**
	 * This default Handler is replaced by the one passed to the constructor, and every posted
	 * Message goes to that one.
	 */
	private Handler Hd = new Handler();

	/**
	 * Caches the child views of one inflated row so a recycled row skips the findViewById lookups.
	 */
	class VH {

	private RelativeLayout Ref;

	private ImageView imgSel;
	private TextView lblNote;
	private TextView lblLxUp;

   private TextView lblLxMc;
   private ImageView imgT;
   private TextView lblLxYl;

	private TextView lblTl;
	private TextView txtViewCar;
	private TextView txtViewCy;
	private TextView txtTdName;
   private ImageView imgJkRy;
	private ImageView imgJkCl;
   private RelativeLayout LayJk;
   private RelativeLayout LayLx;
	private RelativeLayout RefMore;

	private ImageView imgMore;

	}

  private int Ilx;
	/**
	 * Stores the list, Activity and Handler without copying them; the adapter is ready for
	 * getCount and getView once this returns.
	 */
	public Adp_MapJkTd_A(Context Con, Activity Ac, ArrayList<Item_TdInfo> xTdInfo,int ILx,Handler Hd) {
		this.Con = Con;
		this.Ac = Ac;

		this.xTdInfo=xTdInfo;
		this.Ilx=ILx;
		this.Hd=Hd;

	}

	@Override
	public int getCount() {
		return xTdInfo.size();


	}

	@Override
	public Object getItem(int position) {
		return xTdInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when the caller inserts or removes items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means the list has no row to recycle, so one is inflated and its
		// holder built; otherwise the holder saved with setTag is reused.
		if (convertView == null) {
			vh = new VH();
			convertView = LayoutInflater.from(Con).inflate(R.layout.cl_td_lst_item_b,
					null);
			
			vh.txtTdName = (TextView) convertView
					.findViewById(R.id.Cl_Td_Lst_Item_B_txtName);
			vh.txtViewCy = (TextView) convertView
					.findViewById(R.id.Cl_Td_Lst_Item_B_txtViewCy);
			vh.txtViewCar = (TextView) convertView
					.findViewById(R.id.Cl_Td_Lst_Item_B_txtViewCar);
			vh.imgSel = (ImageView) convertView
					.findViewById(R.id.Cl_Td_Lst_Item_B_ImgSel);

			vh.imgT = (ImageView) convertView
					.findViewById(R.id.Cl_Td_Lst_Item_B_ImgT);
         vh.lblLxMc =(TextView) convertView
            .findViewById(R.id.Cl_Td_Lst_Item_B_lblLxMc);
         vh.lblLxUp=(TextView) convertView
                 .findViewById(R.id.Cl_Td_Lst_Item_B_lblLxBg);
             vh.lblLxYl=(TextView) convertView
                     .findViewById(R.id.Cl_Td_Lst_Item_B_lblLxYl);

         vh.imgJkRy=(ImageView) convertView
            .findViewById(R.id.imageView1);
         vh.imgJkCl=(ImageView) convertView
            .findViewById(R.id.imageView2);
         vh.LayJk=(RelativeLayout) convertView
            .findViewById(R.id.Cl_Td_Lst_Item_B_LayJk);
         vh.LayLx=(RelativeLayout) convertView
                 .findViewById(R.id.Cl_Td_Lst_Item_B_LayLx);
			vh.lblNote = (TextView) convertView
					.findViewById(R.id.Cl_Td_Lst_Item_B_lblTdgg);
            vh.Ref = (RelativeLayout) convertView
                    .findViewById(R.id.relativeLayout21);
            vh.RefMore = (RelativeLayout) convertView
                    .findViewById(R.id.Cl_Td_Lst_Item_B_RelMore);

            vh.imgMore = (ImageView) convertView
                    .findViewById(R.id.Cl_Td_Lst_Item_B_imgMore);


			vh.lblTl = (TextView) convertView.findViewById(R.id.Cl_Td_Lst_Item_B_lblWdXx);
			// Saving the holder here is what lets the else branch recover it for a recycled row.
			convertView.setTag(vh);

		} else {
			vh = (VH) convertView.getTag();
		}

		vh.txtViewCy.setText("成员(" + xTdInfo.get(position).getIcycount() + ")");
		vh.lblNote.setText("公告(" + String.valueOf(xTdInfo.get(position).getIGgSl()) +")");
        // A route id of 0 shows a fixed placeholder text and hides the preview label, so its click
        // handler below cannot fire for a row without a route.
        if(xTdInfo.get(position).getIlxid()==0)
        {
            vh.lblLxMc.setText("还没有设置团队路线");
            vh.lblLxYl.setVisibility(View.GONE);
        }else
        {
              vh.lblLxMc.setText(xTdInfo.get(position).getStrLxMc());
              vh.lblLxYl.setVisibility(View.VISIBLE);
        }



		vh.txtViewCar.setText("车辆(" + xTdInfo.get(position).getIcarcount() + ")" );
       // A positive unread count is shown in orange-red, for example 3 gives the text ending in 3
       // and 条; zero or less shows a grey fixed text.
       if(xTdInfo.get(position).getItmp3()>0)
         {
        	 vh.lblTl.setText("您有未读消息:"+String.valueOf(xTdInfo.get(position).getItmp3())+"条");
        	 vh.lblTl.setTextColor(Color.rgb(255, 114, 86));
         }else
         {
        	 vh.lblTl.setText("未有新消息");
        	 vh.lblTl.setTextColor(Color.rgb(181, 181, 181));
         }
	

		// Shows the team name followed by its id in parentheses, for example name A with id 12
		// gives A(12).
		vh.txtTdName.setText(xTdInfo.get(position).getStrTdName() + "("
				+ String.valueOf(xTdInfo.get(position).getItdid()) + ")");
		// Both branches hide imgSel; only the top background differs, blue when getIsel is 1 and
		// the other drawable otherwise.
		if (xTdInfo.get(position).getIsel() == 1) {
			vh.Ref.setBackgroundResource(R.drawable.textview_top_blue_80);
            vh.imgSel.setVisibility(View.GONE);
		} else {
			 vh.imgSel.setVisibility(View.GONE);
			 vh.Ref.setBackgroundResource(R.drawable.textview_top_write_80);
		}

        // Only the heading text depends on getIlxxc; the same value chooses which activity the
        // preview label opens.
        if(xTdInfo.get(position).getIlxxc()==0)
        {
            vh.lblLxUp.setText("团队路线");
            vh.lblLxYl.setText("预览");
        }else
        {
            vh.lblLxUp.setText("团队行程");
            vh.lblLxYl.setText("预览");
        }



           // getItmp1 and getItmp2 each switch their icon between two drawables, 0 picking
           // t_gg_xz6 and anything else t_gg_xz4.
           if(xTdInfo.get(position).getItmp1()==0)
			   vh.imgJkRy.setImageResource(R.drawable.t_gg_xz6);
		  else
			  vh.imgJkRy.setImageResource(R.drawable.t_gg_xz4);

		if(xTdInfo.get(position).getItmp2()==0)
			vh.imgJkCl.setImageResource(R.drawable.t_gg_xz6);
		else
			vh.imgJkCl.setImageResource(R.drawable.t_gg_xz4);

		// Every clickable view is tagged with the position it is bound to now, so a recycled row
		// reports its current item and not the one it was first built for.
		vh.txtTdName.setTag(position);
		vh.txtTdName.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// findViewById on the clicked view returns the view itself, because its own id
				// matches; its tag holds the position.
				TextView  Tv = (TextView) v.findViewById(R.id.Cl_Td_Lst_Item_B_txtName);
				// Ipos is a single shared field, rewritten by each click before it is read.
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.what = 4;
				// Unlike the other posted messages, this one also carries the team id in arg2,
				// next to the position in arg1.
				msg.arg2 = xTdInfo.get(Ipos).getItdid();
				msg.arg1=Ipos;
				Hd.sendMessage(msg);
			}
		});
		vh.txtViewCar.setTag(position);
		vh.txtViewCar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Cl_Td_Lst_Item_B_txtViewCar);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				xTdInfo.get(Ipos).getItdzt();
				TextView view = (TextView) v
						.findViewById(R.id.Cl_Td_Lst_Item_B_txtViewCar);

				// Passes the team name and id to the car list screen; the result comes back to the
				// Activity with request code 1.
				Intent it = new Intent();
				it.putExtra("TdMc", xTdInfo.get(Ipos).getStrTdName());
				it.putExtra("TdNo", xTdInfo.get(Ipos).getItdid());
				it.setClass(Con, Cl_Td_CarLst.class);
				Ac.startActivityForResult(it, 1);
			}
		});

		vh.txtViewCy.setTag(position);
		vh.txtViewCy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Cl_Td_Lst_Item_B_txtViewCy);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				xTdInfo.get(Ipos).getItdzt();

				Intent it = new Intent();
				it.putExtra("TdMc", xTdInfo.get(Ipos).getStrTdName());
				it.putExtra("TdNo", xTdInfo.get(Ipos).getItdid());
				// The member list screen also receives the creator id, and uses the same request
				// code 1 as the car list.
				it.putExtra("CreateUid", xTdInfo.get(Ipos).getIcjrid());

				it.setClass(Con, Cl_Td_CyLst.class);

				Ac.startActivityForResult(it, 1);

			}
		});

		vh.lblNote.setTag(position);
		vh.lblNote.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Cl_Td_Lst_Item_B_lblTdgg);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				// This and the following handlers post only the position in arg1, each with its
				// own what code that the Handler owner must recognise.
				Message msg = new Message();
				msg.what = 27;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});



		vh.lblTl.setTag(position);
		vh.lblTl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.Cl_Td_Lst_Item_B_lblWdXx);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.what = 18;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});


		vh.imgJkRy.setTag(position);
		vh.imgJkRy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ImageView  Tv = (ImageView) v
						.findViewById(R.id.imageView1);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.what = 51;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});

		vh.imgJkCl.setTag(position);
		vh.imgJkCl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ImageView  Tv = (ImageView) v
						.findViewById(R.id.imageView2);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.what = 52;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});



        vh.lblLxYl.setTag(position);
        vh.lblLxYl.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                TextView  Tv = (TextView) v.findViewById(R.id.Cl_Td_Lst_Item_B_lblLxYl);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                // 0 = team route preview on the map, otherwise the team itinerary
                if(xTdInfo.get(Ipos).getIlxxc()==0)
                {
                    Intent itb = new Intent();
                    // The route id goes to Map_View with Itype 3, and the result returns under
                    // request code 2.
                    itb.putExtra("Iid", (xTdInfo.get(Ipos).getIlxid()));
                    itb.putExtra("Itype", 3);
                    itb.setClass(Con, Map_View.class);
                    Ac.startActivityForResult(itb, 2);
                }else
                {
                    Intent It = new Intent();
                    // The itinerary screen receives the same id under the key xcid, the route
                    // name, and an empty picture value, and reports back under request code 0.
                    It.putExtra("xcid", (xTdInfo.get(Ipos).getIlxid()));
                    It.putExtra("xcmc",xTdInfo.get(Ipos).getStrLxMc());
                    It.putExtra("xcpic","");
                    It.setClass(Con, XcGl_Info_Lst_Rq_Fx.class);
                    Ac.startActivityForResult(It, 0);
                }

            }
        });



		// The icon and its enclosing layout both post code 53, so a tap on either one triggers the
		// same action.
		vh.imgMore.setTag(position);
		vh.imgMore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ImageView Tv = (ImageView) v
						.findViewById(R.id.Cl_Td_Lst_Item_B_imgMore);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.what = 53;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});

		vh.RefMore.setTag(position);
		vh.RefMore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				RelativeLayout Tv = (RelativeLayout) v
						.findViewById(R.id.Cl_Td_Lst_Item_B_RelMore);
				Ipos = Integer.valueOf(Tv.getTag().toString());
				Message msg = new Message();
				msg.what = 53;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});



		// A tap on the row's top area posts code 1 with the position.
		vh.Ref.setTag(position);
		vh.Ref.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				RelativeLayout Ref = (RelativeLayout) v
						.findViewById(R.id.relativeLayout21);

				Ipos = Integer.valueOf(Ref.getTag().toString());
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = Ipos;
				Hd.sendMessage(msg);
			}
		});

		return convertView;
	}

}
