/*
 * Passenger gender, which selects the name list and the title suffix.
 */
package com.ek.framework.common.pojo;

public enum Gender {

	MALE,
	FEMALE;
}
