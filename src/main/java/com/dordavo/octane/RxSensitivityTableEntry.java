package com.dordavo.octane;

import org.llrp.ltk.types.UnsignedShort;

/**
 * An entry of the Rx sensitivity table: a sensitivity index and
 * the corresponding Rx sensitivity value.
 */
public class RxSensitivityTableEntry {

	/**
	 * SensitivityIndex value.
	 */
	public UnsignedShort Index;

	/**
	 * Rx sensitivity value in dBm.
	 */
	public double Dbm;

	/**
	 * Constructor.
	 */
	public RxSensitivityTableEntry() {
	}

	/**
	 * Constructor that create RxSensitivityTableEntry from existing entry
	 * @param rxSensitivityTableEntry RxSensitivityTableEntry object
	 */
	public RxSensitivityTableEntry(RxSensitivityTableEntry rxSensitivityTableEntry) {
		// A null source leaves Index null and Dbm 0.0.
		if (rxSensitivityTableEntry != null) {
			// Builds a new UnsignedShort from the short value, so the copy holds a different Index
			// object from the source.
			Index = (rxSensitivityTableEntry.Index != null) ? new UnsignedShort(rxSensitivityTableEntry.Index.toShort()) : null;
			Dbm = rxSensitivityTableEntry.Dbm;
		}
	}
}
