/*
 * Holds seventeen values set by the constructor and read through getters. Five of them can be
 * replaced later through setters: Fjcsj1, Fjcsj2, IJcZt, strJcLx and strJcSm. Every other field
 * keeps its constructor value for the life of the instance.
 */
package com.valroro.yd;

public class Item_JkGl
{
	private int Iid;
	private int Iywid;
	private int Iywlx;
	private String strJcR;
	private String strJcSj;
	private String strJcLx;
	private int Ijclx;
	private float Fjcsj1;
	private float Fjcsj2;
	private int IJcZt;
	private String strJcSm;
	private String strJlR;
	private String strJlSj;
	private String strjcrTx;
	private String strjcrYx;
	private String strjcrBj;
	private String strXb;

	/**
	 * The argument order is three ints, three Strings, an int, two floats, an int and seven
	 * Strings. The two floats, fjcsj1 and fjcsj2, are the only float arguments, so passing an int
	 * there widens it silently to float.
	 */
	public Item_JkGl(int iid, int iywid, int iywlx, String strjcr, String strjcsj, String strjclx, int ijclx, float fjcsj1, float fjcsj2, int ijczt, String strjcsm, String strjlr, String strjlsj, String strjcrtx, String strjcryx, String strjcrbj, String strxb)
	{
		Iid=iid;
		Iywid=iywid;
		Iywlx=iywlx;
		strJcR=strjcr;
		strJcSj=strjcsj;
		strJcLx=strjclx;
		Ijclx=ijclx;
		Fjcsj1=fjcsj1;
		Fjcsj2=fjcsj2;
		IJcZt=ijczt;
		strJcSm=strjcsm;
		strJlR=strjlr;
		strJlSj=strjlsj;
		strjcrTx=strjcrtx;
		strjcrYx=strjcryx;
		strjcrBj=strjcrbj;
		strXb=strxb;
	}

	public float getFjcsj1()
	{
		return Fjcsj1;
	}

	public float getFjcsj2()
	{
		return Fjcsj2;
	}

	public int getIJcZt()
	{
		return IJcZt;
	}

	public int getIid()
	{
		return Iid;
	}

	public int getIjclx()
	{
		return Ijclx;
	}

	public int getIywlx()
	{
		return Iywlx;
	}

	public String getstrJcLx()
	{
		return strJcLx;
	}

	public String getstrJcR()
	{
		return strJcR;
	}

	public String getstrJcSj()
	{
		return strJcSj;
	}

	public String getstrJcSm()
	{
		return strJcSm;
	}

	public String getstrXb()
	{
		return strXb;
	}

	public String getstrjcrBj()
	{
		return strjcrBj;
	}

	public String getstrjcrYx()
	{
		return strjcrYx;
	}

	/**
	 * None of the setters check their input. Each one overwrites its field, and a later getter
	 * call returns the new value.
	 */
	public void setFjcsj2(float fjcsj2)
	{
		Fjcsj2=fjcsj2;
	}

	/**
	 * setFjsj1 writes Fjcsj1, the field that getFjcsj1 returns, even though its name differs from
	 * the getter by one letter. Search by the field name, not the method name, when tracing where
	 * Fjcsj1 changes.
	 */
	public void setFjsj1(float fjcsj1)
	{
		Fjcsj1=fjcsj1;
	}

	public void setIjczt(int ijczt)
	{
		IJcZt=ijczt;
	}

	public void setstrJcLx(String strjclx)
	{
		strJcLx=strjclx;
	}

	/**
	 * setstrJcsm writes strJcSm, the field returned by getstrJcSm. A null argument is stored as
	 * null.
	 */
	public void setstrJcsm(String strjcsm)
	{
		strJcSm=strjcsm;
	}

}
