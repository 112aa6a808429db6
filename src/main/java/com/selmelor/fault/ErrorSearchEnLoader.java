/*
 * Parses a semicolon-separated table, read as GBK text, into FileInfo records and appends them to
 * the shared AppState.faultCodeList. The first line is skipped as a header. A line with a
 * non-empty first field starts a new record, and a line with an empty first field continues the
 * current one. Each line adds its fifth and sixth fields to the record's two lists. The Chinese
 * loader only updates records already in that list, so this loader runs first.
 */
package com.selmelor.fault;

import com.selmelor.archive.FileInfo;
import com.selmelor.state.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ErrorSearchEnLoader
{
	 public static void loadRecords(InputStream ins)
     {

     	  InputStreamReader inputStreamReader = null;
 		  List entries = new ArrayList();
 		  List extraEntries = new ArrayList();
 		try {
			inputStreamReader = new InputStreamReader(ins,"gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

 		BufferedReader reader = new BufferedReader(inputStreamReader);
 		StringBuffer sb = new StringBuffer("");
 	    String line;
 	    int lineIndex = 0;
 	    FileInfo info = null;

            try
            {
               while ((line = reader.readLine()) != null)
               {
                 sb.append(line);
                 // the first line is a header
                 if(lineIndex!=0)
                 {
       		         // Each data line needs at least six fields: fields[0] marks a record start,
       		         // and fields[1] to fields[3] give name, label and version.
       		         String fields[] = line.split(";");
        		     if (!fields[0].equals(""))
        		     {
        			      // A record is stored when the next record begins; the last one once the table ends.
        			      if (entries.size() != 0)
        			      {
        				       info.setEntries(entries);
        				       info.setExtraEntries(extraEntries);
                               AppState.faultCodeList.add(info);
        			       }
        			       entries = new ArrayList();
        			       extraEntries = new ArrayList();
        			       info = new FileInfo();
        				        info.setName(fields[1]);info.setLabel(fields[2]);info.setVersion(fields[3]);
        				        entries.add(fields[4]);
        				        extraEntries.add(fields[5]);
        			          }
        			          else
        			          {
          				        // A continuation line also overwrites the name, label and version
          				        // with its own fields 1 to 3.
          				        info.setName(fields[1]);info.setLabel(fields[2]);info.setVersion(fields[3]);
        				        entries.add(fields[4]);
        				        extraEntries.add(fields[5]);
        			          }
                        	}
                            lineIndex += 1;
                     }
                 // The final record has no following start line to flush it, so it is stored here;
                 // an empty table adds nothing.
                 if (entries.size() != 0) {info.setEntries(entries);info.setExtraEntries(extraEntries);AppState.faultCodeList.add(info);}

                } catch (IOException e)
                {
                      e.printStackTrace();
                }
	      }
}
