/*
 * Fetches per-day exercise totals for one user and month from the SOAP query service and turns
 * them into Item_YdMy rows. run() asks for the IFN_Statistic_EveryDay view with fixed columns and
 * parses the JSON reply's rows array. For each row it fills the shared scratch fields and appends
 * an item. Whatever happens, the finally block sends a Message with what equal to the caller's
 * index. The handler should then read getLc(), which may be full, partial or empty.
 */
package com.valroro.yd;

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

/**
 * 抓取指定月份每日的运动记录
 */
public class Data_Yd_Month extends Thread {
    public Handler mHandler = new Handler();
    private int year;
    private int month;
    private long userId = 0;
    private int index;
    private Context context;
    private Item_YdMy item;
    private String week;
    private String where;
    private double mileage;
    private double khMileage;
    private int score;
    private int khScore;
    private String calories;
    private String date;
    private int pbCount;
    private int pbDbCount;
    /**
     * Filled only by run() on the worker thread; the caller should read it only after the index
     * message arrives.
     */
    private ArrayList<Item_YdMy> items = new ArrayList<Item_YdMy>();

    public Data_Yd_Month(int year, int month, long userId, Handler handle, int index) {
        this.year = year;
        this.month = month;
        this.userId = userId;
        this.mHandler = handle;
        this.index = index;
    }

    /**
     * Returns the field itself, so later additions by run() show through the returned list.
     */
    public ArrayList<Item_YdMy> getLc() {
        return items;
    }

    @Override
    public void run() {
        super.run();
        String METHOD_NAME = "TY_Select_Sport";
        SoapObject request = new SoapObject("HYT_JYAC", METHOD_NAME);
        // Year, month and user ID are spliced into the function call text. Month 3 and user 42
        // give IFN_Statistic_EveryDay(year,3,42), with the year number first.
        request.addProperty("tabName", "IFN_Statistic_EveryDay(" + String.valueOf(year) + "," + String.valueOf(month) + "," + String.valueOf(userId) + ")");
        request.addProperty("zd", "yhid,rq,gls,sc,rqweek,kcal,khgls,khsc,validnum,totalnum");
        request.addProperty("px", "rq");
        // One page of 100 rows is requested, more than the 31 days any month can have.
        request.addProperty("size", "100");
        request.addProperty("page", "1");
        // Leaves out rows whose rq value is empty.
        request.addProperty("strWhere", " and rq<>''");
        request.addProperty("getcount", "false");
        request.addProperty("order", "true");
        request.addProperty("key", "JYAC");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://sport.example:8765");
        try {
            String strSop = "HYT_JYAC/" + METHOD_NAME;
            ht.call(strSop, envelope);
            SoapObject resultRequest = (SoapObject) envelope.bodyIn;
            String strResult = resultRequest.getProperty(0).toString();
            JSONObject jsonObject = new JSONObject(strResult);
            JSONArray jsonArray = jsonObject.getJSONArray("rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                date = object.getString("rq").toString();
                week = object.getString("rqweek").toString();
                // kcal stays a string and is passed on unparsed, so a blank value needs no check.
                calories = object.getString("kcal").toString();

                String temp_mileage = object.getString("gls").toString();
                if (temp_mileage.equals("")) {
                    mileage = 0.0;
                } else {
                    // gls is divided by 1000, so "5230" becomes 5.23. The empty-string check above
                    // keeps a blank value from throwing.
                    mileage = Double.valueOf(object.getString("gls").toString()) / 1000.0;
                }

                String temp_score = object.getString("sc").toString();
                if (temp_score.equals("")) {
                    score = 0;
                } else {
                    score = Integer.valueOf(object.getString("sc").toString());
                }

                String temp_khscore = object.getString("khsc").toString();
                if (temp_khscore.equals("")) {
                    khScore = 0;
                } else {
                    khScore = Integer.valueOf(object.getString("khsc").toString());
                }


                String temp_pbcount = object.getString("totalnum").toString();
                if (temp_pbcount.equals("")) {
                    pbCount = 0;
                } else {
                    // totalnum fills pbCount and validnum fills pbDbCount, the reverse of the
                    // order in which the zd list names them.
                    pbCount = Integer.valueOf(object.getString("totalnum").toString());
                }
                String temp_pbdcount = object.getString("validnum").toString();
                if (temp_pbdcount.equals("")) {
                    pbDbCount = 0;
                } else {
                    pbDbCount = Integer.valueOf(object.getString("validnum").toString());
                }
                String temp_khmileage = object.getString("khgls").toString();
                if (temp_khmileage.equals("")) {
                    khMileage = 0.0;
                } else {
                    khMileage = Double.valueOf(object.getString("khgls").toString()) / 1000.0;
                }
                // A new Item_YdMy per row keeps each entry separate, while the scratch fields it
                // reads are reused by the next row.
                item = new Item_YdMy(date, week, mileage, score, calories, year, month, khMileage, khScore, pbCount, pbDbCount);
                this.items.add(item);
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            Message msg = new Message();
            msg.what = index;
            mHandler.sendMessage(msg);
        }
    }
}
