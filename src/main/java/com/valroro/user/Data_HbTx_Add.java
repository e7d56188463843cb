/*
 * Submits one red-packet withdrawal request to a SOAP web service on a background thread and
 * reports the result to the caller's Handler. The constructor only stores the user id, amounts,
 * contact details and a callback code. run() builds the request, calls the service and sends one
 * Message. Its what is the callback code when the reply is "true" and 105 otherwise, including on
 * network or parse errors.
 */
package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 类 - 红包提现申请
 *
 */
public class Data_HbTx_Add extends Thread {
    /** 成员变量 - 线程管理 */
    public Handler mHandler = new Handler();
    /**
     * run() sends this one Message at most once, from whichever branch finishes.
     */
    private Message msg = new Message();
    /** 成员变量 - UserId */
    private long Uid;
    /** 成员变量 - 回调数据编码  **/
    private int xindex;
    /** 成员变量 - 申请金额  **/
    private String strTxJe;
    /** 成员变量 - 手续费  **/
    private String strTxSf;
    /** 成员变量 - 手续率  **/
    private String strTxSl;
    /** 成员变量 - 实际金额  **/
    private String strSjTxJe;
    /** 成员变量 - 联系人  **/
    private String strLxr;
    /** 成员变量 - 联系电话  **/
    private String strLxDh;
    /** 成员变量 - 对象句柄  **/
    private Context Con;
    /** 成员变量 - 收款QQ  **/
    private String strFfQQ;

    /** 初始化对象 **/
    public Data_HbTx_Add(long userid, String txje, String txsf, String txsl, String sjtxje, String lxr, String lxdh, String ffqq, Context context, Handler mHandler, int index) {
        // 传递主线程句柄
        this.mHandler = mHandler;
        // 传递对象
        this.Con = context;
        // 传递UserId
        Uid = userid;
        // 回调数据编码
        xindex = index;
        // 收款QQ
        strFfQQ = ffqq;
        // 联系人
        strLxr = lxr;
        // 联系电话
        strLxDh = lxdh;
        // 申请金额
        strTxJe = txje;
        // 手续费
        strTxSf = txsf;
        // 手续率
        strTxSl = txsl;
        // 实际申请金额
        strSjTxJe = sjtxje;
    }

    /** 方法 - 提交提现申请 **/
    @Override
    public void run() {
        super.run();
        //编写SoapObject对象
        SoapObject rpc = new SoapObject("HYT_JYAC","Ins_User_HbTxJl");
        // Every parameter is sent as text. String.valueOf turns a null String field into the text
        // "null", while strTxSl, strTxSf and strFfQQ are passed unchanged.
        rpc.addProperty("yhid",String.valueOf(Uid));
        rpc.addProperty("hbtxsqje",String.valueOf(strTxJe));
        rpc.addProperty("hbtxsl",strTxSl);
        rpc.addProperty("hbtxsf",strTxSf);
        rpc.addProperty("ffqq",strFfQQ);
        rpc.addProperty("sjtxje",String.valueOf(strSjTxJe));
        rpc.addProperty("lxdh",String.valueOf(strLxDh));
        rpc.addProperty("lxr",String.valueOf(strLxr));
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
            String strSop="HYT_JYAC/Ins_User_HbTxJl";
            // Blocks this thread until the reply arrives. The action string is the namespace
            // joined to the method name.
            transport.call(strSop,envelope);
            SoapObject result = (SoapObject)envelope.bodyIn ;
            // Only the first property of the reply is read, and its text decides success.
            String r = result.getProperty(0).toString();
            // For example, with index 7 a reply of "true" sends what=7. Any other text, such as
            // "false", sends 105, the same code as an IOException or XmlPullParserException, so
            // the receiver cannot tell these cases apart.
            msg.what = r.equals("true") ? xindex : 105;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            //消息编码
            msg.what =105;
            //线程传递
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            //消息编码
            msg.what =105;
            //线程传递
            mHandler.sendMessage(msg);
        }

    }
}
