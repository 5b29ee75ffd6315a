package com.dordavo.octane;

/**
 * A Dordavo RFID reader.
 */
public class DordavoReader {
}
