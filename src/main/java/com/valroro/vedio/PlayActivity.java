/*
 * Plays a video streamed from a server path given in the launching intent, and shows its like
 * count, comment count, description and a paged comment list under the player. onCreate wires the
 * views and listeners, starts playback and starts a background query for the video's details. That
 * query replies as message 11 on mHandler, which fills the counters and Iid and then asks for the
 * first comment page. Every background job (detail query, comment pages, comment posting, like
 * update, file download) reports through mHandler by message code, and its switch updates the
 * views on the UI thread. The fields I_load, I_Ms, Ipage and B_Load are shared by the
 * pull-to-refresh callbacks and the handler to decide whether a refresh or next-page request may
 * start.
 */
package com.valroro.vedio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.fxgl.Fx_PlItemData;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_Download;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.xcgl.Data_XcGl_Pl_Add;
import com.valroro.xcgl.Data_XcGl_Pl_Lst;
import com.valroro.xcgl.XcGl_Pl_Lst_Adp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PlayActivity extends Activity 
{
	private VideoView videoView;
	VideoPlayer videoPlayer;
	private RefreshListView Lv;
	private Button lblWyPl;
	private TextView lblDzSl,lblPlSl,lblSm,lblXzView;
	private ImageView lblQp,lblXz,lblFh,imgPl,imgDz;
	private String strAdr,strMc,strDzSl,strPlSl,strSm;
	private EditText Et,txtNr;
	private int Ixcid,Ijhid,Iid;
	public MyApplication AppData;
	private int Ifxid;
	private RelativeLayout Ral;
	private Gg_Download Gg_D;
	/**
	 * Target of the current download, kept so case 8 can ask the media scanner to index it.
	 */
	private File file=null;
	private Data_XcSp D_spinfo;
	public int IzxId;//最新评论ID
	/**
	 * Set to 1 when a comment load is pending and back to 0 by cases 1, 2 and 99; cases 18 and 19
	 * check it.
	 */
	public int I_load;//加载
	public int I_Ms;//加载模式
	/**
	 * Set when a page reply carries arg1 10, which case 18 takes as the last page and stops asking
	 * for more; a pull refresh clears it.
	 */
	public boolean B_Load;
	private Data_XcGl_Pl_Lst D_XlLst;
	  /**
	   * Page of 20 rows last asked for: a refresh resets it to 1, load-more raises it, a failed
	   * further page steps it back.
	   */
	  public int Ipage = 1;
	private XcGl_Pl_Lst_Adp Adp;
	private ArrayList<Fx_PlItemData> ItemData = new ArrayList<Fx_PlItemData>();
	ProgressDialog pd; 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		AppData=((MyApplication)getApplication());
		videoView=(VideoView) findViewById(R.id.videoPlayer);
		Lv=(RefreshListView) findViewById(R.id.play_PlLst);
		lblWyPl=(Button) findViewById(R.id.play_Wypl);//评论
		lblDzSl=(TextView) findViewById(R.id.play_Dz);//点赞
		lblPlSl=(TextView) findViewById(R.id.play_Pl);//评论
		lblSm=(TextView) findViewById(R.id.play_Sm);
		lblQp=(ImageView) findViewById(R.id.play_Qp);//全屏
		Ral=(RelativeLayout) findViewById(R.id.relativeLayout51);
		lblXz=(ImageView) findViewById(R.id.play_Xz);//下载
		lblXzView=(TextView) findViewById(R.id.play_XzView);
		lblXzView.setText("");
		lblFh=(ImageView) findViewById(R.id.play_Fh);
		imgPl=(ImageView) findViewById(R.id.play_imgPl);//评论图标
		imgDz=(ImageView) findViewById(R.id.play_imgDz);
		txtNr=(EditText) findViewById(R.id.Play_txtPlNr);//评论内容
	
	
		
		Ral.setVisibility(View.GONE);
		
		Intent It=getIntent();
		strAdr=It.getStringExtra("spdz");
		strMc=It.getStringExtra("mc");
		Ixcid=It.getIntExtra("xcid", 0);
		Ijhid=It.getIntExtra("jhid", 0);
		
		
		// The path goes through sqlLiteral before being placed inside the quoted filter; the reply
		// arrives as message 11.
		D_spinfo=new Data_XcSp(PlayActivity.this,mHandler,11," and zpdz='"+sqlLiteral(strAdr)+"'");
		D_spinfo.start();
	
		I_load=1;
		

		
		videoView.setMediaController(new MediaController(this));
		   videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

		    @Override
		    public void onCompletion(MediaPlayer mp) {
		    }
		   });
		   // The stream address is the server base joined to the path from the intent.
		   Uri uri = Uri.parse("http://media.example:8803/"+strAdr);
		   videoView.setVideoURI(uri);  
		   videoView.start();
		   
		   
		   videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
					
					@Override
					public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
						int videoWidth = mp.getVideoWidth();  
						
						int videoHeight = mp.getVideoHeight(); 
						 DisplayMetrics dm = getResources().getDisplayMetrics(); 
	                    
	                    
	                    // 按屏幕宽度等比缩放视频
	                    if (videoHeight > 0 && videoWidth > 0) {  
	                        // Width over height, e.g. 1280x720 gives 1.777…, so on a
	                        // 1080-pixel-wide screen highV is (int)(1080/1.777…) = 607.
	                        float scale=  (float) videoWidth / (float) videoHeight;
	                        int withV=dm.widthPixels;
	                        int highV=(int) (withV/scale);
	                     
	                        // A fixed surface size plus a new layout pass make the view take the
	                        // scaled height instead of its layout height.
	                        videoView.getHolder().setFixedSize(withV, highV);  
	                        videoView.measure(withV, highV);
	                        videoView.requestLayout();  
	                    }  
					}
				});
				
				mp.start();
				
			}
		});
		
	
		lblFh.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		lblXz.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				
			// The progress panel stays visible and the download icon hidden until the handler gets
			// 8 or 10.
			Ral.setVisibility(View.VISIBLE);
			lblXzView.setText("");
			lblXz.setVisibility(View.GONE);
			File dir=new File(Environment.getExternalStorageDirectory()+"/SampleStudio");
			
		 	// mkdir is called unless the path is a regular file; for an existing directory it does
		 	// nothing.
		 	if(!dir.isFile())
		 	 {
		 		dir.mkdir();
		 	 }
		 	
		 	SimpleDateFormat df=new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		 	// The name is the time to the second plus a random suffix from 0 to 99, following the
		 	// pattern yyyy_MM_dd_HH_mm_ss_NN.mp4, so two downloads in the same second rarely
		 	// clash.
		 	String imageName=df.format(new Date())+"_"+
		 		String.valueOf((int)(Math.random()*100));
		 	imageName=imageName+".mp4";
		 	file=new File(dir.toString(),imageName);
		 	// The handler treats message 9 as progress text, 8 as finished and 10 as failed.
		 	Gg_D=new Gg_Download("http://media.example:8803/"+strAdr,
		 			dir.toString(),imageName,mHandler,1);
		 	Gg_D.start();
				
			}
		});
		
		lblQp.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// Stays paused unless the full-screen activity returns result code 1.
				videoView.pause();
				
				 Intent It=new Intent();
				 It.putExtra("spdz",strAdr);
				It.setClass(PlayActivity.this,PlayActivityFS.class);
				startActivityForResult(It,0);
			}
		});
		
		lblWyPl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				// Text that is empty or only whitespace is rejected before anything is sent.
				if(txtNr.getText().toString().trim().equals(""))
				{
					Toast.makeText(PlayActivity.this, "评论内容不能为空!", Toast.LENGTH_LONG).show();
				}
				else
				{
					// 添加评论
					 Data_XcGl_Pl_Add D_PlAdd = new Data_XcGl_Pl_Add(
							 AppData.getP_MyInfo().get(0).getIUserId(), 
							 txtNr.getText().toString(), 
							 String.valueOf(Iid),
							
							 String.valueOf(Ixcid), 
							 String.valueOf(Ijhid),
							 PlayActivity.this, 
							 mHandler, 0, 0);
				 // The post runs in the background while the count and list below are updated at
				 // once, without waiting for the server reply.
				 D_PlAdd.start();

			     // 更新评论
				 Date d=new Date();
				 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String time=sdf.format(d);
				 
				 
				 // strPlSl is null until message 11 arrives; otherwise it is parsed and raised by
				 // one, e.g. 7 becomes 8.
				 if(strPlSl!=null)
				 {
				 strPlSl=String.valueOf(Integer.valueOf(strPlSl)+1);
				 lblPlSl.setText(strPlSl);
				 }
				 
				 
				 // The new comment goes in at position 0, the top. Without an adapter it sits only
				 // in ItemData, which case 1 later replaces.
				 ItemData.add(0,new Fx_PlItemData(
						 	PlayActivity.this,
						 	AppData.getP_MyInfo().get(0).getStrUserName(),
						 	txtNr.getText().toString(),
						 	AppData.getP_MyInfo().get(0).getStrUserTx(),
						 	time,
						 	0));
				 if(Adp!=null)Adp.notifyDataSetChanged();
				 txtNr.setText("");
				 
				 Toast.makeText(PlayActivity.this, "感谢您的评论与支持!", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
		imgDz.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				
				// Adds one to DzSl in table User_XcGl_Zp for row xczpid = Iid, then raises the
				// shown count locally the same way.
				Data_GgEdit D = new Data_GgEdit("User_XcGl_Zp",
						"xczpid=" + String.valueOf(Iid), "DzSl=DzSl+1", mHandler,
						PlayActivity.this, 0, 0);
			D.start();

			strDzSl=String.valueOf(Integer.valueOf(strDzSl)+1);
			 
			lblDzSl.setText(strDzSl); 
			
			}
		});

		
		Lv.setOnRefreshListener(new OnRefreshListener() 
		{
	@Override
	public void onLoadingMore() 
	{
    // The background step only waits a second and sets the mode flags; the real page request
    // starts in case 18 on the UI thread.
    new AsyncTask<Void, Void, Void>() 
    {
    	
    	@Override
    	protected Void doInBackground(Void... params)
    	{
    	// 模拟一下耗时操作
    	SystemClock.sleep(1000);
    	
    	I_load=1;
    	I_Ms=1;
    	
    	return null;
    	}
    	
    	@Override
    	protected void onPostExecute(Void result) 
    	{
    		
    	 //告诉Handler 刷新ListView
    		Message msg=new Message();
    	   	msg.what=18;
        	mHandler.sendMessage(msg);
    	 
    	}
    	}.execute();
	}

	          @Override
	          public void onDownPullRefresh() 
	          {
	           
	           // As with load-more, the wait is the only background work, and case 19 issues the
	           // page-1 request.
	           new AsyncTask<Void, Void, Void>()
	           {
	           
	           	@Override
	           	protected Void doInBackground(Void... params)
	           	{
	           	// 模拟一下耗时操作
	           
	           	SystemClock.sleep(1000);
	           	
	           	
	           	
	           	I_load=0;
	           	I_Ms=0;
	       			
	           	return null;
	           	}
	     
	           	@Override
	           	protected void onPostExecute(Void result)
	           	{
	           	//告诉Handler 刷新ListView
	           		Message msg=new Message();
	           	   	msg.what=19;
	               	mHandler.sendMessage(msg);
	             
	           	}
	           }.execute();
	         
	          }
		});
	}
	
	
	
	
	
	
	
	
	
	 public Handler mHandler = new Handler() {

		    @Override
		    public void handleMessage(Message msg) {
		     
		        switch (msg.what) {
		      
		        
		        case 1:
	            	// Reply code 1 (first page or refresh) replaces the list and adapter, dropping
	            	// any locally added comments.
	            	ItemData = D_XlLst.GetItemData();
	            	Adp=new XcGl_Pl_Lst_Adp(PlayActivity.this, ItemData);
	            	Lv.setAdapter(Adp);
	            	// arg1 10 marks the last page, so further load-more attempts only show a
	            	// toast.
	            	if(msg.arg1==10) 
	            		{
	            			B_Load=true;
	            		}
	            	// arg2 becomes the newest comment id; case 2 only ever raises it.
	            	IzxId=msg.arg2;
	            	I_load=0;
	            	Lv.hideHeaderView();
	      			Lv.hideFooterView(); 
				break;
				
				
				case 2:
					// With arg1 11 nothing is appended; only the id, list indicators and load flag
					// are updated.
					if(msg.arg1!=11)
			            {
			             	ItemData.addAll(D_XlLst.GetItemData());
			             	Adp.notifyDataSetChanged();
			             	if(msg.arg1==10) 
			            		{
			            			B_Load=true;
			            		}
			             	
			            	if(IzxId<msg.arg2)IzxId=msg.arg2;
			            	Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
			            
			            }
			            else
			            {
			           
			            	if(msg.arg2>IzxId)IzxId=msg.arg2;
			            	Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
						}
					break;
		        
		        
		     
		        
		        case 8:
		        	Ral.setVisibility(View.GONE);
		        	lblXz.setVisibility(View.VISIBLE);
        		 	lblXzView.setVisibility(View.GONE);
        		 	// Broadcasting the file URI lets the media scanner index the saved video so
        		 	// other apps can find it.
        		 	Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);   
        		 	Uri uri = Uri.fromFile(file);   
        		 	intent.setData(uri);   
        		 	sendBroadcast(intent);   
        		 	Toast.makeText(PlayActivity.this, "视频下载完成!", Toast.LENGTH_SHORT).show();
		        	break;
		        
		        
		          
		        case 9:
		        	
		        	// msg.obj must be non-null here; its text is shown as download progress.
		        	lblXzView.setText(msg.obj.toString());
		        	break;
		        	
		        case 10:
		        	Ral.setVisibility(View.GONE);
		        	lblXz.setVisibility(View.VISIBLE);
        		 	lblXzView.setVisibility(View.GONE);
        		 	Toast.makeText(PlayActivity.this, "视频下载失败!", Toast.LENGTH_SHORT).show();
		        	break;
		        	
		          case 11:
			     strSm=D_spinfo.getStrSm();
			     strPlSl=D_spinfo.getStrPlSl();
			     strDzSl=D_spinfo.getStrDzSl();
			     // The work id comes as text and must be numeric, or Integer.valueOf throws; it
			     // keys the comment queries and the like update.
			     Iid=Integer.valueOf(D_spinfo.getStrXcZpId());
			     
			     lblDzSl.setText(strDzSl);
			     lblPlSl.setText(strPlSl);
			     // An empty description hides the label instead of showing a blank line.
			     if(strSm.equals(""))
			     {
			    	 lblSm.setVisibility(View.GONE);
			     }
			     else
			     {
			    	 lblSm.setVisibility(View.VISIBLE);
			    	 lblSm.setText(strSm);
			     }
			     
			     I_load=1;
				 // First page, 20 rows, for this work id; the reply comes as code 1 and replaces
				 // the list.
				 D_XlLst	=new Data_XcGl_Pl_Lst(PlayActivity.this,
						mHandler,1,Ipage,"20",
						" and  zpid="+String.valueOf(Iid), 0);
				 D_XlLst.start();
			     
			     break;
		          
		          
		     
		              
		           case 18:
		   
		       	//根据标识判断是否在加载中
		        	if(I_load==1)
		        	 {
		        		if(B_Load==false)//根据是否获得最后一页即是否缓存到最后，来判断是否继续加载
		        		{
			        		 I_Ms=1;
				    		 // E.g. after page 1 this asks for page 2 with reply code 2, so case 2
				    		 // appends it.
				    		 Ipage++;
				    		 D_XlLst	=new Data_XcGl_Pl_Lst(PlayActivity.this,
				    				 mHandler,2,Ipage,"20", " and zpid="+String.valueOf(Iid), 0);
					    	 D_XlLst.start(); 
					     
		        		}
		        		else
		        		{
		        			Toast.makeText(PlayActivity.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
		        		}
							 
		        	 }
		       	 else
		       	 {
		       		 Toast.makeText(PlayActivity.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
		       				Lv.hideHeaderView();
							Lv.hideFooterView();
		       	 }
				break;
		        
		           case 19:
		        	   if(I_load==0)
			        	{
			        		 
			        	
			           	// A refresh starts over: page 1, last-page flag cleared, reply code 1
			           	// replacing the list.
			           	Ipage=1;
			           	B_Load=false;
			           	D_XlLst	=new Data_XcGl_Pl_Lst(PlayActivity.this,mHandler,1,Ipage,"20",
										" and  zpid="+String.valueOf(Iid), 0);
				    	 D_XlLst.start();
			   		   I_Ms=0; 
			        	  

			        	}
			        	else
			        	{
			        		Toast.makeText(PlayActivity.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
			        	}
					break;
		        	
		        case 99: // a load failed
		        	Toast.makeText(PlayActivity.this, "由于网络问题,数据加载失败!", Toast.LENGTH_LONG).show();
		        	if (I_load == 1 && I_Ms == 1 && Ipage > 1) { // a further page: the next scroll asks for it again
		        		// E.g. a failed page 3 leaves Ipage at 2, so the next load-more asks for
		        		// page 3 again.
		        		Ipage--;
		        	}
		        	Lv.hideHeaderView();
		        	Lv.hideFooterView();
		        	I_load = 0;
		        	break;
		        }
		        super.handleMessage(msg);
		    }
		};
		
		
		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
		{
			super.onActivityResult(requestCode, resultCode, data);
			// Only result code 1 resumes playback; any other result leaves the video paused.
			if(resultCode == 1){
			//从全屏返回后
				videoView.resume();
			}
		}
	
	private static String sqlLiteral(String value)
	{
		// Doubles each single quote so the value stays inside a quoted SQL literal, e.g. it's
		// becomes it''s; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected void onDestroy() 
	{
	
	super.onDestroy();
	}
	@Override
	protected void onPause()
	{
	
		
	super.onPause();
	}

	@Override
	protected void onResume()
		{
		
		super.onResume();
		}
 
	
	
	   @Override
	   public void onBackPressed() 
	   {
		   super.onBackPressed();
	   }

	  
	
}
