/*
 * Deletes rows on a remote SOAP 1.1 service from a background thread and reports the result to the
 * caller's Handler. The caller passes a where clause, a table name, a handler and two ints, then
 * starts the thread. A reply of "1" posts the caller's index as the message code. Any other reply,
 * or any exception, posts 100.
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

//通用删除
public class Data_GgDel extends Thread {
    private String strWhe,strTable;
    public Handler mHandler = new Handler();
    /**
     * index is the success code, so callers should avoid 100 to tell success from failure; Ipos is
     * echoed back in arg1.
     */
    private int index,Ipos;
    private Context Con;

    public Data_GgDel(String strWhe,String strTable, Handler mHandler,
                      int index, int Ipos) {
        this.strWhe = strWhe;
        this.strTable=strTable;
        this.mHandler = mHandler;
        this.index = index;
        this.Ipos = Ipos;
    }



    @Override
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject("HYT_JYAC", "TY_Delete");
        rpc.addProperty("tabName", strTable);
        rpc.addProperty("where", strWhe);
        rpc.addProperty("key", "YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        // dotNet true makes ksoap2 encode parameters in the namespace-qualified form .NET services
        // expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");
        try {
            // 调用
            final String strSop = "HYT_JYAC/TY_Delete";
            ht.call(strSop, envelope);
            SoapObject bodyIn  = (SoapObject) envelope.bodyIn;
            String str = bodyIn.getProperty(0).toString();

            Message msg = new Message();
            // Example: with index 3 and Ipos 7, reply "1" gives what 3 and arg1 7, while reply "0"
            // gives what 100 and arg1 7.
            msg.what = str.equals("1") ? index : 100;
            msg.arg1 = Ipos;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Error messages leave arg1 at 0, so the position is not reported on failure.
            Message msg = new Message();
            msg.what =100;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what =100;
            mHandler.sendMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
            Message msg = new Message();
            msg.what =100;
            mHandler.sendMessage(msg);
        }
    }




}
