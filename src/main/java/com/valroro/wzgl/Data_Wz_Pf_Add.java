/*
 * Submits a score (Fs) for a pair of ids on behalf of a user through a SOAP web service, running
 * the blocking call on its own thread and reporting to the caller's Handler. run sends XlId, WzId,
 * YhId and Fs as strings. When the first result reads "true" it posts what=index with arg1=pos and
 * arg2 set to the submitted score. A different reply, or a network or XML error, posts what=106
 * instead. Call start(), not run(), from the UI thread.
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

public class Data_Wz_Pf_Add extends Thread {
    public Handler mHandler = new Handler();
    private Context Con;
    private long Uid;
    private int xindex;
    private int Ilxid;
    private int Iwzid;
    private int Ifs;
    private int Ipos;
    private int Isl;
    /**
     * impid is sent as XlId, pid as WzId and fs as Fs, and index becomes the success what-code.
     */
    public Data_Wz_Pf_Add(long iUid,int impid,int pid,int fs,
                          Context C,Handler handler, int index,String strSf,String strCs,int iPos,int iSl)
    {
        this.mHandler = handler;
        this.Con=C;
        this.Uid=iUid;
        this.xindex=index;
        this.Ilxid = impid;
        this.Iwzid=pid;
        this.Ifs=fs;
        this.Ipos=iPos;
        this.Isl=iSl;
    }
    public   void run()
    {
        super.run();
        //创建SoapObject对象,执行命令
        SoapObject rpc = new SoapObject("HYT_JYAC", "APP_Ins_User_LxGl_Pf");

        // These parameter names are capitalised, unlike the sibling request classes, and with
        // dotNet set they are sent exactly as written.
        rpc.addProperty("XlId",String.valueOf(Ilxid));
        rpc.addProperty("WzId",String.valueOf(Iwzid));
        rpc.addProperty("YhId",String.valueOf(Uid));
        rpc.addProperty("Fs",String.valueOf(Ifs));
        rpc.addProperty("key","YOUR_SERVICE_KEY");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;

        envelope.setOutputSoapObject(rpc);
        //创建HttpTransportSE对象,传递WebService服务器地址
        HttpTransportSE ht = new HttpTransportSE("http://soap.example:8765");

        //调用WebService
        try {

            String strSop="HYT_JYAC/APP_Ins_User_LxGl_Pf";
            ht.call(strSop , envelope);
            //获取返回的数据
            SoapObject object = (SoapObject)envelope.bodyIn;

            if(object.getProperty(0).toString().equals("true"))
            {
                Message msg = new Message();
                msg.what=xindex;
                msg.arg1=Ipos;
                // Echoes the submitted score, so fs=4 arrives as arg2=4 and the handler has it
                // without keeping its own copy.
                msg.arg2=Ifs;
                mHandler.sendMessage(msg);
            }else{
                Message msg = new Message();
                msg.what=106;
                mHandler.sendMessage(msg);
            }

        } catch (IOException e) {
            // Network errors share what=106 with a reply that is not "true".
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what=106;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what=106;
            mHandler.sendMessage(msg);
        }
    }
}
