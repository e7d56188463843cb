/*
 * Shows a team ranking screen with four tabs (R, Z, Y, Xq) and two display modes chosen by Itype.
 * Each tab keeps its own row list, adapter, page number, last page size, exhaustion flag and
 * current Data_Yd_Pm_Td loader. Tab and mode clicks clear the tab's rows and call F_GetData, which
 * hands a new loader the handler hd and a message code; hd's cases for those codes act only when
 * msg.obj is the loader still stored for that tab. Pull-down and pull-up gestures post codes 30
 * and 20 to hd, which may start loads answered as codes 27 and 28, with I_load guarding against
 * overlapping refreshes. Code 35 opens Yd_Lst_Ph_TdCy for a row.
 */
package com.valroro.yd;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

//团队排行
public class Yd_Lst_Ph_Td extends Activity {
    public MyApplication AppData;
    private ImageView imgFh;
    private TextView lblTitle;
    private TextView lblR;
    private TextView lblZ;
    private TextView lblY;
    private TextView lblXq;
    private ImageView imgR;
    private ImageView imgZ;
    private ImageView imgY;
    private ImageView imgXq;
    private ImageView imgHelp;
    private TextView btnPb;
    private TextView btnJb;
    private RefreshListView Lv;
    private AlertDialog Ad;
    private int Itype = 0;//排行或奖杯
    /**
     * Selected tab: 0 is R, 1 is Z, 2 is Y and 3 is Xq. It picks which list the pull gestures and
     * row clicks act on, and which of handler cases 1–4 may still apply a result. F_GetData always
     * receives this same index as Ilx.
     */
    private int Isearch;
    /**
     * Nonzero while a pull-down refresh is running. Case 30 sets it to 1, and it goes back to 0
     * when a code 27 or 28 message is handled. Both pull gestures refuse to start a load while it
     * is nonzero.
     */
    private int I_load;
    public int I_Ms;//用于判断是下拉刷新还是上拉读取更多.
    /**
     * Loader for the R tab. Every F_GetData(0, …) call replaces it, and the handler compares
     * msg.obj against this reference, so a message from any older R loader is ignored.
     */
    private Data_Yd_Pm_Td D_R;
    /**
     * Rows shown for R. The first-page and refresh cases replace this reference with the loader's
     * list, and load-more appends into it, so Adp_R is rebuilt whenever the reference changes.
     */
    private ArrayList<Item_YdPm_Td> xInfo_R = new ArrayList<Item_YdPm_Td>();
    private Adp_YdPm_Td Adp_R;
    private Data_Yd_Pm_Td D_Z;
    private ArrayList<Item_YdPm_Td> xInfo_Z = new ArrayList<Item_YdPm_Td>();
    private Adp_YdPm_Td Adp_Z;
    private Data_Yd_Pm_Td D_Y;
    private ArrayList<Item_YdPm_Td> xInfo_Y = new ArrayList<Item_YdPm_Td>();
    private Adp_YdPm_Td Adp_Y;
    private Data_Yd_Pm_Td D_Xq;
    private ArrayList<Item_YdPm_Td> xInfo_Xq = new ArrayList<Item_YdPm_Td>();
    private Adp_YdPm_Td Adp_Xq;
    /**
     * Number of rows in the most recent page received for R, not the total list length. A value of
     * 100 is read as a full page, meaning more may follow.
     */
    private int IsizeR = 0;
    private int IsizeZ = 0;
    private int IsizeY = 0;
    private int IsizeXq = 0;
    /**
     * Page to request next for R. It starts at 1 and is reset to 1 by tab clicks, mode clicks and
     * pull-down. Pull-up raises it, and F_GetData reads it when it builds the loader.
     */
    private int IpageR = 1;
    private int IpageZ = 1;
    private int IpageY = 1;
    private int IpageXq = 1;
    /**
     * True means the tab is treated as exhausted. It is set true whenever the last page had any
     * count other than 100, and pull-up reaches the loader only while it is false. Example: a
     * first page of 100 rows leaves it false, while a first page of 37 rows sets it true.
     */
    public boolean B_LoadR;//是否为加载到全部或还有数据可以加载
    public boolean B_LoadZ;
    public boolean B_LoadY;
    public boolean B_LoadXq;
    private int Ipos = 0;
    private boolean isPos;
    private int Isel = 0;
    private int Itmp = 0;

    /**
     * Finds all views and sets the initial state: mode 0, with tab R highlighted. It then starts
     * the first load for R with code 1 and wires the listeners. No adapter is attached to Lv until
     * that first result reaches case 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_px_lst_td);

        AppData = (MyApplication) getApplication();

        imgFh = (ImageView) findViewById(R.id.Yd_Px_Lst_Td_ImgFh);
        lblTitle = (TextView) findViewById(R.id.Yd_Px_Lst_Td_lblTitle);
        lblR = (TextView) findViewById(R.id.Yd_Px_Lst_Td_BtnR);
        lblZ = (TextView) findViewById(R.id.Yd_Px_Lst_Td_BtnZ);
        lblY = (TextView) findViewById(R.id.Yd_Px_Lst_Td_BtnY);
        lblXq = (TextView) findViewById(R.id.Yd_Px_Lst_Td_BtnXq);
        imgR = (ImageView) findViewById(R.id.Yd_Px_Lst_Td_ImgR);
        imgZ = (ImageView) findViewById(R.id.Yd_Px_Lst_Td_ImgZ);
        imgY = (ImageView) findViewById(R.id.Yd_Px_Lst_Td_ImgY);
        imgXq = (ImageView) findViewById(R.id.Yd_Px_Lst_Td_ImgXq);
        imgHelp = (ImageView) findViewById(R.id.Yd_Px_Lst_Td_ImgHelp);
        Lv = (RefreshListView) findViewById(R.id.Yd_Px_Lst_Td_Lv);
        btnPb = (TextView) findViewById(R.id.Yd_Px_Lst_Td_BtnPb);
        btnJb = (TextView) findViewById(R.id.Yd_Px_Lst_Td_BtnJb);

        this.setStatusBarFullTransparent();
        F_IniMs();

        // Mode 0 is the default: btnPb starts highlighted, and every loader and adapter created
        // before a mode click receives Itype 0.
        Itype = 0;
        btnPb.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
        lblTitle.setText("团队排行");

        // Switches to mode 0 and reloads only the selected tab from page 1. Other tabs keep their
        // old rows until their own tab is clicked, which clears and reloads them anyway.
        btnPb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the adapter and F_GetData below read it, since both take the mode at
                // construction.
                Itype = 0;
                // Both mode buttons are cleared before the chosen one is highlighted, so only one
                // shows the selected background.
                F_IniMs();
                btnPb.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
                isPos = true;

                switch (Isearch) {
                    case 0:
                        xInfo_R.clear();
                        // A fresh adapter over the just-cleared list empties the view at once and
                        // carries the new Itype. The rows arrive later in case 1.
                        Adp_R = new Adp_YdPm_Td(xInfo_R, Yd_Lst_Ph_Td.this, hd, Itype);
                        Adp_R.notifyDataSetChanged();
                        Lv.setAdapter(Adp_R);
                        IpageR = 1;
                        // The reply code is the tab index plus one, so it selects the handler case
                        // that installs this tab's first page. For example, Isearch 2 calls
                        // F_GetData(2, 3), which case 3 handles.
                        F_GetData(0, 1);
                        break;
                    case 1:
                        xInfo_Z.clear();
                        Adp_Z = new Adp_YdPm_Td(xInfo_Z, Yd_Lst_Ph_Td.this, hd, Itype);
                        Adp_Z.notifyDataSetChanged();
                        Lv.setAdapter(Adp_Z);
                        IpageZ = 1;
                        F_GetData(1, 2);
                        break;
                    case 2:
                        xInfo_Y.clear();
                        Adp_Y = new Adp_YdPm_Td(xInfo_Y, Yd_Lst_Ph_Td.this, hd, Itype);
                        Adp_Y.notifyDataSetChanged();
                        Lv.setAdapter(Adp_Y);
                        IpageY = 1;
                        F_GetData(2, 3);
                        break;
                    case 3:
                        xInfo_Xq.clear();
                        Adp_Xq = new Adp_YdPm_Td(xInfo_Xq, Yd_Lst_Ph_Td.this, hd, Itype);
                        Adp_Xq.notifyDataSetChanged();
                        Lv.setAdapter(Adp_Xq);
                        IpageXq = 1;
                        F_GetData(3, 4);
                        break;
                }
            }
        });

        // Same flow as btnPb but for mode 1. The chosen Itype goes to both the new adapter and the
        // loader.
        btnJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be assigned before the switch below, because the adapter and loader built
                // there capture Itype.
                Itype = 1;
                F_IniMs();
                btnJb.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
                isPos = true;
                switch (Isearch) {
                    case 0:
                        xInfo_R.clear();
                        Adp_R = new Adp_YdPm_Td(xInfo_R, Yd_Lst_Ph_Td.this, hd, Itype);
                        Adp_R.notifyDataSetChanged();
                        Lv.setAdapter(Adp_R);
                        IpageR = 1;
                        F_GetData(0, 1);
                        break;
                    case 1:
                        xInfo_Z.clear();
                        Adp_Z = new Adp_YdPm_Td(xInfo_Z, Yd_Lst_Ph_Td.this, hd, Itype);
                        Adp_Z.notifyDataSetChanged();
                        Lv.setAdapter(Adp_Z);
                        IpageZ = 1;
                        F_GetData(1, 2);
                        break;
                    case 2:
                        xInfo_Y.clear();
                        Adp_Y = new Adp_YdPm_Td(xInfo_Y, Yd_Lst_Ph_Td.this, hd, Itype);
                        Adp_Y.notifyDataSetChanged();
                        Lv.setAdapter(Adp_Y);
                        IpageY = 1;
                        F_GetData(2, 3);
                        break;
                    case 3:
                        xInfo_Xq.clear();
                        Adp_Xq = new Adp_YdPm_Td(xInfo_Xq, Yd_Lst_Ph_Td.this, hd, Itype);
                        Adp_Xq.notifyDataSetChanged();
                        Lv.setAdapter(Adp_Xq);
                        IpageXq = 1;
                        F_GetData(3, 4);
                        break;
                }
            }
        });

        // Opens the help page in Gg_WebView, passing its address and title as the "url" and
        // "title" extras.
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It = new Intent();
                It.putExtra("url", "http://help.example:8801/help/help50.html");
                It.putExtra("title", "团队排行操作手册");
                It.setClass(Yd_Lst_Ph_Td.this, Gg_WebView.class);
                startActivityForResult(It, 0);
            }
        });

        // Resets the colours of all tabs first, then highlights R, the tab that starts selected.
        F_IniBtn();
        lblR.setTextColor(Color.rgb(255, 255, 255));
        imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);

        Isearch = 0;
        F_GetData(0, 1);

        imgFh.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 0 equals Activity.RESULT_CANCELED.
                Yd_Lst_Ph_Td.this.setResult(0);
                Yd_Lst_Ph_Td.this.finish();
            }
        });

        // Selects tab R: highlights it, clears its rows behind a new empty adapter, restarts at
        // page 1 and requests code 1. A reply from an earlier R loader then fails the msg.obj
        // check because D_R has been replaced.
        lblR.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                F_IniBtn();
                lblR.setTextColor(Color.rgb(255, 255, 255));
                imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);

                isPos = true;
                Isearch = 0;
                xInfo_R.clear();
                Adp_R = new Adp_YdPm_Td(xInfo_R, Yd_Lst_Ph_Td.this, hd, Itype);
                Adp_R.notifyDataSetChanged();
                Lv.setAdapter(Adp_R);

                IpageR = 1;
                F_GetData(0, 1);
            }
        });

        // Same flow for tab Z, with index 1 and reply code 2.
        lblZ.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                F_IniBtn();
                lblZ.setTextColor(Color.rgb(255, 255, 255));
                imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);

                isPos = true;
                Isearch = 1;
                xInfo_Z.clear();
                Adp_Z = new Adp_YdPm_Td(xInfo_Z, Yd_Lst_Ph_Td.this, hd, Itype);
                Adp_Z.notifyDataSetChanged();
                Lv.setAdapter(Adp_Z);
                IpageZ = 1;
                F_GetData(1, 2);
            }
        });

        // Same flow for tab Y, with index 2 and reply code 3.
        lblY.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                F_IniBtn();
                lblY.setTextColor(Color.rgb(255, 255, 255));
                imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);

                isPos = true;
                Isearch = 2;
                xInfo_Y.clear();
                Adp_Y = new Adp_YdPm_Td(xInfo_Y, Yd_Lst_Ph_Td.this, hd, Itype);
                Adp_Y.notifyDataSetChanged();
                Lv.setAdapter(Adp_Y);
                IpageY = 1;
                F_GetData(2, 3);
            }
        });

        // Same flow for tab Xq, with index 3 and reply code 4.
        lblXq.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                F_IniBtn();
                lblXq.setTextColor(Color.rgb(255, 255, 255));
                imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);

                isPos = true;
                Isearch = 3;
                xInfo_Xq.clear();
                Adp_Xq = new Adp_YdPm_Td(xInfo_Xq, Yd_Lst_Ph_Td.this, hd, Itype);
                Adp_Xq.notifyDataSetChanged();
                Lv.setAdapter(Adp_Xq);
                IpageXq = 1;
                F_GetData(3, 4);
            }
        });

        // Both gestures only adjust the selected tab's page number and post a message to hd.
        // Whether a load actually starts is decided in cases 20 and 30, which check I_load and the
        // exhaustion flag.
        Lv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                Message msg = new Message();

                switch (Isearch) {
                    case 0:
                        // The page is raised before any check. Case 20 lowers it again if the load
                        // is refused because a refresh is running.
                        IpageR++;
                        break;
                    case 1:
                        IpageZ++;
                        break;
                    case 2:
                        IpageY++;
                        break;
                    case 3:
                        IpageXq++;
                        break;
                }

                // Code 20 is handled as a load-more request in hd.
                msg.what = 20;
                hd.sendMessage(msg);
            }

            @Override
            public void onDownPullRefresh() {
                Message msg = new Message();

                switch (Isearch) {
                    case 0:
                        // Refresh always requests page 1, and the reset happens here, before case
                        // 30 looks at I_load.
                        IpageR = 1;
                        break;
                    case 1:
                        IpageZ = 1;
                        break;
                    case 2:
                        IpageY = 1;
                        break;
                    case 3:
                        IpageXq = 1;
                        break;
                }

                // Code 30 is handled as a refresh request in hd.
                msg.what = 30;
                hd.sendMessage(msg);
            }
        });
    }

    /**
     * Returns all four tab labels to the unselected light-blue text and clears their indicator
     * backgrounds. Each tab click calls this before highlighting its own label, so only one tab
     * looks selected.
     */
    private void F_IniBtn() {
        lblR.setTextColor(Color.rgb(148, 225, 255));
        lblZ.setTextColor(Color.rgb(148, 225, 255));
        lblY.setTextColor(Color.rgb(148, 225, 255));
        lblXq.setTextColor(Color.rgb(148, 225, 255));

        imgR.setBackgroundColor(Color.TRANSPARENT);
        imgZ.setBackgroundColor(Color.TRANSPARENT);
        imgY.setBackgroundColor(Color.TRANSPARENT);
        imgXq.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Clears the backgrounds of both mode buttons; callers then set the selected drawable on one
     * of them.
     */
    private void F_IniMs() {
        btnPb.setBackgroundColor(Color.TRANSPARENT);
        btnJb.setBackgroundColor(Color.TRANSPARENT);
    }

    //把状态栏设为透明
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarFullTransparent() {
        // From API 21 the status bar colour can be set directly. The translucent flag is cleared,
        // the layout is extended under the status bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // added because setStatusBarColor has no effect without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 及以上
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets content draw behind the status bar, while LAYOUT_STABLE keeps
            // the insets constant as system bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
            // On API 19 and 20 only a translucent status bar is available; below API 19 nothing
            // changes.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    //ui处理
    private Handler hd = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // which is the main thread, so every list, adapter and view change happens here in order.
        // Cases 1–4 install a tab's first page, and 20 and 30 turn gestures into loads. Cases 27
        // and 28 apply refresh and load-more results, and 35 opens a row's detail screen.
        @Override
        public void handleMessage(Message msg) {
            // Created for every message, but only filled in and used by case 35.
            Intent Ita = new Intent();
            switch (msg.what) {
                case 1:
                    // Dropped unless R is still selected and msg.obj is D_R. Each F_GetData(0, …)
                    // replaces D_R, so an older R loader's reply fails the identity check.
                    if (Isearch != 0 || msg.obj != D_R) break; //已被新的加载取代
                    // Clearing the old list before switching the reference also empties the rows
                    // held by the adapter built on it.
                    xInfo_R.clear();
                    // From here xInfo_R is the loader's own list object, so later load-more pages
                    // are appended to it directly.
                    xInfo_R = D_R.getLc();
                    Adp_R = new Adp_YdPm_Td(xInfo_R, Yd_Lst_Ph_Td.this, hd, Itype);
                    Adp_R.notifyDataSetChanged();
                    Lv.setAdapter(Adp_R);
                    IsizeR = xInfo_R.size();
                    // Exactly 100 rows means a full page and leaves paging open (false). Any other
                    // count, including 0, marks R exhausted (true).
                    B_LoadR = IsizeR != 100;
                    break;
                case 2:
                    // If the user clicks Z and then R before Z replies, Isearch is 0 when this
                    // message arrives. The Z page is then ignored, and IsizeZ and B_LoadZ keep
                    // their old values.
                    if (Isearch != 1 || msg.obj != D_Z) break; //已被新的加载取代
                    xInfo_Z.clear();
                    xInfo_Z = D_Z.getLc();
                    Adp_Z = new Adp_YdPm_Td(xInfo_Z, Yd_Lst_Ph_Td.this, hd, Itype);
                    Adp_Z.notifyDataSetChanged();
                    Lv.setAdapter(Adp_Z);
                    IsizeZ = xInfo_Z.size();
                    B_LoadZ = IsizeZ != 100;
                    break;
                case 3:
                    if (Isearch != 2 || msg.obj != D_Y) break; //已被新的加载取代
                    xInfo_Y.clear();
                    xInfo_Y = D_Y.getLc();
                    Adp_Y = new Adp_YdPm_Td(xInfo_Y, Yd_Lst_Ph_Td.this, hd, Itype);
                    Adp_Y.notifyDataSetChanged();
                    Lv.setAdapter(Adp_Y);
                    IsizeY = xInfo_Y.size();
                    B_LoadY = IsizeY != 100;
                    break;
                case 4:
                    if (Isearch != 3 || msg.obj != D_Xq) break; //已被新的加载取代
                    xInfo_Xq.clear();
                    xInfo_Xq = D_Xq.getLc();
                    Adp_Xq = new Adp_YdPm_Td(xInfo_Xq, Yd_Lst_Ph_Td.this, hd, Itype);
                    Adp_Xq.notifyDataSetChanged();
                    Lv.setAdapter(Adp_Xq);
                    IsizeXq = xInfo_Xq.size();
                    B_LoadXq = IsizeXq != 100;
                    break;
                // Load-more request for the selected tab; onLoadingMore has already raised that
                // tab's page number.
                case 20://上拉
                    switch (Isearch) {
                        case 0:
                            // I_load is checked here but never raised by a load-more, so only a
                            // refresh in flight blocks paging.
                            if (I_load == 0) {
                                // The next page is requested only while R is not marked exhausted,
                                // and the reply comes back as code 28.
                                if (!B_LoadR) {
                                    I_Ms = 1;//读取更多
                                    F_GetData(0, 28);
                                } else {
                                    Toast.makeText(Yd_Lst_Ph_Td.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
                                    // The pull header and footer are hidden here because no loader
                                    // will reply to close them.
                                    Lv.hideHeaderView();
                                    Lv.hideFooterView();
                                    I_load = 0;
                                }
                            } else {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
                                Lv.hideHeaderView();
                                Lv.hideFooterView();
                                // Undoes the increment from onLoadingMore because no request for
                                // that page was sent. For example, IpageR 2 became 3 on pull-up
                                // and returns to 2 here.
                                IpageR--; //这一页没有加载
                            }
                            break;
                        case 1:
                            if (I_load == 0) {
                                if (!B_LoadZ) {
                                    I_Ms = 1;//读取更多
                                    F_GetData(1, 28);
                                } else {
                                    Toast.makeText(Yd_Lst_Ph_Td.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
                                    Lv.hideHeaderView();
                                    Lv.hideFooterView();
                                    I_load = 0;
                                }
                            } else {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
                                Lv.hideHeaderView();
                                Lv.hideFooterView();
                                IpageZ--; //这一页没有加载
                            }
                            break;
                        case 2:
                            if (I_load == 0) {
                                if (!B_LoadY) {
                                    I_Ms = 1;//读取更多
                                    F_GetData(2, 28);
                                } else {
                                    Toast.makeText(Yd_Lst_Ph_Td.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
                                    Lv.hideHeaderView();
                                    Lv.hideFooterView();
                                    I_load = 0;
                                }
                            } else {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
                                Lv.hideHeaderView();
                                Lv.hideFooterView();
                                IpageY--; //这一页没有加载
                            }
                            break;
                        case 3:
                            if (I_load == 0) {
                                if (!B_LoadXq) {
                                    I_Ms = 1;//读取更多
                                    F_GetData(3, 28);
                                } else {
                                    Toast.makeText(Yd_Lst_Ph_Td.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
                                    Lv.hideHeaderView();
                                    Lv.hideFooterView();
                                    I_load = 0;
                                }
                            } else {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
                                Lv.hideHeaderView();
                                Lv.hideFooterView();
                                IpageXq--; //这一页没有加载
                            }
                            break;
                    }

                    break;
                case 27://下拉刷新结果
                    // The expression gives Isearch only when msg.obj is the loader currently
                    // stored for the selected tab. Otherwise it gives -1, which matches no case.
                    switch (msg.obj == (Isearch == 0 ? D_R : Isearch == 1 ? D_Z : Isearch == 2 ? D_Y : D_Xq) ? Isearch : -1) { //别的时段的下拉回来,不动此刻的列表
                        case 0:
                            // An empty reply keeps the rows already shown and leaves IsizeR
                            // unchanged, so the flag below is recomputed from the previous page
                            // size.
                            if (D_R.getLc().size() > 0) {
                                IsizeR = D_R.getLc().size();
                                xInfo_R = D_R.getLc();
                                Adp_R = new Adp_YdPm_Td(xInfo_R, Yd_Lst_Ph_Td.this, hd, Itype);
                                Adp_R.notifyDataSetChanged();
                                Lv.setAdapter(Adp_R);
                            }

                            // Same rule as case 1: exactly 100 rows keeps paging open.
                            if (IsizeR == 100) {
                                B_LoadR = false;
                            } else {
                                B_LoadR = true;
                            }
                            break;
                        case 1:
                            if (D_Z.getLc().size() > 0) {
                                IsizeZ = D_Z.getLc().size();
                                xInfo_Z = D_Z.getLc();
                                Adp_Z = new Adp_YdPm_Td(xInfo_Z, Yd_Lst_Ph_Td.this, hd, Itype);
                                Adp_Z.notifyDataSetChanged();
                                Lv.setAdapter(Adp_Z);
                            }

                            if (IsizeZ == 100) {
                                B_LoadZ = false;
                            } else {
                                B_LoadZ = true;
                            }
                            break;
                        case 2:
                            if (D_Y.getLc().size() > 0) {
                                IsizeY = D_Y.getLc().size();
                                xInfo_Y = D_Y.getLc();
                                Adp_Y = new Adp_YdPm_Td(xInfo_Y, Yd_Lst_Ph_Td.this, hd, Itype);
                                Adp_Y.notifyDataSetChanged();
                                Lv.setAdapter(Adp_Y);
                            }

                            if (IsizeY == 100) {
                                B_LoadY = false;
                            } else {
                                B_LoadY = true;
                            }
                            break;
                        case 3:
                            if (D_Xq.getLc().size() > 0) {
                                IsizeXq = D_Xq.getLc().size();
                                xInfo_Xq = D_Xq.getLc();
                                Adp_Xq = new Adp_YdPm_Td(xInfo_Xq, Yd_Lst_Ph_Td.this, hd, Itype);
                                Adp_Xq.notifyDataSetChanged();
                                Lv.setAdapter(Adp_Xq);
                            }

                            if (IsizeXq == 100) {
                                B_LoadXq = false;
                            } else {
                                B_LoadXq = true;
                            }
                            break;
                    }

                    // These lines run for every code-27 message, including one that matched no
                    // tab, so any refresh reply closes the header and clears I_load.
                    Lv.hideHeaderView();
                    Lv.hideFooterView();
                    I_load = 0;
                    break;
                case 28: //上拉读取更多的结果
                    // Maps the reply to whichever tab's current loader sent it, regardless of the
                    // selected tab. A page requested on R is appended to R even if the user has
                    // since moved to Z. A replaced loader maps to -1 and is discarded.
                    switch (msg.obj == D_R ? 0 : msg.obj == D_Z ? 1 : msg.obj == D_Y ? 2 : msg.obj == D_Xq ? 3 : -1) { //下一页加到发出它的时段
                        case 0:
                            // If R was marked exhausted before this reply arrived, the page is not
                            // appended and only a toast is shown.
                            if (B_LoadR) {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
                            } else {
                                // Appends the page's rows to the end of xInfo_R and notifies the
                                // existing Adp_R, which was built over this same list, instead of
                                // attaching a new adapter.
                                if (D_R.getLc().size() > 0) {
                                    IsizeR = D_R.getLc().size();
                                    for (int m = 0; m < IsizeR; m++) {
                                        xInfo_R.add(D_R.getLc().get(m));
                                    }
                                    Adp_R.notifyDataSetChanged();
                                }

                                // IsizeR now holds only this page's count. For example, page 1 had
                                // 100 rows and page 2 returns 40: the list grows to 140, IsizeR
                                // becomes 40 and B_LoadR turns true, so the next pull-up only
                                // shows a toast.
                                if (IsizeR == 100) {
                                    B_LoadR = false;
                                } else {
                                    B_LoadR = true;
                                }
                            }
                            break;
                        case 1:
                            if (B_LoadZ) {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
                            } else {
                                if (D_Z.getLc().size() > 0) {
                                    IsizeZ = D_Z.getLc().size();
                                    for (int m = 0; m < IsizeZ; m++) {
                                        xInfo_Z.add(D_Z.getLc().get(m));
                                    }
                                    Adp_Z.notifyDataSetChanged();
                                }

                                if (IsizeZ == 100) {
                                    B_LoadZ = false;
                                } else {
                                    B_LoadZ = true;
                                }
                            }
                            break;
                        case 2:
                            if (B_LoadY) {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
                            } else {
                                if (D_Y.getLc().size() > 0) {
                                    IsizeY = D_Y.getLc().size();
                                    for (int m = 0; m < IsizeY; m++) {
                                        xInfo_Y.add(D_Y.getLc().get(m));
                                    }
                                    Adp_Y.notifyDataSetChanged();
                                }

                                if (IsizeY == 100) {
                                    B_LoadY = false;
                                } else {
                                    B_LoadY = true;
                                }
                            }
                            break;
                        case 3:
                            if (B_LoadXq) {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
                            } else {
                                if (D_Xq.getLc().size() > 0) {
                                    IsizeXq = D_Xq.getLc().size();
                                    for (int m = 0; m < IsizeXq; m++) {
                                        xInfo_Xq.add(D_Xq.getLc().get(m));
                                    }
                                    Adp_Xq.notifyDataSetChanged();
                                }

                                if (IsizeXq == 100) {
                                    B_LoadXq = false;
                                } else {
                                    B_LoadXq = true;
                                }
                            }
                            break;
                    }

                    // As in case 27, every load-more reply, matched or not, hides the header and
                    // footer and clears I_load.
                    Lv.hideHeaderView();
                    Lv.hideFooterView();
                    I_load = 0;
                    break;
                // Refresh request for the selected tab; onDownPullRefresh has already reset that
                // tab's page to 1.
                case 30://下拉处理
                    switch (Isearch) {
                        case 0:
                            if (I_load == 0) {
                                // Marks a refresh as running before the loader starts. Because hd
                                // handles messages one at a time, its reply is always seen after
                                // this flag is set.
                                I_load += 1;
                                isPos = true;
                                F_GetData(0, 27);
                                I_Ms = 0;
                            } else {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 1:
                            if (I_load == 0) {
                                I_load += 1;
                                isPos = true;
                                F_GetData(1, 27);
                                I_Ms = 0;
                            } else {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 2:
                            if (I_load == 0) {
                                I_load += 1;
                                isPos = true;
                                F_GetData(2, 27);
                                I_Ms = 0;
                            } else {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 3:
                            if (I_load == 0) {
                                I_load += 1;
                                isPos = true;
                                F_GetData(3, 27);
                                I_Ms = 0;
                            } else {
                                Toast.makeText(Yd_Lst_Ph_Td.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                    break;
                case 35: //响应点击事件

                    // msg.obj supplies the team number as a string. msg.arg1 is the row position
                    // in the selected tab's list and supplies the team name, so it must lie within
                    // that list or ArrayList.get throws IndexOutOfBoundsException.
                    Ita.putExtra("tdno", msg.obj.toString());

                    Ita.putExtra("type", Itype);

                    switch (Isearch) {
                        case 0:
                            Ita.putExtra("tdname", xInfo_R.get(msg.arg1).getstrTdMc());
                            break;
                        case 1:
                            Ita.putExtra("tdname", xInfo_Z.get(msg.arg1).getstrTdMc());
                            break;
                        case 2:
                            Ita.putExtra("tdname", xInfo_Y.get(msg.arg1).getstrTdMc());
                            break;
                        case 3:
                            Ita.putExtra("tdname", xInfo_Xq.get(msg.arg1).getstrTdMc());
                            break;

                    }

                    // Opens Yd_Lst_Ph_TdCy with request code 0, the same code the help screen
                    // uses.
                    Ita.setClass(Yd_Lst_Ph_Td.this, Yd_Lst_Ph_TdCy.class);
                    startActivityForResult(Ita, 0);
                    break;


            }
        }
    };

    /**
     * Starts a new loader for tab Ilx (0–3); any other Ilx starts nothing. It passes the user id
     * from the first entry of AppData.getP_MyInfo(), the handler hd, the reply code xIndex, that
     * tab's current page and the current mode. Callers must set the page field before calling,
     * because it is read here.
     */
    private void F_GetData(int Ilx, int xIndex) {
        switch (Ilx) {
            case 0:
                // Overwriting D_R is what invalidates any earlier R loader, since its later
                // message no longer equals D_R in the handler's checks.
                D_R = new Data_Yd_Pm_Td(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, hd, xIndex, IpageR, Itype);
                D_R.start();
                break;
            case 1:
                D_Z = new Data_Yd_Pm_Td(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, hd, xIndex, IpageZ, Itype);
                D_Z.start();
                break;
            case 2:
                D_Y = new Data_Yd_Pm_Td(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, hd, xIndex, IpageY, Itype);
                D_Y.start();
                break;
            case 3:
                D_Xq = new Data_Yd_Pm_Td(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, hd, xIndex, IpageXq, Itype);
                D_Xq.start();
                break;
        }
    }
}
