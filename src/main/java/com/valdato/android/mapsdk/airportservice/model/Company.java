/*
 * Data holder for an airline. It is Serializable with only String and boolean fields, so an
 * instance can travel whole as an Intent extra. With no declared serialVersionUID, Java derives
 * one from the class shape, so changing the fields changes it.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;

/**
 * 航空公司 (作为广播的 extra 传递, 所以可序列化)
 */
@SuppressWarnings("serial")
public class Company implements Serializable {
	/** 航空公司名称 */
	private String name;
	/** logo 图片路径 */
	private String image;
	/** 航空公司二字码 */
	private String twoCode;
	/** 是否可以更换航空公司 logo */
	private boolean show;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTwoCode() {
		return twoCode;
	}

	public void setTwoCode(String twoCode) {
		this.twoCode = twoCode;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
