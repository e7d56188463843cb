/*
 * Asks the SOAP service for its current time on a background thread. run calls TY_GetTime with
 * only the key, stores the text of the first response property in strTime, and posts the reply
 * code given to the constructor. An IOException or XmlPullParserException posts 99 instead.
 * getStrSysTime returns null until the success message.
 */
package com.valroro.pub;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

//从服务器获取系统时间
public class Data_GetSysTime extends Thread {
    private String strTime;
    public Handler mHandler = new Handler();
    private int index;

    public Data_GetSysTime(Handler mHandler,int index) {
        this.mHandler = mHandler;
        this.index=index;
    }

    public String getStrSysTime(){return strTime;}

    @Override
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject("HYT_JYAC", "TY_GetTime");
        rpc.addProperty("key", "YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
        try {
            // 调用
            final String strSop="HYT_JYAC/TY_GetTime";
            ht.call(strSop, envelope);
            SoapObject bodyIn  = (SoapObject) envelope.bodyIn;
            // The time is kept exactly as the text the service returned, with no parsing or format
            // check.
            strTime = bodyIn.getProperty(0).toString();
            Message msg = new Message();
            msg.what =this.index;
            mHandler.sendMessage(msg);

        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();

            Message msg = new Message();
            msg.what =99;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();

            Message msg = new Message();
            msg.what =99;
            mHandler.sendMessage(msg);
        }
    }


}
