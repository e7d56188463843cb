package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

//声明一个线程类
public class Tim_DjS extends Thread {
	
	private long Uid;
	private Context Con;//窗体
	private long Ltim;//时间,间隔
	private boolean B_b = true;//表示是否一直执行的方法
	private int xindex;//窗体Handler要执行的功能
	public Handler mHandler = new Handler();
 
	/**
	 * Ltim is Itim times 10000, e.g. Itim 3 gives 30000.
	 */
	public Tim_DjS(int Itim,Context Con,Handler mHandler,int index) {
		this.mHandler = mHandler;
		this.Con = Con;//窗体
		Ltim = Itim * 10000;
		xindex = index;
	}
 
	public void setB_b(boolean B) {
		this.B_b = B;
	}
 
	@Override
	public void run() {
		super.run();
		long startTime=System.currentTimeMillis();  
		// Loops until setB_b(false) is called. A message with what=xindex and arg1 set to whole
		// elapsed seconds is posted once on the first pass within each new whole second.
		long lastSecond = -1;
		while (B_b) {
			Message msg = new Message();//创建一个新的消息对象,并把此消息发送给主线程。 
			long elapsed = System.currentTimeMillis()-startTime;
			if(elapsed/1000!=lastSecond) {
			  lastSecond = elapsed/1000;
			  // Rechecks the flag so that no tick is posted once stopping has been requested.
			  if(B_b) { 
                msg.what = xindex;  
                msg.arg1=(int)(elapsed/1000);  
                mHandler.sendMessage(msg);
			  }
            }
        } 
	}
}
