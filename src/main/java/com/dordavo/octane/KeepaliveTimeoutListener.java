package com.dordavo.octane;

/**
 * Interface defining a keepalive timeout listener, notified by KeepaliveTimer
 * when no keepalive arrived within its interval.
 */
public interface KeepaliveTimeoutListener {

  /**
   * Callback function to handle a keepalive timeout
   */
  void onKeepaliveTimeout();

}
