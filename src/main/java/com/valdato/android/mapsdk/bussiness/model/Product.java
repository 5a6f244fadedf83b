package com.valdato.android.mapsdk.bussiness.model;

/**
 * 商户的一个商品（菜品、休息室等）
 */
public class Product {
	private String categoryName; // 所属分组名称
	private String id;
	private String name;
	private String thumb;
	private String text;
	private String originPrice; // 原价
	private String price; // 现价
	private String room; // 剩余房间，"0" 为已满
	private String bathRoom; // 卫浴数
	private String ctId; // 商品类型，"5" 为休息室
	private String tels; // 商户电话
	private int roomType; // 房间类型

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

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

	public void setText(String text) {
		this.text = text;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getBathRoom() {
		return bathRoom;
	}

	public void setBathRoom(String bathRoom) {
		this.bathRoom = bathRoom;
	}

	public void setCtId(String ctId) {
		this.ctId = ctId;
	}

	public String getTels() {
		return tels;
	}

	public void setTels(String tels) {
		this.tels = tels;
	}

	public int getRoomType() {
		return roomType;
	}

	/**
	 * 非数字（包括 "" 缺省）按 0 处理
	 */
	public void setRoomType(String roomType) {
		try {
			this.roomType = Integer.parseInt(roomType);
		} catch (NumberFormatException e) {
			this.roomType = 0;
		}
	}
}
