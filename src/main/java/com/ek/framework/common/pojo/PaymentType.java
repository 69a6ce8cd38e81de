/*
 * Payment modes, each mapped through its number to the payment command fragment that Booking
 * appends after +FWP.
 */
package com.ek.framework.common.pojo;

public enum PaymentType {

	CASH(1),
	CHEQUE(2),
	INVOICE(3),
	DEBIT_CARD(4),
	CREDIT_CARD(5);
	
	int value;
	
	PaymentType(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		switch(value) {
		case 1:
			return "|MPCASH+FWS+";
		case 2:
			return "|MPCHK+FWP1|CQ1234567899876+";
		case 3:
			return "|MPINV+FWP1|CNE12345|+";
		case 4:
			return "|MPDEBITCARD+FWP1|CNAT4406080400000000|DE1220+";
		case 5:
			return "|MPCC+FWP1|CCVI4111111111111111|CE1220|CD1234+";
		// Unreached for the declared constants, since all five carry values 1 to 5; it would
		// return the constant's name.
		default:
			return super.toString();
		}
	}
	
}
