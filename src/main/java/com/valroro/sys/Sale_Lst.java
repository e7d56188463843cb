/*
 * Shows a pull-to-refresh list of purchasable services, loaded ten rows per page, and turns a tap
 * on a row's buy control into a confirmation dialog that opens My_ZfFs_Sel with the order details
 * as extras. Each fetch is a new Data_GetSaleInfo given mHandler and the page number; the
 * handler's cases then read its result through getFwInfo(). Case 1 binds the first result, case 25
 * replaces the list on refresh, and case 26 appends on load-more. BjInfo is the list the adapter
 * shows, while BjInfo_tmp accumulates pages so BjInfo can be rebuilt from it. The purchase dialogs
 * share one set of view fields, reassigned each time a dialog is inflated, so the text watcher and
 * the buy buttons act on the latest dialog.
 */
package com.valroro.sys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.mycar.Cl_His_ItemData;
import com.valroro.pub.Data_OptRecord_Add;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.My_ZfFs_Sel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Sale_Lst extends Activity 
{
	public MyApplication AppData;
	private TextView txtTitle;
	private ImageView btnFh;
	private RefreshListView Lst;
	private AlertDialog Ad;
	private AlertDialog AdZf;
	private ArrayAdapter ArrAdp;
	private ArrayAdapter ConAdp;
	/**
	 * Row index in BjInfo of the service being bought; cases 2 and 4 set it from msg.arg1, and the
	 * dialog's buy button reads it when pressed.
	 */
	private int Ipos;
	private boolean isPos=true;
	private Adpbase Adp;//显示适配器
	private Adp_Fw_Item item;//显示适配项
	/**
	 * Row count of the latest non-empty fetch, compared with 10 to decide whether another page may
	 * exist.
	 */
	private int Isize; //要刷新的数量
	/**
	 * BjInfo is the list object held by the adapter, so it is cleared and refilled in place rather
	 * than replaced; BjInfo_tmp is repointed at each refresh result and then extended by load-more
	 * pages.
	 */
	private ArrayList<Adp_Sale_Item> BjInfo = new ArrayList<Adp_Sale_Item>();
	private ArrayList<Adp_Sale_Item> BjInfo_tmp = new ArrayList<Adp_Sale_Item>();//备用
	/**
	 * Replaced on every F_Ref call, so handler cases always read the most recent fetch.
	 */
	private Data_GetSaleInfo D_Fw ;//服务项目
	private View View_User;
	private ImageView btnSel;
	/**
	 * Starts at 1, goes back to 1 on refresh and is incremented before each load-more request.
	 */
	private int Ipage;//当前页
    /**
     * True once a fetch returned a count other than 10, which stops further page requests.
     */
    private boolean B_Load;//加载
    /**
     * 1 while a refresh or load-more request is pending, 0 otherwise.
     */
    private int I_load;//是否加载
    private TextView lbl_User_FwMc;
	private EditText lbl_User_FwDj;
    private TextView lbl_User_DjDw;
	private EditText lbl_User_GmSc;
    private TextView lbl_User_GmScDw;
	private EditText lbl_User_GmSl;
    private TextView lbl_User_Hj;
	private EditText lbl_User_Ly;
	private double D_rice=0; //总计RMB
	private int Ijfdx=0;
	private View View_JkDx;
	private TextView lbl_JkDx_FwMc;
	private EditText lbl_JkDx_FwDj;
    private TextView lbl_JkDx_DjDw;
	private EditText lbl_JkDx_GmSc;
    private TextView lbl_JkDx_GmScL;
    private TextView lbl_JkDx_GmScDw;
	private EditText lbl_JkDx_GmSl;
    private TextView lbl_JkDx_Hj;
	private EditText lbl_JkDx_Ly; //留言
    private ImageView img_JkDx_Sel; //选择监控对象
    private EditText txt_JkDx_GmDx; //购买对象
	/**
	 * Sent as the "lid" extra; 0 means no purchase target, and the buy button then refuses to
	 * continue.
	 */
	private int IJkId;//选择监控对象
	private Data_OptRecord_Add D_Rec;//操作记录
	private String StrLx;
    private  int I_Ms;//加载模式
    private Data_Zfjk_Add D_Zf_JkDx;//监控对象支付请求
    private Data_Zf_Add D_Zf_User;//用户信息支付请求
	private String strWhe;
	private int Igmsl;
	private int Igmsc;
	private TextWatcher textWatcher;
	/**
	 * Parallel to AppData.getP_MyCar(): row i of the choice dialog maps to getP_MyCar().get(i).
	 */
	private String[] strMyDx;//支付监控对象
	private String strZfNo;//用于记录生成的支付订单号
	/**
	 * Keeps the last checked row across dialogs, since only this one instance is created.
	 */
	private RadioOnClick radioOnClick;//监控对象选项默认0
	private String payInfo;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_bjinfo_lst_a);
        // Recomputes the dialog total whenever the quantity changes: quantity times the unit price
        // shown in lbl_JkDx_FwDj, e.g. "3" and "80.0" give "240.0". An empty quantity counts as 0.
        textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
            	double Igm;
				if (lbl_JkDx_GmSc.getText().toString().equals(""))
            	{
					Igm=0;
            	}else
            	{
            		Igm=Integer.valueOf(lbl_JkDx_GmSc.getText().toString());
            	}	
				// lbl_JkDx_FwDj already holds the discounted unit price, written by the dialog
				// before the quantity is set.
				double Dzj = Double.valueOf(lbl_JkDx_FwDj.getText().toString());
            	lbl_JkDx_Hj.setText(String.valueOf(Igm*Dzj));
			}
		};
        radioOnClick = new RadioOnClick(0);
		AppData=(MyApplication)getApplication();
		btnFh=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgFh);//返回键
		txtTitle = (TextView)findViewById(R.id.Cl_BjInfo_Lst_lblTitle);//标题
		txtTitle.setText("服务购买");
		setStatusBarFullTransparent();
		Lst = (RefreshListView) findViewById(R.id.Cl_BjInfo_Lst_Lv);
		Ipage=1;
		btnFh.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View arg0) 
            {
        		finish();
            }
        });
		//下拉
		Lst.setOnRefreshListener(new OnRefreshListener() {			
				@Override
				public void onLoadingMore() {//加载
					Message msg = new Message();
					msg.what=20;
					mHandler.sendMessage(msg);
					
				}
				@Override
				public void onDownPullRefresh() {//刷新
					 Message msg = new Message();
					 msg.what=30;
					 mHandler.sendMessage(msg);
					 
				}
			});
		
		// Built once here; the vehicle choice dialog and the default target in case 4 read it.
		strMyDx = new String[AppData.getP_MyCar().size()];
		for (int i=0;i<AppData.getP_MyCar().size();i++)
		{
			strMyDx[i] = AppData.getP_MyCar().get(i).getStrCh();//监控对象赋值
		}		
		Ipage=1;		
		// Fetches page 1; handler case 1 binds its result and creates the adapter.
		F_Ref(1);//请等待.....
	}   
	
    // 系统沉醉
    protected void setStatusBarFullTransparent() 
    {
        // From API 21 the content is laid out under the status bar and the bar is drawn fully
        // transparent; on API 19 and 20 only the translucent flag is set; older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
        {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	// 是否数字
	private boolean isNumeric(String str)
	{
		// Matches zero or more digits, so the empty string returns true, while signs and decimal
		// points return false.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}			
    //服务信息（刷新）
    private void F_Ref(int xIndex)
    {
    	// The index passed here (1, 25 or 26 in this class) matches the handler case that later
    	// reads this worker's getFwInfo().
    	D_Fw =new Data_GetSaleInfo(Sale_Lst.this,mHandler,xIndex,Ipage,0);
    	D_Fw.start();
    }

    //适配器
	class Adpbase extends BaseAdapter
	 {	
		 TextView Et;
		 private int[] Iid;
		 private int Ilx;
		 private int Im;
		 private String strCont;
		 private String[] strNr;
		 Context Con;
		 private VH vh;
		 private ImageView m;
		 private Adp_Sale_Item xItem; //显示适配项
		 private ArrayList<Adp_Sale_Item> xBjInfo; //显示适配项
		 private int Ipos;
		 public Adpbase(Context Con,ArrayList<Adp_Sale_Item> xBjInfo)
		 {
			this.Con=Con;
			this.xBjInfo=xBjInfo;
		 }

	     @Override
		 public int getCount()
		 {
			return xBjInfo.size();
		 }
		 @Override
		public Object getItem(int position)
		{
			return xBjInfo.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
	     // A recycled row reuses the VH stored in its tag, so the child views are looked up only
	     // when a row is first inflated.
	     View view = convertView;	
            if (convertView == null)
            {
            	vh = new VH();
            	view = LayoutInflater.from(Con).inflate
            			(R.layout.zf_lst_item, null);
                vh.lblFwMc = (TextView)view.findViewById(R.id.Zf_Lst_Item_lblFwMc);
                vh.imgGm = (ImageView)view.findViewById(R.id.Zf_Lst_Item_ImgGm);
                vh.lblGmDj = (TextView)view.findViewById(R.id.Zf_Lst_Item_txtGmDj); 
                vh.lblDqZk = (TextView)view.findViewById(R.id.Zf_Lst_Item_txtDjZk);
                vh.lblZhDj = (TextView)view.findViewById(R.id.Zf_Lst_Item_txtZhDj);
                vh.lblGmDw = (TextView)view.findViewById(R.id.Zf_Lst_Item_lblGmDw);
                vh.lblZhGmDw = (TextView)view.findViewById(R.id.Zf_Lst_Item_lblZhDjDw);
                vh.lblGmSm =(TextView) view.findViewById(R.id.Zf_Lst_Item_txtGmSm);
                vh.lblGm =(ImageView) view.findViewById(R.id.Zf_Lst_Item_lblGm);
            	view.setTag(vh);
            }else 
            {
            	vh=(VH)convertView.getTag();
            }
            xItem = xBjInfo.get(position);
            vh.lblFwMc.setText(xItem.getStrFwMc()); 
            vh.lblGmDj.setText(String.valueOf(xItem.getDdwdj())+"元(RMB)");
            // A discount of 0 or 1 shows the base price unchanged; any other value is shown with
            // "%" appended and multiplied into the price, e.g. price 100 and discount 0.8 show
            // "0.8%" and "80.0".
            if (xItem.getDzk()==0||xItem.getDzk()==1)
            {
            	vh.lblDqZk.setText("无折扣");
            	vh.lblZhDj.setText(String.valueOf(xItem.getDdwdj()));
            }else
            {
            	vh.lblDqZk.setText(String.valueOf(xItem.getDzk())+"%");
            	vh.lblZhDj.setText(String.valueOf(xItem.getDdwdj()*xItem.getDzk()));
            }
            vh.lblGmDw.setText(xItem.getStrFwDw());
            vh.lblZhGmDw.setText(xItem.getStrFwDw());
            vh.lblGmSm.setText(xItem.getStrBzSm()); 
            //支付
            vh.imgGm.setTag(Integer.valueOf(position));
            vh.imgGm.setOnClickListener(new View.OnClickListener()
			{
			    public void onClick(View v)
			    {
			    	// findViewById on the clicked view returns that view itself when the id
			    	// matches, so the tag read is the row position set during binding.
			    	ImageView Iv = (ImageView)v.findViewById(R.id.Zf_Lst_Item_ImgGm);
			    	// This writes the adapter's own Ipos, not the activity's; the position reaches
			    	// the activity only through msg.arg1.
			    	Ipos = Integer.valueOf(Iv.getTag().toString());
			    	Message msg = new Message();
	            	msg.arg1 = Ipos;
			    	// The service type picks the dialog message: type 1 opens the single-vehicle
			    	// dialog (4), types 2 and 3 the multi-vehicle dialog (2).
			    	switch (xBjInfo.get(Ipos).getIfwlx())//0-3单一,多车型,集合
			    	{
			    		case 1:
			    			msg.what=4;
			    			break;
			    		case 2:
			    			msg.what=2;
			    			break;
			    		case 3:
			    			msg.what=2;
			    			break;
			    	}
			    	// A type outside 1 to 3 leaves what at 0, which no handler case handles, so no
			    	// dialog opens.
			    	mHandler.sendMessage(msg);
	            }
			});  
            //支付
            vh.lblGm.setTag(Integer.valueOf(position));
            // The second buy control repeats the image button's type-to-message mapping.
            vh.lblGm.setOnClickListener(new View.OnClickListener()
			{
			    public void onClick(View v)
			    {
			    	ImageView Iv = (ImageView)v.findViewById(R.id.Zf_Lst_Item_lblGm);
			    	Ipos = Integer.valueOf(Iv.getTag().toString());
			    	Message msg = new Message();
	            	msg.arg1 = Ipos;
			    	switch (xBjInfo.get(Ipos).getIfwlx())//0-3单一,多车型,集合
			    	{
			    		case 1://单一
			    			msg.what=4;			    			
			    			break;
			    		case 2://多车型
			    			msg.what=2;
			    			break;
			    		case 3://集合不细
			    			msg.what=2;
			    			break;
			    	}
			    	mHandler.sendMessage(msg);
	            }
			});  

            return  view;
		}
	 }		    
    // 绑定的控件   
	static class VH 
	{
		private TextView lblFwMc;
		private ImageView imgGm;
        private TextView lblGmDj;
		private TextView lblDqZk;
        private TextView lblZhDj;
		private TextView lblGmDw;
        private TextView lblZhGmDw;
		private TextView lblGmSm;
        private ImageView lblGm;
	}  
	/**
	 * Handles taps in the single-choice dialog. It stores the tapped row and, when the caption
	 * marks vehicle selection, copies that vehicle's name and id into the open purchase dialog.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener 
	{
		private int index;
		private String strCaption;
		public RadioOnClick(int index) 
		{
			this.index = index;
		}
	
		public void setIndex(int index) 
		{
			this.index = index;
		}
		public int getIndex() 
		{
			return index;
		}
	
		public void setMenuCaption(String MenuCaption) 
		{
			strCaption=MenuCaption;
		}
		public String getMenuCaption() 
		{
			return strCaption;
		}
		@Override
		 public void onClick(DialogInterface dialog, int whichButton) 
		  {
			 // For a single-choice list, whichButton is the index of the tapped row.
			 setIndex(whichButton);
			 // The caption must be set through setMenuCaption before any tap, since equals is
			 // called on it.
			 if (strCaption.equals("监控对象"))//监控对象选择
			 {
				 txt_JkDx_GmDx.setText(strMyDx[index]);
				 IJkId =AppData.getP_MyCar().get(index).getIsd();
			 }
			 dialog.dismiss();
		  }
	}  

	//其他线程ui更新
    public  Handler mHandler = new Handler() 
    {
        @Override  
        public void handleMessage(Message msg)
        {
      	  switch (msg.what)
      	  {
	      	  case 1://大数据绑定
			  	// First bind. It leaves I_load and B_Load untouched, so B_Load stays false and the
			  	// first load-more asks for page 2.
			  	BjInfo.clear();
	    	  	BjInfo_tmp.clear();
	    	  	// BjInfo_tmp now refers to the worker's list; later load-more pages are appended
	    	  	// to this same object.
	    	  	BjInfo_tmp=D_Fw.getFwInfo();
   	  		    BjInfo.addAll(BjInfo_tmp);
	    		Adp =new Adpbase(Sale_Lst.this,BjInfo);
    	  		Adp.notifyDataSetChanged();
	    	  	Lst.setAdapter(Adp);
	    		isPos=false;
	    		break;
      	  	case 2://多车型车
      	  		// Multi-vehicle purchase: the target is fixed to the logged-in user instead of a
      	  		// chosen vehicle.
      	  		Ipos=msg.arg1;	             		
	    	  	View_JkDx = LayoutInflater.from(getApplicationContext())
        				  .inflate(R.layout.zf_lst_item_jkdx, null);
				lbl_JkDx_FwMc =(TextView)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_lblMc);
				lbl_JkDx_FwDj =(EditText) View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_txtGmDj);
		        lbl_JkDx_DjDw =(TextView) View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_lblGmDw);
				lbl_JkDx_GmSc =(EditText)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_txtGmSc);
		        lbl_JkDx_GmScL =(TextView)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_lblGmSc);
		        lbl_JkDx_GmScDw =(TextView)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_lblZhDjDw);
		        lbl_JkDx_Ly  =(EditText)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_txGmLy); //留言
		        lbl_JkDx_Hj=(TextView)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_lblRmb); //总计RMB 
		        img_JkDx_Sel=(ImageView)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_imgGmDx);//监控对象
		        txt_JkDx_GmDx=(EditText)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_txtGmDx); //监控对象
		        // The watcher is attached to a freshly inflated field, so each dialog view gets
		        // exactly one.
		        lbl_JkDx_GmSc.addTextChangedListener(textWatcher);//数量输入响应
				lbl_JkDx_FwDj.setEnabled(false);//不可以编辑
				lbl_JkDx_GmSc.setEnabled(true);//可以编辑
				lbl_JkDx_FwMc.setText(BjInfo.get(msg.arg1).getStrFwMc());
				// Unit price is base price times discount, e.g. 100 * 0.8 = 80.0.
				lbl_JkDx_FwDj.setText(String.valueOf(BjInfo.get(msg.arg1).getDdwdj()*BjInfo.get(msg.arg1).getDzk()));
				lbl_JkDx_DjDw.setText(BjInfo.get(msg.arg1).getStrFwDw());
				// Setting "1" after the price fires the watcher, which writes a total; D_rice
				// below writes the same product again.
				lbl_JkDx_GmSc.setText("1"); //采购数量
				// The vehicle picker is hidden because the target cannot be changed in this
				// dialog.
				img_JkDx_Sel.setVisibility(View.GONE);//屏蔽drawableRight属性
				lbl_JkDx_GmScL.setText("购买数量");
				txt_JkDx_GmDx.setText(AppData.getP_MyInfo().get(0).getStrUserName());//监控对象
				IJkId=(int) AppData.getP_MyInfo().get(0).getIUserId();
				Igmsc=1;//服务数量
        		lbl_JkDx_Ly.setText("");//无留言
				// With Igmsc 1 the total equals the unit price, e.g. 0.8 * 100 * 1 = 80.0.
				D_rice=BjInfo.get(Ipos).getDzk()*BjInfo.get(Ipos).getDdwdj()*Igmsc;//RMB                    		
				lbl_JkDx_Hj.setText(String.valueOf(D_rice));  //RMB
				lbl_JkDx_Hj.setText(String.valueOf(D_rice));  //RMB
				//弹出window
	    		AdZf =new  AlertDialog.Builder(Sale_Lst.this)
		        .setTitle("购买确认")
		        .setView(View_JkDx)	        
		        .setNegativeButton("取消",null)
		        .setPositiveButton("购买",new DialogInterface.OnClickListener() //提交确定按钮
		          { 
		          public void onClick(DialogInterface dialog, int whichButton) 
		          {
		        	  // Checks run in order: target, empty quantity, quantity not above 0. The
		        	  // dialog closes after a button press, so a failed check shows its toast and
		        	  // the user must tap the row again.
		        	  if (IJkId==0)//未选择
		        	  {
		        		  Toast.makeText(Sale_Lst.this, "购买对象有误,请重新购买!",Toast.LENGTH_LONG).show();
		        	  }else if(lbl_JkDx_GmSc.getText().toString().equals(""))//数量为空
		        	  {
		        		  Toast.makeText(Sale_Lst.this, "购买数量不能为空!", Toast.LENGTH_LONG).show();
		        	  }else if (Integer.valueOf(lbl_JkDx_GmSc.getText().toString())<=0)//小于0
		        	  {
		        		  Toast.makeText(Sale_Lst.this, "购买数量不需大于0!", Toast.LENGTH_LONG).show();
		        	  }else
		        	  {	 	
		        		    // Service numbers above 3000 send lx 1 with igmsc fixed at 1 and the
		        		    // typed quantity as igmsl; others send lx 0 with the quantity in both.
		        		    // Typing 3 gives igmsl 3, igmsc 1 for number 3500, and 3 and 3 for
		        		    // number 2000.
		        		    if (BjInfo.get(Ipos).getIfwno()>3000)
		        		    {
		        		    	Intent It=new Intent();
		                    	It.putExtra("lx",1);
	        				    It.putExtra("xindex",BjInfo.get(Ipos).getIfwid());
	        				    It.putExtra("lid",IJkId);
	        				    It.putExtra("ifwlx",2);
	        				    It.putExtra("strly", lbl_JkDx_Ly.getText().toString());
	        				    It.putExtra("strgmdx", txt_JkDx_GmDx.getText().toString());
	        				    It.putExtra("strfwmc", BjInfo.get(Ipos).getStrFwMc());
	        				    It.putExtra("strhj", lbl_JkDx_Hj.getText().toString());
	        				    It.putExtra("strfwsm", BjInfo.get(Ipos).getStrBzSm());
	        				    It.putExtra("igmsl",Integer.valueOf(lbl_JkDx_GmSc.getText().toString()) );
	        				    It.putExtra("igmsc",1);//购买时长
	        				    It.putExtra("ifwno",BjInfo.get(Ipos).getIfwno());
	        				    It.putExtra("dzk", BjInfo.get(Ipos).getDzk());//折扣额
	        				    It.putExtra("ddj", BjInfo.get(Ipos).getDdwdj());//现价
	        					It.setClass(Sale_Lst.this, My_ZfFs_Sel.class);
	        					startActivityForResult(It,0);	
		        		    }else
		        		    {
		        		    	Intent It=new Intent();
		                    	It.putExtra("lx",0);
	        				    It.putExtra("xindex",BjInfo.get(Ipos).getIfwid());
	        				    It.putExtra("lid",IJkId);
	        				    It.putExtra("ifwlx",2);
	        				    It.putExtra("strly", lbl_JkDx_Ly.getText().toString());
	        				    It.putExtra("strgmdx", txt_JkDx_GmDx.getText().toString());
	        				    It.putExtra("strfwmc", BjInfo.get(Ipos).getStrFwMc());
	        				    It.putExtra("strhj", lbl_JkDx_Hj.getText().toString());
	        				    It.putExtra("strfwsm", BjInfo.get(Ipos).getStrBzSm());
	        				    It.putExtra("igmsl",Integer.valueOf(lbl_JkDx_GmSc.getText().toString()));
	        				    It.putExtra("ifwno",BjInfo.get(Ipos).getIfwno());
	        				    It.putExtra("igmsc", Integer.valueOf(lbl_JkDx_GmSc.getText().toString()));
	        				    It.putExtra("dzk", BjInfo.get(Ipos).getDzk());//折扣额
	        				    It.putExtra("ddj", BjInfo.get(Ipos).getDdwdj());//现价
	        					It.setClass(Sale_Lst.this, My_ZfFs_Sel.class);
	        					startActivityForResult(It,0);	
		        		    }		                     	        	           		   
		              }
		          }
	        }).show();		
      	  		break;
	      	case 4://单一
		    	// Single-vehicle purchase: the target is picked from the registered vehicles.
		    	Ipos=msg.arg1;	
	    	  	View_JkDx = LayoutInflater.from(getApplicationContext())
					 			.inflate(R.layout.zf_lst_item_jkdx, null);
				lbl_JkDx_FwMc =(TextView)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_lblMc);
				lbl_JkDx_FwDj =(EditText) View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_txtGmDj);
		        lbl_JkDx_DjDw =(TextView) View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_lblGmDw);
				lbl_JkDx_GmSc =(EditText)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_txtGmSc);
		        lbl_JkDx_GmScDw =(TextView)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_lblZhDjDw);
		        lbl_JkDx_Ly  =(EditText)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_txGmLy); //留言
		        lbl_JkDx_Hj=(TextView)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_lblRmb); //总计RMB 
		        img_JkDx_Sel=(ImageView)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_imgGmDx);//监控对象
		        txt_JkDx_GmDx=(EditText)View_JkDx.findViewById(R.id.Zf_Lst_Item_JkDx_txtGmDx); //监控对象
				// Shown here because case 2 may have hidden it on an earlier dialog's view.
				img_JkDx_Sel.setVisibility(View.VISIBLE);//显示选择按钮
			
				lbl_JkDx_GmSc.addTextChangedListener( textWatcher);//数量输入响应
				lbl_JkDx_FwDj.setEnabled(false);//不可以编辑
				lbl_JkDx_GmSc.setEnabled(true);//可以编辑
		        
				lbl_JkDx_FwMc.setText(BjInfo.get(msg.arg1).getStrFwMc());
				lbl_JkDx_FwDj.setText(String.valueOf(BjInfo.get(msg.arg1).getDdwdj()*BjInfo.get(msg.arg1).getDzk()));
				lbl_JkDx_DjDw.setText(BjInfo.get(msg.arg1).getStrFwDw());
				lbl_JkDx_GmSc.setText("1"); //采购数量
				// With no vehicles IJkId becomes 0, so the buy button shows a toast instead of
				// continuing.
				if (AppData.getP_MyCar().size()>0) //至少需要有和一个车辆
				{
					txt_JkDx_GmDx.setText(strMyDx[0]);//监控对象
					IJkId=AppData.getP_MyCar().get(0).getIsd();	
		        }else
		        {
		        	txt_JkDx_GmDx.setText("您还没有注册监控对象!");//监控对象
		        	IJkId=0;	
		        }
				
                // 选择
		        img_JkDx_Sel.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						// Sets the caption RadioOnClick checks, so a tap updates the target field
						// and IJkId.
						radioOnClick.setMenuCaption("监控对象");
						Ad=new AlertDialog.Builder(Sale_Lst.this)
						.setTitle("监控对象选择")
						.setSingleChoiceItems(strMyDx,radioOnClick.getIndex(),radioOnClick)
						.create();
						Ad.show();						
					}
				});
				Igmsc=1;//购买数量
        		lbl_JkDx_Ly.setText("");//无留言
				D_rice=BjInfo.get(Ipos).getDzk()*BjInfo.get(Ipos).getDdwdj()*Igmsc;//RMB                    		
				lbl_JkDx_Hj.setText(String.valueOf(D_rice));  //RMB
				lbl_JkDx_Hj.setText(String.valueOf(D_rice));  //RMB
				//弹出window
	    		AdZf =new  AlertDialog.Builder(Sale_Lst.this)
		        .setTitle("购买确认")
		        .setView(View_JkDx)	        
		        .setNegativeButton("取消",null)
		        .setPositiveButton("购买",new DialogInterface.OnClickListener() //提交确定按钮
		          { 
		          public void onClick(DialogInterface dialog, int whichButton) 
		          {
		        	  // Only the target is checked here; the quantity is read only in the last
		        	  // branch.
		        	  if (IJkId==0)//未选择
		        	  {
		        		  Toast.makeText(Sale_Lst.this, "请选择需要购买服务的车辆!", Toast.LENGTH_LONG).show();
		        	  }else if (BjInfo.get(Ipos).getIfwno()==1001)
		        	  {
		        		    Intent It=new Intent();
		                    It.putExtra("lx",1);
	        				It.putExtra("xindex",BjInfo.get(Ipos).getIfwid());
	        				It.putExtra("lid",IJkId);
	        				It.putExtra("ifwlx",1);
	        				It.putExtra("strly", lbl_JkDx_Ly.getText().toString());
	        				It.putExtra("strgmdx", txt_JkDx_GmDx.getText().toString());
	        				It.putExtra("strfwmc", BjInfo.get(Ipos).getStrFwMc());
	        				It.putExtra("strhj", lbl_JkDx_Hj.getText().toString());
	        				It.putExtra("strfwsm", BjInfo.get(Ipos).getStrBzSm());
	        				It.putExtra("igmsl", 1);
	        				It.putExtra("igmsc", 1);
	        				It.putExtra("ifwno", BjInfo.get(Ipos).getIfwno());
	        				It.putExtra("dzk", BjInfo.get(Ipos).getDzk());//折扣额
	        				It.putExtra("ddj", BjInfo.get(Ipos).getDdwdj());//现价
	        				It.setClass(Sale_Lst.this, My_ZfFs_Sel.class);
	        				startActivityForResult(It,0);	
		        	  }else
		        	  {	 	
		        		    Intent It=new Intent();
		                    It.putExtra("lx",0);
	        				It.putExtra("xindex",BjInfo.get(Ipos).getIfwid());
	        				It.putExtra("lid",IJkId);
	        				It.putExtra("ifwlx",1);
	        				It.putExtra("strly", lbl_JkDx_Ly.getText().toString());
	        				It.putExtra("strgmdx", txt_JkDx_GmDx.getText().toString());
	        				It.putExtra("strfwmc", BjInfo.get(Ipos).getStrFwMc());
	        				It.putExtra("strhj", lbl_JkDx_Hj.getText().toString());
	        				It.putExtra("strfwsm", BjInfo.get(Ipos).getStrBzSm());
	        				It.putExtra("igmsl", 1);
	        				It.putExtra("ifwno", BjInfo.get(Ipos).getIfwno());
	        				It.putExtra("igmsc", Integer.valueOf(lbl_JkDx_GmSc.getText().toString()));
	        				It.putExtra("dzk", BjInfo.get(Ipos).getDzk());//折扣额
	        				It.putExtra("ddj", BjInfo.get(Ipos).getDdwdj());//现价
	        				It.setClass(Sale_Lst.this, My_ZfFs_Sel.class);
	        				startActivityForResult(It,0);	
		        	  }
		              
		          }
	        })	        
	        .show();		    	 
				break;
	      	  case 10://消除支付dialog
	      		// AdZf is assigned only in cases 2 and 4, so this message needs a purchase dialog
	      		// to have been opened first.
	      		AdZf.dismiss();
          		break;
	      	  case 99://服务信息
	      		 // Clearing I_load lets the user retry a refresh after the failure.
	      		 Toast.makeText(Sale_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
	      		 Lst.hideHeaderView();
	      		 I_load=0;
	      		 break;
	      	  case 100://我的车辆绑定
	      		 Toast.makeText(Sale_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
	      		 break;
          	  
			  case 20://加载下一页
				  // I_load is nonzero only while a refresh (case 30) or a next page (case 20) is running.
				  if (I_load==0)//是否在加载中
				  {
					  if(!B_Load)//判断是否还有数据
					  {
						  // Ipage is incremented before the request so the worker receives the
						  // next page number.
						  I_Ms=1;//表示连接模式 1 增量
						  I_load=1;
						  Ipage+=1;
						  // Case 26 consumes this result.
						  F_Ref(26);
					  }else
					  {
						  Toast.makeText(Sale_Lst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show(); 
						  // When B_Load is already true, no request is made and only the loading
						  // indicators are closed.
						  Lst.hideHeaderView();
						  Lst.hideFooterView();
						  I_load=0;
					  } 	
				  }else
				  {
					  Toast.makeText(Sale_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show(); 
					  Lst.hideHeaderView();
					  Lst.hideFooterView();
				  }
			  break;	
			  case 30://刷新
				  if (I_load==0)//是否在加载中
				  {
					  // A refresh restarts from page 1. I_load blocks further refresh and load
					  // requests until case 25 or 26 clears it.
					  Ipage=1;
					  I_load=1;
					  isPos=true;
					  // Case 25 consumes this result.
					  F_Ref(25);
					  I_Ms=0;
				  }else
				  {
					  Toast.makeText(Sale_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show(); 
				  }
				 
				  break;
	          case 25://刷新赋值
	        		// An empty result leaves the shown list and Isize unchanged, but the flags
	        		// below are still updated.
	        		if (D_Fw.getFwInfo().size()>0)
	        		{
	        			Isize=D_Fw.getFwInfo().size();
	        			BjInfo_tmp=D_Fw.getFwInfo();	
		  	    		BjInfo.clear();
		  	    		BjInfo.addAll(BjInfo_tmp);
		  	    		// Adp is still null when a refresh result arrives before the first bind in
		  	    		// case 1.
		  	    		if (Adp==null)
		  	    		{
		  	    			Adp =new Adpbase(Sale_Lst.this,BjInfo);
		  	    			Lst.setAdapter(Adp);
		  	    		}
		  	    		Adp.notifyDataSetChanged();
	        		}
	        		// A full page of 10 means more rows may follow; e.g. 10 rows keep B_Load
	        		// false, while 7 set it true and stop load-more.
	        		if (Isize==10)//一页的数量限制
	    			{	         			
	        			B_Load=false;
	    			}else
	    			{
	    				B_Load=true;
	    			}
	        		Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load=0;
					break;
		  case 26://加载赋值
	    		// Guards against appending after the last page was already reached.
	    		if(B_Load)
		    	{
		    		Toast.makeText(Sale_Lst.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show(); 
		    	}else	    		
		    	{
	    			if (D_Fw.getFwInfo().size()>0)
	    			{
	    				Isize=D_Fw.getFwInfo().size();
	    				// Appends the new page to every row loaded since the last refresh, then
	    				// BjInfo is rebuilt from that list, e.g. 10 rows plus 10 rows give 20.
	    				for (int m=0;m<Isize;m++)
	    		    	{
	    		    		BjInfo_tmp.add(D_Fw.getFwInfo().get(m));
	    		    	}
	  	    			BjInfo.clear();
	    	    		BjInfo.addAll(BjInfo_tmp);
	  		    		// Adp is created in case 1, or here when the first bind has not run.
	  		    		if (Adp==null)
	  		    		{
	  		    			Adp =new Adpbase(Sale_Lst.this,BjInfo);
	  		    			Lst.setAdapter(Adp);
	  		    		}
	  		    		Adp.notifyDataSetChanged();
	    			}
	    			// Example: 4 rows on page 3 set B_Load true, so the next load-more only shows
	    			// the no-data toast in case 20.
	    			if (Isize==10)//一页的数量限制
	    			{	         			
	    				B_Load=false;
	    			}else
	    			{
	    				B_Load=true;
	    			}	    		  
		    	}
	    		Lst.hideHeaderView();
				Lst.hideFooterView();
				// Cleared on every path, so a later refresh or load-more can start.
				I_load=0;
				break;
			case 105://保存数据  订单号strZfNo
				// Starts a record worker with the user id and a message that embeds strZfNo,
				// passing mHandler as the other workers do.
				D_Rec =new Data_OptRecord_Add(AppData.getP_MyInfo().get(0).getIUserId()
				 ,"购买支付","支付编码:"+strZfNo+",支付成功,但数据记录失败!请核实"
				 ,"安卓软件",Sale_Lst.this,mHandler,0);
				D_Rec.start(); 
			break; 									
      	  }
      	  // Runs after every case, including message codes no case matches.
      	  super.handleMessage(msg);
        }
    };   
}
