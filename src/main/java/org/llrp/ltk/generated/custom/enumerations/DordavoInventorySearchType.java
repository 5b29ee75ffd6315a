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
 * The search type of an inventory.
 */
public class DordavoInventorySearchType extends UnsignedByte implements LLRPEnumeration
{
    /**
     * The logger is used only by the BigInteger helpers below.
     */
    Logger logger = LoggerFactory.getLogger(DordavoInventorySearchType.class);

    /**
     * Codes 0 to 2 appear again in isValidValue, getValue, getName and isValidName. Adding a type
     * means updating each.
     */
    public final static int ReaderSelected = 0;
    public final static int SingleTarget = 1;
    public final static int DualTarget = 2;

  /**
   * Generate with value.
   * @param value int with the value.
   */
  public DordavoInventorySearchType(int value) {
    // super(value) must be the first statement, so the range check comes after storing. Invalid
    // input throws.
    super(value);
    if (!isValidValue(value)) {
      throw new IllegalArgumentException("DordavoInventorySearchType: " +
                                         "Value not allowed (" + value + ")");
    }
  }

  /**
   * Generate from a JDom Element, e.g. received from the Reader.
   * @param element JDom-Element to generate from.
   */
  public DordavoInventorySearchType(Element element) {
    // The text must match a name exactly. "DualTarget" passes, while "dualtarget", "2" or text
    // with spaces throws.
    this(element.getText());
  }

  /**
   * Generate from a Name.
   * @param name String with the name of value.
   */
  public DordavoInventorySearchType(String name) {
    // This check is case-sensitive, although getValue would also take "dualtarget". Null throws
    // NullPointerException.
    if (!isValidName(name)) {
      throw new IllegalArgumentException("DordavoInventorySearchType: " +
                                         "Name not allowed (" + name + ")");
    }
    value = getValue(name);
    signed = false;
  }

  /**
   * Generate from a binary format, e.g. received in a packet of the Reader.
   * @param binList LLRPBitList to generate from.
   */
  public DordavoInventorySearchType(LLRPBitList binList) {
    decodeBinary(binList);
    // A decoded byte from 3 to 255 fails here and aborts construction.
    if (!isValidValue(toInteger().intValue())) {
      throw new IllegalArgumentException("DordavoInventorySearchType: " +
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
      throw new IllegalArgumentException("DordavoInventorySearchType: " +
                                         "name not allowed (" + name + ")");
    }
    value = getValue(name);
  }

  /**
   * Set value with a value.
   * @param intValue int with the value.
   */
  public final void set(int intValue) {
    // Anything but 0, 1 or 2 throws and leaves the value as it was.
    if (!isValidValue(intValue)) {
      throw new IllegalArgumentException("DordavoInventorySearchType: " +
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
    // The name is written, so 2 becomes "DualTarget" and the Element constructor can read it back.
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
    if (name.equalsIgnoreCase("ReaderSelected")) {
    return ReaderSelected;
    }
    if (name.equalsIgnoreCase("SingleTarget")) {
    return SingleTarget;
    }
    if (name.equalsIgnoreCase("DualTarget")) {
    return DualTarget;
    }
    // -1 is the unknown-name result, and validated callers never store it.
    return -1;
  }

  /**
   * Lookup name with an int value.
   * @param intValue Int value for which to lookup name.
   * @return String with the name for an int value.
   */
  public final String getName(int intValue) {
    if (ReaderSelected == intValue) {
      return "ReaderSelected";
    }
    if (SingleTarget == intValue) {
      return "SingleTarget";
    }
    if (DualTarget == intValue) {
      return "DualTarget";
    }
    // Unknown codes give an empty string, which isValidName rejects.
    return "";
  }

  /**
   * Checks if a string is a valid name.
   * @param name String to check.
   * @return true if the name is known for the class.
   */
  public boolean isValidName(String name) {
    if (name.equals("ReaderSelected")) {
      return true;
    }
    if (name.equals("SingleTarget")) {
      return true;
    }
    if (name.equals("DualTarget")) {
      return true;
    }
    return false;
  }

  /**
   * Returns length in bits.
   * @return Length in number of bits.
   */
  public static int length() {
    // The value is encoded at full UnsignedByte width, though only 0 to 2 validate.
    return UnsignedByte.length();
  }

  /**
   * intValue drops all but the low 32 bits, so 4294967298 is looked up as 2, "DualTarget".
   */
  private final String getName(BigInteger intValue) {
    logger.warn("DordavoInventorySearchType must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return getName(intValue.intValue());
  }

  private final boolean isValidValue(BigInteger intValue) {
    logger.warn("DordavoInventorySearchType must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return isValidValue(intValue.intValue());
  }
}
