/*
 * Loads a user's sharing relations from a SOAP service on a background thread. Each JSON row
 * becomes a Cl_GxCar_ItemData with a name, avatar URL, place, times, position and the dwgx and
 * wggx flags. The constructor's Itype picks one of three filters. With 0 it asks for this user's
 * relations with gxclzt 1, with 1 for those where the user is gxclid with gxclzt 0, and with 2 for
 * this user's relations with gxclzt 0. run sends xIndex once every row is in xInfo and 2 after any
 * exception. getUserGx should be read only after that message, because the list is filled on the
 * worker thread.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.valroro.clgxgl.Cl_GxCar_ItemData;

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

public class Data_GetUserGx extends Thread {
    private  Context Con;
private String strClName;
    private String strUserName;
    private String strUserTx;
    private String strXb;
    private String strSzd;
    private String strGxSj;
    private String strSqSj;
    private int UserID;
    private int Igxid;
    private int Izt;
    private int PuserID;
    private String strUptime;
    private String strPuserName;
    private String strGxBz;
    /**
     * Idwgx and Iwwgx fall back to 0 when the row's dwgx or wggx text is empty.
     */
    private int Idwgx=0;
    private int Iwwgx=0;
    private double x;
    private double y;
    private String strBq;
    private LatLng Lg;

    private Cl_GxCar_ItemData ClDwInfo;

    /**
     * Counts the rows read; it is reset to 0 just before parsing starts.
     */
    private int ICount;

    private  boolean BClName;
    private  boolean B_ok;
    private long Uid;
    private int Itype;
    private ArrayList<Cl_GxCar_ItemData> xInfo =new ArrayList<Cl_GxCar_ItemData>();
    public Handler mHandler =new Handler();
    private int xIndex;

    /**
     * The argument order differs from the other loaders: Itype and xIndex come before the Handler.
     */
    public Data_GetUserGx(Context Con, long Uid,int Itype, int xIndex, Handler mHandler) {
        this.Con = Con;
        this.Uid=Uid;
        this.mHandler =mHandler;
        this.xIndex=xIndex;
        this.Itype=Itype;
    }

    public ArrayList<Cl_GxCar_ItemData> getUserGx(){
        return xInfo;
    }


    @Override
    public void run() {


        super.run();


        SoapObject request = new SoapObject("HYT_JYAC", "TY_Select_Two");


        request.addProperty("tabName", "V_USER_CLGX with(nolock)");
        request.addProperty("zd", "bq,clgxid,userid,gxclid,gxclzt,sqsj,gxsj,gxrname,gxrxb,gxrnc,gxrlxdh,gxrtx,gxrsf,gxrcs,gxrlxdh,gxrtx,sqrname,sqrtx,sqrxb,sqrnc,sqrsf,sqrcs,sqrlxdh,sqrx,sqry,sqruptime,gxbz,dwgx,wggx");
        request.addProperty("px","bq,sqrname asc");

        // For an Itype other than 0, 1 or 2, no strWhere property is added to the request.
        switch (Itype)
        {
            case 0://可知我同意
                request.addProperty("strWhere", " userid="+Uid+" and gxclzt=1");
                break;
            case 1://我同意的可知-解约
                request.addProperty("strWhere", " gxclid="+Uid+" and gxclzt=0");
                break;
            case 2://我不同意的可知-启动

                request.addProperty("strWhere", " userid="+Uid+" and gxclzt=0");

                break;
        }

        request.addProperty("key", "YOUR_KEY");


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransportSE = new HttpTransportSE("http://api.example:8765");
        try {
            String strSop="HYT_JYAC/TY_Select_Two";
            httpTransportSE.call(strSop, envelope);
            SoapObject resultSoapObject_xyd = (SoapObject) envelope.bodyIn;
            String str =resultSoapObject_xyd.getProperty(0).toString();


            ICount = 0;

            JSONObject obj_xyd = new JSONObject(str);
            obj_xyd.length();

            JSONArray userList_xyd = obj_xyd.getJSONArray("rows");







            for (int i = 0; i < userList_xyd.length(); i++) {

                ICount  =  ICount + 1;

                //默认
                strClName = "";
                strUserName = "";
                strUserTx = "";
                strXb = "";
                strSzd = "";
                strGxSj="";
                strSqSj="";
                Idwgx=0;
                Iwwgx=0;
                Izt=0;

                Igxid=0;
                UserID=0;
                strBq="好友";

                JSONObject jsonObject = userList_xyd.getJSONObject(i);

                // strClName comes from sqrlxdh, while the name and avatar come from the
                // sqr-prefixed columns.
                strClName =jsonObject.getString("sqrlxdh").toString();
                strUserName =jsonObject.getString("sqrname").toString();
                strUserTx =jsonObject.getString("sqrtx").toString();
                // A non-empty avatar path is made absolute by prefixing the image host URL; an
                // empty path stays empty.
                if (!strUserTx.equals(""))
                {
                    strUserTx ="http://api.example:8803/"+strUserTx;
                }

                // Integer.parseInt throws on an empty or non-numeric clgxid, gxclzt, gxclid or
                // userid, and the general catch below then sends 2.
                Igxid=Integer.parseInt(jsonObject.getString("clgxid"));
                Izt=Integer.parseInt(jsonObject.getString("gxclzt"));

                strXb =jsonObject.getString("sqrxb").toString();
                // sqrsf and sqrcs are joined with a dash, so X and Y give X-Y.
                strSzd =jsonObject.getString("sqrsf").toString()+"-"+jsonObject.getString("sqrcs").toString();

                strGxSj =jsonObject.getString("gxsj").toString();
                strSqSj =jsonObject.getString("sqsj").toString();
                UserID=Integer.parseInt(jsonObject.getString("gxclid"));

                PuserID=Integer.parseInt(jsonObject.getString("userid"));
                strUptime=jsonObject.getString("sqruptime").toString();
                strPuserName=jsonObject.getString("gxrname").toString();

                strGxBz=jsonObject.getString("gxbz").toString();
                // An empty bq falls back to the same default label that was set before the row was
                // read.
                strBq=jsonObject.getString("bq").toString();
                if (strBq.equals(""))
                {
                    strBq="好友";
                }
                // A non-empty gxbz replaces the sqrname value as the entry's name.
                if (!strGxBz.equals(""))
                {
                    strUserName=strGxBz;
                }

                // Empty coordinates fall back to fixed defaults, applied to x and y separately. x
                // is later used as latitude and y as longitude.
                if (jsonObject.getString("sqrx").toString().equals(""))
                {
                    x=43.868;
                }
                else
                {
                    x= Double.valueOf(jsonObject.getString("sqrx").toString());
                }
                if (jsonObject.getString("sqry").toString().equals(""))
                {
                    y=87.581;
                }
                else
                {
                    y= Double.valueOf(jsonObject.getString("sqry").toString());
                }
                if (jsonObject.getString("dwgx").toString().equals(""))
                {
                    Idwgx=0;
                }
                else
                {
                    Idwgx= Integer.valueOf(jsonObject.getString("dwgx").toString());
                }
                if (jsonObject.getString("wggx").toString().equals(""))
                {
                    Iwwgx=0;
                }
                else
                {
                    // wggx is trimmed before parsing, so " 1 " gives 1; dwgx is parsed as it
                    // stands.
                    Iwwgx= Integer.valueOf(jsonObject.getString("wggx").toString().trim());
                }

                Lg=new LatLng(x,y);

                // The third argument is a fixed false, and the second is the gxclzt status parsed
                // above.
                ClDwInfo =new Cl_GxCar_ItemData(Igxid,Izt,false,strUserName,strUserTx,strClName,UserID,strXb,strSzd, strGxSj, strSqSj,Lg,strUptime,PuserID,strPuserName,strGxBz,Idwgx,Iwwgx,strBq);
                xInfo.add(ClDwInfo);
            }


            // Sent only after every row has been parsed. xIndex should not be 2, the failure code,
            // or success and failure look alike.
            Message x_message = new Message();
            x_message.what = xIndex;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(x_message);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message message_x = new Message();
            message_x.what = 2;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message message_x = new Message();
            message_x.what = 2;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message message_x = new Message();
            message_x.what = 2;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        }
        catch (Exception e) {
            // Catches the NumberFormatException from any parse above and a body that is not a
            // SoapObject, so these also report 2.
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message message_x = new Message();
            message_x.what = 2;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        }


    }
}
