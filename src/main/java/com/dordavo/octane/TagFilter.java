package com.dordavo.octane;

/**
 * A tag filter used to select the tags of a reader operation.
 */
public class TagFilter {
}
