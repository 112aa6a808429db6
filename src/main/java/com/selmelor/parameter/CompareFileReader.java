/*
 * Parses a GBK comparison file into a list of ParamGroup rows. The first line is skipped, the
 * second and third become the shared case names in AppState, and each later line becomes one
 * group. The path overload clears AppState.compareRowList, opens the file and hands the stream to
 * the stream overload, which does all the parsing.
 */
package com.selmelor.parameter;

import com.selmelor.archive.ParamGroup;
import com.selmelor.state.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CompareFileReader {

    public static List readCompareFile(InputStream inStream) {
        // A raw List holding only ParamGroup objects. Groups parsed before a read error are still
        // returned.
        List list = new ArrayList();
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
                // i counts lines from 0, so index 0 (the header) is ignored, 1 and 2 are names and
                // 3 onward are rows. Example: a five-line file sets both names and yields two
                // groups.
                if (i >= 1) {
                    if(i == 1){
                        AppState.case1Name = line;
                    }
                    if(i == 2){
                        AppState.case2Name = line;
                    }
                    if(i > 2) {
                        // Needs seven comma-separated fields; a shorter line throws, and that
                        // exception is not caught here. Empty fields, trailing ones too, are kept.
                        String fields[] = line.split(",", -1);

                        ParamGroup group = new ParamGroup();
                        group.setParamName(fields[0]);
                        group.setFirstValue(fields[1]);
                        group.setSecondValue(fields[2]);
                        group.setFirstMax(fields[3]);
                        group.setSecondMax(fields[4]);
                        group.setFirstMin(fields[5]);
                        group.setSecondMin(fields[6]);
                        list.add(group);
                    }
                }
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List readCompareFile(String filePath){
        File file = new File(filePath);
        // Empties compareRowList before reading. The reader fills only the returned list, so callers
        // must add it themselves.
        AppState.compareRowList.clear();
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The stream overload also overwrites AppState.case1Name and case2Name as it reads.
        List list = readCompareFile(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

}
