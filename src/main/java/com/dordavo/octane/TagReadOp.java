package com.dordavo.octane;

/**
 * A tag read operation optimized into the tag reports.
 */
public class TagReadOp {
}
