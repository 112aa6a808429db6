/*
 * Loads parameter records from a GBK stream and appends them to AppState.paramList. The first line
 * is skipped; every other line splits on ';' into nine fields plus an optional tenth action field.
 * A record is kept only when its format is non-empty, is not IDENT, does not start with 'V', and
 * its action is not "1".
 */
package com.selmelor.parameter;

import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ParameterFileReader {
    public static void readParameters(InputStream inStream) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(inStream, "gbk");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader buffer = new BufferedReader(reader);
        String line = null;
        StringBuffer stringBuffer = new StringBuffer("");
        int i = 0;

        try {
            while ((line = buffer.readLine()) != null) {
                stringBuffer.append(line);
                if (i != 0) {
                    // A line with fewer than nine fields throws ArrayIndexOutOfBoundsException,
                    // which is not caught. The first five fields are stored untrimmed.
                    String infor[] = line.split(";");

                    ParamRecord p = new ParamRecord();
                    p.setCode(infor[0]);
                    p.setIdent(infor[1]);
                    p.setName(infor[2]);
                    p.setFormat(infor[3]);
                    p.setLength(infor[4]);
                    p.setMinValue(infor[5].trim());
                    p.setMaxValue(infor[6].trim());
                    p.setDefaultValue(infor[7].trim());
                    p.setDecimals(infor[8].trim());
                    // split drops a trailing empty field, so a line ending in ';' also has nine
                    // fields and gets action "". A line ending in ";1" has ten fields and is
                    // dropped.
                    if (infor.length == 9)
                        p.setAction("");
                    else
                        p.setAction(infor[9].trim());
                    if (!p.getFormat().equals("IDENT") &&
                            !p.getAction().equals("1")) {

                        String name = p.getFormat();
                        if (name.length()>0) {
                            if (name.charAt(0) == 'V') {
                            } else {
                                AppState.paramList.add(p);
                            }
                        }
                    }

                }
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
