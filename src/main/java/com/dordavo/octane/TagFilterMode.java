package com.dordavo.octane;

/**
 * Tag filter mode possibilities
 */
public enum TagFilterMode {
    /** No tag filter is used. */
    None,
    /** Tags must match filter 1 and filter 2. */
    Filter1AndFilter2,
    /** Tags must match filter 1 or filter 2. */
    Filter1OrFilter2
}
