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

public class ParameterFileReader2 {
	
	/**
	 * Replaces AppState.responseList with one name/value pair for each line after the first. The
	 * stream is decoded as GBK, and each line is "name;value".
	 */
	public static void loadParameters(InputStream is) {

		AppState.responseList.clear();
		
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(is, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader br = new BufferedReader(isr);

		String s;
		
		StringBuffer sb = new StringBuffer("");
		
		int y = 0;
		
		try {
			while ((s = br.readLine()) != null) {
				
				// sb collects every line but is never read afterwards.
				sb.append(s);
				
				// Первая строка пропускается
				if(y != 0){
					
					NameValue nvp = new NameValue();
					
					String[] nv = s.split(";");
					
					// A line with no ';' throws ArrayIndexOutOfBoundsException at nv[1]. That
					// exception is not an IOException, so it is not caught here.
					nvp.setName(nv[0]); nvp.setValue(nv[1]);
					
					AppState.responseList.add(nvp);
					
				}
				
				y = y + 1;
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
