/*
 * Form screen for publishing a new rental offer. onCreate fills defaults from the first MyInfo
 * entry and wires the icons. The car icon loads the user's cars through Data_GetMyCar (what 3).
 * The other icons open date pickers, choice dialogs, the map picker and the city picker, whose
 * answers come back in onActivityResult. Publishing validates the form and starts Data_ZlAdd (what
 * 7); mHandler then starts the follow-up updates and closes the screen, or turns the button back
 * on after 99 or 100. The form state lives in fields shared by the listeners, so the dialog or
 * picker opened last decides where its answer goes.
 */
package com.valroro.zlfw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.example.jyac.Map_Select_Wz;
import com.example.jyac.R;
import com.valroro.pcfw.Data_GetMyCar;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.Sel_City;
import com.valroro.user.Data_UserSrZc_Add;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 车辆租赁信息发布: the form of Zl_ZlXg (zl_lst_item_fbadd) for a new offer. The car is picked from
 * the user's cars (Data_GetMyCar); publishing costs 1 币. On success the car is marked as offered
 * (zlfbzt=1), the coin is charged, and the screen answers 3 so the list reloads.
 */
public class Zl_My_Add extends Activity {
	/**
	 * The coin price of one publication, used both in the balance check and in the charge after
	 * success.
	 */
	private static final int I_Wdb = 1; // 所需币数
	public MyApplication AppData;
	private EditText txtCh, txtZlXz, txtGsMc, txtLxR, txtLxDh, txtDj, txtYj,
			txtQsRq, txtJsRq, txtYwSj, txtSzWz, txtSzCs, txtZlSm;
	private ImageView imgFh, imgCh, imgZlXz, imgQsRq, imgJsRq, imgYwSj, imgSzWz, imgSzCs;
	private TextView imgSave, lblViewEb;
	private AlertDialog Ad;
	/**
	 * strCh and Iclid are filled together from Data_GetMyCar and run in parallel: the label at
	 * index i belongs to car id Iclid[i].
	 */
	private String[] strCh, strYwSj = {"无","有"}, strZlXz = {"个人","公司"};
	private int[] Iclid;
	/**
	 * vindex picks which date field the picker writes (0 start, 1 end). Iuserclid stays 0 until a
	 * car is chosen, and 0 blocks publishing.
	 */
	private int vindex = 0, Iuserclid = 0;
	/**
	 * 0 means no place has been picked yet; in that case the map picker opens on the user's own
	 * position.
	 */
	private double Dx, Dy;
	/**
	 * Set by F_Sel before its dialog opens and read by the dialog's click, so it tells which field
	 * the choice goes to.
	 */
	private String strCaption = "";
	private Data_GetMyCar D_GetCar;
	private Data_ZlAdd D_Add;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zl_lst_item_fbadd);
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		imgFh = (ImageView) findViewById(R.id.Zl_Lst_Add_ImgFh);
		imgSave = (TextView) findViewById(R.id.Zl_Lst_Add_ImgAdd);
		imgSave.setText("发布");
		lblViewEb = (TextView) findViewById(R.id.Zl_Lst_Add_lblSxWb);
		txtCh = (EditText) findViewById(R.id.Zl_Lst_Add_txtClXz);
		imgCh = (ImageView) findViewById(R.id.Zl_Lst_Add_imgClXz);
		txtZlXz = (EditText) findViewById(R.id.Zl_Lst_Add_txtZlXz);
		imgZlXz = (ImageView) findViewById(R.id.Zl_Lst_Add_imgZlXz);
		txtGsMc = (EditText) findViewById(R.id.Zl_Lst_Add_txtGsMc);
		txtLxR = (EditText) findViewById(R.id.Zl_Lst_Add_txtLxR);
		txtLxDh = (EditText) findViewById(R.id.Zl_Lst_Add_txtLxDh);
		txtDj = (EditText) findViewById(R.id.Zl_Lst_Add_txtDj);
		txtYj = (EditText) findViewById(R.id.Zl_Lst_Add_txtYj);
		txtQsRq = (EditText) findViewById(R.id.Zl_Lst_Add_txtQsRq);
		imgQsRq = (ImageView) findViewById(R.id.Zl_Lst_Add_imgQsRq);
		txtJsRq = (EditText) findViewById(R.id.Zl_Lst_Add_txtJsRq);
		imgJsRq = (ImageView) findViewById(R.id.Zl_Lst_Add_imgJsRq);
		txtYwSj = (EditText) findViewById(R.id.Zl_Lst_Add_txtSjFw);
		imgYwSj = (ImageView) findViewById(R.id.Zl_Lst_Add_imgSjFw);
		txtSzWz = (EditText) findViewById(R.id.Zl_Lst_Add_txtSzWz);
		imgSzWz = (ImageView) findViewById(R.id.Zl_Lst_Add_imgSzWz);
		txtZlSm = (EditText) findViewById(R.id.Zl_Lst_Add_txtZlBz);
		txtSzCs = (EditText) findViewById(R.id.Zl_Lst_Add_txtSzCs);
		imgSzCs = (ImageView) findViewById(R.id.Zl_Lst_Add_imgSzCs);

		final Item_MyInfo My = AppData.getP_MyInfo().get(0);
		txtZlXz.setText("个人");
		txtYwSj.setText("无");
		txtLxR.setText(My.getStrUserName());
		txtSzCs.setText(My.getStrUserCs());
		// Both dates start as today in yyyy-MM-dd form; dates picked later use the unpadded form
		// built in setting.
		String strRq = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		txtQsRq.setText(strRq);
		txtJsRq.setText(strRq);
		lblViewEb.setText("所需" + I_Wdb + "币(剩余:" + String.valueOf(My.getIwdbSl()) + "币)");
		// Captured once, so both pickers always open on today and not on the date already in the
		// field.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);

		imgFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Zl_My_Add.this.finish();
			}
		});
		imgSave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: coins, car, phone, price,
				// deposit, then the number formats. The price must be above 0, while the deposit
				// only has to parse, so 0 passes.
				if (My.getIwdbSl() < I_Wdb) {
					Toast.makeText(Zl_My_Add.this, "发布信息需要" + I_Wdb + "币,您当前的币为:" + My.getIwdbSl() + "个", Toast.LENGTH_LONG).show();
				} else if (Iuserclid == 0 || txtCh.getText().toString().equals("")) {
					Toast.makeText(Zl_My_Add.this, "车牌号不能为空!", Toast.LENGTH_LONG).show();
				} else if (txtLxDh.getText().toString().equals("")) {
					Toast.makeText(Zl_My_Add.this, "联系电话不能为空!", Toast.LENGTH_LONG).show();
				} else if (txtDj.getText().toString().equals("")) {
					Toast.makeText(Zl_My_Add.this, "日租单价不能为空!", Toast.LENGTH_LONG).show();
				} else if (txtYj.getText().toString().equals("")) {
					Toast.makeText(Zl_My_Add.this, "押金不能为空!", Toast.LENGTH_LONG).show();
				} else if (F_Num(txtDj.getText().toString()) == null) {
					Toast.makeText(Zl_My_Add.this, "日租单价格式不正确!", Toast.LENGTH_LONG).show();
				} else if (F_Num(txtDj.getText().toString()).signum() <= 0) {
					Toast.makeText(Zl_My_Add.this, "日租单价不能为0元!", Toast.LENGTH_LONG).show();
				} else if (F_Num(txtYj.getText().toString()) == null) {
					Toast.makeText(Zl_My_Add.this, "押金格式不正确!", Toast.LENGTH_LONG).show();
				} else {
					// Disabled so a second tap cannot publish twice; only the 99 and 100 branches
					// turn it back on.
					imgSave.setEnabled(false);
					// Text fields map back to codes (个人 0, 公司 1; 无 0, 有 1), and 7 is the what that
					// mHandler treats as published.
					D_Add = new Data_ZlAdd(Iuserclid, (int) My.getIUserId(),
							txtZlXz.getText().toString().equals("个人") ? 0 : 1,
							txtGsMc.getText().toString(), txtLxR.getText().toString(), txtLxDh.getText().toString(),
							F_Num(txtDj.getText().toString()).doubleValue(), F_Num(txtYj.getText().toString()).doubleValue(),
							txtQsRq.getText().toString(), txtJsRq.getText().toString(),
							txtYwSj.getText().toString().equals("无") ? 0 : 1,
							txtSzWz.getText().toString(), txtSzCs.getText().toString(), txtZlSm.getText().toString(),
							Dx, Dy, mHandler, 7);
					D_Add.start();
				}
			}
		});
		imgCh.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Each tap starts a new query; its answer arrives as what 3 and opens the choice
				// dialog.
				D_GetCar = new Data_GetMyCar(Zl_My_Add.this, My.getIUserId(), mHandler, 3);
				D_GetCar.start();
			}
		});
		imgQsRq.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Set before the dialog opens, so setting knows which field to fill.
				vindex = 0;
				new DatePickerDialog(Zl_My_Add.this, setting, year, month, day).show();
			}
		});
		imgJsRq.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vindex = 1;
				new DatePickerDialog(Zl_My_Add.this, setting, year, month, day).show();
			}
		});
		imgZlXz.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				F_Sel("租赁性质", "租赁性质选择", strZlXz);
			}
		});
		imgYwSj.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				F_Sel("司机服务", "有无司机服务", strYwSj);
			}
		});
		imgSzWz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("itype", 201);
				It.putExtra("x", Dx == 0 ? My.getUserDx() : Dx);
				It.putExtra("y", Dy == 0 ? My.getUserDy() : Dy);
				It.setClass(Zl_My_Add.this, Map_Select_Wz.class);
				startActivityForResult(It, 0);
			}
		});
		imgSzCs.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("itype", 1);
				It.putExtra("ifh", 88);
				It.putExtra("title", "城市选择");
				It.setClass(Zl_My_Add.this, Sel_City.class);
				startActivityForResult(It, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The two pickers are told apart by resultCode (88 for the city, 201 for the place), not
		// by the request codes 0 and 1.
		if (resultCode == 88)
			txtSzCs.setText(data.getStringExtra("csmc"));
		if (resultCode == 201) {
			// Dx and Dy are the values Data_ZlAdd later sends as Jd and Wd.
			Dx = data.getDoubleExtra("y", 0);
			Dy = data.getDoubleExtra("x", 0);
			txtSzWz.setText(data.getStringExtra("name"));
		}
	}

	/**
	 * The dialog always preselects the first item, but fields change only on a tap, and each tap
	 * closes the dialog.
	 */
	private void F_Sel(String strMc, String strTitle, final String[] strItems) {
		strCaption = strMc;
		Ad = new AlertDialog.Builder(Zl_My_Add.this).setTitle(strTitle)
				.setSingleChoiceItems(strItems, 0, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (strCaption) {
						case "车辆选择":
							// Iclid and strCh come from the same Data_GetMyCar answer, so which
							// indexes both.
							Iuserclid = Iclid[which];
							txtCh.setText(strCh[which]);
							break;
						case "租赁性质":
							txtZlXz.setText(strItems[which]);
							break;
						case "司机服务":
							txtYwSj.setText(strItems[which]);
							break;
						}
						dialog.dismiss();
					}
				}).create();
		Ad.show();
	}

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Read again on every message, so the charge below works on the current entry.
			Item_MyInfo My = AppData.getP_MyInfo().get(0);
			switch (msg.what) {
			case 3: // 车辆列表
				// An empty car list gives the toast rather than a failure; the list is kept only
				// when it is non-empty.
				if (D_GetCar.getStrCh().length > 0) {
					strCh = D_GetCar.getStrCh();
					Iclid = D_GetCar.getIclid();
					F_Sel("车辆选择", "车辆选择", strCh);
				} else
					Toast.makeText(Zl_My_Add.this, "您没有空余的车辆可进行发布!", Toast.LENGTH_LONG).show();
				break;
			case 7: // 发布完成
				// After the offer is stored, three more updates start: the car is marked as
				// offered, the balance is lowered on the server, and an expense entry is recorded.
				// None of them is awaited; the screen closes at once.
				new Data_GgEdit("User_Info_MyCar", "clid=" + Iuserclid, "zlfbzt=1", mHandler, Zl_My_Add.this, 0, 0).start();
				// The local count is lowered at once, so the balance check at the next publish
				// sees it.
				My.setIwdbsl(My.getIwdbSl() - I_Wdb);
				new Data_GgEdit("user_info", "userid=" + My.getIUserId(), "zhye=zhye-" + I_Wdb, mHandler, Zl_My_Add.this, 0, 0).start();
				new Data_UserSrZc_Add(My.getIUserId(), 1, String.valueOf(I_Wdb), "3", "车辆租赁信息发布", 0, Zl_My_Add.this, mHandler, 0).start();
				Toast.makeText(Zl_My_Add.this, "车辆租赁信息发布完成!", Toast.LENGTH_LONG).show();
				// Result 3 tells the caller that a new offer exists.
				Zl_My_Add.this.setResult(3);
				Zl_My_Add.this.finish();
				break;
			case 99:
			case 100:
				// 99 and 100 both make publishing possible again; the form keeps its content for
				// another try.
				imgSave.setEnabled(true);
				Toast.makeText(Zl_My_Add.this, "数据提交失败!", Toast.LENGTH_LONG).show();
				break;
			}
			// Passing the message on keeps Handler's default handling.
			super.handleMessage(msg);
		}
	};

	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			// DatePicker months are 0-based, hence month + 1; nothing is zero-padded, so the fifth
			// day of the third month comes out as year-3-5.
			String strRq = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(dayOfMonth);
			if (vindex == 0)
				txtQsRq.setText(strRq);
			else
				txtJsRq.setText(strRq);
		}
	};

	/**
	 * Trims first, so " 12.50 " gives 12.50, while text such as "12元" gives null instead of
	 * throwing.
	 */
	private static BigDecimal F_Num(String text) {
		try {
			return new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * From Lollipop on, the status bar is made fully transparent and the layout extends under it.
	 * On KitKat only the translucent flag is set, and older versions are left as they are.
	 */
	protected void setStatusBarFullTransparent() {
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
