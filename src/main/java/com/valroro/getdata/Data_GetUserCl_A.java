/*
 * Loads the user's vehicles from a SOAP service on a background thread. It uses the paged
 * TY_Select operation and accepts clzt values of -10 or above rather than only 0, then converts
 * GPS positions for map display and reports through a Handler. run parses the JSON rows into
 * Cl_His_ItemData entries in xInfo, counting rows in total and per jklx and joining the userch
 * values with commas. On success B_Ok is set and xIndex is sent; on a network, XML, JSON or
 * number-format error, 100 is sent. Callers should read the getters only after the success
 * message, since run writes them on the worker thread.
 */
package com.valroro.getdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.valroro.mycar.Cl_His_ItemData;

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

public class Data_GetUserCl_A extends Thread {
    private  Context Con;
    private long Uid;
    /**
     * Rows parsed before a failure remain, so the list can be partial when 100 arrives.
     */
    private ArrayList<Cl_His_ItemData> xInfo =new ArrayList<Cl_His_ItemData>();
    public Handler mHandler =new Handler();
    private Cl_His_ItemData ClDwInfo;
    private int xIndex;
    private String strUserCl;
    private   double  DUserClJd;
    private   double  DUserClWd;
    private   int IClId;
    private   String strUserClSxSj;
    private   String strFwQs;
    private   String strFwJs;
    private  String strLsGjSc;
    private   int Iclzt;//0表示正常，1表示失效
    private   int IType;//1表示A类，2表示B类，3表示C类
    private   int IUserClCount;
    private   int IUserClCountA;
    private   int IUserClCountB;
    private   int IUserClCountC;
    private   boolean BUserCl;
    private  boolean B_Ok;
    private String strSop;
    /**
     * Empty until run appends to it; it stays empty when rows is empty.
     */
    private String strObjID="";


    LatLng lg;
    LatLng lga;
    CoordinateConverter converter;

    public Data_GetUserCl_A(Context Con, long Uid, Handler mHandler, int xIndex) {
        this.Con = Con;
        this.Uid=Uid;
        this.mHandler =mHandler;
        this.xIndex=xIndex;

    }
    public ArrayList<Cl_His_ItemData> getMyCarInfo(){
        return xInfo;
    }

    public String getStrObjID(){return  strObjID;}
    public  int getIUserClCount(){return  IUserClCount;}
    public  int getIUserClCountA(){return   IUserClCountA;}
    public  int  getIUserClCountB(){return  IUserClCountB;}
    public  int  getIUserClCountC(){return  IUserClCountC;}
    public boolean  getB_Ok(){return B_Ok;}


    @Override
    public void run() {


        super.run();


        SoapObject request = new SoapObject("HYT_JYAC", "TY_Select");


        request.addProperty("tabName", "User_Info_MyCar");
        request.addProperty("zd", "clid,UserCh,jd,wd,sxsj,jklx,GjCcZq,FwQsRq,FwJsRq,clzt");
        request.addProperty("px","UserCh");
        request.addProperty("size", "100");
        request.addProperty("page","1");
        // The filter string begins with " and " and is passed as it stands. Only page 1 with size
        // 100 is requested, ordered by UserCh, without a total count.
        request.addProperty("strWhere", " and clzt>=-10 and userid="+Uid);
        request.addProperty("getcount","false"); //不获取总记录数
        request.addProperty("order","true");
        request.addProperty("key", "YOUR_KEY");


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransportSE = new HttpTransportSE("http://api.example:8765");
        try {
            strSop="HYT_JYAC/TY_Select";
            httpTransportSE.call(strSop, envelope);
            SoapObject resultSoapObject_xyd = (SoapObject) envelope.bodyIn;
            String str =resultSoapObject_xyd.getProperty(0).toString();

            // Reset once the call has returned. The per-type counters rely on their field default
            // of zero.
            IUserClCount = 0;

            JSONObject obj_xyd = new JSONObject(str);
            obj_xyd.length();

            JSONArray userList_xyd = obj_xyd.getJSONArray("rows");
            // Created once per run with GPS as the source type, then reused for each row.
            converter = new CoordinateConverter(Con);
            // CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);


            for (int i = 0; i < userList_xyd.length(); i++) {

                IUserClCount  =  IUserClCount + 1;

                JSONObject jsonObject = userList_xyd.getJSONObject(i);

                //经纬度转换
                lg = new LatLng(Double.parseDouble(jsonObject.getString("wd").toString()),Double.parseDouble(jsonObject.getString("jd").toString()));
                // A position is converted only when both values are positive; a row with, say, wd
                // 0 or a negative jd keeps its raw position.
                if (lg.latitude>0&&lg.longitude>0){

                    converter.coord(lg);
                    lga = converter.convert();
                }
                else
                {
                    lga=lg;
                }
                strUserCl = jsonObject.getString("userch").toString();
                DUserClJd= lga.longitude; //jd
                DUserClWd= lga.latitude;//wd
                strUserClSxSj= jsonObject.getString("sxsj").toString();
                strFwQs= jsonObject.getString("fwqsrq").toString();
                strFwJs=jsonObject.getString("fwjsrq").toString();
                strLsGjSc=jsonObject.getString("gjcczq").toString();
                IType=Integer.parseInt(jsonObject.getString("jklx").toString());
                IClId=Integer.parseInt(jsonObject.getString("clid").toString());
                Iclzt=Integer.parseInt(jsonObject.getString("clzt").toString());

                // Joins names with commas and leaves no trailing comma, so A followed by B gives
                // A,B.
                if (i==(userList_xyd.length()-1))
                {
                    strObjID=strObjID+jsonObject.getString("userch").toString();

                }
                else {
                    strObjID = strObjID + jsonObject.getString("userch").toString() + ",";
                }

                /////////////////////////////一些特殊属性控制-----开始

                BUserCl=true;

                // A jklx outside 1 to 3 adds to the total only.
                switch (IType) {
                    case 1:
                        IUserClCountA  =  IUserClCountA + 1;
                        break;
                    case 2:
                        IUserClCountB  =  IUserClCountB + 1;
                        break;
                    case 3:
                        IUserClCountC  =  IUserClCountC + 1;
                        break;
                }

                /////////////////////////////一些特殊属性控制-----结束
                ClDwInfo =new Cl_His_ItemData(strUserCl,DUserClJd,DUserClWd,IClId,0,0,0,strUserClSxSj,strFwQs,strFwJs,"",IType,0,0,0,0,strLsGjSc,true,Iclzt);

                // Each entry carries the converted position, the row's text fields, jklx, clid and
                // clzt; the other numeric arguments are fixed zeros.
                xInfo.add(ClDwInfo);
            }

            // Reached only when every row has been parsed, so getB_Ok stays false after any
            // failure.
            B_Ok=true;

            Message x_message = new Message();
            x_message.what = xIndex;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(x_message);
        } catch (IOException e) {
            System.out.print(e.getMessage());
            e.printStackTrace();
            Message message_x = new Message();
            message_x.what = 100;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Message message_x = new Message();
            message_x.what = 100;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        } catch (JSONException | NumberFormatException e) {
            // A NumberFormatException from a non-numeric wd, jd, jklx, clid or clzt is caught here
            // along with JSON errors. Other runtime exceptions, such as a body that is not a
            // SoapObject, are not caught and end the thread without sending a message.
            e.printStackTrace();
            Message message_x = new Message();
            message_x.what = 100;
            // 给Handler对象设置一个标识，方允以后分辨
            mHandler.sendMessage(message_x);
        }



    }
}
