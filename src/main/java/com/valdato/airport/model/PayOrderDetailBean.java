/*
 * Wraps a single PayOrderDetailContentBean in a private JSON field, set through the constructor or
 * setJSON and read through getJSON; toString prints it.
 */
package com.valdato.airport.model;

public class PayOrderDetailBean {
	/**
	 * 封装订单详情
	 */
	private PayOrderDetailContentBean JSON;

	public PayOrderDetailBean() {
		super();
	}

	public PayOrderDetailBean(PayOrderDetailContentBean jSON) {
		super();
		JSON = jSON;
	}

	public PayOrderDetailContentBean getJSON() {
		return JSON;
	}

	public void setJSON(PayOrderDetailContentBean jSON) {
		JSON = jSON;
	}

	@Override
	public String toString() {
		return "PayOrderDetailBean [JSON=" + JSON + "]";
	}
	
}
