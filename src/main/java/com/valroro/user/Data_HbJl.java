/*
 * Runs one paged query against the TY_Select_With SOAP operation on a worker thread, reading up to
 * 100 rows of hbid, hbsj and hbje for one user from User_HbJl. Each JSON row in the reply becomes
 * an Item_Chb and is appended to xInfo. When parsing finishes, the handler receives a message
 * whose what is the caller's index and whose obj is this thread, so the receiver can call
 * getXInfo. A network, XML or JSON failure sends code 100 instead. Start the thread once, and read
 * the list only after the index message arrives.
 */
package com.valroro.user;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 类 - 红包记录查询
 *
 */
public class Data_HbJl extends Thread {
    /** 成员变量 - 线程管理 */
    public Handler mHandler = new Handler();
    /** 成员变量 - 分页数据 **/
    private ArrayList<Item_Chb> xInfo = new ArrayList<Item_Chb>();
    /** 成员变量 - 回调数据编码  **/
    private int xIndex;
    /** 成员变量 - Sop **/
    private String strSop;
    /** 成员变量 - 红包id **/
    private String strId;
    /** 成员变量 - 红包时间 **/
    private String strHbSj;
    /** 成员变量 - 红包金额 **/
    private String strHbJe;
    /** 成员变量 - 用户id **/
    private int Uid;
    /** 成员变量 - 页号 **/
    private int Ipage;
    /** 成员变量 - 对象 **/
    private Item_Chb item;

    /** 初始化对象 **/
    public Data_HbJl(int Uid, Handler mHandler, int index, int ipage) {
        // 传递主线程句柄
        this.mHandler = mHandler;
        //回调数据编码
        xIndex = index;
        // 用户编码
        this.Uid = Uid;
        // 页号
        this.Ipage = ipage;
    }

    /** 方法 - 获取xInfo **/
    public ArrayList<Item_Chb> getXInfo(){
        // Returns the live list that run fills, not a copy; it is empty until the rows are parsed
        // and stays empty when the query returns no rows.
        return xInfo;
    }

    /** 方法 - 运行 **/
    @Override
    public void run() {
        super.run();
        //编写SoapObject对象
        SoapObject rpc = new SoapObject("HYT_JYAC","TY_Select_With");
        rpc.addProperty("tabName","User_HbJl");
        rpc.addProperty("zd","hbid,hbsj,hbje");
        rpc.addProperty("px","hbid");
        rpc.addProperty("size","100");
        // Every property is sent as text, so the page number and user id are converted with
        // String.valueOf.
        rpc.addProperty("page",String.valueOf(Ipage));
        rpc.addProperty("strWhere","and yhid=" + String.valueOf(Uid));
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
            // Blocking network call; it runs on this worker thread, and its result reaches the
            // handler's thread only through the messages below.
            transport.call(strSop,envelope);
            SoapObject result = (SoapObject)envelope.bodyIn;
            // The first property of the reply holds the result as JSON text with a rows array.
            String xData = result.getProperty(0).toString();
            JSONObject field = new JSONObject(xData);
            field.length();
            JSONArray rows = field.getJSONArray("rows");
            for(int i=0;i<rows.length();i++){
                JSONObject temp=rows.getJSONObject(i);
                // A row that lacks any of the three keys throws JSONException and ends in code
                // 100, but items added for earlier rows stay in xInfo.
                strId = temp.getString("hbid").toString();
                strHbSj = temp.getString("hbsj").toString();
                strHbJe = temp.getString("hbje").toString();
                item = new Item_Chb(strId,strHbSj,strHbJe);
                xInfo.add(item);
            }
            Message message = new Message();
            //消息编码
            message.what =xIndex;
            // Passing this thread as obj lets the receiver reach getXInfo without keeping its own
            // reference.
            message.obj =this;
            //线程传递
            mHandler.sendMessage(message);
        } catch (IOException e) {
            System.out.print(e.getMessage());
            e.printStackTrace();
            // The failure message carries no obj, so the receiver must not cast it to this class.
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
