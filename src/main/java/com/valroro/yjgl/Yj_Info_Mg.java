/*
 * Lists the current user's records and lets them be edited, deleted or picked. Data_YjLst loads
 * the list on a worker thread and posts message 1 back to mHandler, which builds the adapter. The
 * adapter receives mHandler, so rows can post edit (2), delete (3), pick (4) or preview (6)
 * requests. Edits and deletes run as worker threads. On success, message 5 dismisses the open
 * dialog and reloads the list. The result codes 3, 169 and 0 tell the calling activity whether a
 * record was picked, an add was requested or the user went back.
 */
package com.valroro.yjgl;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

public class Yj_Info_Mg  extends Activity{
    private ListView Lst;
    private ImageView btnFh;
    private ImageView btnAdd;
    private int Icount;
    private String[] StrLjNr;
    private Adp_YjInfo Adp;
    private Data_YjLst  D_YjLst;
    private  Data_GgEdit D_edit;
    private Bundle Sis;
    private String StrLx;
    private ArrayAdapter ArrAdp;
    private ArrayAdapter ConAdp;
    public MyApplication AppData;
    private PopupWindow popupwindow;
    private View Veiw_YjInfo;
    /**
     * Shared by the edit and delete dialogs; case 5 calls Ad.dismiss(), so it relies on case 2 or
     * 3 having built a dialog first.
     */
    private AlertDialog Ad;
    private String str_Up;
    private Data_YjDel  D_Del;
    /**
     * Overwritten by cases 2, 3 and 4 and read later inside the dialog listeners, so a click uses
     * the id from the most recent message.
     */
    private int I_yjid;
    private TextView txtTitle;
    private ImageView imgAdd;
    private ImageView imgIco;
    private EditText txtYjBz;
    private EditText txtYjName;
    /**
     * Created during field initialisation on the UI thread, so every case below runs there and may
     * touch views directly.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {//判断标志位
                case 1:
                    // Rebuilt from scratch on every reload from the getters' arrays, which the
                    // adapter receives side by side. The saved-state Bundle is passed through.
                    Adp = new Adp_YjInfo(Yj_Info_Mg.this, D_YjLst.getYjName(), D_YjLst.getYjBz(),D_YjLst.getStrYjDate(),D_YjLst.getYjId(),mHandler,Sis);
                    Adp.notifyDataSetChanged();
                    Lst.setAdapter(Adp);
                    break;
                case 2:
                    // Expects a String array with the id at index 0, the name at 1 and the remark
                    // at 2. Integer.valueOf throws if index 0 is not a whole number.
                    String[] strYjInfo=(String[]) msg.obj;
                    Veiw_YjInfo = null;
                    // A fresh view is inflated each time because a view already given to an
                    // earlier dialog cannot be added to another.
                    Veiw_YjInfo =View.inflate(Yj_Info_Mg.this, R.layout.yj_info_mg_add,  null);
                    txtYjName=(EditText)Veiw_YjInfo.findViewById(R.id.Yj_Info_Mg_Add_txtName);
                    txtYjBz=(EditText)Veiw_YjInfo.findViewById(R.id.Yj_Info_Mg_Add_txtBz);
                    txtYjBz.setText(strYjInfo[2]);
                    txtYjName.setText(strYjInfo[1]);
                    I_yjid=Integer.valueOf(strYjInfo[0]);
                    Ad = new AlertDialog.Builder(Yj_Info_Mg.this).setTitle("越界信息编辑").setView(Veiw_YjInfo).setPositiveButton("修改", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int sumthin) {

                            // 单引号转义，防止拼接进SQL的输入破坏语句
                            str_Up="YjName='"+txtYjName.getText().toString().replace("'", "''")+"',YjBz='"+txtYjBz.getText().toString().replace("'", "''")+"'";
                            // Updates User_YjSet where yjid matches. For example, id 12 and name
                            // O'Neil give the condition "yjid=12" and the set clause starting
                            // "YjName='O''Neil'".
                            D_edit = new Data_GgEdit("User_YjSet", "yjid="+I_yjid, str_Up,mHandler, Yj_Info_Mg.this,5,0);
                            D_edit.start();
                        }
                    }).setNegativeButton("取消", null).create();
                    Ad.show();
                    break;
                case 3:
                    I_yjid=msg.arg1;
                    Ad = new AlertDialog.Builder(Yj_Info_Mg.this).setTitle("越界信息编辑").setMessage("您确定要删除此条记录吗?").setPositiveButton("删除",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int sumthin) {
                            // Deletion uses the id captured when the dialog was shown, not the
                            // row's current state.
                            D_Del = new Data_YjDel(I_yjid,mHandler,5);
                            D_Del.start();
                        }
                    }).setNegativeButton("取消", null).create();
                    Ad.show();
                    break;
                case 4:
                    I_yjid=msg.arg1;
                    Intent intent = new Intent();
                    intent.putExtra("Iyid",I_yjid);
                    // Hands the picked id back to the caller under key "Iyid" with result code 3,
                    // then closes this screen.
                    setResult(3,intent);   //处理结果
                    finish();
                    break;
                case 5:
                    Toast.makeText(Yj_Info_Mg.this,"越界信息处理完成!",Toast.LENGTH_LONG).show();
                    Ad.dismiss();
                    // Reloads with the first entry of P_MyInfo, so that list must not be empty;
                    // the reply arrives as message 1.
                    D_YjLst = new Data_YjLst(Yj_Info_Mg.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,1);
                    D_YjLst.start();
                    break;
                case 6://预览
                    Intent Ita  = new Intent();
                    Ita.setClass(Yj_Info_Mg.this, Gg_NrView.class);
                    startActivityForResult(Ita,0);
                    break;
                case 99:
                    Toast.makeText(Yj_Info_Mg.this,"数据修改失败!",Toast.LENGTH_LONG).show();
                    break;
                case 100:
                    Toast.makeText(Yj_Info_Mg.this,"数据删除失败!",Toast.LENGTH_LONG).show();
                    break;
            }
            // Passed on to the base Handler after every case, including codes not listed.
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yj_info_mg);
        AppData = ((MyApplication) getApplication());
        // Null on a first launch; it is only forwarded to the adapter.
        Sis =savedInstanceState;
        setStatusBarFullTransparent();
        btnFh = (ImageView) findViewById(R.id.Yj_Info_Mg_ImgFh);
        btnAdd= (ImageView) findViewById(R.id.Yj_Info_Mg_imgAdd);
        txtTitle=(TextView)findViewById(R.id.Yj_Info_Mg_lblTitle);
        Lst = (ListView) findViewById(R.id.Yj_Info_Mg_Lv);
        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 169 with no data asks the caller to open its add flow, since this screen
                // has no add form of its own.
                setResult(169);
                finish();
            }
        });
        btnFh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 0 tells the caller nothing changed here.
                setResult(0);
                finish();
            }
        });
        // The list stays empty until the worker posts message 1.
        D_YjLst= new Data_YjLst(Yj_Info_Mg.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,1);
        D_YjLst.start();
    }
    /**
     * On API 21 and above, content is laid out beneath a transparent status bar. On 19–20 only the
     * translucent flag is set, and below 19 nothing changes.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //21表示5.0
            Window window = getWindow();
            // The translucent flag is cleared first because it would overlay a tint instead of
            // letting setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            /**
             * 两个标志位要结合使用，表示让应用的主体内容占用系统状态栏的空间
             */
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);


        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


    }
}
