/*
 * Shows the logged-in user's vehicle approvals in two tabs, 当前审批 and 历史审批, and lets the user act
 * on rows in the 当前审批 tab. onCreate starts two Data_ClDd_ClSp loaders that report back through
 * mHandler with codes 1 and 111. The handler stores each list and its count, and binds a list to
 * the view only when Isearch says its tab is shown. A tapped row arrives as message 33, which
 * opens a bottom popup whose labels depend on the row's status. Picking a label either starts
 * ClSq_Sp or sends a Data_ClSpAdd request that ends in message 35, which reloads both lists;
 * Isearch and I_load are the shared state that every path reads.
 */
package com.valroro.cldd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class ClDd_MyLst_Sp extends Activity {
	private ImageView btnFh, btnAdd, imgSq, imgSp, imgLoad;
	private TextView txtTitle, btnSq, btnSp, lblLoad;
	private RefreshListView Lst;
	private RelativeLayout.LayoutParams linearParams;

	/**
	 * Latest loader for each tab; handler cases read getInfo() from whichever instance is in the
	 * field, so every reload assigns the field before calling start().
	 */
	private Data_ClDd_ClSp D_Sp, D_Ls;

	private Adp_MoreMenu Adp_Menu;
	private Adp_ClDd_ClSp Adp_Sp, Adp_Ls;

	private View Vv, Vmenu;
	private AlertDialog Ad;
	private EditText Et, Etmp;

	public MyApplication AppData; // 全局变量
	public boolean isPos, B_Load;
	/**
	 * Isearch picks the shown tab, 0 for 当前审批 and 1 for 历史审批, and most handler cases branch on it;
	 * I_load is 1 while a pull-to-refresh is running and is reset by cases 1 and 111.
	 */
	public int Isearch, I_load, I_Ms;

	private GridView Gv;
	private View Pf_View;

	private PopupWindow Pop_Menu;
	private TextView lblPopQx;
	private SeekBar Pf_SbPf;
	private TextView Pf_lblFs;

	/**
	 * Page numbers passed to every loader; nothing in this class changes them, so each load asks
	 * for page 1.
	 */
	private int Itype = 0, Ipage_Sp = 1, Ipage_Ls = 1;
	/**
	 * Ipos indexes xInfo_Sp for the row whose menu is open and is set by message 33; Isqsl and
	 * Ispsl hold the sizes of the two lists from their last load and decide whether the empty hint
	 * shows.
	 */
	private int Ipos = 0, Iid = 0, Iuid, Isqsl, Ispsl, Igdsl;
	private long Uid = 0;

	/**
	 * Each list is the one its tab's adapter is built on; the _tmp lists only carry loader results
	 * in case 25.
	 */
	private ArrayList<Item_ClSp> xInfo_Sp = new ArrayList<Item_ClSp>();
	private ArrayList<Item_ClSp> xInfo_Sp_tmp = new ArrayList<Item_ClSp>();
	private ArrayList<Item_ClSp> xInfo_Ls = new ArrayList<Item_ClSp>();
	private ArrayList<Item_ClSp> xInfo_Ls_tmp = new ArrayList<Item_ClSp>();

	/**
	 * Popup labels; case 33 rewrites all three to match the tapped row's status, and onItemClick
	 * dispatches by comparing these texts, so both places must change together.
	 */
	private String[] strMenu = { "用车审批", "申请打回", "申请作废" };

	/**
	 * Icons paired by index with strMenu; they stay the same when case 33 switches the labels to
	 * the 归车 set.
	 */
	private int Imenu[] = { R.drawable.t_gg_menu_edit3,
			R.drawable.t_gg_menu_back3, R.drawable.t_gg_menu_del3 };

	/**
	 * Third array handed to Adp_MoreMenu; it stays three zeros here.
	 */
	private int ImenuSl[] = new int[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qy_clgl_lst_sq);

		AppData = (MyApplication) getApplication();
		isPos = true;

		// Id of the first user record; it is cast to int for every loader.
		Uid = AppData.getP_MyInfo().get(0).getIUserId();

		txtTitle = (TextView) findViewById(R.id.Qy_ClGl_Lst_Sq_lblTitle);
		btnFh = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_ImgFh);

		btnAdd = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_imgAdd);

		Lst = (RefreshListView) findViewById(R.id.Qy_ClGl_Lst_Sq_Lv);

		btnSq = (TextView) findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSq);
		btnSp = (TextView) findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSp);
		btnSq.setText("当前审批");
		btnSp.setText("历史审批");

		imgSq = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_imgWdSq);
		imgSp = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_imgWdSp);

		lblLoad = (TextView) findViewById(R.id.Qy_ClGl_Lst_Sq_lblLoad);
		imgLoad = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_imgLoad);

		btnAdd.setVisibility(View.GONE);

		btnFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Switching to 当前审批 rebuilds the adapter over whatever xInfo_Sp holds now, without
		// reloading; the hint uses Isqsl, which is 0 until case 1 first runs, so a tap before then
		// shows the empty hint.
		this.btnSq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btnSq.setTextColor(Color.rgb(255, 255, 255));
				imgSq.setBackgroundResource(R.drawable.t_bj_sel);
				Itype = 0;
				Isearch = 0;
				isPos = true;
				Adp_Sp = new Adp_ClDd_ClSp(xInfo_Sp, ClDd_MyLst_Sp.this, mHandler);
				Adp_Sp.notifyDataSetChanged();
				Lst.setAdapter(Adp_Sp);

				if (Isqsl > 0) {
					lblLoad.setVisibility(View.GONE);
					imgLoad.setVisibility(View.GONE);
				} else {
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可以加载...");
					imgLoad.setVisibility(View.VISIBLE);
				}

			}
		});

		// Same as the other tab, but over xInfo_Ls with the count Ispsl from case 111.
		this.btnSp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btnSp.setTextColor(Color.rgb(255, 255, 255));
				imgSp.setBackgroundResource(R.drawable.t_bj_sel);
				Itype = 0;
				Isearch = 1;
				isPos = true;
				Adp_Ls = new Adp_ClDd_ClSp(xInfo_Ls, ClDd_MyLst_Sp.this, mHandler);
				Adp_Ls.notifyDataSetChanged();
				Lst.setAdapter(Adp_Ls);

				if (Ispsl > 0) {
					lblLoad.setVisibility(View.GONE);
					imgLoad.setVisibility(View.GONE);
				} else {
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可以加载...");
					imgLoad.setVisibility(View.VISIBLE);
				}

			}
		});

		// Load-more fetches nothing and only hides the header and footer; pull-down goes through
		// message 30 so that the I_load guard applies to it.
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				Lst.hideHeaderView();
				Lst.hideFooterView();

			}

			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
		});

		Vmenu = LayoutInflater.from(this)
				.inflate(R.layout.gg_moremenu_lst, null);

		// One popup serves every row; case 33 sets the grid's adapter and size again each time it
		// opens the popup.
		Pop_Menu = new PopupWindow(Vmenu, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		// A background drawable together with focus lets the popup close on an outside touch or
		// the back key.
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());

		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);

		lblPopQx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});

		// Dispatches on the tapped cell's text, not its position, so it depends on the labels case
		// 33 set; every branch reads xInfo_Sp at Ipos, which must still point at the row whose
		// menu was opened.
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Pop_Menu.dismiss();
				TextView tv = (TextView) view.findViewById(R.id.Fx_Main_Txt_Title);

				Intent It = new Intent();
				if (tv.getText().toString().equals("用车审批")) {
					// ClSq_Sp receives the row's Icdid; a resultCode of 11 from it reloads both
					// lists in onActivityResult.
					It.putExtra("id", xInfo_Sp.get(Ipos).getIcdid());
					It.setClass(ClDd_MyLst_Sp.this, ClSq_Sp.class);
					startActivityForResult(It, 0);
				}

				if (tv.getText().toString().equals("归车审批")) {
					Vv = View.inflate(ClDd_MyLst_Sp.this,
							R.layout.gg_searchnr, null);
					Etmp = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
					Etmp.setText("");
					Etmp.setHint("请填写审批备注...");
					// The button labelled 取消 is the positive one and has no listener, so only 确定
					// sends the request. Data_ClSpAdd gets the cldd user id, the row's Icdid, code
					// 4, the remark and message code 35, so its reply reloads both lists. The
					// toast shows as soon as the thread starts, before any reply arrives.
					Ad = new AlertDialog.Builder(ClDd_MyLst_Sp.this)
							.setTitle("用车归档审批")
							.setView(Vv)
							.setPositiveButton("取消", null)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Data_ClSpAdd D_SpAdd = new Data_ClSpAdd(
													AppData.getP_MyInfo()
															.get(0)
															.getIyhlx_qy_cldd_Uid(),
													xInfo_Sp.get(Ipos)
															.getIcdid(),
													4, Etmp.getText()
															.toString(),
													mHandler, 35);
											D_SpAdd.start();

											Toast.makeText(ClDd_MyLst_Sp.this,
													"此辆车的任务已完成,已经归车!",
													Toast.LENGTH_LONG).show();
										}
									}).create();
					Ad.show();
				}

				if (tv.getText().toString().equals("申请作废")) {
					Vv = View.inflate(ClDd_MyLst_Sp.this,
							R.layout.gg_searchnr, null);
					Etmp = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
					Etmp.setText("");
					Etmp.setHint("用车审批作废备注...");
					// Same dialog pattern as 归车审批, sending code -1 for 申请作废.
					Ad = new AlertDialog.Builder(ClDd_MyLst_Sp.this)
							.setTitle("作废确认")
							.setView(Vv)
							.setPositiveButton("取消", null)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Data_ClSpAdd D_SpAdd = new Data_ClSpAdd(
													AppData.getP_MyInfo()
															.get(0)
															.getIyhlx_qy_cldd_Uid(),
													xInfo_Sp.get(Ipos)
															.getIcdid(), -1,
													Etmp.getText().toString(),
													mHandler, 35);
											D_SpAdd.start();

											Toast.makeText(ClDd_MyLst_Sp.this,
													"您的此次用车申请已作废!",
													Toast.LENGTH_LONG).show();
										}
									}).create();
					Ad.show();
				}

				if (tv.getText().toString().equals("申请打回")) {
					Vv = View.inflate(ClDd_MyLst_Sp.this,
							R.layout.gg_searchnr, null);
					Etmp = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
					Etmp.setText("");
					Etmp.setHint("用车申请打回备注...");
					// Same dialog pattern, sending code 0 for 申请打回.
					Ad = new AlertDialog.Builder(ClDd_MyLst_Sp.this)
							.setTitle("用车申请打回")
							.setView(Vv)
							.setPositiveButton("取消", null)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Data_ClSpAdd D_SpAdd = new Data_ClSpAdd(
													AppData.getP_MyInfo()
															.get(0)
															.getIyhlx_qy_cldd_Uid(),
													xInfo_Sp.get(Ipos)
															.getIcdid(), 0,
													Etmp.getText().toString(),
													mHandler, 35);
											D_SpAdd.start();

											Toast.makeText(ClDd_MyLst_Sp.this,
													"您的此次用车申请已打回",
													Toast.LENGTH_LONG).show();
										}
									}).create();
					Ad.show();
				}

				if (tv.getText().toString().equals("归车打回")) {
					Vv = View.inflate(ClDd_MyLst_Sp.this,
							R.layout.gg_searchnr, null);
					Etmp = (EditText) Vv.findViewById(R.id.Gg_SearChNr_txtNr);
					Etmp.setText("");
					Etmp.setHint("归车申请打回备注...");
					// Same dialog pattern, sending code 2 for 归车打回.
					Ad = new AlertDialog.Builder(ClDd_MyLst_Sp.this)
							.setTitle("归车申请打回")
							.setView(Vv)
							.setPositiveButton("取消", null)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Data_ClSpAdd D_SpAdd = new Data_ClSpAdd(
													AppData.getP_MyInfo()
															.get(0)
															.getIyhlx_qy_cldd_Uid(),
													xInfo_Sp.get(Ipos)
															.getIcdid(), 2,
													Etmp.getText().toString(),
													mHandler, 35);
											D_SpAdd.start();

											Toast.makeText(ClDd_MyLst_Sp.this,
													"您对此次的归车申请已打回",
													Toast.LENGTH_LONG).show();
										}
									}).create();
					Ad.show();
				}

			}
		});

		// Select 当前审批 before the loaders report, so case 1 binds its list as soon as it arrives.
		S_IniBtn();
		btnSq.setTextColor(Color.rgb(255, 255, 255));
		imgSq.setBackgroundResource(R.drawable.t_bj_sel);
		Itype = 0;
		Isearch = 0;

		txtTitle.setText("车辆审批");

		// 新开线程
		D_Sp = new Data_ClDd_ClSp((int) Uid, AppData.getP_MyInfo().get(0)
				.getIyhlx_qy_cldd_Qyid(), Ipage_Sp, 0, mHandler, 1); // 当前审批
		D_Sp.start(); // 开始线程

		// Both tabs load at start so both counts are known. The last argument is the message code,
		// and the handler case with that code reads this loader's getInfo().
		D_Ls = new Data_ClDd_ClSp((int) Uid, AppData.getP_MyInfo().get(0)
				.getIyhlx_qy_cldd_Qyid(), Ipage_Ls, 1, mHandler, 111); // 历史审批
		D_Ls.start(); // 开始线程
	}

	/**
	 * Restarts the loader of the shown tab, with index as its message code. Case 30 passes 1 or
	 * 111, so the result goes to the same cases as the first load, and those clear I_load. Any
	 * other Isearch value starts nothing.
	 */
	private void F_Ref(int index) {
		switch (Isearch) {
		case 0: // 当前审批
			D_Sp = new Data_ClDd_ClSp((int) Uid, AppData.getP_MyInfo().get(0)
					.getIyhlx_qy_cldd_Qyid(), Ipage_Sp, 0, mHandler, index);
			D_Sp.start(); // 开始线程
			break;
		case 1: // 历史审批
			D_Ls = new Data_ClDd_ClSp((int) Uid, AppData.getP_MyInfo().get(0)
					.getIyhlx_qy_cldd_Qyid(), Ipage_Ls, 1, mHandler, index); // 历史审批
			D_Ls.start(); // 开始线程
			break;
		}
	}

	/**
	 * Puts both tab labels in the unselected colour and clears both underline images; each caller
	 * then highlights one tab.
	 */
	private void S_IniBtn() {
		btnSq.setTextColor(Color.rgb(148, 225, 255));
		btnSp.setTextColor(Color.rgb(148, 225, 255));

		imgSq.setBackgroundColor(Color.TRANSPARENT);
		imgSp.setBackgroundColor(Color.TRANSPARENT);

	}

	/**
	 * Created while the activity is constructed on the main thread, so it runs on the main looper
	 * and its cases may touch views. Loaders, adapters and dialog actions all report here, keyed
	 * by msg.what.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 当界面进入时加载
			case 1: // 当前审批
				// The fresh list is replaced at once by the loader's own list, which the new
				// adapter then holds; Isqsl takes that list's size.
				xInfo_Sp = new ArrayList<Item_ClSp>();
				xInfo_Sp = D_Sp.getInfo();
				Isqsl = D_Sp.getInfo().size();
				if (Isearch == 0) {
					Adp_Sp = new Adp_ClDd_ClSp(xInfo_Sp, ClDd_MyLst_Sp.this,
							mHandler);
					Adp_Sp.notifyDataSetChanged();
					Lst.setAdapter(Adp_Sp);

					isPos = false;
				}
				// The count label is updated even while the history tab is shown.
				btnSq.setText("申请(" + String.valueOf(Isqsl) + ")");

				Lst.hideHeaderView();
				Lst.hideFooterView();

				// Ends any pull-to-refresh so that the next one is allowed.
				I_load = 0;
				if (Isearch != 0) // 历史审批 is shown: its empty hint stays
					break;

				if (Isqsl > 0) {
					lblLoad.setVisibility(View.GONE);
					imgLoad.setVisibility(View.GONE);
				} else {
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可以加载...");
					imgLoad.setVisibility(View.VISIBLE);
				}

				break;
			case 3:// 增加
				switch (Isearch) {
				case 0:
					Intent It = new Intent();
					ClDd_MyLst_Sp.this.startActivityForResult(It, 0);
					break;
				case 1:
					It = new Intent();
					ClDd_MyLst_Sp.this.startActivityForResult(It, 0);
					break;
				case 2:
					It = new Intent();
					ClDd_MyLst_Sp.this.startActivityForResult(It, 0);
					break;
				}
				break;
			// Refreshes the shown tab's list in place from its loader, but only when the result is
			// non-empty. An empty result keeps the old rows and count, so the empty hint only
			// appears if the count was already 0.
			case 25: // 刷新
				switch (Isearch) {
				case 0:

					if (D_Sp.getInfo().size() > 0) {
						Isqsl = D_Sp.getInfo().size();

						btnSq.setText("当前审批(" + String.valueOf(Isqsl) + ")");

						xInfo_Sp_tmp = D_Sp.getInfo();
						xInfo_Sp.clear();
						xInfo_Sp.addAll(xInfo_Sp_tmp);
						Adp_Sp.notifyDataSetChanged();
					}

					if (Isqsl > 0) {
						lblLoad.setVisibility(View.GONE);
						imgLoad.setVisibility(View.GONE);
					} else {
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
						imgLoad.setVisibility(View.VISIBLE);
					}
					break;
				case 1:

					if (D_Ls.getInfo().size() > 0) {
						Ispsl = D_Ls.getInfo().size();

						xInfo_Ls_tmp = D_Ls.getInfo();
						xInfo_Ls.clear();
						xInfo_Ls.addAll(xInfo_Ls_tmp);
						Adp_Ls.notifyDataSetChanged();
					}

					if (Ispsl > 0) {
						lblLoad.setVisibility(View.GONE);
						imgLoad.setVisibility(View.GONE);
					} else {
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
						imgLoad.setVisibility(View.VISIBLE);
					}
					break;
				}
				break;
			case 30: // 下拉刷新
				// Allows one pull-to-refresh at a time. I_load becomes 1 here and goes back to 0
				// in case 1 or 111; a second pull in the meantime only shows a wait toast.
				if (I_load == 0) {
					switch (Isearch) {
					case 0: // 当前审批
						F_Ref(1);
						break;
					case 1: // 历史审批
						F_Ref(111);
						break;
					}

					I_load = 1;
					isPos = true;
					I_Ms = 0;
				} else {
					Toast.makeText(ClDd_MyLst_Sp.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
				}
				break;

			// Row tap from the adapter, with the row index in arg1; ignored while the history tab
			// is shown.
			case 33:
				if (Isearch == 0) {
					Ipos = msg.arg1;
					if (xInfo_Sp.get(Ipos).getIzt() == 0 || xInfo_Sp.get(Ipos).getIzt()==3) { // 仅状态为0或3的数据才能审核
						Gv.setNumColumns(strMenu.length);
						linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();

						// Grid sized by the scale factor getPFbl, with one 80-unit cell per label:
						// a factor of 1.5 gives height 120 and width 3 * 80 * 1.5 = 360.
						linearParams.height = (int) (80 * AppData.getPFbl());
						linearParams.width = (int) (strMenu.length * 80 * AppData
								.getPFbl());

						Gv.setLayoutParams(linearParams);

						// 判读审核的状态
						if (xInfo_Sp.get(Ipos).getIzt() == 0) {
							strMenu[0] = "用车审批";
							strMenu[1] = "申请打回";
							strMenu[2] = "申请作废";
						}
						
						if (xInfo_Sp.get(Ipos).getIzt() == 3) {
							strMenu[0] = "归车审批";
							strMenu[1] = "归车打回";
							strMenu[2] = "申请作废";
						}

						// A new adapter each time, so the rewritten labels show.
						Adp_Menu = new Adp_MoreMenu(ClDd_MyLst_Sp.this, strMenu,
								Imenu, ImenuSl);
						Gv.setAdapter(Adp_Menu);

						Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0); // 在底部显示
					}
				}
				break;
			// Always reloads the pending list, whichever tab is shown, because actions are only
			// offered on pending rows; the history list too, as 归车审批 moves its row there.
			case 35: // 刷新1
				D_Sp = new Data_ClDd_ClSp((int) Uid, AppData.getP_MyInfo().get(0)
						.getIyhlx_qy_cldd_Qyid(), Ipage_Sp, 0, mHandler, 1);
				D_Sp.start(); // 开始线程
				D_Ls = new Data_ClDd_ClSp((int) Uid, AppData.getP_MyInfo().get(0)
						.getIyhlx_qy_cldd_Qyid(), Ipage_Ls, 1, mHandler, 111); // 历史审批
				D_Ls.start(); // 开始线程
				break;
			case 99: // 数据读取失败
				Toast.makeText(ClDd_MyLst_Sp.this, "数据读取失败!",
						Toast.LENGTH_LONG).show();
				break;

			case 100: // 数据删除失败
				Toast.makeText(ClDd_MyLst_Sp.this, "数据删除失败!",
						Toast.LENGTH_LONG).show();
				break;
				
			// The history list and count are always replaced and the load ends. The view only
			// updates when the history tab is shown.
			case 111: // 历史审批
				xInfo_Ls = new ArrayList<Item_ClSp>();
				xInfo_Ls = D_Ls.getInfo();

				Ispsl = D_Ls.getInfo().size();

				Lst.hideHeaderView();
				Lst.hideFooterView();

				I_load = 0;

				if (Isearch == 1) {
					Adp_Ls = new Adp_ClDd_ClSp(xInfo_Ls, ClDd_MyLst_Sp.this, mHandler); // the list came after the tab was tapped
					Lst.setAdapter(Adp_Ls);
					Adp_Ls.notifyDataSetChanged();

					if (Ispsl > 0) {
						lblLoad.setVisibility(View.GONE);
						imgLoad.setVisibility(View.GONE);
					} else {
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
						imgLoad.setVisibility(View.VISIBLE);
					}
				}

				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 11 is handled: it selects 当前审批 and reloads both lists, as onCreate does.
		if (resultCode == 11) {
			
			S_IniBtn();
			btnSq.setTextColor(Color.rgb(0, 198, 251));
			imgSq.setBackgroundResource(R.drawable.t_bj_sel);
			Itype = 0;
			Isearch = 0;
			
			D_Sp = new Data_ClDd_ClSp((int) Uid, AppData.getP_MyInfo().get(0)
					.getIyhlx_qy_cldd_Qyid(), Ipage_Sp, 0, mHandler, 1); // 当前审批
			D_Sp.start(); // 开始线程
			
			D_Ls = new Data_ClDd_ClSp((int) Uid, AppData.getP_MyInfo().get(0)
					.getIyhlx_qy_cldd_Qyid(), Ipage_Ls, 1, mHandler, 111); // 历史审批
			D_Ls.start(); // 开始线程
		}
	}
}
