/*
 * An edit screen for an existing used-car listing: it pre-fills a form from the listing object
 * passed in the Intent, lets the user change fields through text entry, pick-lists, date pickers,
 * a city picker and a map picker, and saves by building a single SQL SET clause that a background
 * update helper applies. Background helpers report back through one Handler, keyed by message
 * code: 3 for the user's cars, 7 for a finished update, 8 or 9 for the photo list, and 10 for a
 * photo-delete request from the grid adapter. Photos for the listing load at the end of onCreate
 * and load again whenever the photo-add screen returns result code 1.
 */
package com.valroro.esc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_Select_Wz;
import com.example.jyac.R;
import com.valroro.fxgl.Fx_AdpGridList_A;
import com.valroro.fxgl.Fx_GridView;
import com.valroro.pcfw.Data_GetMyCar;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.ImagePagerActivity;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.Sel_City;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every pick-list dialog shares one RadioOnClick, whose caption chooses which field a click fills.
 * Every date picker shares one listener, whose target field is set by Irq. Activity results are
 * told apart by result code, not request code.
 */
public class Esc_EscXg extends Activity {
    /**
     * Each helper is created when its action starts and then start() is called; its result arrives
     * later on mHandler rather than as a return value.
     */
    private Data_GetMyCar D_GetCar;
    /**
     * Holds the photo list that both the grid and the delete path index into; it is replaced on
     * each reload, so positions in ArrZp only match the current instance.
     */
    private Data_EscZp D_zp;
    private Data_EscAdd D_Add;
    private Data_GgDel D_del;

    /**
     * The photo-delete confirmation dialog; Id and Ipos are set in message case 10 just before it
     * is shown, and its delete button reads them.
     */
    private AlertDialog Ad;
    private int Id;
    private int Ipos;

    private TableRow Zp, Zp1;
    private ImageView imgZp;
    private Fx_GridView Gv;
    private Fx_AdpGridList_A AdpZp;
    /**
     * Full image URLs for the grid, built from field 1 of each photo entry; kept in the same order
     * as D_zp's list so a grid position indexes both.
     */
    private ArrayList<String> ArrZp = new ArrayList<String>();

    private TextView imgSave, lblViewEb;
    private EditText txtCh, txtClXz, txtClPp, txtClLx, txtClMc, txtClXh, txtCjH, txtGmRq, txtXsJg, txtGhF, txtLxR,
            txtLxDz, txtBzSm, txtSzCs, txtLxDh, txtPl, txtBsx, txtCsYs, txtCsJg, txtWzs, txtXsLc, txtSyXz, txtSfGz,
            txtQdFs, txtJqFs, txtNjRq, txtJqxRq, txtSyxRq, txtFdjH;

    private ImageView imgFh, imgCh, imgSzCs, imgClXz, imgClPp, imgClLx, imgGmRq, imgGhF, imgLxDz, imgBsx, imgCsYs,
            imgCsJg, imgSyXz, imgSfGz, imgQdFs, imgJqFs, imgNjRq, imgJqxRq, imgSyxRq;
    public MyApplication AppData;
    /**
     * Plate labels and car ids from the car lookup, kept index-aligned so the chosen row gives
     * both the label and the id.
     */
    private String[] strCh;
    private int[] Iclid;
    /**
     * Car id written as clid on save; starts as the listing's own car id and is replaced only when
     * the user picks another car.
     */
    private int Iuserclid = 0;
    private String strUserCh = "";
    /**
     * Location picked on the map; Dx and Dy hold the same values and are the ones written to the
     * jd and wd columns.
     */
    private LatLng LgCf;
    private double Dx, Dy;

    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Both are set to today's date in yyyy-MM-dd form in onCreate.
     */
    private String strQsRq = "", strJsRq = "";
    /**
     * Listing id: it is the escid filter of the update, the owner id for photo loading, and the
     * clid extra given to the photo-add screen.
     */
    private int Iid;

    /**
     * Label order matters: index 0 "包" maps to BhGh 0 and any other label to 1, both on load and
     * on save.
     */
    private String[] strGhf = {"包", "不包"};
    /**
     * Index 0 "个人" maps to clxz 0; every other value is saved as 1.
     */
    private String[] strClXz = {"个人", "公司"};
    private String[] strSyXz = {"运营", "非运营"};
    private String[] strBsx = {"手动挡", "自动挡"};
    private String[] strCsYs = {"白色", "红色", "绿色", "灰色", "黑色", "褐色", "银色", "蓝色", "墨绿色", "咖啡色", "金色", "黄色",
            "军绿色", "其它颜色"};
    private String[] strCsJg = {"两厢", "三厢", "掀背", "旅行", "硬顶敞篷", "软顶敞篷", "跑车", "MPV", "SUV"};
    private String[] strJqFs = {"自然吸气", "涡轮增压", "双涡轮增压", "机械增压", "双增压", "其它方式"};
    /**
     * Index 0 "否" is saved as SfGz "0" and any other label as "1"; the loader maps "0" back to
     * "否".
     */
    private String[] strSfGz = {"否", "是"};
    private String[] strQdFs = {"前驱", "后驱", "四区", "其它"};

    private String strCs = "";
    private int vindex = 0;

    /**
     * One listener serves every pick-list, so its index carries over between menus: the last
     * choice in any list becomes the preselected row of whichever dialog opens next.
     */
    private RadioOnClick radioOnClick = new RadioOnClick(0);
    /**
     * Which date field the shared picker fills: 0 purchase date, 1 inspection, 2 compulsory
     * insurance, 3 commercial insurance.
     */
    private int Irq = 0;
    private Item_EscInfo xItem;
    private Data_GgEdit D_Xg;
    private RelativeLayout Lay;

    /**
     * Runs on the main thread, so background helpers can post results here and the cases may touch
     * views directly.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3: // 获取车辆
                    // An empty car list only shows a toast; otherwise the lists are stored before
                    // the dialog opens, because RadioOnClick indexes strCh and Iclid when the user
                    // taps a row.
                    if (D_GetCar.getStrCh().length > 0) {
                        strCh = new String[D_GetCar.getStrCh().length];
                        Iclid = new int[D_GetCar.getStrCh().length];
                        strCh = D_GetCar.getStrCh();
                        Iclid = D_GetCar.getIclid();
                        radioOnClick.setMenuCaption("车辆选择");
                        AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this).setTitle("车辆选择")
                                .setSingleChoiceItems(strCh, radioOnClick.getIndex(), radioOnClick)
                                .create();
                        ad.show();
                    } else {
                        Toast.makeText(Esc_EscXg.this, "您没有空余的车辆可进行发布!",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case 7: // 修改
                    // A finished update returns result code 3 to the caller and closes the screen.
                    setResult(3);
                    finish();
                    break;
                // Codes 8 and 9 share one path; the list is rebuilt from scratch each time, so
                // repeated reloads never leave duplicate entries.
                case 8:
                case 9: // 照片列表加载
                    if (D_zp != null) {
                        ArrZp.clear();
                        if (D_zp.getArrClZp().size() > 0) {
                            Gv.setVisibility(View.VISIBLE);
                            for (int i = 0; i < D_zp.getArrClZp().size(); i++) {
                                // Each photo entry is a comma-separated record. Field 1 feeds the
                                // grid, field 0 feeds the full-screen viewer, and field 2 is the
                                // row id used for deletion. For example "a.jpg,b.jpg,42" shows
                                // b.jpg in the grid, opens a.jpg in the viewer, and deletes with
                                // clzpid=42.
                                String strM[] = D_zp.getArrClZp().get(i).split(",");
                                ArrZp.add("http://images.example:8803/" + strM[1]);
                            }
                            // The adapter is handed code 10 and this handler, which is how a
                            // delete tap inside a grid cell reaches case 10 with its position in
                            // arg1.
                            AdpZp = new Fx_AdpGridList_A(Esc_EscXg.this, ArrZp, 10, mHandler);
                            Gv.setAdapter(AdpZp);
                            AdpZp.notifyDataSetChanged();
                        } else {
                            // With no photos the grid is hidden, not emptied, so the old adapter
                            // stays attached until the next non-empty load.
                            Gv.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 10: // 删除车辆照片
                    Ipos = msg.arg1;
                    // arg1 is the grid position; it indexes D_zp's list directly, which relies on
                    // ArrZp and that list being in the same order.
                    String[] strC = D_zp.getArrClZp().get(msg.arg1).split(",");
                    Id = Integer.valueOf(strC[2]);
                    Ad = new AlertDialog.Builder(Esc_EscXg.this)
                            .setTitle("照片删除")
                            .setMessage("是否确定删除当前所选择的照片?")
                            .setPositiveButton("取消", null)
                            .setNegativeButton("删除",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            // Deletes the photo row whose clzpid matches the id
                                            // taken from field 2 of the entry.
                                            D_del = new Data_GgDel("clzpid=" + String.valueOf(Id), "User_Info_MyCar_Zp", mHandler, 0, 0);
                                            D_del.start();
                                            // Both lists drop the same position right away,
                                            // without waiting for the server, so they stay
                                            // index-aligned for later taps and deletes.
                                            ArrZp.remove(Ipos);
                                            D_zp.getArrClZp().remove(Ipos);
                                            AdpZp.notifyDataSetChanged();
                                        }
                                    }).create();
                    Ad.show();

                    break;
            }
        }
    };

    /**
     * Wires the whole screen in one pass. It reads the listing, fills every field, sets up each
     * button's action, and last starts the photo load so the grid appears once the handler gets
     * code 9.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esc_lst_item_fbadd);
        AppData = (MyApplication) getApplication();
        setStatusBarFullTransparent();
        // The caller must pass an Item_EscInfo under "xItem"; every prefilled field and the
        // listing id come from it.
        xItem = (Item_EscInfo) getIntent().getSerializableExtra("xItem");
        Iid = xItem.getIesc();
        imgFh = (ImageView) findViewById(R.id.Esc_Lst_Add_ImgFh);
        imgSave = (TextView) findViewById(R.id.Esc_Lst_Add_ImgAdd);
        lblViewEb = (TextView) findViewById(R.id.Esc_Lst_Add_lblSxWb);

        txtCh = (EditText) findViewById(R.id.Esc_Lst_Add_txtCpH);
        imgCh = (ImageView) findViewById(R.id.Esc_Lst_Add_imgCpH);
        txtSzCs = (EditText) findViewById(R.id.Esc_Lst_Add_txtSzCs);
        imgSzCs = (ImageView) findViewById(R.id.Esc_Lst_Add_imgSzCs);
        txtClXz = (EditText) findViewById(R.id.Esc_Lst_Add_txtClXz);
        imgClXz = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClXz);
        txtClPp = (EditText) findViewById(R.id.Esc_Lst_Add_txtClPp);
        imgClPp = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClPp);
        txtClLx = (EditText) findViewById(R.id.Esc_Lst_Add_txtClLx);
        imgClLx = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClLx);
        txtClMc = (EditText) findViewById(R.id.Esc_Lst_Add_txtClMc);
        txtClXh = (EditText) findViewById(R.id.Esc_Lst_Add_txtClXh);
        txtCjH = (EditText) findViewById(R.id.Esc_Lst_Add_txtCjh);
        txtFdjH = (EditText) findViewById(R.id.Esc_Lst_Add_txtFdjH);
        txtGmRq = (EditText) findViewById(R.id.Esc_Lst_Add_txtGmRq);
        imgGmRq = (ImageView) findViewById(R.id.Esc_Lst_Add_imgGmRq);
        txtXsJg = (EditText) findViewById(R.id.Esc_Lst_Add_txtDj);
        txtGhF = (EditText) findViewById(R.id.Esc_Lst_Add_txtGhF);
        imgGhF = (ImageView) findViewById(R.id.Esc_Lst_Add_imgGhF);
        txtLxR = (EditText) findViewById(R.id.Esc_Lst_Add_txtLxR);
        txtLxDz = (EditText) findViewById(R.id.Esc_Lst_Add_txtSzWz);
        imgLxDz = (ImageView) findViewById(R.id.Esc_Lst_Add_imgSzWz);
        txtBzSm = (EditText) findViewById(R.id.Esc_Lst_Add_txtEscBz);
        txtLxDh = (EditText) findViewById(R.id.Esc_Lst_Add_txtLxDh);

        txtPl = (EditText) findViewById(R.id.Esc_Lst_Add_txtClPl);
        // Fields with their own pick-list are filled straight from the stored text, so a stored
        // value not found in a list still shows and is saved as it is.
        txtPl.setText(xItem.getstrPl());

        txtBsx = (EditText) findViewById(R.id.Esc_Lst_Add_txtClBsX);
        txtBsx.setText(xItem.getstrBsx());
        imgBsx = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClBsx);

        txtCsYs = (EditText) findViewById(R.id.Esc_Lst_Add_txtClCsYs);
        txtCsYs.setText(xItem.getstrCsYs());
        imgCsYs = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClCsYs);

        txtCsJg = (EditText) findViewById(R.id.Esc_Lst_Add_txtClCsJg);
        txtCsJg.setText(xItem.getstrCsJg());
        imgCsJg = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClCsJg);
        txtWzs = (EditText) findViewById(R.id.Esc_Lst_Add_txtClZwS);
        txtWzs.setText(xItem.getstrZws());
        txtXsLc = (EditText) findViewById(R.id.Esc_Lst_Add_txtClXsLc);
        txtXsLc.setText(xItem.getstrXsLc());
        txtSyXz = (EditText) findViewById(R.id.Esc_Lst_Add_txtClSyXz);
        txtSyXz.setText(xItem.getstrSyXz());
        imgSyXz = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClSyXz);
        txtSfGz = (EditText) findViewById(R.id.Esc_Lst_Add_txtClSfGz);

        // The stored flag is "0" or something else; only "0" shows "否", every other value shows
        // "是".
        if (xItem.getstrSfGz().equals("0")) {
            txtSfGz.setText("否");
        } else {
            txtSfGz.setText("是");
        }
        imgSfGz = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClSfGz);
        txtQdFs = (EditText) findViewById(R.id.Esc_Lst_Add_txtClQdFs);
        txtQdFs.setText(xItem.getstrQdFs());
        imgQdFs = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClQdFs);
        txtJqFs = (EditText) findViewById(R.id.Esc_Lst_Add_txtClJqFs);
        txtJqFs.setText(xItem.getstrJqFs());
        imgJqFs = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClJqFs);

        txtNjRq = (EditText) findViewById(R.id.Esc_Lst_Add_txtClNjRq);
        txtNjRq.setText(xItem.getstrNjDq());
        imgNjRq = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClNjRq);

        txtJqxRq = (EditText) findViewById(R.id.Esc_Lst_Add_txtClJqXRq);
        txtJqxRq.setText(xItem.getstrJqxDq());
        imgJqxRq = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClJqXRq);
        txtSyxRq = (EditText) findViewById(R.id.Esc_Lst_Add_txtClSyxRq);
        txtSyxRq.setText(xItem.getstrSyxDq());
        imgSyxRq = (ImageView) findViewById(R.id.Esc_Lst_Add_imgClSyxRq);

        // 照片
        Zp = (TableRow) findViewById(R.id.tableRow116);
        Zp1 = (TableRow) findViewById(R.id.tableRow117);
        imgZp = (ImageView) findViewById(R.id.Esc_Lst_Add_imgZp);
        Gv = (Fx_GridView) findViewById(R.id.Esc_Lst_Add_Gv);

        // The photo rows are shown and the coin panel is hidden.
        Zp.setVisibility(View.VISIBLE);
        Zp1.setVisibility(View.VISIBLE);
        Lay = (RelativeLayout) findViewById(R.id.Esc_Lst_Add_LayWdb);
        Lay.setVisibility(View.GONE);

        imgSave.setText("[保存]");
        txtCh.setText(xItem.getstrCph());
        txtSzCs.setText(xItem.getstrSzCs());

        // Numeric codes from the item are turned into the same labels the pick-lists use, so the
        // save step can map them back by comparing text.
        if (xItem.getIclxz() == 0) {
            txtClXz.setText("个人");
        } else {
            txtClXz.setText("公司");
        }
        txtClPp.setText(xItem.getstrClPp());
        txtClLx.setText(xItem.getstrClLx());
        txtClMc.setText(xItem.getstrClMc());
        txtClXh.setText(xItem.getstrClXh());
        txtGmRq.setText(xItem.getstrSpRq());
        txtCjH.setText(xItem.getStrCjh());
        // When Irzzt is 1 the frame-number field is locked, and the save step then leaves the cjh
        // column out of the update.
        if (xItem.getIrzzt() == 1) {
            txtCjH.setEnabled(false);
        } else {
            txtCjH.setEnabled(true);
        }
        txtFdjH.setText(xItem.getStrFdjH());
        // The price is shown as the text of a double, so a stored 12 shows as "12.0"; sqlNumber
        // later turns it into the literal 12.0.
        txtXsJg.setText(String.valueOf(xItem.getDsxjg()));
        if (xItem.getIBhGh() == 0) {
            txtGhF.setText("包");
        } else {
            txtGhF.setText("不包");
        }

        txtLxR.setText(xItem.getstrLxrR());
        txtLxDz.setText(xItem.getstrLxDz());
        txtBzSm.setText(xItem.getstrClSm());
        txtLxDh.setText(xItem.getstrLxDh());
        // Dx goes into the latitude slot of the coordinate, Dy into the longitude slot.
        Dx = xItem.getDx();
        Dy = xItem.getDy();
        LgCf = new LatLng(Dx, Dy);

        Iuserclid = xItem.getIclid();
        // Reads the first entry of the app's user info list, so that list must hold at least one
        // entry before this screen opens.
        lblViewEb.setText("所需1币(剩余:"
                + AppData.getP_MyInfo().get(0).P_I_wdbSl
                + "币)");
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        strQsRq = dateFormat.format(now).toString();
        strJsRq = strQsRq;

        // The date is read once here. Every date picker opens at this day, not at the date already
        // in its field.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        imgFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checks run in a fixed order and stop at the first failure with a toast. If every check
        // passes, it builds the SET clause and starts the update, whose result comes back as
        // message 7.
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtCh.getText().toString().equals("")) {
                    Toast.makeText(Esc_EscXg.this, "车牌号不能为空!",
                            Toast.LENGTH_LONG).show();
                } else if (txtClPp.getText().toString().equals("")) {
                    Toast.makeText(Esc_EscXg.this, "请选择车辆品牌!", Toast.LENGTH_LONG)
                            .show();
                } else if (txtClLx.getText().toString().equals("")) {
                    Toast.makeText(Esc_EscXg.this, "请选择车辆类型!", Toast.LENGTH_LONG)
                            .show();
                } else if (txtClMc.getText().toString().equals("")) {
                    Toast.makeText(Esc_EscXg.this, "车辆名称不能为空!",
                            Toast.LENGTH_LONG).show();
                } else if (txtGmRq.getText().toString().equals("")) {
                    Toast.makeText(Esc_EscXg.this, "请选择购买日期!",
                            Toast.LENGTH_LONG).show();
                } else if (txtXsJg.getText().toString().equals("")) {
                    Toast.makeText(Esc_EscXg.this, "销售价格不能为空!",
                            Toast.LENGTH_LONG).show();
                } else if (txtXsJg.getText().toString().equals("0")) {
                    Toast.makeText(Esc_EscXg.this, "销售价格不能为0!",
                            Toast.LENGTH_LONG).show();
                } else if (sqlNumber(txtXsJg.getText().toString()) == null) {
                    Toast.makeText(Esc_EscXg.this, "销售价格格式不正确!",
                            Toast.LENGTH_LONG).show();
                } else if (txtPl.getText().toString().equals("")) {
                    Toast.makeText(Esc_EscXg.this, "车辆排量不能为空!",
                            Toast.LENGTH_LONG).show();
                } else {
                    String strPl = txtPl.getText().toString();
                    if (txtCsYs.getText().toString().equals("")) {
                        Toast.makeText(Esc_EscXg.this, "车身颜色不能为空!", Toast.LENGTH_LONG).show();
                    } else {
                        String strCsYs = txtCsYs.getText().toString();

                        if (txtCsJg.getText().toString().equals("")) {
                            Toast.makeText(Esc_EscXg.this, "车身结构不能为空!", Toast.LENGTH_LONG).show();
                        } else {
                            String strCsJg = txtCsJg.getText().toString();
                            if (txtBsx.getText().toString().equals("")) {
                                Toast.makeText(Esc_EscXg.this, "变速箱类型不能为空!", Toast.LENGTH_LONG).show();
                            } else {
                                String strBsx = txtBsx.getText().toString();
                                // Seat count and mileage reject empty text and the exact text "0"
                                // only; any other text, numeric or not, is quoted and saved as a
                                // string.
                                if (txtWzs.getText().toString().equals("0") || txtWzs.getText().toString().equals("")) {
                                    Toast.makeText(Esc_EscXg.this, "座位数必须大于0!", Toast.LENGTH_LONG).show();
                                } else {
                                    String strZws = txtWzs.getText().toString();
                                    if (txtSyXz.getText().toString().equals("")) {
                                        Toast.makeText(Esc_EscXg.this, "使用性质不能为空!", Toast.LENGTH_LONG).show();
                                    } else {
                                        String strSyXz = txtSyXz.getText().toString();
                                        if (txtXsLc.getText().toString().equals("0") || txtXsLc.getText().toString().equals("")) {
                                            Toast.makeText(Esc_EscXg.this, "行驶里程必须大于0!", Toast.LENGTH_LONG).show();
                                        } else {
                                            String strXsLc = txtXsLc.getText().toString();
                                            if (txtQdFs.getText().toString().equals("")) {
                                                Toast.makeText(Esc_EscXg.this, "驱动方式不能为空!", Toast.LENGTH_LONG).show();
                                            } else {
                                                String strQdFs = txtQdFs.getText().toString();
                                                if (txtJqFs.getText().toString().equals("")) {
                                                    Toast.makeText(Esc_EscXg.this, "进气方式不能为空!", Toast.LENGTH_LONG).show();
                                                } else {
                                                    String strJqFs = txtJqFs.getText().toString();
                                                    if (txtNjRq.getText().toString().equals("")) {
                                                        Toast.makeText(Esc_EscXg.this, "年检到期日期不能为空!", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        String strNjDq = txtNjRq.getText().toString();
                                                        if (txtJqxRq.getText().toString().equals("")) {
                                                            Toast.makeText(Esc_EscXg.this, "交强险日期不能为空!", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            String strJqxDq = txtJqxRq.getText().toString();
                                                            if (txtSyxRq.getText().toString().equals("")) {
                                                                Toast.makeText(Esc_EscXg.this, "最后一次商业险日期不能为空!", Toast.LENGTH_LONG).show();
                                                            } else {
                                                                String strSyxDq = txtSyxRq.getText().toString();
                                                                int Iclxz, Ighf;
                                                                // Labels go back to codes: "个人" gives 0 and anything
                                                                // else 1, "包" gives 0 and anything else 1.
                                                                if (txtClXz.getText().toString().equals("个人")) {
                                                                    Iclxz = 0;
                                                                } else {
                                                                    Iclxz = 1;
                                                                }
                                                                if (txtGhF.getText().toString().equals("包")) {
                                                                    Ighf = 0;
                                                                } else {
                                                                    Ighf = 1;
                                                                }
                                                                String strSfGz;
                                                                if (txtSfGz.getText().toString().equals("否")) {
                                                                    strSfGz = "0";
                                                                } else {
                                                                    strSfGz = "1";
                                                                }
                                                                String strUp, strWhe;
                                                                // The update targets only this listing's row, by its
                                                                // id taken from the item passed in.
                                                                strWhe = "escid=" + String.valueOf(Iid);
                                                                // Each text value goes through escSql and sits
                                                                // inside single quotes, while clid, clxz, XsJg,
                                                                // BhGh, jd and wd go in unquoted as numbers. This
                                                                // branch, for Irzzt 0, also writes cjh from the
                                                                // editable frame-number field.
                                                                if (xItem.getIrzzt() == 0) {
                                                                    strUp = "clid=" + String.valueOf(Iuserclid) + ",clxz=" + String.valueOf(Iclxz) + ",XsJg=" + sqlNumber(txtXsJg.getText().toString()) + ",BhGh=" + String.valueOf(Ighf) + ",ClSm='" + escSql(txtBzSm.getText().toString()) + "',ClMc='" + escSql(txtClMc.getText().toString())
                                                                            + "',lxdh='" + escSql(txtLxDh.getText().toString()) + "',szcs='" + escSql(txtSzCs.getText().toString()) + "',lxdz='" + escSql(txtLxDz.getText().toString()) + "',lxr='" + escSql(txtLxR.getText().toString()) + "',SpRq='" + escSql(txtGmRq.getText().toString()) + "',ClLX='"
                                                                            + escSql(txtClLx.getText().toString()) + "',jd=" + String.valueOf(Dx) + ",wd=" + String.valueOf(Dy) + ",ClPp='" + escSql(txtClPp.getText().toString()) + "',Cph='" + escSql(txtCh.getText().toString()) + "',ClXh='"
                                                                            + escSql(txtClXh.getText().toString()) + "',cjh='" + escSql(txtCjH.getText().toString()) + "',fdjh='" + escSql(txtFdjH.getText().toString()) + "',pl='" + escSql(strPl) + "',Bsx='" + escSql(strBsx) + "',CsYs='" + escSql(strCsYs) + "',CsJg='" + escSql(strCsJg)
                                                                            + "',ZwS='" + escSql(strZws) + "',XsLc='" + escSql(strXsLc) + "',SyXz='" + escSql(strSyXz) + "',NjRq='" + escSql(strNjDq) + "',JqxRq='" + escSql(strJqxDq) + "',SyxRq='"
                                                                            + escSql(strSyxDq) + "',SfGz='" + strSfGz + "',QdFs='" + escSql(strQdFs) + "',JqFs='" + escSql(strJqFs) + "'";
                                                                } else {
                                                                    // Same clause as above without cjh, so a listing
                                                                    // with Irzzt 1 keeps the frame number already
                                                                    // stored.
                                                                    strUp = "clid=" + String.valueOf(Iuserclid) + ",clxz=" + String.valueOf(Iclxz) + ",XsJg=" + sqlNumber(txtXsJg.getText().toString()) + ",BhGh=" + String.valueOf(Ighf) + ",ClSm='" + escSql(txtBzSm.getText().toString()) + "',ClMc='" + escSql(txtClMc.getText().toString())
                                                                            + "',lxdh='" + escSql(txtLxDh.getText().toString()) + "',szcs='" + escSql(txtSzCs.getText().toString()) + "',lxdz='" + escSql(txtLxDz.getText().toString()) + "',lxr='" + escSql(txtLxR.getText().toString()) + "',SpRq='" + escSql(txtGmRq.getText().toString()) + "',ClLX='"
                                                                            + escSql(txtClLx.getText().toString()) + "',jd=" + String.valueOf(Dx) + ",wd=" + String.valueOf(Dy) + ",ClPp='" + escSql(txtClPp.getText().toString()) + "',Cph='" + escSql(txtCh.getText().toString()) + "',ClXh='"
                                                                            + escSql(txtClXh.getText().toString()) + "',fdjh='" + escSql(txtFdjH.getText().toString()) + "',pl='" + escSql(strPl) + "',Bsx='" + escSql(strBsx) + "',CsYs='" + escSql(strCsYs) + "',CsJg='" + escSql(strCsJg)
                                                                            + "',ZwS='" + escSql(strZws) + "',XsLc='" + escSql(strXsLc) + "',SyXz='" + escSql(strSyXz) + "',NjRq='" + escSql(strNjDq) + "',JqxRq='" + escSql(strJqxDq) + "',SyxRq='"
                                                                            + escSql(strSyxDq) + "',SfGz='" + strSfGz + "',QdFs='" + escSql(strQdFs) + "',JqFs='" + escSql(strJqFs) + "'";
                                                                }
                                                                // The update runs on the helper's own thread and
                                                                // posts code 7 to mHandler when it finishes.
                                                                D_Xg = new Data_GgEdit("User_Serv_Esc", strWhe, strUp, mHandler, Esc_EscXg.this, 7, 0);
                                                                D_Xg.start();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        imgCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the current user's cars by the id in the first user info entry; the
                // handler opens the choice list when code 3 arrives.
                D_GetCar = new Data_GetMyCar(
                        Esc_EscXg.this,
                        AppData.getP_MyInfo().get(0)
                                .getIUserId(), mHandler, 3);
                D_GetCar.start();
            }
        });

        imgGmRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each date button sets Irq before opening the picker, because the one shared
                // listener reads Irq when the date is set.
                vindex = 0;
                Irq = 0;
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        Esc_EscXg.this, setting, year, month, day);
                datePickerDialog.show();
            }
        });

        imgNjRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vindex = 0;
                Irq = 1;
                DatePickerDialog datePickerDialog = new DatePickerDialog(Esc_EscXg.this, setting, year, month, day);
                datePickerDialog.show();
            }
        });

        imgJqxRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vindex = 0;
                Irq = 2;
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        Esc_EscXg.this, setting, year, month, day);
                datePickerDialog.show();
            }
        });

        imgSyxRq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vindex = 0;
                Irq = 3;
                DatePickerDialog datePickerDialog = new DatePickerDialog(Esc_EscXg.this, setting, year, month, day);
                datePickerDialog.show();
            }
        });

        // Every pick-list button sets the caption before building its dialog. RadioOnClick
        // switches on that exact caption text, so a caption changed here and not there would leave
        // the field unfilled.
        imgClXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("车辆性质");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆性质选择")
                        .setSingleChoiceItems(strClXz,
                                radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgGhF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("过户费");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("是否包含过户费")
                        .setSingleChoiceItems(strGhf,
                                radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgSzCs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It = new Intent();
                It.putExtra("itype", 1);
                // "ifh" 88 is the result code that Sel_City is expected to return, and
                // onActivityResult checks for 88 to read the city name.
                It.putExtra("ifh", 88);
                It.putExtra("title", "城市选择");
                It.setClass(Esc_EscXg.this, Sel_City.class);
                startActivityForResult(It, 1);
            }
        });

        imgLxDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It = new Intent();
                It.putExtra("itype", 201);
                // A latitude of exactly 0 counts as no location yet, and the map opens at the
                // user's stored position; otherwise it opens at the saved point.
                if (LgCf.latitude == 0) {
                    It.putExtra("x", AppData.getP_MyInfo()
                            .get(0).getUserDx());
                    It.putExtra("y", AppData.getP_MyInfo()
                            .get(0).getUserDy());
                } else {
                    It.putExtra("x", LgCf.longitude);
                    It.putExtra("y", LgCf.latitude);
                }
                It.setClass(Esc_EscXg.this, Map_Select_Wz.class);
                startActivityForResult(It, 0);
            }
        });

        imgClPp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("车辆品牌");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆品牌选择")
                        .setSingleChoiceItems(AppData.getP_Arr_ClPp(),
                                radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgClLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("车辆类型");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆类型选择")
                        .setSingleChoiceItems(AppData.getP_Arr_ClLx(),
                                radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgZp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent It = new Intent();
                // "zplx" 0 and the listing id tell the photo screen what to attach to; its result
                // code 1 triggers a photo reload in onActivityResult.
                It.putExtra("clid", Iid);
                It.putExtra("zplx", 0);
                It.setClass(Esc_EscXg.this, Esc_PicAdd.class);
                startActivityForResult(It, 0);
            }
        });

        Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> Lst = new ArrayList<String>();
                for (int i = 0; i < ArrZp.size(); i++) {
                    // Rebuilds the viewer list from field 0 of each entry. The loop runs over
                    // ArrZp's size but reads D_zp's list, so the two must be the same length.
                    String str[] = D_zp.getArrClZp().get(i).split(",");
                    Lst.add("http://images.example:8803/" + str[0]);
                }
                imageBrower(position, Lst, position);
            }
        });

        imgBsx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("变速箱");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆变速箱选择")
                        .setSingleChoiceItems(strBsx, radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgCsYs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("车身颜色");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆颜色选择")
                        .setSingleChoiceItems(strCsYs, radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgCsJg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("车身结构");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆车身结构选择")
                        .setSingleChoiceItems(strCsJg, radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgSyXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("使用性质");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆使用性质选择")
                        .setSingleChoiceItems(strSyXz, radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgSfGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("是否改装");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆是否改装选择")
                        .setSingleChoiceItems(strSfGz, radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgQdFs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("驱动方式");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆驱动方式选择")
                        .setSingleChoiceItems(strQdFs, radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });

        imgJqFs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioOnClick.setMenuCaption("进气方式");
                AlertDialog ad = new AlertDialog.Builder(Esc_EscXg.this)
                        .setTitle("车辆进气方式选择")
                        .setSingleChoiceItems(strJqFs, radioOnClick.getIndex(), radioOnClick)
                        .create();
                ad.show();
            }
        });
        // Photo loading starts after every view and listener is set, because its handler case
        // writes to Gv and ArrZp.
        D_zp = new Data_EscZp(this, Iid, 1, mHandler, 9);
        D_zp.start();
    }

    // 转义 SQL 字符串值中的单引号
    private static String escSql(String value) {
        // Doubles every single quote, so O'Neil becomes O''Neil inside a quoted SQL literal; a
        // null value would throw here.
        return value.replace("'", "''");
    }

    // 将数值文本规范为 SQL 数字字面量,格式不正确时返回 null
    private static String sqlNumber(String value) {
        try {
            // BigDecimal parses and toPlainString writes without exponent: " 1e3 " gives "1000",
            // "12.50" stays "12.50", and "-5" is kept.
            return new BigDecimal(value.trim()).toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Pick-list click handler shared by every single-choice dialog. The caller sets the caption
     * first, then passes getIndex() as the preselected row.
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

        public void setMenuCaption(String MenuCaption) {
            strCaption = MenuCaption;
        }

        public String getMenuCaption() {
            return strCaption;
        }

        public void onClick(DialogInterface dialog, int whichButton) {
            // whichButton is the tapped row's index in the list the dialog shows, and it must be
            // in range for the array named by the current caption.
            setIndex(whichButton);
            // A caption that no case lists fills nothing, but the dialog is still dismissed.
            switch (strCaption) {
                case "车辆性质":
                    txtClXz.setText(strClXz[index]);
                    break;
                case "车辆品牌":
                    txtClPp.setText(AppData.getP_Arr_ClPp()[index]);
                    break;
                case "车辆类型":
                    txtClLx.setText(AppData.getP_Arr_ClLx()[index]);
                    break;
                // Car choice updates the plate text and the car id together, so the save writes
                // the id that matches the shown plate.
                case "车辆选择":
                    strUserCh = strCh[index];
                    Iuserclid = Iclid[index];
                    txtCh.setText(strUserCh);
                    break;
                case "过户费":
                    txtGhF.setText(strGhf[index]);
                    break;
                case "变速箱":
                    txtBsx.setText(strBsx[index]);
                    break;
                case "车身颜色":
                    txtCsYs.setText(strCsYs[index]);
                    break;
                case "车身结构":
                    txtCsJg.setText(strCsJg[index]);
                    break;
                case "使用性质":
                    txtSyXz.setText(strSyXz[index]);
                    break;
                case "是否改装":
                    txtSfGz.setText(strSfGz[index]);
                    break;
                case "驱动方式":
                    txtQdFs.setText(strQdFs[index]);
                    break;
                case "进气方式":
                    txtJqFs.setText(strJqFs[index]);
                    break;
            }
            // The dialog closes as soon as a row is tapped; no confirm button is needed.
            dialog.dismiss();
        }
    }

    // 时间设置
    DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, so 1 is added, and there is no zero padding: month index
            // 2, day 5 gives "Y-3-5", not "Y-03-05".
            String strRq = new StringBuilder().append(String.valueOf(year))
                    .append("-").append(String.valueOf(monthOfYear + 1))
                    .append("-").append(String.valueOf(dayOfMonth)).toString();
            // Irq was set by the button that opened the picker; any value outside 0 to 3 fills
            // nothing.
            switch (Irq) {
                case 0:
                    txtGmRq.setText(strRq);
                    break;
                case 1:
                    txtNjRq.setText(strRq);
                    break;
                case 2:
                    txtJqxRq.setText(strRq);
                    break;
                case 3:
                    txtSyxRq.setText(strRq);
                    break;
            }
        }
    };

    /**
     * Opens the full-screen viewer at the tapped image; position is sent both as "ipos" and as the
     * start index, with "iopt" 0.
     */
    protected void imageBrower(int position, ArrayList<String> urls, int ipos) {
        Intent intent = new Intent(this,
                ImagePagerActivity.class);
        intent.putExtra("ipos", ipos);
        intent.putExtra("iopt", 0);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Results are told apart by result code: 88 from the city picker, 201 from the map picker, 1
     * from the photo-add screen. The map and photo screens both use request code 0.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so the city screen must always return an Intent with
        // result 88.
        if (resultCode == 88) {
            // 获取城市名称
            txtSzCs.setText(data.getStringExtra("csmc"));
        }
        if (resultCode == 201) {
            // The coordinate and Dx/Dy are set from the same "x" and "y" extras, which default to
            // 0 if missing, and the place name fills the address field.
            LgCf = new LatLng(data.getDoubleExtra("x", 0), data.getDoubleExtra("y", 0));
            Dx = data.getDoubleExtra("x", 0);
            Dy = data.getDoubleExtra("y", 0);
            txtLxDz.setText(data.getStringExtra("name"));
        }
        // A new photo helper replaces the old one, so the grid and the delete path both move to
        // the fresh list once code 9 arrives.
        if (resultCode == 1) {
            D_zp = new Data_EscZp(this, Iid, 1, mHandler, 9);
            D_zp.start();
        }
    }

    /**
     * 重置 NumberPicker 大小
     */
    private void resizePikcer(FrameLayout container) {
        // Finds the NumberPickers under the given container and gives each one a fixed width with
        // side margins.
        List<NumberPicker> npList = findNumberPicker(container);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * Searches only direct children and LinearLayout children. The first nested LinearLayout that
     * holds any picker ends the search, so pickers already found at this level, or in later
     * siblings, are dropped.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        // Returning early means only the first group of nested pickers is resized;
                        // a null group gives an empty list.
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /**
     * 设置状态栏全透明
     */
    protected void setStatusBarFullTransparent() {
        // On API 21 and up the status bar is drawn by the app in a transparent color; on 19 and 20
        // only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Content is laid out under the status bar, so the layout must leave room for it
            // itself.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //添加Flag把状态栏设为可绘制模式
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏为透明
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            // On API 19 and 20 the system dims the bar, so it is translucent rather than fully
            // clear.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void resizeNumberPicker(NumberPicker np) {
        // LayoutParams sizes are in pixels, so each picker is 80 px wide with 10 px margins on the
        // left and right, whatever the screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        np.setLayoutParams(params);
    }

}
