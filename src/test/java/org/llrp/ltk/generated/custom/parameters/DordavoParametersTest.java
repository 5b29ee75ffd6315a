/*
 * Checks that every Dordavo custom parameter built in parameters() survives round trips. Each is
 * encoded to binary and then rebuilt three ways: from the bit list, from a generic Custom wrapping
 * those bits, and from its own XML. Each rebuilt copy is re-encoded and its bit string compared
 * with the original's. The fixtures nest plain Custom children beside typed ones, so the decoders
 * must tell them apart; one test checks that split directly for the hub versions parameter. A last
 * test expects XML encoding of a freshly constructed, unfilled parameter to fail with
 * MissingParameterException.
 */
package org.llrp.ltk.generated.custom.parameters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.jupiter.api.Named;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.custom.enumerations.DordavoCRHandleMode;
import org.llrp.ltk.generated.custom.enumerations.DordavoEnhancedIntegraMode;
import org.llrp.ltk.generated.custom.enumerations.DordavoIntelligentAntennaMode;
import org.llrp.ltk.generated.custom.enumerations.DordavoInventorySearchType;
import org.llrp.ltk.generated.custom.enumerations.DordavoMarginReadResultType;
import org.llrp.ltk.generated.custom.enumerations.DordavoReducedPowerMode;
import org.llrp.ltk.generated.custom.enumerations.DordavoReportBufferMode;
import org.llrp.ltk.generated.custom.enumerations.DordavoRequestedDataType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BytesToEnd_HEX;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedInteger;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.TwoBitField;
import org.llrp.ltk.types.UTF8String;
import org.llrp.ltk.types.UnsignedByte;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;
import org.llrp.ltk.types.UnsignedShortArray_HEX;

class DordavoParametersTest {

    /**
     * One namespace serves every XML encoding here; the decoding constructors receive the element
     * that encodeXML produced, so prefix and URI always match.
     */
    static final Namespace NS = Namespace.getNamespace("Dordavo", "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

    /** A nested Custom child. */
    static <T extends Custom> T withData(T custom, int subtype, String data) {
        // Every fixture gets the same vendor identifier, so children differ only by subtype and
        // data; the method returns its argument, which lets callers build and attach a child in
        // one expression.
        custom.setVendorIdentifier(new UnsignedInteger(25882));
        custom.setParameterSubtype(new UnsignedInteger(subtype));
        custom.setData(new BytesToEnd_HEX(data));
        return custom;
    }

    static Custom child(int subtype) {
        // Subtypes given to plain children (200 to 217, 300 and 301) differ across fixtures, so a
        // child that lands in the wrong list changes the encoded bits.
        return withData(new Custom(), subtype, "0A0B");
    }

    static DordavoArrayVersion arrayVersion(String data) {
        // Typed children take their class's own PARAMETER_SUBTYPE; only the data varies, which
        // keeps the two array versions in hubVersions distinct.
        return withData(new DordavoArrayVersion(), DordavoArrayVersion.PARAMETER_SUBTYPE.intValue(), data);
    }

    static DordavoHubVersions hubVersions() {
        DordavoHubVersions p = new DordavoHubVersions();
        // Two typed array versions and two plain Customs are added;
        // hubVersionsTellArrayVersionsFromOtherCustoms expects exactly two of each after decoding.
        p.addToDordavoArrayVersionList(arrayVersion("0102"));
        p.addToDordavoArrayVersionList(arrayVersion("0304"));
        p.addToCustomList(child(300));
        p.addToCustomList(child(301));
        return p;
    }

    static Stream<Arguments> parameters() {
        // Suppliers let one list mix lambdas and the method reference hubVersions; because JUnit
        // calls parameters() once per parameterized test, each test gets freshly built objects.
        return Stream.<Supplier<Custom>>of(
            () -> {
                DordavoDetailedVersion p = new DordavoDetailedVersion();
                p.setModelName(new UTF8String("R700"));
                p.setSerialNumber(new UTF8String("37017090614"));
                p.setSoftwareVersion(new UTF8String("7.1.0"));
                p.setFirmwareVersion(new UTF8String("7.1.0.240"));
                p.setFPGAVersion(new UTF8String("1.2"));
                p.setPCBAVersion(new UTF8String("300-003"));
                p.setDordavoHubVersions(hubVersions());
                p.setDordavoArrayVersion(arrayVersion("0506"));
                p.setDordavoBLEVersion(withData(new DordavoBLEVersion(), DordavoBLEVersion.PARAMETER_SUBTYPE.intValue(), "0708"));
                p.addToCustomList(child(200));
                return p;
            },
            () -> {
                DordavoDisabledAntennas p = new DordavoDisabledAntennas();
                p.setAntennaIDs(new UnsignedShortArray(new short[] {2, 5}));
                p.addToCustomList(child(201));
                return p;
            },
            () -> {
                DordavoEnableCRHandle p = new DordavoEnableCRHandle();
                p.setCRHandleMode(new DordavoCRHandleMode(DordavoCRHandleMode.Enabled));
                p.addToCustomList(child(202));
                return p;
            },
            () -> {
                DordavoEnableEnhancedIntegra p = new DordavoEnableEnhancedIntegra();
                p.setEnhancedIntegraMode(new DordavoEnhancedIntegraMode(DordavoEnhancedIntegraMode.Enabled));
                p.addToCustomList(child(203));
                return p;
            },
            () -> {
                DordavoGPIDebounceConfiguration p = new DordavoGPIDebounceConfiguration();
                p.setGPIPortNum(new UnsignedShort(3));
                p.setGPIDebounceTimerMSec(new UnsignedInteger(250));
                p.addToCustomList(child(204));
                return p;
            },
            () -> {
                DordavoGPSCoordinates p = new DordavoGPSCoordinates();
                // A negative latitude checks that the sign of a SignedInteger survives binary and
                // XML encoding.
                p.setLatitude(new SignedInteger(-33868800));
                p.setLongitude(new SignedInteger(151209300));
                p.addToCustomList(child(205));
                return p;
            },
            DordavoParametersTest::hubVersions,
            () -> {
                DordavoIntelligentAntennaManagement p = new DordavoIntelligentAntennaManagement();
                p.setManagementEnabled(new DordavoIntelligentAntennaMode(DordavoIntelligentAntennaMode.Enabled));
                p.addToCustomList(child(206));
                return p;
            },
            () -> {
                DordavoInventoryConfiguration p = new DordavoInventoryConfiguration();
                p.setEnableAntDwellTimeLimit(new Bit(1));
                p.setEnableSelectGapClose(new Bit(0));
                p.addToCustomList(child(207));
                return p;
            },
            () -> {
                DordavoInventorySearchMode p = new DordavoInventorySearchMode();
                p.setInventorySearchMode(new DordavoInventorySearchType(DordavoInventorySearchType.DualTarget));
                p.addToCustomList(child(208));
                return p;
            },
            () -> {
                DordavoLISpec p = new DordavoLISpec();
                // This child's single data byte has its high bit set, so the XML round trip relies
                // on BytesToEnd_HEX.toString masking each byte with 0xff, which keeps it to
                // exactly two hex digits.
                p.setDordavoLocationConfig(withData(new DordavoLocationConfig(), DordavoLocationConfig.PARAMETER_SUBTYPE.intValue(), "8F"));
                p.setDordavoC1G2LocationConfig(withData(new DordavoC1G2LocationConfig(), DordavoC1G2LocationConfig.PARAMETER_SUBTYPE.intValue(), "2122"));
                p.setDordavoLocationReporting(withData(new DordavoLocationReporting(), DordavoLocationReporting.PARAMETER_SUBTYPE.intValue(), "313233"));
                p.addToCustomList(child(209));
                return p;
            },
            () -> {
                DordavoMarginRead p = new DordavoMarginRead();
                p.setOpSpecID(new UnsignedShort(7));
                p.setAccessPassword(new UnsignedInteger(0x1234));
                // The two-bit field starts empty and has one bit set before it is assigned, so the
                // memory bank carries a non-default value through every round trip.
                TwoBitField memoryBank = new TwoBitField();
                memoryBank.set(1);
                p.setMB(memoryBank);
                p.setBitPointer(new UnsignedShort(32));
                p.setBitLength(new UnsignedByte(12));
                p.setMask(new UnsignedShortArray_HEX("ABC0"));
                p.addToCustomList(child(210));
                return p;
            },
            () -> {
                DordavoMarginReadOpSpecResult p = new DordavoMarginReadOpSpecResult();
                p.setResult(new DordavoMarginReadResultType(DordavoMarginReadResultType.NoResponseFromTag));
                p.setOpSpecID(new UnsignedShort(8));
                p.addToCustomList(child(211));
                return p;
            },
            () -> {
                DordavoRFPowerSweep p = new DordavoRFPowerSweep();
                p.setEnableRFPowerSweep(new Bit(1));
                p.setMinimumPowerLevel(new UnsignedShort(1000));
                p.setPowerLevelStepSize(new UnsignedShort(25));
                p.addToCustomList(child(212));
                return p;
            },
            () -> {
                DordavoRMCSentence p = new DordavoRMCSentence();
                p.setRMCSentence(new UTF8String("$GPRMC,123519,A,4807.038,N"));
                p.addToCustomList(child(213));
                return p;
            },
            () -> {
                DordavoReaderTemperature p = new DordavoReaderTemperature();
                // A negative temperature exercises the sign of SignedShort.
                p.setTemperature(new SignedShort(-12));
                p.addToCustomList(child(214));
                return p;
            },
            () -> {
                DordavoReducedPowerFrequencyList p = new DordavoReducedPowerFrequencyList();
                p.setReducedPowerMode(new DordavoReducedPowerMode(DordavoReducedPowerMode.Enabled));
                p.setChannelList(new UnsignedShortArray(new short[] {4, 9, 11}));
                p.addToCustomList(child(215));
                return p;
            },
            () -> {
                DordavoReportBufferConfiguration p = new DordavoReportBufferConfiguration();
                p.setReportBufferMode(new DordavoReportBufferMode(DordavoReportBufferMode.LowLatency));
                p.addToCustomList(child(216));
                return p;
            },
            () -> {
                DordavoRequestedData p = new DordavoRequestedData();
                p.setRequestedData(new DordavoRequestedDataType(DordavoRequestedDataType.HubVersions));
                p.addToCustomList(child(217));
                return p;
            })
            .map(make -> {
                Custom parameter = make.get();
                // Named.of makes each test case display the parameter's simple class name instead
                // of its toString.
                return Arguments.of(Named.of(parameter.getClass().getSimpleName(), parameter));
            });
    }

    @ParameterizedTest
    @MethodSource("parameters")
    void decodesBackFromBinaryCustomAndXml(Custom parameter) throws Exception {
        // The runtime class, not the declared Custom type, picks the constructors used below, so
        // each parameter type must have public constructors taking LLRPBitList, Custom and
        // Element; if one is absent, getConstructor throws NoSuchMethodException and the test
        // fails.
        Class<? extends Custom> type = parameter.getClass();
        LLRPBitList bits = parameter.encodeBinary();
        // Bit strings serve as the comparison key because the parameter classes are compared by
        // their encoding, not by equals.
        String expected = bits.toString();

        Custom fromBinary = type.getConstructor(LLRPBitList.class).newInstance(bits);
        assertEquals(expected, fromBinary.encodeBinary().toString(), "binary");

        // The bits are first read as a generic Custom and then converted by the typed constructor,
        // the path a Custom decoded from a message would take.
        Custom fromCustom = type.getConstructor(Custom.class).newInstance(new Custom(bits));
        assertEquals(expected, fromCustom.encodeBinary().toString(), "generic Custom");

        // The cast is needed because encodeXML is declared to return Content; the element is named
        // after the class.
        Element xml = (Element) parameter.encodeXML(type.getSimpleName(), NS);
        Custom fromXml = type.getConstructor(Element.class).newInstance(xml);
        assertEquals(expected, fromXml.encodeBinary().toString(), "XML");
    }

    @Test
    void hubVersionsTellArrayVersionsFromOtherCustoms() {
        // Decoding from the binary of a fresh hubVersions() shows whether the decoder sorts
        // children into the typed list or the generic Custom list.
        DordavoHubVersions decoded = new DordavoHubVersions(hubVersions().encodeBinary());
        assertEquals(2, decoded.getDordavoArrayVersionList().size());
        assertEquals(2, decoded.getCustomList().size());
        // The expected values are long literals so that they box to Long, as toLong() results do;
        // int literals would box to Integer and never be equal.
        assertEquals(Arrays.asList(300L, 301L), Arrays.asList(
                decoded.getCustomList().get(0).getParameterSubtype().toLong(),
                decoded.getCustomList().get(1).getParameterSubtype().toLong()));
    }

    @ParameterizedTest
    @MethodSource("parameters")
    void xmlOfAnUnsetRequiredFieldIsRefused(Custom parameter) throws Exception {
        if (parameter instanceof DordavoHubVersions || parameter instanceof DordavoLISpec) {
            return; // neither has a required field that starts unset
        }
        // The no-argument constructor leaves every field unset, so a type with a required field
        // should refuse to encode.
        Custom unset = parameter.getClass().getConstructor().newInstance();
        // The lambda delays encoding until assertThrows runs it, which lets the expected exception
        // be caught and checked.
        assertThrows(MissingParameterException.class, () -> unset.encodeXML("Unset", NS));
    }
}
