/*
 * Holds one feed entry: avatar, title, text content, a list of image URLs and several extra string
 * and int values. All are set through one constructor and can be read or replaced through getter
 * and setter pairs. Several accessor names differ from the fields they touch, so match them by
 * field, not by name.
 */
package com.valroro.pub;

import java.util.ArrayList;

/**
 * 数据实体类
 */
public class ItemEntity {
	private String avatar; // 头像地址
	private String title;
	private String content; // 内容
	private String strRq,strDzSl,strPlSl,strFxLx;
	private int fxId,isLiked,publisherId;
	private ArrayList<String> imageUrls; // 图片地址

	/**
	 * Parameter order differs from field order; publisherId comes before isLiked, so swapping
	 * those two int arguments compiles and stores each value in the other's field.
	 */
	public ItemEntity(String avatar, String title, String content,String strRq,String strDzSl,String strPlSl,
			ArrayList<String> imageUrls,int fxId,String strFxLx,int publisherId,int isLiked) {
		super();
		this.avatar = avatar;
		this.title = title;
		this.content = content;
		// The caller's list is kept by reference, so later changes to it show through
		// getImageUrls.
		this.imageUrls = imageUrls;
		this.strRq = strRq;
		this.strDzSl = strDzSl;
		this.strPlSl=strPlSl;
		this.fxId=fxId;
		this.strFxLx=strFxLx;
		this.isLiked=isLiked;
		this.publisherId=publisherId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	public void setRq(String strRq) {
		this.strRq = strRq;
	}
	public String getStrRq() {
		return strRq;
	}
	public void setStrDzSl(String strDzSl) {
		this.strDzSl = strDzSl;
	}
	public String getDzSl() {
		return strDzSl;
	}
	public void setStrPlSl(String strPlSl) {
		this.strPlSl = strPlSl;
	}
	public String getStrPlSl() {
		return strPlSl;
	}
	public void setIfxId(int fxId) {
		this.fxId = fxId;
	}
	public int getIfxId() {
		return fxId;
	}
	public void setStrFxLx(String strFxLx) {
		this.strFxLx = strFxLx;
	}
	public String getStrFxLx() {
		return strFxLx;
	}
	/**
	 * This pair reads and writes the isLiked field.
	 */
	public void setIsfdz(int isLiked) {
		this.isLiked = isLiked;
	}
	public int getIsfdz() {
		return isLiked;
	}
	/**
	 * This pair reads and writes the publisherId field.
	 */
	public void setIfbzid(int publisherId) {
		this.publisherId = publisherId;
	}
	public int getIfbzid() {
		return publisherId;
	}
	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	@Override
	public String toString() {
		// Leaves out fxId, strFxLx, isLiked and publisherId, so two entries that differ only in
		// those print the same.
		return "ItemEntity [avatar=" + avatar + ", title=" + title
				+ ", content=" + content + ",strRq=" + strRq+",strDzSl="+strDzSl+"strPlSl="+strPlSl
				+ ", imageUrls=" + imageUrls + "]";
	}


}
