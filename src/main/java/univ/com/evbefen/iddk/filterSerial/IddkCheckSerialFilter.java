/*
 * Accepts a serial when, uppercased, it matches either fixed pattern character by character, with
 * '*' matching anything.
 */
package univ.com.evbefen.iddk.filterSerial;

public class IddkCheckSerialFilter {
	public static boolean filterSerialNumber(String serial){
		if(serial==null || serial.equals("") ||  serial.equals(" ")) return false;
		
		// '*' in a pattern matches any character
		String  SNFilter[] = {"D****2***".toUpperCase(), "D****1***".toUpperCase()};
		String serialNumber = serial.toUpperCase();
		boolean bValidSerial = true;
		int len = serialNumber.length();
		int len_pattern=0;
		int i=0,j=0;
		for(i=0;i<2;i++)
		{
			String pattern = SNFilter[i];
			len_pattern = pattern.length();
			bValidSerial  = true;
			// Compares only up to the shorter length, so "D1" passes and any extra trailing
			// characters are ignored.
			for(j=0;j<len && j<len_pattern;j++)
			{
				if(pattern.charAt(j)!='*' && serialNumber.charAt(j)!=pattern.charAt(j))
					{
						bValidSerial  = false;
						break;
					}
			}
			// The first matching pattern wins; otherwise the last pattern's result is returned.
			if(bValidSerial) break;
		}	
		return bValidSerial;
	}
}
