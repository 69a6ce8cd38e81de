/*
 * Writes a single text value into a new .xls workbook saved as pnrTest.xls in the working
 * directory; main demonstrates it by writing EUR.
 */
package com.ek.framework.common;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class WriteToExcelFile {

	public String file = null;
	public static FileOutputStream outputStream;  
	public InputStream inputStreamObject;
	public static XSSFWorkbook wb;
	public static XSSFSheet ws;
	
	public static void main(String[] arg) {
		try {
			WriteToExcelFile writeToExcelFile = new WriteToExcelFile();
			// Column index 2 and row index 2 are zero-based, so EUR lands in cell C3.
			writeToExcelFile.putValuesIntoExcel(2, 2, "EUR");
			
			
		} catch (Exception e) 
		{
			e.printStackTrace();
        }
	}
	
	/**
	 * Creates a new one-sheet workbook with the value at the zero-based row and column.
	 * Returns false after any error, true otherwise.
	 */
	public Boolean putValuesIntoExcel(int colNumber,int rowNumber,String value) throws Exception 
	{
		try{
			
		// Opening the stream replaces any existing pnrTest.xls, so each call leaves a file holding
		// only this one cell.
		FileOutputStream fileOut = new FileOutputStream("pnrTest.xls"); 
		
		HSSFWorkbook workbook = new HSSFWorkbook(); 
		
		HSSFSheet worksheet = workbook.createSheet("Sheet1");   
		HSSFRow row = worksheet.createRow(rowNumber); 
		
		HSSFCell cell = row.createCell(colNumber);
		cell.setCellValue(value);
		
		workbook.write(fileOut); 
		fileOut.close();
		}
		catch (Throwable e) 
		{
			e.printStackTrace();
			if (outputStream != null) {
				outputStream.close();
			}
			return false;
        }
		return true;
	}

	
}
