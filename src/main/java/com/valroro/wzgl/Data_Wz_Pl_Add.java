/*
 * Submits a text entry (plnr) with province and city strings for a user and an id through a SOAP
 * web service on a background thread, then reports to the caller's Handler. When the first result
 * reads "true" it posts what=index with the submitted text in obj and the caller's position in
 * arg1. Any other reply, or a network or XML error, posts what=102. Start it with start() so the
 * blocking call stays off the UI thread.
 */
package com.valroro.wzgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_Wz_Pl_Add extends Thread {
    public Handler mHandler = new Handler();
    private Context Con;
    private long Uid;
    private int xindex;
    private String strNr;
    private String strSf;
    private String strCs;
    private int Ipos;
    private int lxid;
    private int Isl;
    /**
     * ilxid is sent as tjid and iPos is only echoed back; the text is sent unchanged, with no
     * encoding done here.
     */
    public Data_Wz_Pl_Add(long iUid,String strNr,int ilxid,Context C,Handler handler, int index,String strSf,String strCs,int iPos)
    {
        this.mHandler = handler;
        this.Con=C;
        this.Uid=iUid;
        this.xindex=index;
        this.strNr=strNr;
        this.lxid=ilxid;
        this.strSf=strSf;
        this.strCs=strCs;
        this.Ipos=iPos;
    }
    public   void run()
    {
        super.run();
        //创建SoapObject对象,执行命令
        SoapObject rpc = new SoapObject("HYT_JYAC", "APP_Ins_User_LxGl_Pl");

        // lxid and zt always go out as the literal "0".
        rpc.addProperty("lxid","0");
        // Uid and the id go in as boxed numbers, and the remaining parameters as strings.
        rpc.addProperty("yhid",Uid);
        rpc.addProperty("tjid",lxid);
        rpc.addProperty("zt","0");
        rpc.addProperty("sf",strSf);
        rpc.addProperty("cs",strCs);
        rpc.addProperty("plnr",strNr);
        rpc.addProperty("key","YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        //创建HttpTransportSE对象,传递WebService服务器地址
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");

        //调用WebService
        try {

            String strSop="HYT_JYAC/APP_Ins_User_LxGl_Pl";
            ht.call(strSop , envelope);
            //获取返回的数据
            SoapObject object = (SoapObject)envelope.bodyIn;

            if(object.getProperty(0).toString().equals("true"))
            {
                Message msg = new Message();
                msg.what=xindex;
                // The text comes back exactly as the caller submitted it, not as read back from
                // the service.
                msg.obj=strNr;
                msg.arg1=Ipos;
                msg.arg2=Isl;
                mHandler.sendMessage(msg);
            }else{
                Message msg = new Message();
                msg.what=102;
                mHandler.sendMessage(msg);
            }

        } catch (IOException e) {
            // Network and XML errors share what=102 with a reply that is not "true".
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what=102;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what=102;
            mHandler.sendMessage(msg);
        }
    }
}
