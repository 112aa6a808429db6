/*
 * Holds one parameter file entry as text fields, each with a setter that stores its argument
 * unchanged. Nothing here parses, converts or range-checks a value. Minimum, maximum, value,
 * length and decimals stay exactly as the caller wrote them, so any numeric meaning is applied
 * elsewhere.
 */
package com.selmelor.archive;

/**
 * Plain holder of one parameter file entry, kept as text; every field starts as an empty string,
 * so getters return "" rather than null until a setter runs.
 */
public class DeviceSettings {

	private String ident = "";
	private String code = "";
	private String name = "";
	private String model = "";
	/**
	 * The limits and the value are separate strings, and no code here checks that value lies
	 * between minValue and maxValue.
	 */
	private String minValue = "";
	private String maxValue = "";
	private String value = "";
	private String length = "";
	private String action = "";
	private String format = "";
	private String decimals = "";
	private String driveValue = "";
	private String note = "";
    public String getNote() {
		return note;
	}


	/**
	 * Setters assign the reference as given with no null check. Passing null replaces the ""
	 * default, so the matching getter then returns null.
	 */
	public void setNote(String anote) {
		this.note = anote;
	}

	public DeviceSettings() {

	}

	public String getIdent() {
		return ident;
	}

	public void setIdent(String szident) {
		this.ident = szident;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String szcode) {
		this.code = szcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String szname) {
		this.name = szname;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setModel(String szmodel) {
		this.model = szmodel;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMinValue(String szminValue) {
		this.minValue = szminValue;
	}

	public String getValue() {
		return value;
	}

	public void setMaxValue(String szmaxValue) {
		this.maxValue = szmaxValue;
	}

	public String getLength() {
		return length;
	}

	public void setValue(String szvalue) {
		this.value = szvalue;
	}

	public String getAction() {
		return action;
	}

	public void setLength(String szlength) {
		this.length = szlength;
	}

	public String getFormat() {
		return format;
	}

	public void setAction(String szaction) {
		this.action = szaction;
	}

	public String getDecimals() {
		return decimals;
	}

	public void setFormat(String szformat) {
		this.format = szformat;
	}

	public String getDriveValue() {
		return driveValue;
	}

	public void setDecimals(String szdecimals) {
		this.decimals = szdecimals;
	}

	public void setDriveValue(String szdriveValue) {
		this.driveValue = szdriveValue;
	}
}
