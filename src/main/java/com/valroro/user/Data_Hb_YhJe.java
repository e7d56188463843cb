/*
 * Fetches a user's red-packet totals in one TY_Select_With SOAP query on a worker thread, after an
 * optional delay. The requested columns are SQL sub-queries that sum packet amounts and withdrawal
 * requests and count referrals and packet records. run turns the single JSON row into formatted
 * amount strings and integer counts held in fields. The handler then gets a message with the
 * caller's index but no obj, so the receiver needs its own reference to this thread to call the
 * getters. A network failure, SOAP fault, XML failure or JSON failure sends code 100.
 */
package com.valroro.user;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 类 - 获取用户总额
 *
 */
public class Data_Hb_YhJe extends Thread {
    /** 成员变量 - 线程管理 */
    public Handler mHandler = new Handler();
    /** 成员变量 - 红包总额 **/
    private String strHbZe;
    /** 成员变量 - 提现总额 **/
    private String strTxZe;
    /** 成员变量 - 可用余额 **/
    private String strSyJe;
    /** 成员变量 - 推荐数量 **/
    private int Itjsl;
    /** 成员变量 - 红包数量 **/
    private int Ihbsl;
    /** 成员变量 - 剩余红包数量**/
    private int Isyhbsl;
    /** 成员变量 - 回调数据编码  **/
    private int xIndex;
    /** 成员变量 - Sop **/
    private String strSop;
    /** 成员变量 - 用户id **/
    private int Uid;
    /** 成员变量 - 挂起线程时间 **/
    private int Isleep;

    /** 初始化对象 **/
    public Data_Hb_YhJe(int Uid, Handler mHandler, int index,int Isleep) {
        // 传递主线程句柄
        this.mHandler = mHandler;
        //回调数据编码
        xIndex = index;
        // 用户编码
        this.Uid = Uid;
        // 延迟时间
        this.Isleep= Isleep;
    }

    /** 方法 - 获取strHbZe **/
    public String getstrHbZe(){
        // Null until run parses a row; all the getters read fields written on the worker thread
        // before the index message is sent.
        return strHbZe;
    }

    /** 方法 - 获取strTxZe **/
    public String getstrTxZe(){
        return strTxZe;
    }

    /** 方法 - 获取strSyJe **/
    public String getstrSyJe(){
        return strSyJe;
    }

    /** 方法 - 获取推荐数量 **/
    public int getItjsl(){
        return Itjsl;
    }

    /** 方法 - 获取Ihbsl **/
    public int getIhbsl(){
        return Ihbsl;
    }

    /** 方法 - 获取Isyhbsl **/
    public int getIsyhbsl(){
        return Isyhbsl;
    }

    /** 方法 - 运行 **/
    @Override
    public void run() {
        super.run();
        //线程挂起
        if(Isleep>0) {
            try {
                // Isleep is in milliseconds, e.g. 500 delays the query by half a second.
                Thread.sleep(Isleep);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the query still runs.
                Isleep = 0;
            }
        }
        //编写SoapObject对象
        SoapObject rpc = new SoapObject("HYT_JYAC","TY_Select_With");
        rpc.addProperty("tabName","user_info");
        // Column a sums hbje and b sums hbtxsqje for the user, c counts users whose TjrId is this
        // user, and d counts the user's packet records; isNull turns an empty result into 0.
        rpc.addProperty("zd",  "isNull((select sum(hbje) from User_HbJl where yhid="+String.valueOf(Uid)+"),0) as a," +
                "isNull((select sum(hbtxsqje) from User_HbTxJl where yhid="+String.valueOf(Uid)+"),0) as b," +
                "isNull((select count(*) from User_info where TjrId="+String.valueOf(Uid)+"),0) as c," +
                "isNull((select count(*) from User_HbJl where yhid="+String.valueOf(Uid)+"),0) as d");
        rpc.addProperty("px","a");
        // One row is requested because the filter below matches the user's own user_info row.
        rpc.addProperty("size","1");
        rpc.addProperty("page",String.valueOf(1));
        rpc.addProperty("strWhere", "and userid=" + String.valueOf(Uid));
        rpc.addProperty("getcount","false");
        rpc.addProperty("order","true");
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
            strSop="HYT_JYAC/TY_Select_With";
            transport.call(strSop,envelope);
            // SoapFault extends IOException in ksoap2, so a fault reply is rethrown into the
            // IOException branch and reported as code 100.
            if (envelope.bodyIn instanceof SoapFault) throw (SoapFault) envelope.bodyIn;
            SoapObject result = (SoapObject)envelope.bodyIn ;
            String xData = result.getProperty(0).toString();
            JSONObject field = new JSONObject(xData);
            field.length();
            JSONArray rows = field.getJSONArray("rows");
            for(int i=0;i<rows.length();i++){
                JSONObject temp=rows.getJSONObject(i);
                strHbZe = temp.getString("a").toString();
                // Locale.US keeps a dot as the decimal mark, so the formatted text can be parsed
                // again with Double.valueOf below.
                strHbZe = String.format(Locale.US, "%.2f", Double.valueOf(strHbZe));
                strTxZe = temp.getString("b").toString();
                // The remaining balance is the total received minus the total requested, e.g. a
                // 12.5 and b 3 give 12.50 minus 3, formatted as 9.50.
                strSyJe = String.valueOf(Double.valueOf(strHbZe) - Double.valueOf(strTxZe));
                strSyJe = String.format(Locale.US, "%.2f", Double.valueOf(strSyJe));
                Itjsl = Integer.valueOf(temp.getString("c").toString());
                Ihbsl = Integer.valueOf(temp.getString("d").toString());
                // Referrals minus packet records, e.g. c 5 and d 3 give 2; the result is negative
                // when records outnumber referrals.
                Isyhbsl = Itjsl - Ihbsl;
            }
            // When rows is empty the fields keep null and zero, yet this success message is still
            // sent.
            Message message = new Message();
            //消息编码
            message.what =xIndex;
            //线程传递
            mHandler.sendMessage(message);
        } catch (IOException e) {
            System.out.print(e.getMessage());
            e.printStackTrace();
            Message message = new Message();
            //消息编码
            message.what =100;
            //线程传递
            mHandler.sendMessage(message);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message message = new Message();
            //消息编码
            message.what =100;
            //线程传递
            mHandler.sendMessage(message);
        } catch (JSONException e) {
            Message message = new Message();
            //消息编码
            message.what =100;
            //线程传递
            mHandler.sendMessage(message);
            e.printStackTrace();
        }

    }
}
