/*
 * Holds the app-wide start mode, which starts as "init" and is read and set through static
 * accessors.
 */
package com.selmelor;

import android.app.Application;

public class MYAPP extends Application {

	public static String mode="init";
	
	public static String getMode(){
		
		return mode;
	}
	
	public static void setMode(String setmode){
		
		mode=setmode;
	}
}
