/*
 * Shows one team's stored chat history and sends text, voice and picture messages to that team.
 * onCreate reads the team number and title from the Intent, registers the Handler Hd with the
 * application object and starts a background load; the loaded page reaches Hd as message 1 and
 * becomes the list adapter. Each outgoing message follows the same path: a row is inserted into
 * the local histalk table, an Item_Talk is appended to TkInfo and the adapter is refreshed, then a
 * "$chat,header,body$" string is handed to a new TcpClient_B with the shared output stream. Hd
 * receives the page loads, recording ticks, clip writes, incoming messages and send failures,
 * keyed by msg.what, and the click and touch listeners and Hd all share TkInfo and the recording
 * fields.
 */
package com.example.jyac;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.DataBaseOpt;
import com.valroro.pub.Deal_Files;
import com.valroro.pub.Gg_PhotoView_Str;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.TcpClient_B;
import com.valroro.user.Tim_Js;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Talk_Lst_His extends Activity {
    private ImageView ImgFh;
    private ImageView ImgDel;
    private ImageView ImgSendLx;
    private TextView lblTitle;
    private TextView lblSend;
    private EditText txtNr;
    private TextView lblSel;
    private RefreshListView Lv;
    /**
     * Fetched once in onCreate from the application object and passed unchanged to every
     * TcpClient_B built in this class.
     */
    private OutputStream Os;
    private AlertDialog ad;

    /**
     * Page number handed to the loader; onCreate sets it to 1 before the first load.
     */
    private int Ipage = 0;
    /**
     * Set in case 1: false when the loaded page holds exactly 20 records, true otherwise, e.g. a
     * page of 13 records gives true.
     */
    private boolean B_Load = false;
    private int I_Load = 0;
    private int I_Ms = 0;
    private int Isize;
    private boolean isPos = true;      //是否初始化滚动条位置
    private Adp_Talk_His Adp;
    /**
     * Backing list given to Adp; loaded pages, incoming team messages and locally sent messages
     * are appended to it, and cases 96, 97 and 961 index into it with msg.arg1.
     */
    private ArrayList<Item_Talk> TkInfo = new ArrayList<Item_Talk>();
    /**
     * Holds the page last returned by D_talk before its records are copied into TkInfo.
     */
    private ArrayList<Item_Talk> TkInfo_tmp = new ArrayList<Item_Talk>();
    private String strTdNo;
    private String strTdMc;
    private Item_Talk item_talk;
    private TcpClient_B Tc;

    //声音录制
    private String strYyFileName;
    /**
     * Created with Hd and code 95 on each successful press in voice mode and stopped with
     * setB_b(false) on release or at the 60-second cutoff.
     */
    private Tim_Js T_Yy;
    /**
     * Non-null only between a successful press and the release or the automatic send; each path
     * that stops it also releases it and sets it to null.
     */
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer = new MediaPlayer();
    private Deal_Files D_f;
    /**
     * 0 while the text box is shown, 1 while the hold-to-talk label is shown; toggled by
     * ImgSendLx.
     */
    private int IsendLx = 0;
    private String[] strLx = {"文字消息", "语音消息", "图片消息"};
    /**
     * Recorded length in seconds, copied from arg1 of code-95 messages; 0 means no tick has
     * arrived, which the release path treats as too short to send.
     */
    private int Talk_I_YySj = 0;
    private int Talk_I_Yyindex = 0;
    /**
     * Index of the list item currently marked as playing (Iyyzt 1); case 96 clears that mark
     * before moving it to the new index.
     */
    private int Ipos = 0;
    /**
     * 0 while the more panel RelMore is hidden, 1 while it is shown.
     */
    private int Imore = 0;

    private Data_Talk_Lst_Loc_Sql D_Sql;
    private RelativeLayout RelMore;
    private ImageView imgMore;
    private ImageView imgBdZp;
    private ImageView imgPz;

    //选照片要用的常量
    private final int IMAGE_OPEN = 101;
    /**
     * Path of a picked picture waiting to be sent; onActivityResult sets it and onResume sends it
     * and resets it, so an empty value means nothing is pending.
     */
    private String strPathPhoto = "";

    //数据函数
    private Data_Talk_Lst_Loc D_talk;              //处理聊天数据函数
    public MyApplication AppData;               //APP数据函数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_lst_a);
        this.setStatusBarFullTransparent();      //状态栏全透明

        ImgFh = (ImageView) findViewById(R.id.Talk_Lst_A__ImgFh);
        ImgDel = (ImageView) findViewById(R.id.Talk_Lst_A__imgDel);
        Lv = (RefreshListView) findViewById(R.id.Talk_Lst_A__Lv);
        lblTitle = (TextView) findViewById(R.id.Talk_Lst_A__lblTitle);
        lblSend = (TextView) findViewById(R.id.Talk_Lst_A_lblSend);
        lblSel = (TextView) findViewById(R.id.Talk_Lst_A_lblSel);
        txtNr = (EditText) findViewById(R.id.Talk_Lst_A_txtNr);
        ImgSendLx = (ImageView) findViewById(R.id.Talk_Lst_A_imgSelTp);
        RelMore = (RelativeLayout) findViewById(R.id.Talk_Lst_A_RelMore);
        imgMore = (ImageView) findViewById(R.id.Talk_Lst_A_imgMore);
        imgBdZp = (ImageView) findViewById(R.id.Talk_Lst_A_imgBdZp);
        imgPz = (ImageView) findViewById(R.id.Talk_Lst_A_imgPz);

        // The team number is used in SQL filters, in every frame header and, through
        // Integer.valueOf, as the team id of new items, which throws NumberFormatException unless
        // it is a decimal integer.
        Intent it = getIntent();
        strTdNo = it.getStringExtra("tdno");
        strTdMc = it.getStringExtra("title");
        lblTitle.setText(strTdMc);

        AppData = (MyApplication) getApplication();
        // Hd is registered as the receiving handler; both exit paths set it back to null before
        // finishing.
        AppData.setP_TdHandler(Hd);        //通讯接收Handler
        Os = AppData.getP_TdSendOs();

        // Initial state is text mode: the more button shows, while the send label, the more panel
        // and the hold-to-talk label are hidden until text is typed or the mode is switched.
        imgMore.setVisibility(View.VISIBLE);
        lblSend.setVisibility(View.GONE);
        txtNr.setVisibility(View.VISIBLE);
        RelMore.setVisibility(View.GONE);
        lblSel.setVisibility(View.GONE);

        txtNr.addTextChangedListener(textWatcher);      //消息内容改变事件

        //选择照片发送
        imgBdZp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用系统相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, IMAGE_OPEN);
            }
        });

        //从拍照发送
        imgPz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImgFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detached first so the application object no longer holds this Activity's handler
                // once it finishes.
                AppData.setP_TdHandler(null);
                //更新本地数据库中本团队的消息状态
                D_Sql = new Data_Talk_Lst_Loc_Sql("update histalk set xxzt=1 where tdno='" + sqlEscape(strTdNo) + "'", Talk_Lst_His.this, Hd, 0);
                D_Sql.start();
                finish();
            }
        });

        ImgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button carries the confirm label and performs the deletion; the
                // positive button carries the cancel label and only closes the dialog.
                ad = new AlertDialog.Builder(Talk_Lst_His.this)
                        .setTitle("删除聊天记录")
                        .setMessage("您确定要删除本团队的所有的聊天记录吗?")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialogInterface, int i) {

                                // Deletes the team's rows from histalk; the in-memory list is
                                // cleared straight after, without waiting for the statement.
                                D_Sql = new Data_Talk_Lst_Loc_Sql("delete from histalk  where tdno='" + sqlEscape(strTdNo) + "'", Talk_Lst_His.this, Hd, 0);
                                D_Sql.start();

                                // Adp is only created when the first page arrives (what=1), so it
                                // may still be null when confirm is pressed.
                                TkInfo.clear();
                                if (Adp != null) {
                                    Adp.notifyDataSetChanged();
                                }
                            }
                        })
                        .setPositiveButton("取消", null).create();

                ad.show();
            }
        });

        // 设置监听器
        Lv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // Load-more and pull-down each only post a code to Hd, where cases 20 and 30 hide
                // the header and footer; no further page is requested.
                Message msg = new Message();
                msg.what = 20;
                Hd.sendMessage(msg);
            }

            @Override
            public void onDownPullRefresh() {
                Message msg = new Message();
                msg.what = 30;
                Hd.sendMessage(msg);
            }
        });

        Lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showOrHide(Talk_Lst_His.this, Talk_Lst_His.this); //
                return false;
            }
        });

        //文字聊天
        lblSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsendLx == 0 && !txtNr.getText().toString().equals("")) {
                    //发送普通文字信息
                    try {
                        //把发送的消息加入本地历史消息数据库对象中
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String strFsSj = df.format(new Date());
                        //先存储到本地数据库
                        S_AddTalkLocData(0, txtNr.getText().toString(), String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "", strFsSj, "", "", strTdNo, "0", "");
                        //在列表中添加显示消息
                        item_talk = new Item_Talk(String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "", "", txtNr.getText().toString(), strFsSj, 0, (int) AppData.getP_MyInfo().get(0).getIUserId(), Integer.valueOf(strTdNo), 0, "", 0, strTdNo, "", 0, 0);
                        TkInfo.add(item_talk);
                        Adp.notifyDataSetChanged();

                        //消息上传
                        String strM = strTdNo + "," + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()) + "," + AppData.getP_MyInfo().get(0).getStrUserName() + "," + AppData.getP_MyInfo().get(0).getStrUserTx() + "," + strFsSj + ",0,0";
                        // Base64.DEFAULT wraps its output into lines, so the encoded header and
                        // body may contain newlines.
                        String strHJ = Base64.encodeToString(strM.getBytes("UTF-8"), Base64.DEFAULT);

                        String strMe = Base64.encodeToString(txtNr.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
                        //加密参数
                        String strA = "$chat," + strHJ + "," + strMe + "$";

                        // Cleared only after strMe has been built from the text; setText fires the
                        // TextWatcher, which swaps the send label back to the more button.
                        txtNr.setText("");
                        // Each upload gets its own TcpClient_B with code 100 and Hd; Hd answers
                        // code 100 with the network-failure toast.
                        Tc = new TcpClient_B(strA, 100, Os, Hd);
                        Tc.start();       //消息上传
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //转换发送词类型
        ImgSendLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to voice hides the text box and shows the hold-to-talk label;
                // switching back restores either the send label or the more button depending on
                // whether the box still holds text.
                if (IsendLx == 0) {
                    ImgSendLx.setImageResource(R.drawable.t_talk_sy5);
                    lblSel.setText("按住说话");
                    lblSel.setVisibility(View.VISIBLE);
                    txtNr.setVisibility(View.GONE);
                    IsendLx = 1;

                    RelMore.setVisibility(View.GONE);
                } else {
                    ImgSendLx.setImageResource(R.drawable.t_talk_wz6);
                    IsendLx = 0;
                    lblSel.setVisibility(View.GONE);
                    txtNr.setVisibility(View.VISIBLE);

                    RelMore.setVisibility(View.GONE);
                    if (txtNr.length() > 0) {
                        lblSend.setVisibility(View.VISIBLE);
                        imgMore.setVisibility(View.GONE);
                    } else {
                        lblSend.setVisibility(View.GONE);
                        imgMore.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //语音聊天
        lblSel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (strTdNo.equals("")) {
                            Toast.makeText(Talk_Lst_His.this, "团队编号不能为空!", Toast.LENGTH_LONG).show();
                            // Returning false on ACTION_DOWN makes the view receive no ACTION_UP
                            // for this gesture, so no send is attempted.
                            return false;
                        }

                        if (IsendLx == 1) {
                            // The length restarts at 0 for each press.
                            Talk_I_YySj = 0;
                            //开始录制声音
                            D_f = new Deal_Files();
                            // One clip path is reused for every recording and playback, so the
                            // previous file is removed before recording starts.
                            if (D_f.fileIsExists(strYyFileName)) {
                                D_f.deleteFile(strYyFileName);
                            }
                            //开始录音
                            try {
                                mRecorder = new MediaRecorder();
                                //设置声音来源麦克风
                                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                //输出的格式
                                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                                mRecorder.setOutputFile(strYyFileName);
                                //声音的格式
                                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                                mRecorder.prepare();
                                mRecorder.start();

                                // Code 95 from T_Yy updates Talk_I_YySj and the label and sends
                                // the clip automatically after 60 seconds.
                                T_Yy = new Tim_Js(Talk_Lst_His.this, Hd, 95);
                                T_Yy.start();
                            } catch (IOException e) {
                                lblSel.setText("按住说话");
                                // If prepare or start fails, T_Yy has not been created yet on the
                                // first press, so the timer may still be null here.
                                if (T_Yy != null) {
                                    T_Yy.setB_b(false);
                                }
                                mRecorder = null;
                                Toast.makeText(Talk_Lst_His.this, "请在安卓设置里面打开示例应用的【录音】权限!", Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        if (IsendLx == 1) {
                            lblSel.setText("按住说话");
                            // T_Yy is stopped before the recorder is touched.
                            T_Yy.setB_b(false);
                            // Releasing the finger before the first timer tick gives a length of 0
                            // and drops the clip; the recorder is stopped and released in that case.
                            if (Talk_I_YySj == 0) {
                                if (mRecorder != null) {
                                    try {
                                        mRecorder.stop();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                    mRecorder.release();
                                    mRecorder = null;
                                }
                                return false;
                            }
                            //停止录音
                            mRecorder.stop();
                            mRecorder.release();
                            mRecorder = null;

                            D_f = new Deal_Files();
                            // The whole clip is read back from the file and sent as Base64, e.g. a
                            // 3072-byte clip becomes 4096 characters plus line breaks.
                            if (D_f.fileIsExists(strYyFileName)) {
                                //读取转换为Base64
                                try {
                                    byte[] yyArray = D_f.readInputStream(strYyFileName);
                                    String strM = Base64.encodeToString(yyArray, Base64.DEFAULT);

                                    //把发送的消息加入本地历史消息数据库对象中
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String strFsSj = df.format(new Date());
                                    // Type 1, with the length in seconds stored in the yysc
                                    // column.
                                    S_AddTalkLocData(1, strM, String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "", strFsSj, "", "", strTdNo, "0", String.valueOf(Talk_I_YySj));

                                    //在列表中添加显示消息
                                    item_talk = new Item_Talk(String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "", "", strM, strFsSj, 1, (int) AppData.getP_MyInfo().get(0).getIUserId(), Integer.valueOf(strTdNo), 0, String.valueOf(Talk_I_YySj), 0, strTdNo, String.valueOf(Talk_I_YySj), 0, 0);
                                    TkInfo.add(item_talk);
                                    Adp.notifyDataSetChanged();

                                    //消息上传
                                    try {
                                        // For voice the last two header fields are type 1 and the
                                        // length, e.g. ",1,5" for a five-second clip.
                                        String strM_a = strTdNo + "," + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()) + "," + AppData.getP_MyInfo().get(0).getStrUserName() + "," + AppData.getP_MyInfo().get(0).getStrUserTx() + "," + strFsSj + ",1," + String.valueOf(Talk_I_YySj);
                                        String strHJ = Base64.encodeToString(strM_a.getBytes("UTF-8"), Base64.DEFAULT);
                                        //加密参数
                                        String strA = "$chat," + strHJ + "," + strM.replace("\n", "") + "$";
                                        Tc = new TcpClient_B(strA, 100, Os, Hd);
                                        Tc.start();       //消息上传
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    Lv.setSelection(Lv.getBottom());
                                    lblSel.setText("按住说话");
                                    // Resetting to 0 means a release without a new press takes the
                                    // zero-length branch.
                                    Talk_I_YySj = 0;
                                } catch (FileNotFoundException e) {
                                    Toast.makeText(Talk_Lst_His.this, "录音失败!请重试!", Toast.LENGTH_LONG).show();
                                    lblSel.setText("按住说话");
                                    Talk_I_YySj = 0;
                                }
                            } else {
                                Toast.makeText(Talk_Lst_His.this, "录音失败!请重试!", Toast.LENGTH_LONG).show();
                            }
                        }

                        break;
                    default:
                        break;
                }
                // Consuming each event keeps ACTION_UP coming to this listener after a successful
                // press.
                return true;    //消费触摸事件
            }
        });

        //更多按钮
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the more button flips the panel between shown and hidden and records
                // the new state in Imore.
                if (Imore == 0) {
                    RelMore.setVisibility(View.VISIBLE);
                    Imore = 1;
                } else {
                    RelMore.setVisibility(View.GONE);
                    Imore = 0;
                }
            }
        });

        // Clip path at the external storage root, shared by recording, upload and playback.
        strYyFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        strYyFileName = strYyFileName + "/toby.3gp";

        // First page: Ipage 1 and id 0; the result comes back as case 1.
        Ipage = 1;
        S_Ref(0);              //获取最新20条数据处理

        showOrHide(Talk_Lst_His.this, Talk_Lst_His.this); //
        //更新本地数据库中本团队的消息状态
        D_Sql = new Data_Talk_Lst_Loc_Sql("update histalk set xxzt=1 where tdno='" + sqlEscape(strTdNo) + "'", Talk_Lst_His.this, Hd, 0);
        D_Sql.start();
    }

    @Override
    public void onBackPressed() {
        // Same steps as the back icon; finish is called directly instead of the default back
        // handling.
        AppData.setP_TdHandler(null);
        //更新本地数据库中本团队的消息状态
        D_Sql = new Data_Talk_Lst_Loc_Sql("update histalk set xxzt=1 where tdno='" + sqlEscape(strTdNo) + "'", Talk_Lst_His.this, Hd, 0);
        D_Sql.start();
        finish();
    }

    //转义SQL字符串中的单引号
    private static String sqlEscape(String value) {
        // Doubles each single quote so the value fits inside a quoted SQL literal, e.g. a'b
        // becomes a''b; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    //接收处理过程
    @SuppressLint("HandlerLeak")
    private Handler Hd = new Handler() {
        // The no-argument Handler is bound to the Looper of the thread creating the Activity, so
        // every case runs on the main thread and may touch views and TkInfo.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:              //接收到其他成员的新发来的消息
                    //接收到新消息
                    if (msg.arg2 == Integer.valueOf(strTdNo)) {
                        Item_Talk ic_1 = (Item_Talk) msg.obj;
                        TkInfo.add(ic_1);
                        Adp.notifyDataSetChanged();
                    }
                    break;

                case 1:                //获取指定数量的记录
                    // TkInfo_tmp is replaced by the loader's list, and the size is read through a
                    // second GetClData call.
                    TkInfo_tmp.clear();
                    TkInfo_tmp = D_talk.GetClData();
                    Isize = D_talk.GetClData().size();
                    // Exactly 20 records clears B_Load, any other count sets it, e.g. 20 gives
                    // false and 7 gives true.
                    if (Isize == 20) {
                        B_Load = false;
                    } else {
                        B_Load = true;
                    }

                    // Records are appended, so the page follows whatever TkInfo already holds.
                    for (int i = 0; i < TkInfo_tmp.size(); i++) {
                        TkInfo.add(TkInfo_tmp.get(i));
                    }

                    // A new adapter over TkInfo is built for each page from the current user's id,
                    // name and avatar value and is given Hd.
                    Adp = new Adp_Talk_His((int) AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getStrUserName(), AppData.getP_MyInfo().get(0).getStrUserTx(), TkInfo, Talk_Lst_His.this, Hd);
                    Adp.notifyDataSetChanged();
                    Lv.setAdapter(Adp);

                    isPos = false;
                    break;
                case 20:
                    //加载完 隐藏头和尾
                    Lv.hideHeaderView();
                    Lv.hideFooterView();
                    break;
                case 30:
                    Lv.hideHeaderView();
                    Lv.hideFooterView();
                    break;
                case 95:              //录音计时，超过60秒自动上传
                    // Talk_I_YySj follows arg1 only while getBJs() is true; otherwise the label
                    // returns to the idle text.
                    if (T_Yy.getBJs()) {
                        Talk_I_YySj = msg.arg1;
                        lblSel.setText("正在录音     (" + String.valueOf(Talk_I_YySj) + "秒)");
                    } else {
                        lblSel.setText("按住说话");
                    }

                    // Strictly greater than 60, so the tick carrying 61 triggers the automatic
                    // send, which repeats the ACTION_UP steps.
                    if (Talk_I_YySj > 60) {
                        lblSel.setText("按住说话");
                        T_Yy.setB_b(false);

                        //停止录音
                        mRecorder.stop();
                        mRecorder.release();
                        mRecorder = null;

                        D_f = new Deal_Files();
                        if (D_f.fileIsExists(strYyFileName)) {
                            //读取转换为Base64
                            try {
                                byte[] yyArray = D_f.readInputStream(strYyFileName);
                                String strM = Base64.encodeToString(yyArray, Base64.DEFAULT);

                                //把发送的消息加入本地历史消息数据库对象中
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String strFsSj = df.format(new Date());
                                S_AddTalkLocData(1, strM, String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "", strFsSj, "", "", strTdNo, "0", String.valueOf(Talk_I_YySj));

                                //在列表中添加显示消息
                                item_talk = new Item_Talk(String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "", "", strM, strFsSj, 1, (int) AppData.getP_MyInfo().get(0).getIUserId(), Integer.valueOf(strTdNo), 0, "", 0, strTdNo, String.valueOf(Talk_I_YySj), 0, 0);
                                TkInfo.add(item_talk);
                                Adp.notifyDataSetChanged();

                                //消息上传
                                try {
                                    String strM_a = strTdNo + "," + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()) + "," + AppData.getP_MyInfo().get(0).getStrUserName() + "," + AppData.getP_MyInfo().get(0).getStrUserTx() + "," + strFsSj + ",1," + String.valueOf(Talk_I_YySj);
                                    String strHJ = Base64.encodeToString(strM_a.getBytes("UTF-8"), Base64.DEFAULT);
                                    //加密参数
                                    String strA = "$chat," + strHJ + "," + strM.replace("\n", "") + "$";
                                    Tc = new TcpClient_B(strA, 100, Os, Hd);
                                    Tc.start();       //消息上传
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                Lv.setSelection(Lv.getBottom());
                                lblSel.setText("按住说话");
                                // Reset to 0 so the finger's later release takes the zero-length
                                // branch and does not stop the already released recorder again.
                                Talk_I_YySj = 0;
                            } catch (FileNotFoundException e) {
                                lblSel.setText("按住说话");
                                Toast.makeText(Talk_Lst_His.this, "录音失败!请重试!", Toast.LENGTH_LONG).show();
                                Talk_I_YySj = 0;
                            }
                        } else {
                            Toast.makeText(Talk_Lst_His.this, "录音失败!请重试!", Toast.LENGTH_LONG).show();
                        }
                    }

                    break;
                case 97:              //查看指定图片
                    // arg1 is the list index; the picture's Base64 content goes to
                    // Gg_PhotoView_Str as the "str" extra.
                    Intent intenta = new Intent();
                    intenta.putExtra("str", TkInfo.get(msg.arg1).getStrNr());
                    intenta.setClass(Talk_Lst_His.this, Gg_PhotoView_Str.class);
                    startActivityForResult(intenta, 0);

                    break;
                case 96:              //更新对应列表项目的语音状态
                    // The bound check keeps the old index valid after the list was cleared by
                    // deletion.
                    if (Ipos < TkInfo.size()) {
                        TkInfo.get(Ipos).setIyyzt(0);
                    }
                    // The new item is marked as playing (Iyyzt 1) with Ixxzt set to 0 before the
                    // list is redrawn.
                    Ipos = msg.arg1;
                    TkInfo.get(Ipos).setIyyzt(1);
                    TkInfo.get(Ipos).setIxxzt(0);
                    Adp.notifyDataSetChanged();
                    D_f = new Deal_Files();
                    if (D_f.fileIsExists(strYyFileName)) {
                        try {
                            // Current playback is stopped and a fresh MediaPlayer is prepared from
                            // the clip file; the completion listener clears the playing mark of
                            // whatever Ipos holds when playback ends.
                            if (mPlayer != null) {
                                mPlayer.stop();
                            }
                            mPlayer = new MediaPlayer();
                            mPlayer.setDataSource(strYyFileName);
                            mPlayer.prepare();
                            mPlayer.start();
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    TkInfo.get(Ipos).setIyyzt(0);
                                    Adp.notifyDataSetChanged();
                                }
                            });
                        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                            Toast.makeText(Talk_Lst_His.this, "没有找到声音文件!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(Talk_Lst_His.this, "没有找到声音文件!", Toast.LENGTH_LONG).show();
                    }

                    break;
                case 961:              //读取指定音频内容，转为文件进行播放
                    // Playback is stopped before the clip file is overwritten.
                    if (mPlayer != null) {
                        mPlayer.stop();
                    }
                    D_f = new Deal_Files();
                    if (D_f.fileIsExists(strYyFileName)) {
                        // An existing clip is deleted first; if deletion fails nothing is written
                        // and a toast is shown.
                        if (D_f.deleteFile(strYyFileName)) {
                            //写文件
                            byte[] bitArr = Base64.decode(TkInfo.get(msg.arg1).getStrNr(), Base64.DEFAULT);
                            try {
                                Deal_Files.writeBytesToFile(bitArr, strYyFileName, Hd, 96);
                            } catch (IOException e) {
                                Toast.makeText(Talk_Lst_His.this, "没有找到声音文件!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(Talk_Lst_His.this, "没有找到声音文件!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        //写文件
                        byte[] bitArr = Base64.decode(TkInfo.get(msg.arg1).getStrNr(), Base64.DEFAULT);
                        try {
                            Deal_Files.writeBytesToFile(bitArr, strYyFileName, Hd, 96);
                        } catch (IOException e) {
                            Toast.makeText(Talk_Lst_His.this, "没有找到声音文件!", Toast.LENGTH_LONG).show();
                        }
                    }

                    break;
                case 99:    //失败
                    // Codes 99 and 100 show the same toast; 100 is the code passed to every
                    // TcpClient_B here.
                    Toast.makeText(Talk_Lst_His.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
                    break;
                case 100:    //失败
                    Toast.makeText(Talk_Lst_His.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //监听发送消息框变动响应事件
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            //判断EditText中是否有内容，有则显示发送按钮
            if (txtNr.length() > 0) {
                lblSend.setVisibility(View.VISIBLE);
                imgMore.setVisibility(View.GONE);
            } else {
                lblSend.setVisibility(View.GONE);
                imgMore.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 获取分页数据
     */
    private void S_Ref(int Iid) {
        // Builds a loader from the user id, team, Iid, Ipage, Hd and result code 1 and starts it;
        // D_talk is replaced on each call and case 1 reads its data.
        D_talk = new Data_Talk_Lst_Loc((int) AppData.getP_MyInfo().get(0).getIUserId(), strTdNo, Iid, Talk_Lst_His.this, Ipage, Hd, 1);
        D_talk.start();
    }

    /**
     * 发送从相册选择的图片
     */
    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume when the picker returns, so the path set there is
        // seen here.
        if (!strPathPhoto.equals("")) {

            //压缩图片比例
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without loading pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(strPathPhoto, options);

            int height = options.outHeight;
            int width = options.outWidth;

            // Scale comes from the shorter side, truncated, e.g. 1200x900 gives 900/300 = 3.0 so
            // inSampleSize 3, and 1000 gives 3.33 so also 3; the decoder may round a non-power of
            // two down.
            int i_c = Math.min(height, width);
            if (i_c > 300) {
                float j = (float) i_c / 300;
                int s = (int) j;
                // inJustDecodeBounds is also cleared after the branch, so an image whose shorter
                // side is 300 or less is fully decoded too.
                options.inJustDecodeBounds = false;
                options.inSampleSize = s;
            }
            options.inJustDecodeBounds = false;
            Bitmap addbmp = BitmapFactory.decodeFile(strPathPhoto, options);

            if (!strPathPhoto.equals("")) {
                ByteArrayOutputStream baos = null;
                byte[] bmp;
                try {
                    baos = new ByteArrayOutputStream();
                    // JPEG at quality 50 further shrinks the payload before Base64.
                    addbmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    bmp = baos.toByteArray();
                } finally {
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                String Strm = Base64.encodeToString(bmp, Base64.DEFAULT);

                options.inJustDecodeBounds = false;
                //把发送的消息加入本地历史消息数据库对象中
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String strFsSj = df.format(new Date());
                // Type 2 is a picture; the row stores the Base64 JPEG as its content.
                S_AddTalkLocData(2, Strm, String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "", strFsSj, "", "", strTdNo, "0", "");

                //在列表中添加显示消息
                item_talk = new Item_Talk(String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "", "", Strm, strFsSj, 2, (int) AppData.getP_MyInfo().get(0).getIUserId(), Integer.valueOf(strTdNo), 0, "", 0, strTdNo, "", 0, 0);
                TkInfo.add(item_talk);
                Adp.notifyDataSetChanged();
                Lv.setSelection(Lv.getBottom());

                //消息上传
                try {
                    // For pictures the header ends with type 2 and length 0.
                    String strM = strTdNo + "," + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()) + "," + AppData.getP_MyInfo().get(0).getStrUserName() + "," + AppData.getP_MyInfo().get(0).getStrUserTx() + "," + strFsSj + ",2,0";
                    String strHJ = Base64.encodeToString(strM.getBytes("UTF-8"), Base64.DEFAULT);
                    //加密参数
                    String strA = "$chat," + strHJ + "," + Strm + "$";
                    Tc = new TcpClient_B(strA, 100, Os, Hd);
                    Tc.start();       //消息上传
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Cleared last so a later onResume does not send the same picture again.
                strPathPhoto = "";
            }
        }
    }

    /**
     * 获取相册路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick with IMAGE_OPEN is handled; a cancelled pick leaves strPathPhoto
        // empty, so onResume sends nothing.
        if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {
            Uri uri = data.getData();

            String[] proj = {MediaStore.Images.Media.DATA};
            // Uris with an authority are looked up through the content resolver for the DATA
            // column, the file path, taken from the first row.
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (null != cursor) {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    strPathPhoto = cursor.getString(idx);
                    cursor.close();
                }
            }
        }
    }

    // 使状态栏透明
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("InlinedApi")
    protected void setStatusBarFullTransparent() {
        // API 21 and later: the translucent flag is cleared, content is laid out under the status
        // bar and the bar is drawn transparent; API 19 and 20 use the translucent flag; older
        // versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    //传递消息转ACSII
    private String stringToAscii(String value) {
        // Joins the char codes with commas, e.g. "Ab" gives "65,98"; an empty string gives "".
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray(); // 将字符串转为字符数组
        for (int i = 0; i < chars.length; i++) {
            if (i != chars.length - 1) {
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        return sbu.toString();
    }

    //增加消息到本地
    private void S_AddTalkLocData(int Ilx, String strNr, String strFsr, String strJsr, String strFsSj, String strDxMc, String strTmp, String strTdNo, String strFsLx, String strYySc) {
        // Opens database wdhl version 1 through DataBaseOpt, inserts one histalk row and closes
        // it, all on the calling thread; the strTdNo parameter shadows the field, and callers pass
        // the field.
        ContentValues cValue = new ContentValues();
        DataBaseOpt D_opt = new DataBaseOpt(Talk_Lst_His.this, "wdhl", null, 1);
        SQLiteDatabase db = D_opt.getWritableDatabase();
        cValue.put("xxlx", Ilx);
        cValue.put("xxnr", strNr);
        cValue.put("fsr", strFsr);
        cValue.put("jsr", strJsr);
        cValue.put("fssj", strFsSj);
        cValue.put("dxmc", strDxMc);
        cValue.put("tmp", strTmp);
        cValue.put("fslx", strFsLx);
        cValue.put("tdno", strTdNo);
        cValue.put("yysc", strYySc);
        // Rows written here get xxzt 1, the same value the exit paths set for this team's stored
        // messages.
        cValue.put("xxzt", 1);
        db.insert("histalk", null, cValue);
        db.close();
    }

    //隐藏键盘
    public static void showOrHide(Context context, Activity activity) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
