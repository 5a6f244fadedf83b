/*
 * JSON wraps a code, a message and a list of entries, each with an active id, name and image URL.
 */
package com.valdato.airport.model;

import java.util.List;

public class Theme {

	public Jsons JSON;

	public class Jsons {
		public List<ThemeInfo> activeListArray;
		public String code;
		public String message;
	}

	public class ThemeInfo {
		public String activeId;
		public String activeImageUrl;
		public String activeName;
	}
}
