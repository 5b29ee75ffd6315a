/*
 * Maps each antenna event kind to an integer code and back; a static map filled once from all
 * constants serves the reverse lookup.
 */
package com.dordavo.octane;

import java.util.HashMap;
import java.util.Map;

/**
 * Antenna events type possibilities
 */
public enum AntennaEventType {
    /** Antenna disconnected. */
	AntennaDisconnected(0),
    /** Antenna connected. */
	AntennaConnected(1),
    /** Antenna started. */
	AntennaStarted(2);

	private static Map<Integer, AntennaEventType> map = new HashMap<Integer, AntennaEventType>();
	private final int value;

	static {
		for (AntennaEventType ant : AntennaEventType.values ()) {
			map.put (ant.value, ant);
		}
	}
	
	AntennaEventType (int antennaEventTypeValue) {
		value = antennaEventTypeValue;
	}

	/**
	 * Returns null for a code no constant holds, such as 3.
	 */
	public static AntennaEventType valueOf(int antennaEventTypeValue) {
		return map.get (antennaEventTypeValue);
	}

	public int getValue() {
		return value;
	}
}
