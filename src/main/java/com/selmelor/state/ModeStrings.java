package com.selmelor.state;

/**
 * The title of the page shown in the main container; BaseFragment writes it and BottomHandler
 * highlights the matching bottom button.
 */
public class ModeStrings {

    /**
     * Starts empty, so no bottom button matches until BaseFragment sets a title.
     */
    public static String pageTitle = "";
}
