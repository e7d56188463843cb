/*
 * Shows the items loaded by Data_GetQyCl as a list the user can filter by typing, and hands the
 * chosen monitoring target back to the caller through a result code. onCreate wires the views and
 * starts the loader with mHandler and the code 2. Case 2 of mHandler copies the loaded items into
 * xInfo and builds the adapter, and the TextWatcher later refills that same xInfo. The other
 * handler codes come back through mHandler, which is handed to the adapter. They either finish
 * with a result or open Cl_Lc_Lst, and a 141 result from that screen is forwarded up.
 */
package com.valroro.cldd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.mycar.Cl_Lc_Lst;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class ClDd_JkDxLst extends Activity {

	/**
	 * Loader whose getInfo() list is the unfiltered source for both the first fill in case 2 and
	 * each filter pass in onTextChanged.
	 */
	private Data_GetQyCl D_clinfo;

	private ImageView ImgFh;
	private ImageView ImgCls;
	private TextView lblJkDx;

	private String strSearChNr;
	private TextView lblXc;
	private TextView lblLx;
	private TextView lblWz;
	private TextView lblEsc;
	
	private String[] strWdJk_tmp;	
	private String[] Iwdjk_tmp;	
	private String[] Itdjk_tmp;
	private String[] Ihyjk_tmp;
	private String[] strHyJk_tmp;
	private String[] strTdJk_tmp;

	private Adp_ClDd_ClInfo Adp;
	private ListView Lvwd;
	private RelativeLayout Rel;
	private TextView lblZc;

	private MyApplication AppData;

	private EditText txtNr;
			
	/**
	 * Cleared and refilled rather than reassigned, so the object passed to the adapter in case 2
	 * stays the one that changes when the filter runs.
	 */
	private ArrayList<Item_ClInfo> xInfo=new ArrayList<Item_ClInfo>();
	//第一次加载数据代码块
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent It=new Intent();

			// Cases 1, 3, 4, 5 and 6 differ only in result code (155, 14, 15, 16, 161); each
			// returns msg.obj as jkdx with jklx 1 and closes, so the caller can tell the choice
			// apart only by result code.
			switch (msg.what) {

			case 2:				
				
				xInfo.clear();
				xInfo.addAll(D_clinfo.getInfo());
				// The adapter gets the position from the first MyInfo entry as a LatLng, plus
				// mHandler so it can post the codes handled below back to this screen.
				Adp= new Adp_ClDd_ClInfo(xInfo,new LatLng(AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy()),ClDd_JkDxLst.this,mHandler);
				Lvwd.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				// Grows the ListView to the summed height of all its rows, computed by
				// setListViewHeightBasedOnChildren.
				setListViewHeightBasedOnChildren(Lvwd);
				
				break;
				
			case 3://选择车辆作为监控对象
				It.putExtra("jkdx", msg.obj.toString());
				It.putExtra("jklx",1);
				setResult(14, It);
				finish();
				break;	
			case 4://选择人作为监控对象
				It.putExtra("jkdx", msg.obj.toString());
				It.putExtra("jklx",1);
				setResult(15, It);
				finish();
				break;	
			case 5://选择司机作为监控对象
				It.putExtra("jkdx", msg.obj.toString());
				It.putExtra("jklx",1);
				setResult(16, It);
				finish();
				break;

			case 6://选择轨迹对象
				It.putExtra("jkdx", msg.obj.toString());
				It.putExtra("jklx",1);
				setResult(161,It);
				finish();
				break;

			case 10://里程统计: Adp_ClDd_ClInfo sends the car's id in arg2
				// No break follows, so after arg2 is copied into arg1 control falls into case 7
				// and opens the same screen with the id in arg1.
				msg.arg1=msg.arg2;
			case 7://选择某车某段时间轨迹进行回放处理
				It.putExtra("id", msg.arg1);
				It.putExtra("cph", msg.obj.toString());
				It.setClass(ClDd_JkDxLst.this, Cl_Lc_Lst.class);
				// Request code 0 is never checked in onActivityResult; only the result code
				// Cl_Lc_Lst returns decides what happens.
				startActivityForResult(It,  0);
				break;

			case 1://设置监控对象
				It.putExtra("jklx", 1);
				It.putExtra("jkdx",msg.obj.toString());
				setResult(155,It);
				finish();
				break;	

			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 当Activity被创建的时候调用该方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_jkdx);	

		setStatusBarFullTransparent();   //设置状态栏透明

		AppData=(MyApplication)getApplication();

		ImgFh=(ImageView) findViewById(R.id.SearCh_JkDx_ImgFh);
		ImgCls=(ImageView) findViewById(R.id.SearCh_JkDx_ImgSearchQc);
		txtNr=(EditText) findViewById(R.id.SearCh_JkDx_txtSearChNr);	
		Lvwd=(ListView) findViewById(R.id.SearCh_JkDx_LvWd);
		Rel=(RelativeLayout) findViewById(R.id.SearCh_JkDx_LayGl);
		Rel.setVisibility(View.GONE);
		
		lblJkDx=(TextView) findViewById(R.id.SearCh_JkDx_lblJkDx);
		lblXc=(TextView) findViewById(R.id.SearCh_JkDx_lblXcGh);
		lblLx=(TextView) findViewById(R.id.SearCh_JkDx_lblCxLx);
		lblWz=(TextView) findViewById(R.id.SearCh_JkDx_lblCxWz);
		lblEsc=(TextView) findViewById(R.id.SearCh_JkDx_lblEsc);
		lblZc=(TextView) findViewById(R.id.SearCh_JkDx_lblCxZc);
		
		// The clear icon starts hidden and is shown by the watcher only while the search text is
		// non-empty.
		ImgCls.setVisibility(View.GONE);

		ImgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0 equals RESULT_CANCELED, so the caller receives no selection and no extras.
				setResult(0);
				finish();
			}
		});

		ImgCls.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				txtNr.setText("");			
			}
		});
		
		//点击文本框时，所有按钮隐藏
		txtNr.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Rel.setVisibility(View.GONE);
			}
		});
		
		txtNr.addTextChangedListener(textWatcher); 
		
		// Started after the watcher is attached; until case 2 arrives the adapter does not exist
		// and typing only changes xInfo.
		D_clinfo = new Data_GetQyCl(AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),1,mHandler,2);
		D_clinfo.start();

	}

	//监控TextWather的变化
	private TextWatcher textWatcher=new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {			
			// Matching is a case-sensitive substring test of getstrCh() against the trimmed text:
			// typing "A1" keeps "XA12" but not "xa12". Text of only spaces trims to an empty
			// string, which any getstrCh() contains, so all items stay but the clear icon shows.
			if(txtNr.length()>0){
				xInfo.clear();
				for (int i=0;i<D_clinfo.getInfo().size();i++){
					if(D_clinfo.getInfo().get(i).getstrCh().contains(txtNr.getText().toString().trim())){
						xInfo.add(D_clinfo.getInfo().get(i));
					}
				}
				ImgCls.setVisibility(View.VISIBLE);	
			}else{
				xInfo.clear();
				xInfo.addAll(D_clinfo.getInfo());
				ImgCls.setVisibility(View.GONE);	
			}
			
			setListViewHeightBasedOnChildren(Lvwd);
			// Adp is null until case 2 has run, which is why this guard is needed.
			if (Adp != null) {
				Adp.notifyDataSetChanged();
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {			
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * 用来接收其它Activity返回的结果的   
	 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode, data);
		Intent it=new Intent();

		// Passes the child's jkdx and rq extras on with jklx 1 under the same code 141, then
		// closes this screen; other result codes leave it open.
		if( resultCode== 141){//查看轨迹回放
			it.putExtra("jkdx", data.getStringExtra("jkdx"));
			it.putExtra("jklx",1);
			it.putExtra("rq", data.getStringExtra("rq"));
			setResult(141, it);
			finish();
		}

	}
	
	 //定义全透明方法
	protected void setStatusBarFullTransparent() {  //设置状态栏ullTransparent

		// API 21 and up draw content behind a fully transparent status bar; API 19 to 20 can only
		// make it translucent; older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
		                   //After LOLLIPOP(5.0) not translucent status bar
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	  //重新定义lsitview 的高度
    public void setListViewHeightBasedOnChildren(ListView listView) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
        	
        	
            return;  
        }  
     
        int totalHeight = 0;  
        
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
        	
            // Each row is built fresh with a null convertView and measured with 0, 0, which is
            // MeasureSpec UNSPECIFIED on both sides, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0);  // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度 
            
        }  
     
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
       		 
        
        // Adds one divider between each pair of rows: 3 rows of 100 px with a 2 px divider give
        // 300 + 2 × 2 = 304 px.
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1)); 
        
     
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params); 
             
    }  

}
