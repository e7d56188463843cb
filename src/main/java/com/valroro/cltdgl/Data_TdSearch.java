/*
 * Looks up one record of V_TdBaseInfo by tdbh on a worker thread. It copies the record's name,
 * contact, phone, note, lxmc, lxid, cjrid and xclx into fields that the getters expose. The
 * caller's Handler then gets one of three codes: the constructor index when a row was found, 101
 * when "rows" is empty, and 100 when the SOAP call or JSON parsing throws. The getters return null
 * or 0 until the index message has arrived.
 */
package com.valroro.cltdgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_TdSearch  extends Thread{

    /**
     * The tdbh being searched for; set by the constructor and returned unchanged by getItdno.
     */
    private int Itdno;
    private String strTdMc;
    private String strLxDh;
    private String strLxR;
    private String strBz;
    private String strLxMc;
    /**
     * lxid is kept as text, while cjrid and xclx are parsed to int.
     */
    private String strLxid;
    private int Icjrid;
    private Context Con;
    public Handler mHandler = new Handler();
    private int xindex;
    private int Ixclx;
    /**
     * Takes the tdbh first and the Context second, unlike the other loaders, which take the
     * Context first.
     */
    public Data_TdSearch(int Tdno,Context Con,Handler Handler, int index){
        this.Itdno=Tdno;
        mHandler = Handler;
        this.Con=Con;
        xindex=index;
    }

    public int getIcjrId(){
        return this.Icjrid;
    }
    public String getStrLxId(){
        return this.strLxid;
    }
    public String getStrLxMc(){
        return this.strLxMc;
    }
    public String getStrTdMc(){
        return this.strTdMc;
    }
    public String getstrLxR(){
        return this.strLxR;
    }
    public String getstrLxDh(){
        return this.strLxDh;
    }
    public String getstrBz(){
        return this.strBz;
    }
    public int getItdno(){
        return this.Itdno;
    }
    public int getIxclx(){
        return this.Ixclx;
    }
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject( "HYT_JYAC","TY_Select");
        rpc.addProperty("tabName","V_TdBaseInfo nolock");
        // tdid and tdbh are requested but never read from the reply.
        rpc.addProperty("zd","tdmc,tdid,lxr,lxdh,bz,tdbh,lxmc,lxid,cjrid,xclx");
        rpc.addProperty("px","tdbh");
        rpc.addProperty("size","100");
        rpc.addProperty("page","1");
        // Filters on the tdbh alone, e.g. Tdno 1001 gives "and tdbh=1001".
        rpc.addProperty("strWhere","and tdbh="+String.valueOf(Itdno));
        rpc.addProperty("getcount","false");
        rpc.addProperty("order","true");
        rpc.addProperty("key","YOUR_SERVICE_KEY");
        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Envelope.bodyOut =rpc;
        Envelope.dotNet =true;
        Envelope.setOutputSoapObject(rpc);
        HttpTransportSE httpSE = new HttpTransportSE("http://soap.server.example:8765");

        try {
            String strSop="HYT_JYAC/TY_Select";
            httpSE.call(strSop, Envelope);

            SoapObject object = (SoapObject) Envelope.bodyIn;
            String strSoap1= object.getProperty(0).toString();
            JSONObject j = new JSONObject(strSoap1);
            j.length();
            JSONArray jsonArray = j.getJSONArray("rows");

            // Only the first row is used, even though the request allows up to 100.
            if(jsonArray.length()>0) {
                JSONObject result = jsonArray.getJSONObject(0);
                strTdMc = result.getString("tdmc").toString();
                strLxDh = result.getString("lxdh").toString();
                strLxR = result.getString("lxr").toString();
                strBz = result.getString("bz").toString();
                strLxMc = result.getString("lxmc").toString();
                strLxid = result.getString("lxid").toString();
                // cjrid and xclx are parsed with Integer.valueOf, so both need numeric text.
                Icjrid = Integer.valueOf(result.getString("cjrid").toString());
                Ixclx = Integer.valueOf(result.getString("xclx").toString());
                Message msg = new Message();
                // Sent only after every field is set, so all getters are filled when the handler
                // sees this code.
                msg.what = xindex;
                mHandler.sendMessage(msg);
            }
            else
            {
                // no matching record
                Message msg = new Message();
                // 101 is kept apart from the 100 used for exceptions, so the handler can tell "not
                // found" from "call failed".
                msg.what = 101;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            // This class reports failure with 100, not the 99 used by the list loaders, so a
            // handler shared with them can tell which request failed.
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 100;
            mHandler.sendMessage(msg);
        }
    }
}
