package org.llrp.ltk.generated.custom.enumerations;

import java.math.BigInteger;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.Text;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPEnumeration;
import org.llrp.ltk.types.UnsignedByte;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The RF mode used for direction measurements.
 */
public class DordavoDirectionRFMode extends UnsignedByte implements LLRPEnumeration
{
    Logger logger = LoggerFactory.getLogger(DordavoDirectionRFMode.class);

    /**
     * The codes 0 and 1 are duplicated in isValidValue, getValue, getName and isValidName. Any new
     * mode must be added to each.
     */
    public final static int HighSensitivity = 0;
    public final static int HighPerformance = 1;

  /**
   * Generate with value.
   * @param value int with the value.
   */
  public DordavoDirectionRFMode(int value) {
    // The superclass call must be first in Java, so validation follows it. A bad value still
    // aborts construction with IllegalArgumentException.
    super(value);
    if (!isValidValue(value)) {
      throw new IllegalArgumentException("DordavoDirectionRFMode: " +
                                         "Value not allowed (" + value + ")");
    }
  }

  /**
   * Generate from a JDom Element, e.g. received from the Reader.
   * @param element JDom-Element to generate from.
   */
  public DordavoDirectionRFMode(Element element) {
    // Element text goes through the name constructor. It must read exactly "HighSensitivity" or
    // "HighPerformance", with no numbers or padding.
    this(element.getText());
  }

  /**
   * Generate from a Name.
   * @param name String with the name of value.
   */
  public DordavoDirectionRFMode(String name) {
    // isValidName is case-sensitive while getValue is not, so "highperformance" is refused here. A
    // null name throws NullPointerException.
    if (!isValidName(name)) {
      throw new IllegalArgumentException("DordavoDirectionRFMode: " +
                                         "Name not allowed (" + name + ")");
    }
    // Without super(value) on this path, value and signed are assigned directly.
    value = getValue(name);
    signed = false;
  }

  /**
   * Generate from a binary format, e.g. received in a packet of the Reader.
   * @param binList LLRPBitList to generate from.
   */
  public DordavoDirectionRFMode(LLRPBitList binList) {
    decodeBinary(binList);
    // Any decoded byte other than 0 or 1 throws.
    if (!isValidValue(toInteger().intValue())) {
      throw new IllegalArgumentException("DordavoDirectionRFMode: " +
                                         "Value not allowed (" +
                                         toInteger() + ")");
    }
  }

  /**
   * Set value with a name.
   * @param name String with the name.
   */
  public final void set(String name) {
    if (!isValidName(name)) {
      throw new IllegalArgumentException("DordavoDirectionRFMode: " +
                                         "name not allowed (" + name + ")");
    }
    value = getValue(name);
  }

  /**
   * Set value with a value.
   * @param intValue int with the value.
   */
  public final void set(int intValue) {
    if (!isValidValue(intValue)) {
      throw new IllegalArgumentException("DordavoDirectionRFMode: " +
                                         "value not allowed (" +
                                         intValue + ")");
    }
    value = intValue;
  }

  /**
   * Specify how to encode itself to XML.
   * @param elementName String with the name of Element to generate.
   * @param namespace Namespace to create element in.
   * @return Element as XML-Content generated from the object.
   */
  public Content encodeXML(String elementName, Namespace namespace) {
    Element element = new Element(elementName, namespace);
    element.setContent(new Text(toString()));
    return element;
  }

  /**
   * Represent as a String.
   * @return String mostly used by humans.
   */
  public String toString() {
    return getName(toInteger().intValue());
  }

  /**
   * Checks if value is allowed for class.
   * @param intValue Value to be checked for validity.
   * @return true if it is a valid value.
   */
  public boolean isValidValue(int intValue) {
    switch(intValue) {
        case 0:
        return true;
        case 1:
        return true;
    }
    return false;
  }

  /**
   * Lookup int value with a name.
   * @param name String name to lookup int value.
   * @return int representing the name.
   */
  public final int getValue(String name) {
    if (name.equalsIgnoreCase("HighSensitivity")) {
    return HighSensitivity;
    }
    if (name.equalsIgnoreCase("HighPerformance")) {
    return HighPerformance;
    }
    // -1 means no match. Validated callers never see it.
    return -1;
  }

  /**
   * Lookup name with an int value.
   * @param intValue Int value for which to lookup name.
   * @return String with the name for an int value.
   */
  public final String getName(int intValue) {
    if (HighSensitivity == intValue) {
      return "HighSensitivity";
    }
    if (HighPerformance == intValue) {
      return "HighPerformance";
    }
    // Codes other than 0 and 1 produce an empty string, which encodeXML would emit unchanged.
    return "";
  }

  /**
   * Checks if a string is a valid name.
   * @param name String to check.
   * @return true if the name is known for the class.
   */
  public boolean isValidName(String name) {
    if (name.equals("HighSensitivity")) {
      return true;
    }
    if (name.equals("HighPerformance")) {
      return true;
    }
    return false;
  }

  /**
   * Returns length in bits.
   * @return Length in number of bits.
   */
  public static int length() {
    return UnsignedByte.length();
  }

  /**
   * intValue() discards bits above 32, so 4294967297 would be named "HighPerformance".
   */
  private final String getName(BigInteger intValue) {
    logger.warn("DordavoDirectionRFMode must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return getName(intValue.intValue());
  }

  private final boolean isValidValue(BigInteger intValue) {
    logger.warn("DordavoDirectionRFMode must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return isValidValue(intValue.intValue());
  }
}
