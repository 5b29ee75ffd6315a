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
 * The reporting level of direction diagnostic messages.
 */
public class DordavoDirectionDiagnosticReportLevel extends UnsignedByte implements LLRPEnumeration
{
    Logger logger = LoggerFactory.getLogger(DordavoDirectionDiagnosticReportLevel.class);

    /**
     * These four codes must match the cases in isValidValue and the names in getValue, getName and
     * isValidName. A new level needs all of them updated.
     */
    public final static int Off = 0;
    public final static int Basic = 1;
    public final static int Extended = 2;
    public final static int Debug = 3;

  /**
   * Generate with value.
   * @param value int with the value.
   */
  public DordavoDirectionDiagnosticReportLevel(int value) {
    // The superclass call has to come first, so an invalid level is stored before validation
    // throws IllegalArgumentException.
    super(value);
    if (!isValidValue(value)) {
      throw new IllegalArgumentException("DordavoDirectionDiagnosticReportLevel: " +
                                         "Value not allowed (" + value + ")");
    }
  }

  /**
   * Generate from a JDom Element, e.g. received from the Reader.
   * @param element JDom-Element to generate from.
   */
  public DordavoDirectionDiagnosticReportLevel(Element element) {
    // The XML text is treated as a name, not a number. "Basic" is accepted, while "1", " Basic" or
    // "basic" are rejected.
    this(element.getText());
  }

  /**
   * Generate from a Name.
   * @param name String with the name of value.
   */
  public DordavoDirectionDiagnosticReportLevel(String name) {
    // Matching is exact and case-sensitive, unlike getValue. A null name raises
    // NullPointerException here rather than IllegalArgumentException.
    if (!isValidName(name)) {
      throw new IllegalArgumentException("DordavoDirectionDiagnosticReportLevel: " +
                                         "Name not allowed (" + name + ")");
    }
    // No value-taking superclass constructor runs on this path, so value and signed are set
    // explicitly.
    value = getValue(name);
    signed = false;
  }

  /**
   * Generate from a binary format, e.g. received in a packet of the Reader.
   * @param binList LLRPBitList to generate from.
   */
  public DordavoDirectionDiagnosticReportLevel(LLRPBitList binList) {
    decodeBinary(binList);
    // A decoded byte outside 0 to 3 makes construction fail.
    if (!isValidValue(toInteger().intValue())) {
      throw new IllegalArgumentException("DordavoDirectionDiagnosticReportLevel: " +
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
      throw new IllegalArgumentException("DordavoDirectionDiagnosticReportLevel: " +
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
      throw new IllegalArgumentException("DordavoDirectionDiagnosticReportLevel: " +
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
    // The valid codes are exactly 0 to 3, one per named constant.
    switch(intValue) {
        case 0:
        return true;
        case 1:
        return true;
        case 2:
        return true;
        case 3:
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
    if (name.equalsIgnoreCase("Off")) {
    return Off;
    }
    if (name.equalsIgnoreCase("Basic")) {
    return Basic;
    }
    if (name.equalsIgnoreCase("Extended")) {
    return Extended;
    }
    if (name.equalsIgnoreCase("Debug")) {
    return Debug;
    }
    // Callers check isValidName first, so -1 is not reached through the constructors or
    // set(String).
    return -1;
  }

  /**
   * Lookup name with an int value.
   * @param intValue Int value for which to lookup name.
   * @return String with the name for an int value.
   */
  public final String getName(int intValue) {
    if (Off == intValue) {
      return "Off";
    }
    if (Basic == intValue) {
      return "Basic";
    }
    if (Extended == intValue) {
      return "Extended";
    }
    if (Debug == intValue) {
      return "Debug";
    }
    // An empty name results for any code outside 0 to 3. That text could not be read back by the
    // Element constructor.
    return "";
  }

  /**
   * Checks if a string is a valid name.
   * @param name String to check.
   * @return true if the name is known for the class.
   */
  public boolean isValidName(String name) {
    if (name.equals("Off")) {
      return true;
    }
    if (name.equals("Basic")) {
      return true;
    }
    if (name.equals("Extended")) {
      return true;
    }
    if (name.equals("Debug")) {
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
   * BigInteger.intValue() truncates to the low 32 bits, so 4294967299 would map to 3, "Debug".
   */
  private final String getName(BigInteger intValue) {
    logger.warn("DordavoDirectionDiagnosticReportLevel must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return getName(intValue.intValue());
  }

  private final boolean isValidValue(BigInteger intValue) {
    logger.warn("DordavoDirectionDiagnosticReportLevel must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return isValidValue(intValue.intValue());
  }
}
