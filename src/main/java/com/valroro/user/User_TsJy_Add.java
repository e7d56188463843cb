/*
 * Lets the user submit a feedback entry, either typed into txtNr together with a type picked from
 * strLx, to the server. Tapping lblTj starts a Data_TsJy_Add worker thread with the current user's
 * id and name and the mHandler defined below. The worker reports back through mHandler: message 1
 * shows a success toast and closes the screen, and message 99 shows a failure toast. Both imgSel
 * and txtLx open the same single-choice dialog. They share one RadioOnClick instance, so the last
 * chosen index is preselected the next time the dialog opens.
 */
package com.valroro.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

public class User_TsJy_Add extends Activity {

    public MyApplication AppData ;
    private ImageView imgSel;
    private ImageView imgFh;
    private TextView lblTj;
    private Data_TsJy_Add D_Add;
    private EditText txtLx;
    private EditText txtNr;
    /**
     * Dialog positions map straight onto this array, so the order here decides which label each
     * dialog row writes into txtLx.
     */
    private String[] strLx = {"建议","投诉"};
    /**
     * Starts at index 0, so the first label is checked the first time the dialog opens.
     */
    private RadioOnClick radioOnClick = new RadioOnClick(0);
    private AlertDialog Ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_jy);
        AppData = (MyApplication) this.getApplication();

        txtLx = (EditText) findViewById(R.id.User_Jy_txtType);

        txtNr = (EditText) findViewById(R.id.User_Jy_txtNr);

        lblTj = (TextView) findViewById(R.id.User_Jy_ImgAdd);
        setStatusBarFullTransparent();
        imgSel = (ImageView) findViewById(R.id.User_Jy_ImgSelect);
        imgFh = (ImageView) findViewById(R.id.User_Jy_ImgFh);
        lblTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Only the content is required; the type field is sent as whatever text it
                  // currently holds.
                  if(txtNr.getText().toString().equals("")) {
                      Toast.makeText(User_TsJy_Add.this, "提交内容不能够为空!", Toast.LENGTH_SHORT).show();
                  } else
                  {
                      // Assumes AppData holds at least one user-info entry, since get(0) on an
                      // empty list throws; each tap starts a new, independent worker thread.
                      D_Add = new Data_TsJy_Add(AppData.getP_MyInfo().get(0).getIUserId(),
                              AppData.getP_MyInfo().get(0).getStrUserName(),txtLx.getText().toString()
                              ,txtNr.getText().toString(),mHandler,1);
                      D_Add.start();
                  }

            }
        });
        imgSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caption must be set before the dialog opens, because RadioOnClick.onClick
                // only writes into txtLx when the caption matches this exact string.
                radioOnClick.setMenuCaption("类型选择");
                Ad = new AlertDialog.Builder(User_TsJy_Add.this).setTitle(
                        "投诉类型选择").setSingleChoiceItems(strLx, radioOnClick.getIndex(), radioOnClick).create();
                Ad.show();
            }
        });

        // txtLx opens the same dialog as imgSel, so the type can be chosen by tapping either the
        // field or the icon.
        txtLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("类型选择");
                Ad = new AlertDialog.Builder(User_TsJy_Add.this).setTitle(
                        "投诉类型选择").setSingleChoiceItems(strLx, radioOnClick.getIndex(), radioOnClick).create();
                Ad.show();
            }
        });

        imgFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User_TsJy_Add.this.finish();
            }
        });
    }


    /**
     * On API 21 and later, the layout is drawn behind a fully transparent status bar. On API 19
     * and 20, only the translucent flag is available. Older versions leave the window unchanged.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The handler is built while the activity is constructed on the main thread, so its messages
     * run on the main thread, where toasts and finish() are allowed. Any code other than 1 or 99
     * is ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch( msg.what) {
                case 1:
                    Toast.makeText(User_TsJy_Add.this, "投诉建议提交完成!", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 99:
                    Toast.makeText(User_TsJy_Add.this, "信息提交失败,请重新提交!", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Tracks the checked dialog row and the caption of the dialog currently open, so one listener
     * can serve several menus.
     */
    class RadioOnClick implements DialogInterface.OnClickListener {
        private int index;
        private String strCaption;
        public RadioOnClick(int index) {
            this.index = index;
        }
        public void setIndex(int index) {
            this.index = index;
        }
        public int getIndex() {
            return index;
        }
        public void  setMenuCaption(String MenuCaption) {
            strCaption = MenuCaption;
        }
        public String getMenuCaption() {
            return  strCaption;
        }
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            // For setSingleChoiceItems, whichButton is the tapped row's position; for example,
            // tapping the second row gives 1 and writes strLx[1].
            setIndex(whichButton);
            if(strCaption.equals("类型选择")) {
                txtLx.setText(strLx[index]);
                txtLx.setTag( strLx[index]);
            }
            // The single-choice dialog has no buttons, so without this dismiss it would stay open
            // after a pick.
            dialog.dismiss();
        }
    }


}
