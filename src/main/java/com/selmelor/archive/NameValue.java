/*
 * A mutable name/value string pair. Both fields start as empty strings rather than null.
 */
package com.selmelor.archive;

public class NameValue {

    private String name="";
    private String value="";
    public NameValue() {
        super();
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
