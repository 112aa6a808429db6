package com.selmelor.parameter;

import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class DescriptionFileReader {

    /**
     * For "zh" the text goes into frequency, for any other language into unit.
     */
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
                    // Lines are "key#text", and the text is split on ';' into lines joined with
                    // CRLF; for example "a;b" becomes "a\r\nb\r\n".
                    String infor[] = line.split("#");
                    String desc[] = infor[1].split(";");
                    // a "--" key names a range of parameter numbers
                    if (infor[0].contains("--")) {
                        String ll[] = infor[0].split("--");
                        ll[0] = ll[0].replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim();
                        int min = Integer.parseInt(ll[0],10);
                        ll[1] = ll[1].replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim();
                        int max = Integer.parseInt(ll[1], 10);
                        for (int j = 0; j < AppState.paramList.size(); j++) {
                            String str = "";
                            String ident = ((ParamRecord) AppState.paramList.get(j))
                                    .getTitle().toString();
                            ident = ident.replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim();
                            // Every record title must hold a digit, or parseInt throws on the
                            // empty string.
                            int index = Integer.parseInt(ident,10);
                            if (min <= index && index <= max) {
                                for (int k = 0; k < desc.length; k++) {
                                    str += (desc[k] + "\r\n");
                                }
                                if (language.equals("zh")) {
                                    ((ParamRecord) AppState.paramList.get(j))
                                            .setFrequency(str);

                                } else {
                                    ((ParamRecord) AppState.paramList.get(j))
                                            .setUnit(str);
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < AppState.paramList.size(); j++) {

                            String str = "";
                                // Other keys must equal the record title exactly, with no
                                // trimming.
                                if ((((ParamRecord) AppState.paramList.get(j)).getTitle()
                                        .equals(infor[0]))) {
                                    for (int k = 0; k < desc.length; k++) {
                                        str += (desc[k] + "\r\n");
                                    }
                                    if (language.equals("zh")) {
                                        ((ParamRecord) AppState.paramList.get(j))
                                                .setFrequency(str);

                                    } else {
                                        ((ParamRecord) AppState.paramList.get(j))
                                                .setUnit(str);
                                    }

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
