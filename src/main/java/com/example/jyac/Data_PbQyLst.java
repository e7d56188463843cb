/*
 * Runs on its own thread and loads the boundary points for area Igxid from the SOAP service as a
 * list of map coordinates. Each row of the JSON "rows" array holds lat and lng text, which is
 * parsed into a LatLng and appended to P_PbQy_Arr in id order. When done, the thread posts to
 * mHandler with what=xindex and arg1 set to the row count. Every failure posts the same what with
 * arg1 0. The caller should read GetPbQyInfo after the message arrives.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Data_PbQyLst extends Thread {

	private Context Con;
    private Handler mHandler=new Handler();
    private int xindex,Igxid;
    /**
     * Starts empty because each thread object runs once. The points keep the service's id order,
     * which fixes the order of the outline's vertices.
     */
    private ArrayList<LatLng> P_PbQy_Arr = new ArrayList<LatLng>();
    private LatLng Lt;
    private int Iid;
    private String strCdMc;
    private double Dlat,Dlnt;
    
 public Data_PbQyLst(int Igxid,Handler mHandler,int xindex)
 {		
	     this.mHandler=mHandler;
	     this.xindex=xindex;	
	     this.Igxid=Igxid;	
	}  
 
 /**
  * Hands out the live list itself. Any later changes to it are shared with this thread object.
  */
 public ArrayList<LatLng> GetPbQyInfo()
 {
   	return P_PbQy_Arr;
 }
	@Override
	public void run()
	{
		super.run();
		String WebService_Url="HYT_JYAC/TY_Select";
		
		SoapObject aRequest=new SoapObject("HYT_JYAC","TY_Select");
					   // Igxid is placed inside the table expression. A single request returns at
					   // most 1000 points, from page 1 only.
					   aRequest.addProperty("tabName","A_IFN_SchoolScope("+String.valueOf(Igxid)+")");
					   aRequest.addProperty("zd","id,lng,lat");
					   aRequest.addProperty("px","id");
					   aRequest.addProperty("size","1000");
					   aRequest.addProperty("page","1");
					   aRequest.addProperty("strWhere"," and id>0");  					   
					   aRequest.addProperty("getcount","false");
					   aRequest.addProperty("order","false");
					   aRequest.addProperty("key","JYAC");
					   SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);  
					   envelope.bodyOut=aRequest;  
					   envelope.dotNet=true;  
					   //之后，我们将其按照SOAP消息的格式设置到envelope里面。
					   envelope.setOutputSoapObject(aRequest);
					   //定义访问地址  
					   HttpTransportSE ht=new HttpTransportSE("http://ws.example:8765");
					   try 
					   {  			
						   
						    ht.call(WebService_Url, envelope); 
						    SoapObject xJD=(SoapObject) envelope.bodyIn;
						    String rpcResult=xJD.getProperty(0).toString(); 

						    JSONObject json=new JSONObject(rpcResult); 
						    json.length();			
						    JSONArray  jason=json.getJSONArray("rows");
						    // For example, 4 rows give arg1=4 and four LatLng entries, in the same
						    // order as the rows.
						    int Icount=jason.length();
							
							for(int i=0;i<jason.length();i++)  
							{ 
								    JSONObject jsonObjectTmp=jason.getJSONObject(i);  
	    				            // Coordinates arrive as strings and are parsed with
	    				            // Double.valueOf. LatLng takes latitude first, so lat must
	    				            // come before lng here.
	    				            Dlat= Double.valueOf(jsonObjectTmp.getString("lat").toString());
					                Dlnt=Double.valueOf(jsonObjectTmp.getString("lng").toString());
								    P_PbQy_Arr.add(new LatLng(Dlat, Dlnt));
								
							}
							   
							{
							    Message msg=new Message();
			            	    msg.arg1=Icount;
			            	    msg.what=xindex;
			            	    mHandler.sendMessage(msg);
							}
							
					   } catch (IOException e) {  
						   // The three catch blocks post what=xindex with arg1 0. The handler
						   // cannot tell a failure from an area with no points, and a JSON error
						   // partway through leaves the earlier points in the list.
						   e.printStackTrace();
						   {
							    Message msg=new Message();
			            		msg.what=xindex;
			            		mHandler.sendMessage(msg);
		            	    }
					   } catch (XmlPullParserException e) {  
						   System.out.println(e.getMessage());
						   e.printStackTrace(); 
						   {
							    Message msg=new Message();
			            		msg.what=xindex;
			            		mHandler.sendMessage(msg);
		            	    }
					   } catch (JSONException e) {	
						   System.out.println(e.getMessage());
						   e.printStackTrace();  
						   {
							    Message msg=new Message();
			            		msg.what=xindex;
			            		mHandler.sendMessage(msg);
		            	    }
					   }			
	}
}
