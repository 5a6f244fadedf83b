package com.valdato.android.mapsdk.bussiness.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠信息列表，分页结果逐页追加
 */
public class Promotions {
	private String count; // 优惠总数
	private String page;
	private String size;
	private List<Promote> promotes = new ArrayList<Promote>();

	/**
	 * 优惠总数，非数字时为 0
	 */
	public int getCount() {
		try {
			return Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public List<Promote> getPromotes() {
		return promotes;
	}

	public void addPromotes(ArrayList<Promote> promotes) {
		this.promotes.addAll(promotes);
	}

	/**
	 * 已加载的优惠条数
	 */
	public int getLength() {
		return promotes.size();
	}
}
