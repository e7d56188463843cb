/*
 * Creates a record through the SOAP method Ins_User_XcGl on a background thread, using the name,
 * type and description passed in, and reports the new id to a handler. run() sends the fields with
 * zt "0" and reads the first response property as an integer id. A positive id starts a
 * Data_CzRz_Add thread with that id and sends Message.what equal to the constructor's index, with
 * arg1 holding the id. A non-positive or non-numeric reply sends 99. Transport and XML errors send
 * 102.
 */
package com.valroro.xcgl;

import android.content.Context;
import android.os.Handler;

import com.valroro.pub.Data_CzRz_Add;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XcGl_Add extends Thread {

    // 定义Handler对象
    public Handler mHandler = new Handler();
    /**
     * Used as Message.what on success; arg1 then carries the new id.
     */
    private int xindex;
    private Context Con;
    private long Uid;
    private String strLxMs;
    private String strXcLx;
    private String strXcMc;
    private String strXcMs;

    /**
     * Stores values only; the insert runs when start() executes run().
     */
    public Data_XcGl_Add(long Uid, Context Con, Handler mHandler,
                            int index, String strXcMc, String strXcLx, String strXcMs) {
        this.mHandler = mHandler;
        this.Con = Con;
        this.Uid = Uid;
        this.xindex = index;
        this.strXcMc = strXcMc;
        this.strXcLx = strXcLx;
        this.strXcMs = strXcMs;
    }

    @Override
    public void run() {
        super.run();
        SoapObject ysoapObject = new SoapObject("HYT_JYAC", "Ins_User_XcGl");
        ysoapObject.addProperty("XcMc", strXcMc);
        ysoapObject.addProperty("YhId", String.valueOf(Uid));
        ysoapObject.addProperty("XcSm", strXcMs);
        // Every new record is sent with zt fixed at "0".
        ysoapObject.addProperty("zt", "0");
        ysoapObject.addProperty("XcLx", strXcLx);
        ysoapObject.addProperty("key", "YOUR_SERVICE_KEY");
        SoapSerializationEnvelope yenvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        yenvelope.bodyOut = ysoapObject;
        yenvelope.dotNet = true;
        yenvelope.setOutputSoapObject(ysoapObject);
        HttpTransportSE ytransport = new HttpTransportSE("http://soap-server.example:8765");
        try {
            String strSop = "HYT_JYAC/Ins_User_XcGl";
            ytransport.call(strSop, yenvelope);
            SoapObject yeso = (SoapObject) yenvelope.bodyIn;
            String Result = yeso.getProperty(0).toString();
            // A non-numeric reply throws NumberFormatException, which is caught below and sent as
            // 99.
            int NewId = Integer.valueOf(Result);
            if (NewId > 0) {
                // Started without being joined, so the success message below is sent without
                // waiting for this thread.
                Data_CzRz_Add mCzRz = new Data_CzRz_Add(Uid, "行程管理", 1, NewId, "行程添加",
                        "", "android");
                mCzRz.start();
                // 向主线程发送消息
                android.os.Message msg = new android.os.Message();
                msg.what = xindex;
                // The receiver gets the new id in arg1, for example arg1 = 15 when the service
                // returns "15".
                msg.arg1 = NewId;
                mHandler.sendMessage(msg);
            } else {
                // 返回异常
                android.os.Message msg = new android.os.Message();
                // A reply of zero or a negative number is reported the same way as an unparsable
                // one.
                msg.what = 99;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            android.os.Message msg = new android.os.Message();
            // Network and XML parse failures use 102, which separates them from the 99 sent for a
            // rejected reply.
            msg.what = 102;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            android.os.Message msg = new android.os.Message();
            msg.what = 102;
            mHandler.sendMessage(msg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            android.os.Message msg = new android.os.Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        }
    }
}
