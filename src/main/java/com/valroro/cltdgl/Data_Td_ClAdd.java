/*
 * Sends one add request to APP_ClTd_Info_Cy_Car on a worker thread, carrying a tdbh, a user id, a
 * plate number and an id. It reports the outcome to the caller's Handler. A reply containing
 * "true" anywhere gives what equal to the constructor index; any other reply gives 110. An
 * IOException or XmlPullParserException gives 99. Nothing else is returned.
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

public class Data_Td_ClAdd extends Thread{

    private long Uid;
    private int Itdno;
    private String strCph;
    private Context Con;
    public Handler mHandler = new Handler();
    private int xindex;
    private int Idxid;
    public Data_Td_ClAdd(long Uid,int Tdno,String Cph,int Idxid,Context Con,Handler Handler, int index){
        this.Idxid=Idxid;
        this.Itdno=Tdno;
        mHandler = Handler;
        this.Con=Con;
        this.Uid=Uid;
        this.strCph=Cph;
        xindex=index;
    }
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject( "HYT_JYAC","APP_ClTd_Info_Cy_Car");
        // Values are added with their own types (int, long, String), where the select loaders pass
        // every value as text.
        rpc.addProperty("TdBh",Itdno);
        rpc.addProperty("yhid",Uid);
        rpc.addProperty("Cph",strCph);
        rpc.addProperty("id",Idxid);
        rpc.addProperty("key","YOUR_SERVICE_KEY");
        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Envelope.bodyOut =rpc;
        Envelope.dotNet =true;
        Envelope.setOutputSoapObject(rpc);
        HttpTransportSE httpSE = new HttpTransportSE("http://soap.server.example:8765");

        try {
            String strSop="HYT_JYAC/APP_ClTd_Info_Cy_Car";
            httpSE.call(strSop, Envelope);

            SoapObject object = (SoapObject) Envelope.bodyIn;
            String strSoap1= object.getProperty(0).toString();
            // This is a substring test, not an equality test: replies such as "true" or
            // "{\"ok\":true}" both count as success, and any reply without that text goes to 110.
            if(strSoap1.indexOf("true")>=0)
            {
                Message msg = new Message();
                msg.what = xindex;
                mHandler.sendMessage(msg);
            }
            else
            {
                Message msg = new Message();
                // 110 separates a reply that did not report success from a transport or parse
                // failure, which gives 99.
                msg.what = 110;
                mHandler.sendMessage(msg);
            }

        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            // Unlike the IOException branch, this branch prints only the stack trace, without the
            // message line.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        }
    }
}
