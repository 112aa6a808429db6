/*
 * Robolectric tests of the parameter readers. ParameterFileReader parses semicolon-separated rows
 * into AppState.paramList, both from the database shipped in assets and from rows built here, and
 * a comparison written by CompareFileWriter is read back by CompareFileReader. clear() empties the
 * shared static paramList before each test so the counts and indexes checked are those of that
 * test's input.
 */
package com.selmelor.parameter;

import static org.junit.Assert.assertEquals;

import com.selmelor.archive.ParamGroup;
import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParameterFileReaderTest {

    @Before
    public void clear() {
        AppState.paramList.clear();
    }

    @Test
    public void readsTheShippedDatabase() throws Exception {
        // Reads the database from the app's assets; its first kept row is checked field by field.
        ParameterFileReader.readParameters(RuntimeEnvironment.getApplication().getAssets()
                .open("minimon_fccache_database.ddt"));

        ParamRecord first = AppState.paramList.get(0);
        assertEquals("b0.00", first.getCode());
        assertEquals("P-0-1058.0.0", first.getIdent());
        assertEquals("Output frequency", first.getName());
        assertEquals("DEC_OV", first.getFormat());
        assertEquals("FIX_2B", first.getLength());
        assertEquals("0.00", first.getMinValue());
        assertEquals("599.00", first.getMaxValue());
        assertEquals("2", first.getDecimals());
    }

    @Test
    public void dropsIdentHiddenAndVariantRows() throws Exception {
        // After the header line, a row is dropped when its format is IDENT or VDEC, or when its
        // tenth field, Hide, is 1; a missing Hide field or a 0 keeps it.
        String rows = "Code;Ident;Name;Format;Length;Min;Max;Default;Decimals;Hide\n"
                + "A0.00;P-0-0001.0.0;Kept;DEC_OV;FIX_2B;0;9;0;0\n"
                + "A0.01;P-0-0001.0.1;Ident;IDENT;FIX_2B;0;9;0;0\n"
                + "A0.02;P-0-0001.0.2;Hidden;DEC_OV;FIX_2B;0;9;0;0;1\n"
                + "A0.03;P-0-0001.0.3;Variant;VDEC;FIX_2B;0;9;0;0\n"
                + "A0.04;P-0-0001.0.4;Shown;HEX;FIX_2B;0;9;0;0;0\n";
        ParameterFileReader.readParameters(new ByteArrayInputStream(rows.getBytes("gbk")));

        // Of the five rows only Kept and Shown survive, in input order.
        assertEquals(2, AppState.paramList.size());
        assertEquals("Kept", AppState.paramList.get(0).getName());
        assertEquals("Shown", AppState.paramList.get(1).getName());
    }

    @Test
    public void aSavedComparisonReadsBackItsCaseNamesAndEmptyFields() throws Exception {
        ParamGroup row = new ParamGroup();
        row.setParamName("C0.01");
        row.setFirstValue("50.00");
        row.setSecondValue("60.00");
        row.setFirstMax("599.00");
        row.setSecondMax("599.00");
        row.setFirstMin("50.00");
        // An empty second minimum checks that an empty field reads back as empty rather than being
        // dropped or shifting the fields after it.
        row.setSecondMin("");
        AppState.compareRowList.add(row);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The case names hold non-ASCII characters, so the writer and reader must agree on the
        // encoding; the writer adds .cpr to the name and writes into the app's files directory.
        new CompareFileWriter(RuntimeEnvironment.getApplication()).writeCompareFile("\u7535\u673a\u4e00.par", "\u7535\u673a\u4e8c.par", "cmp", dir.getPath());

        // Besides returning the rows, reading sets AppState.case1Name and case2Name from the file.
        List read = CompareFileReader.readCompareFile(new File(dir, "cmp.cpr").getPath());
        assertEquals("\u7535\u673a\u4e00.par", AppState.case1Name);
        assertEquals("\u7535\u673a\u4e8c.par", AppState.case2Name);
        assertEquals("", ((ParamGroup) read.get(0)).getSecondMin());
    }
}
