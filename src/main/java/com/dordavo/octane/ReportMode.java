package com.dordavo.octane;

/**
 * Reader report mode possibilities
 */
public enum ReportMode {
    /** Each tag is reported as it is seen. */
    Individual,
    /** All tags are reported when the operation stops. */
    BatchAfterStop
}
