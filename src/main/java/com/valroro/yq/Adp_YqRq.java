/*
 * Binds a list of Item_Yq_Rq entries to rows of a single TextView and turns a tap on a row into a
 * message for the caller's handler. The caller supplies the list, the handler and the message code
 * in the constructor. getView picks the background from getIsel() and shows getstrRq(). A tap
 * sends messageWhat with the row position in arg1.
 */
package com.valroro.yq;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_YqRq extends BaseAdapter {
	
	private ViewHolder holder;
	/**
	 * Replaced by the caller's list in the constructor, so the adapter reads that list directly.
	 */
	private ArrayList<Item_Yq_Rq> Arr= new ArrayList<Item_Yq_Rq>();
	private Item_Yq_Rq currentItem=null;
	private Handler handler = new Handler();
	private Context cont;
	/**
	 * Message code sent on each tap, chosen by the caller.
	 */
	private int messageWhat;
 
	public Adp_YqRq(ArrayList<Item_Yq_Rq> Arr, Context cont, Handler handler, int messageWhat){

		this.Arr = Arr;

		this.messageWhat=messageWhat;

		this.cont = cont;

		this.handler=handler;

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
				currentItem = Arr.get(position);

				// Rows are inflated once and then recycled, and the holder stored in the tag
				// avoids repeating findViewById on reuse.
				if(convertView==null){

					holder=new ViewHolder();

					convertView=LayoutInflater.from(cont).inflate(R.layout.xcgl_rq_item, null);

					holder.tv =(TextView) convertView.findViewById(R.id.XcGl_Rq_Item_lblRq);
					
					convertView.setTag(holder);

				}else{

					holder=(ViewHolder) convertView.getTag();

				}
				// A getIsel() of 0 selects one background and any other value selects the other.
				// The text is white either way.
				if(currentItem.getIsel()==0){
					holder.tv.setBackgroundResource(R.drawable.textview_yj_menu_yjjr);
					holder.tv.setTextColor(Color.rgb(255, 255, 255));
				}else{
					holder.tv.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
					holder.tv.setTextColor(Color.rgb(255, 255, 255));
				}
				holder.tv.setText(currentItem.getstrRq());

				// The position is stored at every bind so that a recycled row reports its current
				// position.
				holder.tv.setTag(position);
				
				holder.tv.setOnClickListener(new View.OnClickListener() {

					@Override

					public void onClick(View v) {
						// findViewById on the clicked view returns that view itself because its id
						// matches, so this reads the tag set above.
						TextView Tv = (TextView) v.findViewById(R.id.XcGl_Rq_Item_lblRq); 
							 
							Message msg=new Message();

							msg.arg1=Integer.valueOf(Tv.getTag().toString());
							msg.what=messageWhat;

							handler.sendMessage(msg);

					}

				});
				return convertView;

				}

	static class ViewHolder{
		TextView tv;

		}

	}
