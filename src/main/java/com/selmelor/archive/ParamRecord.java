/*
 * Carries one parameter definition as seventeen text fields, each with a plain getter and setter.
 * The fields cover identifiers, a name plus Chinese and German name fields, format, length,
 * limits, default, decimals, action, result, remark, frequency, unit and flag. Nothing here parses
 * or validates the values. Every field starts as an empty string, so getters return "" until
 * something is set.
 */
package com.selmelor.archive;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field therefore stops records serialized before the change from being read back.
 */
public class ParamRecord implements Serializable {

	/**
	 * All fields are Strings, so a serialized record holds exactly the text that was set, with no
	 * conversion on write or read.
	 */
	private String code = "";
	private String ident = "";
	private String name = "";
	private String chineseName = "";
	private String germanName = "";
	private String format = "";
	private String length = "";
	private String minValue = "";
	private String maxValue = "";
	private String defaultValue = "";
	private String decimals = "";
	private String action = "";
	private String result = "";
	private String remark = "";
	private String frequency = "";
	private String unit = "";
	private String flag = "";

	public String getFrequency() {
		return frequency;
	}

	/**
	 * Like every setter here, this assigns without a null check. A null argument replaces the ""
	 * default, and the getter then returns null.
	 */
	public void setFrequency(String szfrequency) {
		frequency = szfrequency;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String szunit) {
		unit = szunit;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String szcode) {
		this.code = szcode;
	}

	public String getIdent() {
		return ident;
	}

	public void setIdent(String szident) {
		this.ident = szident;
	}

	public String getName() {
		return name;
	}

	public void setName(String szname) {
		this.name = szname;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String szformat) {
		this.format = szformat;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String szlength) {
		this.length = szlength;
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

	public String getDecimals() {
		return decimals;
	}

	public void setDecimals(String szdecimals) {
		this.decimals = szdecimals;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String szaction) {
		this.action = szaction;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String szresult) {
		this.result = szresult;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String szremark) {
		this.remark = szremark;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String szflag) {
		this.flag = szflag;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String szchineseName) {
		this.chineseName = szchineseName;
	}

	public String getGermanName() {
		return germanName;
	}

	public void setGermanName(String szgermanName) {
		this.germanName = szgermanName;
	}

}
