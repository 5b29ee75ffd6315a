/*
 * Links each tag population overflow status to a DordavoDirectionTagPopulationStatus wrapper built
 * from its code, with a static map for turning codes back into constants. Codes do not follow
 * declaration order: USER_OVERFLOW is 1 and SYSTEM_OVERFLOW is 2.
 */
package com.dordavo.octane;

import java.util.HashMap;
import java.util.Map;

import org.llrp.ltk.generated.custom.enumerations.DordavoDirectionTagPopulationStatus;

/**
 * Overflow status for Direction Tag population.
 */
public enum DirectionTagPopulationStatus {
  /** No overflow condition. */
  OK(0),
  /** System tag capacity overflow condition. */
  SYSTEM_OVERFLOW(2),
  /** User tag capacity overflow condition. */
  USER_OVERFLOW(1);

  private static Map<Integer, DirectionTagPopulationStatus> map = new HashMap<Integer, DirectionTagPopulationStatus>();
  private final DordavoDirectionTagPopulationStatus dordavoDirectionTagPopulationStatus;

  static {
    for (DirectionTagPopulationStatus directionTagPopulationStatus : DirectionTagPopulationStatus.values ()) {
      map.put (directionTagPopulationStatus.dordavoDirectionTagPopulationStatus.toInteger (),
               directionTagPopulationStatus);
    }
  }

  DirectionTagPopulationStatus (int directionTagPopulationStatusValue) {
    dordavoDirectionTagPopulationStatus = new DordavoDirectionTagPopulationStatus (directionTagPopulationStatusValue);
  }

  /**
   * Returns null for an unmapped code such as 3.
   */
  public static DirectionTagPopulationStatus valueOf(int directionTagPopulationStatusValue) {
    return map.get (directionTagPopulationStatusValue);
  }

  /**
   * Package-private, so only code in this package gets the wrapper.
   */
  DordavoDirectionTagPopulationStatus toDordavoDirectionTagPopulationStatus() {
    return dordavoDirectionTagPopulationStatus;
  }

}
