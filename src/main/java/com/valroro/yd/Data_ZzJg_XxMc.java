/*
 * Fetches institution names for one level of a three-level hierarchy on a worker thread. Each row
 * is stored twice: its name goes into the string list from getZzJgName, and an Item_ZzJg of id and
 * name goes into getLc's list, with both lists in the same order. Ilx picks the level, and for
 * levels 1 and 2 Ixcid is the parent id used as the filter. A Message with what equal to the
 * caller's index is posted only when parsing finishes; the caught failures print a stack trace and
 * post nothing.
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

public class Data_ZzJg_XxMc  extends Thread{
	private Context Con;
	public Handler mHandler  = new Handler();
	private int Ilx,Ixcid,id;
	private String strJgMc;
	private ArrayList<String> xInfo_a = new ArrayList<String>();
	private ArrayList<Item_ZzJg> xInfo = new ArrayList<Item_ZzJg>();
	private int xIndex;
	private Item_ZzJg xItem;
	
	public Data_ZzJg_XxMc(int lx,int xcid,Handler he,int index){
	   Ilx=0; //0 T_Institution_Info
		this.mHandler=he;
		this.xIndex=index;
		this.Ilx=lx;
		this.Ixcid=xcid;
	}
	
	public ArrayList<Item_ZzJg> getLc(){
		return xInfo;
	}
	
	public ArrayList<String> getZzJgName(){
		return xInfo_a;
	}
	
	public void run()  {
		super.run();
		SoapObject request; String result="";
		request = new SoapObject("HYT_JYAC", "TY_Select_Sport");
		
        // Only the values 0, 1 and 2 add tabName, zd, px and strWhere; any other Ilx sends the
        // request without them.
        switch (Ilx){
        case 0:
        	request.addProperty("tabName", "T_Institution_Info");
            request.addProperty("zd", "id,iname");
            request.addProperty("px", "iname");
            request.addProperty("strWhere"," and iname<>''");
        	break;    
        case 1:
        	request.addProperty("tabName", "T_Institution_Info_2");
            request.addProperty("zd", "iname,id");
            request.addProperty("px", "iname");
            // Level 1 keeps the rows whose insid equals Ixcid, so xcid 12 gives " and iname<>''
            // and insid=12". Level 2 filters on ins2id the same way, and every level drops empty
            // names.
            request.addProperty("strWhere"," and iname<>'' and insid="+String.valueOf(Ixcid));
        	break;   
        case 2:
        	request.addProperty("tabName", "T_Institution_Info_3");
            request.addProperty("zd", "id,iname");
            request.addProperty("px", "iname");
            request.addProperty("strWhere"," and iname<>'' and ins2id="+String.valueOf(Ixcid));
        	break;    
        }
        
        // At most 200 rows are returned in one page, sorted by iname.
        request.addProperty("size","200");                  //分页的大小
        request.addProperty("page","1");                 //第几页
        request.addProperty("getcount","false");         //是否返回页数
        request.addProperty("order","true");
        request.addProperty("key", "YOUR_SERVICE_KEY"); 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = request;  
        envelope.dotNet = true; 
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE("http://sports-service.example:8765");
        try{
        	String strSop="HYT_JYAC/TY_Select_Sport";
        	 	ht.call(strSop, envelope);
                   
    
                SoapObject response = (SoapObject) envelope.bodyIn;
                result=response.getProperty(0).toString();
                 JSONObject jo=new JSONObject(result);
 			    JSONArray ja=jo.getJSONArray("rows");
 			    for (int i=0;i<ja.length();i++){
 				   JSONObject jc=ja.getJSONObject(i);
 				   
 				   // All three levels read the same two columns. For any other Ilx, strJgMc and id
 				   // keep their previous values, which are null and 0 on the first row.
 				   switch (Ilx){
 	 		        case 0:
 	 		        	strJgMc=jc.getString("iname").toString();
 	 		        	// An empty or non-numeric id throws NumberFormatException, which is not
 	 		        	// among the caught types, so the thread ends without posting a Message.
 	 		        	id=Integer.valueOf(jc.getString("id").toString());
 	 		        	break;
 	 		        case 1:
 	 		        	strJgMc=jc.getString("iname").toString();
 	 		        	id=Integer.valueOf(jc.getString("id").toString());
 	 		        	break;
 	 		        case 2:
 	 		        	strJgMc=jc.getString("iname").toString();
 	 		        	id=Integer.valueOf(jc.getString("id").toString());
 	 		        	break;
 				   }
 				  
 				   // Both lists are appended together, so index i in one matches index i in the
 				   // other.
 				   xInfo_a.add(strJgMc);
 				   xItem=new Item_ZzJg(id,strJgMc);
 				   xInfo.add(xItem);
 			   }
        		Message msg=new Message();
        		msg.what=xIndex;
        		mHandler.sendMessage(msg);
			
				
        }catch(IOException e)
        { 
        	System.out.println(e.getMessage());
        	e.printStackTrace();
        }
        catch(XmlPullParserException e){ 
        	e.printStackTrace();
        }catch(JSONException e){
        	e.printStackTrace();
        }
	}
}
