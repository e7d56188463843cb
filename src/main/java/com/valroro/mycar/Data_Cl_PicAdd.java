/*
 * Uploads one vehicle photo record to the SOAP service on a background thread and reports the
 * result to the caller's Handler. The constructor only stores the request values. run() packs them
 * into an Ins_User_Info_MyCar_Zp request, makes a blocking call, and posts exactly one Message
 * whose what is the caller's index. Its obj holds the response text, or an empty string when the
 * transport or XML parsing fails.
 */
package com.valroro.mycar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

//上传车辆照片
public class Data_Cl_PicAdd extends Thread {

    private String strNr;
    private String strNr1;
    public Handler mHandler = new Handler();
    private Context Con;
    private Message msg = new Message();
    /**
     * Echoed back as Message.what, so a handler serving several requests can tell which one
     * replied.
     */
    private int xindex;
    private String strClid, strYhId,strYwId;
    private String strZpLx, strYwLx;

    public Data_Cl_PicAdd(String clid,String yhid,String zplx,String ywlx,String ywid, String nr,String nr1, Context con, Handler mHandler, int index) {
        this.mHandler = mHandler;
        this.Con = con;
        this.strClid = clid;
        this.strYhId = yhid;
        this.strZpLx=zplx;
        this.strYwLx=ywlx;
        this.xindex = index;
        this.strNr = nr;
        this.strNr1=nr1;
        this.strYwId=ywid;
    }

    @Override
    public void run() {
        super.run();

        // The namespace and method name here must match the SOAP action string passed to
        // transport.call below.
        SoapObject soapObject = new SoapObject("HYT_JYAC", "Ins_User_Info_MyCar_Zp");
        soapObject.addProperty("clid", this.strClid);
        soapObject.addProperty("zplx", this.strZpLx);
        soapObject.addProperty("zplst", this.strNr1);
        soapObject.addProperty("zp", this.strNr);
        soapObject.addProperty("yhid", this.strYhId);
        soapObject.addProperty("ywlx", this.strYwLx);
        soapObject.addProperty("ywid", this.strYwId);
        soapObject.addProperty("key", "YOUR_API_KEY");


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;//由于是发送请求，所以是设置bodyOut
        // Makes ksoap2 serialize the request in the form a .NET web service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);


        HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
        try {
            String strSop = "HYT_JYAC/Ins_User_Info_MyCar_Zp";

            // Blocks until the service replies, which is why this work runs on its own thread.
            transport.call(strSop, envelope);//调用
            // 获取返回的数据
            SoapObject object = (SoapObject) envelope.bodyIn; //获取返回的数据
            // The first property of the response body is taken as the whole answer and passed on
            // as text, without parsing.
            String str = object.getProperty(0).toString(); //获取返回的结果 webservcie 的返回结果为json字符串

            Message msg = new Message();
            msg.obj = str;
            msg.what = xindex;
            mHandler.sendMessage(msg);


        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // An empty string rather than null marks failure, so the handler can treat obj as a
            // String on every path.
            mHandler.sendMessage(mHandler.obtainMessage(xindex, ""));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            mHandler.sendMessage(mHandler.obtainMessage(xindex, ""));
        }

    }

}
