/*
 * Lists the gifts that can be given to another user and sends the chosen one once the user
 * confirms. All steps run through one Handler: the list loader reports with code 1, each row
 * reports a tap with code 12 and the row index in arg1, and the gift-add worker reports with code
 * 3. The recipient's id and name come from the launching Intent. selectedPos links the tap, the
 * confirm dialog and the later code-3 step, so it must not change while a send is still pending.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.MyApplication;
import com.valroro.user.Data_UserSrZc_Add;

import java.util.ArrayList;

public class Yd_Lst_Lw  extends Activity {

    private TextView lblTitle,  lblZsNote;

	public MyApplication AppData;
    private ImageView imgBack,imgSel;
	private ListView listView;
	private ProgressBar progressBar;
    private int userId;
    private String strUserName;
    private int selectedPos=0;
    private  EditText  txtZsMessage;

    private View zsView;

	/**
	 * Replaced as a whole by the loader's list on code 1; the row indexes sent with code 12 refer
	 * to this list.
	 */
	private ArrayList<Item_YdLwBase> items = new ArrayList<Item_YdLwBase>();
    private Adp_YdLwBase adapter;
    private Data_UserSrZc_Add srTjData;
    private AlertDialog alertDialog;
    private Data_YdLw_HyAdd hyAddData;
    private Data_GetYdLwBase ydLwData;
    private Data_YdLw_ZsAdd zsAddData;
    private Data_SendMsg_Add sendMsgData;
    private Data_SysMsg_Add sysMsgData;
    private String strMyName = "";
	/**
	 * Built in a field initializer while the activity is created on the main thread, so its
	 * messages are handled on the main looper and can touch views directly.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			switch (msg.what) {
			case 1:
				// A new adapter is built on each load and given this handler, so a row tap comes
				// back as code 12.
				items = ydLwData.getLwBaseInfo();
                adapter = new Adp_YdLwBase(items,
                        Yd_Lst_Lw.this, handler);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                progressBar.setVisibility(View.GONE);
				break;
            case 12:
                // Saved here because both the dialog callback and the code-3 step read the gift at
                // this index later.
                selectedPos=msg.arg1;
                // Checks the cached balance against the gift's value before showing the dialog.
                // For example, a balance of 50 and a gift worth 80 give only the toast and no
                // dialog.
                if(AppData.getP_MyInfo().get(0).getIwdbSl() < items.get(selectedPos).getIlwjz()){
                    Toast.makeText(Yd_Lst_Lw.this, "您的位动币不够支付所选择的礼物!", Toast.LENGTH_LONG).show();
                }
                else{
                    zsView = LayoutInflater.from(Yd_Lst_Lw.this).inflate(R.layout.gg_lwzs_nr, null);
                    lblZsNote=(TextView)zsView.findViewById(R.id.Gg_LwZs_Nr_lblNr);
                    txtZsMessage=(EditText)zsView.findViewById(R.id.Gg_LwZs_Nr_lblLy);
                    lblZsNote.setText("您确定要给【" +strUserName+"】,赠送礼物:"+ items.get(selectedPos).getstrLwMc()+",此礼物将消耗您: "+
                            String.valueOf(items.get(selectedPos).getIlwjz())+" 位动币。");
                    alertDialog = new AlertDialog.Builder(Yd_Lst_Lw.this)
                            .setTitle("确认赠送")
                            .setView(zsView)
                            .setPositiveButton("取消", null)
                            .setNegativeButton("确定赠送", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The worker is given this handler and code 3, so its reply
                                    // runs the code-3 step below. The sender's id is cast to int,
                                    // and the typed message goes along with it.
                                    zsAddData = new Data_YdLw_ZsAdd((int)AppData.getP_MyInfo().get(0).getIUserId(),userId, items.get(selectedPos).getIid(), txtZsMessage.getText().toString(),handler, 3);
                                    zsAddData.start();
                                }
                            })
                            .create();
                    alertDialog.show();
                }
                break;

			case 3:

                // The balance is checked again when the reply arrives. On a shortfall, return
                // leaves the balance unchanged and the screen open.
                if(AppData.getP_MyInfo().get(0).getIwdbSl() < items.get(selectedPos).getIlwjz()){
                    Toast.makeText(Yd_Lst_Lw.this, "您所剩余的位动币不足以购买您所选择的礼物!", Toast.LENGTH_LONG).show();
                    return;
                }
                // Branches on the gift type. Type 1 adds the value to the recipient's balance and
                // writes a record, type 2 adds membership, and type 3 only notifies. Every type
                // sends the same text both as a system message and as a sent message.
                switch (items.get(selectedPos).getIlwIx())
                {
                    case 1:
                        // Table, condition and update expression are passed as strings, so the
                        // recipient's zhye is raised by the gift value where the update runs, not
                        // computed here.
                        Data_GgEdit gdEdit2 = new Data_GgEdit("User_Info",
                                "userid="+String.valueOf(userId),
                                "zhye=zhye+"+String.valueOf(items.get(selectedPos).getIlwjz())
                                , handler,Yd_Lst_Lw.this,0,0);
                        gdEdit2.start();

                        srTjData = new Data_UserSrZc_Add(AppData.getP_MyInfo().get(0).getIUserId(),0, String.valueOf(items.get(selectedPos).getIlwjz()), "8", "Ta→" + strUserName+"送您一个红包,里面有位动币:"+String.valueOf(items.get(selectedPos).getIlwjz())+"币", 0, Yd_Lst_Lw.this, handler, 0);
                        srTjData.start();

                        sysMsgData = new Data_SysMsg_Add(userId, "有人给您赠送红包了", "有人给您赠送红包了，您收到来自【"+AppData.getP_MyInfo().get(0).getStrUserName()+"】给您赠送的红包一个,里面装有"+String.valueOf(items.get(selectedPos).getIlwjz())+"个位动币,已经充到您的账户了。", Yd_Lst_Lw.this, handler, 0);
                        sysMsgData.start();

                        sendMsgData = new Data_SendMsg_Add(userId, "有人给您赠送红包了", "有人给您赠送红包了，您收到来自【"+AppData.getP_MyInfo().get(0).getStrUserName()+"】给您赠送的红包一个,里面装有"+String.valueOf(items.get(selectedPos).getIlwjz())+"个位动币,已经充到您的账户了。", Yd_Lst_Lw.this, handler, 0);
                        sendMsgData.start();

                        break;
                    case 2:

                        // Every request started from this step passes code 0, which this switch
                        // does not handle, so their replies are ignored.
                        hyAddData = new Data_YdLw_HyAdd(userId, 1,1, handler,0);
                        hyAddData.start();

                        sysMsgData = new Data_SysMsg_Add(userId, "有人给您赠送1个月的会员", "有人给您赠送1个月的位动互联会员，您收到来自【"+AppData.getP_MyInfo().get(0).getStrUserName()+"】给您赠送的一个月会员，会员可加200个好友,建立100个团队,每个团队加入监控对象数量提升到200人。", Yd_Lst_Lw.this, handler, 0);
                        sysMsgData.start();

                        sendMsgData = new Data_SendMsg_Add(userId, "有人给您赠送1个月的会员", "有人给您赠送1个月的位动互联会员，您收到来自【"+AppData.getP_MyInfo().get(0).getStrUserName()+"】给您赠送的一个月会员，会员可加200个好友,建立100个团队,每个团队加入监控对象数量提升到200人。", Yd_Lst_Lw.this, handler, 0);
                        sendMsgData.start();

                        break;
                    case 3:

                        sysMsgData = new Data_SysMsg_Add(userId, "有人给您赠送礼物了", "有人给您赠送礼物了，您收到来自【"+AppData.getP_MyInfo().get(0).getStrUserName()+"】给您赠送的礼物:"+items.get(selectedPos).getstrLwMc(), Yd_Lst_Lw.this, handler, 0);
                        sysMsgData.start();

                        sendMsgData = new Data_SendMsg_Add(userId, "有人给您赠送礼物了", "有人给您赠送礼物了，您收到来自【"+AppData.getP_MyInfo().get(0).getStrUserName()+"】给您赠送的礼物:"+items.get(selectedPos).getstrLwMc(), Yd_Lst_Lw.this, handler, 0);
                        sendMsgData.start();
                        break;

                }
                // The cached balance is lowered first so that later checks in this process see it,
                // and then the stored balance is lowered by the same amount. For example, 100 and
                // a gift of 30 give 70 locally and send "zhye=zhye-30".
                AppData.getP_MyInfo().get(0).setIwdbsl(AppData.getP_MyInfo().get(0).getIwdbSl()-items.get(selectedPos).getIlwjz());
                Data_GgEdit gdEdit = new Data_GgEdit("User_Info",
                        "userid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()),
                        "zhye=zhye-"+String.valueOf(items.get(selectedPos).getIlwjz())
                        , handler,Yd_Lst_Lw.this,0,0);
                gdEdit.start();

                Toast.makeText(Yd_Lst_Lw.this, "您的礼物已送出!", Toast.LENGTH_LONG).show();
            	// Closes the screen once all the requests have been started. It does not wait for
            	// their replies.
            	finish();

				break;

			// Only reports the failure. selectedPos and the balance are left as they were, so the
			// user can pick again.
			case 215:
				Toast.makeText(Yd_Lst_Lw.this, "礼物赠送失败,请重新赠送!", Toast.LENGTH_LONG).show();
				break;
			}

		}

	};

	/**
	 * Binds the views, reads the "uid" extra (0 if missing) and the "username" extra, and starts
	 * loading the list. The progress bar stays visible until code 1 arrives.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_lst_lw);
		AppData =(MyApplication)getApplication();
		imgBack = (ImageView) findViewById(R.id.Yd_Lst_Lw_ImgFh);
        lblTitle=(TextView)findViewById(R.id.Yd_Lst_Lw_txtName);
		listView = (ListView) findViewById(R.id.Yd_Lst_Lw_Lv);
		progressBar = (ProgressBar) findViewById(R.id.Yd_Lst_Lw_PbRef);

		Intent intent=getIntent();
		// 从上一个页面获得的值
		userId=intent.getIntExtra("uid",0);
		strUserName = intent.getStringExtra("username");
        setStatusBarFullTransparent();
		imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

 		// Code 1 ties this loader's result to the first case of the handler.
 		ydLwData =new Data_GetYdLwBase(handler,1);
 		ydLwData.start();
	}

    /**
     * From API 21 the layout is drawn under a fully transparent status bar. On API 19–20 only the
     * translucent flag is set, and below 19 nothing changes.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加这个Flag改变statusBar背景颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        else
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
    }

}
