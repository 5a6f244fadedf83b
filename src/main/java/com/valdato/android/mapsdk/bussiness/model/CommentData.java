/*
 * Holds one merchant comment, filled either from a JSON list entry or from a comment the user has
 * just submitted locally. The adapter reads its rating, average spend, text, author and time.
 */
package com.valdato.android.mapsdk.bussiness.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条商户评论
 */
public class CommentData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String poiId;
	private String startNum; // 星级
	private String text; // 评论内容
	private String author; // 评论人
	private String avgFee; // 人均消费
	private long time; // 评论时间（毫秒）

	/**
	 * 解析评论列表中的一项：{numStar,text,author,id,avgFee,timestamp{time,...},type,poiId}
	 */
	public CommentData(JSONObject json) {
		// optString turns missing keys into empty strings. The JSON key numStar is stored in
		// startNum.
		id = json.optString("id");
		poiId = json.optString("poiId");
		startNum = json.optString("numStar");
		text = json.optString("text");
		author = json.optString("author");
		avgFee = json.optString("avgFee");
		JSONObject timestamp = json.optJSONObject("timestamp");
		// time stays 0 when there is no timestamp object, and the list then shows no date.
		if (timestamp != null) {
			time = timestamp.optLong("time");
		}
	}

	/**
	 * 本地刚提交的评论，时间为当前时间
	 */
	public CommentData(String poiId, String author, String startNum, String avgFee, String text) {
		// id is left null for a comment built locally.
		this.poiId = poiId;
		this.author = author;
		this.startNum = startNum;
		this.avgFee = avgFee;
		this.text = text;
		this.time = System.currentTimeMillis();
	}

	public String getStartNum() {
		return startNum;
	}

	public String getText() {
		return text;
	}

	public String getAuthor() {
		return author;
	}

	public String getAvgFee() {
		return avgFee;
	}

	public long getTime() {
		return time;
	}
}
