/*
 * Maps each parity error result to its integer code, 0 to 5 in declaration order, with a static
 * map for reverse lookup.
 */
package com.dordavo.octane;

import java.util.HashMap;
import java.util.Map;

public enum EnhancedIntegraResult {
    NoParityError(0),
    PcParityError(1),
    EpcParityError(2),
    PcOrTidParityError(3),
    EpcOrTidParityError(4),
    MemoryReadParityError(5);

    private static Map<Integer, EnhancedIntegraResult> map = new HashMap<Integer, EnhancedIntegraResult>();
    private final int value;

    static {
        for (EnhancedIntegraResult result : EnhancedIntegraResult.values ()) {
            map.put (result.value, result);
        }
    }

    EnhancedIntegraResult (int enhancedIntegraResultValue) {
        value = enhancedIntegraResultValue;
    }

    /**
     * Returns null for codes outside 0 to 5, such as 6.
     */
    public static EnhancedIntegraResult valueOf(int enhancedIntegraResultValue) {
        return map.get (enhancedIntegraResultValue);
    }

    public int getValue() {
        return value;
    }
}
