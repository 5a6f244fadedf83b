/*
 * Serializable public-field holder: JSON wraps code, message and a list of ClassArray entries,
 * each with id, name and image URL strings.
 */
package com.valdato.airport.model;

import java.io.Serializable;
import java.util.List;

public class FirstClass implements Serializable {
public Jsons JSON;
	
	public class Jsons implements Serializable {
		public String code;
		public String message;
		public List<ClassArray> classArray;
		
	}
	
	public class ClassArray implements Serializable {
		public String classId;
		public String className;
		public String classImageUrl;
	}
	
}
