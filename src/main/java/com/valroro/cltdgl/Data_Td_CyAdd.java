/*
 * Sends a request to APP_ClTd_Info_Cy_A on a worker thread, carrying a tdbh, a user id, a note
 * text and a yxjk value, and tells the caller's Handler the result. A reply containing "true"
 * gives what equal to the constructor index. Any other reply, an IOException or an
 * XmlPullParserException all give 99, so the handler cannot tell a refused request from a failed
 * call.
 */
package com.valroro.cltdgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Td_CyAdd extends Thread{

    private long Uid;
    private int Itdno;
    private String strBz;
    private Context Con;
    public Handler mHandler = new Handler();
    private int xindex;
    private int Iwzgx;
    /**
     * Con is stored but not used in run.
     */
    public Data_Td_CyAdd(long Uid,int Tdno,String Bz,int iwzgx,Context Con,Handler Handler, int index){
        this.Iwzgx=iwzgx;
        this.Itdno=Tdno;
        mHandler = Handler;
        this.Con=Con;
        this.Uid=Uid;
        this.strBz=Bz;
        xindex=index;
    }
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject( "HYT_JYAC","APP_ClTd_Info_Cy_A");
        rpc.addProperty("tdbh",Itdno);
        rpc.addProperty("yhid",Uid);
        rpc.addProperty("bz",strBz);
        // yxjk takes the iwzgx constructor argument unchanged.
        rpc.addProperty("yxjk",Iwzgx);
        rpc.addProperty("key","YOUR_SERVICE_KEY");
        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Envelope.bodyOut =rpc;
        Envelope.dotNet =true;
        Envelope.setOutputSoapObject(rpc);
        HttpTransportSE httpSE = new HttpTransportSE("http://soap.server.example:8765");

        try {
            String strSop="HYT_JYAC/APP_ClTd_Info_Cy_A";
            httpSE.call(strSop, Envelope);

            SoapObject object = (SoapObject) Envelope.bodyIn;
            String strSoap1= object.getProperty(0).toString();
            // Same substring test as the car add: "true" anywhere in the first reply property
            // counts as success.
            if(strSoap1.indexOf("true")>=0)
            {
                Message msg = new Message();
                msg.what = xindex;
                mHandler.sendMessage(msg);
            }
            else
            {
                Message msg = new Message();
                // Uses the same 99 as the exception paths below, with no separate refusal code.
                msg.what = 99;
                mHandler.sendMessage(msg);
            }

        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        }
    }
}
