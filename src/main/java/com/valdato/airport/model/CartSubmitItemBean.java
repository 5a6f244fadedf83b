/*
 * Holds one supplier's selected cart products at checkout. Only the supplier fields, yhtcloudPath
 * and the product map have setters; the other text fields have getters only, so nothing in this
 * class assigns them.
 */
package com.valdato.airport.model;

import java.util.HashMap;

/**
 * 结算时按供货商保存的勾选商品，products 以商品id为键，未选中的商品值为 null
 */
public class CartSubmitItemBean {

	private String cartId;
	private String memberId;
	private String price;
	private String product;
	private String productId;
	/**
	 * Unselected products stay in the map with null values, so size() counts every product, not
	 * just the selected ones, and each value needs a null check before use.
	 */
	private HashMap<String, CartItemProductBean> products;
	private String quantity;
	private String recordId;
	private String servletContextPath;
	private String supplierId;
	private String supplierName;
	private String totalcount;
	private String usedScore;
	private String yhtcloudPath;

	public CartSubmitItemBean() {
		super();
	}

	public String getCartId() {
		return cartId;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getPrice() {
		return price;
	}

	public String getProduct() {
		return product;
	}

	public String getProductId() {
		return productId;
	}

	public HashMap<String, CartItemProductBean> getProducts() {
		return products;
	}

	public void setProducts(HashMap<String, CartItemProductBean> products) {
		this.products = products;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getServletContextPath() {
		return servletContextPath;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public String getUsedScore() {
		return usedScore;
	}

	public String getYhtcloudPath() {
		return yhtcloudPath;
	}

	public void setYhtcloudPath(String yhtcloudPath) {
		this.yhtcloudPath = yhtcloudPath;
	}

}
