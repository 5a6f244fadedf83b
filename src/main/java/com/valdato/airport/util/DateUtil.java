package com.valdato.airport.util;

import com.valdato.airport.model.CommentBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 按格式返回当前时间
	 */
	public static String getDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 评论的时间戳（java.util.Date的各字段）转为"yyyy-MM-dd HH:mm"
	 */
	public static String getStringDateforClass(CommentBean.TimeStamp timeStamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(timeStamp.time)));
	}
}
