/*
 * Represents a vendor-specific LLRP Custom parameter that holds one CR handle mode value plus
 * optional nested Custom parameters, converting it to and from LLRP bits and JDOM XML. In binary,
 * the vendor ID and subtype are followed directly by the mode and then by any number of Custom
 * TLVs. The binary and XML encoders both require the mode and throw MissingParameterException
 * without it. The XML path reads only the mode and Custom children, so the vendor ID and subtype
 * come from the constants set by the Element constructor.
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
import org.llrp.ltk.generated.custom.enumerations.DordavoCRHandleMode;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Dordavo custom parameter enabling the CR handle. 
 **/
public class DordavoEnableCRHandle
  extends Custom
{
  /**
   * Constants applied by the no-arg and Element constructors; binary decoding compares the values
   * it reads against them, logs any mismatch, and still keeps the read values.
   */
  public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(1589);
  public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
  
  private static final Logger logger = LoggerFactory.getLogger(DordavoEnableCRHandle.class);
  					/**  Enumeration CRHandleMode.
     **/
  protected DordavoCRHandleMode cRHandleMode;
  /**
   * Optional nested parameters, written after the mode; null is allowed and is skipped on encode.
   */
  private List<Custom> customList = new LinkedList();
  
  /**
   *  Constructor. Initializes a newly created DordavoEnableCRHandle object. 
   **/
  public DordavoEnableCRHandle()
  {
    vendorIdentifier = VENDOR_ID;
    parameterSubtype = PARAMETER_SUBTYPE;
  }
  
  /**
   * Takes vendor ID and subtype from the bits rather than from the constants.
   */
  public DordavoEnableCRHandle(LLRPBitList binary)
  {
    decodeBinary(binary);
  }
  
    public DordavoEnableCRHandle(Element element)    throws    InvalidLLRPMessageException  {
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    } 
  /**
   * Converts a generic Custom into this type by round-tripping it through its binary encoding.
   */
  public DordavoEnableCRHandle(Custom custom)
  {
    decodeBinary(custom.encodeBinary());
  }
  
  /**
   * Output order is vendor ID, subtype, mode, then each nested Custom in list order;
   * decodeBinarySpecific reads back in the same order.
   */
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
    if (cRHandleMode == null) {
      logger.warn(" cRHandleMode not set");
      throw new MissingParameterException(" cRHandleMode not set");
    }
    resultBits.append(cRHandleMode.encodeBinary());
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
    // Whatever namespace is passed, output uses the Dordavo namespace.
    ns = Namespace.getNamespace("Dordavo", "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");
    Element element = new Element(name, ns);
    if (cRHandleMode == null)
    {
      logger.warn(" cRHandleMode not set");
      throw new MissingParameterException(" cRHandleMode not set");
    }
    element.addContent(cRHandleMode.encodeXML("CRHandleMode", ns));
    if (customList == null) {
      logger.info("customList not set");
    } else {
      for (Iterator<Custom> localIterator = this.customList.iterator(); localIterator.hasNext();)
      {
        Custom field = localIterator.next();
        // The child name is the class name with its package prefix stripped, for example Custom
        // for a plain Custom.
        element.addContent(field.encodeXML(field.getClass().getName().replaceAll(field.getClass().getPackage().getName() + ".", ""), ns));
      }
    }
    return element;
  }
  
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
    // The mode occupies a fixed DordavoCRHandleMode.length() bits, and no padding follows it, so
    // nested parameters start right after it.
    cRHandleMode = new DordavoCRHandleMode(binary.subList(position, DordavoCRHandleMode.length()));
    position += DordavoCRHandleMode.length();
    
    this.customList = new LinkedList();
        // Walks trailing TLVs: the 10 bits at offset 6 are the type and the 16 bits at offset 16
        // are the byte length, times 8 for bits, so a length of 12 advances 96 bits. The first
        // entry that is not a Custom, or whose length is zero or negative, ends the loop.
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
     * The mode is left unchanged if its child is absent, while customList is always reset. Custom
     * children are read from the element's namespace, or from the LLRP core namespace when the
     * first lookup finds none.
     */
    public void decodeXML(Element element)    throws    InvalidLLRPMessageException  {
    	Element temp = null;
    	List<Element> tempList = null;
    	boolean atLeastOnce = false;
        temp =	element.getChild("CRHandleMode", element.getNamespace());
        if(temp!=null){
        cRHandleMode = new DordavoCRHandleMode(temp);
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
              logger.debug("DordavoEnableCRHandle misses optional parameter of type customList");
        }
    }
  
  public void setCRHandleMode(DordavoCRHandleMode cRHandleMode)
  {
    this.cRHandleMode = cRHandleMode;
  }
  
  public void setCustomList(List<Custom> customList)
  {
    this.customList = customList;
  }
  
  public DordavoCRHandleMode getCRHandleMode()
  {
    return this.cRHandleMode;
  }
  
  public List<Custom> getCustomList()
  {
    // Hands out the live list, not a copy, so edits affect later encoding.
    return this.customList;
  }
  
  public void addToCustomList(Custom custom)
  {
    // Guards against a null list left by setCustomList.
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
    return "DordavoEnableCRHandle";
  }
}
