/*
 * JSON wraps a code, a message and classArray, whose entries each give a class id, name and image
 * URL.
 */
package com.valdato.airport.model;

import java.util.List;

public class secondClass {

	public Jsons JSON;

	public class Jsons {
		public List<SecondClass> classArray;
		public String code;
		public String message;
	}

	public class SecondClass {
		public String classId;
		public String className;
		public String classImageUrl;
	}
}
