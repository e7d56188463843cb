/*
 * Runs the login screen and the startup that follows it. On first creation it sets up three
 * full-screen popups (waiting, update notice, download progress), restores remembered credentials
 * from the "wdhl" SharedPreferences, makes sure the local SQLite tables exist, and then either
 * opens StartPage or starts a server version check. Every background job reports to mHandler with
 * a message code, and the codes chain together: a successful login (3) starts a car query that
 * replies 4, which starts a relation query that replies 5, which posts 6 and opens Map_main. The
 * version reply (7) can block login through B_ver, show the update popup, or trigger auto-login,
 * while fields such as Dl, D_ver and strWxId carry state between these steps.
 */
package com.example.jyac;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.wxapi.WXEntryActivity;
import com.valroro.getdata.Data_GetBaseArr;
import com.valroro.getdata.Data_GetUserCl;
import com.valroro.getdata.Data_GetUserGx;
import com.valroro.getdata.Data_GetUserGxOut;
import com.valroro.getdata.Data_GetVer;
import com.valroro.mycar.Cl_His_ItemData;
import com.valroro.pub.DataBaseOpt;
import com.valroro.pub.Data_CzRz_Add;
import com.valroro.pub.Data_GgEdit_D;
import com.valroro.pub.Item_MapControl;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.LocationService_His;
import com.valroro.pub.MyApplication;
import com.valroro.start.StartPage;
import com.valroro.user.My_MmCz;
import com.valroro.user.User_Reg;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Login_main extends Activity {
	/**
	 * Holds an account value that can come from the launching intent's "wxid" extra, from
	 * MyApplication in onResume, or from result code 15. When it is non-empty, data_login runs
	 * with it and an empty password, and case 3 writes it into the user record.
	 */
	private String strWxId;

	private IWXAPI api;
	private IWXAPI iwxapi;

	private String n;

	private MyApplication AppData;

	private Button btnLogin;
	private EditText txtName;
	private EditText txtPwd;

	private ImageView imgName;
	private ImageView imgPwd;

	private TextView btnReg;

	private TextView lblWjMm;
	private TextView lblWxDl;
	private TextView lblWxBdTs;
	private TextView lblVer;

	/**
	 * Waiting popup shown while a login runs; every handler outcome of a login (1, 2, 3, 6, 100)
	 * dismisses it.
	 */
	private View Vpop;
	private PopupWindow popupwindow;

	/**
	 * Update notice popup, filled by F_UpInfo; its confirm button starts the download.
	 */
	private View Vpop_UpMsg;
	private PopupWindow popupwindow_UpMsg;

	private TextView UpMsg_lblTitle;

	private TextView UpMsg_lblVer;

	private TextView UpMsg_lblNr;

	private TextView UpMsg_btnOk;

	private TextView UpMsg_btnQx;

	private TextView UpMsg_lblRq;

	/**
	 * Download progress popup; handler cases 8 and 10 dismiss it and case 9 updates it.
	 */
	private View Vpop_UpSoft;
	private PopupWindow popupwindow_UpSoft;

	private TextView lblDownInfo;
	private ProgressBar PbDownInfo;
	private TextView lblDownInfo_Bfb;

	/**
	 * Stays null until F_StartUp creates it; the cancel button in the download popup assumes that
	 * has already happened.
	 */
	private DownloadApkThread Dapk;
	private TextView btnDownInfo;

	private View Pap;

	/**
	 * Version query thread; case 7, F_UpInfo and F_StartUp all read element 0 of its result, so
	 * they need at least one row.
	 */
	private Data_GetVer D_ver;
	private Data_GetBaseArr D_base;

	/**
	 * Filled from the "autologin" preference; only the value "yes" lets case 7 log in
	 * automatically.
	 */
	private String strAuto;
	/**
	 * Filled from the "exit" preference; any non-empty value skips one automatic login and is then
	 * cleared.
	 */
	private String strExitBs;
	private ImageView swJzmm;

	private ImageView swXsMm;

	/**
	 * Filled by F_Read_Uid from the "uid" and "dwfs" preferences, with 0 when a value is missing.
	 */
	private int Ibduid;
	private int Ibdjlms;

	private boolean B_Pro;
	private boolean b_ok;

	/**
	 * Remember-account switch: 1 when on, 0 when off. The click handler changes only this field
	 * and the icons; the preferences are written only after a successful login.
	 */
	private int Ijzmm;

	private String strGxOutWhe;
	private Data_GetUserCl D_GetUserCl;
	private Data_GetUserGx D_GetGx;
	private Data_GetUserGxOut D_GetGxOut;

	/**
	 * Current login thread. Handler cases 1 and 3 read its result, so each new login attempt
	 * replaces it.
	 */
	private data_login Dl;

	private double Ds_X;
	private double Ds_Y;
	private double Ds_fblxs;
	private double Dzxbb;
	private double Dzdbb;
	/**
	 * Starts true so login is allowed before the version reply arrives; case 7 sets it false when
	 * the server's minimum version is above 1.5, and login buttons then show a toast instead.
	 */
	private boolean B_ver;

	/**
	 * Download folder on external storage; the install step looks for "wdhl.apk" in it.
	 */
	private String mSavePath;

	private Item_MapControl Item;
	private DataBaseOpt D_opt;

	/**
	 * F_SetMapControl appends one item on every successful login, so the list grows when several
	 * logins happen in one activity instance.
	 */
	private ArrayList<Item_MapControl> Arr_MapControl;

	private ArrayList<Cl_His_ItemData> Ary_tmp;

	/**
	 * True when the stored "ver" preference equals "1.5". When false and no wxid extra is present,
	 * onCreate shows StartPage before the version check.
	 */
	private boolean B_ccsy;
	private AlertDialog Ad;

	/**
	 * Filled by getBtAddressByReflection and copied into the user info in case 3; stays "" if the
	 * lookup fails.
	 */
	private String strLyMac;

	private String strLyName;

	private String strPhoneInfo;

	/**
	 * Tracks whether the password is currently shown in plain text.
	 */
	private boolean showPassword;

	private int Ibsjl;
	private int xindex;
	private SensorManager manager;
	private Sensor stepSensor;
	private AlertDialog mPermissionDialog;
	private String mPackName;
	private final int mRequestCode;
	private List<String> mPermissionList;
	private final static int REQUEST_EXTERNAL_STORAGE = 100;
	/**
	 * Permissions requested as one batch by initPermission and verifyStoragePermissions.
	 */
	private static String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
			Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WAKE_LOCK };

	/**
	 * Sets the defaults that onCreate and the handler depend on, such as B_ver true and empty
	 * strings for the account fields.
	 */
	public Login_main() {
		super();
		mPermissionList = new ArrayList<String>();
		mRequestCode = 100;
		mPackName = "com.example.jyac";
		n = "";
		strAuto = "";
		strExitBs = "";
		Ibduid = 0;
		Ibdjlms = 0;
		xindex = 10;
		Ijzmm = 0;
		B_ver = true;
		Arr_MapControl = new ArrayList<Item_MapControl>();
		this.Ary_tmp = new ArrayList<Cl_His_ItemData>();
		B_ccsy = false;
		strLyMac = "";
		strLyName = "";
		strPhoneInfo = "";
		showPassword = false;
		Ibsjl = 0;
		strWxId = "";
	}

	// Schedules LocationService_His to run every 3 minutes for the given user
	public void startAlarm_A(long Uid) {
		// Cancelling first with the same PendingIntent (request code 0, same target service)
		// removes any earlier schedule, so repeated logins do not stack alarms. The first run
		// fires at once because the trigger time is now, and it repeats every 3 * 60 * 1000 =
		// 180000 ms.
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, LocationService_His.class);
		intent.putExtra("uid", Uid);
		PendingIntent pendSender = PendingIntent.getService(this, 0, intent, 0);
		am.cancel(pendSender);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 3 * 60 * 1000, pendSender);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When an existing task is brought forward by another launch, this instance finishes
		// immediately and none of the setup below runs.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			// Runs before any layout is set so the reflective flag is in place early.
			closeAndroidPDialog();
			setContentView(R.layout.login_main);
			getStrPhoneInfo();
			btnLogin = (Button) findViewById(R.id.login_login);
			txtName = (EditText) findViewById(R.id.Login_txtName);
			txtPwd = (EditText) findViewById(R.id.Login_txtPwd);
			swJzmm = (ImageView) findViewById(R.id.login_imgJzZh);
			swXsMm = (ImageView) findViewById(R.id.login_imgXsMm);
			imgName = (ImageView) findViewById(R.id.login_imgName);
			imgPwd = (ImageView) findViewById(R.id.login_imgPwd);
			btnReg = (TextView) findViewById(R.id.Login_lbl_lblReg);
			lblWjMm = (TextView) findViewById(R.id.Login_WjMm);
			lblWxDl = (TextView) findViewById(R.id.Login_lbl_lblWxDl);

			lblWxBdTs = (TextView) findViewById(R.id.Login_lbl_wxbdts);
			lblWxBdTs.setVisibility(View.GONE);

			lblVer = (TextView) findViewById(R.id.Login_lbl_Ver);
			// 1.5 is the app version used throughout: the version checks in F_Read_JzMm and case 7
			// and the server update in case 3 all repeat it, so all of them must change together.
			lblVer.setText("Ver:" + String.valueOf(1.5));

			Pap = findViewById(R.id.Login_Lay_Main);
			// Values written to the application object here are read by later screens.
			AppData = (MyApplication) this.getApplication();
			AppData.setStrMySfJc("\u65b0\u7586");
			// Bounding coordinates of the region
			AppData.setDmySfLx(39.333218);
			AppData.setDmySfLy(73.512357);

			AppData.setDmySfRx(42.705634);
			AppData.setDmySfRy(96.396878);

			AppData.setDmySfTx(49.121883);
			AppData.setDmySfTy(87.401278);

			AppData.setDmySfBx(34.233359);
			AppData.setDmySfBy(79.038480);

			lblWxDl.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// A fresh API object is created and registered on every click. The SendAuth
					// request asks for the userinfo scope, and the reply arrives outside this
					// activity; onResume picks up the resulting value from MyApplication.
					iwxapi = WXAPIFactory.createWXAPI(Login_main.this, WXEntryActivity.WX_APP_ID, true);
					iwxapi.registerApp(WXEntryActivity.WX_APP_ID);
					if (iwxapi != null && iwxapi.isWXAppInstalled()) {
						final SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						req.state = "wechat_sdk_demo";
						iwxapi.sendReq(req);
					} else {
						Toast.makeText(Login_main.this, "\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u540e,\u5728\u4f7f\u7528\u5fae\u4fe1\u767b\u5f55!", Toast.LENGTH_LONG).show();
					}
				}
			});

			// Requests runtime permissions without waiting for the answer; onCreate continues at
			// once.
			initPermission();
			getFbl();
			// getExternalStorageDirectory returns a File, so concatenating it produces its path
			// string followed by "/".
			String sdpath = Environment.getExternalStorageDirectory() + "/";
			mSavePath = sdpath + "download";
			AppData.setP_WdhlPath(sdpath + "wdhl/");

			// Waiting popup
			Vpop = LayoutInflater.from(this).inflate(R.layout.gg_watting, null);
			((TextView) Vpop.findViewById(R.id.Gg_Wat_txtInfo)).setText("");
			// A background drawable is set on each popup because, without one, a PopupWindow does
			// not react to the back key or to outside touches on older platforms.
			popupwindow = new PopupWindow(Vpop, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			popupwindow.setFocusable(true);
			popupwindow.setBackgroundDrawable(new BitmapDrawable());
			popupwindow.setAnimationStyle(R.style.animation);
			// Update notice popup
			Vpop_UpMsg = LayoutInflater.from(this).inflate(R.layout.login_upmsg, null);
			UpMsg_lblTitle = (TextView) Vpop_UpMsg.findViewById(R.id.Login_UpMsg_lblTitle);
			UpMsg_lblNr = (TextView) Vpop_UpMsg.findViewById(R.id.Login_UpMsg_lblNr);
			UpMsg_lblRq = (TextView) Vpop_UpMsg.findViewById(R.id.Login_UpMsg_lblGxRq);
			UpMsg_btnOk = (TextView) Vpop_UpMsg.findViewById(R.id.Login_UpMsg_btnQdGx);
			UpMsg_btnQx = (TextView) Vpop_UpMsg.findViewById(R.id.Login_UpMsg_btnXcGx);
			UpMsg_lblVer = (TextView) Vpop_UpMsg.findViewById(R.id.Login_UpMsg_lblVer);
			popupwindow_UpMsg = new PopupWindow(Vpop_UpMsg, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			popupwindow_UpMsg.setFocusable(true);
			popupwindow_UpMsg.setBackgroundDrawable(new BitmapDrawable());

			// Must run before any login completes, because case 3 copies strLyMac into the user
			// info.
			getBtAddressByReflection();
			UpMsg_btnQx.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					popupwindow_UpMsg.dismiss();
				}
			});
			// Confirming hides the notice and starts the APK download through F_StartUp.
			UpMsg_btnOk.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					popupwindow_UpMsg.dismiss();
					F_StartUp();
				}
			});
			// Download progress popup
			Vpop_UpSoft = LayoutInflater.from(this).inflate(R.layout.downview, null);
			popupwindow_UpSoft = new PopupWindow(Vpop_UpSoft, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			popupwindow_UpSoft.setFocusable(true);
			popupwindow_UpSoft.setBackgroundDrawable(new BitmapDrawable());
			lblDownInfo = (TextView) Vpop_UpSoft.findViewById(R.id.DownView_lbl);
			lblDownInfo_Bfb = (TextView) Vpop_UpSoft.findViewById(R.id.DownView_lblBfb);
			PbDownInfo = (ProgressBar) Vpop_UpSoft.findViewById(R.id.DownView_Pg);
			btnDownInfo = (TextView) Vpop_UpSoft.findViewById(R.id.DownView_BtnQx);
			btnDownInfo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Sets the thread's cancel flag and closes the progress view; the thread
					// itself is not joined here.
					Dapk.setBcancelUpdate(true);
					popupwindow_UpSoft.dismiss();
				}
			});
			// Must run after all views are found, because F_Read_JzMm writes text and icons into
			// them; it also sets B_ccsy, strAuto and strExitBs, which the code below and case 7
			// use.
			b_ok = false;
			F_Read_JzMm();
			// Creates the database file and any missing tables before other screens use them.
			IniDataBase();
			// Base data loads in the background; its reply, code 11, appends the result to
			// MyApplication.
			D_base = new Data_GetBaseArr(mHandler, 11);
			D_base.start();
			btnReg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent It = new Intent();
					It.setClass(Login_main.this, User_Reg.class);
					// onActivityResult ignores the request code and branches only on the result
					// code; result 2 fills in the account fields.
					startActivityForResult(It, 1);
				}
			});
			btnLogin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The waiting popup is shown first and dismissed again if either field is
					// blank after trimming.
					if (B_ver) {
						popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);
						if (txtName.getText().toString().trim().equals("") || txtPwd.getText().toString().trim().equals("")) {
							popupwindow.dismiss();
							Toast.makeText(Login_main.this, "\u8bf7\u586b\u5199\u767b\u9646\u8d26\u53f7\u548c\u767b\u9646\u5bc6\u7801\u540e\u5728\u70b9\u51fb\u767b\u9646\u6309\u94ae!", Toast.LENGTH_LONG).show();
							return;
						}
						// The raw, untrimmed text is sent; the thread replies to mHandler with
						// code 1 (rejected), 2 (network error) or 3 (accepted).
						Dl = new data_login(Login_main.this, txtName.getText().toString(), txtPwd.getText().toString(), mHandler);
						Dl.start();
					} else {
						Toast.makeText(Login_main.this, "\u60a8\u7684\u7248\u672c\u8fc7\u4f4e,\u5c06\u4e0d\u80fd\u591f\u7ee7\u7eed\u4f7f\u7528,\u8bf7\u91cd\u65b0\u542f\u52a8\u672c\u8f6f\u4ef6,\u6839\u636e\u63d0\u793a\u8fdb\u884c\u8f6f\u4ef6\u5347\u7ea7\u4e0b\u8f7d!", Toast.LENGTH_LONG).show();
					}

				}
			});

			lblWjMm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent It = new Intent();
					It.setClass(Login_main.this, My_MmCz.class);
					startActivityForResult(It, 1);
				}
			});

			// Toggles password visibility
			swXsMm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Showing the password swaps in HideReturnsTransformationMethod; hiding it
					// restores the password input type and transformation. Both branches move the
					// cursor to the end because changing the transformation resets the selection.
					if (!showPassword) {

						txtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

						txtPwd.setSelection(txtPwd.getText().toString().length());

						swXsMm.setImageResource(R.drawable.t_login_xsmm);

						showPassword = true;
					} else {

						txtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

						txtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

						txtPwd.setSelection(txtPwd.getText().toString().length());

						showPassword = !showPassword;

						swXsMm.setImageResource(R.drawable.t_login_gbmm);

						showPassword = false;
					}

				}
			});

			// Toggles remembering the account
			swJzmm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The name and password icons switch together with the remember icon, using
					// the same drawables that F_Read_JzMm applies.
					if (Ijzmm == 0) {
						Ijzmm = 1;
						swJzmm.setImageResource(R.drawable.t_login_jzzh8);
						imgName.setImageResource(R.drawable.t_login_name7);
						imgPwd.setImageResource(R.drawable.t_login_pwd7);
					} else {
						Ijzmm = 0;
						swJzmm.setImageResource(R.drawable.t_login_jzzh7);
						imgName.setImageResource(R.drawable.t_login_name8);
						imgPwd.setImageResource(R.drawable.t_login_pwd8);
					}
				}
			});

			// getStringExtra returns null when the extra is absent, so null becomes "" to keep the
			// equals checks below working.
			strWxId = this.getIntent().getStringExtra("wxid");
			if (strWxId == null) {
				strWxId = "";
			}

			// On a first run of this version with no wxid, StartPage opens first and its result
			// code 10 starts the version check. Every other path checks the version directly.
			if (B_ccsy == false) {
				if (strWxId.equals("")) {
					Intent It = new Intent();
					It.setClass(this, StartPage.class);
					startActivityForResult(It, 0);

				} else {
					D_ver = new Data_GetVer(this.mHandler, 7);
					D_ver.start();
				}

			} else {
				D_ver = new Data_GetVer(this.mHandler, 7);
				D_ver.start();
			}

			// The location service is started on every fresh creation, whether or not anyone is
			// logged in.
			Intent service = new Intent(getApplicationContext(), LocationService_His.class);
			getApplicationContext().startService(service);
		}
	}

	/**
	 * Finishes this activity instead of using the default back behaviour.
	 */
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The value is read and cleared straight away, so each value triggers only one login.
		// Unlike result code 15, this path does not check B_ver.
		String strCode = AppData.getStrWxId();
		AppData.setStrWxId("");
		if (strCode == null) {
			strCode = "";
		}

		if (strCode.equals("") == false) {
			strWxId = strCode;
			popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);
			Dl = new data_login(Login_main.this, strWxId, "", mHandler);
			Dl.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result codes 2 and 15 read extras from data, so the returning screens must supply a
		// non-null intent with those codes.
		if (resultCode == 2) {
			txtName.setText(data.getStringExtra("username"));
			txtPwd.setText(data.getStringExtra("userpwd"));
		}

		if (resultCode == 10) {
			D_ver = new Data_GetVer(this.mHandler, 7);
			D_ver.start();
		}

		if (resultCode == 15) {
			strWxId = data.getStringExtra("wxid");
			if (strWxId == null) {
				strWxId = "";
			}

			// The toast branch also runs when B_ver is true but the wxid is empty, so that case
			// shows the low-version message too.
			if (B_ver == true && strWxId.equals("") == false) {
				popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);
				Dl = new data_login(Login_main.this, strWxId, "", mHandler);
				Dl.start();
			} else {
				Toast.makeText(Login_main.this, "\u60a8\u7684\u7248\u672c\u8fc7\u4f4e,\u5c06\u4e0d\u80fd\u591f\u7ee7\u7eed\u4f7f\u7528,\u8bf7\u91cd\u65b0\u542f\u52a8\u672c\u8f6f\u4ef6,\u6839\u636e\u63d0\u793a\u8fdb\u884c\u8f6f\u4ef6\u5347\u7ea7\u4e0b\u8f7d!", Toast.LENGTH_LONG).show();
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * When Br is true, the name and password are stored, "reb" is set to "T" and "autologin" to
	 * "yes". When it is false, the name and password are cleared and "reb" is set to "F", but
	 * "autologin" keeps its earlier value.
	 */
	public void F_Save_jzMm(boolean Br, String LoginName, String LoginPwd, String UserName, String Uid) {
		SharedPreferences sharedPreferences = getSharedPreferences("wdhl", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		if (Br) {
			editor.putString("loginname", LoginName);
			editor.putString("loginpwd", LoginPwd);
			editor.putString("reb", "T");
			editor.putString("autologin", "yes");
		} else {
			editor.putString("loginname", "");
			editor.putString("loginpwd", "");
			editor.putString("reb", "F");
		}
		editor.commit();
	}

	/**
	 * Stores the user id and location mode as strings, for F_Read_Uid to read back.
	 */
	public void F_Save_Uid(String strUid, String strDwFs) {
		SharedPreferences sharedPreferences = getSharedPreferences("wdhl", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("uid", strUid);
		editor.putString("dwfs", strDwFs);
		editor.commit();
	}

	/**
	 * A missing value becomes 0, and a stored "12" becomes 12. Text that is not an integer makes
	 * Integer.valueOf throw NumberFormatException, which nothing here catches.
	 */
	public void F_Read_Uid() {
		SharedPreferences sharedPreferences = getSharedPreferences("wdhl", Context.MODE_PRIVATE);

		String strUid = sharedPreferences.getString("uid", "");
		String strDwFs = sharedPreferences.getString("dwfs", "");

		if (strUid.equals("")) {
			Ibduid = 0;
		} else {
			Ibduid = Integer.valueOf(strUid);
		}

		if (strDwFs.equals("")) {
			Ibdjlms = 0;
		} else {
			Ibdjlms = Integer.valueOf(strDwFs);
		}
	}

	/**
	 * String.valueOf(1.5) is "1.5", so B_ccsy is true only when the stored "ver" text is exactly
	 * "1.5". Remembered credentials are put into the fields only when "reb" is "T".
	 */
	public void F_Read_JzMm() {
		SharedPreferences sharedPreferences = getSharedPreferences("wdhl", Context.MODE_PRIVATE);
		String StrName = sharedPreferences.getString("loginname", "");
		String StrPwd = sharedPreferences.getString("loginpwd", "");
		String StrReb = sharedPreferences.getString("reb", "");
		String StrVer = sharedPreferences.getString("ver", "");
		String strVerA = String.valueOf(1.5);
		strAuto = sharedPreferences.getString("autologin", "");
		strExitBs = sharedPreferences.getString("exit", "");
		if (StrVer.equals(strVerA)) {
			B_ccsy = true;
		} else {
			B_ccsy = false;
		}

		if (StrReb.equals("T")) {
			Ijzmm = 1;
			swJzmm.setImageResource(R.drawable.t_login_jzzh8);
			imgName.setImageResource(R.drawable.t_login_name7);
			imgPwd.setImageResource(R.drawable.t_login_pwd7);
			txtName.setText(StrName);
			txtPwd.setText(StrPwd);
		} else {
			Ijzmm = 0;
			swJzmm.setImageResource(R.drawable.t_login_jzzh7);
			imgName.setImageResource(R.drawable.t_login_name8);
			imgPwd.setImageResource(R.drawable.t_login_pwd8);
		}
	}

	/**
	 * The update date has "/" replaced by "-", and only the text before the first space is kept,
	 * so "Y/M/D hh:mm" becomes "Y-M-D". A value with no space makes indexOf return -1, and
	 * substring then throws.
	 */
	public void F_UpInfo() {
		String strA = D_ver.getTdInfo().get(0).getstrGxRq().replace("/", "-");
		strA = strA.substring(0, strA.indexOf(" "));
		UpMsg_lblTitle.setText("\u4f4d\u52a8\u5b89\u884c\u6700\u65b0\u7248\u672c");

		UpMsg_lblVer.setText("V" + D_ver.getTdInfo().get(0).getstrZxBb());

		UpMsg_lblRq.setText(strA);
		UpMsg_lblNr.setText("        " + D_ver.getTdInfo().get(0).getstrGxNr());
		popupwindow_UpMsg.showAtLocation(Pap, Gravity.TOP, 0, 0);
	}

	/**
	 * Download progress reaches the handler as code 9 (text in obj, percent in arg2); code 8
	 * dismisses the popup and installs, and code 10 only dismisses it.
	 */
	public void F_StartUp() {
		popupwindow_UpSoft.showAtLocation(Pap, Gravity.TOP, 0, 0);
		Dapk = new DownloadApkThread(D_ver.getTdInfo().get(0).getstrGxDz(), mSavePath, mHandler);
		Dapk.start();
	}

	private void installApk() {
		// Posts code 81 one second later, so the install starts from the handler after the popup
		// has closed.
		mHandler.sendEmptyMessageDelayed(81, 1000);
	}

	/**
	 * Builds the default map settings from fixed flags and publishes the list to MyApplication
	 * before Map_main opens.
	 */
	public void F_SetMapControl() {
		Item = new Item_MapControl(1, 1, 0, 1, 0, 0, 0, 1, 1);
		Arr_MapControl.add(Item);
		AppData.setP_Map_Set(Arr_MapControl);
	}

	private void verifyStoragePermissions() {
		// Only the write-storage permission is checked, but if it is missing the whole permissions
		// array is requested with code 100.
		int permissionWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, permissions, 100);
		}
	}

	/**
	 * Writes the "exit" flag; case 7 skips auto-login while it is non-empty and then resets it to
	 * "".
	 */
	public void F_Save_ExitLogin(String exitLogin) {
		SharedPreferences sharedPreferences = getSharedPreferences("wdhl", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("exit", exitLogin);
		editor.commit();
	}

	/**
	 * Opening the helper creates the "wdhl" database file, and each table is then created only if
	 * it is missing. Existing tables are never altered, so a column change in a CreateTable method
	 * affects only new installs.
	 */
	private void IniDataBase() {
		D_opt = new DataBaseOpt(this, "wdhl", null, 1);
		D_opt.getWritableDatabase();
		D_opt.close();
		if (HaveData("histalk") == false) {
			CreateTable();

		}
		if (HaveData("ydpb") == false) {
			CreateTable_YdPb();
		}
		if (HaveData("ydpb_ls") == false) {
			CreateTable_YdPb_LsJl();

		}
		if (HaveData("ydpb_fxmsg") == false) {
			CreateTable_YdPb_FxMsg();

		}
	}

	/**
	 * Walks every table name in sqlite_master and returns true on the first exact, case-sensitive
	 * match.
	 */
	public boolean HaveData(String tablename) {
		SQLiteDatabase db = openOrCreateDatabase("wdhl", Context.MODE_PRIVATE, null);
		Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' ", null);
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			if (name.equals(tablename)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The plain CREATE TABLE fails if the table already exists, which is why IniDataBase calls it
	 * only after HaveData returns false.
	 */
	public void CreateTable() {
		SQLiteDatabase db = openOrCreateDatabase("wdhl", Context.MODE_PRIVATE, null);
		String strSql = "create table histalk(" + "id integer primary key autoincrement," + "xxlx integer," + "xxnr text," + "fsr varchar(30),"
				+ "fssj varchar(30)," + "jsr varchar(30)," + "dxmc varchar(30)," + "tmp text," + "fslx integer," + "tdno varchar(30),"
				+ "yysc varchar(30)," + "xxzt integer)";
		db.execSQL(strSql);
		db.close();
	}

	/**
	 * Same create-once pattern as CreateTable, for the "ydpb" table.
	 */
	public void CreateTable_YdPb() {
		SQLiteDatabase db = openOrCreateDatabase("wdhl", Context.MODE_PRIVATE, null);
		String strSql = "create table ydpb(" + "id integer primary key autoincrement," + "pbid integer," + "userid integer,"
				+ "gls integer," + "khgls integer," + "sc integer," + "khsc integer," + "cscs integer," + "sfkh integer,"
				+ "qssj varchar(30)," + "jssj varchar(30)," + "khjssj varchar(30)," + "sfwc integer," + "tmp1 integer," + "tmp2 integer)";
		db.execSQL(strSql);
		db.close();
	}

	/**
	 * Same create-once pattern, for the "ydpb_ls" table with double-typed coordinate-like columns.
	 */
	public void CreateTable_YdPb_LsJl() {
		SQLiteDatabase db = openOrCreateDatabase("wdhl", Context.MODE_PRIVATE, null);
		String strSql = "create table ydpb_ls(" + "id integer primary key autoincrement," + "pbid integer," + "wd double," + "jd double,"
				+ "zt integer," + "sd double," + "fx integer," + "sj varchar(30)," + "cjh varchar(30))";
		db.execSQL(strSql);
		db.close();
	}

	/**
	 * Same create-once pattern, for the "ydpb_fxmsg" table.
	 */
	public void CreateTable_YdPb_FxMsg() {
		SQLiteDatabase db = openOrCreateDatabase("wdhl", Context.MODE_PRIVATE, null);
		String strSql = "create table ydpb_fxmsg(" + "id integer primary key autoincrement," +
				"fsrid integer," +
				"fsrmc varchar(50)," +
				"fsrtx varchar(200)," +
				"fsrsex varchar(10)," +
				"jsrid integer," +
				"jsrmc varchar(50)," +
				"jsrtx varchar(200)," +
				"jsrsex varchar(10)," +
				"fssj varchar(30)," +
				"fstitle varchar(100)," +
				"fsnr text," +
				"fslx integer," +
				"fszt integer," +
				"yysc integer," +
				"xxly integer, " +
				"xxlysm varchar(100)," +
				"temp2 varchar(50))";
		db.execSQL(strSql);
		db.close();
	}

	// Quotes a value for use inside a single-quoted SQL string literal
	private static String sqlText(String value) {
		// Doubles every single quote, so a'b becomes a''b, and turns null into an empty string.
		// Callers still wrap the result in quotes themselves.
		return value == null ? "" : value.replace("'", "''");
	}

	/**
	 * Only scaledDensity is passed on to MyApplication; case 3 also copies it into the user info.
	 */
	private void getFbl() {
		DisplayMetrics dm1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm1);
		Ds_X = dm1.widthPixels;
		Ds_Y = dm1.heightPixels;
		Ds_fblxs = dm1.scaledDensity;
		AppData.setPFbl(Ds_fblxs);
	}

	// Reads the Bluetooth MAC address and name through the hidden adapter service
	public void getBtAddressByReflection() {
		// Reads the adapter's private mService field; if that is null the method returns early.
		// Otherwise it calls getAddress and getName on the service object by name. Any of the
		// caught exceptions only prints a stack trace and leaves strLyMac and strLyName at their
		// previous values.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Object bluetoothManagerService = null;
		try {
			Field field = BluetoothAdapter.class.getDeclaredField("mService");
			field.setAccessible(true);
			bluetoothManagerService = field.get(bluetoothAdapter);

			if (bluetoothManagerService == null) {
				return;
			}

			Method method = bluetoothManagerService.getClass().getMethod("getAddress");
			Method methoda = bluetoothManagerService.getClass().getMethod("getName");
			if (method != null) {
				Object obj = method.invoke(bluetoothManagerService);
				Object obja = methoda.invoke(bluetoothManagerService);
				if (obj != null) {
					strLyMac = obj.toString();
					strLyName = obja.toString();
				}
			}

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	// Suppresses the hidden API warning dialog on Android P
	private void closeAndroidPDialog() {
		// The first block only makes a constructor accessible, and failures are ignored. The
		// second sets mHiddenApiWarningShown to true on the current ActivityThread, and any
		// failure there is printed and ignored.
		try {
			Class aClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getStrPhoneInfo() {
		try {
			// Produces brand, model and release joined by underscores, for example
			// "brand_model_9"; this text is sent to the server in case 3.
			strPhoneInfo = Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;

		} catch (Exception e) {
			strPhoneInfo = "\u7528\u6237\u672a\u5f00\u542f\u624b\u673a\u68c0\u6d4b\u6743\u9650";
		}
	}

	// Requests all listed permissions if any of them is not yet granted
	private void initPermission() {
		// The list is cleared first so that a repeated call reflects the current grants. If
		// anything is missing, the whole array is requested with code 100, not just the missing
		// entries.
		mPermissionList.clear();

		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				mPermissionList.add(permissions[i]);
			}
		}
		if (mPermissionList.size() > 0) {
			ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
		}
	}

	// Opens the vendor-specific auto-start settings page
	public static void jumpStartInterface(Context context) {
		// Matches on the lowercased brand to open a vendor settings screen. The "letv" branch sets
		// only an action and leaves componentName null; unknown brands open the app's details
		// page. If starting the activity throws, for example because the component is not
		// installed, the general Settings screen opens instead.
		Intent intent = new Intent();
		String strPp = android.os.Build.BRAND;
		strPp = strPp.toLowerCase();
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.e("StartupHelper", "******************\u5f53\u524d\u624b\u673a\u578b\u53f7\u4e3a\uff1a" + strPp);
			ComponentName componentName = null;
			if (strPp.equals("xiaomi")) {
				componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
			} else if (strPp.equals("letv")) {
				intent.setAction("com.letv.android.permissionautoboot");
			} else if (strPp.equals("samsung")) {
				componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
			} else if (strPp.equals("huawei")) {
				componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
			} else if (strPp.equals("vivo")) {
				componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
			} else if (strPp.equals("meizu")) {
				componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");
			} else if (strPp.equals("oppo")) {
				componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
			} else if (strPp.equals("ulong")) {
				componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
			} else {
				// On any SDK of 9 or higher the app details action is used; the FROYO branch is
				// reached only on level 8 and below.
				if (Build.VERSION.SDK_INT >= 9) {
					intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", context.getPackageName(), null));
				} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
					intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
				}
			}
			intent.setComponent(componentName);
			context.startActivity(intent);
		} catch (Exception e) {
			intent = new Intent(Settings.ACTION_SETTINGS);
			context.startActivity(intent);
		}
	}

	/**
	 * Registers a step-counter listener that shows each reading in a toast. getDefaultSensor
	 * returns null on devices without that sensor.
	 */
	private void initData() {
		manager = (SensorManager) getSystemService(SENSOR_SERVICE);
		stepSensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		manager.registerListener(new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
					Toast.makeText(Login_main.this, "\u5f53\u524d\u6b65\u6570:" + String.valueOf(event.values[0]) + "\u6b65", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int i) {

			}
		}, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);

	}

	/**
	 * The Handler is created when the activity is constructed, on the main thread, so every case
	 * can touch views directly. Each case reads the thread object stored in a field when that job
	 * was started.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 0 means the credentials were rejected. Any other value means a wxid login found
				// no bound account, so the hint is shown and strWxId stays set; the next password
				// login then stores it through the WeChatID update in case 3.
				if (Dl.getIwxlogin() == 0) {
					Toast.makeText(Login_main.this, "\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef,\u8bf7\u91cd\u65b0\u8f93\u5165!", Toast.LENGTH_LONG).show();
					txtName.setText("");
					txtPwd.setText("");
					txtName.setFocusable(true);
					popupwindow.dismiss();
					b_ok = false;
				} else {
					// WeChat account not yet bound to a login account
					lblWxBdTs.setVisibility(View.VISIBLE);
					Ad = new AlertDialog.Builder(Login_main.this).setTitle("\u5fae\u4fe1\u7ed1\u5b9a\u63d0\u9192")
							.setMessage("\u9996\u6b21\u5fae\u4fe1\u7ed1\u5b9a,\u8bf7\u8f93\u5165\u4f4d\u52a8\u5b89\u884c\u7684\u767b\u5f55\u8d26\u53f7\u548c\u5bc6\u7801\u767b\u5f55\u540e\uff0c\u5c06\u81ea\u52a8\u7ed1\u5b9a\uff01")
							.setPositiveButton("\u786e\u5b9a", null).create();
					Ad.show();
					popupwindow.dismiss();
					b_ok = false;

				}

				break;
			case 2:
				// Network failure clears both fields, so remembered credentials have to be typed
				// again.
				Toast.makeText(Login_main.this, "\u7f51\u7edc\u901a\u4fe1\u4e0d\u6b63\u5e38,\u8bf7\u91cd\u65b0\u767b\u9646!", Toast.LENGTH_LONG).show();
				txtName.setText("");
				txtPwd.setText("");
				txtName.setFocusable(true);
				popupwindow.dismiss();
				b_ok = false;
				break;
			case 3:
				// The need-update and disabled (-1) checks run before anything is stored, and
				// return leaves the user on this screen.
				if (Dl.getMyInfo().get(0).getIneedup() == 1) {
					Toast.makeText(Login_main.this, "App\u7248\u672c\u8fc7\u4f4e,\u8bf7\u5347\u7ea7\u6700\u65b0\u7248\u672c!", Toast.LENGTH_LONG).show();
					popupwindow.dismiss();
					return;
				}

				if (Dl.getMyInfo().get(0).getIuserZt() == -1) {
					Toast.makeText(Login_main.this, "\u60a8\u7684\u8d26\u53f7\u5df2\u88ab\u7981\u7528,\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u89e3\u5c01!", Toast.LENGTH_LONG).show();
					popupwindow.dismiss();
					return;
				}

				// The login result list is shared with MyApplication and then changed in place
				// through get(0).
				AppData.setP_MyInfo(Dl.xInfo);
				AppData.getP_MyInfo().get(0).setStrLyMac(strLyMac);
				AppData.getP_MyInfo().get(0).setStrLyName("");
				AppData.getP_MyInfo().get(0).setFblXs(Ds_fblxs);

				// One empty list instance is assigned to both setArrTd and setArrHy.
				ArrayList<LatLng> Arr = new ArrayList<LatLng>();
				AppData.getP_MyInfo().get(0).setArrTd(Arr);
				AppData.getP_MyInfo().get(0).setArrHy(Arr);
				AppData.getP_MyInfo().get(0).setstrUserPhoneInfo(strPhoneInfo);

				// The id and location mode are always saved, but the repeating alarm starts only
				// when the mode is 1.
				F_Save_Uid(String.valueOf(Dl.xInfo.get(0).getIUserId()), String.valueOf(Dl.xInfo.get(0).getIdwjlms()));
				if (Dl.xInfo.get(0).getIdwjlms() == 1) {
					startAlarm_A(Dl.xInfo.get(0).getIUserId());
				}

				// Update login statistics, binding the WeChat id if one is present
				if (strWxId.equals("") == false) {
					Data_GgEdit_D D_e = new Data_GgEdit_D("user_info", "UserId=" + String.valueOf(Dl.xInfo.get(0).P_I_UserID), "ver=" + String.valueOf(1.5)
							+ ",dlcs=dlcs+1," + "dllx=1," +
							"userphoneinfo='" + sqlText(strPhoneInfo) + "',WeChatID='" + sqlText(strWxId) + "'");
					D_e.start();

				} else {
					Data_GgEdit_D D_e = new Data_GgEdit_D("user_info", "UserId=" + String.valueOf(Dl.xInfo.get(0).P_I_UserID), "ver=" + String.valueOf(1.5)
							+ ",dlcs=dlcs+1," + "dllx=1," +
							"userphoneinfo='" + sqlText(strPhoneInfo) + "'");
					D_e.start();

				}

				// Saves or clears the remembered account according to the switch, using the text
				// currently in the fields.
				F_Save_jzMm(Ijzmm == 1, txtName.getText().toString(), txtPwd.getText().toString(), Dl.xInfo.get(0).P_Str_UserName, String
						.valueOf(Dl.xInfo.get(0).P_I_UserID));

				// Reply code 4 continues the chain in the next case.
				D_GetUserCl = new Data_GetUserCl(Login_main.this, AppData.getP_MyInfo().get(0).P_I_UserID, mHandler, 4);

				D_GetUserCl.start();

				// Records the login event in the background; its result is not waited for.
				Data_CzRz_Add D_rz = new Data_CzRz_Add(AppData.getP_MyInfo().get(0).getIUserId(), "\u767b\u5f55", 0, 0, "\u5b89\u5353\u8bbe\u5907:" + strPhoneInfo,
						AppData.getP_MyInfo().get(0).getStrLyMac(), "android");

				D_rz.start();

				break;
			case 4:
				// Copies the car data into MyApplication and starts the relation query, whose
				// reply code is 5.
				AppData.setP_MyCar(D_GetUserCl.getMyCarInfo());
				AppData.getP_MyInfo().get(0).setStrMyobjID(D_GetUserCl.getStrObjID());
				AppData.getP_MyInfo().get(0).setStrFriendID("");
				AppData.getP_MyInfo().get(0).setStrTdobjID("");
				D_GetGx = new Data_GetUserGx(Login_main.this, AppData.getP_MyInfo().get(0).getIUserId(), 0, 5, mHandler);
				D_GetGx.start();
				break;
			case 5:

				// Posting 6 instead of falling through keeps the map step as its own message.
				AppData.setP_GxCar(D_GetGx.getUserGx());
				mHandler.sendEmptyMessage(6);
				break;
			case 6:
				// Sets the map defaults and the first-run flag, then opens Map_main; this activity
				// is not finished here.
				F_SetMapControl();

				if (B_ccsy == true) {
					AppData.getP_MyInfo().get(0).setMyCcSy(true);
				} else {
					AppData.getP_MyInfo().get(0).setMyCcSy(false);
				}

				popupwindow.dismiss();
				Intent It = new Intent();
				It.setClass(Login_main.this, Map_main.class);
				startActivity(It);
				break;
			case 7:

				// Mandatory update when the minimum version is above the current one
				if (1.5 < Double.valueOf(D_ver.getTdInfo().get(0).getstrZdBb()).doubleValue()) {
					B_ver = false;
					F_UpInfo();
					break;
				}

				B_ver = true;
				// A newer latest version with an acceptable minimum (for example, latest "1.6" and
				// minimum "1.4") shows the notice but still allows login.
				if (Double.valueOf(D_ver.getTdInfo().get(0).getstrZxBb()).doubleValue() > 1.5) {
					F_UpInfo();
					break;
				}

				// Automatic login with the remembered account
				if (strAuto.equals("yes")) {

					if (txtName.getText().toString().trim().equals("")) {
						return;
					}
					if (txtPwd.getText().toString().trim().equals("")) {
						return;
					}

					if (strExitBs.equals("")) {

						popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);

						Dl = new data_login(Login_main.this, txtName.getText().toString(), txtPwd.getText().toString(), mHandler);
						Dl.start();
					} else {
						// The auto-login is skipped once and the flag is cleared, so the next
						// start logs in automatically again.
						F_Save_ExitLogin("");
					}
				}

				break;
			case 8:
				// The download finished, so the progress popup closes before the delayed install.
				popupwindow_UpSoft.dismiss();
				installApk();
				break;
			case 9:
				// The thread sends its label text in obj and the percent in arg2, which drives
				// both the bar and the percentage text.
				lblDownInfo.setText(msg.obj.toString());
				PbDownInfo.setProgress(msg.arg2);
				lblDownInfo_Bfb.setText(String.valueOf(msg.arg2) + "%");
				break;
			case 10:
				popupwindow_UpSoft.dismiss();
				break;
			case 11:
				// Appends to the list already held by MyApplication, so a repeated load adds the
				// same entries again.
				AppData.getP_BaseArr().addAll(D_base.getBaseArr());
				break;
			case 16:
				// Shows whatever text a worker sends in obj.
				Toast.makeText(Login_main.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 81:
				// Install the downloaded APK
				try {
					// Returns quietly when the expected file is missing, so the user sees nothing.
					File apkfile = new File(mSavePath, "wdhl.apk");
					if (!apkfile.exists()) {
						return;
					}
					Intent i = new Intent(Intent.ACTION_VIEW);
					// From Android N a file URI cannot be shared with another app, so a
					// FileProvider content URI plus a read grant is used. The authority string
					// must match the provider declared for this package.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Uri uri = FileProvider.getUriForFile(Login_main.this, "com.example.jyac.fileprovider",
								apkfile);
						i.setDataAndType(uri, "application/vnd.android.package-archive");
					} else {
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Uri uri = Uri.fromFile(apkfile);
						i.setDataAndType(uri, "application/vnd.android.package-archive");
					}
					startActivity(i);
				} catch (Exception e) {
					Log.i("tag", e.getMessage());
				}
				break;

			case 100:
				// Network failure reply: closes the waiting popup and shows a failure toast.
				popupwindow.dismiss();
				Toast.makeText(Login_main.this, "\u7531\u4e8e\u7f51\u7edc\u539f\u56e0,\u767b\u9646\u5931\u8d25!", Toast.LENGTH_LONG).show();
				break;
			}
			// Cases that return early skip this call; the base handleMessage does nothing for
			// these codes.
			super.handleMessage(msg);
		}
	};
}
