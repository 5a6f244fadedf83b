/*
 * Empty class with no fields or methods, so it adds nothing beyond Object.
 */
package com.valdato.airport.base;

public class BaseModel {

}
