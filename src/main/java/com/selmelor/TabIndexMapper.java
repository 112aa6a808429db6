/*
 * Declares a single method that maps one int position to another.
 */
package com.selmelor;

public interface TabIndexMapper {
    public int mapPosition(int position);
}
