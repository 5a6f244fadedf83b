/*
 * Serializable bean for one step of a recommended service: its id, sub-category, description,
 * scene name, step text and the POI ids it refers to. The fields are package-private, so code in
 * the same package can read them directly as well as through the accessors.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one and breaks
 * reading older serialized copies.
 */
@SuppressWarnings("serial")
public class RecommendServiceSteps implements Serializable {

	/**
	 *  id 编号
	 */
	String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 *  categorySub (子类)
	 */
	String categorySub;
	public String getCategorySub() {
		return categorySub;
	}
	public void setCategorySub(String categorySub) {
		this.categorySub = categorySub;
	}
	/**
	 *  desc (描述)
	 */
	String desc;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 *  sceneName (场景名称)
	 */
	String sceneName;
	public String getSceneName() {
		return sceneName;
	}
	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}
	/**
	 *  step (步骤)
	 */
	String step;
	public String getStep() {
		return step;
	}
	public void setStep(String step) {
		this.step = step;
	}

	/**
	 *  poiIDs (集合POI ID)
	 */
	List<String> poiIDs;

	/**
	 * Returns the held list itself, so a caller's changes to it show up in this object.
	 */
	public List<String> getPoiIDs() {
		return poiIDs;
	}
	public void setPoiIDs(List<String> poiIDs) {
		this.poiIDs = poiIDs;
	}

}
