/*
 * Activity that shows two editable fields, fills them from the "nr" and "lx" extras of the intent
 * that started it, and hands their current text back to the caller. Tapping lblLx starts Sel_City
 * for a result. onActivityResult copies the returned "csmc" string into txtLx only when the
 * reply's "Ires" extra is 9, the same number this screen sends as "itype". Tapping btnOk returns
 * both fields under the same "nr" and "lx" keys with result code 11 and closes the screen. imgFh
 * closes the screen without setting a result. The status bar is made transparent in onCreate after
 * the views are bound.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Sel_City;

public class Xc_Info_Search extends Activity {
    private EditText txtNr;
    private TextView lblQc;
    private EditText txtLx;
    private TextView lblLx;
    private TextView lblPx,lblCs;
    private EditText txtCs,txtPx;
    private Button btnOk;
    private ImageView imgFh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xc_info_search);
        imgFh = (ImageView)findViewById(R.id.Xc_Info_Search_ImgFh);
        btnOk = (Button)findViewById(R.id.Xc_Info_Search_BtnOk);
        txtNr = (EditText)findViewById(R.id.Xc_Info_Search_txtNr);
        lblQc = (TextView)findViewById(R.id.Xc_Info_Search_lblQc);
        txtLx = (EditText)findViewById(R.id.Xc_Info_Search_txtWzLx);
        lblLx = (TextView)findViewById(R.id.Xc_Info_Search_lblWzLxXz);
        // If the caller left out "nr" or "lx", getStringExtra returns null and the field simply
        // shows empty, because TextView treats null text as "".
        Intent It = getIntent();
        txtNr.setText(It.getStringExtra("nr"));
        txtLx.setText(It.getStringExtra("lx"));

        setStatusBarFullTransparent();

        imgFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the default RESULT_CANCELED with no data
                // intent, so the caller gets neither 11 nor the field values.
                finish();
            }
        });
        lblQc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the txtNr field is cleared; txtLx keeps whatever type was chosen.
                txtNr.setText("");
            }
        });
        lblLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It=new Intent();
                It.putExtra("ifh",2);
                // The 9 sent here is the value onActivityResult looks for in "Ires" before it
                // accepts "csmc".
                It.putExtra("itype",9);
                It.putExtra("title","行程类型选择");
                It.setClass(Xc_Info_Search.this, Sel_City.class);
                // Request code 0 is never checked in onActivityResult; a result is routed only by
                // its "Ires" value.
                startActivityForResult(It, 0);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It=new Intent();
                It.putExtra("nr",txtNr.getText().toString());
                It.putExtra("lx",txtLx.getText().toString());
                // Result code 11 is used instead of RESULT_OK (-1), so the caller must test for 11
                // to pick up the edited "nr" and "lx".
                setResult(11,It);
                finish();
            }
        });
    }

    /**
     * Any request code and result code are accepted. A null data intent is ignored. A reply
     * without "Ires" defaults to 0, matches no case, and leaves txtLx unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            int Ilx=data.getIntExtra("Ires",0);
            switch (Ilx){
                case 9:
                    txtLx.setText(data.getStringExtra("csmc"));
                    break;
            }
        }
    }
    /**
     * On API 21 and later, the translucent flag is cleared, the layout is allowed to draw under
     * the status bar with stable insets, and the bar colour is set to transparent. On API 19 and
     * 20, only the translucent flag is available, so it is added instead. Earlier versions are
     * left as they are.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            // 添加Flag把状态栏设为可绘制模式
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏透明
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * 单选对话框中按钮的事件处理
     */
    class RadioOnClick implements DialogInterface.OnClickListener {
        /**
         * Keeps the button index given at construction and a caption set through setMenuCaption.
         * onClick overwrites the index with the tapped button and then dismisses the dialog.
         */
        private int index;
        public RadioOnClick(int index) {
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
        public int getIndex() {
            return index;
        }
        private String strCaption;
        public void setMenuCaption(String MenuCaption) {
            strCaption=MenuCaption;
        }
        public String getMenuCaption() {
            return strCaption;
        }
        /**
         * setMenuCaption must be called before a click can arrive, because equals is called on
         * strCaption directly and a null caption throws NullPointerException before the dialog is
         * dismissed.
         */
        public void onClick(DialogInterface dialog, int whichButton) {
            setIndex(whichButton);
            if (strCaption.equals("路线选择"))
            {
            }
            else if (strCaption.equals("位置类型选择"))
            {
            }
            dialog.dismiss();
        }
    }
}
