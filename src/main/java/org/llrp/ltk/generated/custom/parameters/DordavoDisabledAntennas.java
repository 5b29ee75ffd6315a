/*
 * Represents a vendor-specific LLRP Custom parameter that carries a list of antenna IDs plus
 * optional nested Custom parameters, and converts it between the LLRP bit format and JDOM XML.
 * Binary decoding reads the vendor ID, the subtype, and a counted array of unsigned shorts, skips
 * padding to the next byte, then collects trailing Custom parameters. Binary encoding writes the
 * same fields in that order. XML decoding reads only the antenna IDs and Custom children, so the
 * vendor and subtype come from the constants the constructor sets. antennaIDs must be set before
 * either kind of encoding; customList is optional.
 */
package org.llrp.ltk.generated.custom.parameters;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Dordavo custom parameter listing disabled antennas. 
 **/
public class DordavoDisabledAntennas
  extends Custom
{
  /**
   * The no-arg and Element constructors stamp these constants on the object; binary decoding keeps
   * whatever values it reads and only logs when they differ.
   */
  public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(1565);
  public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
  
  private static final Logger logger = LoggerFactory.getLogger(DordavoDisabledAntennas.class);
  protected UnsignedShortArray antennaIDs;
  /**
   * Nested Custom parameters, encoded after the antenna IDs in list order; it starts empty and may
   * be set to null, which both encoders tolerate.
   */
  private List<Custom> customList = new LinkedList();
  
  /**
   *  Constructor. Initializes a newly created DordavoDisabledAntennas object. 
   **/
  public DordavoDisabledAntennas()
  {
    vendorIdentifier = VENDOR_ID;
    parameterSubtype = PARAMETER_SUBTYPE;
  }
  
  /**
   * Vendor ID and subtype come from the bits through decodeBinarySpecific, not from the constants.
   */
  public DordavoDisabledAntennas(LLRPBitList binary)
  {
    decodeBinary(binary);
  }
  
    public DordavoDisabledAntennas(Element element)    throws    InvalidLLRPMessageException  {
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    } 
  /**
   * Re-encodes a generic Custom to bits and decodes them here, so a Custom read without knowing
   * its subtype can be turned into this type.
   */
  public DordavoDisabledAntennas(Custom custom)
  {
    decodeBinary(custom.encodeBinary());
  }
  
  public LLRPBitList encodeBinarySpecific()
  {
    LLRPBitList resultBits = new LLRPBitList();
    if (vendorIdentifier == null) {
      logger.warn(" vendorIdentifier not set");
    }
    resultBits.append(vendorIdentifier.encodeBinary());
    if (parameterSubtype == null) {
      logger.warn(" parameterSubtype not set");
    }
    resultBits.append(parameterSubtype.encodeBinary());
    if (antennaIDs == null) {
      logger.warn(" antennaIDs not set");
      // antennaIDs is mandatory, so no bits are returned without it.
      throw new MissingParameterException(" antennaIDs not set");
    }
    resultBits.append(antennaIDs.encodeBinary());
    if (customList == null) {
      logger.info(" customList not set");
    } else {
      for (Iterator<Custom> localIterator = customList.iterator(); localIterator.hasNext();)
      {
        Custom field = localIterator.next();
        resultBits.append(field.encodeBinary());
      }
    }
    return resultBits;
  }
  
  public Content encodeXML(String name, Namespace ns)
  {
    // The namespace argument is ignored; children always go under the Dordavo namespace.
    ns = Namespace.getNamespace("Dordavo", "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");
    Element element = new Element(name, ns);
    if (antennaIDs == null)
    {
      logger.warn(" antennaIDs not set");
      throw new MissingParameterException(" antennaIDs not set");
    }
    element.addContent(antennaIDs.encodeXML("AntennaIDs", ns));
    if (customList == null) {
      logger.info("customList not set");
    } else {
      for (Iterator<Custom> localIterator = this.customList.iterator(); localIterator.hasNext();)
      {
        Custom field = localIterator.next();
        // Each child element is named after its class with the package prefix removed, so a plain
        // Custom becomes an element named Custom.
        element.addContent(field.encodeXML(field.getClass().getName().replaceAll(field.getClass().getPackage().getName() + ".", ""), ns));
      }
    }
    return element;
  }
  
  /**
   * Reads fields in the same order encodeBinarySpecific writes them, starting at bit 0 of the
   * given list.
   */
  protected void decodeBinarySpecific(LLRPBitList binary)
  {
    int position = 0;
    int tempLength = 0;
    
    vendorIdentifier = new UnsignedInteger(binary.subList(position, UnsignedInteger.length()));
    position += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(binary.subList(position, UnsignedInteger.length()));
    position += UnsignedInteger.length();
    if (!vendorIdentifier.equals(VENDOR_ID)) {
      logger.error("custom vendor identifier -{}- does not match -{}-.", vendorIdentifier, VENDOR_ID);
    }
    if (!parameterSubtype.equals(PARAMETER_SUBTYPE)) {
      logger.error("custom subtype {} identifier does not match {}.", parameterSubtype, PARAMETER_SUBTYPE);
    }
    // The count is read at position without advancing, because the array constructor below
    // consumes the count prefix together with the elements.
    int fieldCount = new SignedShort(binary.subList(position, UnsignedShort.length())).toShort();
    // The array spans count elements plus the count field; if both are 16 bits wide, three IDs
    // give 3*16+16 = 64 bits.
    tempLength = UnsignedShortArray.length() * fieldCount + UnsignedShort.length();
    
    antennaIDs = new UnsignedShortArray(binary.subList(position, tempLength));
    position += tempLength;
    // Rounds position up to the next byte boundary; for example, a 20-bit span adds 4 more bits,
    // and a span that is already a multiple of 8 adds nothing.
    if (tempLength % 8 > 0) {
      position += 8 - tempLength % 8;
    }
    this.customList = new LinkedList();
        // Each nested parameter is a TLV whose bits 6-15 hold the type and bits 16-31 the length
        // in bytes; for example, a length of 20 covers 160 bits. The loop stops at the first entry
        // that is not a Custom or whose length is not positive, and any bits after it stay unread.
        while ( position < binary.length()) {
            boolean atLeastOnce = false;
            SignedShort type = new SignedShort(binary.subList(position + 6, 10));
            int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();
            tempLength = 8 * tempByteLength;
            if (type != null && type.equals(Custom.TYPENUM) && tempLength > 0) {
                Custom cus = new Custom(binary.subList(position,tempLength));
                customList.add(cus);
                position = position + tempLength;
                atLeastOnce = true;
            }
            if (!atLeastOnce) {
                break;
            }
            
      }
  }
  
 
    /**
     * A missing AntennaIDs child leaves the field as it was, so a fresh object would then throw on
     * encode. customList is always replaced, and Custom children are looked for in the element's
     * own namespace first, then in the LLRP core namespace only if none were found.
     */
    public void decodeXML(Element element)    throws    InvalidLLRPMessageException  {
    	Element temp = null;
    	List<Element> tempList = null;
    	boolean atLeastOnce = false;
        temp =	element.getChild("AntennaIDs", element.getNamespace());
        if(temp!=null){
        antennaIDs = new UnsignedShortArray(temp);
        }
        customList = new LinkedList<Custom>();
        tempList = element.getChildren("Custom",element.getNamespace());

        if(tempList==null || tempList.isEmpty()) {
        	Namespace llrpns = Namespace.getNamespace("llrp", "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
        	tempList = element.getChildren("Custom",llrpns);
        }
        if(tempList!=null && !tempList.isEmpty()) {
              for (Element e: tempList) {
                  customList.add(new Custom(e));
                  logger.debug("adding Custom to customList ");
              }
        } else {
              logger.debug("DordavoDisabledAntennas misses optional parameter of type customList");
        }
    }
  
  public void setAntennaIDs(UnsignedShortArray antennaIDs)
  {
    this.antennaIDs = antennaIDs;
  }
  
  public void setCustomList(List<Custom> customList)
  {
    this.customList = customList;
  }
  
  public UnsignedShortArray getAntennaIDs()
  {
    return this.antennaIDs;
  }
  
  public List<Custom> getCustomList()
  {
    // Returns the stored list itself, so changes the caller makes show up in later encodes.
    return this.customList;
  }
  
  /**
   * Recreates the list if setCustomList was given null, so adding still works afterwards.
   */
  public void addToCustomList(Custom custom)
  {
    if (this.customList == null) {
      this.customList = new LinkedList();
    }
    this.customList.add(custom);
  }
  
  public static Integer length()
  {
    return 0;
  }
  public String getName()
  {
    return "DordavoDisabledAntennas";
  }
}
