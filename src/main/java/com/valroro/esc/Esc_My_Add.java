/*
 * Presents a form for publishing a used-car listing and sends it to background workers once every
 * field passes validation. onCreate wires the views, fills in defaults and the user's own details,
 * and attaches a click listener to each picker icon. Picker icons open one of three things: a
 * single-choice dialog handled by the shared RadioOnClick (routed by its caption), a date dialog
 * routed by Irq, or a child activity whose reply onActivityResult tells apart by result code. Save
 * checks the coin balance and the fields in a fixed order, then starts three workers that report
 * to mHandler; message 7 ends the screen and message 3 offers the user's cars.
 */
package com.valroro.esc;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_Select_Wz;
import com.example.jyac.R;
import com.valroro.pcfw.Data_GetMyCar;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_BaseArr;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.Sel_City;
import com.valroro.user.Data_UserSrZc_Add;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The caller receives result code 3 only after the listing worker posts message 7; the back icon
 * finishes without setting a result.
 */
public class Esc_My_Add extends Activity{
	
	private View View_Cs;
	private View View_DateTime;
	private ImageView imgFh;
	private ImageView imgSzCs;
    private TextView imgSave;
	private AlertDialog Ad;
	private EditText txtLxR, txtLxDz, txtBzSm, txtCjH, txtFdjH, txtLxDh, txtPl,txtBsx,txtCsYs,txtCsJg,txtWzs,txtXsLc,txtSyXz,txtSfGz,txtQdFs,txtJqFs ,txtNjRq,txtJqxRq,txtSyxRq;
	private EditText txtCh, txtSzCs, txtClXz, txtClPp, txtClLx, txtClMc, txtClXh, txtGmRq, txtXsJg, txtGhF;
	private ImageView imgCh, imgGmRq, imgClXz, imgGhF, imgLxDz, imgClPp, imgClLx,imgBsx,imgCsYs,imgCsJg,imgSyXz,imgSfGz,imgQdFs,imgJqFs,imgNjRq,imgJqxRq,imgSyxRq;
	private TableRow Zp,Zp1;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private TextView lblViewEb;
	/**
	 * Id of the car picked in the car dialog, passed as the first value to Data_EscAdd; it stays 0
	 * when the plate number is typed in rather than picked.
	 */
	private int Iuserclid = 0;
	private String strUserCh = "";
	/**
	 * strCh and Iclid are filled together on message 3 and are read by the same index, so strCh[i]
	 * is the plate shown and Iclid[i] is the id that gets saved.
	 */
	private String[] strCh, strGhf = new String[] { "包", "不包" }, strClXz = new String[] { "个人", "公司" };
	private String[] strSyXz = new String[] { "运营", "非运营" }, strBsx = new String[] { "手动挡", "自动挡" };
	private String[] strCsYs=new String[] {"白色","红色","绿色","灰色","黑色","褐色","银色","蓝色","墨绿色","咖啡色","金色","黄色","军绿色","其它颜色"};
	private String[] strCsJg=new String[] {"两厢","三厢","掀背","旅行","硬顶敞篷","软顶敞篷","跑车","MPV","SUV"};
	private String[] strJqFs=new String[] {"自然吸气","涡轮增压","双涡轮增压","机械增压","双增压","其它方式"};
	private String[] strSfGz=new String[] {"否","是"};
	private String[] strQdFs=new String[] {"前驱","后驱","四区","其它"};
	private int[] Iclid;
	private Data_EscAdd D_Add;
	public MyApplication AppData;
	/**
	 * Starts at (0, 0), and a latitude of 0 is read as "no meeting place picked yet" when the map
	 * picker is launched.
	 */
	private LatLng LgCf;
	private String strCs = "";
	private Data_GetMyCar D_GetCar;
	private int vindex = 0;
	private String strQsRq = "", strJsRq = "";
	/**
	 * Raw x and y returned by the map picker; they go to Data_EscAdd unchanged and stay 0 until a
	 * place is chosen.
	 */
	private double Dx = 0, Dy = 0;
	/**
	 * Selects which date field the shared date listener writes to: 0 purchase, 1 inspection, 2
	 * compulsory insurance, 3 commercial insurance.
	 */
	private int Irq = 0;
	/**
	 * A single listener serves every choice dialog, so its caption must be set before each dialog
	 * is shown; the stored index survives between dialogs and becomes the next dialog's
	 * preselected item.
	 */
	private RadioOnClick radioOnClick = new RadioOnClick(0);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esc_lst_item_fbadd);
		// Every later getP_MyInfo().get(0) call assumes the application object holds at least one
		// user entry, the signed-in user.
		AppData = (MyApplication) Esc_My_Add.this.getApplication();
		setStatusBarFullTransparent();
		
		imgFh = (ImageView) findViewById(R.id.Esc_Lst_Add_ImgFh);
        imgSave = (TextView) findViewById(R.id.Esc_Lst_Add_ImgAdd);
        lblViewEb= (TextView) findViewById(R.id.Esc_Lst_Add_lblSxWb);
        txtCh = (EditText) findViewById(R.id.Esc_Lst_Add_txtCpH);
        imgCh = (ImageView) findViewById(R.id.Esc_Lst_Add_imgCpH);
        txtSzCs = (EditText) findViewById(R.id.Esc_Lst_Add_txtSzCs);
        imgSzCs = (ImageView) findViewById(R.id.Esc_Lst_Add_imgSzCs);
        
        txtClXz = (EditText) findViewById(R.id.Esc_Lst_Add_txtClXz);
        imgClXz = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClXz);
        txtClPp = (EditText) findViewById(R.id.Esc_Lst_Add_txtClPp);
        imgClPp = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClPp);
        txtClLx = (EditText) findViewById(R.id.Esc_Lst_Add_txtClLx);
        imgClLx = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClLx);
        txtClMc = (EditText) findViewById(R.id.Esc_Lst_Add_txtClMc);
        txtClXh = (EditText) findViewById(R.id.Esc_Lst_Add_txtClXh);
        txtCjH = (EditText) findViewById(R.id.Esc_Lst_Add_txtCjh);
        txtFdjH = (EditText) findViewById(R.id.Esc_Lst_Add_txtFdjH);
        txtGmRq = (EditText) findViewById(R.id.Esc_Lst_Add_txtGmRq);
        imgGmRq = (ImageView) findViewById(R.id.Esc_Lst_Add_imgGmRq);
        txtXsJg = (EditText) findViewById(R.id.Esc_Lst_Add_txtDj);
        txtGhF = (EditText) findViewById(R.id.Esc_Lst_Add_txtGhF);
        imgGhF = (ImageView) findViewById(R.id.Esc_Lst_Add_imgGhF);
        txtLxR = (EditText) findViewById(R.id.Esc_Lst_Add_txtLxR);
        txtLxDz = (EditText) findViewById(R.id.Esc_Lst_Add_txtSzWz);
        imgLxDz = (ImageView) findViewById(R.id.Esc_Lst_Add_imgSzWz);
        txtBzSm = (EditText) findViewById(R.id.Esc_Lst_Add_txtEscBz);
        txtLxDh = (EditText) findViewById(R.id.Esc_Lst_Add_txtLxDh);
        txtPl=(EditText) findViewById(R.id.Esc_Lst_Add_txtClPl);
        txtPl.setText("");
        txtBsx=(EditText) findViewById(R.id.Esc_Lst_Add_txtClBsX);
        // The default is the second entry of strBsx, so the transmission check on save already
        // passes unless the user clears the field.
        txtBsx.setText("自动挡");
        imgBsx=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClBsx);
        txtCsYs=(EditText) findViewById(R.id.Esc_Lst_Add_txtClCsYs);
        txtCsYs.setText("");
        imgCsYs=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClCsYs);
        txtCsJg=(EditText) findViewById(R.id.Esc_Lst_Add_txtClCsJg);
        txtCsJg.setText("");
        imgCsJg=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClCsJg);
        txtWzs=(EditText) findViewById(R.id.Esc_Lst_Add_txtClZwS);
        txtWzs.setText("");
        txtXsLc=(EditText) findViewById(R.id.Esc_Lst_Add_txtClXsLc);
        txtXsLc.setText("");
        txtSyXz=(EditText) findViewById(R.id.Esc_Lst_Add_txtClSyXz);
        // Defaults to the second entry of strSyXz; likewise, the modification field below defaults
        // to the first entry of strSfGz, which save maps to "0".
        txtSyXz.setText("非运营");
        imgSyXz=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClSyXz);
        txtSfGz=(EditText) findViewById(R.id.Esc_Lst_Add_txtClSfGz);
        txtSfGz.setText("否");
        imgSfGz=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClSfGz);
        txtQdFs=(EditText) findViewById(R.id.Esc_Lst_Add_txtClQdFs);
        txtQdFs.setText("");
        imgQdFs=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClQdFs);
        txtJqFs=(EditText) findViewById(R.id.Esc_Lst_Add_txtClJqFs);
        txtJqFs.setText("");
        imgJqFs=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClJqFs);
        txtNjRq=(EditText) findViewById(R.id.Esc_Lst_Add_txtClNjRq);
        txtNjRq.setText("");
        imgNjRq=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClNjRq);
        txtJqxRq=(EditText) findViewById(R.id.Esc_Lst_Add_txtClJqXRq);
        txtJqxRq.setText("");
        imgJqxRq=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClJqXRq);
        txtSyxRq=(EditText) findViewById(R.id.Esc_Lst_Add_txtClSyxRq);
        txtSyxRq.setText("");
        imgSyxRq=(ImageView) findViewById(R.id.Esc_Lst_Add_imgClSyxRq);
       
        Zp = (TableRow) findViewById(R.id.tableRow116);
        Zp1 = (TableRow) findViewById(R.id.tableRow117);
        // Both rows stay hidden for the whole life of this screen, since nothing else in it
        // changes their visibility.
        Zp.setVisibility(View.GONE);
        Zp1.setVisibility(View.GONE);
        txtCh.setText("");
        // The city is prefilled from the user's profile, so the first save check fails only if the
        // field is emptied.
        txtSzCs.setText(AppData.getP_MyInfo().get(0).getStrUserCs());
        txtClXz.setText("个人");
        txtClPp.setText("");
        txtClLx.setText("");
        txtClMc.setText("");
        txtClXh.setText("");
        txtGmRq.setText("");
        // Starts as "0" on purpose: save rejects the exact text "0", so the user has to enter a
        // price.
        txtXsJg.setText("0");
        // This default maps to Ighf 1 on save, because only the exact text "包" gives 0.
        txtGhF.setText("不包");
        txtLxR.setText(AppData.getP_MyInfo().get(0).getStrUserName());
        txtLxDz.setText("");
		txtBzSm.setText("");
		txtCjH.setText("");
		txtFdjH.setText("");
		txtLxDh.setText(AppData.getP_MyInfo().get(0).getStrUserDh());
		// The label shows the publishing cost from the base settings and the user's current coin
		// balance, the same two numbers the save check compares.
		lblViewEb.setText("所需"+String.valueOf(AppData.getP_BaseArr().get(0).getIxxfbWdb())+"币(剩余:"+String.valueOf(AppData.getP_MyInfo().get(0).P_I_wdbSl)+"币)");
		LgCf = new LatLng(0, 0);
		Date now = new Date();
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		strQsRq = dateFormat.format(now).toString();
		strJsRq = strQsRq;
		
		// The date is read once, when the screen is created, and kept in finals so the anonymous
		// listeners can capture it; every date dialog opens on this day, with a zero-based month
		// as DatePickerDialog expects.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        
        //返回
        imgFh.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	  Esc_My_Add.this.finish();
              }
        });
        //保存
        imgSave.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	  // The balance check runs before any field check: with a cost of 5 and a balance
            	  // of 3, only the shortage toast is shown and nothing is sent.
            	  if(AppData.getP_MyInfo().get(0).getIwdbSl()<AppData.getP_BaseArr().get(0).getIxxfbWdb()){
        				Toast.makeText(Esc_My_Add.this, "发布信息需要"+String.valueOf(AppData.getP_BaseArr().get(0).getIxxfbWdb())+"位动币,您当前的位动币为:"+String.valueOf(AppData.getP_MyInfo().get(0).getIwdbSl())+"个", Toast.LENGTH_LONG).show();
        			}else{
        				// Checks run top to bottom and the first failing one shows its toast and
        				// stops, so a single save reports one missing field at a time.
        				if (txtSzCs.getText().toString().equals("")) {
	            				Toast.makeText(Esc_My_Add.this, "所在城市不能为空!",Toast.LENGTH_LONG).show(); 
	                	}else if (txtCh.getText().toString().equals("")) {
	                     	    Toast.makeText(Esc_My_Add.this, "车牌号不能为空!",Toast.LENGTH_LONG).show();
	                	}else if (txtClPp.getText().toString().equals("")) {
	                     	    Toast.makeText(Esc_My_Add.this, "请选择车辆品牌!",Toast.LENGTH_LONG).show();
	                	}else if (txtClLx.getText().toString().equals("")) {
	                     	    Toast.makeText(Esc_My_Add.this, "请选择车辆类型!",Toast.LENGTH_LONG).show();
	                	}else if (txtClMc.getText().toString().equals("")) {
	                     	    Toast.makeText(Esc_My_Add.this, "车辆名称不能为空!",Toast.LENGTH_LONG).show();
	                	}else if (txtLxDz.getText().toString().equals("")) {
	                     	    Toast.makeText(Esc_My_Add.this,"联系地点不能为空,请选择!",Toast.LENGTH_LONG).show();
	                	}else if (txtGmRq.getText().toString().equals("")) {
	                     	    Toast.makeText(Esc_My_Add.this, "请选择购买日期!",Toast.LENGTH_LONG).show();
	                	}else if (txtXsJg.getText().toString().equals("")) {
	                     	    Toast.makeText(Esc_My_Add.this, "销售价格不能为空!",Toast.LENGTH_LONG).show();
	                	}else if (txtXsJg.getText().toString().equals("0")) {
            				Toast.makeText(Esc_My_Add.this, "销售价格不能为0!",Toast.LENGTH_LONG).show(); 
                	    }//二手车发布
	            		else if (txtPl.getText().toString().equals("")){
	            			Toast.makeText(Esc_My_Add.this, "车辆排量不能为空!",Toast.LENGTH_LONG).show(); 
	            		}else {
	            			// From here on, each nested else stores the checked text in a local so
	            			// that the constructor call below can use it.
	            			String strPl=txtPl.getText().toString();
	            			if (txtCsYs.getText().toString().equals("")){
	            				Toast.makeText(Esc_My_Add.this, "车身颜色不能为空!",Toast.LENGTH_LONG).show(); 
		            		}else {
		            			String strCsYs=txtCsYs.getText().toString();
		            			if (txtCsJg.getText().toString().equals("")){
		            				Toast.makeText(Esc_My_Add.this, "车身结构不能为空!",Toast.LENGTH_LONG).show(); 
			            		}else {
			            			String strCsJg=txtCsJg.getText().toString();
			            			if (txtBsx.getText().toString().equals("")){
			            				Toast.makeText(Esc_My_Add.this, "变速箱类型不能为空!",Toast.LENGTH_LONG).show(); 
				            		}else {
				            			String strBsx=txtBsx.getText().toString();
				            			// Seats and mileage are rejected only when empty or
				            			// exactly "0"; any other text is accepted without being
				            			// parsed.
				            			if (txtWzs.getText().toString().equals("0") || txtWzs.getText().toString().equals("")){
				            				Toast.makeText(Esc_My_Add.this, "座位数必须大于0!",Toast.LENGTH_LONG).show(); 
					            		}else {
					            			String strZws=txtWzs.getText().toString();
					            			if (txtSyXz.getText().toString().equals("")){
					            				Toast.makeText(Esc_My_Add.this, "使用性质不能为空!",Toast.LENGTH_LONG).show(); 
						            		}else {
						            			String strSyXz=txtSyXz.getText().toString();
						            			if (txtXsLc.getText().toString().equals("0") || txtXsLc.getText().toString().equals("")){
						            				Toast.makeText(Esc_My_Add.this, "行驶里程必须大于0!",Toast.LENGTH_LONG).show(); 
							            		}else {
							            			String strXsLc=txtXsLc.getText().toString();
							            			if (txtQdFs.getText().toString().equals("")){
							            				Toast.makeText(Esc_My_Add.this, "驱动方式不能为空!",Toast.LENGTH_LONG).show(); 
								            		}else {
								            			String strQdFs=txtQdFs.getText().toString();
								            			if (txtJqFs.getText().toString().equals("")){
								            				Toast.makeText(Esc_My_Add.this, "进气方式不能为空!",Toast.LENGTH_LONG).show(); 
									            		}else {
									            			String strJqFs=txtJqFs.getText().toString();
									            			if (txtNjRq.getText().toString().equals("")){
										            				Toast.makeText(Esc_My_Add.this, "年检到期日期不能为空!",Toast.LENGTH_LONG).show(); 
											            		}else {
											            			String strNjDq=txtNjRq.getText().toString();
											            			if (txtJqxRq.getText().toString().equals("")){
												            				Toast.makeText(Esc_My_Add.this, "交强险日期不能为空!",Toast.LENGTH_LONG).show(); 
													            		}else {
													            			String strJqxDq=txtJqxRq.getText().toString();
													            			if (txtSyxRq.getText().toString().equals("")){
														            				Toast.makeText(Esc_My_Add.this, "最后一次商业险日期不能为空!",Toast.LENGTH_LONG).show(); 
															            		}else {
															            			String strSyxDq=txtSyxRq.getText().toString();
															            			
																					// The choice texts are turned into codes: ownership
																					// "个人" gives 0 and anything else 1, the transfer fee
																					// "包" gives 0 and anything else 1, and modification
																					// "否" gives "0" and anything else "1".
																					int Iclxz = 0; 
																				    if (txtClXz.getText().toString().equals("个人")) { 
																				        	  Iclxz = 0;
																				        	  
																				    }else { 
																				          	  Iclxz = 1; 
																				    }
																				    int Ighf = 0; 
																				    if (txtGhF.getText().toString().equals("包")) { 
																				         	  Ighf = 0; 
																				    }else { 
																				          	  Ighf = 1; 
																				    }
																					String strSfGz;
																					if(txtSfGz.getText().toString().equals("否")) {
																						strSfGz="0";
																					}else {
																						strSfGz="1";
																					}
																					// Sending is done by the worker, which reports back
																					// through mHandler with what code 7. Double.valueOf
																					// throws NumberFormatException when the price text
																					// is not a number, and in that case none of the
																					// steps below run.
																					D_Add = new Data_EscAdd(Iuserclid,
																					(int) AppData.getP_MyInfo().get(0).getIUserId(),
																					Iclxz, Ighf, 
																					txtCh.getText().toString(),
																					txtClMc.getText().toString(), 
																					txtClLx.getText().toString(), 
																					txtClPp.getText().toString(),
																					txtClXh.getText().toString(),
																					txtBzSm.getText().toString(),
																					txtGmRq.getText().toString(),
																					txtLxR.getText().toString(), 
																					txtLxDh.getText().toString(), 
																					txtSzCs.getText().toString(), 
																					txtLxDz.getText().toString(), 
																					Double.valueOf(txtXsJg.getText().toString()),Dx, Dy, txtCjH.getText()
																							.toString(),
																					txtFdjH.getText().toString(),
																					mHandler, 7,
																					strPl,
																					strBsx,
																					strCsYs,
																					strCsJg,
																					strZws,
																					strXsLc,
																					strSyXz,
																					strSfGz,
																					strQdFs,
																					strJqFs,
																					strNjDq,
																					strJqxDq,
																					strSyxDq);
																					D_Add.start();
																					// The local balance is lowered as soon as the worker
																					// starts, without waiting for its reply: a balance
																					// of 12 with a cost of 5 shows 7 from now on.
																					AppData.getP_MyInfo().get(0).setIwdbsl(AppData.getP_MyInfo().get(0).getIwdbSl()-AppData.getP_BaseArr().get(0).getIxxfbWdb());
																					// Applies the same deduction on the stored user row,
																					// by decrementing zhye by the cost for this userid;
																					// it uses what code 0, which mHandler does not
																					// handle, so its reply has no effect here.
																					Data_GgEdit D_edit = new Data_GgEdit("user_info",
																							"userid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
																							"zhye=zhye-"+String.valueOf(AppData.getP_BaseArr().get(0).getIxxfbWdb()),  
																							mHandler, Esc_My_Add.this, 0, 0);
																					D_edit.start();
																					//记录发布信息的收支
																					Data_UserSrZc_Add D_Sr_Js = new Data_UserSrZc_Add(AppData.getP_MyInfo().get(0).getIUserId(), 1, String.valueOf(AppData.getP_BaseArr().get(0).getIxxfbWdb()),"3","二手车信息发布",0,Esc_My_Add.this, mHandler, 0);
																					D_Sr_Js.start();
															            		}
														            			}
										            			}
														            	}
								            				}
												            	}
						            			}
								            	}
		            			}
				            	}
		            		}
		            	}
        				
        			}
              }
        });
        //车号
        imgCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          	  // Loads the user's cars in the background; the reply arrives as message 3, and
          	  // mHandler then reads the lists from this same D_GetCar instance.
          	  D_GetCar = new Data_GetMyCar(Esc_My_Add.this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 3);
          	  D_GetCar.start();
            }
        });
        //购买日期
        imgGmRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          	  vindex = 0;
          	  // Irq must be set before the dialog opens, because the shared listener reads it only
          	  // when a date is confirmed; the next three icons do the same with 1, 2 and 3.
          	  Irq = 0;
          	  DatePickerDialog datePickerDialog = new DatePickerDialog(Esc_My_Add.this, setting, year, month, day);
                datePickerDialog.show();
            }
        });
        //年检日期
        imgNjRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          	  vindex = 0;
          	  Irq = 1;
          	  DatePickerDialog datePickerDialog = new DatePickerDialog(Esc_My_Add.this, setting, year, month, day);
                datePickerDialog.show();
            }
        });
        //交强日期
        imgJqxRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          	  vindex = 0;
          	  Irq = 2;
          	  DatePickerDialog datePickerDialog = new DatePickerDialog(Esc_My_Add.this, setting, year, month, day);
                datePickerDialog.show();
            }
        });
        //商业日期
        imgSyxRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          	  vindex = 0;
          	  Irq = 3;
          	  DatePickerDialog datePickerDialog = new DatePickerDialog(Esc_My_Add.this, setting, year, month, day);
                datePickerDialog.show();
            }
        });
        //车辆性质
        imgClXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          	  // The caption has to match one of the cases in RadioOnClick.onClick exactly, or the
          	  // chosen item is not written anywhere.
          	  radioOnClick.setMenuCaption("租赁性质");
          	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
		              .setTitle("租赁性质选择")
		              .setSingleChoiceItems(strClXz, radioOnClick.getIndex(), radioOnClick)
		              .create();
		      ad.show();
            }
        });
      //过户费
        imgGhF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          	  radioOnClick.setMenuCaption("过户费");
          	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
		              .setTitle("是否包含过户费")
		              .setSingleChoiceItems(strGhf, radioOnClick.getIndex(), radioOnClick)
		              .create();
		      ad.show();
            }
        });
        //所在城市
      imgSzCs.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  Intent It= new Intent();
        	  // onActivityResult treats result code 88 as the city reply and reads its name from
        	  // the "csmc" extra, whatever request code was used.
        	  It.putExtra("itype", 1);
        	  It.putExtra("ifh", 88);
        	  It.putExtra("title", "城市选择");
        	  It.setClass(Esc_My_Add.this, Sel_City.class);
  			  Esc_My_Add.this.startActivityForResult(It, 1);
          }
      });
      //联系地点
      imgLxDz.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  Intent It= new Intent();
        	  It.putExtra("itype", 201);
        	  // Before any place has been picked, the map opens on the user's stored coordinates;
        	  // after a pick, it reopens on the last chosen point.
        	  if (LgCf.latitude==0){
        		  It.putExtra("x", AppData.getP_MyInfo().get(0).getUserDx());
        		  It.putExtra("y", AppData.getP_MyInfo().get(0).getUserDy());
        	  }else {
        		  It.putExtra("x", LgCf.longitude);
        		  It.putExtra("y", LgCf.latitude);
        	  }
        	  
 			  It.setClass(Esc_My_Add.this, Map_Select_Wz.class);
 			  // The request code is not checked on return; the reply is recognised by result code
 			  // 201.
 			  Esc_My_Add.this.startActivityForResult(It, 0);
          }
      });
      //车辆品牌
      imgClPp.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  radioOnClick.setMenuCaption("车辆品牌");
        	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
        	              .setTitle("车辆品牌选择")
        	              .setSingleChoiceItems(AppData.getP_Arr_ClPp(), radioOnClick.getIndex(),
        	                                    radioOnClick).create();
        	  ad.show();
         }
      }); 
      //车辆类型
      imgClLx.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  radioOnClick.setMenuCaption("车辆类型");
      	  	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
      	              .setTitle("车辆类型选择")
      	              .setSingleChoiceItems(AppData.getP_Arr_ClLx(), radioOnClick.getIndex(),
      	                                    radioOnClick).create();
      	  	  ad.show();
         }
      });  
      //变速箱
      imgBsx.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  radioOnClick.setMenuCaption("变速箱");
      	  	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
      	              .setTitle("车辆变速箱选择")
      	              .setSingleChoiceItems(strBsx, radioOnClick.getIndex(), radioOnClick)
      	              .create();
      	  	  ad.show();
         }
      });
      //车身颜色
      imgCsYs.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  radioOnClick.setMenuCaption("车身颜色");
      	  	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
      	              .setTitle("车辆颜色选择")
      	              .setSingleChoiceItems(strCsYs, radioOnClick.getIndex(),
      	            		  radioOnClick)
      	              .create();
      	  	  ad.show();
         }
      });
      //车身结构
      imgCsJg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  radioOnClick.setMenuCaption("车身结构");
      	  	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
      	              .setTitle("车辆车身结构选择")
      	              .setSingleChoiceItems(strCsJg, radioOnClick.getIndex(),
      	            		  radioOnClick)
      	              .create();
      	  	  ad.show();
         }
      });
      //使用性质
      imgSyXz.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  radioOnClick.setMenuCaption("使用性质");
      	  	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
      	              .setTitle("车辆使用性质选择")
      	              .setSingleChoiceItems(strSyXz, radioOnClick.getIndex(),
      	            		  radioOnClick)
      	              .create();
      	  	  ad.show();
         }
      });
      //是否改装
      imgSfGz.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  radioOnClick.setMenuCaption("是否改装");
      	  	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
      	              .setTitle("车辆是否改装选择")
      	              .setSingleChoiceItems(strSfGz, radioOnClick.getIndex(),
      	            		  radioOnClick)
      	              .create();
      	  	  ad.show();
         }
      });
      //驱动方式
      imgQdFs.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  radioOnClick.setMenuCaption("驱动方式");
      	  	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
      	              .setTitle("车辆驱动方式选择")
      	              .setSingleChoiceItems(strQdFs, radioOnClick.getIndex(),
      	            		  radioOnClick)
      	              .create();
      	  	  ad.show();
         }
      });
      //进气方式
      imgJqFs.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  radioOnClick.setMenuCaption("进气方式");
      	  	  AlertDialog ad = new AlertDialog.Builder(Esc_My_Add.this)
      	              .setTitle("车辆进气方式选择")
      	              .setSingleChoiceItems(strJqFs, radioOnClick.getIndex(),
      	            		  radioOnClick)
      	              .create();
      	  	  ad.show();
         }
      });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the result code is checked, so a reply with code 88 or 201 is assumed to carry a
		// non-null Intent with the extras read below.
		if (resultCode==88){
			txtSzCs.setText(data.getStringExtra("csmc"));
		}
		
		if(resultCode==201){
			// The map reply fills LgCf, which marks that a place was picked and sets where the map
			// opens next, and it also fills Dx and Dy, which are sent with the listing.
			LgCf = new LatLng(data.getDoubleExtra("x", 0), data.getDoubleExtra("y", 0));
			Dx = data.getDoubleExtra("x", 0);
			Dy = data.getDoubleExtra("y", 0);
			txtLxDz.setText(data.getStringExtra("name"));
		}  
		
	}
	
	private void resizePikcer(FrameLayout tp) {
		List<NumberPicker> npList = findNumberPicker(tp);
		for (NumberPicker np : npList) {
			resizeNumberPicker(np);
		}
	}
	
	/**
	 * 得到viewGroup里面的numberpicker组件
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		View child = null;
		if (null != viewGroup) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPicker((ViewGroup) child);
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return npList;
	}
	
	
	
	 /**
		 * 设置状态栏全透明
		 */
		protected void setStatusBarFullTransparent() {
			// On API 21 and later, the translucent flag is cleared and the layout is extended
			// under the status bar, and the window draws the bar with a transparent colour; on 19
			// and 20 only the translucent flag is set; on older versions nothing changes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content draw under the status
				// bar while keeping insets steady, so the layout has to leave room for the bar
				// itself.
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
		
	private void resizeNumberPicker(NumberPicker np) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		np.setLayoutParams(params);
	}
	
	/**
	 * Shared by all four date dialogs; Irq, set just before each dialog opens, decides which field
	 * gets the text.
	 */
	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
			String strRq = "";
			 // The month is shifted to 1-based and nothing is zero-padded: monthOfYear 2 and
			 // dayOfMonth 5 give text ending in "-3-5".
			 strRq = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1)
                     + "-" + String.valueOf(dayOfMonth);
			 // An Irq value outside 0 to 3 writes nothing.
			 switch (Irq) {
	            case 0:
					 txtGmRq.setText(strRq);
					 break;
	            case 1:
					 txtNjRq.setText(strRq);
	                 break;
	            case 2:
	            	 txtJqxRq.setText(strRq);
	                 break;
	            case 3:
	            	 txtSyxRq.setText(strRq);
	                 break;
			 }
		}
	};
	
	//车辆列表返回及发布完成
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by Data_EscAdd when the listing has been published; the screen returns result 3
			// to its caller and closes.
			case 7:
			    Esc_My_Add.this.setResult(3);
			    finish();
				break;
			
			case 3:
			    // An empty car list shows only a toast saying there is no free car to publish, and
			    // strCh and Iclid keep their previous contents.
			    if (D_GetCar.getStrCh().length>0){
				    // The two arrays allocated here are replaced on the next lines by the arrays
				    // D_GetCar returns, which must stay the same length and order.
				    strCh = new String[D_GetCar.getStrCh().length];
					Iclid = new int[D_GetCar.getStrCh().length];
					strCh = D_GetCar.getStrCh();
					Iclid = D_GetCar.getIclid();
					radioOnClick.setMenuCaption("车辆选择");
					AlertDialog	ad = new AlertDialog.Builder(Esc_My_Add.this)
	                                 .setTitle("车辆选择")
	                                 .setSingleChoiceItems(strCh, radioOnClick.getIndex(),
	                            		                   radioOnClick)
	                                 .create();
					ad.show(); 
					
			    }else {
			    	Toast.makeText(Esc_My_Add.this, "您没有空余的车辆可进行发布!", Toast.LENGTH_LONG).show(); 
			    }
			    
			    break;
			}
			super.handleMessage(msg);
		}
	};
	 
	/**
	 * Writes the tapped position into the form field that matches the current caption, then closes
	 * the dialog.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener {
		private int index;

		/**
		 * The starting index of 0 makes the first item preselected in the first dialog that is
		 * opened.
		 */
		public RadioOnClick(int index) {
			this.index = index;
		}
		
		private String strCaption;

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
		
		public void setMenuCaption(String MenuCaption) {
			this.strCaption = MenuCaption;
		}

		public String getMenuCaption() {
			return strCaption;
		}

		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			// Stored before the switch, so the next dialog, of any kind, opens with this position
			// preselected.
			setIndex(whichButton);
			// Every dialog sets the caption before it is shown, so it is never null by the time a
			// tap arrives; a caption that matches no case still dismisses the dialog.
			switch (strCaption) {
            case "车辆选择":
				// Depends on message 3 having filled strCh and Iclid; the plate text and the car
				// id are taken from the same position.
				strUserCh=strCh[index];
				Iuserclid=Iclid[index];
				txtCh.setText(strUserCh);
                break;
            case "租赁性质":
            	txtClXz.setText(strClXz[index]);
                break;
            case "过户费":
            	txtGhF.setText(strGhf[index]);
                break;
            case "车辆品牌":
            	txtClPp.setText(AppData.getP_Arr_ClPp()[index]);
                break;
            case "车辆类型":
            	txtClLx.setText(AppData.getP_Arr_ClLx()[index]);
                break;
            case "变速箱":
            	txtBsx.setText(strBsx[index]);
                break;
            case "车身颜色":
            	txtCsYs.setText(strCsYs[index]);
                break;
            case "车身结构":
            	txtCsJg.setText(strCsJg[index]);
                break;
            case "使用性质":
            	txtSyXz.setText(strSyXz[index]);
                break;
            case "是否改装":
            	txtSfGz.setText(strSfGz[index]);
                break;
            case "驱动方式":
            	txtQdFs.setText(strQdFs[index]);
                break;
            case "进气方式":
            	txtJqFs.setText(strJqFs[index]);
                break;
                    
			}
			// The dialog closes on the first tap, because the builders add no confirm button.
			dialog.dismiss();
		}
	}
}
