/*
 * Lists the strings passed in the "strNr" intent extra, one per row, and closes when the back
 * image is tapped.
 */
package com.example.jyac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valroro.pub.MyApplication;

public class Map_Lj_Lst extends Activity {
    private ListView Lst;
	private Adpbase Adp;
	private TextView txtTitle;
	private ImageView btnFh,btnSel;
	private String StrLx;
	private String[] StrLjNr;
	private PopupWindow popupwindow;
	public MyApplication AppData;
	private ArrayAdapter ArrAdp;
	private ArrayAdapter ConAdp;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.map_lj_lst);
		
		AppData = (MyApplication) getApplication();//获取对全局变量的操作
		
		LayoutInflater factory = LayoutInflater.from(this); 
		
		Intent it = this.getIntent(); 
		
		// getStringArrayExtra returns null when "strNr" is missing, and Adpbase.getCount would
		// then throw.
		StrLjNr = it.getStringArrayExtra("strNr");
		
		btnFh = (ImageView) findViewById(R.id.Map_Lj_Lst_ImgFh);
		
		txtTitle = (TextView) findViewById(R.id.Map_Lj_Lst_lblTitle);
		
		Lst = (ListView) findViewById(R.id.Map_Lj_Lst_Lv);	
	
		Adp = new Adpbase(Map_Lj_Lst.this,StrLjNr);
		Adp.notifyDataSetChanged();
		Lst.setAdapter(Adp);

		btnFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Map_Lj_Lst.this.finish();
			}
		});
		
	}
	
  /**
   * Adpbase reads the array directly: the row count is its length, each item is the string at that
   * position, and the item id is the position itself.
   */
  class  Adpbase extends BaseAdapter  {
		Context Con;
		@SuppressWarnings("unused")
		private int  Im;
		ImageView imgNr;
		TextView txtNr;
		TextView Et;
		private String[] strNr;
		private ImageView m;
		private String strCont;
		
		public Adpbase(Context c, String[] strNr) {
			Con = c;
			this.strNr=strNr;
		}
		
		public int getCount() {
			return strNr.length;
		}

	
		public Object getItem(int position) {
			return strNr[position];
		}

		
		public long getItemId(int position) {
			return position;
		}

		
		/**
		 * Rows are inflated only when convertView is null and are otherwise reused, so imgNr is
		 * looked up only on inflation. The text view is fetched on every call because its text
		 * changes with the position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null){
				convertView = LayoutInflater.from(Con).inflate(R.layout.map_lj_lst_item, null);
				imgNr = (ImageView) convertView.findViewById(R.id.Map_Lj_Lst_Item_Img);
			}
			txtNr = (TextView) convertView.findViewById(R.id.Map_Lj_Lst_Item_lblNr);

			txtNr.setText(strNr[position]);

			return convertView;
			
		}
		
	}
}
