/*
 * Background thread that calls TY_Delete on User_LxGl_Dz for the rows that match both the given
 * LxId and the given user id, then reports to the caller's Handler. On success it sends what equal
 * to the caller's index, with arg1 carrying Ipos and arg2 carrying Idz. Both are echoed from the
 * constructor and play no part in the request. An IO or SOAP parse failure sends what 105 instead.
 */
package com.valroro.xlgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_XlDzDel extends Thread {
    private Context Con;
    private int Iyjid,index,Ipos,Iuid,Idz;
    public Handler mHandler = new Handler();

    /**
     * The argument order is iyjid, uid, handler, index, Ipos, iDz. uid and iyjid are both ints, so
     * swapping them compiles but would delete another user's row. iDz is only handed back in arg2
     * alongside the result.
     */
    public Data_XlDzDel(int iyjid,int uid, Handler mHandler, int index, int Ipos,int iDz) {
        this.Iyjid = iyjid;
        this.mHandler = mHandler;
        this.index=index;
        this.Ipos=Ipos;
        this.Iuid=uid;
        this.Idz=iDz;
    }

    @Override
    public void run() {
        super.run();
        SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Delete");
        soapObject.addProperty("tabName","User_LxGl_Dz");
        // Both ids are ints written in decimal. For example, 12 and 7 give LxId=12 and yhid=7,
        // which limits the delete to that one user's rows for that id.
        soapObject.addProperty("where","LxId="+Iyjid+" and yhid="+String.valueOf(Iuid));
        soapObject.addProperty("key","YOUR_SERVICE_KEY");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapObject;
        // 设置与.Net提供的webservice保持较好的兼容性
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
        try {
            String strSop="HYT_JYAC/TY_Delete";
            transport.call(strSop, envelope);
            // The response content is read but never checked. Any reply that arrives without an
            // exception is reported as success.
            Object result = ((SoapObject) envelope.bodyIn).getProperty(0);

            String str = result.toString();

            Message msg = new Message();
            msg.what = index;
            msg.arg1=Ipos;
            msg.arg2=Idz;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            // A failed delete is marked by 105 here, separate from the 99 and 100 used by the
            // other threads. The index passed in must not be 105.
            msg.what = 105;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 105;
            mHandler.sendMessage(msg);
        }
    }
}
