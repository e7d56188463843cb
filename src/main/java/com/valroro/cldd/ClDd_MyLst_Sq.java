/*
 * Shows the signed-in user's vehicle requests in two tabs: current requests (Isearch 0) and
 * history (Isearch 1). onCreate starts one background loader per tab, passing mHandler and a
 * message code, and the handler's cases 1 and 111 read each loader's list and put it on the shared
 * RefreshListView when its tab is active. A pull-down posts message 30, which reloads the active
 * tab through F_Ref; I_load blocks a second reload until case 1 or 111 resets it. Row taps from
 * the adapter arrive as message 33 and open a quick menu whose submit and void actions start
 * Data_ClSpAdd with reply code 35; case 35 reloads the current list.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

// 车辆调度-我的申请
public class ClDd_MyLst_Sq extends Activity {
	private RelativeLayout.LayoutParams linearParams;
	private ImageView btnFh, btnAdd, imgSq, imgSp, imgLoad;
	private TextView txtTitle, btnSq, btnSp, lblLoad;
	private RefreshListView Lst;
	private PopupWindow Pop_Menu; // 快捷菜单
	private AlertDialog Ad;
	private EditText Et;
	/**
	 * Isqsl and Ispsl hold the sizes of the last loaded current and history lists and decide
	 * whether the empty-list hint is shown; the page numbers stay at 1 in the code here.
	 */
	private int Itype = 0, Ipage_Sq = 1, Ipage_Ls = 1, Isqsl, Ispsl;
	/**
	 * 0 means the current-request tab is showing, 1 the history tab; handler cases, F_Ref and the
	 * tab buttons all branch on it.
	 */
	public int Isearch = 0;

	// 弹出式
	private Adp_MoreMenu Adp_Menu; // 设置适配器
	private GridView Gv; // 下拉菜单
	private TextView lblPopQx;
	private View Vmenu, Pf_View; // 创建下拉菜单视图
	/**
	 * Set by message 33 and read again later by the menu actions, which look up xInfo_Sq.get(Ipos)
	 * at the moment they run.
	 */
	private int Ipos = 0, Iid = 0; // 选择位置
	private long Uid = 0;
	private SeekBar Pf_SbPf;
	private TextView Pf_lblFs;

	private Adp_ClDd_ClSq Adp_Sq;
	private Adp_ClDd_ClSq Adp_Ls;
	/**
	 * Each list pair keeps the list the adapter was built on, and a _tmp reference used to copy a
	 * fresh result into it in place.
	 */
	private ArrayList<Item_ClSq> xInfo_Sq = new ArrayList<Item_ClSq>();
	private ArrayList<Item_ClSq> xInfo_Sq_tmp = new ArrayList<Item_ClSq>();
	private ArrayList<Item_ClSq> xInfo_Ls = new ArrayList<Item_ClSq>(); // 原数据
	private ArrayList<Item_ClSq> xInfo_Ls_tmp = new ArrayList<Item_ClSq>(); // 加载的数据

	/**
	 * Each field is replaced by a new loader on every reload, so getInfo() in the handler reads
	 * the most recently started one.
	 */
	private Data_ClDd_ClSq D_Sq, D_Ls;
	private Data_ClSpAdd D_SpAdd;
	/**
	 * onItemClick matches the tapped label text against these exact strings, so a renamed label
	 * needs the same change there; the order lines up with Imenu.
	 */
	private String[] strMenu = { "申请提交", "申请修改", "申请作废" };
	private int[] Imenu = { R.drawable.t_gg_menu_qt332, R.drawable.t_gg_menu_edit3,
			R.drawable.t_gg_menu_del3 }; // 图片
	private int[] ImenuSl = new int[3];

	/**
	 * 0 when no pull-down reload is running, 1 from message 30 until case 1 or 111 clears it.
	 */
	public int I_load;
	public boolean B_Load;
	public int I_Ms;
	public boolean isPos;

	public MyApplication AppData;

	/**
	 * Built on the UI thread with the activity, so loader results posted from worker threads are
	 * handled where views may be touched.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 刷新数据
				// The current list and count are kept whatever tab is active, and the loading
				// flags below cleared; the list is put on only while its tab is showing.
				xInfo_Sq = new ArrayList<Item_ClSq>();
				xInfo_Sq = D_Sq.getInfo();
				Isqsl = D_Sq.getInfo().size();
				if (Isearch == 0) { // 当前申请
					Adp_Sq = new Adp_ClDd_ClSq(xInfo_Sq, ClDd_MyLst_Sq.this, mHandler);
					Adp_Sq.notifyDataSetChanged();
					Lst.setAdapter(Adp_Sq);
					isPos = false;
				}
				// The current tab button shows the count, e.g. "申请(3)" after three rows load,
				// replacing its start label "当前申请".
				btnSq.setText("申请(" + String.valueOf(Isqsl) + ")");
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				if (Isearch != 0) // 历史申请 is shown: its empty hint stays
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
			case 3:
				switch (Isearch) { // 根据搜索模块来区分
				case 0:
					Intent It = new Intent();
					startActivityForResult(It, 0);
					break;
				case 1:
					It = new Intent();
					startActivityForResult(It, 0);
					break;
				case 2:
					It = new Intent();
					startActivityForResult(It, 0);
					break;
				}
				break;
			// Unlike case 1, this copies fresh data into the existing lists, and only when the
			// loader returned rows; an empty result leaves the old rows showing.
			case 25: // 刷新数据
				switch (Isearch) { // 根据搜索模块来区分
				case 0:
					if (D_Sq.getInfo().size() > 0) {
						Isqsl = D_Sq.getInfo().size();
						btnSq.setText("申请(" + String.valueOf(Isqsl) + ")");
						xInfo_Sq_tmp = D_Sq.getInfo();
						// clear plus addAll keeps the same list object the adapter holds, so
						// notifyDataSetChanged is enough and no new adapter is needed.
						xInfo_Sq.clear();
						xInfo_Sq.addAll(xInfo_Sq_tmp);
						Adp_Sq.notifyDataSetChanged();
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
			case 35: // 提交申请后的刷新
				// Runs after a submit or void; it reloads page Ipage_Sq of the current list with
				// reply code 1, so case 1 installs the new rows.
				D_Sq = new Data_ClDd_ClSq((int) Uid, AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),
						Ipage_Sq, 0, 0, mHandler, 1);
				D_Sq.start();
				break;
			case 30: // 刷新数据
				// F_Ref(1) or F_Ref(111) makes the reload land in the same handler case as the
				// first load for that tab.
				if (I_load == 0) {
					switch (Isearch) { // 根据搜索模块来区分
					case 0:
						F_Ref(1);
						break;
					case 1:
						F_Ref(111);
						break;
					}
					I_load = 1;
					isPos = true;
					I_Ms = 0;
				} else {
					Toast.makeText(ClDd_MyLst_Sq.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG)
							.show();
				}

				break;
			case 99:
				Toast.makeText(ClDd_MyLst_Sq.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				break;
			case 100:
				Toast.makeText(ClDd_MyLst_Sq.this, "数据删除失败!", Toast.LENGTH_LONG).show();
				break;
			case 111: // 历史申请
				xInfo_Ls = new ArrayList<Item_ClSq>();
				xInfo_Ls = D_Ls.getInfo();
				// Mirrors case 1 for history; the list and count are always refreshed, but the
				// adapter and empty hint change only while tab 1 is showing.
				Ispsl = D_Ls.getInfo().size();

				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				// The history rows are shown only while the history tab is active.
				if (Isearch == 1) {
					Adp_Ls = new Adp_ClDd_ClSq(xInfo_Ls, ClDd_MyLst_Sq.this, mHandler);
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
			case 33: // 点击快捷菜单
				if (Isearch == 0) { // 当前申请
					Ipos = msg.arg1; // 获得点击的位置
					// The quick menu opens only for rows whose Izt is 0; other states get no menu.
					if (xInfo_Sq.get(Ipos).getIzt() == 0) {
						Gv.setNumColumns(strMenu.length);
						linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();
						// The grid is sized per item: with 3 items and a PFbl of 1.5 it becomes
						// 360 wide and 120 high.
						linearParams.height = (int) (80 * AppData.getPFbl());
						linearParams.width = (int) (strMenu.length * 80 * AppData.getPFbl());
						Gv.setLayoutParams(linearParams);

						Adp_Menu = new Adp_MoreMenu(ClDd_MyLst_Sq.this, strMenu, Imenu, ImenuSl);
						Gv.setAdapter(Adp_Menu);
						Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qy_clgl_lst_sq);

		AppData = (MyApplication) getApplication();
		isPos = true;
		Uid = AppData.getP_MyInfo().get(0).getIUserId();

		txtTitle = (TextView) findViewById(R.id.Qy_ClGl_Lst_Sq_lblTitle);
		btnFh = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_ImgFh);
		btnAdd = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_imgAdd);
		Lst = (RefreshListView) findViewById(R.id.Qy_ClGl_Lst_Sq_Lv);
		btnSq = (TextView) findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSq);
		btnSp = (TextView) findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSp);
		btnSq.setText("当前申请");
		btnSp.setText("历史申请");
		imgSq = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_imgWdSq);
		imgSp = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_imgWdSp);
		lblLoad = (TextView) findViewById(R.id.Qy_ClGl_Lst_Sq_lblLoad);
		imgLoad = (ImageView) findViewById(R.id.Qy_ClGl_Lst_Sq_imgLoad);

		// Opens the add screen; a result code of 11 from it brings the reload in onActivityResult.
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.setClass(ClDd_MyLst_Sq.this, ClSq_Add.class);
				startActivityForResult(It, 0);
			}
		});

		// 返回
		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Switches to the current tab by building a new adapter over the rows already loaded; it
		// starts no network reload.
		btnSq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btnSq.setTextColor(Color.rgb(255, 255, 255));
				imgSq.setBackgroundResource(R.drawable.t_bj_sel);
				Itype = 0;
				Isearch = 0;
				isPos = true;
				Adp_Sq = new Adp_ClDd_ClSq(xInfo_Sq, ClDd_MyLst_Sq.this, mHandler);
				Adp_Sq.notifyDataSetChanged();
				Lst.setAdapter(Adp_Sq);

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

		btnSp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btnSp.setTextColor(Color.rgb(255, 255, 255));
				imgSp.setBackgroundResource(R.drawable.t_bj_sel);
				Itype = 0;
				Isearch = 1;
				isPos = true;
				Adp_Ls = new Adp_ClDd_ClSq(xInfo_Ls, ClDd_MyLst_Sq.this, mHandler);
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

		// RefreshListView操作
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				Lst.hideHeaderView();
				Lst.hideFooterView();
			}

			@Override
			public void onDownPullRefresh() {
				// Pull-down is routed through the handler so the I_load check in case 30 guards
				// against overlapping reloads.
				Message msg = new Message();
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
		});

		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);

		Pop_Menu = new PopupWindow(Vmenu, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true); // 设置PopupWindow可获得焦点
		// With focus on and a background drawable set, the popup can be dismissed by touching
		// outside it or by Back.
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);

		// 取消弹出的快捷菜单
		lblPopQx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});

		// 快捷菜单选择
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Pop_Menu.dismiss();
				// The action is chosen from the tapped cell's label text, not from its position.
				TextView tv = (TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It = new Intent();

				if (tv.getText().toString().equals("申请提交")) {
					// The button labelled 确定 is wired as the negative button and holds the action;
					// the positive 取消 button does nothing.
					Ad = new AlertDialog.Builder(ClDd_MyLst_Sq.this).setTitle("提交确认") // 提示框标题
							.setMessage("您确定要提交此用车申请吗?") // 提示框的内容
							.setPositiveButton("取消", null).setNegativeButton("确定", // 提示框的按钮
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) { // 确定按钮的响应事件
											// Action 1 submits the request at Ipos; the request's
											// Icdid is its id, and reply code 35 triggers the
											// reload in the handler.
											D_SpAdd = new Data_ClSpAdd(AppData
													.getP_MyInfo().get(0)
													.getIyhlx_qy_cldd_Uid(),
													xInfo_Sq.get(Ipos).getIcdid(), 1, "", mHandler,
													35);
											D_SpAdd.start();
											Toast.makeText(ClDd_MyLst_Sq.this, "用车申请已提交,请等待领导审批",
													Toast.LENGTH_LONG).show();

										}
									})
							.create(); // 创建对话框

					Ad.show(); // 显示此对话框
				}

				if (tv.getText().toString().equals("申请作废")) {
					Ad = new AlertDialog.Builder(ClDd_MyLst_Sq.this).setTitle("作废确认") // 提示框标题
							.setMessage("您确定要作废此用车申请吗?") // 提示框的内容
							.setPositiveButton("取消", null).setNegativeButton("确定", // 提示框的按钮
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) { // 确定按钮的响应事件
											// Same call as submit but with action -1, which voids
											// the request.
											D_SpAdd = new Data_ClSpAdd(AppData
													.getP_MyInfo().get(0)
													.getIyhlx_qy_cldd_Uid(),
													xInfo_Sq.get(Ipos).getIcdid(), -1, "", mHandler,
													35);
											D_SpAdd.start();
											Toast.makeText(ClDd_MyLst_Sq.this, "您的此次用车申请已作废",
													Toast.LENGTH_LONG).show();
										}
									})
							.create(); // 创建对话框

					Ad.show(); // 显示此对话框
				}

				if (tv.getText().toString().equals("申请修改")) {
					// The edit screen gets the request id under the key "id"; returning 11
					// refreshes the list.
					It.putExtra("id", xInfo_Sq.get(Ipos).getIcdid()); // 传入ID
					It.setClass(ClDd_MyLst_Sq.this, ClSq_Mody.class);
					startActivityForResult(It, 0);
				}

			}
		});
		// 初始化按钮为当前申请
		S_IniBtn();
		btnSq.setTextColor(Color.rgb(255, 255, 255));
		imgSq.setBackgroundResource(R.drawable.t_bj_sel);
		Itype = 0;
		Isearch = 0;
		txtTitle.setText("车辆申请");

		// 刷新数据
		D_Sq = new Data_ClDd_ClSq((int) Uid, AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),
				Ipage_Sq, 0, 0, mHandler, 1);
		// Reply code 1 routes this result to handler case 1; mode argument 0 selects the current
		// list.
		D_Sq.start();
		// Mode argument 1 and reply code 111 load the history list into handler case 111; both
		// loads run concurrently.
		D_Ls = new Data_ClDd_ClSq((int) Uid, AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),
				Ipage_Ls, 1, 0, mHandler, 111);
		D_Ls.start();

	}

	// 刷新数据, type 为加载完成后发送的消息代码
	private void F_Ref(int type) {
		// Only the active tab is reloaded; any other Isearch value starts nothing.
		switch (Isearch) {
		case 0:
			D_Sq = new Data_ClDd_ClSq((int) Uid,
					AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(), Ipage_Sq, 0, 0, mHandler,
					type);
			D_Sq.start();
			break;

		case 1:
			D_Ls = new Data_ClDd_ClSq((int) Uid,
					AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(), Ipage_Ls, 1, 0, mHandler,
					type);
			D_Ls.start();
			break;
		}

	}

	/**
	 * Resets both tab buttons to the unselected color and clears their highlight; callers then
	 * mark the chosen tab.
	 */
	private void S_IniBtn() {
		btnSq.setTextColor(Color.rgb(148, 225, 255));
		btnSp.setTextColor(Color.rgb(148, 225, 255));

		imgSq.setBackgroundColor(Color.TRANSPARENT);
		imgSp.setBackgroundColor(Color.TRANSPARENT);
	}

	// 返回结果: resultCode 为 11 时刷新当前申请
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any requestCode is accepted; only resultCode 11 switches back to the current tab and
		// reloads it through case 1.
		if (resultCode == 11) {
			S_IniBtn();
			btnSq.setTextColor(Color.rgb(255, 255, 255));
			imgSq.setBackgroundResource(R.drawable.t_bj_sel);
			Itype = 0;
			Isearch = 0;

			// 刷新数据
			D_Sq = new Data_ClDd_ClSq((int) Uid,
					AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(), Ipage_Sq, 0, 0, mHandler,
					1);
			D_Sq.start();

		}
	}

}
