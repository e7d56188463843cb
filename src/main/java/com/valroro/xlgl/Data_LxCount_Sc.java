/*
 * Background thread that asks the TY_Select SOAP operation for up to 1000 rows from
 * FN_LxInFo_All_new for one user, always limited to sfsc=1 and optionally narrowed by a name
 * search, a city and a type, and then counts the rows it gets back. The caller passes a Handler
 * and an index, starts the thread, and reads the count through getIcount once a Message arrives
 * whose what equals that index. Any network, SOAP parsing or JSON failure sends what 99 instead,
 * and ICount stays 0.
 */
package com.valroro.xlgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_LxCount_Sc extends Thread {
    private Context Con;
    /**
     * The constructor always overwrites this default with the caller's Handler, so every message
     * is delivered to that Handler's thread.
     */
    public Handler mHandler = new Handler();
    private String strSpx;
    private long UserId;
    private int ICount;
    private int xindex;//线程序号
    private String strSerach;
    private String strType;
    private String strScs;
    public Data_LxCount_Sc(Context Con, long id, Handler mHandler, int index,String strSerach,String strType,String strScs) {
        this.Con = Con;
        this.UserId = id;
        this.mHandler = mHandler;
        this.xindex=index;
        this.strSerach=strSerach;
        this.strType=strType;
        this.strScs=strScs;
    }
    /**
     * The value is meaningful only after the message whose what equals xindex has been handled.
     * Before that, or after a failure, it reads 0.
     */
    public int getIcount(){
        return  ICount;
    }

    // Doubles single quotes so a value stays inside its SQL string literal
    private static String sqlText(String value) {
        // For example, a city typed as Xi'an becomes Xi''an, which the server reads back as the
        // single literal Xi'an rather than a string that ends early.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void run() {
        super.run();
        SoapObject soapObject = new SoapObject("HYT_JYAC", "TY_Select");
        // UserId is written in decimal as the function argument inside the table name. For
        // example, 42 gives FN_LxInFo_All_new(42).
        soapObject.addProperty("tabName","FN_LxInFo_All_new("+String.valueOf(UserId)+")");
        // Only lxmc is requested. The row contents are never read; only the number of rows
        // matters.
        soapObject.addProperty("zd","lxmc");
        soapObject.addProperty("px","lxmc");
        // All properties are sent as text. A size of 1000 on page 1 caps the count at 1000 even
        // when more rows match.
        soapObject.addProperty("size","1000");
        soapObject.addProperty("page","1");

        // All three filter strings must be non-null, because equals is called on them directly. An
        // empty search leaves out the lxmc LIKE. A city or type that is empty or equal to 全部 is
        // left out. sfsc=1 is always present. For example, an empty search, city 全部 and type X
        // give: and sfsc=1 and xllx='X'.
        if (strSerach.equals(""))
        {
            if (!strScs.equals("") && !strScs.equals("全部"))
            {
                if (!strType.equals("") && !strType.equals("全部"))
                {
                    soapObject.addProperty("strWhere","and sfsc=1 and cs like '%"+sqlText(strScs)+"%' and xllx='"+sqlText(strType)+"'");
                }
                else
                {
                    soapObject.addProperty("strWhere","and sfsc=1 and cs like '%"+sqlText(strScs)+"%'");
                }
            }
            else
            {
                if (!strType.equals("") && !strType.equals("全部"))
                    soapObject.addProperty("strWhere","and sfsc=1 and xllx='"+sqlText(strType)+"'");
                else
                    soapObject.addProperty("strWhere","and sfsc=1");
            }
        }
        else
        {
            if (!strScs.equals("") && !strScs.equals("全部"))
            {
                if (!strType.equals("") && !strType.equals("全部"))
                {
                    // Search, city and type are all active here. Only the type is an exact match;
                    // the name and city are substring LIKE matches.
                    soapObject.addProperty("strWhere","and sfsc=1 and lxmc like '%"+sqlText(strSerach)+"%' and cs like '%"+sqlText(strScs)+"%' and xllx='"+sqlText(strType)+"'");
                }
                else
                {
                    soapObject.addProperty("strWhere","and sfsc=1 and cs like '%"+sqlText(strScs)+"%' and lxmc like '%"+sqlText(strSerach)+"%'");
                }
            }
            else
            {
                if (!strType.equals("") && !strType.equals("全部"))
                    soapObject.addProperty("strWhere","and sfsc=1 and lxmc like '%"+sqlText(strSerach)+"%' and xllx='"+sqlText(strType)+"'");
                else
                    soapObject.addProperty("strWhere","and sfsc=1 and lxmc like '%"+sqlText(strSerach)+"%'");
            }
        }

        soapObject.addProperty("getcount","false");
        soapObject.addProperty("order","true");
        soapObject.addProperty("key","YOUR_SERVICE_KEY");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = soapObject;
        // 设置与.Net提供的webservice保持较好的兼容性
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE transport = new HttpTransportSE("http://service.example:8765");
        try {
            String strSop="HYT_JYAC/TY_Select";
            transport.call(strSop, envelope);
            // The first property of the response body is JSON text. Only the length of its rows
            // array is used.
            Object result = ((SoapObject) envelope.bodyIn).getProperty(0);

            String str = result.toString();
            // ICount is reset before parsing, so a JSON failure below leaves 0.
            ICount=0;
            JSONObject jsonObject = new JSONObject(str);
            int i=jsonObject.length();
            JSONArray jsonlist = jsonObject.getJSONArray("rows");
            int a = jsonlist.length();
            ICount=a;
            Message msg = new Message();
            // what carries the caller's index, so several counting threads can share one Handler
            // and still be told apart. Because 99 means failure, the index passed in must not be
            // 99.
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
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
