/*
 * Models a booking and turns it into two command strings: getPNRMessage lists passenger names, the
 * flight, the seat count and child, minor and infant lines, and getTstMessage builds per-passenger
 * fare lines plus the payment fragment. getPNRMessage sorts the passenger list in place and fills
 * adultIndex and childIndex with each passenger's name position; getTstMessage reads those arrays
 * in the same order, so it must run afterwards on an unchanged list. The adult, child and infant
 * counts are set apart from the list and must match it.
 */
package com.ek.framework.common.pojo;

import java.util.Collections;
import java.util.List;

public class Booking {

	private String pnr;
	private String classOfTravel;
	private Flight flight;
	private Caller caller;
	private List<Passenger> passengerList;
	
	private final String MARS_LOGIN = "W024DDCN6VQQA301I+I+BSOX+BSIX1411RV/PR+BLIEK";
	private final String TST_END = "FEWR|TPVQQ19+#";
	private final String MSG_SEP = "+";
	private final String SAVE_CMND = "+ER+#";
	private int infantCount;
	private int adultCount;
	private int childCount;
	/**
	 * Name positions of adults and of the other non-infant passengers, filled by getPNRMessage and
	 * read by getTstMessage.
	 */
	int adultIndex[] = null;
	int childIndex[] = null;
	
	private PaymentType modeOfPayment;
	
	
	public Caller getCaller() {
		return caller;
	}



	public void setCaller(Caller caller) {
		this.caller = caller;
	}



	public String getPnr() {
		return pnr;
	}



	public void setPnr(String pnr) {
		this.pnr = pnr;
	}



	public String getClassOfTravel() {
		return classOfTravel;
	}



	public void setClassOfTravel(String classOfTravel) {
		this.classOfTravel = classOfTravel;
	}



	public Flight getFlight() {
		return flight;
	}



	public void setFlight(Flight flight) {
		this.flight = flight;
	}



	public List<Passenger> getPassengerList() {
		return passengerList;
	}



	public void setPassengerList(List<Passenger> passengerList) {
		this.passengerList = passengerList;
	}



	public PaymentType getModeOfPayment() {
		return modeOfPayment;
	}



	public void setModeOfPayment(PaymentType modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}



	public int getInfantCount() {
		return infantCount;
	}



	public void setInfantCount(int infantCount) {
		this.infantCount = infantCount;
	}



	public int getAdultCount() {
		return adultCount;
	}



	public void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
	}



	public int getChildCount() {
		return childCount;
	}



	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}



	public String getPNRMessage() {
		StringBuffer pnrTxt = new StringBuffer();
		int pos=1;
		int i=0,j=0;
		// Arrays are sized from the stored counts, while the loop below writes one slot per
		// matching passenger, so each count must equal the number of such passengers in the list.
		if(adultCount>0) {
			adultIndex = new int[adultCount];
		}
		if(childCount>0) {
			childIndex = new int[childCount];
		}
		
		pnrTxt.append(MARS_LOGIN);
		// With a null or empty list only the login prefix is returned.
		if(passengerList!=null && !passengerList.isEmpty()) {
			// Sorts the caller's own list by Passenger's natural order; name positions follow this
			// order.
			Collections.sort(passengerList);
			for(Passenger passenger: passengerList) {
				// Infants get no name line of their own and are tied to an adult by the S.N lines
				// below. Example: a list sorted as adult, adult, child gives adultIndex {1, 2} and
				// childIndex {3}.
				if(passenger instanceof Infant) continue;
				pnrTxt.append(MSG_SEP).append("-");
				pnrTxt.append(passenger);
				if(passenger instanceof Adult){
					adultIndex[i++] = pos++;
				}else {
					childIndex[j++] = pos++;
				}
			}
			pnrTxt.append(MSG_SEP);
			pnrTxt.append(flight.toString());
			// Seat count leaves out infants: four passengers including one infant append 3.
			pnrTxt.append(passengerList.size()-infantCount);
			pnrTxt.append("+6PABCDEF+9H123456789");
			if(childCount>0 || infantCount>0) {
				int childIndexCount = 0, adultIndexCount=0;
				for(Passenger passenger: passengerList) {
					if(passenger instanceof Child) {
						// An unaccompanied minor writes its own lines, and break ends the loop, so
						// no later child or infant line is written.
						if(passenger.isUnAccompaniedMinor()) {
							pnrTxt.append(MSG_SEP).append("SN.CHLD*");
							pnrTxt.append(passenger.getDob());
							pnrTxt.append("+ST.S1N1/UMNR*1UM08");
							break;
						}
						pnrTxt.append("+SN.N").append(childIndex[childIndexCount++]);
						pnrTxt.append("/CHILD*");
						pnrTxt.append(passenger.getDob());
					}else if(passenger instanceof Infant) {
						// Infants take adults in order: the first infant met goes to
						// adultIndex[0], the second to adultIndex[1].
						pnrTxt.append("+S.N").append(adultIndex[adultIndexCount++]);
						pnrTxt.append("/INFT*").append(passenger).append(passenger.getDob());
					}
				}
			}
			pnrTxt.append(SAVE_CMND);
		}
		return pnrTxt.toString();
	}



	public String getTstMessage() {
		StringBuffer buffer = new StringBuffer();
		// Needs getPNRMessage to have run first on this list; counters i and j walk the list in
		// the same sorted order in which the positions were assigned.
		buffer.append(MARS_LOGIN).append("+*").append(pnr).append("+FIP+4P");
		if(adultCount>0) buffer.append("PADT");
		if(childCount>0) buffer.append("/CNN");
		if(infantCount>0) buffer.append("/INF");
		int i=0, j=0;
		for(Passenger passenger : passengerList) {
			if(passenger instanceof Adult) {
				buffer.append("+FWF").append("|QN1|NN").append(adultIndex[i++]);
			}else if (passenger instanceof Child) {
				buffer.append("+FWF");
				int rateLine = 2;
				if(passenger.isUnAccompaniedMinor()) {
					rateLine = 1;
				}
				buffer.append("|QN").append(rateLine).append("|NN").append(childIndex[j++]);
				buffer.append("|PDCNN7");
			}else {
				buffer.append("+FWF");
				int rateLine = 3;
				buffer.append("|QN").append(rateLine).append("|NI1").append(passenger);
				buffer.append("|PDINF12MTS");
			}
		}
		buffer.append("+FWS");
		// PaymentType.toString supplies the payment fragment; a null mode appends the text null.
		buffer.append("+FWP").append(modeOfPayment);
		buffer.append(TST_END);
		return buffer.toString();
	}
	
	
	
}
