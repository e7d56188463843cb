/*
 * Lets the user pick one site from their list and returns its id to the caller. Data_PbCdLst loads
 * the list and posts message 1, which fills Adp_YdCdSel. The adapter posts message 2 with the
 * tapped row, which becomes the only selection and is stored in Ipos. OK starts Data_CdGIS for
 * that site, and its message 4 returns the id with result code 177. While that load runs, b_read
 * makes both back and OK show a toast instead of acting.
 */
package com.valroro.yd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Data_PbCdLst;
import com.example.jyac.Item_PbCd;
import com.example.jyac.Item_PqGjd;
import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Yd_Lst_CdSel extends Activity 
{
	public MyApplication AppData;
    private ListView Lv;
    private ImageView imgFh;
    private TextView lblTitle;
    private TextView lblOk;
    private ArrayList<LatLng> Pts_Cc = new ArrayList<LatLng>();
    private ArrayList<Item_PqGjd> Pts_Cc_Gjd = new ArrayList<Item_PqGjd>();
    private Data_CdGIS D_Cdgis;
    private Data_CdGIS_Gjd D_Cdgis_Gjd;
    private boolean b_read=false;
    private int Ipos=-1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_lst_cd);
        AppData=(MyApplication)this.getApplication();
        
        this.imgFh=(ImageView) this.findViewById(R.id.Yd_Lst_Cd_ImgFh);
        this.lblTitle=(TextView) this.findViewById(R.id.Yd_Lst_Cd_txtName);
        this.lblOk=(TextView) this.findViewById(R.id.Yd_Lst_Cd_lblOk);
        this.Lv=(ListView) this.findViewById(R.id.Yd_Lst_Cd_Lv);

		setStatusBarFullTransparent();
		// the runner's sites (message 1)
		D_Cd=new Data_PbCdLst((int)AppData.getP_MyInfo().get(0).getIUserId(),hd,1);
		D_Cd.start();

        this.imgFh.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	// Back is refused while b_read is set, so the screen cannot close before message 4
            	// has returned its result.
            	if(b_read){
            		Toast.makeText(Yd_Lst_CdSel.this, "数据正在加载中,请稍后再试!", Toast.LENGTH_LONG).show();
            	}else{
            		finish();
            	}
                
            }
        });
        this.lblOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no row selected OK simply closes; with a selection it sets b_read and loads the
                // site's shape (Data_CdGIS), whose message 4 finishes.
                if(b_read){
                    Toast.makeText(Yd_Lst_CdSel.this, "数据正在加载中,请稍后再试!", Toast.LENGTH_LONG).show();
                }else if(Ipos>=0){
                	b_read=true;
                	// Ipos is an index into xInfo, holding the row chosen by the last message 2.
                	D_Cdgis=new Data_CdGIS(xInfo.get(Ipos).getIid(),4,hd);
                	D_Cdgis.start();
                }else{
                	finish();
                }
            }
        });   
    }
    private Adp_YdCdSel Adp;
    private ArrayList<Item_PbCd> xInfo = new ArrayList<Item_PbCd>();
    private Data_PbCdLst D_Cd;
    private Handler hd=new Handler()
    {
        @Override
        public void handleMessage(Message msg) 
        {
            Intent It=new Intent();
            switch(msg.what)
            {
                case 1:
                	// After this assignment, the index in message 2 and the value of Ipos refer to
                	// positions in this loaded list.
                	xInfo=D_Cd.GetPbCdInfo();
                	Adp=new Adp_YdCdSel(xInfo,Yd_Lst_CdSel.this,hd);
                	Lv.setAdapter(Adp);
                	break;
                case 2:
                	// Every flag is cleared first so that at most one row stays selected: with
                	// three rows and a tap on row 2, all become 0, then row 2 is set to 1 and Ipos
                	// becomes 2.
                	for(int i=0;i<xInfo.size();i++){
            			xInfo.get(i).setIsel(0);
            		}
                	xInfo.get(msg.arg1).setIsel(1);
                    Adp.notifyDataSetChanged();
                	Ipos=msg.arg1;
                    break;
                case 4:
					// Result code 177 hands the chosen site (cdid) back to the caller; b_read is reset
					// so back navigation works again.
					It.putExtra("cdid", xInfo.get(Ipos).getIid());
					// The result is set before finish() so the caller receives "cdid" along with
					// the 177 code.
					setResult(177, It);
					b_read=false;
					finish();
                	break;
            }
        }
    };

	/**
	 * 设置状态栏全透明
	 */
	protected void setStatusBarFullTransparent()
	{
		// From Lollipop on, the window draws a transparent status bar over content laid out
		// beneath it; KitKat only gets a translucent bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
