package com.valroro.clgxgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.Map_main;
import com.example.jyac.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valroro.getdata.Data_GetUserGxOut;
import com.valroro.getdata.Data_GetUserInfo;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

/**
 * Shows share requests the user has sent and received. Network results come back through hd, keyed
 * by msg.what.
 */
public class Cl_GxCarOut_Lst extends Activity {
    private ImageView imgFh;
    private ImageView imgAdd;
    private ListView Lv;
    private Cl_GxCarOut_Adp Adp;
    private ArrayList<Cl_GxCarOut_ItemData> itemEntities;
    private MyApplication AppData;
    private Data_GetUserGxOut D_GetGxOut;
    private Data_GetUserInfo D_user;
    private ProgressBar Pb;
    /**
     * Runs on the main thread, so the UI can be updated from worker results.
     */
    private Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://获取用户信息
                    if (msg.obj != D_user) //已被新的加载取代
                        break;
                    View Vpop;
                    TextView txtUserName;
                    EditText txtUserXb, txtUserZb, txtUserCsNy, txtUserLxDh, txtUserDzYj;
                    ImageView view;
                    Vpop = LayoutInflater.from(Cl_GxCarOut_Lst.this).inflate(R.layout.user_baseinfo, null);
                    txtUserName = (TextView) Vpop.findViewById(R.id.User_BaseInfo_Name);
                    txtUserXb = (EditText) Vpop.findViewById(R.id.User_baseinfo_txtXb);
                    txtUserZb = (EditText) Vpop.findViewById(R.id.User_baseinfo_txtZb);
                    txtUserCsNy = (EditText) Vpop.findViewById(R.id.User_baseinfo_txtCsNy);
                    txtUserLxDh = (EditText) Vpop.findViewById(R.id.User_baseinfo_txtLxDh);
                    txtUserDzYj = (EditText) Vpop.findViewById(R.id.User_baseinfo_txtDzYj);
                    view = (ImageView) Vpop.findViewById(R.id.User_BaseInfo_imgTx);

                    // D_user is the instance started for case 10; it must exist before message 1
                    // arrives.
                    txtUserName.setText(D_user.getUserName());
                    txtUserXb.setText(D_user.getUserXb());
                    txtUserZb.setText(D_user.getUserZb());
                    txtUserCsNy.setText(D_user.getUserCsNy());
                    txtUserLxDh.setText(D_user.getUserLxDh());
                    txtUserDzYj.setText(D_user.getUserDzYj());
                    if (D_user.getUserTx().equals("")) view.setImageResource(R.drawable.t_myinfo_tx_mr);
                    else ImageLoader.getInstance().displayImage(D_user.getUserTx(), view);
                    AlertDialog ad = new AlertDialog.Builder(Cl_GxCarOut_Lst.this).setTitle("朋友信息查阅").setView(Vpop)
                            .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {//响应事件
                                    dialog.dismiss();
                                }
                            }).create();
                    ad.show();
                    break;
                case 2://没有获取到接受信息
                    Toast.makeText(Cl_GxCarOut_Lst.this, "没有找到你要共享的朋友!", Toast.LENGTH_LONG).show();
                    Pb.setVisibility(View.GONE);
                    break;
                case 3://刷新子窗体
                    // Reload after a change; the result is delivered as message 6.
                    D_GetGxOut = new Data_GetUserGxOut(Cl_GxCarOut_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(), "", hd);
                    D_GetGxOut.start();
                    Toast.makeText(Cl_GxCarOut_Lst.this, "请求处理完成!", Toast.LENGTH_LONG).show();
                    break;
                case 4://请求发送失败
                    Toast.makeText(Cl_GxCarOut_Lst.this, "请求发送失败,可能您的朋友共享数量已经达到极限,如需共享更多朋友请联系服务提供商!", Toast.LENGTH_LONG).show();
                    break;
                case 5://请求发送失败
                    Pb.setVisibility(View.GONE);
                    Toast.makeText(Cl_GxCarOut_Lst.this, "请求发送失败,请重新操作!", Toast.LENGTH_LONG).show();
                    break;
                case 6://子窗体加载
                    // The new list is stored globally, then a fresh adapter is bound, so rows
                    // always reflect the latest fetch.
                    if (msg.obj != D_GetGxOut) //已被新的加载取代
                        break;
                    AppData.setP_GxCarOut(D_GetGxOut.getxInfo());
                    Adp = new Cl_GxCarOut_Adp(Cl_GxCarOut_Lst.this, AppData.getP_GxCarOut(), Cl_GxCarOut_Lst.this, "User_Info_ClGx", hd);
                    Adp.notifyDataSetChanged();
                    Lv.setAdapter(Adp);
                    Pb.setVisibility(View.GONE);
                    break;
                case 10://获取用户信息
                    // arg1 indexes the global list, so it must still match the adapter's data at
                    // the time the message is handled.
                    D_user = new Data_GetUserInfo(Cl_GxCarOut_Lst.this, AppData.getP_GxCarOut().get(msg.arg1).getIsqrId(), 1, hd);
                    D_user.start();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_gxout_lst);
        imgFh = (ImageView) findViewById(R.id.Cl_GxOut_Lst_ImgFh);
        Lv = (ListView) findViewById(R.id.Cl_GxOut_Lst_Lv);
        Pb = (ProgressBar) findViewById(R.id.Cl_GxOut_Lst_PbRef);
        // The cached share list and current user come from the Application object, so they survive
        // leaving this screen.
        AppData = (MyApplication) getApplication(); //得到Application对象
        setStatusBarFullTransparent();
        imgFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                // Back opens the map as a new activity instead of finishing this one.
                it.setClass(Cl_GxCarOut_Lst.this,Map_main.class);
                startActivity(it);
            }

        });
        // 初始化数据
        Adp = new Cl_GxCarOut_Adp(Cl_GxCarOut_Lst.this, AppData.getP_GxCarOut(), Cl_GxCarOut_Lst.this, "User_Info_ClGx", hd);
        Lv.setAdapter(Adp);
        D_GetGxOut = new Data_GetUserGxOut(Cl_GxCarOut_Lst.this, AppData.getP_MyInfo().get(0).getIUserId(), "", hd);
        D_GetGxOut.start();//加载最新共享

        Pb.setVisibility(View.GONE);//加载完数据后消除
        Lv.setOnScrollListener(new AbsListView.OnScrollListener() {//--滚动事件
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change while the top row is visible starts a refresh, including
                // pull-at-top and idle events, so several fetches can overlap.
                if (Lv.getFirstVisiblePosition() == 0) {
                    Pb.setVisibility(View.VISIBLE);
                    // Reads the user id field directly, while case 3 reads it through its getter;
                    // both come from the first stored profile.
                    D_GetGxOut = new Data_GetUserGxOut(Cl_GxCarOut_Lst.this, AppData.getP_MyInfo().get(0).P_I_UserID, "", hd);
                    D_GetGxOut.start();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        Pb.setVisibility(View.GONE);
    }

    protected void setStatusBarFullTransparent() {
        // From API 21 the status bar is drawn transparent over the laid-out content. On 19–20 only
        // the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
