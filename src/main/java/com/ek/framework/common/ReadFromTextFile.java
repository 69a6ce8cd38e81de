/*
 * Prints text files to standard output line by line; main echoes seven resource files in sequence,
 * pausing two seconds between them, with the flight-creation file shown both first and sixth.
 */
package com.ek.framework.common;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ReadFromTextFile {

	public static void main(String[] arg) throws InterruptedException{
		try{	
			fileReader("resources/05_Flight_Creation_Mainframes.txt");
			Thread.sleep(2000);
			fileReader("resources/01_Availability_Webservice.txt");
			Thread.sleep(2000);
			fileReader("resources/02_PNR Creation_Mainframes.txt");
			Thread.sleep(2000);
			fileReader("resources/03_TST_Updates_Mainframes.txt");
			Thread.sleep(2000);
			fileReader("resources/04_ETicket_Issuance_Webservice.txt");		
			Thread.sleep(2000);
			fileReader("resources/05_Flight_Creation_Mainframes.txt");
			Thread.sleep(2000);
			fileReader("resources/06_Online_Checkin_Webservice.txt");			
			}
			catch (IOException e) {
			e.printStackTrace();
	     }
	}

		public static void fileReader(String fileRelativePath) throws IOException, InterruptedException {
			    
		        // Reads the whole file into memory as UTF-8, resolved against the working
		        // directory, before printing any line.
		        for (String line : Files.readAllLines(Paths.get(fileRelativePath),
		                Charset.forName("UTF-8")))
		        {
		        	
		        	System.out.println(line);
		        	
		        }
		        
	}
}
