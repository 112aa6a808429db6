/*
 * Copies description text from a GBK file onto the records already in AppState.paramList, so it
 * has to run after that list is filled. The first line is skipped. Each later line splits on '#'
 * into a key and a body, and the body's ';' parts are joined with CRLF. A key containing "--"
 * selects each record whose code, stripped to its digits, lies in the range; any other key selects
 * the records whose code matches it. For "zh" the text goes through setFrequency, for any other
 * language through setUnit.
 */
package com.selmelor.parameter;

import com.selmelor.state.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class DescriptionFileReader {

    public static void applyDescriptions(InputStream inStream, String language) {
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
                    String parts[] = line.split("#");
                    // Each line needs a '#', or parts[1] throws ArrayIndexOutOfBoundsException,
                    // which is not caught here.
                    String descLines[] = parts[1].split(";");
                    // a "--" key names a range of parameter numbers
                    if (parts[0].contains("--")) {
                        String bounds[] = parts[0].split("--");
                        // Non-digits are stripped from both bounds. Example: the key
                        // P-0-0100--P-0-0120 gives "00100" and "00120", which parse to min 100 and
                        // max 120.
                        bounds[0] = bounds[0].replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim();
                        int min = Integer.parseInt(bounds[0],10);
                        bounds[1] = bounds[1].replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim();
                        int max = Integer.parseInt(bounds[1], 10);
                        for (int j = 0; j < AppState.paramList.size(); j++) {
                            // text is rebuilt for each matching record. Example: the body "a;b"
                            // becomes "a\r\nb\r\n".
                            String text = "";
                            String ident = AppState.paramList.get(j)
                                    .getCode();
                            ident = ident.replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim();
                            // Every record code must hold a digit, or parseInt throws on the
                            // empty string.
                            int index = Integer.parseInt(ident,10);
                            // Both bounds are inclusive: with 100 and 120, a code stripped to 105
                            // or 120 matches, but 121 does not.
                            if (min <= index && index <= max) {
                                for (int k = 0; k < descLines.length; k++) {
                                    text += (descLines[k] + "\r\n");
                                }
                                if (language.equals("zh")) {
                                    AppState.paramList.get(j)
                                            .setFrequency(text);

                                } else {
                                    AppState.paramList.get(j)
                                            .setUnit(text);
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < AppState.paramList.size(); j++) {

                            String text = "";
                                // Other keys must equal the record code exactly, with no
                                // trimming.
                                if ((AppState.paramList.get(j).getCode()
                                        .equals(parts[0]))) {
                                    for (int k = 0; k < descLines.length; k++) {
                                        text += (descLines[k] + "\r\n");
                                    }
                                    if (language.equals("zh")) {
                                        AppState.paramList.get(j)
                                                .setFrequency(text);

                                    } else {
                                        AppState.paramList.get(j)
                                                .setUnit(text);
                                    }

                            }
                        }
                    }
                }
                i++;
            }
        } catch (IOException e) {
            // An IOException stops reading, and records already changed keep their new text.
            e.printStackTrace();
        }
    }
}
