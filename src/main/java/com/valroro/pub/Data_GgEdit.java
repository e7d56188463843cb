/*
 * Runs a generic update through TY_Update, using the table, the where text and the set text that
 * the caller gives, all sent as given. When the response text contains true, run posts the reply
 * code with Ipos in arg1; otherwise it posts 99 with Ipos. Every exception path goes through
 * sendFail, so each outcome carries the caller's position.
 */
package com.valroro.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

// 通用修改
public class Data_GgEdit extends Thread {
    private String strUp, strTable, strwhe;
    public Handler mHandler = new Handler();
    private Context Con;
    private int xindex, Ipos;

    /**
     * The argument order is table, where, set, which differs from the set-then-where order of the
     * SOAP properties below.
     */
    public Data_GgEdit(String strTable, String strwhe, String strUp,
                       Handler mHandler, Context Con, int index, int Ipos) {
        this.Con = Con;
        this.strwhe = strwhe;
        this.strUp = strUp;
        this.mHandler = mHandler;
        this.strTable = strTable;
        this.xindex = index;
        this.Ipos = Ipos;

    }

    @Override
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Update");
        rpc.addProperty("tabName", strTable);
        rpc.addProperty("set", strUp);
        rpc.addProperty("where", strwhe);
        rpc.addProperty("key", "YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
        try {
            // 调用
            final String strSop = "HYT_JYAC/TY_Update";
            ht.call(strSop, envelope);
            SoapObject bodyIn = (SoapObject) envelope.bodyIn;
            String str = bodyIn.getProperty(0).toString();
            // Success is a substring test: a reply of true, or any text containing it, passes. A
            // reply of false has no true inside it and goes to 99.
            if (str.indexOf("true") >= 0) {
                Message msg = new Message();
                msg.what = xindex;
                msg.arg1 = Ipos;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 99;
                msg.arg1 = Ipos;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            sendFail();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            sendFail();
        } catch (Exception e) {
            e.printStackTrace();
            sendFail();
        }
    }

    /**
     * This is the shared failure reply, what 99 with the position, which is the same message the
     * false branch sends.
     */
    private void sendFail() {
        Message msg = new Message();
        msg.what = 99;
        msg.arg1 = Ipos;
        mHandler.sendMessage(msg);
    }

}
