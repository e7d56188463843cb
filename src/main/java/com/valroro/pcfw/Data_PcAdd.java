/*
 * Submits a new carpool record on a separate thread by calling the SOAP service's Ins_User_Serv_Pc
 * method. Every constructor value is converted to a string and sent, along with fixed status
 * fields. The reply is judged by its text alone: if its first property contains "true", the
 * handler receives the constructor's index, otherwise 99. A reply body that is not a SoapObject,
 * or an IO or XML failure, also yields 99. No JSON is parsed here, so only those two exception
 * types are caught.
 */
package com.valroro.pcfw;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_PcAdd extends Thread {
    private int Iyhid;
    private int Iclid;
    private String strFcSj;
    private String strDdSj;
    private String strCfDz;
    private String strDdDz;
    private int Ipcrs;
    private int Isyrs;
    private double Dpcfy;
    private String strBz;
    public Handler mHandler = new Handler();
    private int xindex;
    private int Ilc;
    private double Dccbfb;
    private double Dccje;
    private double Dwykk;
    private String strCfCs, strDdCs;
    private double Dcfx, Dcfy, Dddx, Dddy;
    private String strXlId;

    /**
     * Many parameters share a type, so callers must match positions exactly: ccje comes before
     * ccbfb, and handler and index sit between ddcs and the four coordinates.
     */
    public Data_PcAdd(int yhid, int clid, String fcsj, String ddsj, String cfdz, String dddz, int pcrs, int syrs, double pcfy, String bz, int lc, double ccje, double ccbfb, double wykk, String cfcs, String ddcs, Handler handler, int index, double cfx, double cfy, double ddx, double ddy, String xlid) {
        Iyhid = yhid;
        Iclid = clid;
        strFcSj = fcsj;
        strDdSj = ddsj;
        strCfDz = cfdz;
        strDdDz = dddz;
        Ipcrs = pcrs;
        Isyrs = syrs;
        Dpcfy = pcfy;
        strBz = bz;
        Ilc = lc;
        Dccbfb = ccbfb;
        Dccje = ccje;
        Dwykk = wykk;
        mHandler = handler;
        xindex = index;
        strCfCs = cfcs;
        strDdCs = ddcs;
        Dcfx = cfx;
        Dcfy = cfy;
        Dddx = ddx;
        Dddy = ddy;
        strXlId = xlid;

    }

    @Override
    public void run() {
        super.run();

        // Only the departure time has its space replaced by "T", turning "date time" into the
        // date-T-time form of xsd:dateTime; the arrival time is sent as given.
        strFcSj = strFcSj.replace(" ", "T");
        // 向服务器提交拼车信息
        String namespace = "HYT_JYAC";
        String methodName = "Ins_User_Serv_Pc";
        SoapObject soapObject = new SoapObject(namespace, methodName);
        soapObject.addProperty("YhId", String.valueOf(Iyhid));
        soapObject.addProperty("ClId", String.valueOf(Iclid));
        soapObject.addProperty("FcSj", strFcSj);
        soapObject.addProperty("DdSj", strDdSj);
        // Departure values are held in Cf-named fields but sent under Fc names: strCfDz as FcDz
        // here, and Dcfx and Dcfy as FcX and FcY below.
        soapObject.addProperty("FcDz", strCfDz);
        soapObject.addProperty("DdDz", strDdDz);
        soapObject.addProperty("PcRs", String.valueOf(Ipcrs));
        soapObject.addProperty("SyRs", String.valueOf(Isyrs));
        // String.valueOf on a double always keeps a decimal part, so a fare of 15 is sent as
        // "15.0".
        soapObject.addProperty("PcFy", String.valueOf(Dpcfy));
        soapObject.addProperty("PcBz", strBz);
        // A new record is always sent with both PcZt and zt set to "0".
        soapObject.addProperty("PcZt", "0");
        soapObject.addProperty("FcX", String.valueOf(Dcfx));
        soapObject.addProperty("FcY", String.valueOf(Dcfy));
        soapObject.addProperty("DdX", String.valueOf(Dddx));
        soapObject.addProperty("DdY", String.valueOf(Dddy));
        soapObject.addProperty("CcBfB", String.valueOf(Dccbfb));
        soapObject.addProperty("CcJe", String.valueOf(Dccje));
        soapObject.addProperty("WyKk", String.valueOf(Dwykk));
        // The int Ilc is sent under the name YjLc.
        soapObject.addProperty("YjLc", String.valueOf(Ilc));
        soapObject.addProperty("cfcs", strCfCs);
        soapObject.addProperty("ddcs", strDdCs);
        soapObject.addProperty("zt", "0");
        soapObject.addProperty("xlid", strXlId);
        soapObject.addProperty("key", "YOUR_SERVICE_KEY");
        // 使用soap1.1协议创建envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        // 创建HttpTransportSE对象，传递WebService服务器地址
        HttpTransportSE httpTransportSE = new HttpTransportSE("http://service.example:8765");
        try {
            String strSop = "HYT_JYAC/Ins_User_Serv_Pc";
            // 调用call方法请求WebService
            httpTransportSE.call(strSop, envelope);
            // A SOAP fault or any other body that is not a SoapObject is reported as 99, and the
            // method returns before the cast below could fail.
            if (!(envelope.bodyIn instanceof SoapObject)) {
                Message msg = new Message();
                msg.what = 99;
                mHandler.sendMessage(msg);
                return;
            }
            SoapObject ResponseXml;
            ResponseXml = (SoapObject) envelope.bodyIn;
            // 将获取的内容封装成json对象的字符串格式
            String result = ResponseXml.getProperty(0).toString();
            // Any occurrence of "true" counts as success, so both "true" and a longer text
            // containing it pass, while "false" or an empty string give 99.
            if (result.indexOf("true") >= 0) {
                // 提交成功
                Message msg = new Message();
                msg.what = xindex;
                mHandler.sendMessage(msg);
            } else {
                // 提交失败
                Message msg = new Message();
                msg.what = 99;
                mHandler.sendMessage(msg);
            }

        } catch (IOException io) {
            System.out.println(io.getMessage());
            io.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        }
    }
}
