/*
 * Reads a second semicolon-separated GBK table with the same layout as the English one, and copies
 * its localized texts onto records already held in AppState.faultCodeList. Lines are grouped into
 * FileInfo records exactly as ErrorSearchEnLoader does, but the records are collected in a local
 * list. A second pass matches each parsed record to shared entries by name and overwrites their
 * description, note and both entry lists. A parsed record whose name is not in the shared list is
 * dropped, so this runs after the English loader.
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

public class ErrorSearchZhLoader {

	 public static void mergeRecords(InputStream ins)
     {

     	  InputStreamReader inputStreamReader = null;
 		  List recordList = new ArrayList();// FileInfo
 		  List subEntries = new ArrayList();
 		  List otherEntries = new ArrayList();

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
       		         // Here fields 1 to 3 are name, description and note; fields 4 and 5 feed the
       		         // sub and other entry lists.
       		         String fields[] = line.split(";");
        		     if (!fields[0].equals(""))
        		     {
        			      // As in the English loader, a record is kept once the next record begins,
        			      // the last one once the table ends.
        			      if (subEntries.size() != 0)
        			      {
        				       info.setSubEntries(subEntries);
        				       info.setOtherEntries(otherEntries);
                               recordList.add(info);
        			       }
        			       subEntries = new ArrayList();
        			       otherEntries = new ArrayList();
        			       info = new FileInfo();
        				        info.setName(fields[1]);info.setDescription(fields[2]);info.setNote(fields[3]);
        				        subEntries.add(fields[4]);
        				        otherEntries.add(fields[5]);
        			          }
        			          else
        			          {
          				        info.setName(fields[1]);info.setDescription(fields[2]);info.setNote(fields[3]);
        				        subEntries.add(fields[4]);
        				        otherEntries.add(fields[5]);
        			          }
                        	}
                            lineIndex += 1;
                     }
                 // Store the final record, which no later start line flushes.
                 if (subEntries.size() != 0) {info.setSubEntries(subEntries);info.setOtherEntries(otherEntries);recordList.add(info);}

                } catch (IOException e)
                {
                       e.printStackTrace();
                }

            // copy the localized texts onto the records with the same name
            for(int i=0;i<recordList.size();i++)
        	{
            	// Every shared entry with a matching name is updated, so duplicates in the shared
            	// list all get the same texts; if recordList repeats a name, the later record's
            	// values remain.
            	for(int m=0;m<AppState.faultCodeList.size();m++)
            	{
            		if(((FileInfo)recordList.get(i)).getName().equals(AppState.faultCodeList.get(m).getName()))
            		{
            			AppState.faultCodeList.get(m).setDescription(((FileInfo)recordList.get(i)).getDescription());
            			AppState.faultCodeList.get(m).setOtherEntries(((FileInfo)recordList.get(i)).getOtherEntries());
            			AppState.faultCodeList.get(m).setSubEntries(((FileInfo)recordList.get(i)).getSubEntries());
            			AppState.faultCodeList.get(m).setNote(((FileInfo)recordList.get(i)).getNote());
            		}

            	}
            }
	      }
	   }
