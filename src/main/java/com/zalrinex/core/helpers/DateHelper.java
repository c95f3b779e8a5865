package com.zalrinex.core.helpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DateHelper {

	public static String normalizeDate(String sDate) {
		// convert backslashes to slashes
		sDate = sDate.replace('\\', '/');
    	
    	// try to parse a number out of the string
    	boolean bDate = true;
    	try {
    		// Only strings that parse as an int count as digits; more than 10 digits overflow and
    		// are left unchanged.
    		Integer.parseInt(sDate);
    	} catch (Exception ex) {
    		bDate = false;
    	}
    	
    	// if this is a number, assume this is a date in MMDDYYYY
    	if (bDate) {
    		if (sDate.length() >= 6) {
    			// For example, "01022020" becomes "01/02/2020"; numbers under 6 digits are
    			// returned as they are.
    			sDate = sDate.substring(0, 2) + "/" + sDate.substring(2, 4) + "/" + sDate.substring(4);
    		}
    	}
		
		return sDate;
	}
	
	public static boolean isDateStringValid(String sDate) {
		// sDate is expected in MM/DD/YYYY format
		if (sDate == null || sDate.length() == 0) {
			return false;
		}
		
		// try to parse
		String[] asComponents = sDate.split("/");
		// split drops trailing empty strings, so "1/2/" yields only 2 parts and is rejected.
		if (asComponents.length != 3) {
			return false;
		}
		
		try {
			int nMonth = Integer.parseInt(asComponents[0]);
			int nDay = Integer.parseInt(asComponents[1]);
			int nYear = Integer.parseInt(asComponents[2]);
	    	
	    	DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");

	    	// LocalDate.of throws on impossible dates such as February 30, which returns false.
	    	LocalDate dateTime = LocalDate.of(nYear, nMonth, nDay);

	    	dateTime.format(formatter);
	    	
	    	return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
}
