/*
 * Parses a comment-list result object into a status code, the server's total count and the
 * comments in this response.
 */
package com.valdato.android.mapsdk.bussiness.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 评论列表接口的结果：result {code, rsObject {count, poiComments[]}}
 */
public class CommentDatas {
	private String code; // "1" 成功
	private int size; // 评论总数
	private ArrayList<CommentData> commentDatas = new ArrayList<CommentData>();

	/**
	 * @param result 接口返回的 result 对象，解析失败时为 null（此时列表为空，code 为 null）
	 */
	public CommentDatas(JSONObject result) {
		// A null result leaves code null, size 0 and the list empty. A missing rsObject keeps the
		// code but adds nothing.
		if (result == null) {
			return;
		}
		code = result.optString("code");
		JSONObject rsObject = result.optJSONObject("rsObject");
		if (rsObject == null) {
			return;
		}
		// This is the server's total, which can be larger than the number of comments in this
		// response.
		size = rsObject.optInt("count");
		JSONArray comments = rsObject.optJSONArray("poiComments");
		if (comments != null) {
			for (int i = 0; i < comments.length(); i++) {
				JSONObject comment = comments.optJSONObject(i);
				// Array entries that aren't objects are skipped.
				if (comment != null) {
					commentDatas.add(new CommentData(comment));
				}
			}
		}
	}

	public String getCode() {
		return code;
	}

	public int getSize() {
		return size;
	}

	public ArrayList<CommentData> getCommentDatas() {
		return commentDatas;
	}
}
