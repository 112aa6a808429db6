package com.selmelor.archive;

/**
 * One parameter entry with every value, limits included, held as text; nothing here parses or
 * checks that the value lies between minValue and maxValue.
 */
public class ParamGroup {

	private String paramName = "";
	private String paramValue = "";
	private String unit = "";
	private String minValue = "";
	private String maxValue = "";
	private String defaultValue = "";
	private String remark = "";

	public ParamGroup() {

	}

	public String getParamName() {
		return paramName;
	}

	/**
	 * Setters store the argument unchanged; null is accepted and later returned by the getter.
	 */
	public void setParamName(String szparamName) {
		this.paramName = szparamName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String szparamValue) {
		this.paramValue = szparamValue;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String szunit) {
		this.unit = szunit;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String szminValue) {
		this.minValue = szminValue;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String szmaxValue) {
		this.maxValue = szmaxValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String szdefaultValue) {
		this.defaultValue = szdefaultValue;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String szremark) {
		this.remark = szremark;
	}

}
