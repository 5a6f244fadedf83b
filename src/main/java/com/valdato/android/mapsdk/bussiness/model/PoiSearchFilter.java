package com.valdato.android.mapsdk.bussiness.model;

/**
 * 商户列表的查询条件，空值的条件不发送
 */
public class PoiSearchFilter {
	private String keyword;
	private String area; // 0 公共区，1 出发隔离区，2 到达隔离区
	private String floor;
	private String terminal;
	private String airport; // 机场三字码
	private String orderBy;
	private String majCategory;
	private String subCategory;
	private String pageIndex;
	private String pageSize;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getAirport() {
		return airport;
	}

	public void setAirport(String airport) {
		this.airport = airport;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getMajCategory() {
		return majCategory;
	}

	public void setMajCategory(String majCategory) {
		this.majCategory = majCategory;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
