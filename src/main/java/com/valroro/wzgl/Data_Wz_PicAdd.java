/*
 * Uploads two strings (zp and zp1) tied to a user and two ids through a SOAP web service on a
 * background thread. Unlike the sibling request classes, run does not judge the reply. It forwards
 * the first result property as text in obj with what=index, leaving interpretation to the handler.
 * Transport or XML errors go through sendFailure, which posts what=99 with the exception text.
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

public class Data_Wz_PicAdd  extends Thread{
    public Handler mHandler = new Handler();
    private Message msg=new Message();
    private Context Con;
    private long Uid;
    private int xindex;
    private String strNr;
    private String strNr1;
    private int Ilxid;
    private int Iwzid;
    public Data_Wz_PicAdd(long Uid,int ilxid,int iwzid,String strNr,String strNr1,Context c,Handler handler, int index)
    {
        this.mHandler = handler;
        this.Con=c;
        this.Uid=Uid;
        this.Ilxid=ilxid;
        this.Iwzid=iwzid;
        this.xindex=index;
        this.strNr=strNr;
        this.strNr1=strNr1;
    }
    public   void run()
    {
        super.run();
        //创建SoapObject对象,执行命令
        SoapObject rpc = new SoapObject("HYT_JYAC", "APP_Ins_User_LxGl_Zp");
        // The ids are added as boxed numbers rather than strings, so ksoap2 types them from their
        // Java values.
        rpc.addProperty("yhid",Uid);
        rpc.addProperty("lxid",Ilxid);
        rpc.addProperty("tjid",Iwzid);
        rpc.addProperty("zp",strNr);
        rpc.addProperty("zp1",strNr1);
        rpc.addProperty("key","YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        //创建HttpTransportSE对象,传递WebService服务器地址
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");

        //调用WebService
        try {

            String strSop="HYT_JYAC/APP_Ins_User_LxGl_Zp";
            ht.call(strSop , envelope);
            //获取返回的数据
            SoapObject object = (SoapObject)envelope.bodyIn;
            // Whatever the service returns, including "false" or an error text, reaches the
            // handler on the success what-code.
            String resultsRequestSOAP=object.getProperty(0).toString();

            Message msg = new Message();
            msg.obj = resultsRequestSOAP;
            msg.what=xindex;
            mHandler.sendMessage(msg);

        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            sendFailure(e);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            sendFailure(e);
        }
    }

    /**
     * obj holds String.valueOf(e), which is Throwable.toString: the class name followed by the
     * message, for example "java.io.IOException: Connection refused".
     */
    private void sendFailure(Exception e)
    {
        Message failMsg = new Message();
        failMsg.obj = String.valueOf(e);
        failMsg.what = 99;
        mHandler.sendMessage(failMsg);
    }
}
