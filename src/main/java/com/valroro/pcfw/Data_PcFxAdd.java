/*
 * Submits one record on a separate thread by calling the SOAP service's Ins_User_Serv_Pc_User_Fx
 * method with the PcId, YhId and CyrId given to the constructor. The outcome is decided from the
 * reply text: if its first property contains "true", the handler gets the constructor's index,
 * otherwise 100. A reply that is not a SoapObject, an IO failure or an XML failure also yields
 * 100.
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

public class Data_PcFxAdd extends Thread {
    private int Iyhid;
    private int Ipcid;
    private int Icyrid;
    public Handler mHandler = new Handler();
    private int xindex;

    /**
     * The constructor takes yhid before pcid, while the request sends PcId first, so callers must
     * pass arguments in constructor order.
     */
    public Data_PcFxAdd(int yhid, int pcid, int cyrid, Handler handler, int index) {
        Iyhid = yhid;
        Ipcid = pcid;
        Icyrid = cyrid;
        mHandler = handler;
        xindex = index;
    }

    @Override
    public void run() {
        super.run();

        // 向服务器提交数据
        String namespace = "HYT_JYAC";
        String methodName = "Ins_User_Serv_Pc_User_Fx";
        SoapObject soapObject = new SoapObject(namespace, methodName);
        soapObject.addProperty("PcId", String.valueOf(Ipcid));
        soapObject.addProperty("YhId", String.valueOf(Iyhid));
        soapObject.addProperty("CyrId", String.valueOf(Icyrid));
        soapObject.addProperty("key", "YOUR_SERVICE_KEY");
        // 使用soap1.1协议创建envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        // 创建HttpTransportSE对象，传递WebService服务器地址
        HttpTransportSE httpTransportSE = new HttpTransportSE("http://service.example:8765");
        try {
            String strSop = "HYT_JYAC/Ins_User_Serv_Pc_User_Fx";
            // 调用call方法请求WebService
            httpTransportSE.call(strSop, envelope);
            SoapObject ResponseXml;
            // A SOAP fault or any other body that is not a SoapObject is reported as failure, and
            // the method returns before the cast below.
            if (!(envelope.bodyIn instanceof SoapObject)) {
                // 提交失败
                Message msg = new Message();
                msg.what = 100;
                mHandler.sendMessage(msg);
                return;
            }
            ResponseXml = (SoapObject) envelope.bodyIn;
            // 将获取的内容封装成json对象的字符串格式
            String result = ResponseXml.getProperty(0).toString();
            // Any reply containing "true", such as "true" itself, counts as success; "false" or an
            // empty string goes to 100.
            if (result.indexOf("true") >= 0) {
                // 提交成功
                Message msg = new Message();
                msg.what = xindex;
                mHandler.sendMessage(msg);
            } else {
                // 提交失败
                Message msg = new Message();
                msg.what = 100;
                mHandler.sendMessage(msg);
            }

        } catch (IOException io) {
            System.out.println(io.getMessage());
            io.printStackTrace();
            Message msg = new Message();
            // 100 is this class's only failure code, shared with the checks above.
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 100;
            mHandler.sendMessage(msg);
        }
    }
}
