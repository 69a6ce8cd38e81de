package com.ek.framework.common.pojo;

/**
 * Base of Adult, Child and Infant. Passengers sort by surname, then first name; the surname
 * letters (adults A to J, children K to R, infants S to Z) put adults first and infants last.
 */
public class Passenger implements Comparable<Passenger> {

	protected Gender gender;
	protected String firstName;
	protected String lastName;
	private boolean unAccompaniedMinor;

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * Only children and infants have a date of birth in the messages, so this gives null.
	 */
	public String getDob() {
		return null;
	}

	public boolean isUnAccompaniedMinor() {
		return unAccompaniedMinor;
	}

	public void setUnAccompaniedMinor(boolean unAccompaniedMinor) {
		this.unAccompaniedMinor = unAccompaniedMinor;
	}

	@Override
	public int compareTo(Passenger other) {
		return getName().compareTo(other.getName());
	}

	/**
	 * The name as a mainframe name entry has it, SURNAME/FIRSTNAME; subclasses add the title.
	 */
	@Override
	public String toString() {
		return getName();
	}

	private String getName() {
		return lastName + "/" + firstName;
	}
}
