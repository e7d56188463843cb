package com.valroro.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.sys.Sale_Lst;

import java.util.ArrayList;

// 服务消费记录
public class My_FwXfLst extends Activity {
	private TextView txtTitle;
	private ImageView btnFh;
	private TextView btnAdd;
	public MyApplication AppData;
	private RefreshListView Lst;
	private AlertDialog Ad;
	private Data_Hb_YhJe D_hbje;
	private int Ipos;
	public boolean B_Load;
	public boolean isPos;
	private Adp_XfJl AdpXfJl;
	private TextView lblYgFw;
	private TextView lblXfJl;
	private ImageView imgYgFw;
	private ImageView imgXfJl;
	private Adp_YgFw AdpYgFw;
	private ArrayList<Item_YgFw> ItemYgFw = new ArrayList<Item_YgFw>();
	private ArrayList<Item_YgFw> ItemYgFw_tmp = new ArrayList<Item_YgFw>();
	private ArrayList<Item_XfJl> ItemXfJl = new ArrayList<Item_XfJl>();
	private ArrayList<Item_XfJl> ItemXfJl_tmp = new ArrayList<Item_XfJl>();
	public int IpageFw = 0;
	public int IpageXf = 0;
	private Data_GetYgFwInfo D_YgFw;
	private Data_GetXfJlInfo D_XfJl;
	private String StrLx;
	public int I_load;
	private int Isize;// 集合记录数
	public int I_Ms;// 0:刷新 1:加载
	public int Isearch = 0;// 0:职工服务 1:消费记录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_fwxflst);
		AppData = (MyApplication) getApplication();// 定义公共数据
		isPos = true;
		txtTitle = (TextView) findViewById(R.id.My_FwXfLst_lblTitle);
		setStatusBarFullTransparent();
		btnFh = (ImageView) findViewById(R.id.My_FwXfLst_ImgFh);
		btnAdd = (TextView) findViewById(R.id.My_FwXfLst_imgAdd);

		Lst = (RefreshListView) findViewById(R.id.My_FwXfLst_Lv);
		lblYgFw = (TextView) findViewById(R.id.My_FwXfLst_btnYgFw);
		lblXfJl = (TextView) findViewById(R.id.My_FwXfLst_btnXfJl);
		imgYgFw = (ImageView) findViewById(R.id.My_FwXfLst_imgYgFw);
		imgXfJl = (ImageView) findViewById(R.id.My_FwXfLst_imgXfJl);
		AdpYgFw = new Adp_YgFw(ItemYgFw, this);
		AdpXfJl = new Adp_XfJl(ItemXfJl, this);
		lblYgFw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				S_IniBtn();

				lblYgFw.setTextColor(Color.rgb(255, 255, 255));
				imgYgFw.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 0;
				B_Load = false;
				// A tab whose list is still empty is fetched from page 1 when it is first chosen.
				// A tab that already has rows is only shown again, with no new fetch.
				if (ItemYgFw.size() == 0) {
					AdpYgFw = new Adp_YgFw(ItemYgFw, My_FwXfLst.this);
					AdpYgFw.notifyDataSetChanged();
					Lst.setAdapter(AdpYgFw);
					IpageFw = 1;
					F_Ref(21);
				} else {
					AdpYgFw = new Adp_YgFw(ItemYgFw, My_FwXfLst.this);
					AdpYgFw.notifyDataSetChanged();
					Lst.setAdapter(AdpYgFw);
				}
			}
		});
		lblXfJl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				S_IniBtn();

				lblXfJl.setTextColor(Color.rgb(255, 255, 255));
				imgXfJl.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				// Isearch must be set before F_Ref below, because F_Ref reads it to pick the
				// loader.
				Isearch = 1;
				B_Load = false;
				if (ItemXfJl.size() == 0) {
					AdpXfJl = new Adp_XfJl(ItemXfJl, My_FwXfLst.this);
					AdpXfJl.notifyDataSetChanged();
					Lst.setAdapter(AdpXfJl);
					IpageXf = 1;
					F_Ref(21);
				} else {
					AdpXfJl = new Adp_XfJl(ItemXfJl, My_FwXfLst.this);
					AdpXfJl.notifyDataSetChanged();
					Lst.setAdapter(AdpXfJl);
				}
			}
		});
		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.setClass(My_FwXfLst.this, Sale_Lst.class);
				startActivityForResult(It, 0);
			}
		});
		IpageFw = 1;
		btnFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Lst.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onLoadingMore() {
				Message msg = new Message();
				if (Isearch == 0) {
					// The page counter is raised before the request is handled. If case 20 then
					// refuses the request as busy, the counter is lowered again there.
					IpageFw = IpageFw + 1;
				} else {
					IpageXf = IpageXf + 1;
				}
				msg.what = 20;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				if (Isearch == 0) {
					// A pull-down always returns to page 1 of the current tab only. The other
					// tab's page counter is left as it was.
					IpageFw = 1;
				} else {
					IpageXf = 1;
				}
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
		});
		// The screen opens on the staff-service tab (Isearch 0) at page 1.
		S_IniBtn();
		lblYgFw.setTextColor(Color.rgb(255, 255, 255));
		imgYgFw.setBackgroundResource(R.drawable.textview_yj_menu_r);
		IpageFw = 1;
		F_Ref(21);
	}

	/**
	 * xindex is the what code the loader replies with. Isearch picks which loader runs, so Isearch
	 * must already hold the target tab before this call. It reads user 0 from getP_MyInfo, so that
	 * list must not be empty.
	 */
	private void F_Ref(int xindex) {
		if (Isearch == 0) {
			D_YgFw = new Data_GetYgFwInfo(My_FwXfLst.this,
					AppData.getP_MyInfo().get(0).getIUserId(),
					mHandler, xindex, IpageFw);
			D_YgFw.start();
		} else {
			D_XfJl = new Data_GetXfJlInfo(My_FwXfLst.this,
					AppData.getP_MyInfo().get(0).getIUserId(),
					mHandler, xindex, IpageXf);
			D_XfJl.start();
		}
	}

	/**
	 * Puts both tab labels and their underline images into the unselected look. The caller then
	 * highlights the chosen tab.
	 */
	private void S_IniBtn() {
		lblYgFw.setTextColor(Color.rgb(148, 225, 255));
		lblXfJl.setTextColor(Color.rgb(148, 225, 255));
		imgYgFw.setBackgroundColor(Color.TRANSPARENT);
		imgXfJl.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Every message is handled on the thread whose looper created this handler, so the list and
	 * adapter are only touched there. The loader threads reach the screen only by sending what
	 * codes here: 21 for the first load, 27 for a refresh, 28 for load-more (each with the loader in
	 * msg.obj), and 99-105 for failures.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// For 21, 27 and 28: the tab whose current loader answered (-1: a loader since replaced)
			int Itab = msg.obj == D_YgFw ? 0 : msg.obj == D_XfJl ? 1 : -1;
			switch (msg.what) {

			case 20:
				// I_load == 0 means no fetch is running. Load-more sets it to 1 before its fetch
				// starts, so a second quick load-more request is refused as busy.
				if (I_load == 0) {// 加载更多
					if (B_Load) {
						Toast.makeText(My_FwXfLst.this, "没有数据可以加载!",
								Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
						I_load = 0;
					} else {
						I_Ms = 1;
						I_load = 1;
						F_Ref(28);
					}
				} else {
					if (Isearch == 0) {
						IpageFw = IpageFw - 1;
					} else {
						IpageXf = IpageXf - 1;
					}
					Toast.makeText(My_FwXfLst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}
				break;
			case 30:// 刷新
				if (I_load == 0) {
					// I_load is set to 1 before the fetch starts, so a second pull arrives here or
					// in case 20 as busy. Each result case resets it to 0.
					I_load = 1;
					isPos = true;
					F_Ref(27);
					I_Ms = 0;
				} else {
					Toast.makeText(My_FwXfLst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
				}
				break;
			// The first load of a tab replaces the tab's rows and builds a new adapter. It also
			// resets I_load, because this path never set it. The first load of a tab no longer
			// shown, or of a loader since replaced, is dropped: that tab's list stays empty, so it
			// loads again when chosen.
			case 21:
				if (Itab != Isearch)
					break;
				if (Isearch == 0) {
					Isize = D_YgFw.getYgFwInfo().size();
					ItemYgFw.clear();
					ItemYgFw.addAll(D_YgFw.getYgFwInfo());
					AdpYgFw = new Adp_YgFw(ItemYgFw, My_FwXfLst.this);
					AdpYgFw.notifyDataSetChanged();
					Lst.setAdapter(AdpYgFw);
				} else {
					Isize = D_XfJl.getXfJlInfo().size();
					ItemXfJl.clear();
					ItemXfJl.addAll(D_XfJl.getXfJlInfo());
					AdpXfJl = new Adp_XfJl(ItemXfJl, My_FwXfLst.this);
					AdpXfJl.notifyDataSetChanged();
					Lst.setAdapter(AdpXfJl);
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 28:// 加载
				// The page goes to the tab that asked for it, not to the tab shown by now.
				if (B_Load && Itab == Isearch) {
					Toast.makeText(My_FwXfLst.this, "已经没有数据可以加载!",
							Toast.LENGTH_LONG).show();
				} else {
					if (Itab == 0) {
						if (D_YgFw.getYgFwInfo().size() > 0) {
							Isize = D_YgFw.getYgFwInfo().size();
							for (int m = 0; m < Isize; m++) {
								ItemYgFw.add(D_YgFw.getYgFwInfo().get(m));
							}
							AdpYgFw.notifyDataSetChanged();
						}
					} else if (Itab == 1) {
						if (D_XfJl.getXfJlInfo().size() > 0) {
							Isize = D_XfJl.getXfJlInfo().size();
							for (int m = 0; m < Isize; m++) {
								ItemXfJl.add(D_XfJl.getXfJlInfo().get(m));
							}
							AdpXfJl.notifyDataSetChanged();
						}
					}
					// A page counts as full at 20 rows. Exactly 20 keeps load-more enabled; fewer,
					// such as 7, sets B_Load to end paging. A page that returns no rows leaves
					// Isize at the previous value, so the previous page's count decides. B_Load is
					// the shown tab's, so another tab's page leaves it.
					if (Itab == Isearch) {
						if (Isize == 20) {
							B_Load = false;
						} else {
							B_Load = true;
						}
					}
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 27:// 刷新
				// The refresh goes to the tab that asked for it, not to the tab shown by now.
				if (Itab == 0) {
					// A refresh that returns no rows keeps the rows already shown instead of
					// emptying the list.
					if (D_YgFw.getYgFwInfo().size() > 0) {
						Isize = D_YgFw.getYgFwInfo().size();
						// The tmp list holds the loader's own list. Clearing ItemYgFw before
						// addAll leaves the loader's rows intact, and ItemYgFw stays the object
						// the adapter was built on.
						ItemYgFw_tmp = D_YgFw.getYgFwInfo();
						ItemYgFw.clear();
						ItemYgFw.addAll(ItemYgFw_tmp);
						AdpYgFw.notifyDataSetChanged();
					}
				} else if (Itab == 1) {
					if (D_XfJl.getXfJlInfo().size() > 0) {
						Isize = D_XfJl.getXfJlInfo().size();
						ItemXfJl_tmp = D_XfJl.getXfJlInfo();
						ItemXfJl.clear();
						ItemXfJl.addAll(ItemXfJl_tmp);
						AdpXfJl.notifyDataSetChanged();
					}
				}
				// Same 20-row page rule as load-more. After a refresh that returns fewer than 20
				// rows, paging is closed until the next refresh. Another tab's refresh leaves it.
				if (Itab == Isearch) {
					if (Isize == 20) {
						B_Load = false;
					} else {
						B_Load = true;
					}
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;

			case 99:
				Toast.makeText(My_FwXfLst.this, "数据读取失败!", Toast.LENGTH_LONG)
						.show();
				break;
			case 100:
				Toast.makeText(My_FwXfLst.this, "数据删除失败!", Toast.LENGTH_LONG)
						.show();
				Lst.hideHeaderView();
				I_load = 0;
				break;
			case 102:// 评论
				Toast.makeText(My_FwXfLst.this, "评论数据添加失败,请重新添加!",
						Toast.LENGTH_LONG).show();
				break;
			case 105:// 点赞
				Toast.makeText(My_FwXfLst.this, "点赞处理失败!", Toast.LENGTH_LONG)
						.show();
				break;

			}
			super.handleMessage(msg);
		}
	};

	protected void setStatusBarFullTransparent() {
		// From API 21 the status bar colour is set to transparent and content is laid out beneath
		// the bar. API 19-20 can only use the translucent flag. Older versions keep the default
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 19表示4.4
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
