package com.valdato.airport.encode;

import java.io.IOException;

/**
 * Signals that the input stream has been exhausted.
 */
public class CEStreamExhausted extends IOException{
	/**
	 * Carries no message; the type alone says the input ran out.
	 */
	public CEStreamExhausted(){
		super();
	}
}
