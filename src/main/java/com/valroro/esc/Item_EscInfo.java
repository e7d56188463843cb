/*
 * Holds one used-car listing as a value object: IDs, status codes, vehicle specifications, contact
 * details, location, prices and image references. It is filled once by a single positional
 * constructor and read through getters. There are no setters, so values stay as constructed. It
 * implements Serializable, and every field is a primitive or a String, so the whole object can be
 * written with Java serialization, for example as a Serializable Intent extra.
 */
package com.valroro.esc;

import java.io.Serializable;

/**
 * Dates, mileage, displacement and seat count are all kept as unparsed Strings, so any formatting
 * or comparison is left to the code that reads them.
 */
public class Item_EscInfo implements Serializable {

	private int Iesc;                            //二手车ID
	private int Iclid;                           //车辆ID
	private int Iyhid;                           //用户ID
	private int Iclxz;                           //车辆性质
	private int Izt;                             //状态
	private int IBhGh;                           //标识
	private String strCph;                       //车牌号
	private String strClMc;                      //车辆名称
	private String strClLx;                      //车辆类型
	private String strClPp;                      //车辆品牌
	private String strClXh;                      //车辆型号
	private String strClSm;                      //车辆说明
	private String strSpRq;                      //审批日期
	private String strLxR;                       //联系人
	private String strLxDh;                      //联系电话
	private String strSzCs;                      //所在城市
	private String strLxDz;                      //联系地址
	private String strFbR;                       //发布人
	private String strFbSj;                      //发布时间
	/**
	 * The only numeric price field; whether it is a lower or upper bound is not distinguished
	 * here.
	 */
	private double Dsxjg;                        //上下限价格
	private double x;                            //x：经度
	private double y;                            //y：纬度
	private String strClNl;                      //车辆年龄
	private String strZp;                        //主图
	private String strZpLst;                     //列表图片
	private String strFdjH;                      //发动机号
	private String strCjh;                       //车架号
	private int Irzzt;                           //认证状态
	private String strRzRq;                      //认证日期
	private String strRzJg;                      //认证机构
	private String strRzBm;                      //认证编码
	private String strPl;                        //排量
	private String strBsx;                       //变速箱
	private String strCsYs;                      //车身颜色
	private String strCsJg;                      //车身结构
	private String strZws;                       //座位数
	private String strXsLc;                      //已行驶里程
	private String strSyXz;                      //使用性质
	private String strSfGz;                      //是否国产
	private String strQdFs;                      //驱动方式
	private String strJqFs;                      //进气方式
	private String strNjDq;                      //年检到期日期
	private String strJqxDq;                     //交强险到期日期
	private String strSyxDq;                     //商业险到期日期
	private String strZpSm;                       //图片说明

	/**
	 * Every argument is positional and most are Strings, so the compiler will not catch two
	 * swapped values. Note that strCjh comes before strFdjH and strClXh before strClSm in the
	 * parameter list, which differs from the field order.
	 */
	public Item_EscInfo(int iesc, int iclid, int iyhid, int iclxz, int izt, int IBhGh, String strCph,
                        String strClMc, String strClLx, String strClPp, String strClXh, String strClSm, String strSpRq,
                        String strLxR, String strLxDh, String strSzCs, String strLxDz, String strFbR, String strFbSj,
                        double dsxjg, double x, double y, String strClNl, String strZp, String strZpLst, String strCjh,
                        String strFdjH,int irzzt, String strRzRq, String strRzJg, String strRzBm, String strPl, String strBsx,
                        String strCsYs, String strCsJg, String strZws, String strXsLc, String strSyXz, String strSfGz,
                        String strQdFs, String strJqFs, String strNjDq, String strJqxDq, String strSyxDq,String strZpSm) {
		// Explicit call to Object's constructor; it does nothing beyond what Java would insert
		// implicitly.
		super();
		// These assignments need no "this." because Java is case-sensitive: parameter iesc and
		// field Iesc are different names.
		Iesc = iesc;
		Iclid = iclid;
		Iyhid = iyhid;
		Iclxz = iclxz;
		Izt = izt;
		// Here the parameter has exactly the field's name and shadows it, so "this." is required;
		// without it the value would be assigned to itself and the field would stay 0.
		this.IBhGh = IBhGh;
		this.strCph = strCph;
		this.strClMc = strClMc;
		this.strClLx = strClLx;
		this.strClPp = strClPp;
		// Each field is assigned from the parameter with its own name, so the order of these lines
		// does not matter even though it differs from the parameter order.
		this.strClSm = strClSm;
		this.strClXh = strClXh;
		this.strSpRq = strSpRq;
		this.strLxR = strLxR;
		this.strLxDh = strLxDh;
		this.strSzCs = strSzCs;
		this.strLxDz = strLxDz;
		this.strFbR = strFbR;
		this.strFbSj = strFbSj;
		this.Dsxjg = dsxjg;
		this.x=x;
		this.y = y;
		this.strClNl = strClNl;
		this.strZp = strZp;
		this.strZpLst = strZpLst;
		this.strFdjH=strFdjH;
		this.strCjh=strCjh;
		// Like the first five ints, the field and parameter differ only in case, so no "this." is
		// needed.
		Irzzt=irzzt;
		this.strRzRq = strRzRq;
		this.strRzJg = strRzJg;
		this.strRzBm = strRzBm;
		this.strPl = strPl;
		this.strBsx = strBsx;
		this.strCsYs = strCsYs;
		this.strCsJg = strCsJg;
		this.strZws = strZws;
		this.strXsLc = strXsLc;
		this.strSyXz = strSyXz;
		this.strSfGz = strSfGz;
		this.strQdFs = strQdFs;
		this.strJqFs = strJqFs;
		this.strNjDq = strNjDq;
		this.strJqxDq = strJqxDq;
		this.strSyxDq = strSyxDq;
		this.strZpSm   = strZpSm;
	}
	/**
	 * Getter names are not uniform: some use "getStr", others "getstr", the coordinates use getDx
	 * and getDy, and the contact-person getter is getstrLxrR. Callers must use the names exactly
	 * as written.
	 */
	public String getStrZpSm() {
		return strZpSm;
	}
	public String getStrRzRq() {
		return strRzRq;
	}
	public String getStrRzJg() {
		return strRzJg;
	}
	public String getStrRzBm() {
		return strRzBm;
	}
	/**
	 * Returns the certification status code as stored; this class gives its values no meaning.
	 */
	public int getIrzzt() {
		return Irzzt;
	}
	public String getStrCjh() {
		return strCjh;
	}
	public String getStrFdjH() {
		return strFdjH;
	}
	public String getStrZp() {
		return strZp;
	}
	public String getStrZpLst() {
		return strZpLst;
	}
	public String getStrClNl() {
		return strClNl;
	}
	public int getIesc() {
		return Iesc;
	}

	public int getIclid() {
		return Iclid;
	}

	public int getIyhid() {
		return Iyhid;
	}

	public int getIclxz() {
		return Iclxz;
	}

	public int getIzt() {
		return Izt;
	}

	public int getIBhGh() {
		return IBhGh;
	}

	public String getstrCph() {
		return strCph;
	}

	public String getstrClMc() {
		return strClMc;
	}

	public String getstrClLx() {
		return strClLx;
	}

	public String getstrClPp() {
		return strClPp;
	}

	public String getstrClXh() {
		return strClXh;
	}

	public String getstrClSm() {
		return strClSm;
	}

	public String getstrSpRq() {
		return strSpRq;
	}

	public String getstrLxrR() {
		return strLxR;
	}

	public String getstrLxDh() {
		return strLxDh;
	}

	public String getstrSzCs() {
		return strSzCs;
	}

	public String getstrLxDz() {
		return strLxDz;
	}

	public String getstrFbR() {
		return strFbR;
	}

	public String getstrFbSj() {
		return strFbSj;
	}

	/**
	 * Returns the value exactly as passed to the constructor; no rounding or unit conversion
	 * happens here.
	 */
	public double getDsxjg() {
		return Dsxjg;
	}

	/**
	 * Returns field x, which the field comment marks as longitude.
	 */
	public double getDx() {
		return x;
	}

	/**
	 * Returns field y, which the field comment marks as latitude.
	 */
	public double getDy() {
		return y;
	}

	public String getstrPl() {
		return strPl;
	}

	public String getstrBsx() {
		return strBsx;
	}

	public String getstrCsYs() {
		return strCsYs;
	}

	public String getstrCsJg() {
		return strCsJg;
	}

	public String getstrZws() {
		return strZws;
	}

	public String getstrXsLc() {
		return strXsLc;
	}

	public String getstrSyXz() {
		return strSyXz;
	}

	public String getstrSfGz() {
		return strSfGz;
	}

	public String getstrQdFs() {
		return strQdFs;
	}

	public String getstrJqFs() {
		return strJqFs;
	}

	public String getstrNjDq() {
		return strNjDq;
	}

	public String getstrJqxDq() {
		return strJqxDq;
	}

	/**
	 * Like every getter here, this returns the stored String as is, and may return null if null
	 * was passed in.
	 */
	public String getstrSyxDq() {
		return strSyxDq;
	}
}
