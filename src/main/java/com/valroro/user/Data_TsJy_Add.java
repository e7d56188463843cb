/*
 * Submits a complaint or suggestion through the Ins_TsGl_Add SOAP operation on a worker thread and
 * reports the outcome on one Message object. Only a reply whose first property is exactly the text
 * true sends the caller's index. Any other reply, and any network or XML failure, sends code 99.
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
 * 类 - 提交投诉建议
 *
 */
public class Data_TsJy_Add extends Thread {
    /** 成员变量 - 线程管理 */
    public Handler mHandler = new Handler();
    /**
     * Built once per object and sent by whichever branch of run finishes.
     */
    private Message msg = new Message();
    /** 成员变量 - Uid  **/
    private long Uid;
    /** 成员变量 - 回调数据编码  **/
    private int xindex;
    /** 成员变量 - 用户名  **/
    private String strUserName;
    /** 成员变量 - 投诉类型  **/
    private String strTsLx;
    /** 成员变量 - 投诉内容  **/
    private String strTsNr;

    /** 初始化对象 **/
    public Data_TsJy_Add(long uid, String strusername,String strtslx,String strtsnr,Handler mHandler, int index) {
        // 传递主线程句柄
        this.mHandler = mHandler;
        // 传递UserId
        Uid = uid;
        // 用户名
        this.strUserName = strusername;
        // 传递投诉类型
        this.strTsLx = strtslx;
        // 传递内容
        this.strTsNr = strtsnr;
        // 回调数据编码
        xindex = index;
    }

    /** 方法 - 线程 用来提交投诉 **/
    @Override
    public void run() {
        super.run();
        //编写SoapObject对象
        SoapObject rpc = new SoapObject("HYT_JYAC","Ins_TsGl_Add");
        // The user id goes in DxID and the user name in JlR, while TsDx is always sent as 0.
        rpc.addProperty("DxID",String.valueOf(Uid));
        rpc.addProperty("TsLx",strTsLx);
        rpc.addProperty("TsDx","0");
        rpc.addProperty("TsNr",strTsNr);
        rpc.addProperty("JlR",strUserName);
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
            String strSop="HYT_JYAC/Ins_TsGl_Add";
            transport.call(strSop,envelope);
            SoapObject result = (SoapObject)envelope.bodyIn ;
            String strResult = result.getProperty(0).toString();
            // equals is case sensitive, so 'True' or 'true ' counts as a rejection.
            if(strResult.equals("true")){
                msg.what =xindex;
                mHandler.sendMessage(msg);
            }else{
                // arg1 is set to 0 here, the same as its default, so a rejection and a transport
                // failure arrive with identical what and arg1 values.
                msg.arg1 = 0;
                //消息编码
                msg.what = 99;
                //线程传递
                mHandler.sendMessage(msg);
            }

        } catch (IOException e) {
            // Transport failures use the same code 99 as a rejected submission.
            System.out.println(e.getMessage());
            e.printStackTrace();
            //消息编码
            msg.what =99;
            //线程传递
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            //消息编码
            msg.what =99;
            //线程传递
            mHandler.sendMessage(msg);
        }

    }
}
