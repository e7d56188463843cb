/*
 * Uploads a user's avatar content through the Upload_User_Tx SOAP operation on a worker thread.
 * The first property of the reply is joined to a fixed base address and sent as the message obj,
 * with the caller's index as what, giving the receiver a full image address. A network or XML
 * failure sends code 99 with no obj.
 */
package com.valroro.user;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 类 - 更新用户头像
 *
 */
public class Data_TxGx extends Thread {
    /** 成员变量 - 线程管理 */
    public Handler mHandler = new Handler();
    private Message msg = new Message();
    /** 成员变量 - Uid */
    private long Uid;
    /** 成员变量 - 回调数据编码  **/
    private int xindex;
    /** 成员变量 - 头像内容  **/
    private String strNr;

    /** 初始化对象 **/
    public Data_TxGx(long userid, String nr, Handler mHandler, int index) {
        // 传递主线程句柄
        this.mHandler = mHandler;
        // 传递UserId
        Uid = userid;
        // 回调数据编码
        xindex = index;
        // 传递头像内容
        strNr = nr;
    }

    /** 方法 - 更新头像 **/
    @Override
    public void run() {
        super.run();
        //编写SoapObject对象
        SoapObject rpc = new SoapObject("HYT_JYAC","Upload_User_Tx");
        // Unlike the text properties used elsewhere, the user id is added as a Long object.
        rpc.addProperty("uid",Long.valueOf(Uid));
        rpc.addProperty("txnr",strNr);
        rpc.addProperty("key","JYAC");
        //生成调用Webservice方法的SOAP请求信息,并指定SOAP的版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        //设置是否调用的是.Net开发的WebService
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        //调用地址
        HttpTransportSE transport=new HttpTransportSE("http://soap.example:8765");
        try {
            //调用webService
            String strSop="HYT_JYAC/Upload_User_Tx";
            transport.call(strSop,envelope);
            SoapObject result = (SoapObject)envelope.bodyIn ;
            String strResult = result.getProperty(0).toString();
            Message message = new Message();
            //消息编码
            message.obj ="http://soap.example:8803/"+ strResult;
            message.what =xindex;
            //线程传递
            mHandler.sendMessage(message);

        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Failure messages carry no obj, so the receiver should read obj only when what equals
            // its own index.
            Message message = new Message();
            //消息编码
            message.what =99;
            //线程传递
            mHandler.sendMessage(message);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message message = new Message();
            //消息编码
            message.what =99;
            //线程传递
            mHandler.sendMessage(message);
        }

    }
}
