/*
 * Holds one message record: sender and receiver name, avatar, sex and id, the content, the send
 * time, and several integer flags. The constructor sets every field once, in parameter order. The
 * getters are read-only and there are no setters, so a changed message needs a new instance.
 */
package com.valroro.yd;

public class Item_FxMsg
{
	private int Iid;
	private String strFsrName;
	private String strFsrTx;
	private String strFsrSex;
	private int IfsrId;
	private String strJsrName;
	private String strJsrTx;
	private String strJsrSex;
	private int IjsrId;
	private String strFsNr;
	private String strFsSj;
	private int Ifslx;
	private int Izt;
	private int Ixxly;
	private String strXxLy;
	private int Iyysc;
	private int Iyybf;
	private int Iread;

	/**
	 * Eighteen positional parameters, many of the same type side by side, so callers must keep the
	 * exact order; swapping two String or int arguments still compiles.
	 */
	public Item_FxMsg(int iid, String strfsrname, String strfsrtx, String strfsrsex, int ifsrid, String strjsrname, String strjsrtx, String strjsrsex, int ijsrid, String strfsnr, String strfssj, int ifslx, int izt, int ixxly, String strxxly, int iyysc, int iyybf, int iread)
	{
		Iid=iid;
		strFsrName=strfsrname;
		strFsrTx=strfsrtx;
		strFsrSex=strfsrsex;
		IfsrId=ifsrid;
		strJsrName=strjsrname;
		strJsrTx=strjsrtx;
		strJsrSex=strjsrsex;
		IjsrId=ijsrid;
		strFsNr=strfsnr;
		strFsSj=strfssj;
		Ifslx=ifslx;
		Izt=izt;
		Ixxly=ixxly;
		strXxLy=strxxly;
		Iyysc=iyysc;
		Iyybf=iyybf;
		Iread=iread;
	}

	public int getIfslx()
	{
		return Ifslx;
	}

	public int getIread()
	{
		return Iread;
	}

	public int getIyybf()
	{
		return Iyybf;
	}

	public int getIyysc()
	{
		return Iyysc;
	}

	public String getstrFsNr()
	{
		return strFsNr;
	}

	public String getstrFsSj()
	{
		return strFsSj;
	}

	public String getstrFsrName()
	{
		return strFsrName;
	}

	public String getstrFsrSex()
	{
		return strFsrSex;
	}

	public String getstrFsrTx()
	{
		return strFsrTx;
	}

	public String getstrJsrName()
	{
		return strJsrName;
	}

	public String getstrJsrSex()
	{
		return strJsrSex;
	}

	public String getstrJsrTx()
	{
		return strJsrTx;
	}

	public String getstrXxLy()
	{
		return strXxLy;
	}

}
