/*
 * Holds a product category's id and name. It is Serializable with a fixed version id so it can be
 * passed in intent extras.
 */
package com.valdato.android.mapsdk.bussiness.model;

import java.io.Serializable;

/**
 * 商品分类（商户详情 -> 所有商品）
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
