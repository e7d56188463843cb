/*
 * Fetches photo rows for one Ixcid on a background thread through the generic paged query method
 * TY_Select_With. It fills parallel lists that the caller reads once the done message arrives.
 * run() builds a filter from Ixcid, Ijhid and Iype, parses the rows array in the JSON reply, and
 * appends one entry per row to Arr, Arr_lst, ArrMc and ArrBz, all at the same index. It then sends
 * msg.what equal to the caller's index, or 99 on any network, XML or JSON failure. The getters
 * return the lists themselves, so the caller should read them only after the message, when run()
 * has stopped writing.
 */
package com.valroro.xcgl;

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

public class Data_XcGl_Photo extends Thread  {
	private String strWhe;
	public int Ixcid  ;      													
	private int Ijhid  ;      												
	private int Iype  ;      													
	/**
	 * Restarted at 0 before parsing; it ends equal to the number of rows processed.
	 */
	private int ICount;													
    private ArrayList<String> Arr 	 = new ArrayList<String>();
    private ArrayList<String> Arr_lst 	 = new ArrayList<String>();
    private ArrayList<String> ArrMc 	 	 = new ArrayList<String>();	
    private ArrayList<String> ArrBz  	 	 = new ArrayList<String>();	
    private ArrayList<String> ArrId		 	 = new ArrayList<String>();	
	public Handler mHandler = new Handler();   		 	
    private String strDz = "";	
    private String strDz_Lst = "";	
    private String strMc = "";								
    private String strBz = "";								
	private Context Con;										
    private int xindex; 										  	
    
	public ArrayList<String> GetArrId()	{return ArrId;}
	public ArrayList<String> GetArrPic()	{return Arr;}
	public ArrayList<String> GetArrPic_Lst()	{return Arr_lst;}
	public ArrayList<String> GetArrMc()	{return ArrMc;}
	public ArrayList<String> GetArrBz()	{return ArrBz;}
	
	@Override
	public void run(){
    	super.run();
    	//创建SoapObject对象
        SoapObject request = new SoapObject( "HYT_JYAC" , "TY_Select_With" );        
        request.addProperty("tabName", "V_User_XcGl_Zp_ALL");
        request.addProperty("zd", "zpdz,zpdz_lst,zpsm");
        request.addProperty("px", "zpid");
        // Asks for up to 10000 rows in a single page 1, so every match up to that many arrives in
        // one reply.
        request.addProperty("size", 10000);
        request.addProperty("page", "1");    	
        // Ijhid 0 leaves out the jhid condition, while any other value requires jhid to match.
        // Iype 0 allows any zptype, while any other value adds zptype=3. For example, Ixcid=5,
        // Ijhid=0 and Iype=1 give " and xcid=5 and zytype=0 and zptype=3". Every clause begins
        // with " and".
        if (Ijhid==0){
        	if (Iype==0)
        	{
                request.addProperty("strWhere", " and xcid="+String.valueOf(Ixcid)+" and zytype=0");	
        	}else{
                request.addProperty("strWhere", " and xcid="+String.valueOf(Ixcid)+" and zytype=0 and zptype=3");	
        	}
        }
        else
        {
           	if (Iype==0)
        	{
           		request.addProperty("strWhere", " and xcid="+String.valueOf(Ixcid)+" and zytype=0 and jhid="+String.valueOf(Ijhid));
        	}else{
        		request.addProperty("strWhere", " and xcid="+String.valueOf(Ixcid)+" and zytype=0 and jhid="+String.valueOf(Ijhid)+" and zptype=3");	
        	}  
        }	
        request.addProperty("getcount", "false");
        request.addProperty("order", "true");
        request.addProperty("key","YOUR_API_KEY");
        //创建SoapSerializationEnvelope 对象，同时指定soap版本号
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request; 
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://service.example:8765");
        try {
            String strNs	= "HYT_JYAC";
            String strMd	= "TY_Select_With";
            String strSop	= strNs+"/"+strMd;
        	ht.call(strSop, envelope);
        	SoapObject object = (SoapObject) envelope.bodyIn;
        	String str = object.getProperty(0).toString();
            ICount = 0;
            
            //解析json
	   	 	JSONObject data=new JSONObject(str);//转换为json格式
	   	 	data.length();
	  	 	// Throws JSONException if the reply has no rows array, which is reported as 99.
	  	 	JSONArray arr = data.getJSONArray("rows");
	  	 	for (int j = 0; j < arr.length(); j++) { 
	  	 	   	ICount = ICount+1;	
	  	 		JSONObject temp = arr.getJSONObject(j); 
	  	 			// The relative paths zpdz and zpdz_lst become full image URLs by prefixing the
	  	 			// image host. ArrMc keeps the bare zpdz path and ArrBz keeps zpsm, so index j
	  	 			// refers to the same photo in all four lists.
	  	 			Arr.add("http://service.example:8803/"+ temp.getString("zpdz").toString());
	  	 			Arr_lst.add("http://service.example:8803/"+ temp.getString("zpdz_lst").toString());
	  	 			ArrMc.add(temp.getString("zpdz").toString());
	  	 			ArrBz.add(temp.getString("zpsm").toString());
	  	 	} 
	   
	  	 	// Sent only after every row has been added, so the receiver sees complete lists. An
	  	 	// empty result still gets the success code.
	  	 	Message msg = new Message();  
	    	msg.what=xindex;	
	    	mHandler.sendMessage(msg);	
            
	   	 	
        } catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();  
        	msg.what=99;	
        	mHandler.sendMessage(msg);	
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();  
        	msg.what=99;	
        	mHandler.sendMessage(msg);	
        } catch (JSONException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Message msg = new Message();  
        	msg.what=99;	
        	mHandler.sendMessage(msg);	
        } 
	}
	
    public Data_XcGl_Photo ( int Ixcid ,int Ijhid ,int Iype,Context Con, Handler mHandler, int index){    	
     		this.Con=Con;
    		this.mHandler=mHandler;
    		this.xindex=index;
    		this.Ixcid=Ixcid;
    		this.Ijhid=Ijhid;
    		this.Iype=Iype;
    }
}
