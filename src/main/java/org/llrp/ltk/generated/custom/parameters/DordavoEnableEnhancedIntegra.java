/*
 * Represents a vendor-specific LLRP Custom parameter carrying an enhanced Integra mode value, 6
 * reserved bits and optional nested Custom parameters, and converts it between LLRP bits and JDOM
 * XML. In binary, the layout is vendor ID, subtype, the mode, the reserved bits, then Custom TLVs
 * until the input ends or a non-Custom entry appears. XML holds only the mode and Custom children,
 * so the reserved bits exist only in the binary form. The mode must be set before either encoder
 * runs, or MissingParameterException is thrown.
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
import org.llrp.ltk.generated.custom.enumerations.DordavoEnhancedIntegraMode;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Dordavo custom parameter enabling enhanced Integra mode. 
 **/
public class DordavoEnableEnhancedIntegra
  extends Custom
{
  /**
   * Applied by the no-arg and Element constructors; binary decoding logs a mismatch against these
   * but keeps the values it read.
   */
  public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(1591);
  public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
  
  private static final Logger logger = LoggerFactory.getLogger(DordavoEnableEnhancedIntegra.class);
  					/**  Enumeration EnhancedIntegraMode.
     **/
  protected DordavoEnhancedIntegraMode enhancedIntegraMode;
  /**
   * A 6-bit field written after the mode during encoding and skipped, not read, during decoding;
   * it has no getter, setter or XML form.
   */
  private BitList reserved0 = new BitList(6);
  /**
   * Optional nested parameters following the reserved bits; a null list is skipped when encoding.
   */
  private List<Custom> customList = new LinkedList();
  
  /**
   *  Constructor. Initializes a newly created DordavoEnableEnhancedIntegra object. 
   **/
  public DordavoEnableEnhancedIntegra()
  {
    vendorIdentifier = VENDOR_ID;
    parameterSubtype = PARAMETER_SUBTYPE;
  }
  
  /**
   * Vendor ID and subtype are taken from the bits by decodeBinarySpecific.
   */
  public DordavoEnableEnhancedIntegra(LLRPBitList binary)
  {
    decodeBinary(binary);
  }
  
    /**
     * decodeXML does not read vendor or subtype, so they are preset to the constants.
     */
    public DordavoEnableEnhancedIntegra(Element element)    throws    InvalidLLRPMessageException  {
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    } 
  /**
   * Turns a generic Custom into this type by re-encoding it and decoding the bits here.
   */
  public DordavoEnableEnhancedIntegra(Custom custom)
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
    if (enhancedIntegraMode == null) {
      logger.warn(" enhancedIntegraMode not set");
      throw new MissingParameterException(" enhancedIntegraMode not set");
    }
    resultBits.append(enhancedIntegraMode.encodeBinary());
    // Written here so the binary layout matches what decodeBinarySpecific skips; leaving it out
    // would shift every nested parameter by 6 bits when decoded.
    resultBits.append(reserved0.encodeBinary());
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
    // The namespace argument is replaced, so output is always in the Dordavo namespace.
    ns = Namespace.getNamespace("Dordavo", "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");
    Element element = new Element(name, ns);
    if (enhancedIntegraMode == null)
    {
      logger.warn(" enhancedIntegraMode not set");
      throw new MissingParameterException(" enhancedIntegraMode not set");
    }
    element.addContent(enhancedIntegraMode.encodeXML("EnhancedIntegraMode", ns));
    if (customList == null) {
      logger.info("customList not set");
    } else {
      for (Iterator<Custom> localIterator = this.customList.iterator(); localIterator.hasNext();)
      {
        Custom field = localIterator.next();
        // Child elements are named after their class without the package prefix, so a plain Custom
        // yields Custom.
        element.addContent(field.encodeXML(field.getClass().getName().replaceAll(field.getClass().getPackage().getName() + ".", ""), ns));
      }
    }
    return element;
  }
  
  /**
   * Reads the same field order that encodeBinarySpecific writes, starting at bit 0.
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
    // The mode takes a fixed DordavoEnhancedIntegraMode.length() bits directly after the subtype.
    enhancedIntegraMode = new DordavoEnhancedIntegraMode(binary.subList(position, DordavoEnhancedIntegraMode.length()));
    position += DordavoEnhancedIntegraMode.length();
    
    // Reserved bits are skipped without being read, so input values there are dropped, and
    // re-encoding writes reserved0's own bits instead.
    position += reserved0.length();
    this.customList = new LinkedList();
        // Each trailing TLV has its type in the 10 bits at offset 6 and its byte length in the 16
        // bits at offset 16; a length of 16 bytes becomes 128 bits. Decoding stops at the first
        // entry that is not a Custom or has a non-positive length.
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
     * An absent EnhancedIntegraMode child leaves the field untouched, while customList is always
     * rebuilt. Custom children are taken from the element's own namespace, falling back to the
     * LLRP core namespace only when none are found there.
     */
    public void decodeXML(Element element)    throws    InvalidLLRPMessageException  {
    	Element temp = null;
    	List<Element> tempList = null;
    	boolean atLeastOnce = false;
        temp =	element.getChild("EnhancedIntegraMode", element.getNamespace());
        if(temp!=null){
        enhancedIntegraMode = new DordavoEnhancedIntegraMode(temp);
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
              logger.debug("DordavoEnableEnhancedIntegra misses optional parameter of type customList");
        }
    }
  
  public void setEnhancedIntegraMode(DordavoEnhancedIntegraMode enhancedIntegraMode)
  {
    this.enhancedIntegraMode = enhancedIntegraMode;
  }
  
  public void setCustomList(List<Custom> customList)
  {
    this.customList = customList;
  }
  
  public DordavoEnhancedIntegraMode getEnhancedIntegraMode()
  {
    return this.enhancedIntegraMode;
  }
  
  public List<Custom> getCustomList()
  {
    // Returns the stored list itself, so callers' changes reach later encodes.
    return this.customList;
  }
  
  public void addToCustomList(Custom custom)
  {
    // Recreates the list after a null was passed to setCustomList.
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
    return "DordavoEnableEnhancedIntegra";
  }
}
