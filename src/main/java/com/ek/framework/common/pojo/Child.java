/*
 * Child passenger with a random name from a gendered list of fifteen, an MSTR or MISS title, and a
 * birth date fixed at five years before today.
 */
package com.ek.framework.common.pojo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class Child extends Passenger {

	public Child() {
		
	}
	
	public Child(Gender gender) {
		this.gender = gender;
		setName();
	}
	
	/**
	 * Rebuilt on each call from the current clock: today minus five years, formatted as day, month
	 * abbreviation and two-digit year, then upper-cased, with the month text following the default
	 * locale.
	 */
	@Override
	public String getDob() {
		Calendar DOB = Calendar.getInstance();
		DOB.set(Calendar.YEAR, DOB.get(Calendar.YEAR)-5);
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyy");
		return sdf.format(DOB.getTime()).toUpperCase();
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());
		if(gender == Gender.MALE) {
				buffer.append("MSTR");
		}else if(gender == Gender.FEMALE) {
			buffer.append("MISS");
		}
		return buffer.toString();
	}
	
	private void setName() {
		String[] names;
		if(Gender.MALE == gender) {
			names = new String[]{"OMAR","OLIVER","OBAMA","OSCAR","PETER",
								 "PAVAN","PAULO","PADMESH","PATRIC","PHILIP",
					"RAHUL","RAVI","RAUL","RASHEED","RISWAN"};
		}else {
			names = new String[] {"OVIA","PRIYA","PARIS","OLIVIA","OLGA","PAMELA",
					"PINKY","PETRA","PHILOMINA","PRUNE","PEARL","RANI","REBA",
					"RAHANA","RESHMI"};			
		}
		Random random = new Random();
		setFirstName(names[random.nextInt(names.length)]);
		setRandomLastName();
	}

	/**
	 * nextInt(3)+5 gives 5 to 7 letters, each drawn from K to R.
	 */
	private void setRandomLastName() {
		  String lexicon = "KLMNOPQR"; 
		  Random rand = new Random();
		  StringBuilder builder = new StringBuilder();
		  int length = rand.nextInt(3) + 5;
		  for (int i = 0; i < length; i++) {
			  builder.append(lexicon.charAt(rand.nextInt(lexicon.length())));
		  }
		  lastName = builder.toString();
	}
}
