package com.ek.framework.common.pojo;

public class Flight {

	private String carrierCode;
	private String flightNumber;
	private String classOfTravel;
	private String flightDate;
	private String origin;
	private String destination;

	/**
	 * flightDate is day and month as the mainframe has them, for example "28APR".
	 */
	public Flight(String carrierCode, String flightNumber, String classOfTravel, String flightDate, String origin,
			String destination) {
		this.carrierCode = carrierCode;
		this.flightNumber = flightNumber;
		this.classOfTravel = classOfTravel;
		this.flightDate = flightDate;
		this.origin = origin;
		this.destination = destination;
	}

	/**
	 * The sell entry without its seat count, for example "0EK0001Y28APRDXBLHRNN".
	 */
	@Override
	public String toString() {
		return "0" + carrierCode + flightNumber + classOfTravel + flightDate + origin + destination + "NN";
	}
}
