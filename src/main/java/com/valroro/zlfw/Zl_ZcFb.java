/*
 * Shows a stored rental offer with every field locked except its two dates, then re-publishes it
 * for 1 币 when the user taps 发布. The tap checks the balance and the dates and starts one
 * Data_GgEdit update; only that update reports with message code 7. When mHandler receives 7 it
 * starts the car-flag update, the balance deduction and the spending record, then finishes. All of
 * these background calls post back to the same mHandler. The date pickers share one listener,
 * which reads vindex to choose the field it fills.
 */
package com.valroro.zlfw;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.Data_UserSrZc_Add;

import java.util.Calendar;
import java.util.Locale;

/**
 * 重新发布: puts a past rental offer ("xItem", id "Iid") back on offer (zt=0, new publish time)
 * for the new dates chosen here, at the cost of 1 币 as Zl_My_Add. The other fields show as
 * they were (edited with Zl_ZlXg). Answers 3 when done, so the list reloads.
 */
public class Zl_ZcFb extends Activity {
	private static final int I_Wdb = 1; // 所需币数
	public MyApplication AppData;
	private EditText txtQsRq, txtJsRq;
	private TextView imgSave;
	/**
	 * The offer passed in as the "xItem" extra; onCreate dereferences it at once, so callers must
	 * always supply it.
	 */
	private Item_ZlInfo xItem;
	/**
	 * Iid is the clzlid the update targets; vindex is 0 while the start-date picker is open and 1
	 * for the end date.
	 */
	private int Iid, vindex;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zl_lst_item_fbadd);
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		xItem = (Item_ZlInfo) getIntent().getSerializableExtra("xItem");
		// With no "Iid" extra, the offer's own id is used, so both extras normally name the same
		// row.
		Iid = getIntent().getIntExtra("Iid", xItem.getIid());
		// Captured once here for the balance check on tap; mHandler fetches entry 0 again before
		// deducting from it.
		final Item_MyInfo My = AppData.getP_MyInfo().get(0);
		imgSave = (TextView) findViewById(R.id.Zl_Lst_Add_ImgAdd);
		imgSave.setText("发布");
		((TextView) findViewById(R.id.Zl_Lst_Add_lblSxWb)).setText("所需" + I_Wdb + "币(剩余:" + String.valueOf(My.getIwdbSl()) + "币)");
		F_Set(R.id.Zl_Lst_Add_txtClXz, xItem.getstrCph());
		// Only 0 reads as 个人; every other value shows as 公司.
		F_Set(R.id.Zl_Lst_Add_txtZlXz, xItem.getIzlxz() == 0 ? "个人" : "公司");
		F_Set(R.id.Zl_Lst_Add_txtGsMc, xItem.getstrGsMc());
		F_Set(R.id.Zl_Lst_Add_txtLxR, xItem.getstrLxr());
		F_Set(R.id.Zl_Lst_Add_txtLxDh, xItem.getstrLxDh());
		F_Set(R.id.Zl_Lst_Add_txtDj, String.valueOf(xItem.getDdj()));
		F_Set(R.id.Zl_Lst_Add_txtYj, String.valueOf(xItem.getDyj()));
		// 0 shows 无 and any other value 有; the text is display only, since F_Set disables the
		// field.
		F_Set(R.id.Zl_Lst_Add_txtSjFw, xItem.getIywsj() == 0 ? "无" : "有");
		F_Set(R.id.Zl_Lst_Add_txtSzWz, xItem.getstrLxDz());
		F_Set(R.id.Zl_Lst_Add_txtZlBz, xItem.getstrZlSm());
		F_Set(R.id.Zl_Lst_Add_txtSzCs, xItem.getstrSzCs());
		// Hides the picker icons beside the locked fields, so only the two date icons stay
		// tappable.
		for (int id : new int[] { R.id.Zl_Lst_Add_imgClXz, R.id.Zl_Lst_Add_imgZlXz, R.id.Zl_Lst_Add_imgSjFw,
				R.id.Zl_Lst_Add_imgSzWz, R.id.Zl_Lst_Add_imgSzCs })
			findViewById(id).setVisibility(View.GONE);
		txtQsRq = (EditText) findViewById(R.id.Zl_Lst_Add_txtQsRq);
		txtJsRq = (EditText) findViewById(R.id.Zl_Lst_Add_txtJsRq);
		txtQsRq.setText(xItem.getstrQsRq());
		txtJsRq.setText(xItem.getstrJsRq());

		// Today's date is read once, when the screen is created; both dialogs always open on it,
		// not on the date already in the field.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		findViewById(R.id.Zl_Lst_Add_ImgFh).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Zl_ZcFb.this.finish();
			}
		});
		findViewById(R.id.Zl_Lst_Add_imgQsRq).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Set before the dialog is shown because the shared listener reads it only when a
				// date is picked.
				vindex = 0;
				new DatePickerDialog(Zl_ZcFb.this, setting, year, month, day).show();
			}
		});
		findViewById(R.id.Zl_Lst_Add_imgJsRq).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vindex = 1;
				new DatePickerDialog(Zl_ZcFb.this, setting, year, month, day).show();
			}
		});
		imgSave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The balance is checked before the dates, so a user without enough 币 never gets
				// the date message.
				if (My.getIwdbSl() < I_Wdb) {
					Toast.makeText(Zl_ZcFb.this, "发布信息需要" + I_Wdb + "币,您当前的币为:" + My.getIwdbSl() + "个", Toast.LENGTH_LONG).show();
				} else if (txtQsRq.getText().toString().equals("") || txtJsRq.getText().toString().equals("")) {
					Toast.makeText(Zl_ZcFb.this, "请选择租赁日期!", Toast.LENGTH_LONG).show();
				} else {
					// Stays disabled until a 99 failure message re-enables it, which keeps a
					// second tap from sending a second update while one is pending.
					imgSave.setEnabled(false);
					// SET clause: status 0 and publish time from the server clock, plus both date
					// texts in single quotes. Any ' in a date is doubled, so a'b becomes 'a''b'.
					String strUp = "zt=0,fbsj=CURRENT_TIMESTAMP,qsrq='" + txtQsRq.getText().toString().replace("'", "''")
							+ "',jsrq='" + txtJsRq.getText().toString().replace("'", "''") + "'";
					// 7 is the code mHandler waits for; the follow-up steps run only after this
					// update succeeds.
					new Data_GgEdit("User_Serv_ClZl", "clzlid=" + Iid, strUp, mHandler, Zl_ZcFb.this, 7, 0).start();
				}
			}
		});
	}

	/**
	 * The id must name an EditText; disabling it leaves the value shown but not editable.
	 */
	private void F_Set(int id, String str) {
		EditText txt = (EditText) findViewById(id);
		txt.setText(str);
		txt.setEnabled(false);
	}

	/**
	 * Created on the main thread, so the Data_* threads' replies run on the UI thread. Replies
	 * with code 0 fall through the switch unhandled.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Item_MyInfo My = AppData.getP_MyInfo().get(0);
			switch (msg.what) {
			case 7: // 重新发布完成
				// Sets zlfbzt=1 on the car behind this offer.
				new Data_GgEdit("User_Info_MyCar", "clid=" + xItem.getIclid(), "zlfbzt=1", mHandler, Zl_ZcFb.this, 0, 0).start();
				// The in-memory balance is lowered right away, before the server deduction below
				// answers; that deduction replies with code 0, which is not checked.
				My.setIwdbsl(My.getIwdbSl() - I_Wdb);
				// The SET expression subtracts on the server from the stored zhye, so it does not
				// depend on the balance this device holds.
				new Data_GgEdit("user_info", "userid=" + My.getIUserId(), "zhye=zhye-" + I_Wdb, mHandler, Zl_ZcFb.this, 0, 0).start();
				// Logs the 1-币 spending under the text 车辆租赁信息发布.
				new Data_UserSrZc_Add(My.getIUserId(), 1, String.valueOf(I_Wdb), "3", "车辆租赁信息发布", 0, Zl_ZcFb.this, mHandler, 0).start();
				Toast.makeText(Zl_ZcFb.this, "车辆租赁信息已重新发布!", Toast.LENGTH_LONG).show();
				// Result 3 tells the opener to reload its list; the screen closes without waiting
				// for the three updates started above.
				Zl_ZcFb.this.setResult(3);
				Zl_ZcFb.this.finish();
				break;
			case 99:
				// Any thread reporting 99 lands here, whichever step failed, so the user can tap
				// 发布 again.
				imgSave.setEnabled(true);
				Toast.makeText(Zl_ZcFb.this, "数据提交失败!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			// DatePicker months count from 0, so the third month picked gives month 2 and is
			// written as 3. Day 5 gives "…-3-5", without zero padding.
			String strRq = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(dayOfMonth);
			if (vindex == 0)
				txtQsRq.setText(strRq);
			else
				txtJsRq.setText(strRq);
		}
	};

	protected void setStatusBarFullTransparent() {
		// From Lollipop on, the layout extends under a fully transparent status bar. On KitKat
		// only the translucent flag is set, and older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
