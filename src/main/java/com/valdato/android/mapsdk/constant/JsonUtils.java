/*
 * Declares one instance method that takes three strings and has an empty body.
 */
package com.valdato.android.mapsdk.constant;

public class JsonUtils {
	public void analysisAirportServiceCategory(String airterminalId, String threeCode, String twoCode){
	}
}
