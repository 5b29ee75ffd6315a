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
 * The result of a margin read operation.
 */
public class DordavoMarginReadResultType extends UnsignedByte implements LLRPEnumeration
{
    /**
     * Only the BigInteger helpers use this logger, and they log a warning on each call.
     */
    Logger logger = LoggerFactory.getLogger(DordavoMarginReadResultType.class);

    /**
     * Codes 0 to 3 are listed again in isValidValue, getValue, getName and isValidName. A new
     * result code needs all four.
     */
    public final static int Success = 0;
    public final static int NonspecificTagError = 1;
    public final static int NoResponseFromTag = 2;
    public final static int NonspecificReaderError = 3;

  /**
   * Generate with value.
   * @param value int with the value.
   */
  public DordavoMarginReadResultType(int value) {
    // The superclass stores the value before validation, since super must come first. Invalid
    // values throw.
    super(value);
    if (!isValidValue(value)) {
      throw new IllegalArgumentException("DordavoMarginReadResultType: " +
                                         "Value not allowed (" + value + ")");
    }
  }

  /**
   * Generate from a JDom Element, e.g. received from the Reader.
   * @param element JDom-Element to generate from.
   */
  public DordavoMarginReadResultType(Element element) {
    // The element text is a case-sensitive name. "Success" passes, while "success", "0" or padded
    // text throws.
    this(element.getText());
  }

  /**
   * Generate from a Name.
   * @param name String with the name of value.
   */
  public DordavoMarginReadResultType(String name) {
    // equals makes this stricter than getValue, which ignores case. A null name throws
    // NullPointerException.
    if (!isValidName(name)) {
      throw new IllegalArgumentException("DordavoMarginReadResultType: " +
                                         "Name not allowed (" + name + ")");
    }
    // The no-argument superclass constructor ran, so value and signed are set here.
    value = getValue(name);
    signed = false;
  }

  /**
   * Generate from a binary format, e.g. received in a packet of the Reader.
   * @param binList LLRPBitList to generate from.
   */
  public DordavoMarginReadResultType(LLRPBitList binList) {
    decodeBinary(binList);
    // A decoded byte of 4 or more aborts construction.
    if (!isValidValue(toInteger().intValue())) {
      throw new IllegalArgumentException("DordavoMarginReadResultType: " +
                                         "Value not allowed (" +
                                         toInteger() + ")");
    }
  }

  /**
   * Set value with a name.
   * @param name String with the name.
   */
  public final void set(String name) {
    // A rejected name throws before assignment, so the previous result stays.
    if (!isValidName(name)) {
      throw new IllegalArgumentException("DordavoMarginReadResultType: " +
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
      throw new IllegalArgumentException("DordavoMarginReadResultType: " +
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
    // The element holds the name, so 3 becomes "NonspecificReaderError", which the Element
    // constructor accepts back.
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
        case 3:
        return true;
    }
    // Negative values and anything above 3 return false.
    return false;
  }

  /**
   * Lookup int value with a name.
   * @param name String name to lookup int value.
   * @return int representing the name.
   */
  public final int getValue(String name) {
    if (name.equalsIgnoreCase("Success")) {
    return Success;
    }
    if (name.equalsIgnoreCase("NonspecificTagError")) {
    return NonspecificTagError;
    }
    if (name.equalsIgnoreCase("NoResponseFromTag")) {
    return NoResponseFromTag;
    }
    if (name.equalsIgnoreCase("NonspecificReaderError")) {
    return NonspecificReaderError;
    }
    // -1 means no match. Callers check isValidName first, so it is never stored.
    return -1;
  }

  /**
   * Lookup name with an int value.
   * @param intValue Int value for which to lookup name.
   * @return String with the name for an int value.
   */
  public final String getName(int intValue) {
    if (Success == intValue) {
      return "Success";
    }
    if (NonspecificTagError == intValue) {
      return "NonspecificTagError";
    }
    if (NoResponseFromTag == intValue) {
      return "NoResponseFromTag";
    }
    if (NonspecificReaderError == intValue) {
      return "NonspecificReaderError";
    }
    // Unknown codes give "", which isValidName would reject.
    return "";
  }

  /**
   * Checks if a string is a valid name.
   * @param name String to check.
   * @return true if the name is known for the class.
   */
  public boolean isValidName(String name) {
    if (name.equals("Success")) {
      return true;
    }
    if (name.equals("NonspecificTagError")) {
      return true;
    }
    if (name.equals("NoResponseFromTag")) {
      return true;
    }
    if (name.equals("NonspecificReaderError")) {
      return true;
    }
    return false;
  }

  /**
   * Returns length in bits.
   * @return Length in number of bits.
   */
  public static int length() {
    // The value is encoded at UnsignedByte width, although only 0 to 3 are valid.
    return UnsignedByte.length();
  }

  /**
   * intValue keeps only the low 32 bits, so 4294967299 is named as 3, "NonspecificReaderError".
   */
  private final String getName(BigInteger intValue) {
    logger.warn("DordavoMarginReadResultType must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return getName(intValue.intValue());
  }

  private final boolean isValidValue(BigInteger intValue) {
    logger.warn("DordavoMarginReadResultType must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return isValidValue(intValue.intValue());
  }
}
