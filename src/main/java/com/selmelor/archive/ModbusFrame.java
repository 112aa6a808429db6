package com.selmelor.archive;

/**
 * Code, value and range of the device entry shown on the parameter edit page; empty until set.
 */
public class ModbusFrame {

    /**
     * Empty strings rather than null, so the getters never return null and the class has no
     * setters.
     */
    private String code = "";

    private String value = "";

    private String minValue = "";

    private String maxValue = "";

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }
}
