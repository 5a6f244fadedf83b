/*
 * Serializable mutable record of one cart entry. Every field is a private string except the
 * products list and the boolean boo. Fields are set through one of two full constructors or the
 * setters and read back through getters, and toString prints all of them.
 */
package com.valdato.airport.model;

import java.io.Serializable;
import java.util.List;

public class CartItemBean implements Serializable {

	/**
	 * Fixed version id checked on deserialization; a stream written with a different value is
	 * rejected with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String cartId;
	private String memberId;
	/**
	 * Price, quantity, totalcount and usedScore are held as text, so the caller must parse them
	 * before any arithmetic. For example, Integer.parseInt("3") gives 3, while non-numeric text
	 * throws NumberFormatException.
	 */
	private String price;
	private String product;
	private String productId;
	/**
	 * Stores the list reference itself; neither the constructors nor the setter copy it, so later
	 * changes to the caller's list show here.
	 */
	private List<CartItemProductBean> products;
	private String quantity;
	private String recordId;
	private String servletContextPath;
	private String supplierId;
	private String supplierName;
	private String totalcount;
	private String usedScore;
	private String yhtcloudPath;
	/**
	 * Defaults to false; only the fifteen-argument constructor or setBoo changes it.
	 */
	private boolean boo;

	/**
	 * Leaves every object field null and boo false, to be filled through the setters.
	 */
	public CartItemBean() {
		super();
	}

	/**
	 * Same as the fifteen-argument constructor, except that boo stays false.
	 */
	public CartItemBean(String cartId, String memberId, String price,
			String product, String productId,
			List<CartItemProductBean> products, String quantity,
			String recordId, String servletContextPath, String supplierId,
			String supplierName, String totalcount, String usedScore,
			String yhtcloudPath) {
		super();
		this.cartId = cartId;
		this.memberId = memberId;
		this.price = price;
		this.product = product;
		this.productId = productId;
		this.products = products;
		this.quantity = quantity;
		this.recordId = recordId;
		this.servletContextPath = servletContextPath;
		this.supplierId = supplierId;
		this.supplierName = supplierName;
		this.totalcount = totalcount;
		this.usedScore = usedScore;
		this.yhtcloudPath = yhtcloudPath;
	}

	public CartItemBean(String cartId, String memberId, String price,
			String product, String productId,
			List<CartItemProductBean> products, String quantity,
			String recordId, String servletContextPath, String supplierId,
			String supplierName, String totalcount, String usedScore,
			String yhtcloudPath, boolean boo) {
		super();
		this.cartId = cartId;
		this.memberId = memberId;
		this.price = price;
		this.product = product;
		this.productId = productId;
		this.products = products;
		this.quantity = quantity;
		this.recordId = recordId;
		this.servletContextPath = servletContextPath;
		this.supplierId = supplierId;
		this.supplierName = supplierName;
		this.totalcount = totalcount;
		this.usedScore = usedScore;
		this.yhtcloudPath = yhtcloudPath;
		this.boo = boo;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this bean.
	 */
	public List<CartItemProductBean> getProducts() {
		return products;
	}

	public void setProducts(List<CartItemProductBean> products) {
		this.products = products;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getServletContextPath() {
		return servletContextPath;
	}

	public void setServletContextPath(String servletContextPath) {
		this.servletContextPath = servletContextPath;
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

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getUsedScore() {
		return usedScore;
	}

	public void setUsedScore(String usedScore) {
		this.usedScore = usedScore;
	}

	public String getYhtcloudPath() {
		return yhtcloudPath;
	}

	public void setYhtcloudPath(String yhtcloudPath) {
		this.yhtcloudPath = yhtcloudPath;
	}

	public boolean isBoo() {
		return boo;
	}

	public void setBoo(boolean boo) {
		this.boo = boo;
	}

	/**
	 * Static accessor for the serialization id, which is always 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Concatenates every field; null fields print as "null", and products uses the list's own
		// toString.
		return "CartItemBean [cartId=" + cartId + ", memberId=" + memberId
				+ ", price=" + price + ", product=" + product + ", productId="
				+ productId + ", products=" + products + ", quantity="
				+ quantity + ", recordId=" + recordId
				+ ", servletContextPath=" + servletContextPath
				+ ", supplierId=" + supplierId + ", supplierName="
				+ supplierName + ", totalcount=" + totalcount + ", usedScore="
				+ usedScore + ", yhtcloudPath=" + yhtcloudPath + ", boo="
				+ boo + "]";
	}

}
