/*
 * Fetches, on its own thread, the xcid and xcmc rows for one user from a SOAP select service and
 * turns each row into an Item_XcGl. The caller builds it with a Handler and an index, starts it,
 * and then waits for one message. The message's what equals that index once every row has been
 * added, or 99 if the call or JSON parsing throws. The list from getXlInfo is only complete after
 * that message, because run fills it.
 */
package com.valroro.cltdgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valroro.xcgl.Item_XcGl;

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

public class Data_TdGl_SelXc extends Thread{
    /**
     * getXlInfo returns this same list object, so the caller sees the rows appended here; it stays
     * empty if the request fails before the first row.
     */
    private ArrayList<Item_XcGl> XlInfo=new ArrayList<Item_XcGl>();
    private int Ixcid;
    private String StrXcMc;
    private long UserId;
    private Item_XcGl item;
    public Handler mHandler = new Handler();
    private int xindex;
    /**
     * Con is not stored; the given Handler replaces the default one, so every result message goes
     * to the caller's handler.
     */
    public Data_TdGl_SelXc(Context Con,long Uid,Handler Handler, int index){
        UserId=Uid;
        mHandler = Handler;
        xindex=index;
    }
    public  ArrayList<Item_XcGl> getXlInfo(){
        return this.XlInfo;
    }
    public void run() {
        super.run();

        // Generic select call: table name, field list, sort column, page size, page number and an
        // extra where fragment are all passed as string properties.
        SoapObject rpc = new SoapObject( "HYT_JYAC","TY_Select_With");
        rpc.addProperty("tabName","V_User_XcGl_A");
        rpc.addProperty("zd","xcid,xcmc");
        rpc.addProperty("px","xcmc");
        rpc.addProperty("size","100");
        rpc.addProperty("page","1");
        // The fragment starts with "and" and limits rows to this user, e.g. Uid 42 gives "and
        // yhid=42".
        rpc.addProperty("strWhere","and yhid="+String.valueOf(UserId));
        rpc.addProperty("getcount","false");
        rpc.addProperty("order","true");
        rpc.addProperty("key","YOUR_SERVICE_KEY");
        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Envelope.bodyOut =rpc;
        // Tells ksoap2 to write the envelope in the form a .NET service expects to read.
        Envelope.dotNet =true;
        Envelope.setOutputSoapObject(rpc);
        HttpTransportSE httpSE = new HttpTransportSE("http://soap.server.example:8765");

        try {
            String strSop="HYT_JYAC/TY_Select_With";
            httpSE.call(strSop, Envelope);

            SoapObject object = (SoapObject) Envelope.bodyIn;
            // The first property of the reply body is JSON text whose "rows" array holds one
            // object per record; a missing "rows" key throws JSONException and takes the 99 path.
            String strSoap1= object.getProperty(0).toString();
            JSONObject j = new JSONObject(strSoap1);
            j.length();
            JSONArray jsonArray = j.getJSONArray("rows");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject result=jsonArray.getJSONObject(i);
                StrXcMc=result.getString("xcmc").toString();
                Ixcid=Integer.parseInt((result.getString("xcid").toString()));
                // Only the name (xcmc) and the id (xcid) are filled in; every other constructor
                // argument is an empty string or 0.
                item=new Item_XcGl("","","",StrXcMc,"","","","","","","",0,Ixcid,0,"","","","","","","","","","","","",0,0,0,"","","","",0,0,0,"",0,0,0,0,0,0);
                XlInfo.add(item);
            }
            Message msg = new Message();
            // Sent after the loop, so success is reported only once every row is in the list; an
            // empty "rows" array still sends the index, with an empty list.
            msg.what = xindex;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();
            // 99 is the code for all three caught exceptions; rows added before a JSONException
            // stay in the list.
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
