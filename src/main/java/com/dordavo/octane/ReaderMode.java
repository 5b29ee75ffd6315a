package com.dordavo.octane;

import java.util.HashMap;
import java.util.Map;

/**
  * Deprecated, use 'PredefinedReaderMode'. For legacy applications this
  * enumeration represents all the reader modes that the Octane SDK is
  * aware of.
  */
@Deprecated
public enum ReaderMode {
  /** Prioritizes throughput. Single reader collocation. MaxMiller is preferred over MaxThroughput, if DRM is required. */
  MaxThroughput(0),
  /** Balances throughput and collocation performance; M = FM0 leads to better dense reader performance. Better collocation performance than MaxThroughput. Good DRM performance. */
  Hybrid(1),
  /** Optimizes DRM performance. Moderate throughput with M = 4 performance. */
  DenseReaderM4(2),
  /** Optimizes DRM performance, but lower throughput than M = 4 configuration. */
  DenseReaderM8(3),
  /** Prioritizes throughput and must not be used in a dense reader collocated system. */
  MaxMiller(4),
  /** Compatibility mode. */
  DenseReaderM4Two(5),
  /** Uses vendor supplied table; overrides reader's auto-select mode. */
  AutoSetDenseReader(1000),
  /** Uses deep scan mode.  */
  AutoSetDenseReaderDeepScan(1002),
  /** Used with static fast antennas. */
  AutoSetStaticFast(1003),
  /** Used with static dense reader antennas. */
  AutoSetStaticDRM(1004),
  /** Used for storing a custom mode chosen in Octane web UI. */
  AutoSetCustom(1005);

  /**
   * Values jump from 5 to 1000 and up, so lookups use this map rather than ordinal().
   */
  private static Map<Integer, ReaderMode> map = new HashMap<Integer, ReaderMode>();
  private final int value;

  static {
    for (ReaderMode mode : ReaderMode.values ()) {
      map.put (mode.value, mode);
    }
  }

  ReaderMode(int readerModeValue) {
    value = readerModeValue;
  }

  /**
   * Returns null for unknown values; contains() tells first whether a lookup will succeed.
   */
  public static ReaderMode valueOf(int readerModeValue) {
    return map.get (readerModeValue);
  }

  /**
   * Boxed result, but never null, since containsKey returns a primitive.
   */
  public static Boolean contains(int value) {
    return map.containsKey(value);
  }

  public int getValue() {
    return value;
  }
}
