package com.dordavo.octane;

/**
 * A tag select filter configured in the filter settings.
 */
public class TagSelectFilter {
}
