/*
 * Holds a merchant's custom action text and its products grouped into lists. Both fields can only
 * be set here.
 */
package com.valdato.android.mapsdk.bussiness.model;

import java.util.List;

/**
 * 商户自定义内容：按分组的商品列表
 */
public class Custom {
	private String actionText;
	private List<List<Product>> products;

	public void setActionText(String actionText) {
		this.actionText = actionText;
	}

	public void setProducts(List<List<Product>> products) {
		this.products = products;
	}
}
