/*
 * Plain holder of a merchant's business details: hours, cash and card acceptance, phone numbers,
 * address and notes. It has a getter and setter for each field and does no parsing or checking of
 * its own.
 */
package com.valdato.android.mapsdk.bussiness.model;

/**
 * 商户营业信息
 */
public class Business {
	private String hours; // 营业时间
	private String cashAccepted; // 现金
	/**
	 * Stored as one string; nothing here splits it, so readers must split on commas themselves.
	 */
	private String cardAccepted; // 信用卡（逗号分隔）
	private String telephones; // 电话（逗号分隔）
	private String address; // 地址
	private String text; // 说明

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getCashAccepted() {
		return cashAccepted;
	}

	public void setCashAccepted(String cashAccepted) {
		this.cashAccepted = cashAccepted;
	}

	public String getCardAccepted() {
		return cardAccepted;
	}

	public void setCardAccepted(String cardAccepted) {
		this.cardAccepted = cardAccepted;
	}

	public String getTelephones() {
		return telephones;
	}

	public void setTelephones(String telephones) {
		this.telephones = telephones;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
