package com.selmelor;

import com.selmelor.archive.ParamRecord;
import com.selmelor.state.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads semicolon-separated rows of code;EN;CH;DE parameter names and copies the CH and DE names
 * (kept in the date and time fields) onto records in AppState.paramList that have the same title.
 */
public class CsvLoader {  
      
   public static void loadNames(InputStream is) {  
      List<ParamRecord> data = new ArrayList<ParamRecord>();  
      InputStreamReader isr = null;  
      try {  
         // If GBK is unsupported, isr stays null and the BufferedReader constructor throws.
         isr = new InputStreamReader(is, "gbk");  
      } catch (UnsupportedEncodingException e1) {  
         e1.printStackTrace();  
      }  
      BufferedReader reader = new BufferedReader(isr);  
      // buffer接收整个字符串  
      StringBuffer buffer = new StringBuffer("");  
      // temp用来保存临时读取的1行字符串  
      String temp = null;  
  
      // 记录已读取的行数，第一行跳过  
      int row = 0;  
      try {  
         // Read errors stop the loop but keep the rows already parsed.
         while ((temp = reader.readLine()) != null) {  
            // buffer接收整个字符串  
            buffer.append(temp);  
         
            // Row 0 is the header.
            if (row != 0) {  
               // Each data row needs at least four fields; fewer throw
               // ArrayIndexOutOfBoundsException. Field 1 is skipped.
               String[] results = temp.split(";");  
               ParamRecord record = new ParamRecord();  
  
               record.setTitle(results[0]); // 组名  
               record.setDate(results[2]); // date
               record.setTime(results[3]);// time
             
               data.add(record);  
  
            }  
            // 把已经读取的行数累加  
            row++;  
         }  
      } catch (IOException e) {  
         e.printStackTrace();  
      }  
      int j;
      // 按标题匹配，更新列表中记录的日期和时间
      for(int i=0;i<AppState.paramList.size();i++)
    	  {
    	  // If titles repeat in the file, the last match wins.
    	  for(j=0;j<data.size();j++)
    	  {
    		  if(AppState.paramList.get(i).getTitle().equals(data.get(j).getTitle()))
    			 {
    			  AppState.paramList.get(i).setDate(data.get(j).getDate());
    			  AppState.paramList.get(i).setTime( data.get(j).getTime());
    			  }
          		}
    	  }

   }
   

  
}
