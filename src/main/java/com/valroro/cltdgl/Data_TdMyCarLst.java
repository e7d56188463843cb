/*
 * Loads, on a worker thread, the rows of V_tdclinfo_A for one tdbh and one user. Each row becomes
 * an Item_TdMyCar built from cph, two status values, dxid, cymxid and jklx. Rows are added to the
 * list returned by getXinfo. The Handler passed in then receives what equal to the constructor
 * index, or 99 if the SOAP call or JSON parsing throws. The list should be read after that
 * message, because run fills it.
 */
package com.valroro.cltdgl;

import android.content.Context;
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

public class Data_TdMyCarLst extends Thread{
    /**
     * getXinfo returns this list itself rather than a copy, so the caller reads the rows exactly
     * as run appended them.
     */
    private ArrayList<Item_TdMyCar> xInfo=new ArrayList<Item_TdMyCar>();
    public Handler mHandler = new Handler();
    private int xindex;
    private Context Con;
    private Item_TdMyCar Item;
    /**
     * The tdbh to filter on, set once by the constructor.
     */
    private int Itdid;
    /**
     * strCh through Ilx are overwritten for every row and, after run, hold only the last row's
     * values.
     */
    private String strCh;
    private int IGj;
    private int Igz;
    private int Iclid;
    private int Id;
    private int Ilx;
    private int UserId;
    public Data_TdMyCarLst(Context Con, int Itdid,int UserId, Handler Handler, int index){
        this.Con=Con;
        this.Itdid=Itdid;
        mHandler = Handler;
        xindex=index;
        this.UserId=UserId;
    }
    public  ArrayList<Item_TdMyCar> getXinfo(){
        return this.xInfo;
    }
    public void run() {
        super.run();
        SoapObject rpc = new SoapObject( "HYT_JYAC","TY_Select_With");
        rpc.addProperty("tabName","V_tdclinfo_A");
        rpc.addProperty("zd","cph,jklx,dxid,gjgxzt,yxclgz,cymxid");
        rpc.addProperty("px","cph");
        // Asks for up to 1000 rows on a single page, so no paging loop is needed here.
        rpc.addProperty("size","1000");
        rpc.addProperty("page","1");
        // Both filters go in one fragment, e.g. Itdid 15 and UserId 3 give "and tdbh=15 and
        // yhid=3".
        rpc.addProperty("strWhere","and tdbh="+String.valueOf(Itdid)+" and yhid="+String.valueOf(UserId));
        rpc.addProperty("getcount","false");
        rpc.addProperty("order","true");
        rpc.addProperty("key","YOUR_SERVICE_KEY");
        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Envelope.bodyOut =rpc;
        Envelope.dotNet =true;
        Envelope.setOutputSoapObject(rpc);
        HttpTransportSE httpSE = new HttpTransportSE("http://soap.server.example:8765");

        try {
            String strSop="HYT_JYAC/TY_Select_With";
            httpSE.call(strSop, Envelope);

            SoapObject object = (SoapObject) Envelope.bodyIn;
            String strSoap1= object.getProperty(0).toString();
            JSONObject j = new JSONObject(strSoap1);
            j.length();
            JSONArray jsonArray = j.getJSONArray("rows");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject result=jsonArray.getJSONObject(i);
                strCh=result.getString("cph").toString();
                // gjgxzt may be empty or JSON null, which getString returns as the text "null";
                // both cases become 0, and any other text is parsed, e.g. "2" gives 2.
                if(!result.getString("gjgxzt").toString().equals("")&&!result.getString("gjgxzt").toString().equals("null"))
                    IGj=(Integer.valueOf(result.getString("gjgxzt").toString()));
                else
                    IGj=0;
                // Same rule for yxclgz: "" or "null" gives 0, otherwise the text is parsed.
                if(!result.getString("yxclgz").toString().equals("")&&!result.getString("yxclgz").toString().equals("null"))
                    Igz=(Integer.valueOf(result.getString("yxclgz").toString()));
                else
                    Igz=0;
                // dxid, cymxid and jklx get no empty or null check, so they must be numeric text
                // in every row.
                Iclid=(Integer.valueOf(result.getString("dxid").toString()));
                Id=(Integer.valueOf(result.getString("cymxid").toString()));
                Ilx=(Integer.valueOf(result.getString("jklx").toString()));
                // Constructor order is plate, gjgxzt value, yxclgz value, dxid, cymxid, jklx.
                Item=new Item_TdMyCar(strCh,IGj,Igz,Iclid,Id,Ilx);
                xInfo.add(Item);
            }
            Message msg = new Message();
            // Sent only after the loop ends, so the list is complete when the handler sees the
            // index.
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
