/*
 * Parses a parameter file line by line and routes each line by its place inside an eight-line
 * record. The first line of each record opens a new entry, and the lines after it fill that
 * entry's fields. The code is copied from the matching entry in AppState.paramList, so that list
 * must be loaded before reading.
 */
package com.selmelor.parameter;

import com.selmelor.archive.DeviceSettings;
import com.selmelor.state.AppState;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a .par file written by ParameterFileWriter back into DeviceSettings entries: after the
 * five header lines, each record is eight lines ("|", ident, name, attribute bits, "--", min, max,
 * value).
 */
public class ParamFileReader {

    public static List<DeviceSettings> readParamFile(String filePath) {
        List<DeviceSettings> list = new ArrayList<DeviceSettings>();
        InputStreamReader reader = null;
        try {
            // The file is decoded with the GBK charset.
            reader = new InputStreamReader(new FileInputStream(filePath), "gbk");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        BufferedReader buffer = new BufferedReader(reader);
        String line = null;
        DeviceSettings item = null;
        int i = 0;

        try {
            while ((line = buffer.readLine()) != null) {
                // Lines 0-4 are the header.
                if (i >= 5) {
                    switch ((i - 5) % 8) {
                        case 0:
                            item = new DeviceSettings();
                            list.add(item);
                            break;
                        case 1:
                            // If no known parameter has this ident, the entry's code stays unset.
                            item.setIdent(line);
                            // The file has no code; it is the one of the known parameter with
                            // this ident.
                            for (int j = 0; j < AppState.paramList.size(); j++) {
                                if (AppState.paramList.get(j).getIdent().equals(line)) {
                                    item.setCode(AppState.paramList.get(j).getCode());
                                    break;
                                }
                            }
                            break;
                        case 2:
                            item.setName(line);
                            break;
                        case 3:
                            // "0000", decimals (4), "0", format (3), action (1), length (3), then
                            // the fixed tail.
                            item.setDecimals(line.substring(4, 8));
                            item.setFormat(line.substring(9, 12));
                            item.setAction(line.substring(12, 13));
                            item.setLength(line.substring(13, 16));
                            break;
                        // Position 4, the separator line, has no case and is skipped.
                        case 5:
                            item.setMinValue(line);
                            break;
                        case 6:
                            item.setMaxValue(line);
                            break;
                        case 7:
                            item.setValue(line);
                            break;
                    }
                }
                i++;
            }
        } catch (IOException e) {
            // A read error ends parsing; the entries built so far are still returned, and the last
            // may be only partly filled.
            e.printStackTrace();
        }
        return list;
    }
}
