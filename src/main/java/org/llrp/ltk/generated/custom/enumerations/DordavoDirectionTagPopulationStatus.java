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
 * The tag population status.
 */
public class DordavoDirectionTagPopulationStatus extends UnsignedByte implements LLRPEnumeration
{
    Logger logger = LoggerFactory.getLogger(DordavoDirectionTagPopulationStatus.class);

    /**
     * The codes 0 to 2 are repeated in isValidValue, getValue, getName and isValidName. A new
     * status needs updating in every one.
     */
    public final static int OK = 0;
    public final static int UserOverflow = 1;
    public final static int SystemOverflow = 2;

  /**
   * Generate with value.
   * @param value int with the value.
   */
  public DordavoDirectionTagPopulationStatus(int value) {
    // The superclass constructor has to run first, so validation comes after the value is stored.
    // Invalid input throws IllegalArgumentException.
    super(value);
    if (!isValidValue(value)) {
      throw new IllegalArgumentException("DordavoDirectionTagPopulationStatus: " +
                                         "Value not allowed (" + value + ")");
    }
  }

  /**
   * Generate from a JDom Element, e.g. received from the Reader.
   * @param element JDom-Element to generate from.
   */
  public DordavoDirectionTagPopulationStatus(Element element) {
    // Element text is treated as a status name. "OK" passes, while "ok", "0" or text with
    // whitespace around it is rejected.
    this(element.getText());
  }

  /**
   * Generate from a Name.
   * @param name String with the name of value.
   */
  public DordavoDirectionTagPopulationStatus(String name) {
    // equals makes this check case-sensitive, although getValue would also accept "ok". A null
    // name fails with NullPointerException.
    if (!isValidName(name)) {
      throw new IllegalArgumentException("DordavoDirectionTagPopulationStatus: " +
                                         "Name not allowed (" + name + ")");
    }
    // On this path the no-argument superclass constructor runs, so value and signed are set here.
    value = getValue(name);
    signed = false;
  }

  /**
   * Generate from a binary format, e.g. received in a packet of the Reader.
   * @param binList LLRPBitList to generate from.
   */
  public DordavoDirectionTagPopulationStatus(LLRPBitList binList) {
    decodeBinary(binList);
    // A decoded byte above 2 aborts construction.
    if (!isValidValue(toInteger().intValue())) {
      throw new IllegalArgumentException("DordavoDirectionTagPopulationStatus: " +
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
      throw new IllegalArgumentException("DordavoDirectionTagPopulationStatus: " +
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
      throw new IllegalArgumentException("DordavoDirectionTagPopulationStatus: " +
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
    // Exactly 0, 1 and 2 are allowed. Negative values and anything above 2 return false.
    switch(intValue) {
        case 0:
        return true;
        case 1:
        return true;
        case 2:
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
    if (name.equalsIgnoreCase("OK")) {
    return OK;
    }
    if (name.equalsIgnoreCase("UserOverflow")) {
    return UserOverflow;
    }
    if (name.equalsIgnoreCase("SystemOverflow")) {
    return SystemOverflow;
    }
    // -1 stands for an unknown name. Callers validate first, so it is never stored.
    return -1;
  }

  /**
   * Lookup name with an int value.
   * @param intValue Int value for which to lookup name.
   * @return String with the name for an int value.
   */
  public final String getName(int intValue) {
    if (OK == intValue) {
      return "OK";
    }
    if (UserOverflow == intValue) {
      return "UserOverflow";
    }
    if (SystemOverflow == intValue) {
      return "SystemOverflow";
    }
    // An empty string comes back for unknown codes, and the Element constructor would refuse it.
    return "";
  }

  /**
   * Checks if a string is a valid name.
   * @param name String to check.
   * @return true if the name is known for the class.
   */
  public boolean isValidName(String name) {
    if (name.equals("OK")) {
      return true;
    }
    if (name.equals("UserOverflow")) {
      return true;
    }
    if (name.equals("SystemOverflow")) {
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
   * BigInteger.intValue() keeps only the low 32 bits, so 4294967298 would be looked up as 2,
   * "SystemOverflow".
   */
  private final String getName(BigInteger intValue) {
    logger.warn("DordavoDirectionTagPopulationStatus must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return getName(intValue.intValue());
  }

  private final boolean isValidValue(BigInteger intValue) {
    logger.warn("DordavoDirectionTagPopulationStatus must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return isValidValue(intValue.intValue());
  }
}
