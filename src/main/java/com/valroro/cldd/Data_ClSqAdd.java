/*
 * Submits one entry built from the constructor's values through a single SOAP call on its own
 * thread, and reports the outcome to the caller's Handler. The caller passes every value, its
 * Handler and a message code, then calls start(). run() posts exactly one message: what = that
 * code with arg1 holding the server's reply parsed as an int, or what = 99 on any failure.
 */
package com.valroro.cldd;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_ClSqAdd extends Thread {
    private int IycrId;
    private String strClYt;
    private String strQd;
    private String strTj;
    private String strZd;
    private String strCcRs;
    private String strYjGl;
    private String strYcSj;
    private int IqyId;
    /**
     * The constructor replaces this with the caller's Handler, so every result message is handled
     * on that Handler's thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Message code used on success so the caller can pick out this request's reply; failures
     * always use 99 instead.
     */
    private int xindex;

    public Data_ClSqAdd(int iycrId, String strClYt, String strQd, String strTj, String strZd, String strCcRs, String strYjGl, String strYcSj, int iqyId,Handler Hand,int xIndex) {
        IycrId = iycrId;
        this.strClYt = strClYt;
        this.strQd = strQd;
        this.strTj = strTj;
        this.strZd = strZd;
        this.strCcRs = strCcRs;
        this.strYjGl = strYjGl;
        this.strYcSj = strYcSj;
        IqyId = iqyId;
        mHandler=Hand;
        xindex=xIndex;
    }


    @Override
    public void run() {
        super.run();
        String strInsUrl = "http://soap.example:8765";
        SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_Car_YcSq");
        soapObject.addProperty("theUserID", String.valueOf(IycrId));
        soapObject.addProperty("purposeOfUse", strClYt);
        soapObject.addProperty("startAddress", strQd);
        soapObject.addProperty("passAddress", strTj);
        soapObject.addProperty("endAddress", strZd);
        soapObject.addProperty("predictKm", strYjGl);
        soapObject.addProperty("passengerNum", strCcRs);
        soapObject.addProperty("useTime", strYcSj);
        // The same IycrId value is sent as both theUserID and recorderID.
        soapObject.addProperty("recorderID", String.valueOf(IycrId));
        soapObject.addProperty("companyID", String.valueOf(IqyId));
        soapObject.addProperty("key", "YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;//设置传出的soapObject
        // Setting dotNet to true makes ksoap2 encode the parameters in the style .NET SOAP
        // services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE httpTransportSE = new HttpTransportSE(strInsUrl);

        try {
            String strSop="HYT_JYAC/Ins_Car_YcSq";
            httpTransportSE.call(strSop, envelope);//调用
            // 获取返回的数据
            SoapObject soapObject1 = (SoapObject) envelope.bodyIn;
            String strOutput = soapObject1.getProperty(0).toString();
            Message message = new Message();
            message.what = xindex;
            // The first property of the response must be an integer string. Otherwise
            // Integer.valueOf throws NumberFormatException, and the last catch turns that into a
            // what = 99 message.
            message.arg1 = Integer.valueOf(strOutput);
            mHandler.sendMessage(message);
        } catch (IOException e){
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message message = new Message();
            message.what = 99;
            mHandler.sendMessage(message);//执行
        }catch (XmlPullParserException e){
            e.printStackTrace();
            Message message = new Message();
            message.what = 99;
            mHandler.sendMessage(message);//执行
        }catch (Exception e){
            Message message = new Message();
            message.what = 99;
            mHandler.sendMessage(message);//执行
        }
    }
}
