/*
 * Models an access-command op-spec result that carries a result enumeration value, an op-spec ID
 * and optional Custom children. It converts this result between an LLRP bit list and a JDOM
 * element. The no-argument and Element constructors preset the vendor and subtype constants, while
 * the bit-list and Custom constructors take them from the decoded bits. Both encoders need result
 * and opSpecID set and throw MissingParameterException otherwise. Binary encode and decode share
 * one field order, so the two must always change together.
 */
package org.llrp.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.custom.enumerations.DordavoMarginReadResultType;
import org.llrp.ltk.generated.interfaces.AccessCommandOpSpecResult;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * It describes the custom LLRPParameter DordavoMarginReadOpSpecResult.
 */

@SuppressWarnings("unused")
public class DordavoMarginReadOpSpecResult extends Custom
        implements AccessCommandOpSpecResult {
  /**
   * Differs from DordavoMarginRead only in subtype. Decoding checks both constants but only logs a
   * mismatch.
   */
  public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
          1579);
  public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);

  private static final Logger logger = LoggerFactory
          .getLogger(DordavoMarginReadOpSpecResult.class);

  /**
   * Its wire width comes from the result type's own length(), not from this class.
   */
  protected DordavoMarginReadResultType result;

  protected UnsignedShort opSpecID;

  /**
   * Starts empty rather than null, so a new object encodes without children. If it is set to null,
   * the encoders log and skip it.
   */
  private List<Custom> customList = new LinkedList<Custom>();

  public DordavoMarginReadOpSpecResult() {
    vendorIdentifier = VENDOR_ID;
    parameterSubtype = PARAMETER_SUBTYPE;
  }

  /**
   * Vendor and subtype are not preset here. decodeBinarySpecific reads them from the bits and only
   * logs a mismatch, so bits carrying another subtype still load with that subtype.
   */
  public DordavoMarginReadOpSpecResult(LLRPBitList list) {
    decodeBinary(list);
  }

  /**
   * The constants are preset because decodeXML never reads the vendor or subtype.
   */
  public DordavoMarginReadOpSpecResult(Element element)
          throws InvalidLLRPMessageException {
    vendorIdentifier = VENDOR_ID;
    parameterSubtype = PARAMETER_SUBTYPE;
    decodeXML(element);
  }

  /**
   * Converts a generic Custom into this type by encoding it and decoding those bits again, so the
   * Custom must be encodable and must carry this layout.
   */
  public DordavoMarginReadOpSpecResult(Custom custom) {
    decodeBinary(custom.encodeBinary());
  }

  /**
   * The order is vendor, subtype, result, opSpecID, then custom children, and it must match
   * decodeBinarySpecific. A null result or opSpecID throws MissingParameterException.
   */
  @Override
  public LLRPBitList encodeBinarySpecific() {
    LLRPBitList resultBits = new LLRPBitList();
    if (this.vendorIdentifier == null)
      logger.warn(" vendorIdentifier not set");
    resultBits.append(this.vendorIdentifier.encodeBinary());
    if (this.parameterSubtype == null)
      logger.warn(" parameterSubtype not set");
    resultBits.append(this.parameterSubtype.encodeBinary());
    if (this.result == null) {
      logger.warn(" result not set");
      throw new MissingParameterException(" result not set");
    }
    resultBits.append(this.result.encodeBinary());
    if (this.opSpecID == null) {
      logger.warn(" opSpecID not set");
      throw new MissingParameterException(" opSpecID not set");
    }
    resultBits.append(this.opSpecID.encodeBinary());
    if (this.customList == null)
      logger.info(" customList not set");
    else
      for (Custom field : this.customList)
        resultBits.append(field.encodeBinary());

    return resultBits;
  }

  @Override
  public Content encodeXML(String name, Namespace ns) {
    // The ns argument is discarded in favour of a fixed vendor namespace, which every child
    // encoder then receives.
    ns = Namespace.getNamespace("Dordavo",
            "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");
    Element element = new Element(name, ns);
    if (this.result == null) {
      logger.warn(" result not set");
      throw new MissingParameterException(" result not set");
    }
    element.addContent(this.result.encodeXML("Result", ns));
    if (this.opSpecID == null) {
      logger.warn(" opSpecID not set");
      throw new MissingParameterException(" opSpecID not set");
    }
    element.addContent(this.opSpecID.encodeXML("OpSpecID", ns));
    if (this.customList == null) {
      logger.info("customList not set");
    } else {
      for (Custom field : customList) {
        // Each child element is named after its class minus its package prefix. For example,
        // org.llrp.ltk.generated.parameters.Custom becomes Custom, the name decodeXML searches
        // for.
        element.addContent(field.encodeXML(
                field.getClass().getName()
                        .replaceAll(field.getClass().getPackage().getName() + ".", ""), ns));
      }
    }
    return element;
  }

  /**
   * The vendor and subtype take the first 64 bits. The result width is whatever
   * DordavoMarginReadResultType.length() gives, and opSpecID follows it.
   */
  @Override
  protected void decodeBinarySpecific(LLRPBitList binary) {
    int position = 0;
    int tempLength = 0;
    this.vendorIdentifier = new UnsignedInteger(binary.subList(
            position, UnsignedInteger.length()));
    position += UnsignedInteger.length();
    this.parameterSubtype = new UnsignedInteger(binary.subList(
            position, UnsignedInteger.length()));
    position += UnsignedInteger.length();
    /*
     * vendorIdentifier
     */
    if (this.vendorIdentifier.equals(VENDOR_ID) == false) {
      // A mismatch is only logged, and decoding proceeds with the values read from the bits.
      logger.error(
              "custom vendor identifier -{}- does not match -{}-.",
              this.vendorIdentifier, VENDOR_ID);

    }

    /*
     * parameterSubtype
     */
    if (this.parameterSubtype.equals(PARAMETER_SUBTYPE) == false) {
      logger.error(
              "custom subtype {} identifier does not match {}.",
              this.parameterSubtype, PARAMETER_SUBTYPE);

    }

    // Read before opSpecID to match the encode order. Advancing by the result type's own length()
    // keeps position aligned for opSpecID.
    this.result = new DordavoMarginReadResultType(binary.subList(
            position,
            DordavoMarginReadResultType.length()));
    position += DordavoMarginReadResultType.length();
    this.opSpecID = new UnsignedShort(binary.subList(position,
            UnsignedShort.length()));
    position += UnsignedShort.length();
    this.customList = new LinkedList<Custom>();
    // Each pass reads a child header: a 10-bit type number at offset 6 and a 16-bit byte length at
    // offset 16.
    while (position < binary.length()) {
      boolean atLeastOnce = false;
      SignedShort typeNum = new SignedShort(binary.subList(
              position + 6, 10));
      // The byte length becomes bits. A child with byte length 8 spans 64 bits, and position moves
      // on by 64.
      int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();
      tempLength = tempByteLength * 8;
      // Only Custom-typed children with a positive length are consumed. Any other header or a zero
      // length ends the loop and leaves the remaining bits unread.
      if (typeNum != null && typeNum.equals(Custom.TYPENUM) && tempLength > 0) {
        Custom custom = new Custom(binary.subList(position,
                tempLength));
        this.customList.add(custom);
        position += tempLength;
        atLeastOnce = true;
      }
      if (!atLeastOnce) {
        // no parameter matched therefore we jump out of the loop
        break;
      }
    }
  }

  @Override
  public void decodeXML(Element element) throws InvalidLLRPMessageException {

    Element temp = null;
    List<Element> tempList = null;
    boolean atLeastOnce = false;
    /*
     * result
     */
    temp = element.getChild("Result", element.getNamespace());
    // A missing Result or OpSpecID child leaves that field unchanged, null on a new object, so a
    // later encode throws MissingParameterException.
    if (temp != null)
      this.result = new DordavoMarginReadResultType(temp);
    /*
     * opSpecID
     */
    temp = element.getChild("OpSpecID", element.getNamespace());
    if (temp != null)
      this.opSpecID = new UnsignedShort(temp);
    // The list is replaced, so decoding twice keeps only the second set of children.
    this.customList = new LinkedList<Custom>();
    tempList = element.getChildren("Custom", element.getNamespace());
    // When the element's own namespace holds no Custom children, the LLRP core namespace is
    // searched instead.
    if (tempList == null || tempList.isEmpty()) {
      Namespace llrpns = Namespace.getNamespace("llrp",
              "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
      tempList = element.getChildren("Custom", llrpns);
    }
    if (tempList != null && !tempList.isEmpty()) {
      for (Element e : tempList) {
        this.customList.add(new Custom(e));
        logger.debug("adding Custom to customList ");
      }
    } else
      logger.debug(
              "DordavoMarginReadOpSpecResult misses optional parameter of type customList");
  }

  public void setResult(DordavoMarginReadResultType result) {
    this.result = result;
  }

  public void setOpSpecID(UnsignedShort opSpecID) {
    this.opSpecID = opSpecID;
  }

  /**
   * Keeps the caller's list itself. null makes both encoders skip custom children.
   */
  public void setCustomList(List<Custom> customList) {
    this.customList = customList;
  }

  public DordavoMarginReadResultType getResult() {
    return this.result;
  }

  public UnsignedShort getOpSpecID() {
    return this.opSpecID;
  }

  /**
   * Returns the live list, so edits by the caller change what is encoded.
   */
  public List<Custom> getCustomList() {
    return this.customList;
  }

  /**
   * Rebuilds the list if setCustomList(null) cleared it, so the add always has a list to go into.
   */
  public void addToCustomList(Custom custom) {
    if (this.customList == null)
      this.customList = new LinkedList<Custom>();
    this.customList.add(custom);
  }

  /**
   * Always returns 0.
   */
  public static Integer length() {
    int parameterLength = 0;

    return parameterLength;
  }

  @Override
  public String getName() {
    return "DordavoMarginReadOpSpecResult";
  }
}
