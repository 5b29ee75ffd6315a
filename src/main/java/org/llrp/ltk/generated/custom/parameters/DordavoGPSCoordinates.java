/*
 * Holds a vendor-specific LLRP Custom parameter that carries a GPS latitude and longitude as
 * signed 32-bit integers, plus any nested Custom parameters. It encodes and decodes these in LLRP
 * binary and XML form. In binary the payload is the vendor identifier, the subtype, latitude and
 * longitude, followed by the nested parameters, and decoding walks the same order. The XML form
 * uses the child elements Latitude, Longitude and Custom. Latitude and longitude must both be set
 * before encoding, or a MissingParameterException is thrown.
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
import org.llrp.ltk.types.SignedInteger;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class Name: DordavoGPSCoordinates
 *
 * The mapping is:
 *     GPS Latitude: SignedInteger(32)
 *     GPS Longitude: SignedInteger(32)
 */

public class DordavoGPSCoordinates extends Custom {
	
/**
  *   vendor id and subtype id.
  *
  */
	public final static UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
	/**
	 * The no-argument and XML constructors assign this subtype. During binary decoding it is only
	 * compared with the decoded value, and a difference is logged.
	 */
	public final static UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(58);


  private static final Logger logger = LoggerFactory.getLogger(DordavoGPSCoordinates.class);

  /**
    *   The GPS location in latitude format.
    *
    */
  protected SignedInteger  latitude;

  /**
    *   The GPS location in longitude format.
    *
    */
  protected SignedInteger  longitude;

  /**
   * Holds the nested Custom parameters that follow the coordinates. Each decode replaces the list
   * with a new one, and both encoders write it in list order. A null list, allowed through
   * setCustomList, is skipped with a log message.
   */
  private List<Custom> customList = new LinkedList<Custom>();

  /**
    *  Constructor for bean
    */
  public  DordavoGPSCoordinates()
  {
    // Sets the identifiers up front because only decodeBinarySpecific assigns them otherwise.
    vendorIdentifier = VENDOR_ID;
    parameterSubtype = PARAMETER_SUBTYPE;

  }

  /**
   * The identifiers are not preset here; decodeBinarySpecific fills them from the bits, whatever
   * their values.
   */
  public DordavoGPSCoordinates(LLRPBitList binary){
  
    decodeBinary(binary);
  }

	public DordavoGPSCoordinates(Element element) throws InvalidLLRPMessageException{
    
		vendorIdentifier=VENDOR_ID;
		parameterSubtype=PARAMETER_SUBTYPE;
    decodeXML(element);
	}

  public DordavoGPSCoordinates(Custom custom) {
    // Re-encodes the generic Custom to bits and decodes them again, so its payload must match the
    // latitude/longitude layout.
    decodeBinary(custom.encodeBinary());
  }


  public LLRPBitList encodeBinarySpecific() {
    LLRPBitList resultBits = new LLRPBitList();

    if(this.vendorIdentifier == null)
		logger.warn(" vendorIdentifier not set");
    resultBits.append(this.vendorIdentifier.encodeBinary());

    if(this.parameterSubtype == null)
		logger.warn(" parameterSubtype not set");
    resultBits.append(this.parameterSubtype.encodeBinary());	
	
    // Both coordinates are required. Throwing here keeps a bit list without them from being
    // returned.
    if(this.latitude==null) {
      logger.warn(" latitude not set");
      throw new MissingParameterException(" latitude not set");
    }
    resultBits.append(this.latitude.encodeBinary());    
    if(this.longitude==null) {
      logger.warn(" longitude not set");
      throw new MissingParameterException(" longitude not set");
    }
    resultBits.append(this.longitude.encodeBinary());

    // Nested parameters go after the 128 fixed bits (vendor, subtype, latitude and longitude, 32
    // bits each), each with its own header.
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
   * The caller's namespace is replaced by the Dordavo namespace. Latitude and longitude are both
   * required, and a missing one throws MissingParameterException.
   */
  public Content encodeXML(String name, Namespace namespace) {
    namespace=Namespace.getNamespace("Dordavo","http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");
    Element element = new Element(name,namespace);
    
    if (this.latitude==null){
      logger.warn(" latitude not set");
      throw new MissingParameterException(" latitude not set");
    }else{
      element.addContent(latitude.encodeXML("Latitude",namespace));
      }
    
    if (this.longitude==null){
      logger.warn(" longitude not set");
      throw new MissingParameterException(" longitude not set");
    }else{
      element.addContent(longitude.encodeXML("Longitude",namespace));
      }

    if (customList==null){
      logger.info("customList not set");
    }else{
      for (Custom field:customList){
        // Names each nested element after its class with the package prefix stripped. A plain
        // Custom therefore yields "Custom", the name decodeXML searches for.
        element.addContent(field.encodeXML(field.getClass().getName().replaceAll(field.getClass().getPackage().getName()+".",""),namespace));
        }
    }
    
    return  element;
  
  }

  protected void decodeBinarySpecific(LLRPBitList binary) {
    
    
    int position = 0;
    int temp = 0; // stores length of parameters
    

    // Fields are read in order: the vendor identifier at bit 0, the subtype at 32, latitude at 64
    // and longitude at 96. Nested parameters begin at bit 128.
    vendorIdentifier = new UnsignedInteger(binary.subList(position,
                                UnsignedInteger.length()));
    position = position + vendorIdentifier.length();
    parameterSubtype = new UnsignedInteger(binary.subList(position,
                                UnsignedInteger.length()));
    position = position + parameterSubtype.length();

    // A wrong vendor or subtype is only logged, and the decoded values stay in the object.
    if (!vendorIdentifier.equals(DordavoGPSCoordinates.VENDOR_ID))
      logger.error("custom vendor identifier -{}- does not match -{}-.",
		    vendorIdentifier, DordavoGPSCoordinates.VENDOR_ID);
    if (!parameterSubtype
		  .equals(DordavoGPSCoordinates.PARAMETER_SUBTYPE))
      logger.error("custom subtype {} identifier does not match {}.",
		    parameterSubtype,
		    DordavoGPSCoordinates.PARAMETER_SUBTYPE);
		
    latitude= new SignedInteger(binary.subList(position, SignedInteger.length()));
    position+= latitude.length();
    
    longitude= new SignedInteger(binary.subList(position, SignedInteger.length()));
    position+= longitude.length();
    
    
    this.customList = new LinkedList<Custom>();
    while (position < binary.length()) {
	
      boolean atLeastOnce = false;
      // Check if it's the correct type.
      SignedShort _type = new SignedShort(binary.subList(position + 6, 10));

      // this one reads the Parameter Length field by starting at 16 for 16bits
      int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();
      // Reads the LLRP header of each nested parameter: a 10-bit type after 6 reserved bits, then
      // a 16-bit length in bytes at offset 16. The length is converted to bits, so 20 bytes
      // becomes 160.
      temp = 8 * tempByteLength;
      // Stops when the length is zero or negative, as happens with byte lengths above 32767 read
      // as a signed short. It also stops when the length runs past the input: at position 128,
      // needing 160 bits of a 256-bit list, 288 > 256 ends the loop.
      if (temp <= 0 || position + temp > binary.length()) {
        logger.error("invalid parameter length {} at position {}", tempByteLength, position);
        break;
      }
      
      // Only Custom parameters are read here.
      if ((_type != null) && (_type.equals(Custom.TYPENUM))) {

	  // Passes the full nested parameter, header included, so Custom reads its own type and
	  // length.
	  Custom cus = new Custom(binary.subList(position, temp));
        this.customList.add(cus);
	
	  position = position + temp;

	  atLeastOnce = true;
      } else {
        // A type other than Custom ends decoding, and whatever bits follow are ignored.
        logger.error("unexpected parameter type {} at position {}", _type, position);
        break;
      }

  }
  
  }
  

  public void decodeXML(Element element) throws InvalidLLRPMessageException {
    
    Element temp = null;
    List<Element> tempList = null;
    boolean atLeastOnce = false;
    
    // Looks up children in the parent's namespace. An absent Latitude or Longitude leaves that
    // field as it was, which is null on a new object, so encoding would then throw.
    temp = element.getChild("Latitude",element.getNamespace());
    if(temp != null){            
      latitude = new SignedInteger(temp); 
    }
    
    temp = element.getChild("Longitude",element.getNamespace());
    if(temp != null){   
      longitude = new SignedInteger(temp); 
    }
    
    this.customList = new LinkedList<Custom>();
    tempList = element.getChildren("Custom",
				     element.getNamespace());
    
    // Uses the LLRP core namespace only if the element's own namespace held no Custom children,
    // and the two sets are never merged.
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
      logger.debug("DordavoGPSCoordinates misses optional parameter of type customList");
    
  }

  public void setLatitude(SignedInteger latitude){
    this.latitude = latitude;
  }
  
  public void setLongitude(SignedInteger longitude){
    this.longitude = longitude;
  }
  
  /**
   * Keeps the given list reference itself. Null is accepted, and both encoders then emit no nested
   * parameters.
   */
  public void setCustomList(List<Custom> customList){
    this.customList = customList;
  }

  public SignedInteger getLatitude() {
    return latitude;
  }
  
  public SignedInteger getLongitude() {
    return longitude;
  }
  
  public List<Custom> getCustomList(){
    return customList;
  }
  
  public void addToCustomList (Custom custom){
	  // Creates a list if one was cleared to null, so adding works after setCustomList(null).
	  if (this.customList==null)
			this.customList=new LinkedList<Custom>();
	  this.customList.add(custom);
  }
  
  public static Integer length() {
    return 0;
  }

  public String getName() {
    return "DordavoGPSCoordinates";
  }
}
