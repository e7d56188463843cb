/*
 * Shows two paged lists, Cz and Hq, in one RefreshListView, with a title showing the count read
 * from AppData. Tab clicks, pull-down and load-more all go through mHandler: they set the shown
 * tab (Isearch) and its page counter, and F_Ref starts a loader thread that posts its result back
 * under code 21, 27 or 28. The handler merges that result into ItemCz or ItemHq, which back the
 * adapters. Two shared fields steer paging: I_load blocks a second pull-down refresh while one is
 * running, and B_Load, once true, refuses further load-more.
 */
package com.valroro.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class My_WdbLst extends Activity {
	private RefreshListView Lst;
	private TextView btnAdd,lblCzJl,lblHqJl;
	private ImageView btnFh,imgCzJl,imgHqJl;
	private AlertDialog Ad;
	private Adp_CzJl AdpCz;
	private Adp_Wdb_HqJl AdpHq;
	private TextView txtTitle;
	public MyApplication AppData;   //设置全局变量
	private Data_GetCzJlInfo D_Cz;
	/**
	 * Isize holds the row count of the last page merged by cases 21, 27 or 28, and the 100-row
	 * rule reads it; it is shared by both tabs.
	 */
	private int Ipos,Isize;
	/**
	 * The adapters hold these same list objects, so the handler always changes them with clear,
	 * addAll or add and never reassigns them; the _tmp lists only hold a loader's result while a
	 * refresh copies it.
	 */
	private ArrayList<Item_CzJl> ItemCz= new ArrayList<Item_CzJl>();
	private ArrayList<Item_CzJl> ItemCz_tmp= new ArrayList<Item_CzJl>();
	private ArrayList<Item_Wdb_HqJl> ItemHq= new ArrayList<Item_Wdb_HqJl>();
	private ArrayList<Item_Wdb_HqJl> ItemHq_tmp= new ArrayList<Item_Wdb_HqJl>();
	private Data_Hb_YhJe D_hbje;
	/**
	 * I_load is 1 from a pull-down request until its result or a 100 arrives; IpageCz and IpageHq
	 * are each tab's page number, starting at 1; Isearch is 0 while Cz is shown and 1 while Hq is
	 * shown.
	 */
	public int I_load,IpageCz=0,IpageHq=0,Isearch=0;
	/**
	 * True once the shown tab's last page had other than 100 rows, which stops load-more.
	 */
	public boolean B_Load;
	private Data_GetWdbHqJl D_Hq;
    private String StrLx;
    public boolean isPos;
    public int I_Ms;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.my_wdblst);

        AppData = (MyApplication)this.getApplication(); //设置全局变量Id
        isPos=true;
        txtTitle=(TextView)findViewById(R.id.My_WdbLst_lblTitle);
        setStatusBarFullTransparent();
        // Reads the first entry of getP_MyInfo, so that list must be non-empty when the activity
        // is created.
        txtTitle.setText("剩余:"+String.valueOf(AppData.getP_MyInfo().get(0).getIwdbSl())+"位动币");
        btnFh=(ImageView)findViewById(R.id.My_WdbLst_ImgFh);
        btnAdd=(TextView)findViewById(R.id.My_WdbLst_imgAdd);
        Lst=(RefreshListView)findViewById(R.id.My_WdbLst_Lv);
        lblCzJl=(TextView)findViewById(R.id.My_WdbLst_btnCz);
        lblHqJl=(TextView)findViewById(R.id.My_WdbLst_btnHq);
        imgCzJl=(ImageView)findViewById(R.id.My_WdbLst_imgCz);
        imgHqJl=(ImageView)findViewById(R.id.My_WdbLst_imgHq);
        // Both adapters wrap the lists the handler fills, so notifyDataSetChanged after a merge is
        // enough to redraw.
        AdpCz= new Adp_CzJl(ItemCz,this);
        AdpHq= new Adp_Wdb_HqJl(ItemHq,this);
        lblCzJl.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
		    	S_IniBtn();
		    	lblCzJl.setTextColor(Color.rgb(255, 255, 255));
		    	imgCzJl.setBackgroundResource(R.drawable.textview_yj_menu_r);
		    	isPos=true;
            	Isearch=0;
            	// An empty list means this tab has not been loaded yet, or its first load was
            	// dropped, so page 1 is fetched with code 21. Otherwise the kept rows are rebound
            	// without a request.
            	if(ItemCz.size()==0)
            	 {
            		AdpCz= new Adp_CzJl(ItemCz,My_WdbLst.this);
                	AdpCz.notifyDataSetChanged();
                	Lst.setAdapter(AdpCz);
            		IpageCz=1;
					F_Ref(21);
            	 }
		    	else
		    	{
            		AdpCz= new Adp_CzJl(ItemCz,My_WdbLst.this);
                	AdpCz.notifyDataSetChanged();
                	Lst.setAdapter(AdpCz);
            	}
			}
		});
        lblHqJl.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
		    	S_IniBtn();
		    	lblHqJl.setTextColor(Color.rgb(255, 255, 255));
		    	imgHqJl.setBackgroundResource(R.drawable.textview_yj_menu_r);
		    	isPos=true;
            	Isearch=1;
            	// Same choice as the Cz tab: an empty list fetches page 1 with code 21, otherwise
            	// the kept rows are rebound.
            	if(ItemHq.size()==0)
            	 {
            		AdpHq= new Adp_Wdb_HqJl(ItemHq,My_WdbLst.this);
            		AdpHq.notifyDataSetChanged();
                	Lst.setAdapter(AdpHq);

            		IpageHq=1;
					F_Ref(21);
            	 }
		    	else
		    	{
		    		AdpHq= new Adp_Wdb_HqJl(ItemHq,My_WdbLst.this);
            		AdpHq.notifyDataSetChanged();
                	Lst.setAdapter(AdpHq);
            	}

			}
		});
        btnAdd.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				Intent It=new Intent();
				It.setClass(My_WdbLst.this, My_Wdb_Cz.class);
				// Whatever the result, onActivityResult rereads the count into the title.
				startActivityForResult(It,0);
			}
		});
        IpageCz=1;
 		btnFh.setOnClickListener(new OnClickListener(){
 			public void onClick(View arg0) {
 				My_WdbLst.this.finish();
 			}	
 		});
        Lst.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				// The page is raised here, before case 20 checks whether loading is allowed. For
				// example page 1 becomes 2 and F_Ref(28) asks for page 2; case 20 lowers it back
				// if a refresh is busy.
				Message msg = new Message();
				if (Isearch == 0) {
					IpageCz++;
				} else {
					IpageHq++;
				}
				msg.what = 20;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onDownPullRefresh() {
				// Resets to page 1 but only posts 30, so the busy check in the handler decides
				// whether the request goes out.
				Message msg = new Message();
				if (Isearch == 0) {
					IpageCz = 1;
				} else {
					IpageHq = 1;
				}
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
		});
 		//默认第一次加载充值
 		S_IniBtn();
    	lblCzJl.setTextColor(Color.rgb(255, 255, 255));
    	imgCzJl.setBackgroundResource(R.drawable.textview_yj_menu_r);
    	IpageCz=1;
		F_Ref(21);
    }
    /**
     * xindex goes to the loader along with mHandler and the tab's page counter; cases 21, 27 and 28
     * then read that loader's results, so the number picks how they are merged: 21 replaces and
     * rebinds, 27 replaces in place, 28 appends.
     */
    private void F_Ref(int xindex)
    {
		
    	// Each call replaces D_Cz or D_Hq, so a message from the loader it replaced no longer
    	// matches either and gets Itab -1. The Hq loader takes the user id cast to int.
    	if (Isearch==0)
    	{
        	D_Cz= new Data_GetCzJlInfo(this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,xindex,IpageCz);
        	D_Cz.start();
    	}
    	else
    	{
        	D_Hq= new Data_GetWdbHqJl((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,xindex,IpageHq);
        	D_Hq.start();
    	}
    }
    protected void setStatusBarFullTransparent() {
		// From 5.0 the layout extends under a transparent status bar; on 4.4 the bar is only made
		// translucent; older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
   /**
    * Built with the no-argument Handler constructor on the thread that creates the activity, so
    * its cases run there and may touch the views.
    */
   public Handler mHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		// For 21, 27 and 28: the tab whose current loader answered (-1: a loader since replaced)
    		int Itab = msg.obj == D_Cz ? 0 : msg.obj == D_Hq ? 1 : -1;
    		switch(msg.what){
    		case 99:
        		Toast.makeText(My_WdbLst.this, "数据读取失败!", Toast.LENGTH_LONG).show();
        		break;
    		case 100:
    			Toast.makeText(My_WdbLst.this, "数据删除失败!", Toast.LENGTH_LONG).show();
    			Lst.hideHeaderView();
    			I_load = 0;
    			break;
    		// Only rereads the count from AppData into the title.
    		case 3:
    			txtTitle.setText("剩余:"+String.valueOf(AppData.getP_MyInfo().get(0).getIwdbSl())+"位动币");
    			break;
    		case 102:
    			Toast.makeText(My_WdbLst.this, "评论数据添加失败,请重新添加!", Toast.LENGTH_LONG).show();
    			break;
    		case 105:
    			Toast.makeText(My_WdbLst.this, "点赞处理失败!", Toast.LENGTH_LONG).show();
    			break;
    		case 20:// 上拉加载更多
    			// A page is asked for only while no refresh is running and paging is still open.
    			if (I_load == 0) {
    				if (!B_Load) {
    					I_Ms = 1;
    					F_Ref(28);
    				} else {
    					Toast.makeText(My_WdbLst.this, "没有数据可以加载!",Toast.LENGTH_LONG).show();
    					Lst.hideHeaderView();
    					Lst.hideFooterView();
    					I_load = 0;
    				}
    			} else {
    				// No page is asked for, so the counter raised for it goes back.
    				if (Isearch == 0) {
    					IpageCz--;
    				} else {
    					IpageHq--;
    				}
    				Toast.makeText(My_WdbLst.this, "数据正在加载当中,请等待...",Toast.LENGTH_LONG).show();
    				Lst.hideHeaderView();
    				Lst.hideFooterView();
    			}
    			break;
    		case 27:// 下拉刷新数据返回
				// The refresh goes to the tab that asked for it, not to the tab shown by now.
				if (Itab == 0) {
					// A refresh that returns no rows leaves the old rows in place.
					if (D_Cz.getCzJlInfo().size() > 0) {
						Isize = D_Cz.getCzJlInfo().size();
						ItemCz_tmp = D_Cz.getCzJlInfo();
						ItemCz.clear();
	    				ItemCz.addAll(ItemCz_tmp);
						AdpCz.notifyDataSetChanged();
					}
				} else if (Itab == 1) {
					if (D_Hq.getXInfo().size() > 0) {
						Isize = D_Hq.getXInfo().size();
						ItemHq_tmp = D_Hq.getXInfo();
						ItemHq.clear();
	    				ItemHq.addAll(ItemHq_tmp);
						AdpHq.notifyDataSetChanged();
					}
				}
				// A full page is 100 rows, so only a result of exactly 100 allows another
				// load-more; for example 100 rows keeps paging on, while 37 stops it. The flag is
				// the shown tab's, so another tab's refresh leaves it.
				if (Itab == Isearch) {
					if (Isize == 100) {
						B_Load = false;
					} else {
						B_Load = true;
					}
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 21:// 首次加载数据
				// The first load binds a new adapter, because the list may still hold the other
				// tab's adapter. The first load of a tab no longer shown, or of a loader since
				// replaced, is dropped: that tab's list stays empty, so it loads again when chosen.
				if (Itab != Isearch)
					break;
				if (Isearch == 0) {
					// Isize is set even for zero rows, so an empty first page gives B_Load true
					// and load-more stops at once.
					Isize = D_Cz.getCzJlInfo().size();
					ItemCz.clear();
					ItemCz.addAll(D_Cz.getCzJlInfo());
    				AdpCz= new Adp_CzJl(ItemCz,My_WdbLst.this);
    				AdpCz.notifyDataSetChanged();
    				Lst.setAdapter(AdpCz);
				} else {
					Isize = D_Hq.getXInfo().size();
					ItemHq.clear();
					ItemHq.addAll(D_Hq.getXInfo());
    				AdpHq= new Adp_Wdb_HqJl(ItemHq,My_WdbLst.this);
    				AdpHq.notifyDataSetChanged();
    				Lst.setAdapter(AdpHq);

				}
				// The same 100-row rule in one line: 100 rows gives false, 37 gives true.
				B_Load = (Isize != 100);
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 28:// 获取更多数据
				// The appended page's size decides whether paging continues, using the same
				// 100-row rule as a refresh. The page goes to the tab that asked for it; only the
				// shown tab's page sets the flag.
				if (B_Load && Itab == Isearch) {
					Toast.makeText(My_WdbLst.this, "已经没有数据可以加载!",
							Toast.LENGTH_LONG).show();
				} else {
					if (Itab == 0) {
						if (D_Cz.getCzJlInfo().size() > 0) {
							Isize = D_Cz.getCzJlInfo().size();
							// Rows are appended one by one to the same list the adapter holds,
							// keeping the rows already shown.
							for (int m = 0; m < Isize; m++) {
								ItemCz.add(D_Cz.getCzJlInfo().get(m));
							}
							AdpCz.notifyDataSetChanged();
						}
					} else if (Itab == 1) {
						if (D_Hq.getXInfo().size() > 0) {
							Isize = D_Hq.getXInfo().size();
							for (int m = 0; m < Isize; m++) {
								ItemHq.add(D_Hq.getXInfo().get(m));
							}
							AdpHq.notifyDataSetChanged();
						}
					}
					if (Itab == Isearch) {
						if (Isize == 100) {
							B_Load = false;
						} else {
							B_Load = true;
						}
					}
				}
				// Every 28 result closes both indicators and clears I_load, whether the rows were
				// kept or not.
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 30:// 下拉刷新
				// I_load is set before the request goes out, so another pull-down and any
				// load-more are refused until case 27 clears it.
				if (I_load == 0) {
					I_load = 1;
					isPos=true;
					F_Ref(27);
					I_Ms = 0;
				} else {
					Toast.makeText(My_WdbLst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
				}
				break;				
    		}
    		super.handleMessage(msg);
    	}
    };
    private void S_IniBtn()
    {
    	// Puts both tabs back to the unselected colour and clears both markers; each caller then
    	// highlights the tab it chose.
    	lblCzJl.setTextColor(Color.rgb(148, 225, 255));
    	lblHqJl.setTextColor(Color.rgb(148, 225, 255));
    	imgCzJl.setBackgroundColor(Color.TRANSPARENT);
    	imgHqJl.setBackgroundColor(Color.TRANSPARENT);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
    	//充值界面返回
    	super.onActivityResult(requestCode, resultCode, data);
  		// Runs after the screen started with request code 0 returns, so the title shows the count
  		// as it is in AppData now.
  		txtTitle.setText("剩余:"+String.valueOf(AppData.getP_MyInfo().get(0).getIwdbSl())+"位动币");
    }
}
