/*
 * Public-field holder: JSON wraps code, message, end and a list of ActiveList entries with id,
 * name and image URL strings.
 */
package com.valdato.airport.model;

import java.util.List;

public class AirportBusinessBottom {
	public Jsons JSON;
	
	public class Jsons {
		public String code;
		public String message;
		public String end;
		
		public List<ActiveList> activeListArray;
	}
	
	public class ActiveList {
		public String activeId;
		public String activeName;
		public String activeImageUrl;
	}
	
	
}
