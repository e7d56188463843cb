/*
 * Shows a read-only detail screen for one used-car listing whose id arrives in the "id" intent
 * extra. onCreate looks up and disables the text fields, wires the click handlers, then starts a
 * Data_WdEscLst loader that is given mHandler. The handler's case 1 fills the fields from the
 * first returned record, stores its coordinates and starts a Data_EscZp photo loader, and case 9
 * fills the photo grid from that loader. The click handlers read xItem, Dx/Dy, D_zp and ArrZp,
 * which only hold data after these handler cases have run.
 */
package com.valroro.esc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.valroro.fxgl.Fx_AdpGridList;
import com.valroro.fxgl.Fx_GridView;
import com.valroro.pub.ImagePagerActivity;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Esc_ZlView_A extends Activity {
	/**
	 * Source of the current user's id; onCreate reads getP_MyInfo().get(0), so that list must hold
	 * at least one entry.
	 */
	public MyApplication AppData;
	private AlertDialog Ad;
	private ImageView imgFh,imgLxDh,imgLxDz,imgRzBh,imgRzJg;
	/**
	 * Every field is disabled right after lookup, so the screen only displays values written by
	 * mHandler case 1.
	 */
	private EditText txtCh,txtSzCs,txtClXz,txtClPp,txtClLx,txtClMc,txtClXh,txtJqFs,txtQdFs,txtXsLc,txtSyXz,txtSfGz,txtGmRq,txtXsJg,txtLxR,txtLxDh,txtLxDz,
	  txtBzSm,txtRzJg,txtNjRq,txtJqxRq,txtSyxRq,txtRzBh,txtRzRq,txtPl,txtBsx,txtCsYs,txtCsJg,txtWzs,txtGhF,txtFbR;
	private Fx_GridView Gv;
	private Fx_AdpGridList AdpZp;
	/**
	 * First record returned by D_Lst; null until mHandler case 1 runs.
	 */
	private Item_EscInfo xItem;
	private Data_WdEscLst D_Lst;
	private Data_EscZp D_zp;
	/**
	 * Coordinates copied from xItem in case 1; they stay 0.0 until then, and the map button treats
	 * Dx not above zero as "no location set".
	 */
	public double Dx=0.0,Dy=0.0;
    private TextView lblViewEb;
    /**
     * Listing id from the intent, 0 when the extra is absent; it keys both the listing query and
     * the photo query.
     */
    private int Iid;
    /**
     * Thumbnail URLs appended in case 9 and never cleared; the grid click uses its size as the
     * photo count.
     */
    private ArrayList<String> ArrZp=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esc_lst_item_view);
		AppData=(MyApplication)getApplication();
        Intent It=getIntent();
        Iid=It.getIntExtra("id", 0);
        // On API 21 and above the content is laid out under a transparent status bar; see
        // setStatusBarFullTransparent.
        setStatusBarFullTransparent();
		imgFh=(ImageView)findViewById(R.id.Esc_LstView_ImgFh);
		txtFbR=(EditText)findViewById(R.id.Esc_LstView_txtFbR);txtFbR.setEnabled(false);
		txtCh=(EditText)findViewById(R.id.Esc_LstView_txtCpH);txtCh.setEnabled(false);
		txtSzCs=(EditText)findViewById(R.id.Esc_LstView_txtSzCs);txtSzCs.setEnabled(false);
		txtClXz=(EditText)findViewById(R.id.Esc_LstView_txtClXz);txtClXz.setEnabled(false);
		txtClPp=(EditText)findViewById(R.id.Esc_LstView_txtClPp);txtClPp.setEnabled(false);
		txtClLx=(EditText)findViewById(R.id.Esc_LstView_txtClLx);txtClLx.setEnabled(false);
		txtClMc=(EditText)findViewById(R.id.Esc_LstView_txtClMc);txtClMc.setEnabled(false);
		txtClXh=(EditText)findViewById(R.id.Esc_LstView_txtClXh);txtClXh.setEnabled(false);
		txtGmRq=(EditText)findViewById(R.id.Esc_LstView_txtGmRq);txtGmRq.setEnabled(false);
		txtXsJg=(EditText)findViewById(R.id.Esc_LstView_txtDj);txtXsJg.setEnabled(false);
		txtGhF=(EditText)findViewById(R.id.Esc_LstView_txtGhF);txtGhF.setEnabled(false);
		txtLxR=(EditText)findViewById(R.id.Esc_LstView_txtLxR);txtLxR.setEnabled(false);
		txtLxDh=(EditText)findViewById(R.id.Esc_LstView_txtLxDh);txtLxDh.setEnabled(false);
		imgLxDh=(ImageView)findViewById(R.id.Esc_LstView_imgLxDh);
		txtLxDz=(EditText)findViewById(R.id.Esc_LstView_txtSzWz);txtLxDz.setEnabled(false);
		imgLxDz=(ImageView)findViewById(R.id.Esc_LstView_imgSzWz);
		txtBzSm=(EditText)findViewById(R.id.Esc_LstView_txtEscBz);txtBzSm.setEnabled(false);
		txtRzRq=(EditText)findViewById(R.id.Esc_LstView_txtRzRq);txtRzRq.setEnabled(false);
		txtRzBh=(EditText)findViewById(R.id.Esc_LstView_txtRzBh);txtRzBh.setEnabled(false);
		txtPl=(EditText)findViewById(R.id.Esc_LstView_txtClPl);txtPl.setEnabled(false);
		txtBsx=(EditText)findViewById(R.id.Esc_LstView_txtClBsX);txtBsx.setEnabled(false);
		txtCsYs=(EditText)findViewById(R.id.Esc_LstView_txtClCsYs);txtCsYs.setEnabled(false);
		txtCsJg=(EditText)findViewById(R.id.Esc_LstView_txtClCsJg);txtCsJg.setEnabled(false);
		txtWzs=(EditText)findViewById(R.id.Esc_LstView_txtClZwS);txtWzs.setEnabled(false);
		txtXsLc=(EditText)findViewById(R.id.Esc_LstView_txtClXsLc);txtXsLc.setEnabled(false);
		txtSyXz=(EditText)findViewById(R.id.Esc_LstView_txtClSyXz);txtSyXz.setEnabled(false);
		txtSfGz=(EditText)findViewById(R.id.Esc_LstView_txtClSfGz);txtSfGz.setEnabled(false);
		txtQdFs=(EditText)findViewById(R.id.Esc_LstView_txtClQdFs);txtQdFs.setEnabled(false);
		txtJqFs=(EditText)findViewById(R.id.Esc_LstView_txtClJqFs);txtJqFs.setEnabled(false);
		txtNjRq=(EditText)findViewById(R.id.Esc_LstView_txtClNjRq);txtNjRq.setEnabled(false);
		txtJqxRq=(EditText)findViewById(R.id.Esc_LstView_txtClJqXRq);txtJqxRq.setEnabled(false);
		txtSyxRq=(EditText)findViewById(R.id.Esc_LstView_txtClSyxRq);txtSyxRq.setEnabled(false);
		imgRzBh=(ImageView)findViewById(R.id.Esc_LstView_imgRzBh);
		txtRzJg=(EditText)findViewById(R.id.Esc_LstView_txtRzJg);txtRzJg.setEnabled(false);
		imgRzJg=(ImageView)findViewById(R.id.Esc_LstView_imgRzJg);
		Gv=(Fx_GridView)findViewById(R.id.Esc_LstView_Gv);
		
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgLxDh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// ACTION_CALL dials immediately and needs the phone permission; when the start
					// throws, the catch shows a toast asking the user to grant it.
					Intent intent=new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:"+txtLxDh.getText().toString()));
					startActivityForResult(intent,1);
				}catch (Exception e) {
					Toast.makeText(Esc_ZlView_A.this, "请开启安卓系统设置里面，开启蓝鲸App的电话权限!", Toast.LENGTH_LONG).show();
				}
			}
		});
		imgLxDz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A positive Dx is the only test that a location exists, and it also guarantees
				// xItem was set, because both are assigned in case 1.
				if(Dx>0){
					Intent ita=new Intent();
					double ix=0,iy=0;
					// The extras are crossed: Dy is sent as "X" and Dx as "Y".
					ix=Dy;iy=Dx;
					ita.putExtra("X", ix);
					ita.putExtra("Y", iy);
					// The map title is built as getstrCph()+"["+getstrClMc()+"]".
					ita.putExtra("Name", xItem.getstrCph()+"["+xItem.getstrClMc()+"]");
					ita.putExtra("Itype", 1);
					ita.setClass(Esc_ZlView_A.this, Map_View.class);
					startActivityForResult(ita, 2);	
				}else{
					Toast.makeText(Esc_ZlView_A.this, "此信息没有设置位置!", Toast.LENGTH_LONG).show();
				}
			}
		});
	
		imgRzBh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field and the placeholder that case 1 writes for an empty certification
				// code both count as uncertified.
				if(txtRzBh.getText().toString().equals("")||txtRzBh.getText().toString().equals("未认证")){
					Toast.makeText(Esc_ZlView_A.this, "此车辆未认证", Toast.LENGTH_LONG).show();
				}else{
					Intent It=new Intent();
					It.putExtra("rzbh", txtRzBh.getText().toString());
					It.setClass(Esc_ZlView_A.this, Esc_ClRz_View.class);
					startActivityForResult(It, 0);
				}
			}
		});
	
		imgRzJg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty check is needed because case 1 copies getStrRzJg() without a
				// placeholder.
				if(txtRzJg.getText().toString().equals("")){
					Toast.makeText(Esc_ZlView_A.this, "此车辆未认证", Toast.LENGTH_LONG).show();
				}else{
					Intent It=new Intent();
					It.putExtra("jgmc", txtRzJg.getText().toString());
					It.setClass(Esc_ZlView_A.this, Esc_RzJg_View.class);
					startActivityForResult(It, 0);
				}	
			}
		});
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Builds three parallel lists from the photo entries: a full URL from field 0, the
				// bare field 0, and a caption from field 3 only when an entry has exactly four
				// fields. For example "a.jpg,b.jpg,x,front" yields host+"a.jpg", "a.jpg" and
				// "front", while "a.jpg,b.jpg" yields an empty caption. The loop is bounded by
				// ArrZp.size(), so it relies on ArrZp matching D_zp's list in count and order.
				String[] str;
				ArrayList<String> Lst=new ArrayList<String>();
				ArrayList<String> Arr_Bz=new ArrayList<String>();
				ArrayList<String> LstMc=new ArrayList<String>();
				for(int i=0;i<ArrZp.size();i++){
					str=D_zp.getArrClZp().get(i).split(",");
					Lst.add("http://img.example:8803/"+str[0]);
					LstMc.add(str[0]);
					if(str.length==4){
					  Arr_Bz.add(str[3]);	
					}else{
					  Arr_Bz.add("");
					}
				}
				// The tapped position is passed both as the start index and as "ipos".
				imageBrower(position, Lst,position,LstMc,Arr_Bz);
			}
		});	
        // Queries the listing by Iid (as a string) for the current user. The remaining positional
        // arguments are passed as they stand, and the result is read back in mHandler case 1.
        D_Lst=new Data_WdEscLst(this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 1, 3, 1, 1, 
				String.valueOf(Iid), "", "", "", "","",0);
        D_Lst.start();		
	}
	/**
	 * Packs the URL, name and caption lists into ImagePagerActivity extras along with the fixed
	 * values iopt=0 and ilx=5.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2,int ip,final ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("ipos",ip);
		intent.putExtra("iopt", 0);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 5);
		intent.putExtra("urlsm", urlsSm);
		startActivityForResult(intent,0);
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is the main thread, so the view updates below run on the UI thread.
	 */
	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
		    switch(msg.what){
		       case 1:
		          // An empty result shows a toast and closes the screen, so the later cases never
		          // see a null xItem.
		          if(D_Lst.getXlInfo().size()>0){
		              xItem=D_Lst.getXlInfo().get(0);
					  txtFbR.setText(xItem.getstrFbR()+"("+xItem.getstrFbSj()+")");
		        	  txtCh.setText(xItem.getstrCph());
		        	  txtSzCs.setText(xItem.getstrSzCs());
		        	  // The value 0 displays as an individual seller; any other value displays as
		        	  // a company.
		        	  if(xItem.getIclxz()==0){
		        		  txtClXz.setText("个人");
		        	  }else{
		        		  txtClXz.setText("企业");
		        	  }
		        	  txtClPp.setText(xItem.getstrClPp());
		        	  txtClLx.setText(xItem.getstrClLx());
		        	  txtClMc.setText(xItem.getstrClMc());
		        	  txtClXh.setText(xItem.getstrClXh());
		        	  txtGmRq.setText(xItem.getstrSpRq());
		        	  // The price is shown with the yuan unit appended.
		        	  txtXsJg.setText(xItem.getDsxjg()+"元");
		        	  txtLxR.setText(xItem.getstrLxrR());
		        	  txtLxDh.setText(xItem.getstrLxDh());
		        	  txtLxDz.setText(xItem.getstrLxDz());
		        	  txtBzSm.setText(xItem.getstrClSm());

		        	  txtRzRq.setText(xItem.getStrRzRq());
		        	  txtPl.setText(xItem.getstrPl());
		        	  txtBsx.setText(xItem.getstrBsx());
		        	  txtCsYs.setText(xItem.getstrCsYs());
		        	  txtCsJg.setText(xItem.getstrCsJg());
		        	  txtWzs.setText(xItem.getstrZws());

		        	  txtXsLc.setText((xItem.getstrXsLc()));
		        	  txtSyXz.setText((xItem.getstrSyXz()));
		        	  txtSfGz.setText((xItem.getstrSfGz()));
	        		  txtQdFs.setText(xItem.getstrQdFs());
	        		  txtJqFs.setText(xItem.getstrJqFs());
	        		  txtNjRq.setText((xItem.getstrNjDq()));
		        	  txtJqxRq.setText((xItem.getstrJqxDq()));
	        		  txtSyxRq.setText((xItem.getstrSyxDq()));
		        	  // An empty code is replaced by the placeholder that the certification-number
		        	  // click checks for.
		        	  if(xItem.getStrRzBm().equals("")){
		        		 txtRzBh.setText("未认证"); 
		        	  }else{
		        		 txtRzBh.setText(xItem.getStrRzBm());
		        	  }
		        	  txtRzJg.setText(xItem.getStrRzJg());
		        	  // Setting these enables the location button.
		        	  Dx=xItem.getDx();
					  Dy=xItem.getDy();
		        	  // Photos are requested only after the listing has loaded, with the same Iid;
		        	  // results come back with what==9.
		        	  D_zp=new Data_EscZp(Esc_ZlView_A.this, Iid,1, mHandler, 9);
		        	  D_zp.start();
		        	  // The value 0 is shown as "not included"; any other value is shown as
		        	  // "included".
		        	  if(xItem.getIBhGh()==0){
		        		  txtGhF.setText("不包含");
		        	  }else{
		        		  txtGhF.setText("包含"); 
		        	  }
		          }else{
		        	  Toast.makeText(Esc_ZlView_A.this, "没有信息可以查阅!", Toast.LENGTH_LONG).show();
		        	  finish();
		          }
		        	break;
		       case 9:
		    	   // Guards against a what==9 message arriving before case 1 created D_zp; that
		    	   // path returns without calling super.
		    	   if(D_zp!=null){
		        	  if(D_zp.getArrClZp().size()>0){
		        		 Gv.setVisibility(View.VISIBLE);
		        		 String[] strM;
		        		 // Thumbnails use field 1 of each comma-separated entry, so every entry
		        		 // needs at least two fields.
		        		 for(int i=0;i<D_zp.getArrClZp().size();i++){
		        			strM=D_zp.getArrClZp().get(i).split(",");
		        			ArrZp.add("http://img.example:8803/"+strM[1]);
		        		 }
		        		 // A new adapter is created over the shared ArrZp list each time this case
		        		 // runs.
		        		 AdpZp=new Fx_AdpGridList(Esc_ZlView_A.this, ArrZp);	
		        		 Gv.setAdapter(AdpZp);
		        		 AdpZp.notifyDataSetChanged();		     
		        	  }else{
		        		  // The grid is hidden when the listing has no photos.
		        		  Gv.setVisibility(View.GONE);
		        	  }		        		   
		    	   }else{
		    		 return;   
		    	   }
		    		break;
		    }
			super.handleMessage(msg);
		}
		
	};
	/**
	 * On API 21 and above this removes the translucent flag, lays out behind the status bar and
	 * paints the bar transparent. On API 19–20 it only sets the translucent flag, and on older
	 * versions it does nothing.
	 */
	protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //去掉半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
            window.getDecorView().setSystemUiVisibility(
            		View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置状态栏颜色
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
        }
    }
}
