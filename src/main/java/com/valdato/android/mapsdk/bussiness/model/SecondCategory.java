package com.valdato.android.mapsdk.bussiness.model;

/**
 * 商户子类
 */
public class SecondCategory {
	private String subCategoryId;
	private String subCategoryName;

	public String getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(String subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}
}
