/*
 * Shows the locations attached to one route (id from the "Ifxid" extra) in a pull-to-refresh list
 * loaded five items per page. Each load is done by a new Data_WzLst started from F_Ref, which
 * reports back through mHandler; the handler cases 1, 25 and 26 replace or append the rows, and
 * the flags I_load and B_Load keep pull gestures from overlapping or running past the last page.
 * When the "ind" extra is 1, tapping the title lets the user pick more locations to attach. Row
 * actions from the adapter come back as handler messages: delete, favourite, unfavourite, WeChat
 * share, map view and returning a point to the caller.
 */
package com.valroro.xlgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetWzPic;
import com.valroro.getdata.Data_GetXlName;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.Sel_Wz;
import com.valroro.wzgl.Adp_Wz_Item;
import com.valroro.wzgl.Data_WzDel;
import com.valroro.wzgl.Data_WzDel_Photo;
import com.valroro.wzgl.Data_WzLst;
import com.valroro.wzgl.Data_Wz_Sc_Add;
import com.valroro.wzgl.Wz_Info_Mg_AdpPub_Tj;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

//加载list数据
public class Xl_Tj_Lst extends Activity {
	public MyApplication AppData;
	private String[] StrLjNr;
	private int Icount = 0;
	/**
	 * True once a page comes back with fewer than five items, so the next pull-up only shows a "no
	 * more data" toast instead of asking for another page.
	 */
	private boolean B_Load = false;
	private PopupWindow popupwindow;
	private Wz_Info_Mg_AdpPub_Tj Adp;
	/**
	 * When true, the next case 1 message clears the list and builds a new adapter; case 1 sets it
	 * back to false afterwards.
	 */
	public boolean isPos = false;
	private String[] strWzType, strWzInfo;
	private String StrLx;
	private ArrayAdapter ArrAdp, ConAdp;
	private Data_WzLst D_WzLst;
	private Data_Xl_TjAdd D_TjAdd;
	private ImageView btnFh, btnSel, btnMore, imgIco, imgLoad;
	private RelativeLayout Lay_Title, Lay_Search;
	private ImageView btn_Wz_Sel, StSfGx, btn_Wz_SelType, lblTypeSel;
	private RefreshListView Lst;
	private TextView txtTitle, lblLoad;
	private EditText txtWzMc, txtYjBz, txtWzType, txtXlSel, txtYjName, txtWzBz,
			txtWzLx, txtJd, txtWd;
	private ListView LstMenu;
	/**
	 * Backs the adapter, so every change to it is followed by notifyDataSetChanged; row positions
	 * sent by the adapter are indexes into this list.
	 */
	private ArrayList<Adp_Wz_Item> WzInfo = new ArrayList<Adp_Wz_Item>();
	/**
	 * Collects the rows of all pages loaded so far; case 26 appends each new page here and then
	 * copies the whole of it into WzInfo.
	 */
	private ArrayList<Adp_Wz_Item> WzInfo_tmp = new ArrayList<Adp_Wz_Item>();
	/**
	 * Page number sent to the loader; pull-down and reloads reset it to 1, and pull-up increments
	 * it.
	 */
	public int Ipage = 0;
	/**
	 * I_load is 1 while a pull-down reload is running and 0 otherwise; Ipos holds the list index
	 * of the row the latest action targets, and the share popup reads it later.
	 */
	private int I_load, Ipos, I_Ms, Isize = 0, I_yjid = 0;
	public int Isearch = 3;
	/**
	 * Ixlid is the route id used in every load, add and delete; Ixindex is the view mode, where 1
	 * allows adding locations and 0 is read-only.
	 */
	private int Ih = 0, Ixlid, Ixindex = 0;
	private View View_Wz_Add, Veiw_WzInfo;
	private String strSearchNr = "", str_Up;
	private Data_GetXlName Data_GetXlName;
	private Data_WzDel D_Del;
	private Data_GgDel D_QxSc;
	private Data_WzDel_Photo D_DelPhoto;
	private Data_GetWzPic D_Pic;
	private Data_GgEdit D_edit;
	private Data_GgDel D_del;
	private AlertDialog Ad;
	private View view_pop_r_fxview;
	private PopupWindow popuwindow_right_view;// 右边的popuwindow
	private IWXAPI api; // 微信分享
	private ImageView Img_Pop_R_FxView_WxPy; // 微信朋友
	private ImageView Img_Pop_R_FxView_WxPyQ; // 微信朋友圈

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wz_info_mg); // 以上为固定写法
		AppData = (MyApplication) getApplication();// 在程序中传递参数
		setStatusBarFullTransparent();
		Intent It = getIntent();
		Ixlid = It.getIntExtra("Ifxid", 0);
		Ixindex = It.getIntExtra("ind", 0);
		Ipage = 1;
		isPos = true;
		// The array is cloned so that writing "全部" into the last slot changes only this copy, not
		// the array held by the application object.
		strWzType = AppData.getStr_AryWz().clone();
		strWzType[strWzType.length - 1] = "全部";
		btnFh = (ImageView) findViewById(R.id.Wz_Info_Mg_ImgFh);
		imgLoad = (ImageView) findViewById(R.id.Wz_Info_Mg_imgLoad);
		lblLoad = (TextView) findViewById(R.id.Wz_Info_Mg_lblLoad);
		txtTitle = (TextView) findViewById(R.id.Wz_Info_Mg_lblTitle);
		lblTypeSel = (ImageView) findViewById(R.id.Wz_Info_Mg_lblType);
		Lst = (RefreshListView) findViewById(R.id.Wz_Info_Lst_Lv); // 实例化后台数据列表对象
		lblTypeSel.setVisibility(View.GONE);
		lblTypeSel.setImageResource(R.drawable.t_gg_tj8);
		Lay_Title = (RelativeLayout) findViewById(R.id.Wz_Info_Mg_LayTitle);
		if (Ixindex == 0) {
			txtTitle.setText("路线途经信息查阅");
		} else {
			txtTitle.setText("点击添加途经信息");
		}
		// ---------------------------------------右边分享的PopupWindow
		// 分享内容-------------------------------------------------------------
		view_pop_r_fxview = LayoutInflater.from(Xl_Tj_Lst.this).inflate(
				R.layout.gg_zf, null);

		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview
				.findViewById(R.id.Gg_Zf_ImgPy);
		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview
				.findViewById(R.id.Gg_Zf_ImgPyQ);
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
		popuwindow_right_view.setFocusable(true);

		// Both share buttons use Ipos, which case 33 sets before it opens this popup; the last
		// argument picks chat (0) or moments (1).
		Img_Pop_R_FxView_WxPy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				// share to WX
				WXShareUrl("http://share.example/share/xccy.aspx?id="
						+ String.valueOf(WzInfo.get(Ipos).getIwzid()) + "&opt=wz",
						WzInfo.get(Ipos).getStrMc(), "畅行助手为您的出行安全而生", 0);
			}
		});

		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				// share to WX
				WXShareUrl("http://share.example/share/xccy.aspx?id="
						+ String.valueOf(WzInfo.get(Ipos).getIwzid()) + "&opt=wz",
						WzInfo.get(Ipos).getStrMc(), "畅行助手为您的出行安全而生", 1);
			}
		});
		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txtTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only in add mode (ind = 1) does the title open the multi-select picker; its
				// reply arrives in onActivityResult with result code 12.
				if (Ixindex == 1) {
					Intent It = new Intent();
					It.setClass(Xl_Tj_Lst.this, Sel_Wz.class);
					It.putExtra("ifh", 12); // 12是多选
					startActivityForResult(It, 0);
				}
			}
		});
		// 下拉刷新上满：
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				Message msg = new Message();
				msg.what = 20;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
		});
		// The first load uses handler code 1, which builds the adapter because isPos was set to
		// true above.
		Isearch = 3;
		Ipage = 1;
		F_Ref(0, 1);
	}

	// 刷新数据
	private void F_Ref(int search, int xindex) {
		// Shows the loading hint, then starts a new loader for page Ipage with page size 5; xindex
		// is the handler code that consumes the result (1 rebuilds, 25 replaces, 26 appends).
		imgLoad.setVisibility(View.VISIBLE);
		lblLoad.setText("数据正在努力加载中...");
		lblLoad.setVisibility(View.VISIBLE);
		// 走取物资信息函数：
		D_WzLst = new Data_WzLst(Xl_Tj_Lst.this, AppData.getP_MyInfo().get(0)
				.getIUserId(), mHandler, xindex, Isearch, strSearchNr, // 传送参数
				Ipage, 5, "", Ixlid, "true", "", Ixindex); // 参数：是否只查询自己：即加true
		D_WzLst.start();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)// 获取返回数据
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Each selected entry has the form "id__…", and only the part before the first "__" is
		// parsed as the location id; one Data_Xl_TjAdd is started per entry.
		if (resultCode == 12) {
			for (int i = 0; i < data.getStringArrayListExtra("wzsel").size(); i++) {
				String[] strA = data.getStringArrayListExtra("wzsel").get(i)
						.split("__");
				// Only the last add carries code 36, so the list reloads once rather than once per
				// entry; for three selections the codes are 0, 0, 36.
				if (i == data.getStringArrayListExtra("wzsel").size() - 1) {
					D_TjAdd = new Data_Xl_TjAdd(Ixlid, Integer.valueOf(strA[0]),
							mHandler, 36);
					D_TjAdd.start();
				} else {
					D_TjAdd = new Data_Xl_TjAdd(Ixlid, Integer.valueOf(strA[0]),
							mHandler, 0);
					D_TjAdd.start();
				}
			}
		}
	}

	private void F_WzCount() {
	}

	public void WXShareUrl(String url, String title, String descroption,
			int IsendLx) {
		// A new API object is created and registered on every share; when WeChat is not installed,
		// the user gets a toast and nothing is sent.
		api = WXAPIFactory.createWXAPI(Xl_Tj_Lst.this, "WX_APP_ID_PLACEHOLDER");
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		if (!api.isWXAppInstalled()) {
			Toast.makeText(Xl_Tj_Lst.this, "您还未安装微信客户端", Toast.LENGTH_SHORT)
					.show();
		} else {
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = descroption;
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.t_logo);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id that identifies this
			// request.
			req.transaction = String.valueOf((System.currentTimeMillis()));
			req.message = msg;
			// IsendLx 1 posts to moments (timeline); any other value sends to a chat session.
			if (IsendLx == 1)
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			else
				req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}
	}

	// 设置状态栏透明
	protected void setStatusBarFullTransparent() {
		// On 5.0 and later the content is laid out behind a status bar drawn transparent; on 4.4
		// the translucent-status flag is the closest available option; older versions are left
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	// ---------------------------------------公共消息
	// 处理------------------------------------
	public Handler mHandler = new Handler() {
		// Receives loader results, pull gestures and row actions posted by the adapter; msg.what
		// selects the action, and rows are identified by msg.arg1 or, for codes 7, 8 and 19, by
		// msg.obj as a string.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 首次加载数据并绑定列表
				// When isPos is false, a code 1 result leaves the rows untouched and only closes
				// the header and footer and clears the busy flag.
				if (isPos) {
					WzInfo.clear();
					Isize = D_WzLst.getWzInfo().size();
					WzInfo_tmp = D_WzLst.getWzInfo();
					WzInfo.addAll(WzInfo_tmp);
					Adp = new Wz_Info_Mg_AdpPub_Tj(Xl_Tj_Lst.this,
							Xl_Tj_Lst.this, mHandler, 1, WzInfo, AppData
									.getP_MyInfo().get(0).getIUserId(),
							Ixindex);
					Adp.notifyDataSetChanged();
					Lst.setAdapter(Adp);
					isPos = false;
					if (WzInfo.size() > 0) {
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						lblLoad.setVisibility(View.GONE);
					} else {
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可加载...");
						lblLoad.setVisibility(View.VISIBLE);
					}
					// Here the more-pages check uses the loader's count, whereas cases 25 and 26
					// use the returned list size; exactly five means another page may exist.
					Isize = D_WzLst.getIcount();
					if (Isize == 5) {
						B_Load = false;
					} else {
						B_Load = true;
					}
				}
				Lst.hideHeaderView(); // 只会隐藏刷新的头布局
				Lst.hideFooterView(); // 隐藏底部加载的布局
				I_load = 0;
				break;
			case 19:// 切换到地图选择坐标页面
				// Opens the map with the user's own position as X/Y and the row's position as
				// Xm/Ym in mode 2.
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent itb = new Intent();
				itb.putExtra("X", AppData.getP_MyInfo().get(0).getUserDx());
				itb.putExtra("Y", AppData.getP_MyInfo().get(0).getUserDy());
				itb.putExtra("Xm", WzInfo.get(Ipos).getX());
				itb.putExtra("Ym", WzInfo.get(Ipos).getY());
				itb.putExtra("Itype", 2);
				itb.setClass(Xl_Tj_Lst.this, Map_View.class);
				startActivityForResult(itb, 2);
				break;
			case 30:// 下拉刷新,先清空内容：
				// A pull-down restarts at page 1 and marks loading as busy; the result comes back
				// as code 25, which replaces the rows; a second pull while busy only shows a
				// toast.
				if (I_load == 0) {
					Ipage = 1;
					I_load = 1;
					isPos = true;
					F_Ref(Isearch, 25);
					I_Ms = 0;
				} else {
					Toast.makeText(Xl_Tj_Lst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 25:// 刷新数据
				// An empty result keeps the current rows and the previous Isize, so only a
				// non-empty reply replaces the list.
				if (D_WzLst.getWzInfo().size() > 0) {
					Isize = D_WzLst.getWzInfo().size();
					WzInfo_tmp = D_WzLst.getWzInfo();
					WzInfo.clear();
					WzInfo.addAll(WzInfo_tmp);
					Adp.notifyDataSetChanged();
				}
				if (WzInfo.size() > 0) {
					imgLoad.setVisibility(View.GONE);
					lblLoad.setText("数据正在努力加载中...");
					lblLoad.setVisibility(View.GONE);
				} else {
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可加载...");
					lblLoad.setVisibility(View.VISIBLE);
				}
				if (Isize == 5) {
					B_Load = false;
				} else {
					B_Load = true;
				}
				Lst.hideHeaderView(); // 只会隐藏刷新的头布局
				Lst.hideFooterView(); // 隐藏底部加载的布局
				I_load = 0;
				break;
			case 20:// 上拉刷新
				if (I_load == 0) {
					// Pull-up asks for the next page with code 26 only when no reload is running
					// and the last page was full.
					if (!B_Load) {
						I_Ms = 1;
						Ipage++;
						F_Ref(Isearch, 26); // 刷新数据
					} else {
						Toast.makeText(Xl_Tj_Lst.this, "没有数据可以加载!",
								Toast.LENGTH_LONG).show();
						Lst.hideHeaderView(); // 只会隐藏刷新的头布局
						Lst.hideFooterView(); // 隐藏底部加载的布局
						I_load = 0;
					}
				} else {
					Toast.makeText(Xl_Tj_Lst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
					Lst.hideHeaderView(); // 只会隐藏刷新的头布局
					Lst.hideFooterView(); // 隐藏底部加载的布局
				}
				break;
			case 26:// 刷新数据
				// New rows are appended through WzInfo_tmp, so after pages of 5 and 3 the list
				// holds 8 rows and B_Load becomes true.
				if (B_Load) {
					Toast.makeText(Xl_Tj_Lst.this, "已经没有数据可以加载!",
							Toast.LENGTH_LONG).show();
				} else {
					if (D_WzLst.getWzInfo().size() > 0) {
						Isize = D_WzLst.getWzInfo().size();
						for (int m = 0; m < Isize; m++) {
							WzInfo_tmp.add(D_WzLst.getWzInfo().get(m)); // 获取新的数据
						}
						WzInfo.clear();
						WzInfo.addAll(WzInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					if (Isize == 5) {
						B_Load = false;
					} else {
						B_Load = true;
					}
				}
				Lst.hideHeaderView(); // 只会隐藏刷新的头布局
				Lst.hideFooterView(); // 隐藏底部加载的布局
				I_load = 0;
				break;
			case 36:// 修改删除地址：
				// Reloads from page 1 with code 1 so the adapter is rebuilt; adds and deletes send
				// this code when they finish.
				Ipage = 1;
				isPos = true;
				F_Ref(0, 1);
				break;
			case 35:// 删除数据：
				Ipos = msg.arg1;
				// The positive button is labelled cancel and has no listener; the negative button
				// labelled confirm performs the delete.
				Ad = new AlertDialog.Builder(Xl_Tj_Lst.this)
						.setTitle("询问")
						.setMessage("是否确定删除此路线所选的途经位置信息?")
						.setPositiveButton("取消", null)
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// The delete condition is built from the row before it is
										// removed below; removing first would shift the indexes
										// and read the wrong row.
										D_del = new Data_GgDel("lxid="
												+ String.valueOf(Ixlid)
												+ " and wzid="
												+ String.valueOf(WzInfo
														.get(Ipos).getIwzid()),
												"User_LxGl_TjWz", mHandler, 36,
												Ipos);
										D_del.start();
										// The row leaves the screen at once; the reload from code
										// 36 then brings the list back in line with the server.
										WzInfo.remove(Ipos);
										Adp.notifyDataSetChanged();
									}
								}).create();
				Ad.show();
				break;
			case 33:// 分享所选的物资内容
				Ipos = msg.arg1;
				popuwindow_right_view.showAtLocation(view_pop_r_fxview,
						Gravity.BOTTOM, 0, 0);// 分享物资
				break;
			case 10:// 收藏所选的物资内容
				Ipos = msg.arg1;
				// The favourite flag is set on the row right away, without waiting for the add to
				// finish.
				Data_Wz_Sc_Add D_Sc = new Data_Wz_Sc_Add(AppData.getP_MyInfo()
						.get(0).getIUserId(), 0, WzInfo.get(Ipos).getIwzid(),
						Xl_Tj_Lst.this, mHandler, 0);
				D_Sc.start();
				WzInfo.get(Ipos).setIsfsc(1);
				Adp.notifyDataSetChanged();

				break;
			case 9:// 取消收藏
				Ipos = msg.arg1;
				// Removes the favourite by user id and location id and clears the flag on the row
				// at once.
				String StrTj = "yhid="
						+ String.valueOf(AppData.getP_MyInfo().get(0)
								.getIUserId())
						+ " and tjid="
						+ String.valueOf(WzInfo.get(Ipos).getIwzid());
				D_QxSc = new Data_GgDel(StrTj, "User_LxGl_UserFx", mHandler, 0,
						0); // 以路线类别来做收藏
				D_QxSc.start();
				WzInfo.get(Ipos).setIsfsc(0);
				Adp.notifyDataSetChanged();
				break;
			case 99: // 保存修改不成功
				Toast.makeText(Xl_Tj_Lst.this, "数据修改失败!", Toast.LENGTH_SHORT)
						.show();
				Lst.hideHeaderView();
				I_load=0;
				break;
			case 100: // 删除失败
				Toast.makeText(Xl_Tj_Lst.this, "数据删除失败!", Toast.LENGTH_SHORT)
						.show();
				break;
			case 7:// 切换到地图选择坐标页面
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent intent = new Intent();
				// Returns the row to the caller as "0,type:name,x,y", for example "0,A:B,1.5,2.5",
				// with result code 9, then closes this screen.
				String strM = "0," + // 0代表加点，1代表图上选点
						WzInfo.get(Ipos).getstrWzLx() + ":"
						+ WzInfo.get(Ipos).getStrMc() + ","
						+ String.valueOf(WzInfo.get(Ipos).getX()) + ","
						+ String.valueOf(WzInfo.get(Ipos).getY());
				intent.putExtra("return", strM);
				setResult(9, intent);
				finish();
				break;
			case 8:
				// Opens the map in mode 1 centred on the row's position, labelled "type:name".
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent ita = new Intent();
				ita.putExtra("X", WzInfo.get(Ipos).getX());
				ita.putExtra("Y", WzInfo.get(Ipos).getY());
				ita.putExtra("Name", WzInfo.get(Ipos).getstrWzLx() + ":"
						+ WzInfo.get(Ipos).getStrMc());
				ita.putExtra("Itype", 1);
				ita.setClass(Xl_Tj_Lst.this, Map_View.class);
				startActivityForResult(ita, 2);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
