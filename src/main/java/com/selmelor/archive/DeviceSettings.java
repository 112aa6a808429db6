package com.selmelor.archive;

/**
 * Plain holder of device fields kept as text; every field starts as an empty string, so getters
 * return "" rather than null until a setter runs.
 */
public class DeviceSettings {

	private String deviceName = "";
	private String firmware = "";
	private String serial = "";
	private String model = "";
	private String status = "";
	private String mode = "";
	private String address = "";
	private String port = "";
	private String baud = "";
	private String timeout = "";
	private String location = "";
	private String owner = "";
	private String note = "";
    public String getNote() {
		return note;
	}


	/**
	 * Setters store the argument as given; passing null makes the matching getter return null.
	 */
	public void setNote(String anote) {
		this.note = anote;
	}

	public DeviceSettings() {

	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String szdeviceName) {
		this.deviceName = szdeviceName;
	}

	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String szfirmware) {
		this.firmware = szfirmware;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String szserial) {
		this.serial = szserial;
	}

	/**
	 * Getters and setters are not paired in source order, so check the field name, not the
	 * position, when editing.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * model has a setter but no getter, so a value stored here cannot be read back through this
	 * class.
	 */
	public void setModel(String szmodel) {
		this.model = szmodel;
	}

	public String getMode() {
		return mode;
	}

	public void setStatus(String szstatus) {
		this.status = szstatus;
	}

	public String getAddress() {
		return address;
	}

	public void setMode(String szmode) {
		this.mode = szmode;
	}

	public String getPort() {
		return port;
	}

	public void setAddress(String szaddress) {
		this.address = szaddress;
	}

	public String getBaud() {
		return baud;
	}

	public void setPort(String szport) {
		this.port = szport;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setBaud(String szbaud) {
		this.baud = szbaud;
	}

	public String getLocation() {
		return location;
	}

	public void setTimeout(String sztimout) {
		this.timeout = sztimout;
	}

	public String getOwner() {
		return owner;
	}

	public void setLocation(String szlocation) {
		this.location = szlocation;
	}

	public void setOwner(String szowner) {
		this.owner = szowner;
	}
}
