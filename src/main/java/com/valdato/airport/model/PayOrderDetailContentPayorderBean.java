/*
 * Carries a pay order number, a list of PayOrderDetailArrayBean entries and a total price, each
 * with its own getter and setter. The total is held as a String, so any arithmetic on it needs
 * parsing by the caller.
 */
package com.valdato.airport.model;

import java.util.List;

public class PayOrderDetailContentPayorderBean {

	private String payOrderNo;
	
	/**
	 * The list is stored by reference from the constructor or setter, and getOrderArray returns
	 * that same list object.
	 */
	private List<PayOrderDetailArrayBean> orderArray;

	private String totalPrice;
	
	
	
	
	public PayOrderDetailContentPayorderBean() {
		super();
	}

	public PayOrderDetailContentPayorderBean(String payOrderNo,
			List<PayOrderDetailArrayBean> orderArray, String totalPrice) {
		super();
		this.payOrderNo = payOrderNo;
		this.orderArray = orderArray;
		this.totalPrice = totalPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getPayOrderNo() {
		return payOrderNo;
	}

	public void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}

	public List<PayOrderDetailArrayBean> getOrderArray() {
		return orderArray;
	}

	public void setOrderArray(List<PayOrderDetailArrayBean> orderArray) {
		this.orderArray = orderArray;
	}

	@Override
	public String toString() {
		// Prints orderArray through List.toString, which calls toString on each element in turn.
		return "PayOrderDetailContentPayorderBean [payOrderNo=" + payOrderNo
				+ ", orderArray=" + orderArray + ", totalPrice=" + totalPrice
				+ "]";
	}

	
	
	
	
	
}
