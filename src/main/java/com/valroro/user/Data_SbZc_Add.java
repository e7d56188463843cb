/*
 * Registers a device for a user through the Ins_User_MyCar SOAP operation on a worker thread,
 * sending the user id, device name, device code and device type as text. The first property of the
 * reply must parse as an integer, and it goes into arg1 of a message whose what is the caller's
 * index. A network, XML or number-parsing failure sends code 105 on the same Message object
 * instead.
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
 * 类 - 设备注册
 *
 */
public class Data_SbZc_Add extends Thread {
    /** 成员变量 - 线程管理 */
    public Handler mHandler = new Handler();
    /**
     * One Message per object, filled and sent by whichever branch of run finishes.
     */
    private Message msg = new Message();
    /** 成员变量 - UserId */
    private long Uid;
    /** 成员变量 - 回调数据编码  **/
    private int xindex;
    /** 成员变量 - 设备类型  **/
    private int Isblx;
    /** 成员变量 - 设备名称  **/
    private String strSbMc;
    /** 成员变量 - 设备编码  **/
    private String strSbBm;
    /** 成员变量 - 对象句柄  **/
    private Context Con;

    /** 初始化对象 **/
    public Data_SbZc_Add(long userid, int isblx, String sbmc, String sbbm, Context context, Handler mHandler, int index) {
        // 传递主线程句柄
        this.mHandler = mHandler;
        // 传递对象
        this.Con = context;
        // 传递UserId
        Uid = userid;
        // 回调数据编码
        xindex = index;
        // 传递设备类型
        this.Isblx = isblx;
        // 传递设备名称
        this.strSbMc = sbmc;
        // 传递设备编码
        this.strSbBm = sbbm;
    }

    /** 方法 - 注册设备 **/
    @Override
    public void run() {
        super.run();
        //编写SoapObject对象
        SoapObject rpc = new SoapObject("HYT_JYAC","Ins_User_MyCar");
        rpc.addProperty("UserID",String.valueOf(Uid));
        // The device name travels as UserCh and the device code as SbBh; the type integer is
        // converted to text as JkLx.
        rpc.addProperty("UserCh",strSbMc);
        rpc.addProperty("SbBh",strSbBm);
        rpc.addProperty("JkLx",String.valueOf(Isblx));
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
            String strSop="HYT_JYAC/Ins_User_MyCar";
            transport.call(strSop,envelope);
            SoapObject result = (SoapObject)envelope.bodyIn ;
            String strResult = result.getProperty(0).toString();
            msg.what =xindex;
            // e.g. a reply of '1' gives arg1 1; a reply such as 'ok' throws NumberFormatException,
            // which is caught below as code 105.
            msg.arg1 = Integer.valueOf(strResult);
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            //消息编码
            msg.what =105;
            //线程传递
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException | NumberFormatException e) {
            // In the failure branches arg1 stays at its default of 0.
            e.printStackTrace();
            //消息编码
            msg.what =105;
            //线程传递
            mHandler.sendMessage(msg);
        }

    }
}
