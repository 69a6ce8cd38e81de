/*
 * Infant passenger with a random name from a gendered list of fifteen, an MSTR or MISS title, and
 * a birth date one year before today; Booking attaches it to an adult instead of giving it its own
 * name line.
 */
package com.ek.framework.common.pojo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class Infant extends Passenger {

	public Infant(){
		
	}
	public Infant(Gender gender) {
		this.gender = gender;
		setName();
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
	/**
	 * Recomputed on every call: today minus one year, formatted ddMMMyy and upper-cased, so calls
	 * on either side of midnight can differ.
	 */
	@Override
	public String getDob() {
		Calendar DOB = Calendar.getInstance();
		DOB.set(Calendar.YEAR, DOB.get(Calendar.YEAR)-1);
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyy");
		return sdf.format(DOB.getTime()).toUpperCase();
	}
	
	private void setName() {
		String[] names;
		if(Gender.MALE == gender) {
			names = new String[]{"STEVE","SHAHAB","SHABEEB","SHOIB","SUNIL",
								 "SOURAV","SACHIN","TAILOR","TAIT","TINO",
								 "TEDDY","THOMAS","USMAN","YUSUF","TONY"};
		}else {
			names = new String[] {"SMITHA","SHREYA","SAIRA","TINA","SALMA",
					"TARA","TERESA","SILVIA","SHAHAMA","TRISHA",
					"USHA","VRINDA","ZEENATH","YASMINE","YALENA"};			
		}
		Random random = new Random();
		setFirstName(names[random.nextInt(names.length)]);
		setRandomLastName();
	}
	
	/**
	 * nextInt(3)+5 gives 5 to 7 letters, each drawn from S to Z.
	 */
	private void setRandomLastName() {
		  String lexicon = "STUVWXYZ"; 
		  Random rand = new Random();
		  StringBuilder builder = new StringBuilder();
		  int length = rand.nextInt(3) + 5;
		  for (int i = 0; i < length; i++) {
			  builder.append(lexicon.charAt(rand.nextInt(lexicon.length())));
		  }
		  lastName = builder.toString();
	}
}
