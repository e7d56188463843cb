package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

//声明一个线程类
public class Tim_Js extends Thread {
	private long Uid;
	private Context Con;//窗体
	private boolean B_b = true;//表示是否一直执行的方法
	private int xindex;//窗体Handler要执行的功能
	public Handler mHandler = new Handler();
 
	/**
	 * The handler passed in replaces the default one, so ticks go to the caller's thread.
	 */
	public Tim_Js(Context Con,Handler mHandler,int index) {
		this.mHandler = mHandler;
		this.Con = Con;//窗体
		xindex = index;
	}
 
	public void setB_b(boolean B) {
		this.B_b = B;
	}
	/**
	 * Returns true while the loop is meant to keep running.
	 */
	public boolean getBJs() {
		return this.B_b;
	}
 
	@Override
	public void run() {
		super.run();
		long startTime=System.currentTimeMillis();  
        long lastSec=-1;
		// Runs until setB_b(false). The first pass in each new whole second posts
		// what=xindex with arg1 as whole seconds, e.g. 3000 ms gives 3.
		while (B_b) {
			Message msg = new Message();//创建一个新的消息对象,并把此消息发送给主线程。 
			long elapsed = System.currentTimeMillis()-startTime;
			if(elapsed/1000!=lastSec) {
                lastSec=elapsed/1000;
                msg.what = xindex;  
                msg.arg1=(int)(elapsed/1000);  
                mHandler.sendMessage(msg); 
            }

		} 
	}
}
