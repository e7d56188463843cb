/*
 * Binds a list of route items to rows of a scrolling list and turns taps on each row into either a
 * message to a handler supplied by the caller or an activity started for a result. getView
 * inflates a row only when no recycled view is given, keeps the row's child views in a Vh holder
 * stored as the view's tag, then fills every field from XlInfo.get(position). Each clickable child
 * gets the row position as its tag and a fresh listener, so a tap always resolves to the item the
 * row currently shows, even after recycling. The fields vh, Ipos, StrInfo and ArrUrl are shared
 * and overwritten on every bind or tap, so they only ever hold the latest row's values.
 */
package com.valroro.xlgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.fxgl.Fx_GridView;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_PhotoLst;
import com.valroro.pub.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Xl_Info_Lst_AdpMyXl_A extends BaseAdapter {
	 /**
	  * Listener for a single-choice dialog; it starts with index 0 until a dialog button or item
	  * is chosen.
	  */
	 private RadioOnClick radioOnClick = new RadioOnClick(0);
	  
	 private EditText txtBz;
	 private EditText txtName;
	 private EditText txtXltype;
	 
	  
	  private String strCont;
	 
 private AlertDialog Ad;
 private Data_GgEdit D_edit;
 private int Uid;
 
  
 private  int ixlid;
  
 private   ArrayList<String> ArrUrl =new  ArrayList<String>();
  
 private  int Ipos;

 private Data_XlDel D_Del;
 /**
  * Replaced in the constructor by the caller's handler, which receives every Message that the row
  * listeners send.
  */
 public Handler mHandler = new Handler();
 
 private  String[]   strZp;
 private    Vh vh;
 private TextView Tv_tmp;
  private String  strTmp="";
  private View V_tmp;
  	String[] StrInfo;
  private   ImageView btnSel;
  /**
   * Records the chosen index, then fills txtXltype only when the caption equals the route-type
   * prompt, taking the text from strXlType and the tag from IxlType at that index, so the two
   * arrays must be parallel. setMenuCaption must run before any click, because onClick calls
   * equals on the caption.
   */
  class RadioOnClick implements
  DialogInterface.OnClickListener {
 private int index;
 private   String  strCaption; 
  
 public RadioOnClick(int index) {
  this.index = index;
 }
 public void setIndex(int index) {
	    this.index = index;
	 }
	  public int getIndex() {
	    return index;
	 }
	  public void setMenuCaption(String MenuCaption) {
		    this.strCaption = MenuCaption;
		 }
	  public String getMenuCaption() {
		    return this.strCaption ;
		 }
	  
	  @Override
	  public void onClick(DialogInterface dialog, int whichButton) {
	    setIndex(whichButton);
	   if (strCaption.equals("路线类型选择")){
		  txtXltype.setText(strXlType[index]);
		  txtXltype.setTag(IxlType[index]);
	   }
	    dialog.dismiss();
	 

	    }
	 }
 
  /**
   * Display names of route types, paired by index with the numeric codes in IxlType; both arrays
   * come from the constructor.
   */
  private   String strXlType[];
  private   int IxlType[];

  
  private  Activity Act;

	 ArrayList<Adp_XlInfo_Item> XlInfo;
	
	 
	 private   int    Ih;
	 Context Con;
	 
	 /**
	  * Keeps the caller's list by reference rather than copying it, so adding to or removing from
	  * that list and then notifying the adapter changes what getCount and getView see.
	  */
	 public Xl_Info_Lst_AdpMyXl_A(Context context,ArrayList<Adp_XlInfo_Item> aXlInfo,Activity act,Handler handler,int uid,int ih,
			 String[]  sXlType,int[] IXlType) {
		 this.Con = context;
		 this.Act =act;
		 this.mHandler =handler;
		  XlInfo=aXlInfo;
		  this.Ih=ih;
		  strXlType =sXlType;
		  IxlType=IXlType;
	 }
	 
	 private Context getCon() {
		    return Con;
		  }
	 
	@Override
	public int getCount() 
	{
		return XlInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the item; code that needs the data must
		// index XlInfo itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	  public View getView(final  int position, View convertView, ViewGroup parent) {
	 

		   
		   
	   // Inflation and the findViewById lookups happen only for a new row; a recycled row gets its
	   // holder back from the tag, which saves repeating the lookups on every scroll.
	   if (convertView == null) {
		   vh= new Vh();
	    convertView = LayoutInflater.from(Con).inflate(
	      R.layout.xl_info_lst_item_read_b, null);
	    vh.imgTx = (ImageView) convertView
	      .findViewById(R.id.Xl_Info_Lst_Read_B_Img);
	    vh.imgHyLx  = (ImageView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_ImgHyLx);
	    vh.lblName = (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblUserName);
	    vh.lblWzSj=(TextView) convertView
	    .findViewById(R.id.Xl_Info_Lst_Read_B_lblSj);
	    vh.lblTitle= (TextView) convertView
	    .findViewById(R.id.Xl_Info_Lst_Read_B_lblName);
	    vh.lblBz=(TextView) convertView
	    .findViewById(R.id.Xl_Info_Lst_Read_B_lblBz);
	   	vh.lblPlView=   (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblPlView );
	    vh.lblPicSl=   (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblPicSl );
		
    	vh.lblScSl =   (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblZp );

	    vh.lblTj =   (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblTj );

	    vh.lblMapView =   (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblDtZs );

	    vh.lblYy =   (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblYy );

	    
	    
	    vh.ImgPic=(ImageView) convertView
	    .findViewById(R.id.Xl_Info_Lst_Read_B_imgPic);
	    
	    vh.lblFx=(TextView) convertView
	    .findViewById(R.id.Xl_Info_Lst_Read_B_lblFxZt);
	   
	     
	  
	    vh.lblLx=(ImageView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblLx);
	    
	    vh.Lay=(RelativeLayout) convertView.findViewById(R.id.tableLayout1);
	    vh.lblZf=(TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblZf );

	
	   	 vh.imgScSl=(ImageView) convertView
		    .findViewById(R.id.Xl_Info_Lst_Read_B_imgZp);
	   	 
	   	 vh.imgTj =   (ImageView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_imgTj );
	   	 
	   	vh.imgLxYl =   (ImageView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_imgDtZs );
	   	vh.imgDtYy =   (ImageView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_imgYy );

	   	vh.imgZf =   (ImageView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_imgZf );

	   	vh.lblOpt =   (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblOpt);
		
	   	vh.lblPf=   (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblPf );
	    vh.imgPf =   (ImageView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_imgPf );
	    vh.lblPfRs=   (TextView) convertView.findViewById(R.id.Xl_Info_Lst_Read_B_lblPfRs );
   
	  
	    convertView.setTag(vh);
	   } else {
	    vh = (Vh) convertView.getTag();
	   }
	    
	   
	 //按路线类型显示图标
	   if  (XlInfo.get(position).getstrXlLx().equals(""))
		{
		   vh.lblLx.setImageResource(R.drawable.t_lxgl_qt);
		    
		}   
	   if  (XlInfo.get(position).getstrXlLx().equals("自驾游"))
	   {
		   vh.lblLx.setImageResource(R.drawable.t_lxgl_zjy);
		    
	   }
	   if  (XlInfo.get(position).getstrXlLx().equals("运输专线")|| XlInfo.get(position).getstrXlLx().equals("配送路线"))
	   {
		   vh.lblLx.setImageResource(R.drawable.t_lxgl_yszx);
		    
	   }
	   if  (XlInfo.get(position).getstrXlLx().equals("徒步探险"))
	   {
		   vh.lblLx.setImageResource(R.drawable.t_lxgl_tbtx);
		    
	   }
	   if  (XlInfo.get(position).getstrXlLx().equals("任务路线")||XlInfo.get(position).getstrXlLx().equals("任务行程"))
	   {
		   vh.lblLx.setImageResource(R.drawable.t_lxgl_rwxc);
		    
	   }
	   if  (XlInfo.get(position).getstrXlLx().equals("旅游路线"))
	   {
		   vh.lblLx.setImageResource(R.drawable.t_lxgl_ly);
		    
	   }
	   if  (XlInfo.get(position).getstrXlLx().equals("活动路线"))
	   {
		   vh.lblLx.setImageResource(R.drawable.t_lxgl_ly);
		    
	   }
	   
	   // Cancelling the pending load before setting the default avatar stops an image that was
	   // still loading for the recycled view's previous row from landing here later.
	   if (XlInfo.get(position).getstrUserTx().equals("")) {
		   ImageLoader.getInstance().cancelDisplayTask(vh.imgTx);
		   vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
	   }else{
	   F_ViewTx(XlInfo.get(position).getstrUserTx(),vh.imgTx);
	   }
	   
	   
	  // When Ifxzt is 0 the name comes from getstrUserName; any other value shows getstrUserNc.
	  if ( XlInfo.get(position).getIfxzt()==0) {
		  vh.lblName.setText(   XlInfo.get(position).getstrUserName());
	   }else {
		   vh.lblName.setText(   XlInfo.get(position).getstrUserNc());
	   }
 
	   // Replaces every "/" in the stored time with "-" and adds a label prefix, so a value shaped
	   // like "a/b/c" is shown as "a-b-c" after the prefix.
	   strTmp =   XlInfo.get(position).getstrXlSj();
	    strTmp ="发布:"+strTmp.replace("/", "-");
	    vh.lblWzSj.setText(strTmp);
	    vh.lblTitle.setText(XlInfo.get(position).getstrXlMc());
	     
	   // An empty description hides the label. Text shorter than 300 characters is shown whole,
	   // and anything longer is cut, so a 450-character text shows characters 0 to 299 followed by
	   // a read-more suffix. Tapping the label sends message 16, handled further down.
	   if (XlInfo.get(position).getstrXlMs().equals("")) {
		   vh.lblBz.setVisibility(View.GONE);
	   }else{
		   vh.lblBz.setVisibility(View.VISIBLE);
		   if (XlInfo.get(position).getstrXlMs().length()<300) {
		  
		   vh.lblBz.setText(   XlInfo.get(position).getstrXlMs());
		   }else{
			   
			   vh.lblBz.setText(XlInfo.get(position).getstrXlMs().substring(0, 300)+".....【点击查阅更多】");
		   }
 
	   }
	    
	   vh.lblPlView.setText("评论:"+  String.valueOf(XlInfo.get(position).getIpl()));
	    
	   vh.lblScSl  .setText( "已有"+String.valueOf(XlInfo.get(position).getIsc())+"人收藏");
	   vh.lblTj.setText("途经"+String.valueOf(XlInfo.get(position).getItj())+"处");
	   
	   // The marker is shown only for Ifxzt equal to 1.
	   if (  XlInfo.get(position).getIfxzt()==1)
	   {
		   vh.lblFx.setVisibility(View.VISIBLE);
	   }else {
		   vh.lblFx.setVisibility(View.GONE);
	   }
	   
	       
	  // Rebuilt on every bind and held in a shared field, so after a scroll it describes the last
	  // row bound, not the row that is tapped.
	  StrInfo=new   String[5];//0:名称，1：描述，2：状态，3：路线id，4：位置
      StrInfo[0]= XlInfo.get(position).getstrXlMc();
      StrInfo[1]=XlInfo.get(position).getstrXlMs() ;;
	  StrInfo[2]=String.valueOf(XlInfo.get(position).getIxlzt());
	  StrInfo[3]=String.valueOf(XlInfo.get(position).getIxlid());
	  StrInfo[4]=String.valueOf(position);

	  // getstrZp holds comma-separated photo entries. The count shown is the number of entries
	  // after split, and only the first entry is appended to the image host's base address; for
	  // example "a.jpg,b.jpg" shows a count of 2 and loads a.jpg.
	  vh.lblPicSl.setText("图0张");
	  String strPIcDz="";
	  if (!XlInfo.get(position).getstrZp().equals("")) {
		    ArrUrl =new  ArrayList<String>();
			  String [] strM=XlInfo.get(position).getstrZp().split(",");
			
		  
					  
					  strPIcDz="http://img.example:8803/"+strM[0] ;
					  vh.lblPicSl.setText("图"+String.valueOf(strM.length)+"张");

		  }
	  
   // Without a photo address the same cancel-then-default step as for the avatar applies, so a
   // late load cannot replace the placeholder.
   if (strPIcDz.equals("")) {
		   ImageLoader.getInstance().cancelDisplayTask(vh.ImgPic);
		   vh.ImgPic.setImageResource(R.drawable.t_lx_mr);	
	   } else{
		   F_ViewTx(strPIcDz,vh.ImgPic);
	   }
	 
	   
	   
	   
	   // Level 1 selects t_gg_vip9 and level 2 selects t_gg_vip4; any positive level makes the
	   // badge visible, and zero or a negative value hides it.
	   if (XlInfo.get(position).getIhylx()>0 ) {
		
		   switch (XlInfo.get(position).getIhylx())
		      {
		      case 1:
		        vh.imgHyLx.setImageResource(R.drawable.t_gg_vip9);
		        break;
		      case 2:
		        vh.imgHyLx.setImageResource(R.drawable.t_gg_vip4);
		        break;
		       }
		   vh.imgHyLx.setVisibility(View.VISIBLE);
	   }else{
		   vh.imgHyLx.setVisibility(View.GONE);
		   
	   }
	   // The comparison is against the exact text "0.00", so "4.50" is shown as "4.50分" while a
	   // value such as "0" would not count as unscored.
	   if (XlInfo.get(position).getStrpf().equals("0.00")) {
		   vh.lblPf.setText("未评分");
	   }else{
		   vh.lblPf.setText(XlInfo.get(position).getStrpf()+"分");
	   }
	  
	   vh.lblPfRs.setText(String.valueOf(String.valueOf(XlInfo.get(position).getIpfrs()))+"人");
	  
	   // Every clickable child in the row follows this pattern: the position goes into the view's
	   // tag, and the listener reads it back from the clicked view. findViewById on a view whose
	   // own id matches returns that view, then the tag is parsed through toString. Because the
	   // tag is reset on every bind, a recycled view reports its current row.
	   vh.imgPf.setTag(position);
	   vh.imgPf.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   ImageView Tv= (ImageView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_imgPf);
	     
	    	 int Ipos= Integer.valueOf(          Tv.getTag().toString());
	    	
	    	 // If the row is already scored (Ipfzt equals 1), a toast shows the user's earlier
	    	 // score from getIwdfs. Otherwise message 36 goes to the handler with the position in
	    	 // arg1.
	    	 if ( XlInfo.get(Ipos).getIpfzt()==1) {
	    	      Toast.makeText(Xl_Info_Lst_AdpMyXl_A.this.Con, "您已经评过分了,您的评分是:"+XlInfo.get(Ipos).getIwdfs() +"分!", Toast.LENGTH_LONG).show();

	    	 }else {
	    		
	    		    	  Message  Msg=new Message();
					      Msg.what =36;
					      Msg.arg1=Ipos;
					      mHandler.sendMessage(Msg);
	 
	    	  }
	   
	     }
	   });	
	 
	   // Sends message 51 with the position in arg1; the position is also written to the shared
	   // Ipos field.
	   vh.lblOpt.setTag(position);
	   vh.lblOpt.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   TextView Tv= (TextView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_lblOpt);
	     
	    	 Ipos= Integer.valueOf(          Tv.getTag().toString());
	    	
	    	      Message  Msg=new Message();
			      Msg.what =51;
			      Msg.arg1=Ipos;
			      mHandler.sendMessage(Msg);
	  
	      }
	   });	
	 
	   
	   // Opens Xl_Pl_Lst for this route's id under the extra "Ifxid". Request code 1 routes the
	   // result to Act's onActivityResult.
	   vh.lblPlView.setTag(position);
	   vh.lblPlView.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   TextView Tv= (TextView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_lblPlView);
	     
	    	  Ipos= Integer.valueOf(          Tv.getTag().toString());
	    	  Intent It = new Intent();
	    	  It.putExtra("Ifxid",XlInfo.get(Ipos).getIxlid());
	    	  It.setClass(Xl_Info_Lst_AdpMyXl_A.this.Con, Xl_Pl_Lst.class);
	    	  Act.startActivityForResult(It,  1);//启动
		  
	   
	     }
	   });	
	 
	   
	  
// The image and the text label below both open Xl_Tj_Lst with the route id and ind set to 1, so
// tapping either one gives the same result.
vh.imgTj.setTag(position);
vh.imgTj.setOnClickListener(new View.OnClickListener (){
 @Override
 public void onClick(View Vi) {
	   ImageView Tv= (ImageView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_imgTj);
 
	    Ipos= Integer.valueOf(          Tv.getTag().toString());
  Intent It = new Intent();
  It.putExtra("Ifxid",XlInfo.get(Ipos).getIxlid());
  It.putExtra("ind",1);
  It.setClass(Xl_Info_Lst_AdpMyXl_A.this.Con, Xl_Tj_Lst.class);
  Act.startActivityForResult(It,  1);//启动
	   
 }
});

vh.lblTj.setTag(position);
vh.lblTj.setOnClickListener(new View.OnClickListener (){
 @Override
 public void onClick(View Vi) {
	   TextView Tv= (TextView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_lblTj);
 
	    Ipos= Integer.valueOf(          Tv.getTag().toString());
  Intent It = new Intent();
  It.putExtra("Ifxid",XlInfo.get(Ipos).getIxlid());
  It.putExtra("ind",1);
  It.setClass(Xl_Info_Lst_AdpMyXl_A.this.Con, Xl_Tj_Lst.class);
  Act.startActivityForResult(It,  1);//启动
	   
 }
});

		   
	   // lblScSl was bound to the view with id Xl_Info_Lst_Read_B_lblZp, which is why the lookup
	   // here uses that id. The label and imgScSl both open Xl_Sc_Lst for the route.
	   vh.lblScSl.setTag(position);
	   vh.lblScSl.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   TextView Tv= (TextView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_lblZp);
	     
	    	  Ipos= Integer.valueOf(          Tv.getTag().toString());
	    	  Intent It = new Intent();
	    	  It.putExtra("Ifxid",XlInfo.get(Ipos).getIxlid());
	    	  It.setClass(Xl_Info_Lst_AdpMyXl_A.this.Con, Xl_Sc_Lst.class);
	    	  Act.startActivityForResult(It,  1);//启动
		   
	     }
	   });	
	   
	   
	   vh.imgScSl.setTag(position);
	   vh.imgScSl.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   ImageView Tv= (ImageView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_imgZp);
	     
	    	  Ipos= Integer.valueOf(          Tv.getTag().toString());
	    	  Intent It = new Intent();
	    	  It.putExtra("Ifxid",XlInfo.get(Ipos).getIxlid());
	    	  It.setClass(Xl_Info_Lst_AdpMyXl_A.this.Con, Xl_Sc_Lst.class);
	    	  Act.startActivityForResult(It,  1);//启动
		   
	     }
	   });	
	   
	
	   // Unlike most messages here, 4 and 5 carry the position as a boxed Integer in obj rather
	   // than in arg1, so the handler must read obj for these two.
	   vh.imgLxYl.setTag(position);
	   vh.imgLxYl.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   ImageView Tv= (ImageView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_imgDtZs);
	     
	     Ipos= Integer.valueOf(          Tv.getTag().toString());
	
	
	      Message  Msg=new Message();
	      Msg.what =4;
	      Msg.obj=Ipos;
	      mHandler.sendMessage(Msg);
		   
	     }
	   });	
	   
	
	   vh.imgDtYy.setTag(position);
	   vh.imgDtYy.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   ImageView Tv= (ImageView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_imgYy);
	     
	     Ipos= Integer.valueOf(          Tv.getTag().toString());
	     Message  Msg=new Message();
	     Msg.what =5;
	     Msg.obj=Ipos;
	     
	     mHandler.sendMessage(Msg);
	        
	     }
	   });	
	   
	
	   // Message 16 carries the position twice: parsed into arg1 and as the raw tag Integer in
	   // obj.
	   vh.lblBz.setTag(position);
	   vh.lblBz.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   Message  Msg=new Message();
		   TextView Tv= (TextView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_lblBz);
		   Msg.arg1= Integer.valueOf(          Tv.getTag().toString());
			      Msg.obj=Tv.getTag();
			      Msg.what =16;
			      mHandler.sendMessage(Msg);	      
	   
	     }
	   });	



	   // The photo-count label and the picture below run the same logic: when the route has photos
	   // they open Gg_PhotoLst with the route id, route name and fixed extras under request code
	   // 0; when it has none they show a toast.
	   vh.lblPicSl.setTag(position);
	   vh.lblPicSl.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   TextView Tv= (TextView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_lblPicSl);
	     
	     int 	 Ipos= Integer.valueOf((Tv.getTag().toString()));
	     if (! XlInfo.get(Ipos).getstrZp().equals("")) {
	    	  
	     
	    	  Intent It = new Intent();
			   It.putExtra("xcid", XlInfo.get(Ipos).getIxlid());
			   It.putExtra("jhid", 0);
			   It.putExtra("xcmc", XlInfo.get(Ipos).getstrXlMc());
			   It.putExtra("type", 1);
			   It.putExtra("fl", 1);
			
			   It.setClass(Con, Gg_PhotoLst.class);
			   Act.startActivityForResult(It, 0);
		      
	     }else{
	    	 Toast.makeText(Con, "此路线未上传照片!", Toast.LENGTH_LONG).show(); 
	     }
	        
	     }
	   });	

	   
	   
	   vh.ImgPic.setTag(position);
	   vh.ImgPic.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   ImageView Im= (ImageView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_imgPic);
	     
	     
	     int 	 Ipos= Integer.valueOf((Im.getTag().toString()));
		   if (! XlInfo.get(Ipos).getstrZp().equals("")) {
		    	  
			     
		    	  Intent It = new Intent();
				   It.putExtra("xcid", XlInfo.get(Ipos).getIxlid());
				   It.putExtra("jhid", 0);
				   It.putExtra("xcmc", XlInfo.get(Ipos).getstrXlMc());
				   It.putExtra("type", 1);
				   It.putExtra("fl", 1);
				
				   It.setClass(Con, Gg_PhotoLst.class);
				   Act.startActivityForResult(It, 0);
			      
		     }else{
		    	 Toast.makeText(Con, "此路线未上传照片!", Toast.LENGTH_LONG).show(); 
		     }
	   
	     }
	   });	   

	   
  

	   // Message 33 goes to the handler with the row position in arg1.
	   vh.imgZf.setTag(position);
	   vh.imgZf.setOnClickListener(new View.OnClickListener (){
	     @Override
	     public void onClick(View Vi) {
		   ImageView Tv= (ImageView)Vi.findViewById(R.id.Xl_Info_Lst_Read_B_imgZf);
	     
	    	  Ipos= Integer.valueOf(          Tv.getTag().toString());
		     Message  Msg=new Message();
	        Msg.what =33;
	        Msg.arg1=Ipos;
	        mHandler.sendMessage(Msg);
	        
	     }
	   });	
	   
	   return convertView;
	  }
	  

		/**
		 * Builds fresh options on every call: placeholder drawables for loading and failure,
		 * caching in memory and on disk, and RGB_565 decoding, which uses 2 bytes per pixel
		 * instead of 4. It then starts an asynchronous display into the given view.
		 */
		private void F_ViewTx(String strUrl,ImageView img) {
		       DisplayImageOptions options;
		       options = new DisplayImageOptions.Builder()
		       	.showImageOnLoading(R.drawable.t_gg_loading7)
		       	.showImageOnFail(R.drawable.t_gg_wrong7)
		       	.cacheInMemory(true)
		     
		       	.cacheOnDisk(true)
		       .bitmapConfig(Bitmap.Config.RGB_565)
		       	.build();
		       ImageLoader.getInstance().displayImage(strUrl,img,options);
		} 
 
	 /**
	  * Opens ImagePagerActivity with the image list, the index to show first (position), a
	  * separate index under "ipos" (ip), and two parallel lists of addresses and captions. Request
	  * code 0 sends the result to Act.
	  */
	 protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String>  urlsDz ,ArrayList<String>   urlsSm) {
		  Intent intent = new Intent(Con, ImagePagerActivity.class);
		  intent.putExtra("ipos", ip);
		  intent.putExtra("iopt", 1);
		
		  intent.putExtra("image_urls", urls2);
		  intent.putExtra("image_index", position);
		  intent.putExtra("urldz",  urlsDz);
		  intent.putExtra("ilx", 1);
		  intent.putExtra("urlsm", urlsSm);
		  Act.startActivityForResult(intent, 0);
		 }

/**
 * One holder is created per inflated row and stored as that row's tag; getView fills its fields
 * once and reads them back on reuse.
 */
static class Vh{
 	  
	    private   TextView lblName;
	    private   TextView lblPf;
	    private   ImageView imgPf;
	    private   TextView lblPfRs;
	    
	    private   TextView lblWzSj;
	    private   ImageView imgTx;
	    private   TextView lblTitle;
	    private   TextView lblBz;
	    private   TextView lblDz;
	    private   ImageView imgHyLx;
	    
	    private   TextView lblFx;
	    private   ImageView lblLx;
	    private   RelativeLayout Lay;
 
	    private    TextView  lblPlView;
	    private    TextView  lblPicSl;
	    private    TextView  lblScSl;
	    private    TextView  lblTj;
	    private    TextView  lblMapView;
	    private    TextView  lblYy;
	    
	    private    TextView  lblZf;

	    private ImageView ImgPic;
 
 
 	    private View V_Opt;
 
	    private  ImageView imgScSl;
	    private  ImageView imgTj ;
	    private  ImageView imgZf ;

	    private  ImageView imgLxYl ;
	    private  ImageView imgDtYy ;

	    private TextView lblMody;
	    private TextView lblDel;
	    private TextView lblZpViwe;

	    private TextView lblPhoto;
	    private Fx_GridView Gv;
	    private PopupWindow   Pw;
	    
	    private TextView lblOpt;
	    
	}

}
