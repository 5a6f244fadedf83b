/*
 * Public-field holder three levels deep: result carries a code and an RsObjectInfo with a count
 * and a list of PoiCommentInfo. Each comment has rating, text, author, fee and poi strings, plus a
 * TimeStamp that holds each date part as a separate string.
 */
package com.valdato.airport.model;

import java.util.List;

public class CommentBean {
	
	public ResultInfo result;
	
	public class ResultInfo {
		public String code;
		public RsObjectInfo rsObject;
	}
	
	public class RsObjectInfo {
		public String count;
		public List<PoiCommentInfo> poiComments;
	}
	
	public class PoiCommentInfo {
		public String numStar;
		public String text;
		public String author;
		public String id;
		public String avgFee;
		public TimeStamp timestamp;
		public String type;
		public String poiId;
	}
	
	public class TimeStamp {
		public String timezoneOffset;
		public String date;
		public String minutes;
		public String day;
		public String seconds;
		public String month;
		public String hours;
		public String year;
		public String time;
	}

}
