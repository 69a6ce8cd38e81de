/*
 * Adult passenger that, when built with a gender, picks a random first name from a gendered list
 * of thirty and a random surname, and prints its name followed by an MR or MRS title.
 */
package com.ek.framework.common.pojo;

import java.util.Random;

public class Adult extends Passenger {
	/**
	 * Leaves gender unset and picks no names; toString then adds no title.
	 */
	public Adult() {
		
	}
	public Adult(Gender gender) {
		this.gender = gender;
		setName();
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());
		if(gender == Gender.MALE) {
				buffer.append("MR");
		}else if(gender == Gender.FEMALE) {
			buffer.append("MRS");
		}
		return buffer.toString();
	}
	private void setName() {
		String[] names;
		if(Gender.MALE == gender) {
			names = new String[]{"ADAM","ALBERT","ASHOK","ADNAN","ANTHONY","AHMED",
					"ARTHUR","ALEX","BRIAN","BRANDON","BOBBY","BHASKAR",
					"BENJAMIN","CHARLIE","CHANDRA","HENRY","HARRY","HARISH",
					"HAMDAN","HYDER","HABIB","HALLEY","IRFAN","ILLYAS",
					"ISMAIL","IMMANUEL","JACK","JULIAN","JAKE","JISHNU"};
		}else {
			names = new String[] {"ANNA","ANNIE","ANJU","AAMINA","AIYSHA","BETTY",
					"ALEENA","ANUSHA","CAITIE","ALPHONSA","CACIA","AKSHARA",
					"AVANTHIKA","CHRISTINA","CALINA","HASINA","HILARY","HARITHA",
					"HEMA","IRENE","ILENE","INDIRA","ISABELLE","IVAH",
					"JULIE","JAYA","JASMINE","JAIME","JANE","JWALA"};			
		}
		Random random = new Random();
		setFirstName(names[random.nextInt(names.length)]);
		setRandomLastName();
	}
	
	/**
	 * Surname length is nextInt(5)+5, so 5 to 9 letters drawn from A to J; child and infant
	 * surnames use K to R and S to Z, so the three kinds never share a letter.
	 */
	private void setRandomLastName() {
		  String lexicon = "ABCDEFGHIJ"; 
		  Random rand = new Random();
		  StringBuilder builder = new StringBuilder();
		  int length = rand.nextInt(5) + 5;
		 
		  for (int i = 0; i < length; i++) {
			  builder.append(lexicon.charAt(rand.nextInt(lexicon.length())));
		  }
		  lastName = builder.toString();
	}
		
	
	
}
