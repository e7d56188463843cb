/*
 * Lets an approver assign a car, a driver and optionally a route to the dispatch record whose id
 * arrives as the intent extra "id", then submits the approval. Each label or icon click stores a
 * list type in Isel and starts a Data_Sel lookup, and that lookup's message 2 opens a
 * single-choice dialog whose 确定 button stores the chosen index, id and name. The OK button writes
 * the three ids through Data_GgEdit. Its message 1 starts Data_ClSpAdd with the remark, and
 * message 3 then closes the screen with result 11. Every job reports to the one mHandler, so the
 * what codes 1, 2 and 3 must stay distinct.
 */
package com.valroro.cldd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pcfw.Data_GetMyCar;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ClSq_Sp extends Activity{
    public MyApplication AppData;
    private ImageView imgFh;//返回
    private TextView lblCh;//车号
    private ImageView imgCh;
    private TextView lblSj;//驾驶员
    private ImageView imgSj;
    private TextView lblLx;//路线
    private ImageView imgLx;
    private EditText  txtSpSm;//审批说明
    private TextView  btnOk;
    /**
     * Dispatch record id from the launching intent, 0 when the extra is missing. It becomes both
     * the id=... condition of the update and the record the approval is filed against.
     */
    private int       Iid=0;
    private int       Iuserclid=0;
    /**
     * Replaced on every F_Sel call, so the dialog reads names and ids from whichever lookup
     * finished last.
     */
    private Data_Sel D_sel;//选择对象
    /**
     * Preselected row for the car dialog. The id and name stored beside it are what the update
     * actually sends.
     */
    private int Iclsel=0;//车辆选择项
    private int Iclid=0;//车辆ID
    private String strClName="";//车辆名称
    private int  Isjsel=0;//司机选择项
    private int  Isjid=0;//司机ID
    private String strSjName="";//司机名称
    private int  Ilxsel=0;//路线选择项
    /**
     * Stays 0 when no route was picked or after 清除路线, and that 0 is still sent as assLineID,
     * because only car and driver are checked.
     */
    private int  Ilxid=0;//路线ID
    private String strLxName="";//路线名称
    /**
     * Pending row of the open dialog. It is seeded with the stored index before the lookup,
     * overwritten by each row tap, and copied into the per-type index only on 确定.
     */
    private int Itmp=0;//临时选择项
    /**
     * Read when message 2 arrives rather than when the lookup starts, so the dialog matches the
     * most recent click.
     */
    private int Isel=0;//选择类型（10车辆;2驾驶员;3路线）
    private Data_ClSpAdd D_SpAdd;//申请
    private AlertDialog Ad;
    private View View_DateTime;//日期选择
    private DatePicker datePicker;//日期选择
    private TimePicker timePicker; //时间选择
    private Data_GetMyCar D_GetCar;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_clgl_lst_pzcl);
        this.AppData=(MyApplication)ClSq_Sp.this.getApplication();
        imgFh=(ImageView)findViewById(R.id.Qy_ClGl_Lst_PzCl_ImgFh);
        lblCh=(TextView)findViewById(R.id.Qy_ClGl_Lst_PzCl_txtClPz);
        imgCh=(ImageView)findViewById(R.id.Qy_ClGl_Lst_PzCl_imgClPz);
        lblSj=(TextView)findViewById(R.id.Qy_ClGl_Lst_PzCl_txtSjPz);
        imgSj=(ImageView)findViewById(R.id.Qy_ClGl_Lst_PzCl_imgSjPz);
        lblLx=(TextView)findViewById(R.id.Qy_ClGl_Lst_PzCl_txtLxPz);
        imgLx=(ImageView)findViewById(R.id.Qy_ClGl_Lst_PzCl_imgLxPz);
        txtSpSm=(EditText)findViewById(R.id.Qy_ClGl_Lst_PzCl_txtZd);
        btnOk=(TextView)findViewById(R.id.Qy_ClGl_Lst_PzCl_btnQdSp);
        Iid=this.getIntent().getIntExtra("id", 0);
        //车号选择
        lblCh.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Seeding Itmp with the saved index means pressing 确定 without tapping a row keeps
                // the earlier choice instead of falling back to row 0.
                Isel=10;
                Itmp=Iclsel;
                F_Sel();
            }
        });		
        imgCh.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Isel=10;//选择类型车辆
                Itmp=Iclsel;
                F_Sel();//弹出选择
            }
        });
        //司机选择
        lblSj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Isel=2;
                Itmp=Isjsel;
                F_Sel();
            }
        });		
        imgSj.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Isel=2;//选择类型驾驶员
                Itmp=Isjsel;
                F_Sel();//弹出选择
            }
        });
        //路线选择
        lblLx.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Isel=3;
                Itmp=Ilxsel;
                F_Sel();
            }
        });		
        imgLx.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Isel=3;//选择类型路线
                Itmp=Ilxsel;
                F_Sel();//弹出选择
            }
        });
        imgFh.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                ClSq_Sp.this.finish();
            }
        });
        //确定审批
        btnOk.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Checks the label text, not the ids, so a car or driver counts as chosen once its
                // name is shown. A blank route is allowed.
                if(lblCh.getText().toString().equals("")){
                    Toast.makeText(ClSq_Sp.this, "车号不能为空!", Toast.LENGTH_LONG).show();	
                }else if(lblSj.getText().toString().equals("")){
                    Toast.makeText(ClSq_Sp.this, "司机不能为空!", Toast.LENGTH_LONG).show();
                }else{
                    // Example: car id 5, no route and driver id 7 give
                    // "clid=5,assLineID=0,theDriverID=7".
                    String str_Up="clid="+String.valueOf(Iclid)+",assLineID="+String.valueOf(Ilxid)+",theDriverID="+String.valueOf(Isjid);
                    // Only the update starts here. The approval record is created after this job
                    // reports what 1 to mHandler, so the two steps always run in that order.
                    Data_GgEdit D_edit=new Data_GgEdit("SubSys_Company_Dispatch","id="+String.valueOf(Iid),str_Up,mHandler, ClSq_Sp.this,1,0); 
                    D_edit.start();    	
                }
            }
        });
    }

    /**
     * Built while the activity is constructed on the UI thread, so replies from the worker threads
     * run there, where views and dialogs may be touched.
     */
    public Handler mHandler=new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case 1:
                    //完成
                    D_SpAdd=new Data_ClSpAdd(AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Uid(),Iid,2,txtSpSm.getText().toString(),mHandler, 3);
                    D_SpAdd.start();
                    break;
                case 3:
                    //审批完成
                    setResult(11);
                    ClSq_Sp.this.finish();
                    break;
                case 2:
                    // Each case fills its dialog from D_sel's names and preselects the stored
                    // index for that type. The stored values change only on 确定, and 取消 has no
                    // listener, so it just closes the dialog.
                    switch (Isel) 
                    {
                        case 10:
                            //车辆选择
                            Ad=new AlertDialog.Builder(ClSq_Sp.this).setTitle("车辆选择").setPositiveButton("取消", null)
                            .setSingleChoiceItems(D_sel.getStrName(), Iclsel, new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which) {
                                    Itmp=which;	
                                }})
                            .setNegativeButton("确定",new DialogInterface.OnClickListener() {	
                                    public void onClick(DialogInterface dialog, int which) {
                                        // An empty list fails this check for every index (0 >= 0),
                                        // as does a list shorter than the saved index, and the
                                        // previous selection is then left untouched.
                                        if(Itmp<0||Itmp>=D_sel.getStrName().length) return;
                                        Iclsel=Itmp;
                                        lblCh.setText(D_sel.getStrName()[Iclsel]);
                                        // Names and ids are read at the same index, so the two
                                        // arrays must stay parallel.
                                        Iclid=D_sel.getIid()[Iclsel];
                                        strClName=D_sel.getStrName()[Iclsel];
                                    }
                                })
                            .create();	
                            Ad.show();
                            break;
                        case 2:
                            //司机选择
                            Ad=new AlertDialog.Builder(ClSq_Sp.this).setTitle("司机选择").setPositiveButton("取消", null)
                            .setSingleChoiceItems(D_sel.getStrName(), Isjsel, new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which) {
                                    Itmp=which;	
                                }})
                            .setNegativeButton("确定",new DialogInterface.OnClickListener() {	
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(Itmp<0||Itmp>=D_sel.getStrName().length) return;
                                        Isjsel=Itmp;
                                        lblSj.setText(D_sel.getStrName()[Isjsel]);
                                        Isjid=D_sel.getIid()[Isjsel];
                                        strSjName=D_sel.getStrName()[Isjsel];
                                    }
                                })
                            .create();	
                            Ad.show();
                            break;
                        case 3:
                            //路线选择		
                            Ad=new AlertDialog.Builder(ClSq_Sp.this).setTitle("路线选择").setPositiveButton("取消", null)
                            .setSingleChoiceItems(D_sel.getStrName(), Ilxsel, new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int which) {
                                    Itmp=which;	
                                }})
                            .setNegativeButton("确定",new DialogInterface.OnClickListener() {	
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(Itmp<0||Itmp>=D_sel.getStrName().length) return;
                                        Ilxsel=Itmp;
                                        lblLx.setText(D_sel.getStrName()[Ilxsel]);
                                        Ilxid=D_sel.getIid()[Ilxsel];
                                        strLxName=D_sel.getStrName()[Ilxsel];
                                    }
                                })
                            .setNeutralButton("清除路线", new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Ilxsel=0;
                                    lblLx.setText("");
                                    Ilxid=0;
                                    strLxName="";
                                }
                                
                            })
                            .create();	
                            Ad.show();
                            break;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };



//表单附加功能
    //选择
    private void F_Sel(){
        // The company id comes from the first cached user entry, Isel picks which list is fetched,
        // and 2 is the what code that opens the dialog.
        D_sel=new Data_Sel(AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),Isel,mHandler,2);
        D_sel.start(); 
    }	


    /**
     * Narrows every NumberPicker found under the given picker layout so its wheels fit side by
     * side.
     */
    private void resizePikcer(FrameLayout tp){
        List<NumberPicker> npList = findNumberPicker(tp);
        for(NumberPicker np:npList){
            resizeNumberPicker(np);
        }
    }

    //得到viewGroup里面的numberpicker组件
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        // A null group yields an empty list.
        if(null != viewGroup){
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                child = viewGroup.getChildAt(i);
                if(child instanceof NumberPicker){
                    npList.add((NumberPicker)child);
                }
                else if(child instanceof LinearLayout){
                    List<NumberPicker> result = findNumberPicker((ViewGroup)child);
                    if(result.size()>0){
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private void resizeNumberPicker(NumberPicker np){
        // LayoutParams takes pixels, so width 80 and margins 10 are raw pixel values whose size on
        // screen varies with screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        np.setLayoutParams(params);
    }
}
