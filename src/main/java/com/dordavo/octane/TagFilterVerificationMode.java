package com.dordavo.octane;

/**
 * Tag filter verification mode possibilities
 */
public enum TagFilterVerificationMode {
    /** Verification left to the reader's default. */
    Passive,
    /** The reader verifies that affected tags match the tag filter values. */
    Active,
    /** No verification. */
    Disabled
}
