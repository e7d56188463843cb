/*
 * Edits the search criteria for a used-car list and hands them back to the screen that opened it.
 * On start, six text fields are filled from the launching Intent's extras. Four labels each open
 * the Sel_City picker with its own "ifh" tag, and onActivityResult writes the returned name into
 * the field whose case number equals that tag. The OK button sends all six fields back under the
 * same extra keys with result code 88, so the caller can pass them in again on the next visit.
 */
package com.valroro.esc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Sel_City;

public class Escl_Info_Search extends Activity {

    private ImageView imgFh;                 //返回按钮
    private Button btnOk;
    /**
     * Each EditText holds one criterion, and the TextView beside it opens a picker for that value;
     * the two price bounds further down have no picker and can only be typed.
     */
    private EditText txtCs;
    private TextView lblCs;
    private EditText txtLx;
    private TextView lblLx;
    private EditText txtPx;
    private TextView lblPx;
    private EditText txtPp;
    private TextView lblPp;
    private EditText txtZdJe;
    private EditText txtZgJe;
    //创建该activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esc_lst_search);
        imgFh = (ImageView)findViewById(R.id.Esc_Lst_Search_ImgFh);
        btnOk = (Button)findViewById(R.id.Esc_Lst_Search_BtnOk);
        txtCs = (EditText)findViewById(R.id.Esc_Lst_Search_txtWzCs);
        lblCs = (TextView)findViewById(R.id.Esc_Lst_Search_lblWzCsXz);
        txtLx = (EditText)findViewById(R.id.Esc_Lst_Search_txtClLx);
        lblLx = (TextView)findViewById(R.id.Esc_Lst_Search_lblClLxXz);
        txtPx = (EditText)findViewById(R.id.Esc_Lst_Search_txtPxFs);
        lblPx = (TextView)findViewById(R.id.Esc_Lst_Search_lblPxFsXz);
        txtPp = (EditText)findViewById(R.id.Esc_Lst_Search_txtClPp);
        lblPp = (TextView)findViewById(R.id.Esc_Lst_Search_lblClPpXz);
        txtZdJe = (EditText)findViewById(R.id.Esc_Lst_Search_txtJe_Zd);
        txtZgJe = (EditText)findViewById(R.id.Esc_Lst_Search_txtJe_Zg);

        // The keys read here are the same ones the OK button writes, so the criteria round-trip. A
        // missing extra gives null, which TextView shows as empty text.
        Intent It = getIntent();
        txtCs.setText(It.getStringExtra("cs"));
        txtLx.setText(It.getStringExtra("lx"));
        txtPx.setText(It.getStringExtra("px"));
        txtPp.setText(It.getStringExtra("pp"));
        txtZdJe.setText(It.getStringExtra("jgzd"));
        txtZgJe.setText(It.getStringExtra("jgzg"));
        // 使状态栏全透明
        setStatusBarFullTransparent();
        imgFh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without setResult gives the caller RESULT_CANCELED and no data, so its
                // criteria stay as they were.
                finish();
            }
        });

        // Every picker is started with request code 0, so replies are told apart only by the
        // "Ires" value in the returned Intent. Here ifh 1 pairs with case 1 (city field); itype
        // and title are read by Sel_City.
        lblCs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It = new Intent();
                It.putExtra("ifh", 1);
                It.putExtra("itype", 1);
                It.putExtra("title", "位置城市选择");
                It.setClass(Escl_Info_Search.this,Sel_City.class);
                Escl_Info_Search.this.startActivityForResult(It, 0);
            }

        });

        // ifh 3 pairs with case 3 in onActivityResult, which fills the vehicle type field txtLx.
        lblLx.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent It = new Intent();
                It.putExtra("ifh", 3);
                It.putExtra("itype", 5);
                It.putExtra("title", "车辆类型选择");
                It.setClass(Escl_Info_Search.this,Sel_City.class);
                Escl_Info_Search.this.startActivityForResult(It, 0);
            }
        });
        // ifh 2 pairs with case 2, which fills the brand field txtPp.
        lblPp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It = new Intent();
                It.putExtra("ifh", 2);
                It.putExtra("itype", 4);
                It.putExtra("title", "车辆品牌选择");
                It.setClass(Escl_Info_Search.this,Sel_City.class);
                Escl_Info_Search.this.startActivityForResult(It, 0);
            }
        });
        // ifh 4 pairs with case 4, which fills the sort order field txtPx.
        lblPx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It = new Intent();
                It.putExtra("ifh", 4);
                It.putExtra("itype", 7);
                It.putExtra("title", "二手车排序方式");
                It.setClass(Escl_Info_Search.this,Sel_City.class);
                Escl_Info_Search.this.startActivityForResult(It, 0);
            }
        });
        // Every field is returned as raw text, including empty strings, and the price bounds are
        // not parsed or compared here. The caller has to check for result code 88 to read them.
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It = new Intent();
                It.putExtra("pp", txtPp.getText().toString());
                It.putExtra("cs", txtCs.getText().toString());
                It.putExtra("lx", txtLx.getText().toString());
                It.putExtra("px", txtPx.getText().toString());
                It.putExtra("jgzd", txtZdJe.getText().toString());
                It.putExtra("jgzg", txtZgJe.getText().toString());
                Escl_Info_Search.this.setResult(88, It);                                                      //返回搜索条件
                Escl_Info_Search.this.finish();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  //data为选择页面回传的Intent
        // resultCode is ignored, so only the presence of data and its "Ires" value decide what
        // changes. Every picker reply carries the chosen name under the key "csmc".
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){                         //用于二级页面返回
            //解析Intent类型的data，取出其中的结果值
            int Ilx=data.getIntExtra("Ires", 0);
            // Example: a reply with Ires=2 and csmc "X" sets txtPp to "X". A missing Ires reads as
            // 0 and falls to default, leaving all fields unchanged.
            switch (Ilx) {
                case 1:
                    txtCs.setText(data.getStringExtra("csmc"));
                    break;
                case 2:
                    txtPp.setText(data.getStringExtra("csmc"));
                    break;
                case 3:
                    txtLx.setText(data.getStringExtra("csmc"));
                    break;
                case 4:
                    txtPx.setText(data.getStringExtra("csmc"));
                    break;
                default:
                    break;
            }
        }
    }
    // 设置全透明状态栏方法
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // insets constant when system bars are shown or hidden.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // This flag must be set for setStatusBarColor to have any effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }
}
