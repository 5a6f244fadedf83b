/*
 * Holds one product's detail fields: its id, name, comma-separated image paths, current and old
 * price, and description. Prices stay as strings. The comment count can be set here but not read
 * back.
 */
package com.valdato.android.mapsdk.bussiness.model;

/**
 * 商品详细信息
 */
public class CommodityData {
	private String id;
	private String name;
	private String thumb; // 图片（逗号分隔）
	private String nowPrice;
	private String oldPrice;
	private String introduce;
	private String commentNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
}
