package com.selmelor.parameter;

import com.selmelor.archive.NameValue;
import com.selmelor.state.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 
 * Класс обеспечивает считывание данных по параметрам из потока
 * 
 */

public class ErrorCodeFileReader {
	
	/**
	 * Replaces AppState.responseList with one name/value pair for each line after the first. The
	 * stream is decoded as GBK, and each line is "name;value".
	 */
	public static void loadErrorCodes(InputStream inStream) {

		// Cleared first, so entries from an earlier load never remain; an empty or header-only
		// stream leaves the list empty.
		AppState.responseList.clear();
		
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(inStream, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader buffer = new BufferedReader(reader);

		String line;
		
		StringBuffer stringBuffer = new StringBuffer("");
		
		int i = 0;
		
		try {
			while ((line = buffer.readLine()) != null) {
				
				// stringBuffer collects every line but is never read afterwards.
				stringBuffer.append(line);
				
				// Первая строка пропускается
				if(i != 0){
					
					NameValue pair = new NameValue();
					
					// split drops trailing empty fields, so "name;" gives one field and fails at
					// fields[1]. Fields after the second are ignored.
					String[] fields = line.split(";");
					
					// A line with no ';' throws ArrayIndexOutOfBoundsException at fields[1]. That
					// exception is not an IOException, so it is not caught here.
					pair.setName(fields[0]); pair.setValue(fields[1]);
					
					AppState.responseList.add(pair);
					
				}
				
				// Counts every line, the header included, so the test above skips only the first
				// line.
				i = i + 1;
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
