/*
 * Exercises lookups and conversions of the SDK enums: reader models and modes by number,
 * regulatory regions by int value, direction enums to and from their toolkit enumerations, and the
 * Boolean and enum forms of the filter verification mode on FilterSettings. Numbers with no match
 * give ReaderModel.Unknown for models and null for regions.
 */
package com.dordavo.octane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OctaneEnumsTest {

    @Test
    void readerModelsAreLookedUpByNumber() {
        assertSame(ReaderModel.R700, ReaderModel.valueOf(2001052));
        // An unmatched model number yields Unknown, not null or an exception.
        assertSame(ReaderModel.Unknown, ReaderModel.valueOf(1234));
        assertTrue(ReaderModel.XSpan.isSpatialReader());
        assertFalse(ReaderModel.XSpan.isXArray());
        assertTrue(ReaderModel.XArrayEAP.isXArray());
        assertFalse(ReaderModel.R720.isSpatialReader());
    }

    @Test
    void readerModesAndRegionsAreLookedUpByValue() {
        assertTrue(ReaderMode.contains(1004));
        assertFalse(ReaderMode.contains(6));
        assertSame(ReaderMode.AutoSetStaticDRM, ReaderMode.valueOf(1004));
        assertSame(DordavoRegulatoryRegion.ETSI_EN_302_208_v1_2_1, DordavoRegulatoryRegion.fromIntValue(7));
        // Unlike ReaderModel.valueOf, fromIntValue returns null for a value with no region.
        assertNull(DordavoRegulatoryRegion.fromIntValue(5));
    }

    @Test
    void directionEnumsMapOntoTheToolkitEnumerations() {
        // Names are picked by ordinal, so this relies on DirectionReportType declaring Entry,
        // Update and Exit in that order; each constant must also come back unchanged through
        // intValue and valueOf.
        String[] reportNames = {"Entry", "Update", "Exit"};
        for (DirectionReportType type : DirectionReportType.values()) {
            assertEquals(reportNames[type.ordinal()], type.toDordavoDirectionReportType().toString());
            assertSame(type, DirectionReportType.valueOf(type.toDordavoDirectionReportType().intValue()));
        }
        assertEquals("SystemOverflow", DirectionTagPopulationStatus.SYSTEM_OVERFLOW.toDordavoDirectionTagPopulationStatus().toString());
        assertEquals("UserOverflow", DirectionTagPopulationStatus.USER_OVERFLOW.toDordavoDirectionTagPopulationStatus().toString());
        for (DirectionTagPopulationStatus status : DirectionTagPopulationStatus.values()) {
            assertSame(status, DirectionTagPopulationStatus.valueOf(status.toDordavoDirectionTagPopulationStatus().intValue()));
        }
    }

    @Test
    void deprecatedBooleanVerificationModeAgreesWithTheEnum() {
        FilterSettings settings = new FilterSettings();
        // The arrays pair by index: true with Active, false with Disabled, null with null, and
        // each pair is checked in both directions.
        Boolean[] flags = {true, false, null};
        TagFilterVerificationMode[] modes = {TagFilterVerificationMode.Active, TagFilterVerificationMode.Disabled, null};
        for (int i = 0; i < flags.length; i++) {
            settings.setTagFilterVerificationMode(flags[i]);
            assertSame(modes[i], settings.getTagFilterVerificationModeEnum());
            settings.setTagFilterVerificationModeEnum(modes[i]);
            assertEquals(flags[i], settings.getTagFilterVerificationMode());
        }
        // Passive has no Boolean counterpart, so the deprecated getter gives null for it.
        settings.setTagFilterVerificationModeEnum(TagFilterVerificationMode.Passive);
        assertNull(settings.getTagFilterVerificationMode());
    }
}
