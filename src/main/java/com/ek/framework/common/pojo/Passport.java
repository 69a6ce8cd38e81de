/*
 * Holds a passport number and expiry date as private strings with no accessors.
 */
package com.ek.framework.common.pojo;

public class Passport {
	
	private String passportNumber;
	private String expDate;
}
