/*
 * Form for adding one timed entry to a day plan identified by jhid. Start and end times come from
 * time pickers, the text is typed, and locations picked in Sel_Wz accumulate in WzInfo, shown and
 * removable through Adp_XcJhMx_Wz. Saving first creates the entry with Data_XcGl_Mx_Jh_Add. Only
 * its success message 1, carrying the new id, starts one Data_XcGl_Mx_Jh_Wz_Add per location
 * before the screen returns result 11. Failures 99 or 102 re-enable the save label.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Item_WzSel;
import com.valroro.pub.Sel_Wz;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 计划明细添加: 起止时间、内容与所选位置, 保存后返回11让计划列表刷新.
 */
public class XcGl_Info_Rq_Mx_Add extends Activity {
	private EditText txtQsSj, txtJsSj, txtMs;
	private ListView Lv;
	private TextView lblSave;
	private int Ijhid;
	private ArrayList<Item_WzSel> WzInfo = new ArrayList<Item_WzSel>();
	private Adp_XcJhMx_Wz Adp;

	public Handler Hd = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:   //明细已添加(arg1为明细id),再加入所选位置
				// Location inserts are started without waiting; the screen finishes right after,
				// and their replies use what 0, which no case handles.
				for (int i = 0; i < WzInfo.size(); i++) {
					new Data_XcGl_Mx_Jh_Wz_Add(Hd, 0, String.valueOf(msg.arg1), String.valueOf(WzInfo.get(i).getItjId()), String.valueOf(Ijhid)).start();
				}
				Toast.makeText(XcGl_Info_Rq_Mx_Add.this, "行程计划明细添加成功!", Toast.LENGTH_LONG).show();
				setResult(11);
				finish();
				break;
			case 3:   //移除位置
				// arg1 is the row posted by the close icon; removal shifts later rows down, so the
				// adapter is refreshed at once to rebind their positions.
				WzInfo.remove(msg.arg1);
				Adp.notifyDataSetChanged();
				break;
			case 99:
			case 102:
				lblSave.setEnabled(true);
				Toast.makeText(XcGl_Info_Rq_Mx_Add.this, "数据处理失败!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_mx_jt_add);
		txtQsSj = (EditText) findViewById(R.id.XcGl_Mx_Jt_Add_txtQsSj);
		txtJsSj = (EditText) findViewById(R.id.XcGl_Mx_Jt_Add_txtJsSj);
		txtMs = (EditText) findViewById(R.id.XcGl_Mx_Jt_Add_txtBz);
		Lv = (ListView) findViewById(R.id.XcGl_Mx_Jt_Add_Lv);
		lblSave = (TextView) findViewById(R.id.XcGl_Mx_Jt_Add_lblSave);
		lblSave.setText("保存");
		Ijhid = getIntent().getIntExtra("jhid", 0);
		((TextView) findViewById(R.id.XcGl_Mx_Jt_Add_lblTitle)).setText(getIntent().getStringExtra("rq") + " 计划添加");
		// The adapter shares WzInfo, so changing the list here and then notifying is enough to
		// redraw.
		Adp = new Adp_XcJhMx_Wz(WzInfo, this, this, Hd, 0);
		Lv.setAdapter(Adp);
		findViewById(R.id.XcGl_Mx_Jt_Add_imgQsSj).setOnClickListener(new SjSel(txtQsSj));
		findViewById(R.id.XcGl_Mx_Jt_Add_imgJsSj).setOnClickListener(new SjSel(txtJsSj));
		((ImageView) findViewById(R.id.XcGl_Mx_Jt_Add_imgFh)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.XcGl_Mx_Jt_Add_imgWz).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.setClass(XcGl_Info_Rq_Mx_Add.this, Sel_Wz.class);
				// onActivityResult accepts only result code 12, matching the ifh value sent here.
				It.putExtra("ifh", 12);
				startActivityForResult(It, 0);
			}
		});
		lblSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtQsSj.getText().toString().trim().equals("")) {
					Toast.makeText(XcGl_Info_Rq_Mx_Add.this, "计划起始时间不能为空!", Toast.LENGTH_LONG).show();
				} else if (txtJsSj.getText().toString().trim().equals("")) {
					Toast.makeText(XcGl_Info_Rq_Mx_Add.this, "计划结束时间不能为空!", Toast.LENGTH_LONG).show();
				} else if (txtMs.getText().toString().trim().equals("")) {
					Toast.makeText(XcGl_Info_Rq_Mx_Add.this, "计划内容不能为空!", Toast.LENGTH_LONG).show();
				} else {
					// Stays disabled while the request runs, so a second tap cannot create a
					// second entry; only a failure re-enables it, because success finishes the
					// screen.
					lblSave.setEnabled(false);
					new Data_XcGl_Mx_Jh_Add(Hd, 1, String.valueOf(Ijhid), txtQsSj.getText().toString(),
							txtJsSj.getText().toString(), txtMs.getText().toString()).start();
				}
			}
		});
	}

	/** 时间选择,结果写入对应文本框(H:mm) */
	class SjSel implements OnClickListener, TimePickerDialog.OnTimeSetListener {
		private EditText Et;

		SjSel(EditText Et) {
			this.Et = Et;
		}

		@Override
		public void onClick(View v) {
			Calendar c = Calendar.getInstance();
			new TimePickerDialog(XcGl_Info_Rq_Mx_Add.this, this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Minutes are zero-padded but hours are not, giving 9:05 or 14:30.
			Et.setText(hourOfDay + ":" + (minute < 10 ? "0" : "") + minute);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each return appends to WzInfo, so picking the same location twice lists it twice.
		if (resultCode == 12) {
			// Each pick is one string with fields joined by "__"; fields 0, 6 and 7 are parsed as
			// an int and two doubles, and "无" in fields 4 or 5 becomes an empty string. A
			// malformed entry throws.
			for (String str : data.getStringArrayListExtra("wzsel")) {
				String[] strA = str.split("__");
				Item_WzSel Item = new Item_WzSel(Integer.valueOf(strA[0]), strA[1], strA[2], strA[3], strA[4].equals("无") ? "" : strA[4],
						strA[5].equals("无") ? "" : strA[5], Double.valueOf(strA[6]), Double.valueOf(strA[7]), 0, 0);
				WzInfo.add(Item);
			}
			Adp.notifyDataSetChanged();
		}
	}
}
