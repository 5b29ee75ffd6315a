/*
 * Holds a vendor-specific LLRP Custom parameter that carries one GPI port number and that port's
 * debounce timer, plus any nested Custom parameters, and converts it to and from LLRP binary and
 * XML. Binary encoding emits the vendor identifier, the subtype, a 16-bit port number and a 32-bit
 * timer, then each nested Custom. Decoding reads these back in the same order and treats the
 * remaining bits as a run of nested Custom parameters. The XML form uses the child elements
 * GPIPortNum, GPIDebounceTimerMSec and Custom. Both fixed fields must be set, through setters or
 * decoding, before either encoder is called.
 */
package org.llrp.ltk.generated.custom.parameters;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class Name: DordavoGPIDebounceConfiguration
 *
 * The mapping is:
 *     GPI Port Number: UnsignedShort(16)
 *     GPI Debounce Timer: UnsignedInteger(32)
 */

public class DordavoGPIDebounceConfiguration extends Custom
{

/**
  *   vendor id and subtype id.
  *
  */
	public final static UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
	/**
	 * The no-argument and XML constructors copy this value into parameterSubtype. Decoding
	 * compares the bits against it and VENDOR_ID, but a mismatch is only logged.
	 */
	public final static UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(36);

  private static final Logger logger = LoggerFactory.getLogger(DordavoGPIDebounceConfiguration.class);

  /**
    *   GPI port number
    *
    */
  protected UnsignedShort  gPIPortNum;

  /**
    *   Port Debounce Timer Parameter
    *   contains the timer value for a single port 
    *
    */
  protected UnsignedInteger  gPIDebounceTimerMSec;

  /**
   * Holds the nested Custom parameters that follow the fixed fields. Both encoders emit them in
   * list order, and each decode replaces the list with a fresh one. It can be set to null through
   * setCustomList, and then the encoders skip it.
   */
  private List<Custom> customList = new LinkedList<Custom>();

  /**
    *  Constructor for bean
    */
  public  DordavoGPIDebounceConfiguration()
  {
   
    // The identifiers are fixed here because otherwise only decodeBinarySpecific assigns them. The
    // bit-based constructors leave them to be read from the input.
    vendorIdentifier = VENDOR_ID;
    parameterSubtype = PARAMETER_SUBTYPE;

    
  }

  /**
   * The vendor identifier and subtype are not preset here, so they take whatever values
   * decodeBinarySpecific reads from the bits.
   */
  public DordavoGPIDebounceConfiguration(LLRPBitList binary){
  
    decodeBinary(binary);
  }
  
  public DordavoGPIDebounceConfiguration(Element element) throws InvalidLLRPMessageException{
	    
	    vendorIdentifier=VENDOR_ID;
	    parameterSubtype=PARAMETER_SUBTYPE;
	    decodeXML(element);
  }

  public DordavoGPIDebounceConfiguration(Custom custom) {
    // Turns a generic Custom into this type by re-encoding it to bits and decoding those bits into
    // the typed fields. Its payload must therefore follow this class's layout.
    decodeBinary(custom.encodeBinary());
  }

  public LLRPBitList encodeBinarySpecific() {
    LLRPBitList resultBits = new LLRPBitList();

    if(this.vendorIdentifier==null)
		logger.warn(" vendorIdentifier not set");
    resultBits.append(this.vendorIdentifier.encodeBinary());

    if(this.parameterSubtype==null)
		logger.warn(" parameterSubtype not set");
    resultBits.append(this.parameterSubtype.encodeBinary());

    // The port number and timer are mandatory, and the exception stops encoding before a partial
    // bit list is returned.
    if(this.gPIPortNum==null) {
      logger.warn(" gPIPortNum not set");
      throw new MissingParameterException(" gPIPortNum not set");
    }
    resultBits.append(this.gPIPortNum.encodeBinary());    
    if(this.gPIDebounceTimerMSec==null) {
      logger.warn(" gPIDebounceTimerMSec not set");
      throw new MissingParameterException(" gPIDebounceTimerMSec not set");
    }
    resultBits.append(this.gPIDebounceTimerMSec.encodeBinary());

    // Each nested parameter is appended whole, with its own header, after the 112 fixed bits (32 +
    // 32 + 16 + 32).
    if (customList==null)
      logger.info(" customList not set");
    else{
      for (Custom field:customList){
        resultBits.append(field.encodeBinary());
      }
    }
      
    return resultBits;
  }

  /**
   * The namespace argument is ignored; output always uses the Dordavo namespace. Both fixed fields
   * are required, and a missing one throws MissingParameterException.
   */
  public Content encodeXML(String name, Namespace namespace) {
    namespace=Namespace.getNamespace("Dordavo","http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");
    Element element = new Element(name,namespace);
    
    if (this.gPIPortNum==null){
      logger.warn(" gPIPortNum not set");
      throw new MissingParameterException(" gPIPortNum not set");
    }else{
      element.addContent(gPIPortNum.encodeXML("GPIPortNum",namespace));
      }
    
    if (this.gPIDebounceTimerMSec==null){
      logger.warn(" gPIDebounceTimerMSec not set");
      throw new MissingParameterException(" gPIDebounceTimerMSec not set");
    }else{
      element.addContent(gPIDebounceTimerMSec.encodeXML("GPIDebounceTimerMSec",namespace));
      }
    

    if (customList==null){
      logger.info("customList not set");
    }else{
      for (Custom field:customList){
        // The element name is the nested object's class name with its package prefix removed. For
        // example, a plain Custom becomes "Custom", which is the name decodeXML looks for.
        element.addContent(field.encodeXML(field.getClass().getName().replaceAll(field.getClass().getPackage().getName()+".",""),namespace));
        }
    }
    
    return  element;
  
  }


  protected void decodeBinarySpecific(LLRPBitList binary) {


    int position = 0;
    int temp = 0; // stores length of parameters
    

    // Reads fields in a fixed order: the vendor identifier at bit 0, the subtype at 32, the port
    // number at 64 (16 bits) and the timer at 80 (32 bits). Nested parameters start at bit 112.
    vendorIdentifier = new UnsignedInteger(binary.subList(position,
                                UnsignedInteger.length()));
    position = position + vendorIdentifier.length();
    parameterSubtype = new UnsignedInteger(binary.subList(position,
                                UnsignedInteger.length()));
    position = position + parameterSubtype.length();

    // A mismatch is logged and decoding goes on, so the object keeps the identifiers it decoded
    // even when they differ.
    if (!vendorIdentifier.equals(DordavoGPIDebounceConfiguration.VENDOR_ID))
      logger.error("custom vendor identifier -{}- does not match -{}-.",
		    vendorIdentifier, DordavoGPIDebounceConfiguration.VENDOR_ID);
    if (!parameterSubtype
		  .equals(DordavoGPIDebounceConfiguration.PARAMETER_SUBTYPE))
      logger.error("custom subtype {} identifier does not match {}.",
		    parameterSubtype,
		    DordavoGPIDebounceConfiguration.PARAMETER_SUBTYPE);
    
    
    gPIPortNum= new UnsignedShort(binary.subList(position, UnsignedShort.length()));
    position+= gPIPortNum.length();
    
    gPIDebounceTimerMSec= new UnsignedInteger(binary.subList(position, UnsignedInteger.length()));
    position+= gPIDebounceTimerMSec.length();
    
    
    this.customList = new LinkedList<Custom>();
    while (position < binary.length()) {
	
      boolean atLeastOnce = false;
      // Check if it's the correct type.
      SignedShort _type = new SignedShort(binary.subList(position + 6, 10));

      // this one reads the Parameter Length field by starting at 16 for 16bits
      int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();
      // Each nested parameter opens with the LLRP header: 6 reserved bits, a 10-bit type at offset
      // 6 and a 16-bit byte length at offset 16. The byte count is converted to bits, so 12 bytes
      // gives 96.
      temp = 8 * tempByteLength;
      // Stops on a zero or negative length, which includes byte lengths above 32767 because they
      // read back negative as a signed short. It also stops on a length that overruns the input:
      // at position 112, needing 96 bits of 160, 208 > 160 ends the loop.
      if (temp <= 0 || position + temp > binary.length()) {
        logger.error("invalid parameter length {} at position {}", tempByteLength, position);
        break;
      }
      
      // Only Custom parameters are read here.
      if ((_type != null) && (_type.equals(Custom.TYPENUM))) {

	  // The slice covers the whole nested parameter, header included, so Custom parses its own
	  // header.
	  Custom cus = new Custom(binary.subList(position, temp));
        this.customList.add(cus);
	
	  position = position + temp;

	  atLeastOnce = true;
      } else {
        // Any type other than Custom ends the loop, and the remaining bits are left undecoded.
        logger.error("unexpected parameter type {} at position {}", _type, position);
        break;
      }

  }
}
  public void decodeXML(Element element) throws InvalidLLRPMessageException {
    
    Element temp = null;
    List<Element> tempList = null;
    boolean atLeastOnce = false;
    
    // Children are looked up in the parent element's own namespace. A missing child leaves the
    // field unchanged, so a fresh object keeps it null and a later encode throws.
    temp = element.getChild("GPIPortNum",element.getNamespace());
    if(temp != null){            
      gPIPortNum = new UnsignedShort(temp); 
    }
    
    temp = element.getChild("GPIDebounceTimerMSec",element.getNamespace());
    if(temp != null){   
      gPIDebounceTimerMSec = new UnsignedInteger(temp); 
    }
    
    this.customList = new LinkedList<Custom>();
    tempList = element.getChildren("Custom",
				     element.getNamespace());
    
    // Tries the LLRP core namespace only when no Custom child was found in the element's
    // namespace, so children from both namespaces are never combined.
    if (tempList == null || tempList.isEmpty()) {
	  Namespace llrpns = Namespace.getNamespace("llrp",
						  "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
	  tempList = element.getChildren("Custom", llrpns);
    }
    if (!(tempList == null || tempList.isEmpty())){
        atLeastOnce = true;
        
    	for (Element e: tempList){
        this.customList.add(new Custom(e));
        logger.debug("adding Custom to customList ");
      }
    }
    
    if(!atLeastOnce)
      logger.debug("DordavoGPIDebounceConfiguration misses optional parameter of type customList");
    
  }


  public void setGPIPortNum(UnsignedShort gPIPortNum){
    this.gPIPortNum = gPIPortNum;
  }
  
  public void setGPIDebounceTimerMSec(UnsignedInteger gPIDebounceTimerMSec){
    this.gPIDebounceTimerMSec = gPIDebounceTimerMSec;
  }
  
  /**
   * Stores the caller's list reference itself. A null list makes both encoders skip nested
   * parameters.
   */
  public void setCustomList(List<Custom> customList){
    this.customList = customList;
  }

  public UnsignedShort getGPIPortNum() {
    return gPIPortNum;
  }
  
  public UnsignedInteger getGPIDebounceTimerMSec() {
    return gPIDebounceTimerMSec;
  }
  
  public List<Custom> getCustomList(){
    return customList;
  }
  
  public void addToCustomList (Custom custom){
	  // Recreates the list if setCustomList left it null, so the add that follows has a list to go
	  // into.
	  if (this.customList==null)
			this.customList=new LinkedList<Custom>();
	  this.customList.add(custom);
  }

  
  public static Integer length() {
    return 0;
  }

  public String getName() {
    return "DordavoGPIDebounceConfiguration";
  }
}
