package com.selmelor.archive;

/**
 * One parameter compared between two files, with the value and limits from each held as text;
 * nothing here parses or checks that a value lies between its limits.
 */
public class ParamGroup {

	private String paramName = "";
	private String firstValue = "";
	private String secondValue = "";
	private String firstMax = "";
	private String secondMax = "";
	private String firstMin = "";
	private String secondMin = "";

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

	public String getFirstValue() {
		return firstValue;
	}

	public void setFirstValue(String szfirstValue) {
		this.firstValue = szfirstValue;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(String szsecondValue) {
		this.secondValue = szsecondValue;
	}

	public String getFirstMax() {
		return firstMax;
	}

	public void setFirstMax(String szfirstMax) {
		this.firstMax = szfirstMax;
	}

	public String getSecondMax() {
		return secondMax;
	}

	public void setSecondMax(String szsecondMax) {
		this.secondMax = szsecondMax;
	}

	public String getFirstMin() {
		return firstMin;
	}

	public void setFirstMin(String szfirstMin) {
		this.firstMin = szfirstMin;
	}

	public String getSecondMin() {
		return secondMin;
	}

	public void setSecondMin(String szsecondMin) {
		this.secondMin = szsecondMin;
	}

}
