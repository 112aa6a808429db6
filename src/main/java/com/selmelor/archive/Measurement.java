/*
 * Holds a key, a value and a unit as strings. value and unit have setters, but key can only be set
 * by the constructor.
 */
package com.selmelor.archive;

public class Measurement {

    private String key;
    private String value;
    private String unit;

    public Measurement(String key, String value, String unit) {
        this.key = key;
        this.value = value;
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public String getKey() {
        return key;
    }
}
