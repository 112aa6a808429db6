/*
 * Writes a .par text file into the given folder. It opens with a fixed header: a format tag, a
 * timestamp, an empty line, a fixed identifier line and "1". One CRLF-separated record follows per
 * parameter, each starting with a "|" line. Which AppState list is written depends on paramChanged
 * and on which lists have items: recentList first, then groupParamList, or, when paramChanged is
 * set, group lists B, C, D, E, F, H and U in that order. Entries from recentList are written field
 * by field as stored, and the others go through writeEntry, which turns named settings into bit
 * strings.
 */
package com.selmelor.parameter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 
 * 
 * Класс обеспечивает сохранение параметров в файле формата .par
 * 
 * 
 */

public class ParameterFileWriter {
	private Context context;

	public ParameterFileWriter(Context context) {

		this.context = context;

	}

	/**
	 * 
	 * Внести данные об одном параметре в файл
	 * 
	 */

	private void writeEntry(ParamRecord record, FileOutputStream out) {

		// The flag line is built from "0000", four bits for decimals, "0", three bits for format,
		// one bit for action, three bits for length, and then "0000000000000001". Example:
		// decimals "2", format "DEC_OV", action "" and length "FIX_2B" give "0000001000010001"
		// followed by "0000000000000001". A value outside the listed names writes nothing for its
		// part, so the line comes out shorter. If anything throws, the rest of this record is
		// skipped and the exception goes no further.
		try {

			out.write(("|").getBytes());
			out.write(("\r\n").getBytes());

			out.write((record.getIdent()).getBytes());
			out.write(("\r\n").getBytes());

			out.write((record.getName()).getBytes());
			out.write(("\r\n").getBytes());

			out.write(("0000").getBytes());

			// Decimals from "0" to "5" are written as 4-bit binary, so "3" becomes "0011".
			if (record.getDecimals().equals("0"))
				out.write(("0000").getBytes());
			if (record.getDecimals().equals("1"))
				out.write(("0001").getBytes());
			if (record.getDecimals().equals("2"))
				out.write(("0010").getBytes());
			if (record.getDecimals().equals("3"))
				out.write(("0011").getBytes());
			if (record.getDecimals().equals("4"))
				out.write(("0100").getBytes());
			if (record.getDecimals().equals("5"))
				out.write(("0101").getBytes());

			out.write(("0").getBytes());

			if (record.getFormat().equals("BIN"))
				out.write(("000").getBytes());
			if (record.getFormat().equals("DEC_OV"))
				out.write(("001").getBytes());
			if (record.getFormat().equals("DEC_MV"))
				out.write(("010").getBytes());
			if (record.getFormat().equals("HEX"))
				out.write(("011").getBytes());
			if (record.getFormat().equals("ASCII"))
				out.write(("100").getBytes());
			if (record.getFormat().equals("IDENT"))
				out.write(("101").getBytes());

			// An empty action writes 0 and "1" writes 1.
			if (record.getAction().equals(""))
				out.write(("0").getBytes());
			if (record.getAction().equals("1"))
				out.write(("1").getBytes());

			if (record.getLength().equals("FIX_2B"))
				out.write(("001").getBytes());
			if (record.getLength().equals("VAR_2B"))
				out.write(("101").getBytes());
			if (record.getLength().equals("FIX_4B"))
				out.write(("010").getBytes());
			if (record.getLength().equals("VAR_4B"))
				out.write(("110").getBytes());
			if (record.getLength().equals("VAR_1B"))
				out.write(("100").getBytes());

			out.write(("0000000000000001").getBytes());
			out.write(("\r\n").getBytes());

			// The "--" line is followed by the min, max and result lines, in that order.
			out.write(("--").getBytes());
			out.write(("\r\n").getBytes());

			out.write(record.getMinValue().getBytes());
			out.write(("\r\n").getBytes());

			out.write(record.getMaxValue().getBytes());
			out.write(("\r\n").getBytes());

			out.write(record.getResult().getBytes());
			out.write(("\r\n").getBytes());

		} catch (Exception e1) {

		}

	}

	/**
	 * Returns false if path already holds filename + ".par". File names are compared exactly, so
	 * the check is case-sensitive. A path that is no readable folder holds no such file.
	 */
	public static boolean isFileNameFree(String filename, String path) {
		File file = new File(path);
		File[] files = file.listFiles();

		for (int i = 0; files != null && i < files.length; i++) {

			if (files[i].getName().equals(filename + ".par"))
				return false;

		}

		return true;

	}

	/**
	 * FileOutputStream creates the file or empties an existing one. Errors while opening or
	 * writing are thrown to the caller as IOException.
	 */
	@SuppressLint("SimpleDateFormat")
	public void saveParameters(String filename, String time, int whichpart,
			String phonepath) throws IOException {

		// Создать новый файл в нужном месте
		File file = new File(phonepath, filename + ".par");

		FileOutputStream out = new FileOutputStream(file);

		Date date = new Date();

		// The pattern gives month/day/year, a 12-hour time and the AM/PM marker, using the default
		// locale.
		SimpleDateFormat ft = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");

		String ts = ft.format(date);

		ts = ts.replace("\ufffd\ufffd\ufffd\ufffd", "AM");
		ts = ts.replace("\ufffd\ufffd\ufffd\ufffd", "PM");

		out.write(("SERCOS-ASCII").getBytes());
		out.write(("\r\n").getBytes());

		out.write((ts).getBytes());
		out.write(("\r\n").getBytes());

		out.write(("").getBytes());
		out.write(("\r\n").getBytes());

		out.write(
				("FWA-EFC01*-NNN-03T07.02-NN" + "|||")
				.getBytes());
		out.write(("\r\n").getBytes());

		out.write(("1").getBytes());
		out.write(("\r\n").getBytes());

		// Записать в файл информацию по параметрам
		if (AppState.recentList.size() > 0 && !AppState.paramChanged) {
			// Here decimals, format, action and length are written exactly as stored, without the
			// mapping that writeEntry applies.
			for (int i = 0; i < AppState.recentList.size(); i++) {

				out.write(("|").getBytes());
				out.write(("\r\n").getBytes());

				out.write(AppState.recentList.get(i)
						.getIdent().getBytes());
				out.write(("\r\n").getBytes());

				out.write(AppState.recentList.get(i)
						.getName().getBytes());
				out.write(("\r\n").getBytes());

				out.write(("0000").getBytes());

				out.write(AppState.recentList.get(i)
						.getDecimals().getBytes());
				out.write(("0").getBytes());
				out.write(AppState.recentList.get(i)
						.getFormat().getBytes());
				out.write(AppState.recentList.get(i).getAction()
						.getBytes());
				out.write(AppState.recentList.get(i).getLength()
						.getBytes());
				out.write(("0000000000000001").getBytes());
				out.write(("\r\n").getBytes());

				out.write(("--").getBytes());
				out.write(("\r\n").getBytes());

				out.write(AppState.recentList.get(i)
						.getMinValue().getBytes());
				out.write(("\r\n").getBytes());

				out.write(AppState.recentList.get(i).getMaxValue()
						.getBytes());
				out.write(("\r\n").getBytes());

				// whichpart chooses the last line of each record: 0 writes the value and
				// anything else writes the drive value.
				if (whichpart == 0)
					out.write(AppState.recentList.get(i)
							.getValue().getBytes());
				else
					out.write(AppState.recentList.get(i)
							.getDriveValue().getBytes());

				out.write(("\r\n").getBytes());
			}
		} else if (AppState.groupParamList.size() > 0 && !AppState.paramChanged) {

			// Reached only when recentList is empty and paramChanged is false.
			for (int i = 0; i < AppState.groupParamList.size(); i++) {

				writeEntry(AppState.groupParamList.get(i), out);

			}

		} else if (AppState.paramChanged) {

			// When paramChanged is true, recentList and groupParamList are not written, even if
			// they hold items.
			for (int i = 0; i < AppState.groupBList.size(); i++) {

				writeEntry(AppState.groupBList.get(i), out);

			}

			for (int i = 0; i < AppState.groupCList.size(); i++) {

				writeEntry(AppState.groupCList.get(i), out);

			}

			for (int i = 0; i < AppState.groupDList.size(); i++) {

				writeEntry(AppState.groupDList.get(i), out);

			}

			for (int i = 0; i < AppState.groupEList.size(); i++) {

				writeEntry(AppState.groupEList.get(i), out);

			}

			for (int i = 0; i < AppState.groupFList.size(); i++) {

				writeEntry(AppState.groupFList.get(i), out);

			}

			for (int i = 0; i < AppState.groupHList.size(); i++) {

				writeEntry(AppState.groupHList.get(i), out);

			}

			for (int i = 0; i < AppState.groupUList.size(); i++) {

				writeEntry(AppState.groupUList.get(i), out);

			}

		}

		// If no branch wrote records, the file holds only the header.
		out.close();

	}

}
