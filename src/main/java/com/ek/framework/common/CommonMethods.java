/*
 * Joins spreadsheet columns into complete messages and offers a random lower-case string helper.
 */
package com.ek.framework.common;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

public class CommonMethods {

	/**
	 * Builds one message per value in the second sheet's column: the first sign-in value, then
	 * that row's setup value, then the same row's flight value. Example: sign-in [S], setup [a,
	 * b], flight [x, y] give [Sax, Sby]. The third sheet must yield at least one value, and the
	 * first at least as many as the second.
	 */
	public static List<String> getCompleteMessgae(String fileName,
			String sheetName1, String sheetName2, String sheetName3,
			int colNumber1, int colNumber2, int colNumber3) throws Exception {

		ReadFromExcelFile readFromExcelFileObject = new ReadFromExcelFile();
		List<String> valuesFlightCreation = readFromExcelFileObject.getValuesFromExcel(fileName, sheetName1, colNumber1);
		List<String> valuesSetUpFile = readFromExcelFileObject.getValuesFromExcel(fileName, sheetName2, colNumber2);
		List<String> valuesSignIn = readFromExcelFileObject.getValuesFromExcel(fileName, sheetName3, colNumber3);
		List<String> listOfCompleteMessage=new ArrayList<String>();
		
		for(int i=0;i<valuesSetUpFile.size();i++){
			listOfCompleteMessage.add(valuesSignIn.get(0)+valuesSetUpFile.get(i)+valuesFlightCreation.get(i));
		}
		
		return listOfCompleteMessage;
	}
	
	//Creates a random lower-case alphabetic string of the given length
	public String randomAlphabeticString(int length){
		String createdString=RandomStringUtils.randomAlphabetic(length).toLowerCase();
		return createdString;
	}
}
