package com.ek.framework.common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class ReadFromExcelFile {

	/**
	 * Returns, in row order, the text of the cells in the zero-based column of the named sheet of
	 * an .xls or .xlsx workbook. Rows without that cell are skipped.
	 */
	public List<String> getValuesFromExcel(String fileName, String sheetName, int colNumber) throws Exception {
		List<String> values = new ArrayList<String>();
		DataFormatter formatter = new DataFormatter();
		try (Workbook workbook = WorkbookFactory.create(new File(fileName), null, true)) {
			for (Row row : workbook.getSheet(sheetName)) {
				Cell cell = row.getCell(colNumber);
				if (cell != null) {
					values.add(formatter.formatCellValue(cell));
				}
			}
		}
		return values;
	}
}
