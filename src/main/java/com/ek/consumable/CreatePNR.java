/*
 * Books a one-adult PNR by handing the traveller, flight and skywardsNumber details to
 * CreatePaxNameRef and returning the PNR it reports; main runs one sample booking and prints the
 * result.
 */
package com.ek.consumable;

import com.ek.service.CreatePaxNameRef;

import java.util.ArrayList;
import java.util.List;

public class CreatePNR {
	
	public static CreatePNR createPNRObject=new CreatePNR();
	public static List<String> pnrNumbers = new ArrayList<String>();
	public static void main(String[] args) throws Throwable {

		System.out.println(createPNR_with_1ADT("TESTPAX/AMRS","EK","0001","28APR2016",
				"DXB","LHR","Y","EK777084081"));
	}
	
	public static String createPNR_with_1ADT( String fullName,String airlineCode, String flightNumber,
			String flightDate, String origin, String destination, 
			String classOfTravel, String skywardsNumber )throws Throwable{
		
		// A fresh CreatePaxNameRef is made per call, so createPNR must run on it before getPNR
		// reads the result from that same instance.
		CreatePaxNameRef createPNR=new CreatePaxNameRef();
		createPNR.createPNR(fullName,airlineCode, flightNumber, flightDate,
				origin, destination, classOfTravel, skywardsNumber);
		return createPNR.getPNR();
	}
}
