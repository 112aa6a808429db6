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

/**
 * Reads the Chinese table in the same layout and copies its texts onto records that are already
 * loaded.
 */
public class ErrorSearchZhLoader {

	 /**
	  * Needs AppState.faultCodeList filled first. A parsed record whose name matches nothing there
	  * is dropped.
	  */
	 public static void mergeRecords(InputStream ins)
     {

     	  InputStreamReader inputStreamReader = null;
 		  List recordList = new ArrayList();// FileInfo
 		  List infoList = new ArrayList();
 		  List subList = new ArrayList();

 		try {
			inputStreamReader = new InputStreamReader(ins,"gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

 		BufferedReader reader = new BufferedReader(inputStreamReader);
 		StringBuffer sb = new StringBuffer("");
 	    String line;
 	    int mi = 0;
 	    FileInfo info = null;

             try
             {
               while ((line = reader.readLine()) != null)
               {
                 sb.append(line);
                 // the first line is a header
                 if(mi!=0)
                 {
       		         String str[] = line.split(";");
        		     if (!str[0].equals(""))
        		     {
        			      // As in the English loader, a record is kept once the next record begins,
        			      // the last one once the table ends.
        			      if (infoList.size() != 0)
        			      {
        				       info.setSubEntries(infoList);
        				       info.setOtherEntries(subList);
                               recordList.add(info);
        			       }
        			       infoList = new ArrayList();
        			       subList = new ArrayList();
        			       info = new FileInfo();
        			            String tag = str[1];
        				        // Here fields 2 and 3 become description and note instead of label
        				        // and version.
        				        info.setName(str[1]);info.setDescription(str[2]);info.setNote(str[3]);
        				        infoList.add(str[4]);
        				        subList.add(str[5]);
        			          }
        			          else
        			          {
          				        String tag = str[1];
          				        info.setName(str[1]);info.setDescription(str[2]);info.setNote(str[3]);
        				        infoList.add(str[4]);
        				        subList.add(str[5]);
        			          }
                        	}
                            mi += 1;
                     }
                 if (infoList.size() != 0) {info.setSubEntries(infoList);info.setOtherEntries(subList);recordList.add(info);}

                } catch (IOException e)
                {
                       e.printStackTrace();
                }

            // copy the localized texts onto the records with the same name
            for(int i=0;i<recordList.size();i++)
        	{
            	// Every entry with an equal name is updated, so duplicate names all receive the
            	// texts. The cost is the number of records times the list size.
            	for(int m=0;m<AppState.faultCodeList.size();m++)
            	{
            		if(((FileInfo)recordList.get(i)).getName().equals(((FileInfo)(AppState.faultCodeList.get(m))).getName()))
            		{
            			((FileInfo)(AppState.faultCodeList.get(m))).setDescription(((FileInfo)recordList.get(i)).getDescription());
            			((FileInfo)(AppState.faultCodeList.get(m))).setOtherEntries(((FileInfo)recordList.get(i)).getOtherEntries());
            			((FileInfo)(AppState.faultCodeList.get(m))).setSubEntries(((FileInfo)recordList.get(i)).getSubEntries());
            			((FileInfo)(AppState.faultCodeList.get(m))).setNote(((FileInfo)recordList.get(i)).getNote());
            		}

            	}
            }
	      }
	   }
