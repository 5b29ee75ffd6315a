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
 * The read field of view.
 */
public class DordavoDirectionFieldOfView extends UnsignedByte implements LLRPEnumeration
{
    Logger logger = LoggerFactory.getLogger(DordavoDirectionFieldOfView.class);

    /**
     * The codes 0 to 2 must stay aligned with isValidValue, getValue, getName and isValidName. A
     * new field of view changes all four.
     */
    public final static int ReaderSelected = 0;
    public final static int Wide = 1;
    public final static int Narrow = 2;

  /**
   * Generate with value.
   * @param value int with the value.
   */
  public DordavoDirectionFieldOfView(int value) {
    // Java runs the superclass call before anything else, so validation can only happen
    // afterwards. Invalid input still ends in IllegalArgumentException.
    super(value);
    if (!isValidValue(value)) {
      throw new IllegalArgumentException("DordavoDirectionFieldOfView: " +
                                         "Value not allowed (" + value + ")");
    }
  }

  /**
   * Generate from a JDom Element, e.g. received from the Reader.
   * @param element JDom-Element to generate from.
   */
  public DordavoDirectionFieldOfView(Element element) {
    // The element text is parsed as a name. "Narrow" works, but "2" or text with whitespace around
    // it does not.
    this(element.getText());
  }

  /**
   * Generate from a Name.
   * @param name String with the name of value.
   */
  public DordavoDirectionFieldOfView(String name) {
    // This check uses equals, so case must match exactly, although getValue ignores case. A null
    // name throws NullPointerException.
    if (!isValidName(name)) {
      throw new IllegalArgumentException("DordavoDirectionFieldOfView: " +
                                         "Name not allowed (" + name + ")");
    }
    // This constructor relies on the no-argument superclass constructor, so the fields are
    // assigned here.
    value = getValue(name);
    signed = false;
  }

  /**
   * Generate from a binary format, e.g. received in a packet of the Reader.
   * @param binList LLRPBitList to generate from.
   */
  public DordavoDirectionFieldOfView(LLRPBitList binList) {
    decodeBinary(binList);
    // A decoded byte other than 0, 1 or 2 is rejected.
    if (!isValidValue(toInteger().intValue())) {
      throw new IllegalArgumentException("DordavoDirectionFieldOfView: " +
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
      throw new IllegalArgumentException("DordavoDirectionFieldOfView: " +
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
      throw new IllegalArgumentException("DordavoDirectionFieldOfView: " +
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
    // Exactly 0, 1 and 2 are accepted. Any other int, negative included, returns false.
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
    if (name.equalsIgnoreCase("Wide")) {
    return Wide;
    }
    if (name.equalsIgnoreCase("Narrow")) {
    return Narrow;
    }
    // -1 signals an unknown name. The constructors and set(String) validate before calling, so
    // they never store it.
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
    if (Wide == intValue) {
      return "Wide";
    }
    if (Narrow == intValue) {
      return "Narrow";
    }
    // Unknown codes map to an empty string, which the name-based constructors would reject.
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
    if (name.equals("Wide")) {
      return true;
    }
    if (name.equals("Narrow")) {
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
   * intValue() keeps only the low 32 bits, so 4294967298 would be treated as 2, "Narrow".
   */
  private final String getName(BigInteger intValue) {
    logger.warn("DordavoDirectionFieldOfView must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return getName(intValue.intValue());
  }

  private final boolean isValidValue(BigInteger intValue) {
    logger.warn("DordavoDirectionFieldOfView must convert BigInteger " +
	intValue + " to Integer value " + intValue.intValue());
    return isValidValue(intValue.intValue());
  }
}
