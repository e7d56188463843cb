/*
 * Runs on its own thread to load every province row for one report date that has at least one
 * confirmed case, through the TY_Select SOAP call on YqData_Province_IFN(). Each JSON row becomes
 * an Item_Yq_QgTj appended to Arr_SfTj, with the day count set to -1 so that Adp_Yq_Sf computes it
 * when the row is shown. When the loop finishes, the handler gets a message whose what is the
 * constructor's index, and xQgSfTj then returns the filled list. A network, XML or JSON failure
 * sends what 99 instead.
 */
package com.valroro.yq;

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

public class Data_QgSfLst extends Thread {

    /**
     * These per-row fields are overwritten for each JSON row before being copied into a new item.
     */
    private String strZxRq; //最新日期
    private int IljQz; //累计确诊
    private int Iysbl; //疑似病例
    private int Iljzy; //累计治愈
    private int Iljsw; //累计死亡
    private int Ixzqz; //新增累计确诊
    private int Ixzys; //新增累计疑似
    private int Ixzzy; //新增累计治愈
    private int Ixzsw; //新增累计死亡
    private float Fzyl; //累计治愈率
    private float Fswl; //累计死亡率
    private float Fqgb; //确诊占比
    private String strSfMc; //省级名称
    private double Dx; //X坐标
    private double Dy; //Y坐标
    /**
     * These three values never change in this class, so every item is built with 0, 0 and 0 for
     * them.
     */
    private int Iyqzcsnum = 0; //疫情出现的市级个数
    private int Iyqqlcssum = 0;
    private float FqlBfb = (float) 0;
    private Item_Yq_QgTj xItem; //定义获取数据类型的实例名称
    private String strRq; //指定日期
    private int xIndex; //下标
    public Handler mHandler = new Handler();  //执行结束命令
    /**
     * Filled on the worker thread, so it is read after the finish message.
     */
    private ArrayList<Item_Yq_QgTj> Arr_SfTj = new ArrayList<Item_Yq_QgTj>(); //定义链表容器

    public Data_QgSfLst(String strRq, Handler mHandler, int index) {
        this.strRq = strRq;
        this.mHandler = mHandler;
        this.xIndex = index;
    }

    /**
     * Returns the list itself, not a copy, so the caller and this thread share it.
     */
    public ArrayList<Item_Yq_QgTj> xQgSfTj() {
        return Arr_SfTj;
    }

    @Override
    public void run() {
        super.run();
        SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");

        int Ityp = SoapEnvelope.VER11;
        String strSop = "HYT_JYAC/TY_Select"; //命名空间/接口名称
        String pUrl = "http://soap-service.example:8765"; //远程连接的服务器

        soapObject.addProperty("tabName", "YqData_Province_IFN()");
        // Same columns as the city query, except sf, which holds the province name.
        soapObject.addProperty("zd", "sf,gbrq,qzzsl,yszsl,zzysl,zswsl,xzqzsl,xzyssl,xzswsl,perqzinall,persw,perzy,jd,wd,xzzysl");
        soapObject.addProperty("px", "qzzsl");
        // At most 1000 rows from the first page come back.
        soapObject.addProperty("size", "1000");
        soapObject.addProperty("page", "1");
        //单引号转义,防止条件语句被注入
        soapObject.addProperty("strWhere", "and qzzsl>0 and gbrq='" + (strRq == null ? null : strRq.replace("'", "''")) + "'");
        soapObject.addProperty("getcount", "false");
        soapObject.addProperty("order", "false");
        soapObject.addProperty("key", "API_KEY_PLACEHOLDER");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(Ityp);
        envelope.bodyOut = soapObject;

        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);

        HttpTransportSE transport = new org.ksoap2.transport.HttpTransportSE(pUrl);

        try {
            transport.call(strSop, envelope);

            SoapObject object = (SoapObject) envelope.bodyIn;
            String x = object.getProperty(0).toString();
            JSONObject jsonObject = new JSONObject(x);
            jsonObject.length();
            JSONArray s = jsonObject.getJSONArray("rows");

            // An empty rows array leaves the list empty but still reports success.
            for (int i = 0; i < s.length(); i++) {
                JSONObject jo = s.getJSONObject(i);
                //获取日期
                strZxRq = jo.getString("gbrq").toString();
                // Each count arrives as a JSON string and is parsed with Integer.valueOf, e.g.
                // "12" gives 12.
                IljQz = Integer.valueOf(jo.getString("qzzsl").toString());
                Iysbl = Integer.valueOf(jo.getString("yszsl").toString());
                Iljzy = Integer.valueOf(jo.getString("zzysl").toString());
                Iljsw = Integer.valueOf(jo.getString("zswsl").toString());
                Ixzqz = Integer.valueOf(jo.getString("xzqzsl").toString());
                Ixzys = Integer.valueOf(jo.getString("xzyssl").toString());
                Ixzzy = Integer.valueOf(jo.getString("xzzysl").toString());
                Ixzsw = Integer.valueOf(jo.getString("xzswsl").toString());
                Fzyl = Float.valueOf(jo.getString("perzy").toString());
                Fswl = Float.valueOf(jo.getString("persw").toString());
                Fqgb = Float.valueOf(jo.getString("perqzinall").toString());
                strSfMc = jo.getString("sf").toString();
                //获取X轴坐标点
                Dx = Double.valueOf(jo.getString("jd").toString());
                //获取Y轴坐标点
                Dy = Double.valueOf(jo.getString("wd").toString());
                // -1 marks the consecutive no-new-case day count as unknown; Adp_Yq_Sf starts a
                // thread for it when it binds the row.
                xItem = new Item_Yq_QgTj(strZxRq, IljQz, Iysbl, Iljzy, Iljsw, Ixzqz, Ixzys, Ixzzy, Ixzsw, Fzyl, Fswl, Fqgb, strSfMc, Dx, Dy, Iyqzcsnum, Iyqqlcssum, FqlBfb,-1);
                Arr_SfTj.add(xItem);
            }
            // Success is reported with what set to the constructor's index.
            Message msg = new Message();
            msg.what = xIndex;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            // what 99 tells the handler the load failed; rows added before the error stay in the
            // list.
            msg.what = 99;
            mHandler.sendMessage(msg);

        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 99;
            mHandler.sendMessage(msg);
        }
    }
}
