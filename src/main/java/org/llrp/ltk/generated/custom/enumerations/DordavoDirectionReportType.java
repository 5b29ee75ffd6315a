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
 * The type of direction report.
 */
public class DordavoDirectionReportType extends UnsignedByte implements LLRPEnumeration
{
    Logger logger = LoggerFactory.getLogger(DordavoDirectionReportType.class);

    /**
     * The codes 0 to 2 must match isValidValue, getValue, getName and isValidName. Adding a report
     * type touches all four.
     */
    public final static int Entry = 0;
    public final static int Update = 1;
    public final static int Exit = 2;

  /**
   * Generate with value.
   * @param value int with the value.
   */
  public DordavoDirectionReportType(int value) {
    // Java forces the superclass call first, so the value is checked only after it has been
    // stored. Rejection throws IllegalArgumentException.
    super(value);
    if (!isValidValue(value)) {
      throw new IllegalArgumentException("DordavoDirectionReportType: " +
                                         "Value not allowed (" + value + ")");
    }
  }

  /**
   * Generate from a JDom Element, e.g. received from the Reader.
   * @param element JDom-Element to generate from.
   */
  public DordavoDirectionReportType(Element element) {
    // The element text is read as a name. "Exit" is valid, but "2", "exit" or padded text fails.
    this(element.getText());
  }

  /**
   * Generate from a Name.
   * @param name String with the name of value.
   */
  public DordavoDirectionReportType(String name) {
    // Exact, case-sensitive matching applies here, although getValue is case-insensitive. A null
    // name throws NullPointerException instead of the message below.
    if (!isValidName(name)) {
      throw new IllegalArgumentException("DordavoDirectionReportType: " +
                                         "Name not allowed (" + name + ")");
    }
    // This path skips super(value), so value and signed are assigned directly.
    value = getValue(name);
    signed = false;
  }

  /**
   * Generate from a binary format, e.g. received in a packet of the Reader.
   * @param binList LLRPBitList to generate from.
   */
  public DordavoDirectionReportType(LLRPBitList binList) {
    decodeBinary(binList);
    // A decoded byte above 2 causes construction to fail.
    if (!isValidValue(toInteger().intValue())) {
      throw new IllegalArgumentException("DordavoDirectionReportType: " +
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
      throw new IllegalArgumentException("DordavoDirectionReportType: " +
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
      throw new IllegalArgumentException("DordavoDirectionReportType: " +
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
    // Only 0, 1 and 2 are valid. All other ints return false.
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
    if (name.equalsIgnoreCase("Entry")) {
    return Entry;
    }
    if (name.equalsIgnoreCase("Update")) {
    return Update;
    }
    if (name.equalsIgnoreCase("Exit")) {
    return Exit;
    }
    // -1 flags an unmatched name. It is unreachable through the validating constructors and
    // setters.
    return -1;
  }

  /**
   * Lookup name with an int value.
   * @param intValue Int value for which to lookup name.
   * @return String with the name for an int value.
   */
  public final String getName(int intValue) {
    if (Entry == intValue) {
      return "Entry";
    }
    if (Update == intValue) {
      return "Update";
    }
    if (Exit == intValue) {
      return "Exit";
    }
    // Values outside 0 to 2 give an empty name, which cannot be parsed back from XML.
    return "";
  }

  /**
   * Checks if a string is a valid name.
   * @param name String to check.
   * @return true if the name is known for the class.
   */
  public boolean isValidName(String name) {
    if (name.equals("Entry")) {
      return true;
    }
    if (name.equals("Update")) {
      return true;
    }
    if (name.equals("Exit")) {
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
   * intValue() keeps the low 32 bits only, so 4294967296 would be looked up as 0, "Entry".
   */
  private final String getName(BigInteger intValue) {
    logger.warn("DordavoDirectionReportType must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return getName(intValue.intValue());
  }

  private final boolean isValidValue(BigInteger intValue) {
    logger.warn("DordavoDirectionReportType must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return isValidValue(intValue.intValue());
  }
}
