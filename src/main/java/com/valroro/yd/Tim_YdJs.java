/*
 * Runs a counting thread. After each one-second sleep it sends the Handler one message with what
 * set to the constructor index and arg1 set to the whole seconds since run began. It keeps sending
 * until setB_b(false) is called or the thread is interrupted.
 */
package com.valroro.yd;

import android.os.Handler;
import android.os.Message;

/**
 * Sport timer of the map view: once a second, until stopped, posts what=index with the whole
 * seconds elapsed in arg1 (as com.valroro.user.Tim_Js does).
 */
public class Tim_YdJs extends Thread
{
	private boolean B_b=true;
	private int xindex;
	private Handler mHandler;

	public Tim_YdJs(Handler mHandler,int index)
	{
		this.mHandler=mHandler;
		this.xindex=index;
	}

	public void setB_b(boolean B)
	{
		this.B_b=B;
	}

	@Override
	public void run()
	{
		// Elapsed time is measured from this start time, not by counting loops, so sleep delays do
		// not pile up in arg1. A late wake can make arg1 jump by 2.
		long startTime=System.currentTimeMillis();
		while(B_b)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch(InterruptedException e)
			{
				// An interrupt during sleep ends the thread at once, without sending a last
				// message.
				return;
			}
			Message msg=new Message();
			msg.what=xindex;
			// The division truncates. For example, 2,900 ms since start gives arg1 = 2.
			msg.arg1=(int)((System.currentTimeMillis()-startTime)/1000);
			mHandler.sendMessage(msg);
		}
	}
}
