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
 * (kept in the chineseName and germanName fields) onto records in AppState.paramList that have the same code.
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
  
               record.setCode(results[0]); // 组名  
               record.setChineseName(results[2]); // CH
               record.setGermanName(results[3]);// DE
             
               data.add(record);  
  
            }  
            // 把已经读取的行数累加  
            row++;  
         }  
      } catch (IOException e) {  
         e.printStackTrace();  
      }  
      int j;
      // 按代码匹配，更新列表中记录的中文名和德文名
      for(int i=0;i<AppState.paramList.size();i++)
    	  {
    	  // If codes repeat in the file, the last match wins.
    	  for(j=0;j<data.size();j++)
    	  {
    		  if(AppState.paramList.get(i).getCode().equals(data.get(j).getCode()))
    			 {
    			  AppState.paramList.get(i).setChineseName(data.get(j).getChineseName());
    			  AppState.paramList.get(i).setGermanName( data.get(j).getGermanName());
    			  }
          		}
    	  }

   }
   

  
}
