/*
 * Screen where the current user applies to join a running class or organisation, either as a
 * member (student or employee) or in a managing role. onCreate reads the "xs" and "ls" extras to
 * decide whether each of the two tiles is already taken, and marks a taken tile with the joined
 * background. Tapping a free tile opens a dialog. Background Data_* workers report back through
 * the shared Handler hd, and its what codes chain the steps: 2 opens the member form after a
 * search, 3 follows a member request, 6 opens the manager form and 5 ends a manager request.
 * Picker activities fill IxxId, IyxId and IbjId through onActivityResult, and both finishing paths
 * return result code 0xFF (255).
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.Sel_PbYd;

import java.util.ArrayList;

/**
 *
 * 类说明	：添加班级界面
 */
public class Yd_PbTeam_Add extends Activity {
	public MyApplication AppData;

	private RelativeLayout RelXs, RelLs;//子布局，点击以加入班级
	private TextView lblXs, lblLs;//表示是否加入到班级（当前班级是否已经加入）
	private ImageView imgFh, imgHelp;//返回按钮图片和手册图片
	private TextView lblTitle;//标题
	private AlertDialog ad;//搜索查找班级界面
	private boolean B_Ls = false;//判断是否已加入老师（领导）
	private boolean B_Xs = false;//判断当前是否加入班级
	private int Ixs = 0;//记录学生加入班级还是进入班级的状态，及之前是否已经加入班级
	private int Ils = -10;//返回老师加入班级或其他管理加入班级的过程中的状态
	private AlertDialog Ad;
	/**
	 * Choices for the gender picker; the chosen entry's text goes straight into txtSex and is
	 * later sent with the request.
	 */
	private String strSex[] = { "男", "女" };//性别默认

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_pbteam_add);
		// Application-wide state: getP_Bgxms() chooses school wording (true) or company wording
		// (false) everywhere on this screen, and getP_MyInfo().get(0) supplies the current user,
		// so that list must hold at least one entry when a form opens.
		AppData = (MyApplication) getApplication();
		imgFh = (ImageView) findViewById(R.id.Yd_PbTeam_Add_ImgFh);
		RelXs = (RelativeLayout) findViewById(R.id.relativeLayout2);
		RelLs = (RelativeLayout) findViewById(R.id.relativeLayout3);
		lblXs = (TextView)findViewById(R.id.Yd_PbTeam_Add_lblXs);
		lblLs = (TextView)findViewById(R.id.Yd_PbTeam_Add_lblLs);
		imgHelp = (ImageView) findViewById(R.id.Yd_PbTeam_Add_ImgHelp);
		lblTitle = (TextView) findViewById(R.id.Yd_PbTeam_Add_lblTitle);
		
		setStatusBarFullTransparent();//设置状态栏全透明
		
		// An Ils of -10 (the default) means no managing role, 0 means pending review and any
		// positive value means accepted. Ixs also defaults to 0, which the block below treats as a
		// pending application, so a caller must pass a value other than 0 or 1 for the member tile
		// to appear free.
		Intent It = this.getIntent();//初始化时获取前一个界面传来的值
		Ixs = It.getIntExtra("xs", 0);//是否添加班级
		Ils = It.getIntExtra("ls", -10);//老师（领导）加入状态
		if (AppData.getP_Bgxms()) {//设置学生界面
			lblTitle.setText("加入跑步班级");
		} else {
			lblTitle.setText("加入跑步组织");
		}
		// Any Ils of 0 or more marks the manager tile as taken: B_Ls makes a tap show a toast
		// instead of a new application, and the joined background is shown.
		if (Ils >= 0) {//老师标识
			if (Ils == 0) {
				if (AppData.getP_Bgxms()) {
					lblLs.setText("已申请老师,正在审核!");
				} else {
					lblLs.setText("已申请领导,正在审核!");
				}
			} else {
				if (AppData.getP_Bgxms()) {
					lblLs.setText("您已成为老师!");
				} else {
					lblLs.setText("您已成为管理者!");
				}
			}
			RelLs.setBackgroundResource(R.drawable.textview_yj_menu_yjjr);
			B_Ls = true;
		} else {
			if (AppData.getP_Bgxms()) {
				lblLs.setText("老师加入学校");
			} else {
				lblLs.setText("领导加入企业");
			}
			B_Ls = false;
			RelLs.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
		}
		// Only 0 (pending) and 1 (joined) mark the member tile as taken; for example, Ixs = 2
		// leaves B_Xs false and the tile clickable.
		if (Ixs == 0 || Ixs == 1) {
			if (Ixs == 0) {
				lblXs.setText("已加入,正在等待审核!");
			} else {
				if (AppData.getP_Bgxms()) {
					lblXs.setText("您已加入班级!");
				} else {
					lblXs.setText("您已加入企业!");
				}
			}
			RelXs.setBackgroundResource(R.drawable.textview_yj_menu_yjjr);
			B_Xs = true;
		} else {
			if (AppData.getP_Bgxms()) {
				lblXs.setText("学生加入班级");
			} else {
				lblXs.setText("职工加入部门");
			}
			RelXs.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
			B_Xs = false;
		}
		// Opens the help page in Gg_WebView with request code 0, the same code the pickers use;
		// onActivityResult only acts on a returned Ires of 21, 22 or 23.
		imgHelp.setOnClickListener(new View.OnClickListener() {//手册图片监听事件
			
			@Override
			public void onClick(View v) {
				Intent It = new Intent();//初始化键值对
				It.putExtra("url", "http://app.example:8801/help/help52.html");
				if (AppData.getP_Bgxms()) {
					It.putExtra("title", "加入班级操作手册");
				} else {
					It.putExtra("title", "加入企业操作手册");
				}
				It.setClass(Yd_PbTeam_Add.this, Gg_WebView.class);
				startActivityForResult(It, 0);
			}
		});
		imgFh.setOnClickListener(new View.OnClickListener() {//返回图片监听事件
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Member tile: when it is already taken only a toast appears; otherwise a search dialog
		// asks for the class or department number.
		RelXs.setOnClickListener(new View.OnClickListener() {//子布局点击监听事件，加入班级
			
			@Override
			public void onClick(View v) {
				if (B_Xs) {
					if (AppData.getP_Bgxms()) {
						Toast.makeText(Yd_PbTeam_Add.this, "您已加入班级,无需重复加入,如果需要加入其它班级,请先退出当前班级后,在进行加入!", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(Yd_PbTeam_Add.this, "您已加入部门,无需重复加入,如果需要加入其它部门,请先退出当前部门后,在进行加入!", Toast.LENGTH_LONG).show();
					}
				} else {
					// A new dialog view is inflated on each tap and the shared fields Etmp, Rgp
					// and Rb* are pointed at it, so later code always works on the newest dialog.
					View Vv = View.inflate(Yd_PbTeam_Add.this, R.layout.gg_searchnr_jrbj, null);
					Etmp = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
					Rgp = (RadioGroup) Vv.findViewById(R.id.Gg_SearChNr_OrdGp);
					RbXs = (RadioButton) Vv.findViewById(R.id.Gg_SearChNr_RbXs);
					RbXs.setChecked(true);
					RbLs = (RadioButton) Vv.findViewById(R.id.Gg_SearChNr_RbLs);
					RbFdy = (RadioButton) Vv.findViewById(R.id.Gg_SearChNr_RbFdy);
					RbYLd = (RadioButton) Vv.findViewById(R.id.Gg_SearChNr_RbYld);
					// The role radio group is hidden, so this dialog only searches for a class as
					// a member; IjrLx is fixed to 0 below.
					Rgp.setVisibility(View.GONE);
					Etmp.setText("");
					if (AppData.getP_Bgxms()) {
						Etmp.setHint(" 请输入您要添加的班级号...");
						RbXs.setText("我是学生");
						RbLs.setText("我是老师");
						RbFdy.setText("我是管理员");
						RbYLd.setText("我是院系领导");
					} else {
						Etmp.setHint(" 请输入您要添加的部门号...");
						RbXs.setText("我是职工");
						RbLs.setText("我是部门领导");
						RbFdy.setText("我是管理员");
						RbYLd.setText("我是处室领导");
					}
					// IjrLx is a shared field that the handler's case 6 also reads, so it is reset
					// here; at 0 the title switch picks the search title.
					IjrLx = 0;
					String strLxMc = "";
					if (AppData.getP_Bgxms()) {
						switch (IjrLx) {
						case 0:
							strLxMc = "班级搜索";
							break;
						case 1:
							strLxMc = "班主任加入";
							break;
						case 2:
							strLxMc = "管理员加入";
							break;
						case 3:
							strLxMc = "院领导加入";
							break;
						default:
							break;
						}
					} else {
						switch (IjrLx) {
						case 0:
							strLxMc = "部门搜索";
							break;
						case 1:
							strLxMc = "部门领导加入";
							break;
						case 2:
							strLxMc = "管理员加入";
							break;
						case 3:
							strLxMc = "处室领导加入";
							break;
						default:
							break;
						}
					}
					ad = new AlertDialog.Builder(Yd_PbTeam_Add.this).setTitle(strLxMc).setView(Vv)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									// An empty number only shows a toast. A standard AlertDialog
									// button still closes the dialog, so the user must tap the
									// tile again.
									if (IjrLx == 0 && Etmp.getText().toString().equals("")) {
										if (AppData.getP_Bgxms()) {
											Toast.makeText(Yd_PbTeam_Add.this, "请输入要加入的班级编号!", Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(Yd_PbTeam_Add.this, "请输入要加入的部门编号!", Toast.LENGTH_LONG).show();
										}
									} else {
										// Starts the search worker with the typed number. The last
										// argument 2 matches the handler case that builds the
										// application form, and that case reads D_BjSearch, so the
										// worker is kept in a field.
										D_BjSearch = new Data_BjSearch(Etmp.getText().toString(), hd, 2);
										D_BjSearch.start();
										dialog.dismiss();
									}
								}
							}).setNegativeButton("取消", null).create();
					ad.show();
				}
			}
		});
		// Manager tile: reuses the search layout but hides the member radio button and the number
		// field, so the user only picks a role here and chooses school, faculty and class later
		// through pickers.
		RelLs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (B_Ls) {
					if (AppData.getP_Bgxms()) {
						Toast.makeText(Yd_PbTeam_Add.this, "您已经加入老师了,无需重复加入!", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(Yd_PbTeam_Add.this, "您已成为部门领导,无需重复加入!", Toast.LENGTH_LONG).show();
					}
				} else {
					View Vv = View.inflate(Yd_PbTeam_Add.this, R.layout.gg_searchnr_jrbj, null);
					Etmp = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
					Rgp = (RadioGroup) Vv.findViewById(R.id.Gg_SearChNr_OrdGp);
					RbXs = (RadioButton) Vv.findViewById(R.id.Gg_SearChNr_RbXs);
					RbLs = (RadioButton) Vv.findViewById(R.id.Gg_SearChNr_RbLs);
					RbLs.setChecked(true);
					RbFdy = (RadioButton) Vv.findViewById(R.id.Gg_SearChNr_RbFdy);
					RbYLd = (RadioButton) Vv.findViewById(R.id.Gg_SearChNr_RbYld);
					Etmp.setText("");
					if (AppData.getP_Bgxms()) {
						Etmp.setHint(" 请输入您要添加的班级号...");
						RbXs.setText("我是学生");
						RbLs.setText("我是老师");
						RbFdy.setText("我是管理员");
						RbYLd.setText("我是院系领导");
					} else {
						Etmp.setHint(" 请输入您要添加的部门号...");
						RbXs.setText("我是职工");
						RbLs.setText("我是部门领导");
						RbFdy.setText("我是管理员");
						RbYLd.setText("我是处室领导");
					}
					RbXs.setVisibility(View.GONE);
					Etmp.setVisibility(View.GONE);
					// Starts at 1 to match the pre-checked teacher (department leader) button. The
					// title below is computed once from this value and does not follow later radio
					// changes.
					IjrLx = 1;
					// Writes the checked role into IjrLx; the confirm button and the handler's
					// case 6 both read it.
					Rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							switch (checkedId) {
							case R.id.Gg_SearChNr_RbXs:
								IjrLx = 0;
								Etmp.setText("");
								break;
							case R.id.Gg_SearChNr_RbLs:
								IjrLx = 1;
								break;
							case R.id.Gg_SearChNr_RbFdy:
								IjrLx = 2;
							case R.id.Gg_SearChNr_RbYld:
								IjrLx = 3;
								break;
							default:
								break;
						}
							
						}
					});
					String strLxMc = "";
					if (AppData.getP_Bgxms()) {
						switch (IjrLx) {
						case 0:
							strLxMc = "班级搜索";
							break;
						case 1:
							strLxMc = "班主任加入";
							break;
						case 2:
							strLxMc = "管理员加入";
							break;
						case 3:
							strLxMc = "院领导加入";
							break;
						default:
							break;
						}
					} else {
						switch (IjrLx) {
						case 0:
							strLxMc = "部门搜索";
							break;
						case 1:
							strLxMc = "部门领导加入";
							break;
						case 2:
							strLxMc = "管理员加入";
							break;
						case 3:
							strLxMc = "处室领导加入";
							break;
						default:
							break;
						}
					}
					ad = new AlertDialog.Builder(Yd_PbTeam_Add.this).setTitle(strLxMc).setView(Vv)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									if (IjrLx == 0 && Etmp.getText().toString().equals("")) {
										if (AppData.getP_Bgxms()) {
											Toast.makeText(Yd_PbTeam_Add.this, "请输入要加入的班级编号!", Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(Yd_PbTeam_Add.this, "请输入要加入的部门编号!", Toast.LENGTH_LONG).show();
										}
									} else {
										// Each managing role posts what 6, so the handler builds
										// the form after this dialog closes. The form differs only
										// by whether IjrLx is 1.
										switch (IjrLx) {
										case 0:
											D_BjSearch = new Data_BjSearch(Etmp.getText().toString(), hd, 2);
											D_BjSearch.start();
											break;
										case 1:
											hd.sendEmptyMessage(6);
											break;
										case 2:
											hd.sendEmptyMessage(6);
											break;
										case 3:
											hd.sendEmptyMessage(6);
											break;
										}
										dialog.dismiss();
									}
								}
							}).setNegativeButton("取消", null).create();
					ad.show();
				}
			}
		});
	}

	private Data_GgEdit D_edit;
	private Data_xsJr_Add D_XsAdd;//加入班级对象
	private Data_LsJr_Add D_lsAdd;//老师（领导）加入对象
	private Data_BjSearch D_BjSearch;//搜索班级（部门）对象
	private Data_ZzJg_XxMc getZzJg;
	/*lblXxMc：学校名称（企业名称）；lblYxMc：院系名称（处室名称）；lblBjMc：班级名称（部门名称）：
	 * txtXxMc：学校名称（企业名称）；txtYxMc：院系名称（处室名称）；txtBjMc：班级名称（部门名称）：
	 */
	private TextView lblXxMc, lblYxMc, lblBjMc, txtXxMc, txtYxMc, txtBjMc, txtSex;
	private TextView lblXxMcA, lblYxMcA, lblBjMcA, txtXxMcA, txtYxMcA, txtBjMcA;
	private TableRow tbBj;//未使用
	private EditText txtName, txtXh, txtBm;//姓名、学号（工号）、编码
	private EditText Etmp;//查找对话框输入框
	private RadioGroup Rgp;//查找对话框里单选按钮组
	private RadioButton RbXs, RbLs, RbFdy, RbYLd;//查找对话框里单选按钮
	private View view_Bj;//申请加入对话框视图
	private String strXxMc = "", strYxMc = "", strBjMc = "";//学校班级部门信息
	private int IxxId = 0, IyxId = 0, IbjId = 0;//所选学校、院系、班级的id
	private int IjrLx;//加入类型：0学生 1老师 2管理员 3院系领导
	private ArrayList<Item_ZzJg> Arr_Xx = new ArrayList<Item_ZzJg>(), Arr_Yx = new ArrayList<Item_ZzJg>(),//学校、院系
			Arr_Bj = new ArrayList<Item_ZzJg>();//班级
	/**
	 * 创建handler对象，用于与线程交互
	 */
private Handler hd = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			Intent It = new Intent();
			switch (msg.what) {
			
				case 100://班级未找到
					Toast.makeText(Yd_PbTeam_Add.this, "班级未找到,请确认班级编码是否正确!", Toast.LENGTH_LONG).show();
					break;
				case 2://班级搜索结果，显示申请加入对话框
					view_Bj = View.inflate(Yd_PbTeam_Add.this, R.layout.yd_bj_add, null);
					txtXxMc = (EditText) view_Bj.findViewById(R.id.Yd_Bj_Add_txtMc);
					txtYxMc = (EditText) view_Bj.findViewById(R.id.Yd_Bj_Add_txtYxMc);
					txtBjMc = (EditText) view_Bj.findViewById(R.id.Yd_Bj_Add_txtBjMc);
					lblXxMc = (TextView) view_Bj.findViewById(R.id.Yd_Bj_Add_lblMc);
					lblYxMc = (TextView) view_Bj.findViewById(R.id.Yd_Bj_Add_lblYxMc);
					lblBjMc = (TextView) view_Bj.findViewById(R.id.Yd_Bj_Add_lblBjMc);
					if (AppData.getP_Bgxms()) {
						lblXxMc.setText("学校名称");
						lblYxMc.setText("院系名称");
						lblBjMc.setText("班级名称");
					} else {
						lblXxMc.setText("企业名称");
						lblYxMc.setText("处室名称");
						lblBjMc.setText("部门名称");
					}
					txtName = (EditText) view_Bj.findViewById(R.id.Yd_Bj_Add_txtName);
					txtXh = (EditText) view_Bj.findViewById(R.id.Yd_Bj_Add_txtXh);
					txtBm = (EditText) view_Bj.findViewById(R.id.Yd_Bj_Add_txtNo);
					txtSex = (TextView) view_Bj.findViewById(R.id.Yd_Bj_Add_txtSex);
					// Copies the found school, faculty and class names, and the class number, from
					// the search worker into the form.
					txtXxMc.setText(D_BjSearch.getstrXxMc());
					txtYxMc.setText(D_BjSearch.getstrYxMc());
					txtBjMc.setText(D_BjSearch.getstrBjMc());
					// Pre-fills gender from the stored profile. The picker below always opens with
					// the first entry selected, whatever this text says.
					txtSex.setText(AppData.getP_MyInfo().get(0).getStrUserSex());
					txtSex.setOnClickListener(new View.OnClickListener() {//性别选择

						@Override
						public void onClick(View v) {
							// Single-choice list: tapping an entry writes its text and closes the
							// picker at once, with no OK button.
							Ad = new AlertDialog.Builder(Yd_PbTeam_Add.this).setTitle("性别选择")
									.setSingleChoiceItems(strSex, 0, new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											txtSex.setText(strSex[which]);
											Ad.dismiss();
										}
									}).create();
							Ad.show();
						}
					});
					txtBm.setText(D_BjSearch.getstrbjno());
					ad = new AlertDialog.Builder(Yd_PbTeam_Add.this).setTitle("申请加入").setView(view_Bj)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {//点击确定时，学生申请加入班级

								public void onClick(DialogInterface dialog, int whichButton) {
									// Checks name, then student or employee number, then gender,
									// each after trimming spaces, and reports only the first empty
									// field. The dialog still closes on this button, so a rejected
									// form is reopened by searching again.
									if (txtName.getText().toString().trim().equals("")) {
										Toast.makeText(Yd_PbTeam_Add.this, "您的名字不能为空!", Toast.LENGTH_LONG).show();
									} else if (txtXh.getText().toString().trim().equals("")) {
										if (AppData.getP_Bgxms()) {
											Toast.makeText(Yd_PbTeam_Add.this, "您的学号不能为空!", Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(Yd_PbTeam_Add.this, "您的工号不能为空!", Toast.LENGTH_LONG).show();
										}
									} else if (txtSex.getText().toString().trim().equals("")) {
										Toast.makeText(Yd_PbTeam_Add.this, "您的性别不能为空!", Toast.LENGTH_LONG).show();
									} else {
										// Sends the user id, the found class's getIstid() value
										// and the entered name, gender and number. The last
										// argument 3 matches the handler case that sends a system
										// message and closes the screen.
										D_XsAdd = new Data_xsJr_Add((int) AppData.getP_MyInfo().get(0).getIUserId(),
												D_BjSearch.getIstid(), txtName.getText().toString(), txtSex.getText().toString(),
												txtXh.getText().toString(), hd, 3);
										D_XsAdd.start();
										// The profile's gender is updated locally as soon as the
										// request starts, before any reply arrives.
										AppData.P_MyInfo.get(0).setStrUserSex(txtSex.getText().toString());
										dialog.dismiss();
									}
								}
							}).setNegativeButton("取消", null).create();
					ad.show();
					
					break;
				// Queues a notice to the user through Data_SysMsg_Add. Its reply code 0 has no
				// case in this handler, so the screen closes without waiting for it.
				case 3://更新申请信息
					if (AppData.getP_Bgxms()) {
						Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add((int) AppData.getP_MyInfo().get(0).getIUserId(),
								"您已申请加入班级", "您已申请加入班级,请等待老师审核通过!", Yd_PbTeam_Add.this, hd, 0);
						D_sysMsg.start();
					} else {
						Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add((int) AppData.getP_MyInfo().get(0).getIUserId(),
								"您已申请加入企业", "您已加入企业,请等待领导审核通过!", Yd_PbTeam_Add.this, hd, 0);
						D_sysMsg.start();
					}
					// 0XFF is 255, which the calling activity receives as the result code.
					setResult(0XFF);
					finish();
					Toast.makeText(Yd_PbTeam_Add.this, "您已经加入完成,请耐心等待审核!", Toast.LENGTH_LONG).show();
					break;
				// Builds the manager application form. A teacher or department leader (IjrLx 1)
				// also picks a class; the other roles get a layout with only school and faculty
				// fields.
				case 6:
					
					if (IjrLx == 1) {//加入老师（领导）
						view_Bj = View.inflate(Yd_PbTeam_Add.this, R.layout.yd_ls_add, null);
						txtXxMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_txtMc);
						txtYxMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_txtYxMc);
						txtBjMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_txtBjMc);
						lblXxMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_lblMc);
						lblYxMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_lblYxMc);
						lblBjMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_lblBjMc);
						if (AppData.getP_Bgxms()) {
							lblXxMc.setText("学校名称");
							lblYxMc.setText("院系名称");
							lblBjMc.setText("班级名称");
						} else {
							lblXxMc.setText("企业名称");
							lblYxMc.setText("处室名称");
							lblBjMc.setText("部门名称");
						}
						txtName = (EditText) view_Bj.findViewById(R.id.Yd_Ls_Add_txtName);
						txtSex = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_txtSex);
						// Class picker: asks Sel_PbYd for level 3 under the chosen faculty IyxId,
						// so the faculty should be picked first. With none picked it sends "0".
						txtBjMc.setOnClickListener(new View.OnClickListener() {//选择班级

									@Override
									public void onClick(View v) {
										Intent It = new Intent();
										It.putExtra("ifh", 23);
										It.putExtra("itype", 3);
										It.putExtra("id", String.valueOf(IyxId));
										if (AppData.getP_Bgxms()) {
											It.putExtra("title", "班级选择");
										} else {
											It.putExtra("title", "部门选择");
										}
										It.setClass(Yd_PbTeam_Add.this, Sel_PbYd.class);
										startActivityForResult(It, 0);
									}
								});
					} else {
						view_Bj = View.inflate(Yd_PbTeam_Add.this, R.layout.yd_ls_add_yld, null);
						txtXxMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_Yld_txtMc);
						txtYxMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_Yld_txtYxMc);
						lblXxMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_Yld_lblMc);
						lblYxMc = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_Yld_lblYxMc);
						if (AppData.getP_Bgxms()) {
							lblXxMc.setText("学校名称");
							lblYxMc.setText("院系名称");
						} else {
							lblXxMc.setText("企业名称");
							lblYxMc.setText("处室名称");
						}
						txtName = (EditText) view_Bj.findViewById(R.id.Yd_Ls_Add_Yld_txtName);
						txtSex = (TextView) view_Bj.findViewById(R.id.Yd_Ls_Add_Yld_txtSex);
					}
					txtSex.setText(AppData.getP_MyInfo().get(0).getStrUserSex());
					txtSex.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Ad = new AlertDialog.Builder(Yd_PbTeam_Add.this).setTitle("性别选择")
									.setSingleChoiceItems(strSex, 0, new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											txtSex.setText(strSex[which]);
											Ad.dismiss();
										}
									}).create();
							Ad.show();
						}
					});
					// School picker starts at the top level with id "0". Picking a new school here
					// does not reset an IyxId or IbjId chosen earlier.
					txtXxMc.setOnClickListener(new View.OnClickListener() {//选择学校

								@Override
								public void onClick(View v) {
									Intent It = new Intent();
									It.putExtra("ifh", 21);
									It.putExtra("itype", 1);
									It.putExtra("id", "0");
									if (AppData.getP_Bgxms()) {
										It.putExtra("title", "学校选择");
									} else {
										It.putExtra("title", "企业选择");
									}
									It.setClass(Yd_PbTeam_Add.this, Sel_PbYd.class);
									startActivityForResult(It, 0);
								}
							});
					// Faculty picker is scoped by IxxId; for example, after a school with id 12 is
					// chosen it sends "12" as the parent id.
					txtYxMc.setOnClickListener(new View.OnClickListener() {//选择院系（处室）

								@Override
								public void onClick(View v) {
									Intent It = new Intent();
									It.putExtra("ifh", 22);
									It.putExtra("itype", 2);
									It.putExtra("id", String.valueOf(IxxId));
									if (AppData.getP_Bgxms()) {
										It.putExtra("title", "学院选择");
									} else {
										It.putExtra("title", "处室选择");
									}
									It.setClass(Yd_PbTeam_Add.this, Sel_PbYd.class);
									startActivityForResult(It, 0);
								}
							});
					ad = new AlertDialog.Builder(Yd_PbTeam_Add.this).setTitle("申请加入").setView(view_Bj)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									// Only name and gender are checked. School, faculty and class
									// ids stay 0 if never picked and are sent with that value.
									if (txtName.getText().toString().trim().equals("")) {
										Toast.makeText(Yd_PbTeam_Add.this, "您的姓名不能为空!", Toast.LENGTH_LONG).show();
									} else if (txtSex.getText().toString().trim().equals("")) {
										Toast.makeText(Yd_PbTeam_Add.this, "您的性别不能为空!", Toast.LENGTH_LONG).show();
									} else {
										// Role 1 sends level 3 with the class id IbjId, while
										// roles 2 and 3 both send level 2 with the faculty id
										// IyxId. Each branch also passes the profile's
										// getStrUserDh() value and two empty strings, and asks for
										// reply code 5.
										switch (IjrLx) {
										case 1:
											D_lsAdd = new Data_LsJr_Add(IxxId, (int) AppData.getP_MyInfo().get(0).getIUserId(), 3,
													txtName.getText().toString(), txtSex.getText().toString(),
													AppData.getP_MyInfo().get(0).getStrUserDh(), "", "", IbjId, hd, 5);
											D_lsAdd.start();
											break;
										case 2:
											D_lsAdd = new Data_LsJr_Add(IxxId, (int) AppData.getP_MyInfo().get(0).getIUserId(), 2,
													txtName.getText().toString(), txtSex.getText().toString(),
													AppData.getP_MyInfo().get(0).getStrUserDh(), "", "", IyxId, hd, 5);
											D_lsAdd.start();
											break;
										case 3:
											D_lsAdd = new Data_LsJr_Add(IxxId, (int) AppData.getP_MyInfo().get(0).getIUserId(), 2,
													txtName.getText().toString(), txtSex.getText().toString(),
													AppData.getP_MyInfo().get(0).getStrUserDh(), "", "", IyxId, hd, 5);
											D_lsAdd.start();
											break;
										default:
											break;
										}
										dialog.dismiss();
									}
								}
							}).setNegativeButton("取消", null).create();
					ad.show();
					
					break;
					
				// Result of a manager application in msg.arg1: -1 is failure, 0 is already joined,
				// and any other value means accepted for review. Whichever toast appears, the
				// screen returns 255 and closes.
				case 5:
					switch (msg.arg1) {
					case -1:
						Toast.makeText(Yd_PbTeam_Add.this, "加入失败!", Toast.LENGTH_LONG).show();
						break;
					case 0:
						Toast.makeText(Yd_PbTeam_Add.this, "您已加入过,不需再次加入!", Toast.LENGTH_LONG).show();
						break;
					default:
						Toast.makeText(Yd_PbTeam_Add.this, "您已经加入完成,请耐心等待审核!", Toast.LENGTH_LONG).show();
						break;
					}
					setResult(0XFF);
					finish();
					break;
			default:
				break;
			}
		}
	};


	/**
	 * 设置状态栏透明，沉浸式
	 */
	protected void setStatusBarFullTransparent() {
		// On API 21 and up the layout extends under the status bar and the bar is painted
		// transparent. The translucent flag is cleared first because setStatusBarColor has no
		// effect while it is set. On API 19 and 20 only the translucent flag is available, and
		// older versions keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	/**
	 * Picker results arrive here. Ires selects the level: 21 school, 22 faculty, 23 class, the
	 * same numbers the pickers send as ifh. A null Intent or any other Ires, including the default
	 * 0, changes nothing. The names go into the views of the form the handler built most recently,
	 * since txtXxMc, txtYxMc and txtBjMc are reassigned each time a form is built.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			int Ilx = data.getIntExtra("Ires", 0);
			switch (Ilx) {
			case 21:
				txtXxMc.setText(data.getStringExtra("csmc"));
				strXxMc = data.getStringExtra("csmc");
				IxxId = data.getIntExtra("id", 0);
				break;
			case 22:
				txtYxMc.setText(data.getStringExtra("csmc"));
				strYxMc = data.getStringExtra("csmc");
				IyxId = data.getIntExtra("id", 0);
				break;
			case 23:
				txtBjMc.setText(data.getStringExtra("csmc"));
				strBjMc = data.getStringExtra("csmc");
				IbjId = data.getIntExtra("id", 0);
				break;
			}
		}
	}

}
