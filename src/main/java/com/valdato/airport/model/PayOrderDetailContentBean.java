/*
 * Groups a code, a message and one PayOrderDetailContentPayorderBean into a plain bean with
 * getters and setters. Both constructors store their arguments exactly as given. toString embeds
 * the nested object's own toString output.
 */
package com.valdato.airport.model;

public class PayOrderDetailContentBean {
	private  String code;

	private String message;
	
	/**
	 * This is null after the no-arg constructor until setPayOrder is called, and toString then
	 * prints payOrder=null.
	 */
	private PayOrderDetailContentPayorderBean payOrder;

	
	
	
	
	public PayOrderDetailContentBean() {
		super();
	}

	public PayOrderDetailContentBean(String code, String message,
			PayOrderDetailContentPayorderBean payOrder) {
		super();
		this.code = code;
		this.message = message;
		this.payOrder = payOrder;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public PayOrderDetailContentPayorderBean getPayOrder() {
		return payOrder;
	}

	public void setPayOrder(PayOrderDetailContentPayorderBean payOrder) {
		this.payOrder = payOrder;
	}

	@Override
	public String toString() {
		return "PayOrderDetailContentBean [code=" + code + ", message="
				+ message + ", payOrder=" + payOrder + "]";
	}

	
	
	
	
	
	
	
}
