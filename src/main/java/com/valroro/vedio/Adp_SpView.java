/*
 * Backs a list of videos held as parallel string lists, with one row for each entry of ArrSpDz.
 * Each row shows a server thumbnail, time text, like and comment counts and a description. Tapping
 * the comment count starts a Data_XcSp_ID lookup that replies to the caller's handler with 16 or
 * 99. Tapping play launches PlayActivity for a result through the caller's activity. The delete
 * icon is shown only when Itype is 1, and it posts message 17 with the row position. Helpers for
 * an image pager, video metadata and a WiFi check sit beside the adapter.
 */
package com.valroro.vedio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class Adp_SpView extends BaseAdapter {
    Context Con;
    /**
     * All eight lists are read by the same position. Each must be at least as long as ArrSpDz, or
     * getView throws IndexOutOfBoundsException.
     */
    private ArrayList<String> ArrYwLx = new ArrayList<String>();
    private ArrayList<String> ArrYwID = new ArrayList<String>();
    private ArrayList<String> ArrSpDz = new ArrayList<String>();
    private ArrayList<String> ArrSpSj = new ArrayList<String>();
    private ArrayList<String> ArrSpZp = new ArrayList<String>();
    private ArrayList<String> ArrSpSm = new ArrayList<String> ();
    private ArrayList<String> ArrSpDzSl = new ArrayList<String>();
    private ArrayList<String> ArrPlSl = new ArrayList<String>();
    private String strCont;
    /**
     * Replaced in the constructor by the caller's handler, which receives 16 and 99 from the
     * lookup and 17 from the delete icon.
     */
    public Handler mHandler = new Handler() ;
    private Vh vh;
    private Item_SpInfo spInfo   ;
    private Activity Ac;
    private int Itype;
    /**
     * Set by the click listeners from the clicked view's tag just before it is used, so it holds
     * the most recently clicked row.
     */
    private int Ipos;
    private int Ixcid;
    private int Ijhid;

    /**
     * The lists are kept by reference, so changes the caller makes to them show up after
     * notifyDataSetChanged without a new adapter.
     */
    public Adp_SpView(Context Con ,Activity Ac, ArrayList<String> ArrYwLx,ArrayList<String> ArrYwID
            ,ArrayList<String> ArrSpDz
            ,ArrayList<String> ArrSpSj  , ArrayList<String> ArrSpZp ,ArrayList<String> ArrSpSm
            ,ArrayList<String> ArrSpDzSl  , ArrayList<String> ArrPlSl,int Ixcid,int Ijhid,Handler mHandler,int Itype) {
        this.Con = Con;
        this.mHandler = mHandler;
        this.ArrYwLx =ArrYwLx;
        this.ArrYwID = ArrYwID;
        this.ArrSpDz = ArrSpDz;
        this.ArrSpSj = ArrSpSj;
        this.ArrSpZp = ArrSpZp;
        this.ArrSpSm = ArrSpSm;
        this.ArrSpDzSl = ArrSpDzSl;
        this.ArrPlSl =  ArrPlSl;
        this.Ac = Ac;
        this.Ixcid = Ixcid;
        this.Ijhid = Ijhid;
        this.Itype = Itype;
    }


    @Override
    public int getCount() {
        return ArrSpDz.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than row data, so callers must index the lists themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder pattern: child views are looked up once per inflated row and reused through the
        // tag when the list recycles the row.
        if (convertView == null) {
            vh = new Vh();
            convertView = LayoutInflater.from(Con).inflate(R.layout.gg_splst,null);
            vh.lblDzSl = (TextView) convertView.findViewById(R.id.Gg_SpLst_lblDzSl);
            vh.lblPlSl = (TextView) convertView.findViewById(R.id.Gg_SpLst_lblPlSl);
            vh.lblSm = (TextView) convertView.findViewById(R.id.Gg_SpLst_lblBz);
            vh.ImgLst = (ImageView) convertView.findViewById(R.id.Gg_SpLst_imgPic);
            vh.ImgPlay = (ImageView) convertView.findViewById(R.id.Gg_SpLst_imgPlay);
            vh.lblSc = (TextView) convertView.findViewById(R.id.Gg_SpLst_lblSc);
            vh.imgDel = (ImageView) convertView.findViewById(R.id.Gg_SpLst_imgDel);
            convertView.setTag(vh);
        } else {
            vh = (Vh) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row may still carry the state of
        // another mode.
        if(Itype==1)
            vh.imgDel.setVisibility(View.VISIBLE);
        else
            vh.imgDel.setVisibility(View.GONE);
        // ArrSpZp entries are paths relative to the server root.
        F_ViewTx("http://app-server.example:8803/" + ArrSpZp.get(position),vh.ImgLst);
        vh.lblSc.setText(ArrSpSj.get(position));
        vh.lblDzSl.setText("点赞:"+ ArrSpDzSl.get(position));
        vh.lblPlSl.setText("评论:"+  ArrPlSl.get(position));
        vh.lblSm.setText(ArrSpSm.get(position));

        // The position goes in the tag so the listener reads the row currently bound to this
        // recycled view at click time.
        vh.lblPlSl.setTag(position);
        vh.lblPlSl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the clicked TextView itself, and findViewById on a view with that id
                // returns the view, so Tv is v.
                TextView Tv = (TextView) v.findViewById(R.id.Gg_SpLst_lblPlSl);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                // escape single quotes so the address cannot break out of the SQL literal
                Data_XcSp_ID D_id= new Data_XcSp_ID(Con, mHandler,16,
                        "and zpdz='"+ String.valueOf(ArrSpDz.get(Ipos)).replace("'", "''")+"'");
                // On success the lookup posts 16 with arg1 set to the matched xczpid; when no row
                // is found or the call fails, it posts 99.
                D_id.start();
            }
        });

        vh.ImgPlay.setTag(position);
        vh.ImgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView  Tv = (ImageView)v.findViewById(R.id.Gg_SpLst_imgPlay);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                Intent Itr = new Intent();
                // The playback address goes under spdz, with an empty mc plus the xcid and jhid
                // given to the constructor. Request code 0 is what the caller's onActivityResult
                // will see.
                Itr.putExtra("spdz", ArrSpDz.get(Ipos));
                Itr.putExtra("mc", "");
                Itr.putExtra("xcid", Ixcid);
                Itr.putExtra("jhid", Ijhid);
                Itr.setClass(Con, PlayActivity.class);
                Ac.startActivityForResult(Itr, 0);
            }
        });


        vh.imgDel.setTag(position);
        vh.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView Tv = (ImageView) v.findViewById(R.id.Gg_SpLst_imgDel);
                Ipos = Integer.valueOf(Tv.getTag().toString());
                // The adapter removes nothing itself; the caller's handler decides what deleting
                // position arg1 means.
                Message msg = new Message();
                msg.arg1 = Ipos;
                msg.what = 17;
                mHandler.sendMessage(msg);
            }
        });

        return convertView;
    }

    static class Vh {
        private ImageView ImgLst;
        private ImageView ImgPlay;
        private TextView  lblDzSl;
        private TextView lblPlSl;
        private TextView  lblSm;
        private TextView  lblSc;
        private ImageView  imgDel;
    }

    /**
     * Opens ImagePagerActivity with the image lists plus fixed flags iopt 1 and ilx 2. position
     * goes in as image_index and ip as ipos.
     */
    protected void imageBrower(int position, ArrayList<String> urls2,int ip,
                               ArrayList<String> urlsDz, ArrayList<String> urlsSm) {
        Intent intent = new Intent(Con, ImagePagerActivity.class);
        intent.putExtra("ipos",ip);
        intent.putExtra("iopt",1);
        intent.putExtra("ilx",2);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("urldz", urlsDz);
        intent.putExtra("urlsm", urlsSm);
        intent.putExtra("image_index", position);
        Con.startActivity(intent);
    }

    /* 获取网络视频的缩略图
     * String url 网络视频的地址
     * int width 缩略图宽
     * int height 缩略图高
     */
    private Item_SpInfo createVideoThumbnail(String url, int width, int height) {
        // Reads the first frame, the duration, the width and the height of a video. Any failure
        // leaves the bitmap null and the unread strings empty.
        Bitmap bitmap = null;
        String strsj = "";
        String strw = "";
        String strh = "";
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // From API 14, the overload with a header map is used, here with no extra headers.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
            strsj=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // If the duration metadata is null, this call throws NullPointerException. The
            // RuntimeException catch below handles it, leaving width and height empty.
            if(!strsj.equals("")) {
                // Converts milliseconds to hours, minutes and seconds without zero padding. For
                // example, "3725000" gives 3725 s, then 62 min 5 s, then 1 h 2 min, so the text is
                // "1:2:5".
                int Isj = Integer.valueOf(strsj) / 1000;
                int Ims = 0;
                int Ifz = 0;
                int Ixs = 0;
                if (Isj >= 60) {
                    Ifz = Isj / 60;
                    Ims = Isj - Ifz * 60;
                    if (Ifz >= 60) {
                        Ixs = Ifz / 60;
                        Ifz = Ifz - Ixs * 60;
                    }
                } else
                    Ims = Isj;
                strsj = String.valueOf(Ixs)+ ":" + String.valueOf(Ifz)+ ":" + String.valueOf(Ims);
            }
            strw= retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            strh=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                // release() is always attempted, even after a failed read.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
            }
        }
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            strsj=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            strw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            strh = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        }
        return new Item_SpInfo(bitmap,strsj,strw,strh);
    }

    /**
     * True only when WiFi is switched on and the current connection has a nonzero IP address; 0
     * means no address has been assigned yet.
     */
    public static boolean isWiFiActive(Context inContext) 
    {
        WifiManager mWifiManager = (WifiManager) inContext .getSystemService(Context.WIFI_SERVICE);
         WifiInfo wifiInfo=mWifiManager.getConnectionInfo();
         int i = (wifiInfo == null) ? 0 : wifiInfo.getIpAddress();
         if (mWifiManager.isWifiEnabled() && i!=0)
         {
            return true;
         }        
           else
       {
               return false;
       } 
    }  

    /**
     * Relies on the shared ImageLoader being configured before the first row is drawn. RGB_565
     * uses 2 bytes per pixel instead of 4, which halves cached bitmap memory.
     */
    private  void F_ViewTx(String strUrl,ImageView img) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
        ImageLoader.getInstance().displayImage(strUrl, img,options);
    }

}
