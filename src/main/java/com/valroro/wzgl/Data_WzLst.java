/*
 * Fetches one page of location records from a SOAP query service on a worker thread and hands the
 * parsed list back through a Handler. The constructor stores the filters. run() picks a table
 * function and column list from the list type, builds one strWhere fragment from the search text,
 * type name and city filters, then calls the service. Each row of the JSON reply becomes an
 * Adp_Wz_Item in WzInfo, and the Handler receives what=xindex with this object as obj, so the
 * receiver reads getWzInfo() and getIcount() only after that message arrives. Every caught failure
 * posts what=99 instead.
 */
package com.valroro.wzgl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Started with start(); the results are read through the getters on the thread that handles the
 * posted message.
 */
public class Data_WzLst extends Thread{
	
	private Context Con;
	private long UserId ;
    /**
     * Returned as msg.what on success so the receiver can tell which request finished.
     */
    private int xindex;
    /**
     * Drives both switches in run(); a value outside 0–5 adds no tabName, zd or strWhere property
     * at all.
     */
    private int iType;
    private String strSerach;
    /**
     * Isize and Ipage are sent as the size and page properties, converted to strings.
     */
    private int Isize;
    private int Ipage;
    private String strType;
    /**
     * Its meaning depends on iType: it goes into the table function for type 3, is matched as tjid
     * for type 4 and as yhid for type 5.
     */
    private int Ixlid;
    /**
     * Sent unchanged as the order property and not passed through escapeSql.
     */
    private String strSpx;
    private String strScs;
    
	// 本次读取到的条数
  	public int getIcount() {
  		return ICount;
  	}
  	
  	/**
  	 * Reset to 0 just before parsing and raised by one per entry of rows, so after a successful
  	 * call it equals the number of rows on this page.
  	 */
  	private int ICount=0;
	
  	public ArrayList<Adp_Wz_Item> getWzInfo()
  	{
		return WzInfo;
  	}
  	    
  	/**
  	 * These per-row fields are scratch values: each loop pass resets them, fills them from one
  	 * JSON row and copies them into a new Adp_Wz_Item.
  	 */
  	private String strWzName =""; // 位置名称
  	private String strWzBz =""; // 位置备注
  	private String strWzDate=""; // 位置时间
  	private String strLxMc =""; // 类型名称
  	private int IWzId =0; // 位置ID
  	private double D_x =0; // 位置X
  	private double D_y =0; // 位置Y
  	private String strWzLx =""; // 类型
  	private String strSf =""; // 省份
  	private String strCs =""; // 城市
  	private int Izt = 0;// 状态
  	private int IxlId = 0; // 线路ID
  	private int Icsid = 0; // 类型id
  	private int Ihylx = 0;
  	private String strZp = "";
  	private String strZp_lst = "";  	
  	private int Isfsc = 0; // 是否收藏
  	private String Ipf = "";//评价分数
  	private int Ipfzt = 0;// 评价状态
  	private int Ipfrs = 0;// 评分人数
  	private int Iwdfs = 0;// 我的评分
  	private int Isfdz = 0;// 是否点赞
  	private int Idzsl = 0;// 点赞数量
  	private int Iscsl = 0;// 收藏数量
  	private int Iplsl = 0;// 评论数量
  	private String strFbr = "";// 发布人
  	private String strTx = "";// 发布人头像
  	private String strZpSm = "";// 图片说明
  	private int Imy = 0;// 为1时不按审核状态过滤
  	
  	private Adp_Wz_Item item;
  	/**
  	 * Replaced by the constructor argument, so messages are delivered on the thread that owns the
  	 * caller's Handler.
  	 */
  	public Handler mHandler = new Handler();
  	private ArrayList<Adp_Wz_Item> WzInfo = new ArrayList<Adp_Wz_Item>();

	//此处读取的参数为 itype 0-》我发布的 1-》统一视野 ，2-》收藏 3-》需要审核 4-》指定位置 ,5-》个人
	public Data_WzLst(Context con,long userId,Handler mHandler,int index,int itype,
			String strserach, int ipage, int isize, String strtype,int ixlid,String strspx,String strScs,int iMy)
    {
		this.Con = con;
		this.UserId = userId;
		this.mHandler = mHandler;
		this.xindex = index;
		this.iType = itype;
		this.strSerach = escapeSql(strserach);
		this.Isize = isize;
		this.Ipage = ipage;
		this.strType = escapeSql(strtype);
		this.Ixlid = ixlid;
		this.strSpx = strspx;
		this.strScs = escapeSql(strScs);
		this.Imy = iMy;
    	
    }

	// 条件文本拼入查询语句，单引号需成对转义
	private static String escapeSql(String value)
	{
		// Doubling each single quote lets a value sit inside the quoted literals built in run();
		// for example O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}
    
    @Override
    public void run() {
        super.run();

        // Namespace and method name of the select operation; the same pair is joined again as the
        // SOAP action further down.
        org.ksoap2.serialization.SoapObject soapObject = new org.ksoap2.serialization.SoapObject("HYT_JYAC","TY_Select");
        
        // Every type except 3 reads FN_WzInFo_All_new with the user id, while type 3 also passes
        // Ixlid. Types 1, 2 and 5 select sfsc as sczt, and 0, 3 and 4 select sczt directly, so the
        // parser can always read a column named sczt.
        switch (iType) {
		case 0:
			 soapObject.addProperty("tabName", "FN_WzInFo_All_new("
					  + String.valueOf(UserId) + ")");
	    	  soapObject.addProperty("zd", "hylx,username,usernc,usertx,lxmc,tjid,xlid,yhid,jlsj,zt,sf,cs,tjmc,jd,wd,bz,tjlx,sczt,csmc,zpdz,zpdz_lst,fxsl,zpsl,zpsm,sfpf,pjfs,pffs,pfrs");
			break;
		case 1:
			// 统一视野
			 soapObject.addProperty("tabName", "FN_WzInFo_All_new("
					  + String.valueOf(UserId) + ")");
	    	  soapObject.addProperty("zd", "hylx,username,usernc,usertx,lxmc,tjid,xlid,yhid,jlsj,zt,sf,cs,tjmc,jd,wd,bz,tjlx,sfsc as sczt,csmc,zpdz,zpdz_lst,fxsl,zpsl,zpsm,sfpf,pjfs,pffs,pfrs");
			break;
		case 2:
			 // 收藏
			 soapObject.addProperty("tabName", "FN_WzInFo_All_new("
					  + String.valueOf(UserId) + ")");
			  soapObject.addProperty("zd", "hylx,username,usernc,usertx,lxmc,tjid,xlid,yhid,jlsj,zt,sf,cs,tjmc,jd,wd,bz,tjlx,sfsc as sczt ,csmc,zpdz,zpdz_lst,fxsl,zpsl,zpsm,sfpf,pjfs,pffs,pfrs");
			break;	
		case 3:
			 // 需要审核
			 soapObject.addProperty("tabName", "FN_Lx_WzInFo_S("
					  + String.valueOf(UserId)+","+ String.valueOf(Ixlid) + ")");
	    	  soapObject.addProperty("zd", "hylx,username,usernc,usertx,lxmc,tjid,xlid,yhid,jlsj,zt,sf,cs,tjmc,jd,wd,bz,tjlx,sczt,csmc,zpdz,zpdz_lst,fxsl,zpsl,zpsm,sfpf,pjfs,pffs,pfrs");
			break;		
		case 4:
			 // 指定位置
			 soapObject.addProperty("tabName", "FN_WzInFo_All_new("
					  + String.valueOf(UserId) + ")");
	    	  soapObject.addProperty("zd", "hylx,username,usernc,usertx,lxmc,tjid,xlid,yhid,jlsj,zt,sf,cs,tjmc,jd,wd,bz,tjlx,sczt,csmc,zpdz,zpdz_lst,fxsl,zpsl,zpsm,sfpf,pjfs,pffs,pfrs");
			break;	
		case 5:
			 // 个人
			 soapObject.addProperty("tabName", "FN_WzInFo_All_new("
					  + String.valueOf(UserId) + ")");
	    	  soapObject.addProperty("zd", "hylx,username,usernc,usertx,lxmc,tjid,xlid,yhid,jlsj,zt,sf,cs,tjmc,jd,wd,bz,tjlx,sfsc as sczt,csmc,zpdz,zpdz_lst,fxsl,zpsl,zpsm,sfpf,pjfs,pffs,pfrs");
			break;		
		}
 
    	  // px is fixed to JlSj for every type; the caller's sort text goes separately into the
    	  // order property.
    	  soapObject.addProperty("px","JlSj");
    	  soapObject.addProperty("size",String.valueOf(Isize));
    	  soapObject.addProperty("page",String.valueOf(Ipage));
    	  
    	  // Each branch adds exactly one strWhere beginning with "and". An empty text filter or
    	  // the value 全部 leaves that filter out; search text is matched with like '%…%' on tjmc,
    	  // city text with like on cs, and the type name exactly on csmc.
    	  switch (iType) {
    	  // Type 0 always restricts rows to yhid equal to UserId and adds no shzt or zt condition.
    	  // For example, with empty search, strScs "Hang", empty strType and UserId 7, the
    	  // fragment is "and cs like '%Hang%' and yhid=7".
    	  case 0://我发布的
    		   if (strSerach.equals("") )
    		   {
    	         if ( strScs.equals("") || strScs.equals("全部")) {
    	        	 if (strType.equals("") || strType.equals("全部")) {
    				   soapObject.addProperty("strWhere","and yhid="+ String.valueOf(UserId));
      			   }
      			   else
      			   {
      				   soapObject.addProperty("strWhere","and csmc='"+ strType +"' and yhid="+ String.valueOf(UserId));
      			   }
    			   }
    	         else
    	         {
    	        	 if (strType.equals("") || strType.equals("全部")) {
 					   soapObject.addProperty("strWhere","and cs like '%"+ strScs +"%' and yhid="+ String.valueOf(UserId));
    	        	 }
    	        	 else
    	        	 {
    					   soapObject.addProperty("strWhere","and cs like '%"+ strScs +"%' and csmc='"+ strType +"' and yhid="+ String.valueOf(UserId));
    	        	 }
    	         }
    		   }
    		   else
    		   {
    	         if ( strScs.equals("") || strScs.equals("全部")) {
	        	 if (strType.equals("") || strType.equals("全部")) {
	        	 
    				   soapObject.addProperty("strWhere","and tjmc like '%"+ strSerach +"%' and yhid="+ String.valueOf(UserId));
    	        	 }
    	        	 else
    	        	 {
    					   soapObject.addProperty("strWhere","and tjmc like '%"+ strSerach +"%' and csmc='"+ strType +"' and yhid="+ String.valueOf(UserId));
    	        	 }
    	         }
    	         else
    	         {
	        	 if (strType.equals("") || strType.equals("全部")) {
	        	 
 					   soapObject.addProperty("strWhere","and tjmc like '%"+ strSerach +"%' and cs like '%"+ strScs +"%' and yhid="+ String.valueOf(UserId));
	        	 }
	        	 else
	        	 {
					   soapObject.addProperty("strWhere","and tjmc like '%"+ strSerach +"%' and cs like '%"+ strScs +"%' and csmc='"+ strType +"' and yhid="+ String.valueOf(UserId));
	        	 }
    	         }
    		   }
    		   break;
    	  // Type 1 always requires shzt=1 and zt=1 before any optional filters are added.
    	  case 1://统一视野
    		   if (strSerach.equals(""))
    		   {
    			   if (strType.equals("") ||strType.equals("全部")) {
					if ( strScs.equals("") || strScs.equals("全部")) {
						soapObject.addProperty("strWhere","and shzt=1 and zt=1");
					} else {
						soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and cs like '%"+ strScs +"%'");
					}
					}  
    			   else
    			   {
    					if ( strScs.equals("") || strScs.equals("全部")) {
    					  soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and csmc='"+ strType +"'");
    					} else {
    						soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and csmc='"+ strType +"' and cs like '%"+ strScs +"%'");
    					}
    			   }
    		   }
    		   else
    		   {
    			   if (strType.equals("") ||strType.equals("全部")) {
  					if ( strScs.equals("") || strScs.equals("全部")) {
  						soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and tjmc like '%"+ strSerach +"%'");
  					} else {
  						soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and cs like '%"+ strScs +"%' and tjmc like '%"+ strSerach +"%'");
  					}
  					}  
      			   else
      			   {
      					if ( strScs.equals("") || strScs.equals("全部")) {
      					  soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and csmc='"+ strType +"' and tjmc like '%"+ strSerach +"%'");
      					} else {
      						soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and csmc='"+ strType +"' and cs like '%"+ strScs +"%' and tjmc like '%"+ strSerach +"%'");
      					}
      			   }
    		   }
    		   break;
    	  // Type 2 uses the same conditions as type 1 and additionally requires sfsc=1.
    	  case 2://收藏
    		   if (strSerach.equals(""))
    		   {
    			   if ( strScs.equals("") || strScs.equals("全部")) {
	    				if (strType.equals("") ||strType.equals("全部")) {
	    	    		   soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and sfsc=1");
	    				}
	    				else
	    				{
	    		    		   soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and csmc='"+ strType +"' and  sfsc=1");
	    				}
    			   }
    			   else
    			   {
	    				if (strType.equals("") ||strType.equals("全部")) {
	    		    		   soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and cs like '%"+ strScs +"%' and  sfsc=1");
	    				}
	    				else
	    				{
	    		    		   soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and cs like '%"+ strScs +"%' and csmc='"+ strType +"' and  sfsc=1");
	    				}
    			   }
    		   }
    		   else
    		   {
    			   if ( strScs.equals("") || strScs.equals("全部")) {
	    				if (strType.equals("") ||strType.equals("全部")) {
	    		    		   soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and tjmc like '%"+ strSerach +"%' and  sfsc=1");
	    				}
	    				else
	    				{
	    		    		   soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and tjmc like '%"+ strSerach +"%' and csmc='"+ strType +"' and  sfsc=1");
	    				}
    			   }
    			   else
    			   {
	    				if (strType.equals("") ||strType.equals("全部")) {
	    		    		   soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and cs like '%"+ strScs +"%' and tjmc like '%"+ strSerach +"%' and  sfsc=1");
	    				}
	    				else
	    				{
	    		    		   soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and tjmc like '%"+ strSerach +"%' and cs like '%"+ strScs +"%' and csmc='"+ strType +"' and  sfsc=1");
	    				}
    			   }
    		   }
    		   break;
    	  // With Imy equal to 1 the shzt condition is dropped and zt widens to >=0. Only the
    	  // search branch filters on xlid in strWhere; without search text, Ixlid reaches the
    	  // query only through the table function argument.
    	  case 3://需要审核
    		   if (strSerach.equals(""))
    		   {
    			   if (Imy == 1) {
    				   soapObject.addProperty("strWhere"," and  zt>=0");
				}
				else
				{
	    		   soapObject.addProperty("strWhere","and shzt=1 and  zt>=1");
				}  

    		   }
    		   else
    		   {
    			   if (Imy == 1)
    			   {
    		    		   soapObject.addProperty("strWhere"," and  zt>=0 and xlid="+ String.valueOf(Ixlid) +" and tjmc like '%"+ strSerach +"%'");
    			   }
    			   else
    			   {
    		    		   soapObject.addProperty("strWhere","and  shzt=1 and  zt>=1 and xlid="+ String.valueOf(Ixlid) +" and tjmc like '%"+ strSerach +"%'");
    			   }
    		   }
    		   break;
    	  case 4://指定位置
    		   // Type 4 ignores all text filters and selects the single row whose tjid equals
    		   // Ixlid.
    		   soapObject.addProperty("strWhere","and tjid="+ String.valueOf(Ixlid));
    		   break;	
    	  case 5://个人
    		   // Type 5 ignores the text filters and returns rows with shzt=1 and zt=1 published
    		   // by the user whose id is in Ixlid.
    		   soapObject.addProperty("strWhere","and shzt=1 and  zt=1 and yhid="+ String.valueOf(Ixlid));
    		   break;		   
    	  }

        soapObject.addProperty("getcount","false");
        soapObject.addProperty("order",strSpx);
		soapObject.addProperty("key","JYAC");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        // dotNet true makes ksoap2 encode the request the way .NET-style SOAP services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);

		HttpTransportSE transport = new HttpTransportSE("http://api.service.example:8765");//路径
        
        try {
            String strSop = "HYT_JYAC/TY_Select";
			// This call blocks, which is why the request runs inside this Thread.
			transport.call(strSop, envelope);

			// A reply that is not a SoapObject, such as a SOAP fault, is turned into an
			// IOException so it takes the same what=99 path as a network error.
			if (!(envelope.bodyIn instanceof SoapObject)) {
				throw new IOException(String.valueOf(envelope.bodyIn));
			}
			SoapObject object = (SoapObject) envelope.bodyIn;
        	
			// The first property holds JSON text whose rows array carries one object per record.
			String strDat = object.getProperty(0).toString();
			
			ICount = 0;
	    	JSONObject results = new JSONObject(strDat);   
	    	results.length(); 
	    	JSONArray jsonArray = results.getJSONArray("rows");
	    	for (int i = 0; i < jsonArray.length(); i++) {
	    		ICount = ICount + 1;
	    		strWzName ="";
	    		strWzName ="";
	    		strWzBz ="";
	    		strWzDate="";
	    		strLxMc ="";
	    		IWzId =0;
	    		D_x =0;
	    		D_y =0;
	    		strWzLx ="";
	    		strSf ="";
	    		strCs ="";
	    		Izt = 0;
	    		IxlId = 0;
	    		Icsid = 0;
	    		strZp = "";
	    		Isfsc = 0;
	    		strZp_lst = "" ;
	    		strZpSm ="";
	    		Ihylx = 0;
	    		strFbr = "";
	    		strTx = "";
	    		Ipf = "";
	    		Ipfzt = 0;
	    		Iwdfs = 0;
	    		Ipfrs = 0;
	    		Isfdz = 0;
	    		Idzsl = 0;
	    		Iscsl = 0;
	    		Iplsl = 0;
    	    	
                JSONObject jsonObject = jsonArray.getJSONObject(i); 

                // getString throws JSONException when a key is absent, which abandons the whole
                // page and posts what=99.
                strWzName = jsonObject.getString("tjmc").toString();
                // Turns escaped text back into real characters and indents every line by eight
                // spaces; for example the stored text a\nb, with a literal backslash and n,
                // becomes eight spaces, a, a newline, eight spaces, b.
                strWzBz = jsonObject.getString("bz").toString().replace("\\\\","\\");// 替换\\\\
                strWzBz = strWzBz.replace("\\r","\r");// 替换\r
                strWzBz = strWzBz.replace("\\”","”");// 替换\”
                strWzBz= "        " + strWzBz.replace("\\n","\n        ");// 替换换行并缩进
                
                strWzDate = jsonObject.getString("jlsj").toString();
                strLxMc = jsonObject.getString("lxmc").toString();
                IWzId = Integer.parseInt(jsonObject.getString("tjid").toString());
                // Coordinates are rounded to six decimals, so 116.3974281 becomes 116.397428.
                // Locale.US keeps a dot as the decimal separator; in a locale that uses a comma,
                // format would produce 116,397428 and parseDouble would throw.
                D_x = Double.parseDouble(String.format(Locale.US,"%.6f", Double.parseDouble(jsonObject.getString("jd").toString())));
                D_y = Double.parseDouble(String.format(Locale.US,"%.6f", Double.parseDouble(jsonObject.getString("wd").toString())));
                strWzLx = jsonObject.getString("csmc").toString();
                strSf = jsonObject.getString("sf").toString();
                strCs = jsonObject.getString("cs").toString();
                Izt = Integer.parseInt(jsonObject.getString("zt").toString());
                IxlId = Integer.parseInt(jsonObject.getString("xlid").toString());
                Ihylx = Integer.parseInt(jsonObject.getString("hylx").toString());
                Icsid = Integer.parseInt(jsonObject.getString("tjlx").toString());
                strZp = jsonObject.getString("zpdz").toString();
                strZp_lst = jsonObject.getString("zpdz_lst").toString();
                strFbr = jsonObject.getString("username").toString();
                strTx = jsonObject.getString("usertx").toString();
                strZpSm = jsonObject.getString("zpsm").toString();
                // sczt exists under this name for every type because of the alias chosen in the
                // column list.
                Isfsc = Integer.parseInt(jsonObject.getString("sczt").toString());
                Ipf = jsonObject.getString("pjfs").toString();
                Ipfzt = Integer.parseInt(jsonObject.getString("sfpf").toString());
                Iwdfs = Integer.parseInt(jsonObject.getString("pffs").toString());
                Ipfrs = Integer.parseInt(jsonObject.getString("pfrs").toString());

                Iscsl = Integer.parseInt(jsonObject.getString("fxsl").toString());
	               
	                // The arguments are positional, so any added field has to follow the order of
	                // the Adp_Wz_Item constructor.
	                item = new Adp_Wz_Item(strWzName,strWzBz,strWzDate,strWzLx,IWzId,D_x,D_y,strLxMc,
	                		strSf,strCs,Izt,IxlId,Icsid,strZp,strZp_lst,Isfsc,Ipf,Ipfzt,Iwdfs,Ipfrs,Iplsl,Iscsl,Idzsl,Isfdz,strFbr,strTx,strZpSm,Ihylx);
	                
	                // WzInfo is only appended to here and never cleared inside this class.
	                WzInfo.add(item);

	    	}
	    	
            // obj is this instance, and the message is sent only after every row has been added,
            // so the receiver sees the complete page through the getters.
            Message msg = new Message();
            msg.what = xindex;
            msg.obj = this;
            mHandler.sendMessage(msg);

        } catch (IOException e) {

            System.out.println(e.getMessage());
            e.printStackTrace();
            // On failure the Handler gets what=99 with no obj, and WzInfo keeps whatever rows were
            // added before the exception.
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
