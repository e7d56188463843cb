/*
 * Binds a list of Item_YjGlView records to rows of the cxyjgl_lst_item layout, filling in the
 * name, time, author avatar and member badge, the first photo and photo count, the like count, the
 * latest comment and a favourite toggle. Each row's views are cached in a Vh holder stored as the
 * row tag. Every tappable view is tagged with its row position. A click reads that tag back and
 * either opens another activity through Ac or posts a Message to the caller's Handler with the
 * position in arg1, so the caller decides what happens. Remote images go through F_ViewTx and the
 * shared ImageLoader instance.
 */
package com.valroro.yjglview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.CircleImageView;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_YjGlLst extends BaseAdapter {
    Context Con;
    /**
     * Holds the views looked up once per inflated row, so that a recycled row skips the
     * findViewById calls.
     */
    static class Vh{
        //名称
        private TextView lblYjMc;
        //发布时间
        private TextView lblFbSj;
        //点赞
        private ImageView imgDz;
        //转发
        private ImageView imgZf;
        private ImageView imgScSl;
        //评论
        private TextView lblXcPlSl;
        //赞
        private TextView lblYjDzSl;
        //我要评论
        private TextView lblWyPl;
        //头像
        private ImageView ImgUserTx;
        //用户名称
        private TextView lblUserName;
        //会员标识
        private ImageView ImgHyBs;
        //图片张数
        private TextView lblPicSl;
        //图片
        private ImageView ImgPic;
        //评论
        private CircleImageView ImgPlUserTx;
        private TextView lblPlUserName,lblPlRq,lblPlNr;
        //评论布局
        private RelativeLayout LayPl;
        //收藏
        private TextView lblFx;
        //收藏
        private ImageView imgFx;
    }
    private Activity Ac;
    /**
     * The constructor stores the caller's list reference, so changes the caller makes to that list
     * show on the next getView.
     */
    private ArrayList<Item_YjGlView> YjInfo;
    /**
     * This default is replaced in the constructor by the caller's Handler, which receives every
     * click message.
     */
    public Handler mHandler = new Handler();
    /**
     * Shared by the click listeners: each click sets it from the clicked view's tag, so it holds
     * the last clicked row rather than the row being bound.
     */
    private int Ipos;
    private int Ih;
    private Vh vh;
    private String strWhe ="";
    /**
     * Current user's id. Rows whose getIyhid equals it are the user's own entries, and those hide
     * the favourite controls.
     */
    private int Iuid=0;
    private String strCont;

    private Data_YjGlLst D_Lst;

    public Adp_YjGlLst(Context Con, Activity ac, ArrayList<Item_YjGlView> XlInfo,Handler mHandler, int uid) {
        this.Con = Con;
        this.mHandler = mHandler;
        this.YjInfo=XlInfo;
        this.Ac = ac;
        this.Iuid=uid;
    }

    @Override
    public int getCount() {
        return  YjInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the record; callers that need the record must
        // index YjInfo.
        return  position;
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in the tag, so only new rows pay for inflation and
        // lookups.
        if(convertView == null){
            vh = new Vh();
            convertView = LayoutInflater.from(Con).inflate(R.layout.cxyjgl_lst_item,null);
            vh.lblYjMc=(TextView) convertView.findViewById(R.id.CxYjGl_Lst_Item_lblName);
            vh.lblFbSj=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblSj);
            vh.imgDz=(ImageView)convertView.findViewById(R.id.CxYjGl_Lst_Item_imgDz);
            vh.imgZf=(ImageView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblZf);
            vh.lblUserName=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblUserName);
            vh.ImgHyBs=(ImageView)convertView.findViewById(R.id.CxYjGl_Lst_Item_imgHyBs);
            vh.lblPicSl=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblPicSl);
            vh.ImgPic=(ImageView)convertView.findViewById(R.id.CxYjGl_Lst_Item_imgPic);
            vh.ImgUserTx=(ImageView)convertView.findViewById(R.id.CxYjGl_Lst_Item_Img);
            vh.lblFx=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblFx);
            vh.imgFx=(ImageView)convertView.findViewById(R.id.CxYjGl_Lst_Item_imgGx);
            vh.lblPlNr=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblPlNr);
            vh.lblPlRq=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblPlRq);
            vh.lblPlUserName=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblPlUserName);
            vh.ImgPlUserTx=(CircleImageView)convertView.findViewById(R.id.CxYjGl_Lst_Item_imgPlIco);
            vh.LayPl=(RelativeLayout)convertView.findViewById(R.id.CxYjGl_Lst_Item_LayPl);
            vh.lblXcPlSl=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblGdPl);
            vh.lblYjDzSl=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblDzSl);
            vh.lblWyPl=(TextView)convertView.findViewById(R.id.CxYjGl_Lst_Item_lblWyPl);
            convertView.setTag(vh);
        }else {
            vh=(Vh)convertView.getTag();
        }
        // Hides the favourite controls on the user's own entries. The Isfsc block below sets the
        // same visibilities again, and its result is what the row shows.
        if (Iuid==YjInfo.get(position).getIyhid()){
            vh.imgFx.setVisibility(View.GONE);
            vh.lblFx.setVisibility(View.GONE);
        }else {
            vh.imgFx.setVisibility(View.VISIBLE);
            vh.lblFx.setVisibility(View.VISIBLE);
        }

        vh.lblYjDzSl.setText(String.valueOf(YjInfo.get(position).getIdzsl()));

        // With no comments, the plain label is shown and the comment block hidden. Otherwise the
        // label carries the count, e.g. 5 gives "更多评论查阅(5)", and the latest comment is filled in.
        if (YjInfo.get(position).getIplsl()==0){
            vh.lblXcPlSl.setVisibility(View.VISIBLE);
            vh.lblXcPlSl.setText("更多评论");
            vh.LayPl.setVisibility(View.GONE);
        }else {
            vh.lblXcPlSl.setText("更多评论查阅("+String.valueOf(YjInfo.get(position).getIplsl())+")");
            vh.LayPl.setVisibility(View.VISIBLE);
            vh.lblPlNr.setText(YjInfo.get(position).getstrPlNr());
            vh.lblPlRq.setText(YjInfo.get(position).getstrPlRq());
            vh.lblPlUserName.setText(YjInfo.get(position).getstrPlUserName());
            // The pending load is cancelled before the default avatar is set, so an earlier row's
            // image still loading into this recycled view cannot overwrite it.
            if (YjInfo.get(position).getstrPlUserTx().equals("")){
                ImageLoader.getInstance().cancelDisplayTask(vh.ImgPlUserTx);
                vh.ImgPlUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
            } else {
                if (YjInfo.get(position).getstrPlUserTx().contains("http://")) {
                    F_ViewTx(YjInfo.get(position).getstrPlUserTx(), vh.ImgPlUserTx);
                }else {
                    F_ViewTx("http://service.example:8803/" + YjInfo.get(position).getstrPlUserTx(), vh.ImgPlUserTx);
                }
            }
        }
        // With Isfsc 0, visibility follows ownership as above. Any other value hides both
        // favourite views, even on other users' entries.
        if (YjInfo.get(position).getIsfsc()==0){
            vh.lblFx.setVisibility(Iuid==YjInfo.get(position).getIyhid() ? View.GONE : View.VISIBLE);
            vh.lblFx.setText("收藏");
            vh.imgFx.setVisibility(Iuid==YjInfo.get(position).getIyhid() ? View.GONE : View.VISIBLE);
        }else {
            vh.lblFx.setVisibility(View.GONE);
            vh.lblFx.setText("收藏");
            vh.imgFx.setVisibility(View.GONE);
        }
        // Only Isfsc 1 selects like31; every other value gets like312.
        if (YjInfo.get(position).getIsfsc()==1){
            vh.imgFx.setImageResource(R.drawable.t_gg_menu_like31);
        }else {
            vh.imgFx.setImageResource(R.drawable.t_gg_menu_like312);
        }

        vh.lblYjMc.setText(YjInfo.get(position).getStrYjMc());
        vh.lblFbSj.setText(YjInfo.get(position).getStrFbSj());
        vh.lblUserName.setText(YjInfo.get(position).getStrUserName());
        if(YjInfo.get(position).getStrUserTx().equals("")){
            ImageLoader.getInstance().cancelDisplayTask(vh.ImgUserTx);
            vh.ImgUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
        }else{
            // The author avatar is always prefixed with the server base, unlike the comment avatar
            // above, which may already be a full URL.
            F_ViewTx("http://service.example:8803/"+YjInfo.get(position).getStrUserTx(),vh.ImgUserTx);
        }
        // Photo paths are '|'-separated. For example, "a.jpg|b.jpg|c.jpg" gives "图3张", and "a.jpg"
        // is loaded as given, without the server prefix.
        if (YjInfo.get(position).getstrYjZp().equals("")){
            vh.lblPicSl.setText("图0张");
            ImageLoader.getInstance().cancelDisplayTask(vh.ImgPic);
            vh.ImgPic.setImageResource(R.drawable.t_xcgl_mr);
        }else {
            String[] strM=YjInfo.get(position).getstrYjZp().split("\\|");
            String strPIcDz=strM[0];
            vh.lblPicSl.setText("图" + strM.length + "张");
            F_ViewTx(strPIcDz, vh.ImgPic);
        }
        // Ihylx 1 and 2 pick different badge images. Zero or negative hides the badge.
        if (YjInfo.get(position).getIhylx()>0){
            switch (YjInfo.get(position).getIhylx()){
                case 1:
                    vh.ImgHyBs.setImageResource(R.drawable.t_gg_vip9);
                    break;
                case 2:
                    vh.ImgHyBs.setImageResource(R.drawable.t_gg_vip4);
                    break;
            }
            vh.ImgHyBs.setVisibility(View.VISIBLE);
        }else {
            vh.ImgHyBs.setVisibility(View.GONE);
        }
        // Tags and listeners are set again on every bind because rows are recycled; a tag left
        // from a previous bind would point at the wrong record.
        vh.imgFx.setTag(position);
        vh.imgFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is the tagged view itself, so this lookup returns v, and its
                // tag gives the row.
                ImageView Tv = (ImageView)v.findViewById(R.id.CxYjGl_Lst_Item_imgGx);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                int izt=YjInfo.get(Ipos).getIsfsc();
                Message msg=new Message();
                msg.arg1=Ipos;
                // The message code depends on the current favourite state: 1 sends 22, anything
                // else sends 23.
                if (izt==1){
                    msg.what=22;
                }else {
                    msg.what=23;
                }
                mHandler.sendMessage(msg);
            }
        });
        //名称
        vh.lblYjMc.setTag(position);
        // Opens Gg_NrView with the full name in the "nr" extra.
        vh.lblYjMc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView Tv = (TextView)v.findViewById(R.id.CxYjGl_Lst_Item_lblName);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                Intent Ita=new Intent();
                Ita.putExtra("nr",YjInfo.get(Ipos).getStrYjMc());
                Ita.setClass(Con,Gg_NrView.class);
                Ac.startActivityForResult(Ita,0);
            }
        });
        //评论
        vh.lblPlNr.setTag(position);
        // Opens Gg_NrView with the full latest-comment text in the "nr" extra.
        vh.lblPlNr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView Tv = (TextView)v.findViewById(R.id.CxYjGl_Lst_Item_lblPlNr);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                Intent Ita=new Intent();
                Ita.putExtra("nr",YjInfo.get(Ipos).getstrPlNr());
                Ita.setClass(Con,Gg_NrView.class);
                Ac.startActivityForResult(Ita,0);

            }
        });
        //图片张数
        vh.lblPicSl.setTag(position);
        // The photo count and the photo itself both open Gg_WebView with the same extras: a title
        // from getstrYjLx and a URL ending in the record's getIyjid.
        vh.lblPicSl.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                TextView TvSl = (TextView)v.findViewById(R.id.CxYjGl_Lst_Item_lblPicSl);
                // This local Ipos shadows the field, so the field keeps the previous click's row
                // here.
                int Ipos = Integer.valueOf(TvSl.getTag().toString());
                Intent it = new Intent();
                it.putExtra("title", YjInfo.get(Ipos).getstrYjLx());
                it.putExtra("url", "http://service.example:8802/CxYj/GetCount/" + YjInfo.get(Ipos).getIyjid());
                it.setClass(Con, Gg_WebView.class);
                Ac.startActivityForResult(it, 0);
            }
        }));
        //图片
        vh.ImgPic.setTag(position);
        vh.ImgPic.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                ImageView Img = (ImageView)v.findViewById(R.id.CxYjGl_Lst_Item_imgPic);
                int Ipos = Integer.valueOf(Img.getTag().toString());
                Intent it = new Intent();
                it.putExtra("title", YjInfo.get(Ipos).getstrYjLx());
                it.putExtra("url", "http://service.example:8802/CxYj/GetCount/" + YjInfo.get(Ipos).getIyjid());
                it.setClass(Con, Gg_WebView.class);
                Ac.startActivityForResult(it, 0);
            }
        }));

        //点赞
        vh.imgDz.setTag(position);
        vh.imgDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView Tv = (ImageView)v.findViewById(R.id.CxYjGl_Lst_Item_imgDz);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                // Builds a Data_GgEdit with table "Cy_Gl", a condition on the record id and a DzSl
                // increment expression, then starts it. Message 15 is posted right after the start
                // call without waiting for it.
                Data_GgEdit D=new Data_GgEdit("Cy_Gl","id="+String.valueOf(YjInfo.get(Ipos).getIyjid()),
                          "DzSl=DzSl+1",mHandler,Con,0,0);
                D.start();
                Message msg=new Message();
                msg.what=15;
                msg.arg1=Ipos;
                mHandler.sendMessage(msg);
            }
        });
        //更多评论
        vh.lblXcPlSl.setTag(position);
        // Posts message 16 with the row position for the caller to show more comments.
        vh.lblXcPlSl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView Tv = (TextView)v.findViewById(R.id.CxYjGl_Lst_Item_lblGdPl);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                Message msg=new Message();
                msg.what=16;
                msg.arg1=Ipos;
                mHandler.sendMessage(msg);
            }
        });
        //我要评论
        vh.lblWyPl.setTag(position);
        // Posts message 17 with the row position for the caller to start a new comment.
        vh.lblWyPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView Tv = (TextView)v.findViewById(R.id.CxYjGl_Lst_Item_lblWyPl);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                Message msg=new Message();
                msg.what=17;
                msg.arg1=Ipos;
                mHandler.sendMessage(msg);
            }
        });
        /**
         * 图片转发
         */
        vh.imgZf.setTag(position);
        // Posts message 33 with the row position.
        vh.imgZf.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                ImageView iZf=(ImageView)v.findViewById(R.id.CxYjGl_Lst_Item_lblZf);
                Ipos = Integer.valueOf(iZf.getTag().toString());
                Message msg=new Message();
                msg.what=33;
                msg.arg1=Ipos;
                mHandler.sendMessage(msg);
            }
        }));

        return convertView;
    }

    /**
     * Packs the image URL lists and indexes into extras for ImagePagerActivity. iopt is always 0
     * and ilx is always 2. Results come back to Ac with request code 0.
     */
    protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
        Intent intent = new Intent(Con, ImagePagerActivity.class);
        intent.putExtra("ipos", ip);
        intent.putExtra("iopt",0);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        intent.putExtra("urldz",urlsDz);
        intent.putExtra("ilx",2);
        intent.putExtra("urlsm",urlsSm);
        Ac.startActivityForResult(intent, 0);
    }
    //查看头像或照片
    private void F_ViewTx(String strUrl, ImageView img){
        // 显示图片的配置
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.t_gg_loading7)
                .showImageOnFail(R.drawable.t_gg_wrong7)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoader.getInstance().displayImage(strUrl, img, options);
    }

}
