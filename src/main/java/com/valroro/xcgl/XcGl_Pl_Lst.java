/*
 * Shows the comments for one record, picked by the xcid, jhid and zpid intent extras, in a
 * pull-to-refresh list paged 20 at a time, and lets the user post a new comment. Page loads and
 * posts are run by Data_XcGl_Pl_Lst and Data_XcGl_Pl_Add objects started with start(), which
 * report back through the handler hd by message code; the list listeners and the post dialog also
 * send codes to hd instead of acting directly. I_load keeps two loads from overlapping, B_Load
 * records that the last page was reached, and I_Ms says whether the header or the footer indicator
 * has to be hidden.
 */
package com.valroro.xcgl;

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
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.fxgl.Data_Fx_Pl_Add;
import com.valroro.fxgl.Fx_PlItemData;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class XcGl_Pl_Lst extends Activity {

	private ImageView imgFh;
	private TextView imgAddPl;
	private RefreshListView listview;
	public Data_Fx_Pl_Add D_FxPl;
	public MyApplication AppData;

	/**
	 * These three ids come from the intent extras, default 0, and form the filter clause of every
	 * page request.
	 */
	private int Ixcid;
	private int Ijhid;
	private int Izpid;
	/**
	 * Number of the last requested page: starts at 1, rises on load-more, and falls again when a
	 * further page fails.
	 */
	public int Ipage;
	/**
	 * Set from arg2 of a first-page result; on later pages it is only raised, and only while
	 * refreshing.
	 */
	public int IzxId;

	/**
	 * 0 while the header (refresh) is showing, 1 while the footer (load-more) is showing.
	 */
	public int I_Ms;
	/**
	 * Set once a result carries arg1 10; further load-more is then refused until a refresh clears
	 * it.
	 */
	public boolean B_Load;
	/**
	 * 1 while a list request is outstanding; codes 1, 2 and 99 set it back to 0.
	 */
	public int I_load;

	private XcGl_Pl_Lst_Adp Adp;

	/**
	 * The rows shown; replaced on a first page, appended to on further pages, and prepended to
	 * when a comment is posted.
	 */
	private ArrayList<Fx_PlItemData> ItemData = new ArrayList<Fx_PlItemData>();

	private Data_XcGl_Pl_Lst D_XlLst;
	private Data_XcGl_Pl_Add D_PlAdd;

	private int Ifxid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xc_pl_lst);

		Intent It = getIntent();
		Ipage = 1;

		// The application object supplies the signed-in user's data for posting and for the
		// locally added comment.
		AppData = (MyApplication) this.getApplication();
		setStatusBarFullTransparent();

		imgFh = (ImageView) findViewById(R.id.XcGl_PlLst_ImgFh);
		listview = (RefreshListView) findViewById(R.id.XcGl_Pl_LstView);
		imgAddPl = (TextView) findViewById(R.id.XcGl_PlLst_PlAdd);
		imgAddPl.setVisibility(View.VISIBLE);

		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imgAddPl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View Vv = View.inflate(XcGl_Pl_Lst.this, R.layout.fx_pl_add,
						null);

				final EditText Et = (EditText) Vv
						.findViewById(R.id.Fx_Pl_Add_txtAdd);

				// The positive button hands the entered text to the handler as code 6, so the post
				// is started from the handler; the text is passed on unchecked, even when empty.
				AlertDialog ad = new AlertDialog.Builder(XcGl_Pl_Lst.this)
						.setTitle("\u6dfb\u52a0\u8bc4\u8bba").setView(Vv)
						.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Message msg = new Message();
								msg.obj = Et.getText().toString();
								msg.what = 6;
								hd.sendMessage(msg);
								dialog.dismiss();
							}
						}).setNegativeButton("\u53d6\u6d88", null).create();
				ad.show();
			}
		});

		listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onLoadingMore() {
				// Only the mode changes here; the handler decides whether a request is actually
				// sent and raises the page number when it is.
				I_Ms = 1;
				Message msg = new Message();
				msg.what = 10;
				hd.sendMessage(msg);
			}

			@Override
			public void onDownPullRefresh() {
				// Refresh marks the mode as header (I_Ms 0) so the header gets hidden afterwards;
				// the handler goes back to page 1 if it starts the request.
				I_Ms = 0;
				Message msg = new Message();
				msg.what = 9;
				hd.sendMessage(msg);
			}
		});

		Ixcid = It.getIntExtra("xcid", 0);
		Ijhid = It.getIntExtra("jhid", 0);
		Izpid = It.getIntExtra("zpid", 0);

		// I_load is set before start so a pull-down issued before the first page arrives is
		// refused. Result code 1 makes the reply land in the first-page case; with xcid 5, jhid 0
		// and zpid 7 the clause reads "and xcid=5 and jhid=0 and zpid=7".
		I_load = 1;
		D_XlLst = new Data_XcGl_Pl_Lst(this, hd, 1, Ipage, "20",
				"and xcid=" + String.valueOf(Ixcid) + " and jhid="
						+ String.valueOf(Ijhid) + " and zpid="
						+ String.valueOf(Izpid), 0);
		D_XlLst.start();
	}

	private Handler hd = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: // first page loaded
				// The loader's list replaces the local one, and a new adapter is set on it.
				ItemData.clear();
				ItemData = D_XlLst.GetItemData();
				Adp = new XcGl_Pl_Lst_Adp(XcGl_Pl_Lst.this, ItemData);
				Adp.notifyDataSetChanged();
				listview.setAdapter(Adp);
				// arg1 of 10 marks that no more data remains; a refresh resets B_Load.
				if (msg.arg1 == 10)
				{
					B_Load = true;
				}

				IzxId = msg.arg2;
				listview.hideHeaderView();
				listview.hideFooterView();
				I_load = 0;
				break;

			case 2: // further page loaded
				// arg1 11 means nothing is appended: only the indicators are hidden and the
				// loading flag cleared.
				if (msg.arg1 != 11) {
					// Loaded rows go after the existing ones, so 20 shown plus 20 loaded gives 40
					// rows.
					for (int i = 0; i < D_XlLst.GetItemData().size(); i++) {
						ItemData.add(D_XlLst.GetItemData().get(i));
					}
					Adp = new XcGl_Pl_Lst_Adp(XcGl_Pl_Lst.this, ItemData);
					Adp.notifyDataSetChanged();
					listview.setAdapter(Adp);

					if (msg.arg1 == 10) {
						B_Load = true;
					}

					if (I_Ms == 0) {
						if (IzxId < msg.arg2) {
							IzxId = msg.arg2;
						}
						listview.hideHeaderView();
					} else {
						listview.hideFooterView();
					}

					I_load = 0;
					listview.hideHeaderView();
					listview.hideFooterView();

				} else {

					if (I_Ms == 0) {
						if (msg.arg2 > IzxId) {
							IzxId = msg.arg2;
						}
						listview.hideHeaderView();
					} else {
						listview.hideFooterView();
					}

					I_load = 0;
					listview.hideHeaderView();
					listview.hideFooterView();
				}
				break;

			case 3: // comment posted, show it at the top
				// Code 3 is the result code given to Data_XcGl_Pl_Add in case 6. The posted
				// comment is inserted at the top without reloading, stamped with the current time
				// as yyyy-MM-dd HH:mm:ss and the name and avatar of the first P_MyInfo entry, so
				// that list must not be empty.
				Date date = new Date();
				SimpleDateFormat Sim = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateS = Sim.format(date);

				Fx_PlItemData entity = new Fx_PlItemData(XcGl_Pl_Lst.this,
						AppData.getP_MyInfo().get(0).getStrUserName(),
						msg.obj.toString(),
						AppData.getP_MyInfo().get(0).getStrUserTx(), dateS, 0);

				ItemData.add(0, entity);
				Adp = new XcGl_Pl_Lst_Adp(XcGl_Pl_Lst.this, ItemData);
				Adp.notifyDataSetChanged();
				listview.setAdapter(Adp);
				break;

			// Codes 4 and 5 only show fixed messages; the list is not changed.
			case 4:
				Toast.makeText(XcGl_Pl_Lst.this, "\u60a8\u7684\u70b9\u8d5e\u5df2\u7ecf\u5b8c\u6210!", Toast.LENGTH_LONG).show();
				break;

			case 5:
				Toast.makeText(XcGl_Pl_Lst.this,
						"\u60a8\u7684\u8bc4\u8bba\u5185\u5bb9\u4e2d\u6709\u654f\u611f\u8bcd,\u5c06\u65e0\u6cd5\u53d1\u8868\u8bc4\u8bba,\u8bf7\u6838\u5b9e\u540e\u518d\u6b21\u8bc4\u8bba!", Toast.LENGTH_LONG)
					.show();
			break;
				
			case 6: // submit a new comment
				// The post uses the user id of the first P_MyInfo entry and the three record ids,
				// and reports back with code 3.
				D_PlAdd = new Data_XcGl_Pl_Add(AppData.getP_MyInfo().get(0)
						.getIUserId(), msg.obj.toString(),
						String.valueOf(Izpid), String.valueOf(Ixcid),
						String.valueOf(Ijhid), XcGl_Pl_Lst.this, hd, 3, 0);
				D_PlAdd.start();
				break;

			case 9: // pull-down refresh
				// A refresh only starts when no load is running; it goes back to page 1 and clears
				// B_Load so that load-more works again afterwards.
				if (I_load == 0) {
					I_load = 1;
					Ipage = 1;
					B_Load = false;
					D_XlLst = new Data_XcGl_Pl_Lst(XcGl_Pl_Lst.this, hd, 1,
							Ipage, "20", "and xcid=" + String.valueOf(Ixcid)
									+ " and jhid=" + String.valueOf(Ijhid)
									+ " and zpid=" + String.valueOf(Izpid), 0);
					D_XlLst.start();
					I_Ms = 0;
				} else {
					Toast.makeText(XcGl_Pl_Lst.this, "\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u5f53\u4e2d,\u8bf7\u7b49\u5f85...", Toast.LENGTH_LONG).show();
				}
				break;

			case 10: // load more
				// Load more, like a refresh, is only started when no load is running (I_load 0).
				if (I_load == 0) {
					if (!B_Load) {
						I_load = 1;
						I_Ms = 1;
						// The page number is raised before the fetch; case 99 lowers it again if
						// the fetch fails.
						Ipage++;
						D_XlLst = new Data_XcGl_Pl_Lst(XcGl_Pl_Lst.this, hd, 2,
								Ipage, "20", "and xcid=" + String.valueOf(Ixcid)
										+ " and jhid=" + String.valueOf(Ijhid)
										+ " and zpid=" + String.valueOf(Izpid), 0);
						D_XlLst.start();
					} else {
						// With the last page reached, only a message is shown and the indicator
						// that is showing is hidden.
						Toast.makeText(XcGl_Pl_Lst.this, "\u6ca1\u6709\u6570\u636e\u53ef\u4ee5\u52a0\u8f7d!", Toast.LENGTH_LONG).show();
						if (I_Ms == 0) {
							listview.hideHeaderView();
						} else {
							listview.hideFooterView();
						}
					}
				} else {
					// A load is still running, so this request is dropped and its indicator
					// hidden.
					Toast.makeText(XcGl_Pl_Lst.this, "\u6570\u636e\u6b63\u5728\u52a0\u8f7d\u5f53\u4e2d,\u8bf7\u7b49\u5f85...", Toast.LENGTH_LONG).show();
					if (I_Ms == 0) {
						listview.hideHeaderView();
					} else {
						listview.hideFooterView();
					}
				}
				break;

			case 99: // load failed
				Toast.makeText(XcGl_Pl_Lst.this, "\u7531\u4e8e\u7f51\u7edc\u95ee\u9898,\u6570\u636e\u52a0\u8f7d\u5931\u8d25!", Toast.LENGTH_LONG).show();
				// A failed first page keeps Ipage at 1; a failed page 3 takes it back to 2, so the
				// next load-more asks for page 3 again. I_load is cleared so a retry is accepted.
				if (Ipage > 1) { // a further page: the next scroll asks for it again
					Ipage--;
				}
				listview.hideHeaderView();
				listview.hideFooterView();
				I_load = 0;
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Lets the layout draw under the status bar. From API 21 the bar becomes fully transparent
	 * with a stable fullscreen layout; on API 19 and 20 it is only made translucent, and older
	 * versions are left unchanged. onCreate calls it after setContentView.
	 */
	protected void setStatusBarFullTransparent() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// draw behind a fully transparent status bar
			Window window = getWindow();

			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			window.getDecorView().setSystemUiVisibility(

			View.SYSTEM_UI_FLAG_LAYOUT_STABLE

					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(Color.TRANSPARENT);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// translucent status bar on KitKat
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

}
