/*
 * Shows a paged list of location entries for the current user, lets the user search, page,
 * favorite, mark and share them, and returns chosen entries to the calling screen as activity
 * results. F_Ref starts a Data_WzLst loader with the search fields, the page number Ipage, a page
 * size of 5, mHandler and a message code. The handler cases 1 (new search), 25 (pull-down refresh)
 * and 26 (next page) then read the loader's rows. Row actions from the adapter arrive as other
 * mHandler codes that store the row index in Ipos, which the share popup's click handlers read
 * later.
 */
package com.valroro.wzgl;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class Wz_Info_Fx extends Activity {
	
	private Button btnOk;
	private ListView LstMenu;
	private TextView txtTitle;
	private RelativeLayout Lay_Title;
	private RelativeLayout Lay_Search;
	/**
	 * Search criteria sent to Wz_Info_Search and to the loader; onCreate replaces the sort value
	 * with "日期降序" before the first load.
	 */
	private String strSearchNr = "";
	private String strSearchCs = "全部";
	private String strSearchLx = "全部";
	private String strSearchPx = "时间排序";
	/**
	 * One listener is shared by the single-choice dialogs, and its caption decides which field a
	 * choice fills in.
	 */
	private RadioOnClick radioOnClick = new RadioOnClick(0);
	private AlertDialog Ad;
	public MyApplication AppData;
	private ImageView StSfGx;
	private TextView lblLoad;
	private TextView lblSearch;
	private ImageView imgLoad;
	private Wz_Info_Mg_AdpPub_A Adp;
	/**
	 * WzInfo is the list the adapter shows, while WzInfo_tmp keeps the rows loaded so far, so a
	 * new page is appended there and WzInfo is rebuilt from it.
	 */
	private ArrayList<Adp_Wz_Item> WzInfo = new ArrayList<Adp_Wz_Item>();
	private ArrayList<Adp_Wz_Item> WzInfo_tmp = new ArrayList<Adp_Wz_Item>();
	private ImageView btnFh;
	private ImageView btnMore;
	private ImageView lblTypeSel;
	private Data_WzLst D_WzLst;
	private Data_GgDel D_QxSc;
	private Data_WzDel D_Del;
	private RefreshListView Lst;
	/**
	 * Ipage is 1-based: onCreate, searches and pull-down refresh set it to 1, and load-more
	 * increments it.
	 */
	public int Ipage = 0;
	public int Isearch = 1;
	private int Ih = 0;
	/**
	 * The Handler is built on the activity's thread, so loader threads and adapter rows post here
	 * and all list and UI changes run on that thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				// isPos is set only by onCreate, a new search or a pull-down refresh, so a stale
				// code-1 message does not rebuild the list.
				if(isPos) {
					WzInfo.clear();
					Isize = D_WzLst.getWzInfo().size();
					WzInfo_tmp = D_WzLst.getWzInfo();
					WzInfo.addAll(WzInfo_tmp);
					// A new adapter is built for each fresh list and given mHandler, so row
					// buttons post their actions back to this handler.
					Adp = new Wz_Info_Mg_AdpPub_A(Wz_Info_Fx.this, Wz_Info_Fx.this, mHandler, 1, WzInfo, AppData.getP_MyInfo().get(0).getIUserId());
					Adp.notifyDataSetChanged();
					Lst.setAdapter(Adp);
					isPos = false;
					if(WzInfo.size()>0)
					{
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						lblLoad.setVisibility(View.GONE);
					}else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可加载...");
						lblLoad.setVisibility(View.VISIBLE);
					}
					// A full page of 5 rows means more may follow, so B_Load stays false; for
					// example, an Icount of 3 sets B_Load true and the next load-more only shows a
					// toast.
					Isize = D_WzLst.getIcount();
					if(Isize == 5)
					{
						B_Load = false;
					}else
					{
						B_Load = true;
					}
				}
				// Closing both indicators and resetting I_load lets the next refresh or load-more
				// start.
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 6:
				// The caption must be set before the dialog shows, because RadioOnClick.onClick
				// compares it to choose the field it fills.
				radioOnClick.setMenuCaption("位置类型选择");
				Ad = new AlertDialog.Builder(Wz_Info_Fx.this).setTitle("位置类型选择")
						.setSingleChoiceItems(AppData.getStr_AryWz(), radioOnClick.getIndex(), radioOnClick).create();
				Ad.show();
				break;
			case 7:
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent ItPic = new Intent();
				// For example, type "A", name "B", x 1.5 and y 2.0 give "0,A:B,1.5,2.0", which is
				// returned with result code 9.
				String strYz = "0," + WzInfo.get(Ipos).getstrWzLx() + ":" + WzInfo.get(Ipos).getStrMc() + "," + String.valueOf(WzInfo.get(Ipos).getX()) + "," + String.valueOf(WzInfo.get(Ipos).getY());
				ItPic.putExtra("return", strYz);
				Wz_Info_Fx.this.setResult(9, ItPic);
				Wz_Info_Fx.this.finish();
				break;
			case 8:
				//地图定位
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent Ita = new Intent();
				// The map screen gets the coordinates, a "type:name" label and Itype 1, and is
				// started with request code 2.
				Ita.putExtra("X", WzInfo.get(Ipos).getX());
				Ita.putExtra("Y", WzInfo.get(Ipos).getY());
				Ita.putExtra("Name", WzInfo.get(Ipos).getstrWzLx() + ":" + WzInfo.get(Ipos).getStrMc());
				Ita.putExtra("Itype", 1);
				Ita.setClass(Wz_Info_Fx.this, Map_View.class);
				Wz_Info_Fx.this.startActivityForResult(Ita, 2);
				break;
			case 9:
				//我的收藏取消
				Ipos = msg.arg1;
				// The delete condition matches this user and this location in User_LxGl_UserFx;
				// the row's favorite flag is cleared at once without waiting for the delete to
				// finish.
				String StrTj = "yhid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()) + " and tjid=" + String.valueOf(WzInfo.get(Ipos).getIwzid());
				D_QxSc = new Data_GgDel(StrTj, "User_LxGl_UserFx", mHandler,
						0, 0);
				D_QxSc.start();
				WzInfo.get(Ipos).setIsfsc(0);
				Adp.notifyDataSetChanged();
				break;
			case 10:
				//位置添加收藏
				Ipos = msg.arg1;
				// The row is marked as a favorite right after the add thread starts, so the list
				// does not wait for the server.
				Data_Wz_Sc_Add D_Sc = new Data_Wz_Sc_Add(AppData.getP_MyInfo().get(0).getIUserId(),
						0, WzInfo.get(Ipos).getIwzid(),
						Wz_Info_Fx.this, mHandler, 0);
				D_Sc.start();
				WzInfo.get(Ipos).setIsfsc(1);
				Adp.notifyDataSetChanged();
				break;
			case 15:
				Ipos = msg.arg1;
				// Idzsl toggles between 0 and 1 and serves as the selection mark that btnOk
				// collects.
				if(WzInfo.get(Ipos).getIdzsl() == 0)
				{
					WzInfo.get(Ipos).setIdzsl(1);
				}else
				{
					WzInfo.get(Ipos).setIdzsl(0);
				}
				Adp.notifyDataSetChanged();
				break;
			case 16:
				//位置详细说明
				Ipos = msg.arg1;
				Intent Itc = new Intent();
				// arg2 picks the text for the detail view: 1 uses the row's description, 2 uses
				// the text sent in msg.obj.
				switch (msg.arg2)
				{
					case 1:
						Itc.putExtra("nr", WzInfo.get(Ipos).getStrMs());
						break;
					case 2:
						Itc.putExtra("nr", msg.obj.toString());
						break;
				}
				Itc.setClass(Wz_Info_Fx.this, Gg_NrView.class);
				Wz_Info_Fx.this.startActivityForResult(Itc, 0);
				break;
			case 19:
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent It = new Intent();
				// Coordinates, type and name of the tapped row go back to the caller with result
				// code 17, and the screen closes.
				It.putExtra("Xm", WzInfo.get(Ipos).getX());
				It.putExtra("Ym", WzInfo.get(Ipos).getY());
				It.putExtra("itype", WzInfo.get(Ipos).getstrWzLx());
				It.putExtra("name", WzInfo.get(Ipos).getStrMc());
				Wz_Info_Fx.this.setResult(17, It);
				Wz_Info_Fx.this.finish();
				break;
			case 20:
				//数据加载
				if(I_load == 0) {
					if (!B_Load) {
						I_Ms = 1;
						// The page number is advanced before the load, and code 26 makes the
						// result append to the list instead of replacing it.
						Ipage = Ipage + 1;
						F_Ref(Isearch, 26);
					} else {
						Toast.makeText(Wz_Info_Fx.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
						I_load = 0;
					}
				}else
				{
					Toast.makeText(Wz_Info_Fx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}
				break;
			case 25:
				//刷新数据
				if(D_WzLst.getWzInfo().size()>0) {
					Isize = D_WzLst.getWzInfo().size();
					imgLoad.setVisibility(View.GONE);
					lblLoad.setText("数据正在努力加载中...");
					lblLoad.setVisibility(View.GONE);
					WzInfo_tmp = D_WzLst.getWzInfo();
					WzInfo.clear();
					WzInfo.addAll(WzInfo_tmp);
					Adp.notifyDataSetChanged();
				}else
				{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可查阅...");
					lblLoad.setVisibility(View.VISIBLE);
				}
				if(Isize == 5)
				{
					B_Load = false;
				}else
				{
					B_Load = true;
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 26:
				//数据加载
				if(B_Load)
				{Toast.makeText(Wz_Info_Fx.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();}else
				{
					if(D_WzLst.getWzInfo().size()>0) {
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.GONE);
						Isize = D_WzLst.getWzInfo().size();
						// New rows are added after those already in WzInfo_tmp; for example, 5
						// shown rows plus a page of 3 give 8 in WzInfo.
						for(int I_tmp = 0;I_tmp<Isize;I_tmp++)
						{
							WzInfo_tmp.add(D_WzLst.getWzInfo().get(I_tmp));
						}
						WzInfo.clear();
						WzInfo.addAll(WzInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					if(Isize == 5)
					{
						B_Load = false;
					}else
					{
						B_Load = true;
					}
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 30:
				//向下滑动刷新
				if(I_load == 0) {
					// A pull-down refresh restarts at page 1 and sets I_load, so load-more and
					// other refreshes are refused until code 25 arrives.
					Ipage = 1;
					I_load = 1;
					isPos = true;
					F_Ref(Isearch, 25);
					I_Ms = 0;
				}else
				{
					Toast.makeText(Wz_Info_Fx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				}
				break;
			case 33:
				//分享
				Ipos = msg.arg1;
				popuwindow_right_view.showAtLocation(view_pop_r_fxview, Gravity.BOTTOM, 0, 0);
				break;
			case 99:
				Toast.makeText(Wz_Info_Fx.this, "数据修改失败!", Toast.LENGTH_SHORT).show();
				Lst.hideHeaderView();
				I_load=0;
				break;
			case 100:
				Toast.makeText(Wz_Info_Fx.this, "数据删除失败!", Toast.LENGTH_SHORT).show();
				break;
			}
			// Every case breaks out of the switch, so the base handler runs after each message.
			super.handleMessage(msg);
		}
	};
	private View Veiw_WzInfo;
	private int I_yjid;
	/**
	 * True once a page came back with fewer than 5 rows, meaning no further page will be
	 * requested.
	 */
	private boolean B_Load;
	private Data_WzDel_Photo D_DelPhoto;
	private ArrayAdapter ArrAdp;
	private String StrLx;
	/**
	 * True while the next code-1 message may rebuild the list with a new adapter; case 1 clears
	 * it.
	 */
	public boolean isPos;
	private View View_Wz_Add;
	private PopupWindow popupwindow;
	private EditText txtWzMc;
	private EditText txtWzLx;
	private EditText txtWzType;
	private EditText txtWzBz;
	private EditText txtYjName;
	private EditText txtYjBz;
	private Data_GgEdit D_edit;
	private EditText txtXlSel;
	private LinearLayout btnLay;
	private String[] StrLjNr;
	private String[] strWzInfo;
	private String[] strWzType;
	private String str_Up;
	private ArrayAdapter ConAdp;
	private Data_GetXlName Data_GetXlName;
	private ImageView btn_Wz_Sel;
	private ImageView btn_Wz_SelType;
	private int Ipos;
	private ImageView imgIco;
	private EditText txtJd;
	private EditText txtWd;
	private ImageView btnSel;
	private Data_GetWzPic D_Pic;
	private int I_Ms;
	///朋友圈分享
	private IWXAPI api;
	private View view_pop_r_fxview;
	private ImageView Img_Pop_R_FxView_WxPy;
	private ImageView Img_Pop_R_FxView_WxPyQ;
	private PopupWindow popuwindow_right_view;
	private int Icount;
	private int Isize;
	/**
	 * 1 while a pull-down refresh is running, 0 otherwise; the handler's result cases reset it.
	 */
	private int I_load;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wz_info_mg);
		AppData = (MyApplication) getApplication();

		setStatusBarFullTransparent();
		
		Ipage = 1;
		isPos = true;
		// The type array is cloned so the changed last entry stays in this screen and does not
		// alter the array held by MyApplication.
		strWzType =AppData.getStr_AryWz().clone();
		// The last entry of the type array is shown as "全部" (in this screen's own copy).
		strWzType[strWzType.length - 1] = "全部";
		btnFh = (ImageView)findViewById(R.id.Wz_Info_Mg_ImgFh);
		btnOk = (Button)findViewById(R.id.Wz_Info_Lst_btnOk);
		imgLoad = (ImageView) findViewById(R.id.Wz_Info_Mg_imgLoad);
		lblLoad = (TextView) findViewById(R.id.Wz_Info_Mg_lblLoad);
		txtTitle = (TextView)findViewById(R.id.Wz_Info_Mg_lblTitle);
		lblTypeSel =(ImageView)findViewById(R.id.Wz_Info_Mg_lblType);
		Lst = (RefreshListView)findViewById(R.id.Wz_Info_Lst_Lv);
		Lay_Title =(RelativeLayout)findViewById(R.id.Wz_Info_Mg_LayTitle);

		// The share popup is built once and reused for every row; its two buttons differ only in
		// the share target.
		view_pop_r_fxview = LayoutInflater.from(Wz_Info_Fx.this).inflate(R.layout.gg_zf, null);
		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy);
		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ);

		// 创建PopupWindow对象，指定宽度和高度
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popuwindow_right_view.setFocusable(true);
		Img_Pop_R_FxView_WxPy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				// Target 0 sends the link to a chat session.
				WXShareUrl("http://share.example/share/xccy.aspx?id=" + String.valueOf(WzInfo.get(Ipos).getIwzid()) + "&opt=wz", WzInfo.get(Ipos).getStrMc(), "行安科技为您的出行安全而生", 0);
			}
		});
		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				// Target 1 posts the link to the timeline.
				WXShareUrl("http://share.example/share/xccy.aspx?id=" + String.valueOf(WzInfo.get(Ipos).getIwzid()) + "&opt=wz", WzInfo.get(Ipos).getStrMc(), "行安科技为您的出行安全而生", 1);
			}
		});

		strSearchCs = "全部";
		strSearchLx = "全部";
		// F_Ref treats an empty sort value or this one as "true", and any other value as "false".
		strSearchPx = "日期降序";

		btnFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
			   	setResult(0);
				Wz_Info_Fx.this.finish();
			}

		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Only rows marked with Idzsl 1 are returned, each as "name,type,x,y,id", with
				// result code 91 and itype 0.
				java.util.ArrayList<String> Str = new java.util.ArrayList<String>();
				for(int i = 0;i<WzInfo.size();i++)
				{
					if(WzInfo.get(i).getIdzsl() == 1)
					{
						String strA = WzInfo.get(i).getStrMc()+","+WzInfo.get(i).getstrWzLx()+"," + String.valueOf(WzInfo.get(i).getX())+","+String.valueOf(WzInfo.get(i).getY())+","+String.valueOf(WzInfo.get(i).getIwzid());
						Str.add(strA);
					}
				}
				Intent It = new Intent();
				It.putExtra("itype",0);
				It.putStringArrayListExtra("wzinfo",Str);
				setResult(91,It);
				Wz_Info_Fx.this.finish();
			}

		});

		// The title and the type icon both open the search screen with the current criteria; its
		// result comes back in onActivityResult.
		txtTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("nr", strSearchNr);
				It.putExtra("lx", strSearchLx);
				It.putExtra("cs", strSearchCs);
				It.putExtra("px", strSearchPx);
				It.setClass(Wz_Info_Fx.this, Wz_Info_Search.class);
				Wz_Info_Fx.this.startActivityForResult(It, 0);
			}
		});
		lblTypeSel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("nr", strSearchNr);
				It.putExtra("lx", strSearchLx);
				It.putExtra("cs", strSearchCs);
				It.putExtra("px", strSearchPx);
				It.setClass(Wz_Info_Fx.this, Wz_Info_Search.class);
				Wz_Info_Fx.this.startActivityForResult(It, 0);
			}
		});
		// Load-more and pull-down gestures are not handled here but sent to the handler as codes
		// 20 and 30, so all list state changes on one thread.
		Lst.setOnRefreshListener(new OnRefreshListener() {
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
		Isearch = 1;
		Ipage = 1;
		// The first load uses code 1 with isPos already true, so case 1 builds the adapter.
		F_Ref(Isearch,1);//执行线程
	}

	protected  void  onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 11 carries new criteria from the search screen; the page and isPos are reset
		// so case 1 shows a fresh first page.
		if (resultCode == 11) {
			strSearchNr = data.getStringExtra("nr");
			strSearchLx = data.getStringExtra("lx");
			strSearchCs = data.getStringExtra("cs");
			strSearchPx = data.getStringExtra("px");
			Ipage = 1;
			isPos = true;
			F_Ref(Isearch,1);
			}
	}
	private void F_Ref(int i,int xindex)
	{
		// The loading hint shows until the matching handler case hides it or swaps in the
		// empty-list text.
		imgLoad.setVisibility(View.VISIBLE);
		lblLoad.setText("数据正在努力加载中...");
		lblLoad.setVisibility(View.VISIBLE);
		String strPx="";
		// The sort value goes to the loader as a string flag.
		if(strSearchPx.equals("")||strSearchPx.equals("日期降序"))
		{strPx= "true";}else
		{strPx= "false";}
		// Every load asks for page Ipage with 5 rows, which is why the handler compares row counts
		// with 5.
		D_WzLst = new Data_WzLst(this,AppData.getP_MyInfo().get(0).getIUserId(), mHandler,xindex,Isearch,strSearchNr,
				Ipage,5,strSearchLx,1,strPx,strSearchCs,0);
		D_WzLst.start();
	}
	/**
	 * Builds a WeChat web-page message with the app logo as thumbnail and sends it to the timeline
	 * when IsendLx is 1, otherwise to a chat.
	 */
	public  void WXShareUrl(String url,String title,String descroption,int IsendLx)
	{
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		boolean isInstalled = api.isWXAppInstalled();
		// Without the WeChat app only a toast is shown and nothing is sent.
		if(!isInstalled)
		{
			Toast.makeText(this,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
		}else
		{
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = descroption;
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.t_wdhl_logo_128);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction string is the current time in milliseconds, so each request gets its
			// own tag.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			if(IsendLx==1) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}else
			{req.scene = SendMessageToWX.Req.WXSceneSession;}
			api.sendReq(req);
		}
	}
	/**
	 * Stores the chosen index and writes the matching entry into a text field, choosing the field
	 * by the caption set before the dialog opened.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener
	{
		private int index;
		private String strCaption;
		public RadioOnClick(int index)
		{
			this.index = index;//设置默认选中的选项
		}
		public void setIndex(int index)
		{
			this.index = index;
		}
		public int getIndex()
		{
			return index;
		}
		public void setMenuCaption( String MenuCaption)
		{this.strCaption= MenuCaption;}
		public String getMenuCaption()
		{return this.strCaption;}
		public void onClick(DialogInterface dialog,int whichButton)
		{
			setIndex(whichButton);
			// Route choices fill txtWzLx with a title and its id as tag; location type choices
			// fill txtWzType with the type name and its integer code.
			if(strCaption.equals("路线选择")){
				txtWzLx.setText(Data_GetXlName.getStrTitle()[index]);
				txtWzLx.setTag(Data_GetXlName.getIid()[index]);
			}
			if(strCaption.equals("位置类型选择")){
				txtWzType.setText(AppData.getStr_AryWz()[index]);
				txtWzType.setTag(Integer.valueOf(AppData.getI_AryWz()[index]));
			}
			dialog.dismiss();//关闭ListDialog
		}
	}

	/**
	 * From API 21 the layout extends under a fully transparent status bar; on API 19 and 20 the
	 * bar is only translucent, and older versions keep the default.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

}
