/*
 * A one-shot timer thread that sleeps delayMs and then posts an empty message whose what is the
 * given index. This lets one handler tell several timers apart. An interrupt skips the message.
 */
package com.valroro.pub;

import android.os.Handler;
import android.os.Message;

public class YS_time extends Thread {
    private int delayMs;
    public Handler mHandler = new Handler();
    private int xindex;

    public YS_time(int delayMs,Handler handler,int index) {
        mHandler = handler;
        this.delayMs=delayMs;
        xindex = index;
    }
    @Override
    public void run() {//延时后发送消息
        super.run();
        try {
            sleep(delayMs);
            Message msg = new Message();
            msg.what = xindex;
            //使用Handler类向主线程传递状态信息
            mHandler.sendMessage(msg);
        } catch (InterruptedException ek) {
            ek.printStackTrace();
        }

    }
}
