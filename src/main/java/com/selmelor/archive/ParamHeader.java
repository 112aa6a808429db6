/*
 * Decodes a fixed 128-byte little-endian header into public fields: a 10-byte name, numeric codes
 * and versions, a 40-byte description, a current limit, fifteen 32-bit values and a trailing
 * 16-bit word. The constructor only zeroes fields and allocates buffers. parse fills them and
 * keeps a copy of the 128 bytes in rawData.
 */
package com.selmelor.archive;

public class ParamHeader {

	public ParamHeader() {
		modelName = "";
		modelCode = 0;
		serialNumber = 0;
		versionCode = 0;
		hardwareVersion = 0;
		softwareVersion = 0;
		maxCurrent = 0;
		rawData = new byte[128];
		paramValues = new int[15];

	}

	/**
	 * bytData must hold at least 128 bytes, or the first copy loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void parse(byte[] bytData) {

		byte[] byName;
		for (int i = 0; i < 128; i++)
			this.rawData[i] = bytData[i];

		byName = new byte[11];

		int i;

		for (i = 0; i < 10; i++)
			byName[i] = bytData[i];
		byName[10] = 0;
		this.modelName = new String(byName);

		// new String uses the platform default charset, and trim strips the NUL padding along with
		// spaces, because it removes every char up to U+0020.
		this.modelName = this.modelName.trim();

		// Lower bytes are masked to 0..255, so bytes 0xFF,0x00 give 255, not -1.
		this.modelCode = (short) ((bytData[10] & 0xFF) + (bytData[11] << 8));

		// The top byte is left signed, so sign extension yields the proper 32-bit two's-complement
		// value. For example, bytes 01 00 00 80 decode to 0x80000001, a negative int.
		this.serialNumber = (bytData[12] & 0xFF) + ((bytData[13] & 0xFF) << 8) + ((bytData[14] & 0xFF) << 16) + (bytData[15] << 24);

		this.versionCode = (bytData[16] & 0xFF) + ((bytData[17] & 0xFF) << 8) + ((bytData[18] & 0xFF) << 16) + (bytData[19] << 24);

		this.hardwareVersion = (short) ((bytData[20] & 0xFF) + (bytData[21] << 8));

		this.softwareVersion = (short) ((bytData[22] & 0xFF) + (bytData[23] << 8));

		byName = new byte[41];

		for (i = 0; i < 40; i++)
			byName[i] = bytData[i + 24];
		byName[40] = 0;
		this.description = new String(byName);

		this.description = this.description.trim();

		this.maxCurrent = (short) ((bytData[64] & 0xFF) + (bytData[65] << 8));

		// Value i starts at offset 66 + 4i, so the fifteen values fill bytes 66 to 125, just
		// before the two bytes read at 126.
		for (i = 0; i < 15; i++) {
			this.paramValues[i] = (bytData[i * 4 + 66] & 0xFF) + ((bytData[i * 4 + 66 + 1] & 0xFF) << 8)
					+ ((bytData[i * 4 + 66 + 2] & 0xFF) << 16) + (bytData[i * 4 + 66 + 3] << 24);
		}

		this.checksum = (short) ((bytData[126] & 0xFF) + (bytData[127] << 8));

	}

	public String modelName;
	public short modelCode;
	public int serialNumber;
	public int versionCode;
	public short hardwareVersion;
	public short softwareVersion;
	public String description;
	public short maxCurrent;
	public int[] paramValues;
	public short checksum;
	private byte[] rawData;

	public byte[] getRawData() {
		return rawData;
	}

}
