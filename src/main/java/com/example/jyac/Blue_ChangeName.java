/*
 * Background thread that renames the device's Bluetooth adapter, waits one second, enables the
 * adapter and then reports to the given Handler whether the name took effect.
 */
package com.example.jyac;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Message;

public class Blue_ChangeName extends Thread {

	public Handler mHandler = new Handler();
	private String strLyName;
	private int xindex, ILyZt;
	private Activity Ac;
	
	public Blue_ChangeName(int ILyZt,String strLyName,Handler mHandler ,int index,Activity Ac)
	{
		this.mHandler = mHandler;
		this.strLyName = strLyName;
		this.xindex = index;
		this.ILyZt = ILyZt;
		this.Ac = Ac;
	}
	
	@Override
	public void run() {
		super.run();
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		

		try {
			mBluetoothAdapter.setName(strLyName);
			Thread.sleep(1000);
			mBluetoothAdapter.enable();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Message msg = new Message();
		msg.what =xindex;
		msg.obj = strLyName;
		// arg1 is 1 when the adapter now reports the requested name and 0 otherwise; what carries
		// the caller's index and obj the requested name.
		if(mBluetoothAdapter.getName().equals(strLyName))
		{
			msg.arg1 =1;
		}
		else
		{
			msg.arg1 =0;
		}
		mHandler.sendMessage(msg);
	}
}
