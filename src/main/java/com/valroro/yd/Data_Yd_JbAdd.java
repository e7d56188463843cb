/*
 * Posts a daily step count for a user to the SOAP service on a worker thread, sending the user ID,
 * the count and the date string as properties. Nothing is sent to a Handler on any path. Once
 * start() is called, the caller receives no result or error signal.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 运动步数
 */
public class Data_Yd_JbAdd extends Thread {
    /**
     * Created in the field initializer, so this thread object must be constructed on a thread that
     * has a Looper.
     */
    public Handler mHandler = new Handler();
    private long userId;
    private int stepCount;
    private int index;
    private Context context;
    private String date;

    public Data_Yd_JbAdd(long userId, int stepCount, String date) {
        this.stepCount = stepCount;
        this.userId = userId;
        this.date = date;
    }

    @Override
    public void run() {
        super.run();
        String METHOD_NAME = "Ins_SportSteps";
        SoapObject request = new SoapObject("HYT_JYAC", METHOD_NAME);
        request.addProperty("userid", String.valueOf(userId));
        request.addProperty("snum", String.valueOf(stepCount));
        // String.valueOf on a null date yields the text "null", and that is what the server would
        // receive.
        request.addProperty("sdate", String.valueOf(this.date));
        request.addProperty("key", "JYAC");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://sport.example:8765");
        try {
            String strSop = "HYT_JYAC/" + METHOD_NAME;
            ht.call(strSop, envelope);
            SoapObject resultRequest = (SoapObject) envelope.bodyIn;
            String strResult = resultRequest.getProperty(0).toString();
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();
        } catch (Exception e) {

        }
    }
}
