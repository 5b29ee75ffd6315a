package com.dordavo.octane;

/**
 * Interface defining a Antenna start listener for use with reader
 * <br><br>
 * To obtain notifications from the reader when an antenna is started,
 * an object implementing this interface should be added to the reader.
 * The object implementing this interface should override the onAntennaStarted callback method.
 */
public interface AntennaStartListener {

  /**
   * Callback function to handle starting of an antenna
   * @param reader reference to the reader sending the notification
   * @param e Antenna event object
   */
  void onAntennaStarted (DordavoReader reader, AntennaEvent e);

}
