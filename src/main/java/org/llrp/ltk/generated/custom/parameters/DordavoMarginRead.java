/*
 * Models an access-command op spec that carries an op-spec ID, an access password, the two-bit mB
 * field, a bit pointer, a bit length and a mask, plus optional Custom children. It converts this
 * spec between an LLRP bit list and a JDOM element. The no-argument and Element constructors
 * preset the vendor and subtype constants, while the bit-list and Custom constructors take them
 * from the decoded bits. Either encoder needs every scalar field set first, by setters or a
 * decode, and otherwise throws MissingParameterException. Binary encode and decode walk the fields
 * in one fixed order, so the two must always change together.
 */
package org.llrp.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.interfaces.AccessCommandOpSpec;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.TwoBitField;
import org.llrp.ltk.types.UnsignedByte;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray_HEX;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * It describes the custom LLRPParameter DordavoMarginRead.
 */

@SuppressWarnings("unused")
public class DordavoMarginRead extends Custom implements AccessCommandOpSpec {
  /**
   * Vendor and subtype are compared only during binary decode, and a mismatch there is logged
   * while decoding carries on.
   */
  public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
          1578);
  public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);

  private static final Logger logger = LoggerFactory
          .getLogger(DordavoMarginRead.class);

  protected UnsignedShort opSpecID;

  protected UnsignedInteger accessPassword;

  protected TwoBitField mB;

  /**
   * Six reserved bits sit right after mB. Encoding writes this fixed BitList, and decoding skips
   * the same width without reading it, so its content never round-trips.
   */
  private BitList reserved0 = new BitList(6);

  protected UnsignedShort bitPointer;

  protected UnsignedByte bitLength;

  /**
   * Variable-length array whose wire form starts with a 16-bit element count, which
   * decodeBinarySpecific reads to find where the mask ends.
   */
  protected UnsignedShortArray_HEX mask;

  /**
   * Starts empty rather than null, so a freshly built object encodes with no custom children. If
   * it is set to null, both encoders just log and skip it.
   */
  private List<Custom> customList = new LinkedList<Custom>();

  public DordavoMarginRead() {
    vendorIdentifier = VENDOR_ID;
    parameterSubtype = PARAMETER_SUBTYPE;
  }

  /**
   * Vendor and subtype are not preset here. decodeBinarySpecific reads them from the bits and only
   * logs a mismatch.
   */
  public DordavoMarginRead(LLRPBitList list) {
    decodeBinary(list);
  }

  /**
   * The constants are preset because decodeXML reads only the payload children and never the
   * vendor or subtype.
   */
  public DordavoMarginRead(Element element) throws InvalidLLRPMessageException {
    vendorIdentifier = VENDOR_ID;
    parameterSubtype = PARAMETER_SUBTYPE;
    decodeXML(element);
  }

  /**
   * Converts a generic Custom into this type by encoding it to bits and decoding those bits again,
   * so the Custom must be encodable and must carry this layout.
   */
  public DordavoMarginRead(Custom custom) {
    decodeBinary(custom.encodeBinary());
  }

  /**
   * The append order is the wire layout and must match decodeBinarySpecific. A null field throws
   * MissingParameterException, or for the vendor and subtype fails on its encodeBinary call.
   * Every field except customList must therefore be set before encoding.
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
    if (this.opSpecID == null) {
      logger.warn(" opSpecID not set");
      throw new MissingParameterException(" opSpecID not set");
    }
    resultBits.append(this.opSpecID.encodeBinary());
    if (this.accessPassword == null) {
      logger.warn(" accessPassword not set");
      throw new MissingParameterException(" accessPassword not set");
    }
    resultBits.append(this.accessPassword.encodeBinary());
    if (this.mB == null) {
      logger.warn(" mB not set");
      throw new MissingParameterException(" mB not set");
    }
    resultBits.append(this.mB.encodeBinary());
    // reserved0 is appended unconditionally, which keeps bitPointer at the offset
    // decodeBinarySpecific expects.
    resultBits.append(this.reserved0.encodeBinary());
    if (this.bitPointer == null) {
      logger.warn(" bitPointer not set");
      throw new MissingParameterException(" bitPointer not set");
    }
    resultBits.append(this.bitPointer.encodeBinary());
    if (this.bitLength == null) {
      logger.warn(" bitLength not set");
      throw new MissingParameterException(" bitLength not set");
    }
    resultBits.append(this.bitLength.encodeBinary());
    if (this.mask == null) {
      logger.warn(" mask not set");
      throw new MissingParameterException(" mask not set");
    }
    // The mask writes its own element count, which decoding needs to find where the custom
    // children begin.
    resultBits.append(this.mask.encodeBinary());
    // Custom children go last, after all fixed fields, and decoding consumes them until the bits
    // run out.
    if (this.customList == null)
      logger.info(" customList not set");
    else
      for (Custom field : this.customList)
        resultBits.append(field.encodeBinary());

    return resultBits;
  }

  @Override
  public Content encodeXML(String name, Namespace ns) {
    // The ns argument is discarded and replaced by a fixed vendor namespace, which is then passed
    // to every child encoder, including those of the custom children.
    ns = Namespace.getNamespace("Dordavo",
            "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");
    Element element = new Element(name, ns);
    if (this.opSpecID == null) {
      logger.warn(" opSpecID not set");
      throw new MissingParameterException(" opSpecID not set");
    }
    element.addContent(this.opSpecID.encodeXML("OpSpecID", ns));
    if (this.accessPassword == null) {
      logger.warn(" accessPassword not set");
      throw new MissingParameterException(" accessPassword not set");
    }
    element.addContent(this.accessPassword.encodeXML("AccessPassword", ns));
    if (this.mB == null) {
      logger.warn(" mB not set");
      throw new MissingParameterException(" mB not set");
    }
    element.addContent(this.mB.encodeXML("MB", ns));
    if (this.bitPointer == null) {
      logger.warn(" bitPointer not set");
      throw new MissingParameterException(" bitPointer not set");
    }
    element.addContent(this.bitPointer.encodeXML("BitPointer", ns));
    if (this.bitLength == null) {
      logger.warn(" bitLength not set");
      throw new MissingParameterException(" bitLength not set");
    }
    element.addContent(this.bitLength.encodeXML("BitLength", ns));
    if (this.mask == null) {
      logger.warn(" mask not set");
      throw new MissingParameterException(" mask not set");
    }
    element.addContent(this.mask.encodeXML("Mask", ns));
    if (this.customList == null) {
      logger.info("customList not set");
    } else {
    // Each child element is named after its class with the package prefix stripped. For example, a
    // plain org.llrp.ltk.generated.parameters.Custom becomes the element name Custom, the name
    // decodeXML looks up.
    for (Custom field : customList)
            element.addContent(field.encodeXML(
                    field.getClass().getName()
                            .replaceAll(field.getClass().getPackage().getName() + ".", ""), ns));
    }
    return element;
  }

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
    // Mismatched identifiers are only logged, and the object keeps whatever values were read from
    // the bits.
    if (!this.vendorIdentifier.equals(VENDOR_ID)) {
      logger.error(
              "custom vendor identifier -{}- does not match -{}-.",
              this.vendorIdentifier, VENDOR_ID);
    }
    if (!this.parameterSubtype.equals(PARAMETER_SUBTYPE)) {
      logger.error(
              "custom subtype {} identifier does not match {}.",
              this.parameterSubtype, PARAMETER_SUBTYPE);
    }
    this.opSpecID = new UnsignedShort(binary.subList(position,
            UnsignedShort.length()));
    position += UnsignedShort.length();
    this.accessPassword = new UnsignedInteger(binary.subList(
            position, UnsignedInteger.length()));
    position += UnsignedInteger.length();
    this.mB = new TwoBitField(binary.subList(position,
            TwoBitField.length()));
    position += TwoBitField.length();
    // Skips the reserved bits without reading them. The width comes from reserved0, so it stays in
    // step with encodeBinarySpecific.
    position += this.reserved0.length();
    this.bitPointer = new UnsignedShort(binary.subList(position,
            UnsignedShort.length()));
    position += UnsignedShort.length();
    this.bitLength = new UnsignedByte(binary.subList(position,
            UnsignedByte.length()));
    position += UnsignedByte.length();

    // Peeks at the mask's leading 16-bit count without advancing position, because the mask
    // constructor is given a sublist that starts at that count.
    int fieldCount = new SignedShort(binary.subList(position, UnsignedShort.length())).toShort();
    // The mask width is the count times the per-element width, plus the 16-bit count itself. For
    // example, with 16-bit elements and a count of 3 it is 16*3+16 = 64 bits.
    tempLength = UnsignedShortArray_HEX.length() * fieldCount + UnsignedShort.length();
    this.mask = new UnsignedShortArray_HEX(binary.subList(
            position, tempLength));
    position += tempLength;

    // skip padding up to the next byte boundary
    if (tempLength % 8 > 0) {
    // Padding is computed from the mask width alone, so it assumes the mask began on a byte
    // boundary. A 20-bit width would skip 4 more bits, while 64 bits skips none.
    position += 8 - (tempLength % 8);
    }

    this.customList = new LinkedList<Custom>();
    // Each pass reads the next child's header: a 10-bit type number at offset 6 and a 16-bit byte
    // length at offset 16.
    while (position < binary.length()) {
      boolean atLeastOnce = false;
      SignedShort typeNum = new SignedShort(binary.subList(
              position + 6, 10));
      // The byte length is converted to bits. A child with byte length 12 spans 96 bits, and
      // position advances by that much.
      int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();
      tempLength = tempByteLength * 8;
      // Only Custom-typed children with a positive length are taken. The first other type or a
      // zero length ends the loop, which leaves any remaining bits unread and also stops a zero
      // length from looping forever.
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
    // Each child is looked up in the element's own namespace. A missing child leaves its field as
    // it was, null on a new object, and a later encode then throws.
    temp = element.getChild("OpSpecID", element.getNamespace());
    if (temp != null) {
      this.opSpecID = new UnsignedShort(temp);
    }
    temp = element.getChild("AccessPassword", element.getNamespace());
    if (temp != null) {
      this.accessPassword = new UnsignedInteger(temp);
    }
    temp = element.getChild("MB", element.getNamespace());
    if (temp != null) {
      this.mB = new TwoBitField(temp);
    }
    temp = element.getChild("BitPointer", element.getNamespace());
    if (temp != null) {
      this.bitPointer = new UnsignedShort(temp);
    }
    temp = element.getChild("BitLength", element.getNamespace());
    if (temp != null) {
      this.bitLength = new UnsignedByte(temp);
    }
    temp = element.getChild("Mask", element.getNamespace());
    if (temp != null) {
      this.mask = new UnsignedShortArray_HEX(temp);
    }
    // customList is replaced rather than appended to, so a second decode drops the earlier
    // children.
    this.customList = new LinkedList<Custom>();
    tempList = element.getChildren("Custom", element.getNamespace());
    // Falls back to the LLRP core namespace when no Custom children are found in the element's
    // namespace.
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
              "DordavoMarginRead misses optional parameter of type customList");
  }

  public void setOpSpecID(UnsignedShort opSpecID) {
    this.opSpecID = opSpecID;
  }

  public void setAccessPassword(UnsignedInteger accessPassword) {
    this.accessPassword = accessPassword;
  }

  public void setMB(TwoBitField mB) {
    this.mB = mB;
  }

  public void setBitPointer(UnsignedShort bitPointer) {
    this.bitPointer = bitPointer;
  }

  public void setBitLength(UnsignedByte bitLength) {
    this.bitLength = bitLength;
  }

  public void setMask(UnsignedShortArray_HEX mask) {
    this.mask = mask;
  }

  /**
   * Stores the given list itself. null is allowed and makes both encoders skip custom children.
   */
  public void setCustomList(List<Custom> customList) {
    this.customList = customList;
  }

  public UnsignedShort getOpSpecID() {
    return this.opSpecID;
  }

  public UnsignedInteger getAccessPassword() {
    return this.accessPassword;
  }

  public TwoBitField getMB() {
    return this.mB;
  }

  public UnsignedShort getBitPointer() {
    return this.bitPointer;
  }

  public UnsignedByte getBitLength() {
    return this.bitLength;
  }

  public UnsignedShortArray_HEX getMask() {
    return this.mask;
  }

  /**
   * Returns the live list, so changes made by the caller alter what gets encoded.
   */
  public List<Custom> getCustomList() {
    return this.customList;
  }

  /**
   * Recreates the list when setCustomList(null) left it null, so adding always has a list to add
   * to.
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
    return "DordavoMarginRead";
  }
}
