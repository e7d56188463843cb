/*
 * Shows a read-only detail screen for one used-car listing, passed in the launching Intent as a
 * serialized Item_EscInfo under the key "xItem". onCreate first makes the status bar transparent,
 * then looks up every field, disables its editing and fills it from the item, turning the numeric
 * flags into text labels. Clicks on the icons then open other screens: the certification-code
 * view, the certification-organization view, a direct phone call, and Map_View. The coordinates Dx
 * and Dy are copied from the item in onCreate and read later by the map click handler. The back
 * icon closes the screen.
 */
package com.valroro.esc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.valroro.pub.MyApplication;

public class Esc_ZlView extends Activity {
	public MyApplication AppData;// 全局变量，用来传递实例对象指针
	private EditText txtFbR;// 发布人
	private EditText txtSzCs;// 所在城市
	private EditText txtCh;// 车牌号
	private EditText txtClXz;// 车辆性质
	private EditText txtClPp;// 车辆品牌
	private EditText txtClLx;// 车辆类型
	private EditText txtClMc;// 车辆名称
	private EditText txtClXh;// 车辆型号
	private EditText txtGmRq;// 购买日期
	private EditText txtXsJg;// 销售价格
	private ImageView imgFh;// 返回按钮
	private EditText txtLxR;// 联系人
	private EditText txtLxDh;// 联系电话
	private ImageView imgLxDh;// 联系电话
	private EditText txtLxDz;// 联系地址
	private ImageView imgLxDz;// 联系地址
	private EditText txtBzSm;// 备注说明
	private EditText txtPl;// 排量
	private EditText txtBsx;// 变速箱
	private EditText txtCsYs;// 车身颜色
	private EditText txtCsJg;// 车身结构
	private EditText txtWzs;// 座位数
	private EditText txtXsLc;// 行驶里程
	private EditText txtSyXz;// 使用性质
	private EditText txtSfGz;// 是否过轴
	private EditText txtQdFs;// 驱动方式
	private EditText txtJqFs;// 进气方式
	private EditText txtNjRq;// 年检日期
	private EditText txtJqxRq;// 交强险日期
	private EditText txtSyxRq;// 商业险日期
	private EditText txtRzRq;// 认证日期
	private EditText txtRzBh;// 认证编号
	private ImageView imgRzBh;// 认证编号
	private EditText txtRzJg;// 认证机构
	private ImageView imgRzJg;// 认证机构
	private EditText txtGhF;// 过户费
	private TextView lblViewEb;
	private AlertDialog Ad;// 提示窗口
	/**
	 * The listing being shown, set once in onCreate; the map click handler reads it again to build
	 * the marker name.
	 */
	private Item_EscInfo xItem;
	/**
	 * Filled from the item in onCreate; a value above zero is also treated as proof that the
	 * listing has a location, so the default 0 means no position.
	 */
	public double Dx = 0;
	public double Dy = 0;

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esc_lst_item_view);

		this.AppData = (MyApplication) this.getApplication();
		// getSerializableExtra returns null when the launcher omits "xItem", and every getter call
		// below would then throw NullPointerException, so callers must always supply it.
		this.xItem = (Item_EscInfo) this.getIntent().getSerializableExtra(
				"xItem");
		setStatusBarFullTransparent();

		this.imgFh = (ImageView) findViewById(R.id.Esc_LstView_ImgFh);
		this.txtFbR = (EditText) findViewById(R.id.Esc_LstView_txtFbR);
		// Each text field is disabled right after lookup so the screen stays read-only; the
		// ImageViews stay enabled because they carry the click handlers.
		this.txtFbR.setEnabled(false);
		this.txtCh = (EditText) findViewById(R.id.Esc_LstView_txtCpH);
		this.txtCh.setEnabled(false);
		this.txtSzCs = (EditText) findViewById(R.id.Esc_LstView_txtSzCs);
		this.txtSzCs.setEnabled(false);
		this.txtClXz = (EditText) findViewById(R.id.Esc_LstView_txtClXz);
		this.txtClXz.setEnabled(false);
		this.txtClPp = (EditText) findViewById(R.id.Esc_LstView_txtClPp);
		this.txtClPp.setEnabled(false);
		this.txtClLx = (EditText) findViewById(R.id.Esc_LstView_txtClLx);
		this.txtClLx.setEnabled(false);
		this.txtClMc = (EditText) findViewById(R.id.Esc_LstView_txtClMc);
		this.txtClMc.setEnabled(false);
		this.txtClXh = (EditText) findViewById(R.id.Esc_LstView_txtClXh);
		this.txtClXh.setEnabled(false);
		this.txtGmRq = (EditText) findViewById(R.id.Esc_LstView_txtGmRq);
		this.txtGmRq.setEnabled(false);
		this.txtXsJg = (EditText) findViewById(R.id.Esc_LstView_txtDj);
		this.txtXsJg.setEnabled(false);
		this.txtGhF = (EditText) findViewById(R.id.Esc_LstView_txtGhF);
		this.txtGhF.setEnabled(false);
		this.txtLxR = (EditText) findViewById(R.id.Esc_LstView_txtLxR);
		this.txtLxR.setEnabled(false);
		this.txtLxDh = (EditText) findViewById(R.id.Esc_LstView_txtLxDh);
		this.txtLxDh.setEnabled(false);
		this.imgLxDh = (ImageView) findViewById(R.id.Esc_LstView_imgLxDh);
		this.txtLxDz = (EditText) findViewById(R.id.Esc_LstView_txtSzWz);
		this.txtLxDz.setEnabled(false);
		this.imgLxDz = (ImageView) findViewById(R.id.Esc_LstView_imgSzWz);
		this.txtBzSm = (EditText) findViewById(R.id.Esc_LstView_txtEscBz);
		this.txtBzSm.setEnabled(false);
		this.txtPl = (EditText) findViewById(R.id.Esc_LstView_txtClPl);
		this.txtPl.setEnabled(false);
		this.txtBsx = (EditText) findViewById(R.id.Esc_LstView_txtClBsX);
		this.txtBsx.setEnabled(false);
		this.txtCsYs = (EditText) findViewById(R.id.Esc_LstView_txtClCsYs);
		this.txtCsYs.setEnabled(false);
		this.txtCsJg = (EditText) findViewById(R.id.Esc_LstView_txtClCsJg);
		this.txtCsJg.setEnabled(false);
		this.txtWzs = (EditText) findViewById(R.id.Esc_LstView_txtClZwS);
		this.txtWzs.setEnabled(false);
		this.txtXsLc = (EditText) findViewById(R.id.Esc_LstView_txtClXsLc);
		this.txtXsLc.setEnabled(false);
		this.txtSyXz = (EditText) findViewById(R.id.Esc_LstView_txtClSyXz);
		this.txtSyXz.setEnabled(false);
		this.txtSfGz = (EditText) findViewById(R.id.Esc_LstView_txtClSfGz);
		this.txtSfGz.setEnabled(false);
		this.txtQdFs = (EditText) findViewById(R.id.Esc_LstView_txtClQdFs);
		this.txtQdFs.setEnabled(false);
		this.txtJqFs = (EditText) findViewById(R.id.Esc_LstView_txtClJqFs);
		this.txtJqFs.setEnabled(false);
		this.txtNjRq = (EditText) findViewById(R.id.Esc_LstView_txtClNjRq);
		this.txtNjRq.setEnabled(false);
		this.txtJqxRq = (EditText) findViewById(R.id.Esc_LstView_txtClJqXRq);
		this.txtJqxRq.setEnabled(false);
		this.txtSyxRq = (EditText) findViewById(R.id.Esc_LstView_txtClSyxRq);
		this.txtSyxRq.setEnabled(false);
		this.txtRzRq = (EditText) findViewById(R.id.Esc_LstView_txtRzRq);
		this.txtRzRq.setEnabled(false);
		this.txtRzBh = (EditText) findViewById(R.id.Esc_LstView_txtRzBh);
		this.txtRzBh.setEnabled(false);
		this.imgRzBh = (ImageView) findViewById(R.id.Esc_LstView_imgRzBh);
		this.txtRzJg = (EditText) findViewById(R.id.Esc_LstView_txtRzJg);
		this.txtRzJg.setEnabled(false);
		this.imgRzJg = (ImageView) findViewById(R.id.Esc_LstView_imgRzJg);

		// Publisher and publish time are joined as name(time), for example "A" and "T" give
		// "A(T)".
		this.txtFbR.setText(this.xItem.getstrFbR() + "("
				+ this.xItem.getstrFbSj() + ")");
		this.txtCh.setText(this.xItem.getstrCph());
		this.txtSzCs.setText(this.xItem.getstrSzCs());
		// A vehicle-nature flag of 0 shows the personal label; any other value shows the company
		// label.
		if (this.xItem.getIclxz() == 0) {
			this.txtClXz.setText("个人");
		} else {
			this.txtClXz.setText("企业");
		}
		this.txtClPp.setText(this.xItem.getstrClPp());
		this.txtClLx.setText(this.xItem.getstrClLx());
		this.txtClMc.setText(this.xItem.getstrClMc());
		this.txtClXh.setText(this.xItem.getstrClXh());
		this.txtGmRq.setText(this.xItem.getstrSpRq());
		// The double price gets a yuan suffix; String.valueOf keeps the decimal part, so 12000.0
		// displays as "12000.0元".
		this.txtXsJg.setText(String.valueOf(String.valueOf(this.xItem
				.getDsxjg())) + "元");
		this.txtLxR.setText(this.xItem.getstrLxrR());
		this.txtLxDh.setText(this.xItem.getstrLxDh());
		this.txtLxDz.setText(this.xItem.getstrLxDz());
		this.txtBzSm.setText(this.xItem.getstrClSm());
		this.txtRzRq.setText(this.xItem.getStrRzRq());
		this.txtPl.setText(this.xItem.getstrPl());
		this.txtBsx.setText(this.xItem.getstrBsx());
		this.txtCsYs.setText(this.xItem.getstrCsYs());
		this.txtCsJg.setText(this.xItem.getstrCsJg());
		this.txtWzs.setText(this.xItem.getstrZws());
		this.txtXsLc.setText(this.xItem.getstrXsLc());
		this.txtSyXz.setText(this.xItem.getstrSyXz());
		this.txtSfGz.setText(this.xItem.getstrSfGz());
		this.txtQdFs.setText(this.xItem.getstrQdFs());
		this.txtJqFs.setText(this.xItem.getstrJqFs());
		this.txtNjRq.setText(this.xItem.getstrNjDq());
		this.txtJqxRq.setText(this.xItem.getstrJqxDq());
		this.txtSyxRq.setText(this.xItem.getstrSyxDq());
		// An empty certification code is replaced by the not-certified label; getStrRzBm must not
		// return null or equals throws here.
		if (this.xItem.getStrRzBm().equals(""))
			this.txtRzBh.setText("未认证");
		else
			this.txtRzBh.setText(this.xItem.getStrRzBm());
		this.txtRzJg.setText(this.xItem.getStrRzJg());
		// Copied into fields so the location click handler can read them after onCreate returns.
		this.Dx = this.xItem.getDx();
		this.Dy = this.xItem.getDy();

		// A transfer-fee flag of 0 shows the not-included label; any other value shows the
		// included label.
		if (this.xItem.getIBhGh() == 0) {
			this.txtGhF.setText("不包含");
		} else {
			this.txtGhF.setText("包含");
		}
		// 认证编号点击
		this.imgRzBh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both the empty string and the not-certified placeholder count as uncertified,
				// because the fill step above may have swapped an empty code for the placeholder.
				if ((txtRzBh.getText().toString().equals(""))
						|| (txtRzBh.getText().toString().equals("未认证"))) {
					Toast.makeText(Esc_ZlView.this, "此车辆未认证", Toast.LENGTH_LONG)
							.show();
				} else {
					Intent It = new Intent();
					// The displayed code, not the raw item value, goes to Esc_ClRz_View under the
					// key "rzbh".
					It.putExtra("rzbh", txtRzBh.getText().toString());
					It.setClass(Esc_ZlView.this, Esc_ClRz_View.class);
					Esc_ZlView.this.startActivityForResult(It, 0);
				}
			}
		});

		// 认证机构点击
		this.imgRzJg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the empty string is checked here, because the organization text is shown
				// unchanged with no placeholder.
				if ((txtRzJg.getText().toString().equals(""))) {
					Toast.makeText(Esc_ZlView.this, "此车辆未认证", Toast.LENGTH_LONG)
							.show();
				} else {
					Intent It = new Intent();
					It.putExtra("jgmc", txtRzJg.getText().toString());
					It.setClass(Esc_ZlView.this, Esc_RzJg_View.class);
					Esc_ZlView.this.startActivityForResult(It, 0);
				}
			}
		});

		// 返回按钮点击
		this.imgFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes this screen and returns to whichever activity started it.
				finish();
			}
		});

		// 电话号码点击事件
		this.imgLxDh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// ACTION_CALL places the call straight away instead of opening the dialer. It
					// needs the phone-call permission, and starting it without that permission
					// throws a SecurityException, which the catch below turns into a toast.
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:"
							+ txtLxDh.getText().toString()));
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					Toast.makeText(Esc_ZlView.this,
							"请开启安卓系统设置里面，开启示例App的电话权限!", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		// 显示车辆位置按钮
		this.imgLxDz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A zero or negative Dx is treated as having no location; for example, a listing
				// that was saved without coordinates keeps the default 0 and gets the no-position
				// toast.
				if (Dx > 0) {
					Intent ita = new Intent();
					// Dy is sent under the key "X" and Dx under the key "Y", so Map_View receives
					// them in that pairing.
					ita.putExtra("X", Dy);
					ita.putExtra("Y", Dx);
					// The marker label is formed as plate[vehicle name].
					ita.putExtra("Name", xItem.getstrCph() + "["
							+ xItem.getstrClMc() + "]");
					ita.putExtra("Itype", 1);
					ita.setClass(Esc_ZlView.this, Map_View.class);
					Esc_ZlView.this.startActivityForResult(ita, 2);
				} else {
					Toast.makeText(Esc_ZlView.this, "此信息没有设置位置!",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	// 设置状态栏透明
	protected void setStatusBarFullTransparent() {
		// On API 21 and above, the translucent flag is cleared, the layout is extended under the
		// status bar, and the window draws the bar background itself in transparent colour.
		// LAYOUT_STABLE keeps the content insets fixed when system bars change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

}
