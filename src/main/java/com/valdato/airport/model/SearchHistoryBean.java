/*
 * Mutable pair of a search keyword and its time, both plain text; no format is enforced here.
 */
package com.valdato.airport.model;

/**
 * 搜索历史：关键字和搜索时间
 */
public class SearchHistoryBean {
	private String name;
	private String date;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
