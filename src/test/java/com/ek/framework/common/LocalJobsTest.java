/*
 * Checks the local helper jobs: building messages from workbook columns, random strings, writing
 * and reading an .xls file, printing step files and loading properties. The message test writes a
 * temporary .xlsx whose sheets each fill one column, while the .xls test works on pnrTest.xls in
 * the working directory, which WriteToExcelFile.main writes.
 */
package com.ek.framework.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalJobsTest {

	@Test
	void completeMessagesJoinSignInSetUpAndFlightCreation(@TempDir Path folder) throws Exception {
		// TempDir gives a fresh folder that is removed after the test.
		String file = folder.resolve("messages.xlsx").toString();
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			// Three flights but two set-up rows: the expected list has a message only for rows
			// that both sheets have, and uses only the first SignIn cell, SIGN+, so UNUSED never
			// appears.
			fillColumn(workbook.createSheet("Flights"), 1, "F1", "F2", "F3");
			fillColumn(workbook.createSheet("SetUp"), 0, "S1", "S2");
			fillColumn(workbook.createSheet("SignIn"), 2, "SIGN+", "UNUSED");
			workbook.write(out);
		}
		assertEquals(Arrays.asList("SIGN+S1F1", "SIGN+S2F2"),
				CommonMethods.getCompleteMessgae(file, "Flights", "SetUp", "SignIn", 1, 0, 2));
	}

	@Test
	void randomAlphabeticStringIsLowerCaseLettersOfTheLengthAsked() {
		assertTrue(new CommonMethods().randomAlphabeticString(12).matches("[a-z]{12}"));
	}

	@Test
	void writeToExcelFileMainPutsEurInTheCellItNames() throws Exception {
		WriteToExcelFile.main(new String[0]);
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream("pnrTest.xls"))) {
			assertEquals("EUR", workbook.getSheet("Sheet1").getRow(2).getCell(2).getStringCellValue());
		}
		// ReadFromExcelFile skips rows lacking a cell in column 2, so a one-item list means EUR is
		// the only cell written in that column.
		List<String> column = new ReadFromExcelFile().getValuesFromExcel("pnrTest.xls", "Sheet1", 2);
		assertEquals(Arrays.asList("EUR"), column);
	}

	@Test
	void readFromTextFilePrintsTheStepFilesInItsOrder() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ReadFromTextFile.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		StringBuilder steps = new StringBuilder();
		// \R splits on any line break, and charAt(5) is the character after "Step ", so only the
		// first digit of each step number is kept; the order printed, 5 and then 1 to 6, reads as
		// 5123456.
		for (String line : printed.toString("UTF-8").split("\\R")) {
			if (line.startsWith("Step "))
				steps.append(line.charAt(5));
		}
		assertEquals("5123456", steps.toString());
	}

	@Test
	void aMissingPropertiesFileFailsAtOnce() {
		// The path is joined to user.dir; the FileNotFoundException from opening it comes out
		// wrapped in UncheckedIOException.
		assertThrows(UncheckedIOException.class,
				() -> new ReadFromPropertyFile().loadPropertyFile("/resources/missing.properties"));
	}

	/**
	 * Writes the values down one column from row 0, one new row per value, so it suits a newly
	 * created sheet.
	 */
	private static void fillColumn(Sheet sheet, int colNumber, String... values) {
		for (int i = 0; i < values.length; i++)
			sheet.createRow(i).createCell(colNumber).setCellValue(values[i]);
	}
}
