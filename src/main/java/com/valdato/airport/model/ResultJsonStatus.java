/*
 * Response code and message, fixed at construction; compare the code as text, for example
 * "0".equals(getCode()).
 */
package com.valdato.airport.model;

/**
 * 接口返回的状态：code为"0"表示成功，message为服务器的提示
 */
public class ResultJsonStatus {
	private String code;
	private String message;

	public ResultJsonStatus(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
