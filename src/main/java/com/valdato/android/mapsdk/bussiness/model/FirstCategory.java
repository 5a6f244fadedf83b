/*
 * Holds a top-level merchant category with its id, name and list of subcategories. Only the
 * subcategories can be read back here.
 */
package com.valdato.android.mapsdk.bussiness.model;

import java.util.List;

/**
 * 商户大类及其子类
 */
public class FirstCategory {
	private String majCategoryId;
	private String majCategoryName;
	private List<SecondCategory> secondCategories;

	public void setMajCategoryId(String majCategoryId) {
		this.majCategoryId = majCategoryId;
	}

	public void setMajCategoryName(String majCategoryName) {
		this.majCategoryName = majCategoryName;
	}

	public List<SecondCategory> getSecondCategories() {
		return secondCategories;
	}

	public void setSecondCategories(List<SecondCategory> secondCategories) {
		this.secondCategories = secondCategories;
	}
}
