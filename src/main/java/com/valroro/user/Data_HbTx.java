/*
 * Queries a user's red-packet withdrawal records through the TY_Select_With SOAP operation on a
 * worker thread, one page of up to 100 rows from User_HbTxJl. The Izt value chooses which status
 * range is fetched. Each JSON row is turned into an Item_HbTx and appended to xInfo. The handler
 * then receives the caller's index with this thread as obj, so getXInfo can be called; a network,
 * XML or JSON failure sends code 100 with no obj instead.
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
 * 类 - 红包提现记录查询
 *
 */
public class Data_HbTx extends Thread {
    /** 成员变量 - 线程管理 */
    public Handler mHandler = new Handler();
    /** 成员变量 - 分页数据 **/
    private ArrayList<Item_HbTx> xInfo = new ArrayList<Item_HbTx>();
    /** 成员变量 - 回调数据编码  **/
    private int xIndex;
    /** 成员变量 - Sop **/
    private String strSop;
    /** 成员变量 - 红包提现id **/
    private String strId;
    /** 成员变量 - 申请时间 **/
    private String strTxSqSj;
    /** 成员变量 - 申请金额 **/
    private String strTxJe;
    /** 成员变量 - 实际金额 **/
    private String strTxSjJe;
    /** 成员变量 - 手续费 **/
    private String strTxSf;
    /** 成员变量 - 提现时间 **/
    private String strTxSj;
    /** 成员变量 - 收款QQ **/
    private String strRzQq;
    /** 成员变量 - 用户id **/
    private int Uid;
    /** 成员变量 - 页号 **/
    private int Ipage;
    /** 成员变量 - 状态筛选(0:状态0至2, 其他:状态3及以上) **/
    private int Izt;
    /** 成员变量 - 对象 **/
    private Item_HbTx item;

    /** 初始化对象 **/
    public Data_HbTx(int Uid, Handler mHandler, int index , int ipage, int izt) {
        // 传递主线程句柄
        this.mHandler = mHandler;
        //回调数据编码
        xIndex = index;
        // 用户编码
        this.Uid = Uid;
        // 页号
        this.Ipage = ipage;
        // 状态筛选
        this.Izt = izt;
    }

    /** 方法 - 获取xInfo **/
    public ArrayList<Item_HbTx> getXInfo(){
        // Returns the list run fills, not a copy; read it only after the index message, since it
        // is written on the worker thread.
        return xInfo;
    }

    /** 方法 - 运行 **/
    @Override
    public void run() {
        super.run();
        //编写SoapObject对象
        SoapObject rpc = new SoapObject("HYT_JYAC","TY_Select_With");
        rpc.addProperty("tabName","User_HbTxJl");
        // Seven columns are requested, and the row loop reads each of them back by the same names.
        rpc.addProperty("zd","hbtxid,hbtxsqsj,hbtxsqje,hbtxsf,ffsj,ffqq,sjtxje");
        rpc.addProperty("px","hbtxid");
        rpc.addProperty("size","100");
        rpc.addProperty("page",String.valueOf(Ipage));
        // Only 0 selects statuses 0, 1 and 2; any other value, such as 1 or -1, selects status 3
        // and above.
        if(Izt==0){
            // The filter text is joined to the user id, e.g. Uid 42 gives ' and (zt=0 or zt=1 or
            // zt=2) and yhid=42'.
            rpc.addProperty("strWhere"," and (zt=0 or zt=1 or zt=2) and yhid=" + String.valueOf(Uid));
        }else{
            rpc.addProperty("strWhere"," and zt>=3 and yhid=" + String.valueOf(Uid));
        }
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
            // Blocks until the server answers; only this worker thread waits.
            transport.call(strSop,envelope);
            SoapObject result = (SoapObject)envelope.bodyIn ;
            // The first reply property is JSON text holding a rows array.
            String xData = result.getProperty(0).toString();
            JSONObject field = new JSONObject(xData);
            field.length();
            JSONArray rows = field.getJSONArray("rows");
            for(int i=0;i<rows.length();i++){
                JSONObject temp=rows.getJSONObject(i);
                // Any missing key throws JSONException, which sends code 100, while rows parsed
                // before it remain in xInfo.
                strId = temp.getString("hbtxid").toString();
                strTxSqSj = temp.getString("hbtxsqsj").toString();
                strTxSj = temp.getString("ffsj").toString();
                strTxJe = temp.getString("hbtxsqje").toString();
                strTxSjJe = temp.getString("sjtxje").toString();
                strTxSf = temp.getString("hbtxsf").toString();
                strRzQq = temp.getString("ffqq").toString();
                // The constructor takes id, request time, payout time, request amount, actual
                // amount, fee and QQ in that order, which differs from the column order requested
                // above.
                item = new Item_HbTx(strId,strTxSqSj,strTxSj,strTxJe,strTxSjJe,strTxSf,strRzQq);
                xInfo.add(item);
            }
            Message message = new Message();
            //消息编码
            message.what =xIndex;
            // obj carries this thread so the receiver can call getXInfo.
            message.obj =this;
            //线程传递
            mHandler.sendMessage(message);
        } catch (IOException e) {
            System.out.print(e.getMessage());
            e.printStackTrace();
            // Failure messages leave obj null.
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
