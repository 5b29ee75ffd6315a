package com.dordavo.octane;

/**
 * An antenna event sent by the reader.
 */
public class AntennaEvent {
}
