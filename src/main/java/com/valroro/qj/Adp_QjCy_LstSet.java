/*
 * List adapter over Item_QjInfo_Cy rows that uses the same row layout as Adp_QjCy_Lst, but keeps
 * the operation label visible as a cancel button. Tapping the button posts what 2 with the row
 * position in arg1 to the given handler. Removing the member and refreshing are left to the
 * handler's owner.
 */
package com.valroro.qj;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_QjCy_LstSet extends BaseAdapter {
    private int xIndex;
    private ArrayList<Item_QjInfo_Cy> xInfo = new ArrayList<Item_QjInfo_Cy>();
    private Handler handler = new Handler();
    private Item_QjInfo_Cy item;
    private Context context;
    static class ViewHolder {
        TextView lblDh;//电话
        TextView lblName;//名称
        TextView lblQx;//取消按钮
        ImageView imgPic ;//头像
    }
    private ViewHolder hv;
    public Adp_QjCy_LstSet(ArrayList<Item_QjInfo_Cy> listInfor, Context context,Handler yj_hyw_yjjl_handle){
//初始化列表
        this.xInfo=listInfor;
        this.context=context;
        this.handler=yj_hyw_yjjl_handle;
    }

    @Override
    public int getCount() {
        return xInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return xInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Views are looked up once per inflated row and recycled rows reuse the tagged holder.
        if (view == null) {
            hv = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.cl_gxout_lst_item,
                    null);

            hv.lblName = (TextView) view
                    .findViewById(R.id.Cl_GxOut_Lst_Item_User);
            hv.lblDh = (TextView) view
                    .findViewById(R.id.Cl_GxOut_Lst_Item_lblCh);
            hv.lblQx = (TextView) view.findViewById(R.id.Cl_GxOut_Lst_Item_Opt);
            hv.imgPic = (ImageView) view.findViewById(R.id.Cl_GxOut_Lst_Item_imgT);
            view.setTag(hv);
        } else {
            hv = (ViewHolder) view.getTag();

        }
        // Every row shows the same cancel text, set again on each bind.
        hv.lblQx.setText("取消");
        item = xInfo.get(i);
        hv.lblName.setText(item.getstrName());
        hv.lblDh.setText(item.getstrDh());
        // The avatar path must not be null. When it is empty, pending loads on the recycled view
        // are cancelled so the default picture stays.
        if(item.getstrTx().equals("")){
            ImageLoader.getInstance().cancelDisplayTask(hv.imgPic);
            hv.imgPic.setImageResource(R.drawable.t_myinfo_tx_mr);
        }else {
            DisplayImageOptions options = new DisplayImageOptions.Builder()//异步加载图片
                    .showImageOnLoading(R.drawable.t_gg_loading7)
                    .showImageOnFail(R.drawable.t_myinfo_tx_mr)
                    .cacheInMemory(true).cacheOnDisk(true)// 缓存位置
                    .bitmapConfig(Bitmap.Config.RGB_565)//把图片显示消耗的内存调小一半
                    .build();
            // Paths are relative to the server base URL. Failures fall back to the default avatar,
            // and images are cached in memory and on disk.
            ImageLoader.getInstance().displayImage(
                    "http://server.example:8803/" + item.getstrTx(), hv.imgPic,options);
        }
        // The row position is refreshed on each bind, so the listener never reports a stale index
        // after recycling.
        hv.lblQx.setTag(i);//list的索引号

        hv.lblQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findViewById on the clicked view returns that same label, whose tag holds the
                // position that is parsed back to an int.
                TextView Tv = (TextView) view.findViewById(R.id.Cl_GxOut_Lst_Item_Opt);
                int Ipos = Integer.valueOf(Tv.getTag().toString());
                Message msg = new Message();
                msg.arg1 = Ipos;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });

        return view;
    }
}
