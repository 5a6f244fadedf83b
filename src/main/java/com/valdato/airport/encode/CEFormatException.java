package com.valdato.airport.encode;

import java.io.IOException;

/**
 * Signals that an error has been reached unexpectedly while encoding or
 * decoding.
 */
public class CEFormatException extends IOException {
	/**
	 * As an IOException, it can be handled together with other I/O failures.
	 */
	public CEFormatException(String s) {
		super(s);
	}
}
