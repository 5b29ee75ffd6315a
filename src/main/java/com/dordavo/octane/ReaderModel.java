package com.dordavo.octane;

import java.util.HashMap;
import java.util.Map;

/**
  * Types of Speedway readers available
  */
public enum ReaderModel {
  /** Dordavo reader of unknown model. */
  Unknown(0),
  /** Speedway R220 Reader. */
  SpeedwayR220(2001001),
  /** Speedway R420 Reader. */
  SpeedwayR420(2001002),
  /** Speedway XPortal Reader. */
  XPortal(2001003),
  /** Speedway X-Array Wall Mount Reader. */
  XArrayWM(2001004),
  /** Speedway X-Array EAP Reader. */
  XArrayEAP(2001006),
  /** Speedway X-Array Reader. */
  XArray(2001007),
  /** Speedway XSpan Reader. */
  XSpan(2001008),
  /** Speedway R120 Reader. */
  SpeedwayR120(2001009),
  /** R700 Reader. */
  R700(2001052),
  /** R515 Reader. */
  R515(2002001),
  /** R510 Reader. */
  R510(2001054),
  /** R700V2 Reader. */
  R700v2(2001053),
  /** R720 Reader. */
  R720(2001056);

  /**
   * Declaration order is not numeric (R510 comes after R515), so ordinal() does not track the
   * model number.
   */
  private static Map<Integer, ReaderModel> map = new HashMap<Integer, ReaderModel>();
  private final int value;

  static {
    for (ReaderModel model : ReaderModel.values ()) {
      map.put (model.value, model);
    }
  }

  ReaderModel(int modelNumber) {
    value = modelNumber;
  }

  /**
   * Unlike the other lookups here, unknown numbers give Unknown rather than null, so callers need
   * no null check. 0 also gives Unknown.
   */
  public static ReaderModel valueOf(int modelNumber) {
    ReaderModel readerModel = map.get (modelNumber);
    if (readerModel == null) {
      return ReaderModel.Unknown;
    }
    else {
      return readerModel;
    }
  }

  public int getValue() {
    return value;
  }

  /**
   * All X-Array models plus XSpan. isXArray() is this same set without XSpan.
   */
  public boolean isSpatialReader() {
    return ((this == ReaderModel.XArrayWM) || (this == ReaderModel.XArrayEAP) || (this == ReaderModel.XArray) || (this == ReaderModel.XSpan));
  }

  public boolean isXArray() {
    return ((this == ReaderModel.XArrayWM) || (this == ReaderModel.XArrayEAP) || (this == ReaderModel.XArray));
  }

}
