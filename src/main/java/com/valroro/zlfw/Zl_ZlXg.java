/*
 * Lets the user edit an existing car-rental listing that arrives in the intent as "xItem". It
 * prefills the form from that item and lets the user change fields through date pickers,
 * single-choice dialogs, a map position picker and a city picker. It then validates the form and
 * sends an update keyed on the listing id. Background workers report back through mHandler with
 * message codes 3 (car list) and 7 (update done). One shared RadioOnClick decides which field a
 * dialog choice fills, based on the caption set just before that dialog is shown.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_Select_Wz;
import com.example.jyac.R;
import com.valroro.pcfw.Data_GetMyCar;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.Sel_City;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Zl_ZlXg extends Activity {
	public MyApplication AppData;
	private EditText txtCh, txtZlXz, txtGsMc, txtLxR, txtLxDh, txtDj, txtYj,
			txtQsRq, txtJsRq, txtYwSj, txtSzWz, txtSzCs,txtZlSm;
	
	private ImageView imgCh, imgZlXz, imgQsRq, imgJsRq, imgYwSj, imgSzWz,imgSzCs;
	private TextView imgSave;
	private RelativeLayout Lay;
	private ImageView imgFh;
	private TextView lblViewEb;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog Ad;
	/**
	 * Plate picked in the car dialog; written only by RadioOnClick.
	 */
	private String strUserCh = "";

	private String strQsRq = "";
	private String strJsRq = "";
	/**
	 * Each choice array's position matches the stored code: index 0 (无, 个人) saves as 0 and
	 * anything else as 1, the same mapping onCreate and the save handler use.
	 */
	private String[] strCh,strYwSj={"无","有"},strZlXz={"个人","公司"};
	private String strCs="";
	/**
	 * Filled in parallel with strCh, so the same index gives a plate and its car id.
	 */
	private int[] Iclid;
	/**
	 * vindex is 0 when the start-date picker is open and 1 for the end date; Iid is the listing id
	 * used in the update's where clause.
	 */
	private int vindex = 0,Iid=0;
	private Data_GetMyCar D_GetCar;
	private Data_ZlAdd D_Add;
	private Data_GgEdit D_Xg;
    /**
     * Saved as jd and wd respectively.
     */
    private double Dx, Dy;
	/**
	 * Start point handed to the map picker; a latitude of exactly 0 is treated as having no
	 * position.
	 */
	private LatLng LgCf;
	private int Iuserclid = 0;
	private View View_DateTime,View_Cs;
	/**
	 * One handler serves every choice dialog, so its index carries over: after picking 公司 (index
	 * 1), the driver dialog opens with 有 preselected.
	 */
	private RadioOnClick radioOnClick = new RadioOnClick(0);
	private Item_ZlInfo xItem;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zl_lst_item_fbadd);
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		// The intent must carry xItem, because its id is read straight away.
		xItem=(Item_ZlInfo) getIntent().getSerializableExtra("xItem");
		 Iid=xItem.getIid();
		imgFh = (ImageView) findViewById(R.id.Zl_Lst_Add_ImgFh);
		imgSave = (TextView) findViewById(R.id.Zl_Lst_Add_ImgAdd);
		imgSave.setText("保存");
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
		Lay = (RelativeLayout) findViewById(R.id.Zl_Lst_Add_LayWdb);
		txtSzCs=(EditText)findViewById(R.id.Zl_Lst_Add_txtSzCs);
		imgSzCs=(ImageView)findViewById(R.id.Zl_Lst_Add_imgSzCs);
		///////////////////加载填写项///////////////////////////////////////////////
		Lay.setVisibility(View.GONE);
		imgCh.setVisibility(View.GONE);
			txtCh.setText(xItem.getstrCph());
			Iuserclid=xItem.getIclid();
			Dx=xItem.getX();
			Dy=xItem.getY();
			// Code 0 shows as 个人 and any other value as 公司; the save handler maps the text back
			// the same way.
			if(xItem.getIzlxz()==0)
			  txtZlXz.setText("个人");
			else
			  txtZlXz.setText("公司");
			txtGsMc.setText(xItem.getstrGsMc());
			txtLxR.setText(xItem.getstrLxr());
			txtLxDh.setText(xItem.getstrLxDh());
		    // Doubles show in Java's form, e.g. 150.0 appears as "150.0" and passes the save-time
		    // number check unchanged.
		    txtDj.setText(String.valueOf(xItem.getDdj()));
		    txtYj.setText(String.valueOf(xItem.getDyj()));
			if(xItem.getIywsj()==0)	
				txtYwSj.setText("无");
			else 
				txtYwSj.setText("有");
			txtSzWz.setText(xItem.getstrLxDz());
			txtZlSm.setText(xItem.getstrZlSm());
			txtSzCs.setText(xItem.getstrSzCs());
		    // The balance is read from the first MyInfo entry, which must exist.
		    lblViewEb.setText("所需1币(剩余:"+String.valueOf(AppData.getP_MyInfo().get(0).getIwdbSl())+"币)");
		 Iuserclid=xItem.getIclid();
		 Dx=xItem.getX();
		 Dy=xItem.getY();
		 // LgCf is built from the stored coordinates so the map picker opens at the listing's
		 // position.
		 LgCf=new LatLng(Dx,Dy);
		 Date now=new Date();
		 SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		 strQsRq = dateFormat.format(now).toString();
		 strJsRq=strQsRq;
		 // The fields show the stored date strings; the today value computed just above is kept
		 // only in strQsRq and strJsRq.
		 txtQsRq.setText(xItem.getstrQsRq());
		 txtJsRq.setText(xItem.getstrJsRq());
		
		 // The date pickers always open on today, not on the stored dates.
		 Calendar calendar = Calendar.getInstance(Locale.CHINA);  
		 final int year=calendar.get(Calendar.YEAR);//获取Calendar的年  
		 final int month=calendar.get(Calendar.MONTH);//获取Calendar的月 
		 final int day=calendar.get(Calendar.DAY_OF_MONTH);//获取Calendar的日期 ，如2，3，4等等
		/////////////////////////////////////////////////////////////////////////////////////////////////
		imgFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Zl_ZlXg.this.finish();
			}
		});
		
		imgSave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			
				  // Checks run in order and only the first failure is shown. The zero check
				  // compares raw text, so it matches only the exact string "0".
				  if (txtCh.getText().toString().equals("")) {
					Toast.makeText(Zl_ZlXg.this, "车牌号不能为空!", Toast.LENGTH_LONG).show();
				} else if (txtDj.getText().toString().equals("")) {
					Toast.makeText(Zl_ZlXg.this, "日租单价不能为空!", Toast.LENGTH_LONG).show();
				}else if (txtDj.getText().toString().equals("0")) {
					Toast.makeText(Zl_ZlXg.this, "日租单价不能为0元!", Toast.LENGTH_LONG).show();
				}else if (txtYj.getText().toString().equals("")) {
					Toast.makeText(Zl_ZlXg.this, "押金不能为空!", Toast.LENGTH_LONG).show();
				}else if (toPlainNumber(txtDj.getText().toString()) == null) {
					Toast.makeText(Zl_ZlXg.this, "日租单价格式不正确!", Toast.LENGTH_LONG).show();
				}else if (toPlainNumber(txtYj.getText().toString()) == null) {
					Toast.makeText(Zl_ZlXg.this, "押金格式不正确!", Toast.LENGTH_LONG).show();
				}else{
				  int Izlxz,Iywsj;
				  // Any text other than 个人 is saved as 1.
				  if(txtZlXz.getText().toString().equals("个人"))
					 Izlxz=0;
				  else
					 Izlxz=1;
				  if(txtYwSj.getText().toString().equals("无"))
					  Iywsj=0;
				  else
					  Iywsj=1;
	              // The update targets only the row whose clzlid equals this listing's id.
	              String strWhe="clzlid="+String.valueOf(Iid);
	              // text values are quoted in the update string, so embedded quotes are doubled
	              String strUp="zlxz="+String.valueOf(Izlxz)+","
	                    +"dj="+toPlainNumber(txtDj.getText().toString())+","
	                    +"yj="+toPlainNumber(txtYj.getText().toString())+","
	                    +"ywsj="+String.valueOf(Iywsj)+","
	                    +"zlsm='"+txtZlSm.getText().toString().replace("'", "''")+"',"
	                    +"gsmc='"+txtGsMc.getText().toString().replace("'", "''")+"',"
	                    +"lxdh='"+txtLxDh.getText().toString().replace("'", "''")+"',"
	                    +"szcs='"+txtSzCs.getText().toString().replace("'", "''")+"',"
	                    +"lxdz='"+txtSzWz.getText().toString().replace("'", "''")+"',"
	                    +"lxr='"+txtLxR.getText().toString().replace("'", "''")+"',"
	                    +"qsrq='"+txtQsRq.getText().toString().replace("'", "''")+"',"
	                    +"jsrq='"+txtJsRq.getText().toString().replace("'", "''")+"',"
	                    +"jd="+String.valueOf(Dx)+","
	                    +"wd="+String.valueOf(Dy);
	                // Writes to User_Serv_ClZl; when the worker finishes, it posts code 7 to
	                // mHandler, which closes the screen.
	                D_Xg=new Data_GgEdit("User_Serv_ClZl",strWhe,strUp,mHandler,Zl_ZlXg.this,7,0); 
	                D_Xg.start();
				} 
			}
		});		
		
		imgCh.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Loads the user's cars; the reply arrives as code 3 in mHandler.
				D_GetCar = new Data_GetMyCar(Zl_ZlXg.this, AppData
						.getP_MyInfo().get(0).getIUserId(), mHandler, 3);
				D_GetCar.start();
			}
		});
		imgQsRq.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// vindex must be set before the dialog opens, because the shared setting listener
				// reads it to pick the target field.
				vindex = 0;
						DatePickerDialog Editday =new DatePickerDialog(Zl_ZlXg.this ,setting, year, month, day);
					    Editday.show();
				
			}
		});
		imgJsRq.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				vindex = 1;
				DatePickerDialog Editday =new DatePickerDialog(Zl_ZlXg.this ,setting, year, month, day);
			    Editday.show();
			}
		});
		imgZlXz.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The caption must be set before the dialog is built, because RadioOnClick.onClick
				// chooses the field to fill from it.
				radioOnClick.setMenuCaption("租赁性质");
				Ad = new AlertDialog.Builder(Zl_ZlXg.this)
						.setTitle("租赁性质选择").setSingleChoiceItems(strZlXz,
								radioOnClick.getIndex(), radioOnClick).create();
				Ad.show();
			}
		});
		imgYwSj.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				radioOnClick.setMenuCaption("司机服务");
				Ad = new AlertDialog.Builder(Zl_ZlXg.this)
						.setTitle("有无司机服务").setSingleChoiceItems(strYwSj,
								radioOnClick.getIndex(), radioOnClick).create();
				Ad.show();
			}
		});
		imgSzWz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("itype", 201);
				// If there is no position yet, the picker starts at the user's own coordinates
				// from MyInfo.
				if(LgCf.latitude==0){
					It.putExtra("x", AppData.getP_MyInfo().get(0).getUserDx());
					It.putExtra("y", AppData.getP_MyInfo().get(0).getUserDy());
				}else{
				It.putExtra("x", LgCf.latitude);
				It.putExtra("y", LgCf.longitude);
				}
				It.setClass(Zl_ZlXg.this, Map_Select_Wz.class);
				// Request code 0 is not checked; the map screen's result is recognised by its
				// result code 201.
				startActivityForResult(It, 0);
			}
		});
		imgSzCs.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				// "ifh" 88 is the result code the city screen is asked to return, which
				// onActivityResult matches.
				It.putExtra("itype", 1);
				It.putExtra("ifh", 88);
				It.putExtra("title", "城市选择");
				It.setClass(Zl_ZlXg.this, Sel_City.class);
				startActivityForResult(It, 1);			
			}
		});
	}
	 
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
			 // Results are told apart by resultCode (88 for a city, 201 for a map position), not
			 // by requestCode; any other code, such as a cancel, changes nothing.
			 switch (resultCode) {
				case 88:
					txtSzCs.setText(data.getStringExtra("csmc"));
					break;
				case 201:
					// Dx takes the "y" extra and Dy takes "x". LgCf is rebuilt so that reopening
					// the map starts at the new point.
					Dx = data.getDoubleExtra("y", 0);
					Dy = data.getDoubleExtra("x", 0);
					LgCf = new LatLng(Dx, Dy);
					txtSzWz.setText(data.getStringExtra("name"));
					break;
			 }
		}
		


	///////////////////////////////////////////////////////////////////////////////
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// With no cars, the user gets a toast and no dialog. Otherwise strCh and Iclid
				// take the worker's arrays, which must be the same length.
				if (D_GetCar.getStrCh().length > 0) {
					strCh = new String[D_GetCar.getStrCh().length];
					Iclid = new int[D_GetCar.getStrCh().length];
					strCh = D_GetCar.getStrCh();
					Iclid = D_GetCar.getIclid();
					radioOnClick.setMenuCaption("车辆选择");
					Ad = new AlertDialog.Builder(Zl_ZlXg.this)
							.setTitle("车辆选择")
							.setSingleChoiceItems(strCh,
									radioOnClick.getIndex(), radioOnClick)
							.create();
					Ad.show();
				} else
					Toast.makeText(Zl_ZlXg.this, "您没有空余的车辆可进行发布!",
							Toast.LENGTH_LONG).show();
				break;
			
			// Result code 3 tells the calling screen that the listing changed, before this one
			// closes.
			case 7:
		     	Toast.makeText(Zl_ZlXg.this, "车辆租赁信息修改完成!",Toast.LENGTH_LONG).show();
		     	Zl_ZlXg.this.setResult(3);
		     	Zl_ZlXg.this.finish();     	
				break;
			}
			super.handleMessage(msg);
		}
	};

	DatePickerDialog.OnDateSetListener setting = new  DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view,int year,int month, int dayOfMonth) {
			// DatePicker months start at 0, hence +1; parts are not zero-padded, so month 0 and
			// day 5 give "Y-1-5".
			String strRq=String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(dayOfMonth);
			if(vindex==0)
				txtQsRq.setText(strRq);
			else
				txtJsRq.setText(strRq);
		}
	};

	/**
	 * Handles every single-choice dialog. It remembers the last chosen index and routes the choice
	 * to a field by the caption set before the dialog opened.
	 */
	class RadioOnClick implements
			android.content.DialogInterface.OnClickListener {
		private int index;
		private String strCaption;
		public RadioOnClick(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public void setMenuCaption(String MenuCaption) {
			strCaption = MenuCaption;
		}

		public String getMenuCaption() {
			return strCaption;
		}

		/**
		 * The index is stored before the switch because each case reads it. An unknown or null
		 * caption leaves the fields untouched, and a null caption throws in the switch.
		 */
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			switch (strCaption) {
			case "车辆选择":
				strUserCh = strCh[index];
				Iuserclid = Iclid[index];
				txtCh.setText(strUserCh);
				break;
			case "租赁性质":
				txtZlXz.setText(strZlXz[index]);
				break;
			case "司机服务":
				txtYwSj.setText(strYwSj[index]);
				break;
			}
			dialog.dismiss();
		}
	}
	
	    /**
	     * Trims and normalises a number without exponent notation, e.g. " 1.5E+2 " becomes "150".
	     * Returns null when the text does not parse, so callers use it both as a format check and
	     * to get the value to save.
	     */
	    private static String toPlainNumber(String text) {
	        try {
	            return new BigDecimal(text.trim()).toPlainString();
	        } catch (NumberFormatException e) {
	            return null;
	        }
	    }

	    /**
	     * Gives every NumberPicker that findNumberPicker finds in tp the fixed size from
	     * resizeNumberPicker.
	     */
	    private void resizePikcer(FrameLayout tp){
	        List<NumberPicker> npList = findNumberPicker(tp);
	        for (NumberPicker np:npList){
	            resizeNumberPicker(np);
	        }
	    }
	    /**
	     * 得到viewGroup里面的numberpicker组件
	     * @param viewGroup
	     * @return
	     */
	    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
	        // Searches depth-first, descending only into LinearLayouts. The first nested layout
	        // that yields any picker is returned at once, dropping pickers already gathered at the
	        // current level.
	        List<NumberPicker> npList  = new ArrayList<NumberPicker>();
	        View child = null;
	        if(null != viewGroup){
	            for(int i = 0; i < viewGroup.getChildCount(); i++){
	                child = viewGroup.getChildAt(i);
	                if(child instanceof NumberPicker){
	                    npList.add((NumberPicker)child);
	                }
	                else if(child instanceof LinearLayout){
	                    List<NumberPicker> result = findNumberPicker((ViewGroup)child);
	                    if(result.size() > 0){
	                        return result;
	                    }
	                }
	            }
	        }
	        return npList;
	    }
	    
	    /**
	     * On 5.0 and later, the layout extends under a fully transparent status bar. On 4.4 only
	     * the translucent flag is available, and older versions are left unchanged.
	     */
	    protected void setStatusBarFullTransparent() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
	    }
	    
	    /**
	     * 重新设置numberpicker宽高
	     * @param np
	     */
	    private void resizeNumberPicker(NumberPicker np){
	        // Width 80 and side margins of 10 are in pixels, because LayoutParams take raw pixel
	        // values.
	        LayoutParams params = new LayoutParams(80, LayoutParams.WRAP_CONTENT);
	        params.setMargins(10, 0, 10, 0);
	        np.setLayoutParams(params);
	    }
	  
}
