/*
 * Sends one string on an already open output stream from a background thread after a delay. The
 * Object passed in must be an OutputStream, such as the one TcpClient posts. Bytes use the default
 * charset, and failures are only logged.
 */
package com.valroro.pub;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class TcpClient_B extends Thread {
    private PrintWriter pw;
    private Handler mHandler = new Handler();
    private Message msg = new Message();
    private String strSendNr = "";
    private int delayMs = 0;
    private OutputStream outputStream;
    public TcpClient_B(String strR, int mDelayMs,Object ekt,Handler handler) {
        mHandler = handler;
        strSendNr = strR;
        delayMs = mDelayMs;
        outputStream = (OutputStream) ekt;

    }
    @Override
    public void run(){
        try {
            sleep(delayMs);
            outputStream.write(strSendNr.getBytes());
            outputStream.flush();
        } catch ( InterruptedException | IOException e1) {
            e1.printStackTrace();
        }
    }
}
