/*
 * Public-field holder whose JSON field wraps code, message and two lists, TopicTop and
 * TopicButtom, which have identical string fields. The nested classes are inner rather than
 * static, so creating one needs an enclosing AirportBusiness.
 */
package com.valdato.airport.model;

import java.util.List;

public class AirportBusiness {
	public Jsons JSON;
	
	public class Jsons {
		public String code;
		public String message;
		
		public List<TopicTop> topicTopArray;
		public List<TopicButtom> topicButtomArray;
		
	}
	
	public class TopicTop {
		public String topicId;
		public String topicContent;
		public String topicTime;
		public String topicImageUrl;
		public String topicType;
		
	}
	
	public class TopicButtom {
		public String topicId;
		public String topicContent;
		public String topicTime;
		public String topicImageUrl;
		public String topicType;
		
	}
	
	
}
