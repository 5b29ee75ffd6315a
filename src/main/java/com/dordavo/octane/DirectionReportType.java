/*
 * Pairs each direction report kind with a DordavoDirectionReportType wrapper built from its code.
 * A static map keyed by that wrapper's integer turns received codes back into constants.
 */
package com.dordavo.octane;

import java.util.HashMap;
import java.util.Map;

import org.llrp.ltk.generated.custom.enumerations.DordavoDirectionReportType;

/**
  * Direction report type.
  */
public enum DirectionReportType {
     /** Entry report type. */
     ENTRY_REPORT(0),
     /** Update report type. */
    UPDATE_REPORT(1),
     /** Exit report type. */
    EXIT_REPORT(2);

    private static Map<Integer, DirectionReportType> map = new HashMap<>();
    private final DordavoDirectionReportType dordavoDirectionReportType;

    static {
        for (DirectionReportType directionReportType : DirectionReportType.values ()) {
            // Keys come from the wrapper's toInteger rather than a stored int, so valueOf matches
            // whatever integer the wrapper reports.
            map.put (directionReportType.dordavoDirectionReportType.toInteger(), directionReportType);
        }
    }


   DirectionReportType (int reportType) {
        dordavoDirectionReportType = new DordavoDirectionReportType (reportType);
    }

    /**
     * Returns null when no constant holds the code, such as 5.
     */
    public static DirectionReportType valueOf(int directionReportTypeValue) {
        return map.get (directionReportTypeValue);
    }

    /**
     * Returns the wrapper instance created when the constant was built, not a new one per call.
     */
    public DordavoDirectionReportType toDordavoDirectionReportType() {
        return dordavoDirectionReportType;
    }

    /**
     * Returns name of type of the Direction.
     */
    @Override
    public String toString() {
        // Starts empty so that, with assertions enabled, the assert below catches a constant the
        // switch does not name; with assertions off, the empty string is returned.
        String reportTypeString = "";
        switch (this) {
            case ENTRY_REPORT:
                reportTypeString = "ENTRY_REPORT";
                break;

            case UPDATE_REPORT:
                reportTypeString = "UPDATE_REPORT";
                break;

            case EXIT_REPORT:
                reportTypeString = "EXIT_REPORT";
                break;

            default:
                // Unreachable: only the constants above exist.
                break;
        }

        assert (!reportTypeString.isEmpty());
        return reportTypeString;
    }
}
