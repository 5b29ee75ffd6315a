/*
 * Runs one parameterized check over toolkit enumeration classes found by name through reflection.
 * Each static int constant must convert from value to name and back, and must survive encoding to
 * binary and XML and decoding through the matching constructor. The CSV gives each class and the
 * bit width that length() and the binary encoding must report; a value one past the largest
 * constant and an unknown name must both be refused.
 */
package org.llrp.ltk.generated.custom.enumerations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPEnumeration;
import org.llrp.ltk.types.LLRPType;

class DordavoEnumerationsTest {

    static Map<String, Integer> constants(Class<?> type) throws IllegalAccessException {
        Map<String, Integer> constants = new LinkedHashMap<>();
        for (Field field : type.getFields()) {
            // Only static int fields count as constants; for DordavoReportBufferMode these include
            // Normal = 0 and LowLatency = 1.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                constants.put(field.getName(), field.getInt(null));
            }
        }
        return constants;
    }

    static Object create(Class<?> type, Class<?> argument, Object value) throws Exception {
        try {
            return type.getConstructor(argument).newInstance(value);
        } catch (InvocationTargetException e) {
            // Unwrapping the cause lets assertThrows see the constructor's own
            // IllegalArgumentException instead of the reflection wrapper.
            throw (Exception) e.getCause();
        }
    }

    @ParameterizedTest
    @CsvSource({
        "DordavoCRHandleMode, 8", "DordavoDirectionDiagnosticReportLevel, 8", "DordavoDirectionFieldOfView, 8",
        "DordavoDirectionRFMode, 8", "DordavoDirectionReportType, 8", "DordavoDirectionTagPopulationStatus, 8",
        "DordavoIntelligentAntennaMode, 1", "DordavoEnhancedIntegraMode, 2", "DordavoInventorySearchType, 8",
        "DordavoMarginReadResultType, 8", "DordavoReducedPowerMode, 8", "DordavoReportBufferMode, 8",
        "DordavoRequestedDataType, 8"})
    void valuesAndNamesConvertBothWays(String name, int bits) throws Exception {
        Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name);
        // length is static, so it is invoked with a null receiver.
        assertEquals(bits, type.getMethod("length").invoke(null));
        Map<String, Integer> constants = constants(type);
        assertFalse(constants.isEmpty());

        for (Map.Entry<String, Integer> constant : constants.entrySet()) {
            LLRPEnumeration byValue = (LLRPEnumeration) create(type, int.class, constant.getValue());
            assertEquals(constant.getKey(), byValue.toString());
            assertEquals(constant.getValue().intValue(), ((LLRPEnumeration) create(type, String.class, constant.getKey())).intValue());

            LLRPBitList binary = ((LLRPType) byValue).encodeBinary();
            assertEquals(bits, binary.length());
            assertEquals(constant.getValue().intValue(), ((LLRPEnumeration) create(type, LLRPBitList.class, binary)).intValue());

            // The element name is arbitrary: as in DordavoReportBufferMode, decoding reads only
            // the element's text, which encodeXML sets to the constant's name.
            Element xml = (Element) ((LLRPType) byValue).encodeXML("Mode", Namespace.NO_NAMESPACE);
            assertEquals(constant.getValue().intValue(), ((LLRPEnumeration) create(type, Element.class, xml)).intValue());
        }

        // For DordavoRequestedDataType the largest constant is 3, so create is called with 4,
        // which isValidValue rejects.
        int unknown = constants.values().stream().mapToInt(Integer::intValue).max().getAsInt() + 1;
        assertThrows(IllegalArgumentException.class, () -> create(type, int.class, unknown));
        assertThrows(IllegalArgumentException.class, () -> create(type, String.class, "NoSuchName"));
    }
}
