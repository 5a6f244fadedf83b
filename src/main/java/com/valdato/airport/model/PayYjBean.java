/*
 * Serializable holder for four Strings (data, encryptkey, merchantaccount and mobilePayUrl). They
 * are set either all at once through the four-argument constructor or one by one through setters.
 * toString prints all four on one line.
 */
package com.valdato.airport.model;

import java.io.Serializable;

public class PayYjBean implements Serializable{

	/**
	 * Kept at 1L. Changing it makes instances serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	
	private String data;
	
	private String encryptkey;
	
	private String merchantaccount;
	
	private String mobilePayUrl;

	
	
	
	
	public PayYjBean() {
		super();
	}

	/**
	 * The argument order follows the field order. All four are Strings, so swapped arguments still
	 * compile.
	 */
	public PayYjBean(String data, String encryptkey, String merchantaccount,
			String mobilePayUrl) {
		super();
		this.data = data;
		this.encryptkey = encryptkey;
		this.merchantaccount = merchantaccount;
		this.mobilePayUrl = mobilePayUrl;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getEncryptkey() {
		return encryptkey;
	}

	public void setEncryptkey(String encryptkey) {
		this.encryptkey = encryptkey;
	}

	public String getMerchantaccount() {
		return merchantaccount;
	}

	public void setMerchantaccount(String merchantaccount) {
		this.merchantaccount = merchantaccount;
	}

	public String getMobilePayUrl() {
		return mobilePayUrl;
	}

	public void setMobilePayUrl(String mobilePayUrl) {
		this.mobilePayUrl = mobilePayUrl;
	}

	@Override
	public String toString() {
		return "PayYjBean [data=" + data + ", encryptkey=" + encryptkey
				+ ", merchantaccount=" + merchantaccount + ", mobilePayUrl="
				+ mobilePayUrl + "]";
	}

	
	
	
}
