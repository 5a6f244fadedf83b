/*
 * Holds the paging details of a product list queried by type. Only typeId can be read back here;
 * the other fields are set only.
 */
package com.valdato.android.mapsdk.bussiness.model;

/**
 * 按类型查询的商品列表的分页信息
 */
public class CommdityAll {
	private String count;
	private String size;
	private String typeId; // 商品类型ID
	private String pageIndex;
	private String totalPage;

	public void setCount(String count) {
		this.count = count;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
