package com.valroro.clgxgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List adapter for outgoing share requests; every row action is handed off as a background task or
 * a Handler message, and nothing here edits the list itself.
 */
public class Cl_GxCarOut_Adp extends BaseAdapter {
    private Context Ct;
    private ArrayList<Cl_GxCarOut_ItemData> GxCar;
    private String strTable, strN, strNr;
    private Cl_GxCarOut_ItemData itemEntity;
    private Activity Act;
    private Handler mHandler = new Handler();
    private Thread thDeal;
    private int IPos, Igxid, userid, clid;

    /**
     * The list is kept by reference, so the owner must call notifyDataSetChanged after changing
     * it. The passed Handler replaces the one created at field init.
     */
    public Cl_GxCarOut_Adp(Context Con, ArrayList<Cl_GxCarOut_ItemData> GxCar, Activity Act, String strTable, Handler mhand) {
        this.Ct = Con;
        this.GxCar = GxCar;
        this.Act = Act;
        this.strTable = strTable;
        this.mHandler = mhand;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list, but getItem and getView still index it directly.
        return (GxCar == null) ? 0 : GxCar.size();
    }

    @Override
    public Object getItem(int position) {
        return this.GxCar.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView strCh;//车号
        CircleImageView imgTx;//头像
        TextView txtOp;//操作
        TextView txtName;// 姓名

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.Ct).inflate(R.layout.cl_gxout_lst_item, null);
            vh = new ViewHolder();
            vh.strCh = (TextView) convertView.findViewById(R.id.Cl_GxOut_Lst_Item_lblCh);
            vh.txtName = (TextView) convertView.findViewById(R.id.Cl_GxOut_Lst_Item_User);
            vh.txtOp = (TextView) convertView.findViewById(R.id.Cl_GxOut_Lst_Item_Opt);
            vh.imgTx = (CircleImageView) convertView.findViewById(R.id.Cl_GxOut_Lst_Item_imgT);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Stored in a field, so after a scroll it holds whichever row was bound last; click
        // handlers must read from GxCar by position, not from this field.
        itemEntity = GxCar.get(position);
        // Despite the field name, this label shows the contact phone, not a plate number.
        vh.strCh.setText(itemEntity.getStrUserDh());//联系电话
        // Status 0 shows the accept action; any other value, including unknown ones, shows
        // release.
        if (itemEntity.getIzt() == 0) {//获取下发状态
            vh.txtOp.setText("接受");
            vh.txtOp.setTextColor(Color.RED);
        } else {
            vh.txtOp.setText("解除");
            vh.txtOp.setTextColor(Color.GRAY);
        }
        // A null avatar string throws here; only the empty string falls back to the default image.
        if (itemEntity.getStrUserTx().equals("")) {//头像
            ImageLoader.getInstance().cancelDisplayTask(vh.imgTx);
            vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
        } else {
            F_ViewTx(itemEntity.getStrUserTx(), vh.imgTx);
        }
        vh.txtName.setText(itemEntity.getUserName());
        // The position goes into the tag because recycled rows keep their views; the listener
        // reads the tag back instead of keeping a stale position.
        vh.txtOp.setTag(position);
        vh.txtOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView Opt = (TextView) v.findViewById(R.id.Cl_GxOut_Lst_Item_Opt);
                // IPos is one field shared by all rows, so the dialogs below use whichever row was
                // clicked last.
                IPos = Integer.valueOf(Opt.getTag().toString());
                // The branch is picked by the shown label, so these strings must match the ones
                // set above.
                if (Opt.getText().toString().equals("解除")) {//解除共享朋友
                    new AlertDialog.Builder(Ct).setTitle("解除共享朋友")
                            .setMessage("是否确认解除共享朋友:" + GxCar.get(IPos).getUserName() + "?")
                            .setPositiveButton("解除共享", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String strM = "ClGxId=" + String.valueOf(GxCar.get(IPos).getGxId());
                                    // Both removal and rejection delete the share record by
                                    // ClGxId; the result comes back through mHandler.
                                    Data_ClGxDel D_del = new Data_ClGxDel(strM, strTable, 3, mHandler);
                                    D_del.start();
                                }
                            }).setNegativeButton("继续共享", null).show();
                } else {
                    // 接受共享
                    new AlertDialog.Builder(Ct).setTitle("接受请求")
                            .setMessage("是否确认接受[" + GxCar.get(IPos).getUserName() + "]朋友的监控共享请求?")
                            .setPositiveButton("接受", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String strM = "ClGxId=" + String.valueOf(GxCar.get(IPos).getGxId());
                                    // Accepting sets GxClZt=1 on the row with this ClGxId, which
                                    // is the status that later shows as release.
                                    Data_GxOut_Js D_Js = new Data_GxOut_Js(strTable, "GxClZt=1", strM, mHandler, Ct);
                                    D_Js.start();
                                }
                            }).setNeutralButton("拒绝", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String strM = "ClGxId=" + String.valueOf(GxCar.get(IPos).getGxId());
                            Data_ClGxDel D_del = new Data_ClGxDel(strM, strTable, 3, mHandler);
                            D_del.start();
                        }
                    }).setNegativeButton("取消", null).show();
                }
            }

        });
        vh.txtName.setTag(position);
        vh.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView User = (TextView) v.findViewById(R.id.Cl_GxOut_Lst_Item_User);
                IPos = Integer.valueOf(User.getTag().toString());
                Message msg = new Message();
                // what=10 asks the activity to load this friend's profile; arg1 is the position in
                // the list.
                msg.what = 10;
                msg.arg1 = IPos;
                mHandler.sendMessage(msg);
            }

        });
        vh.imgTx.setTag(position);
        vh.imgTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleImageView Iv = (CircleImageView) v.findViewById(R.id.Cl_GxOut_Lst_Item_imgT);
                IPos = Integer.valueOf(Iv.getTag().toString());
                Message msg = new Message();
                msg.what = 10;
                msg.arg1 = IPos;
                mHandler.sendMessage(msg);
            }

        });
        return convertView;
    }

    /**
     * Loads an avatar asynchronously. The same placeholder is shown while loading and on failure.
     * RGB_565 halves memory per pixel compared with ARGB_8888.
     */
    private void F_ViewTx(String strUrl, CircleImageView img) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.t_gg_loading7)
                .showImageOnFail(R.drawable.t_gg_loading7)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        ImageLoader.getInstance().displayImage(strUrl, img, options);
    }
}
