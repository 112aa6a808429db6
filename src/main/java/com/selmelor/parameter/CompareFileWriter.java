/*
 * Saves the shared comparison rows in AppState.compareRowList and two case names into a .cpr text
 * file. One writeCompareFile call opens the file, writes a header with a timestamp, the two names
 * and one CRLF-ended line per row, and closes the stream. Fields go out in the order
 * CompareFileReader reads them back, so the two must change together.
 */
package com.selmelor.parameter;

import android.content.Context;

import com.selmelor.state.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a comparison as text: a header line, two case-name lines, then one comma-separated line
 * per compareRowList group. Names and fields are GBK, as CompareFileReader decodes them.
 */
public class CompareFileWriter {

    private Context context;

    public CompareFileWriter(Context context) {
        this.context = context;
    }

    public void writeCompareFile(String case1,String case2,String fileName,String filePath) throws IOException {
        Date date = new Date();
        // The pattern gives a two-digit year, month and day, a 12-hour time and an AM/PM marker
        // from the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd hh:mm:ss a");
        String time = format.format(date);

        // The file is always fileName plus ".cpr" in filePath, and an existing file is replaced.
        File file = new File(filePath,fileName+".cpr");
        FileOutputStream outStream = new FileOutputStream(file);

        time = time.replace("\ufffd\ufffd\ufffd\ufffd", "AM");
        time = time.replace("\ufffd\ufffd\ufffd\ufffd", "PM");

        // The header text, commas and line breaks use the platform default charset, while names
        // and fields use GBK.
        outStream.write("SERCOS-ASCII".getBytes());
        outStream.write("  ".getBytes());
        outStream.write(time.getBytes());
        outStream.write("\r\n".getBytes());
        outStream.write(case1.getBytes("gbk"));
        outStream.write("\r\n".getBytes());
        outStream.write(case2.getBytes("gbk"));
        outStream.write("\r\n".getBytes());
        // With an empty list the file holds only the header and the two name lines.
        if (AppState.compareRowList.size()>0) {
            for (int i = 0; i < AppState.compareRowList.size(); i++) {

                // Each getter must return a non-null string, since getBytes is called on it
                // directly; a null field throws, and the exception reaches the caller.
                outStream.write(AppState.compareRowList.get(i).getParamName().getBytes("gbk"));
                outStream.write(",".getBytes());
                outStream.write(AppState.compareRowList.get(i).getFirstValue().getBytes("gbk"));
                outStream.write(",".getBytes());
                outStream.write(AppState.compareRowList.get(i).getSecondValue().getBytes("gbk"));
                outStream.write(",".getBytes());
                outStream.write(AppState.compareRowList.get(i).getFirstMax().getBytes("gbk"));
                outStream.write(",".getBytes());
                outStream.write(AppState.compareRowList.get(i).getSecondMax().getBytes("gbk"));
                outStream.write(",".getBytes());
                outStream.write(AppState.compareRowList.get(i).getFirstMin().getBytes("gbk"));
                outStream.write(",".getBytes());
                outStream.write(AppState.compareRowList.get(i).getSecondMin().getBytes("gbk"));
                outStream.write("\r\n".getBytes());

            }
        }
        outStream.close();
    }

}
