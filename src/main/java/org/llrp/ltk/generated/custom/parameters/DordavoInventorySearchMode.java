package org.llrp.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.custom.enumerations.DordavoInventorySearchType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dordavo custom parameter (vendor 25882, subtype 23) carrying one search type followed by any
 * number of nested Custom parameters.
 */
public class DordavoInventorySearchMode extends Custom {
	public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(23);
	public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
	private static final Logger logger = LoggerFactory.getLogger(DordavoInventorySearchMode.class);
	protected DordavoInventorySearchType inventorySearchMode;
    /**
     * [MIN: 0, MAX: *] choice.
     */
    private List<Custom> customList = new LinkedList<Custom>();

    /**
     * Constructor.
     */
    public DordavoInventorySearchMode() {
    	super();
    	vendorIdentifier = VENDOR_ID;  
		parameterSubtype = PARAMETER_SUBTYPE;
    }

    /**
     * Constructor which decodes the input BitList.
     *
     * @param binary
     *            input bit list
     */
    public DordavoInventorySearchMode(LLRPBitList binary) {
        super();
        decodeBinary(binary);
    }

    /**
     * Constructor which takes a DOM Element and decodes the input XML Element.
     *
     * @param element
     *            input Jom Element
     * @throws InvalidLLRPMessageException 
     */
    public DordavoInventorySearchMode(Element element) throws InvalidLLRPMessageException {
        super();
        // decodeXML never reads the vendor or subtype, so they are fixed here; the binary
        // constructors take them from the decoded bits instead.
        vendorIdentifier = VENDOR_ID;
		parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    }
    
    public DordavoInventorySearchMode(Custom custom){
    	super();
    	// The generic Custom is re-encoded and decoded again, so a Custom with another vendor or
    	// subtype still builds this object and only logs an error.
    	decodeBinary(custom.encodeBinary());
    }

    
    /**
     * Field order is vendor, subtype, search type, then each custom in list order;
     * decodeBinarySpecific reads them back in exactly this order.
     */
    public LLRPBitList encodeBinarySpecific(){
    	LLRPBitList resultBits= new LLRPBitList();
    	if (vendorIdentifier ==null)
    		logger.warn(" vendorIdentifier not set"); 
    	resultBits.append(vendorIdentifier.encodeBinary()); 
    	if (parameterSubtype ==null)
    		logger.warn(" parameterSubtype not set"); 
    	resultBits.append(parameterSubtype.encodeBinary()); 
		  
		if (inventorySearchMode == null) {
			logger.warn ( " inventorySearchMode not set");
			throw new MissingParameterException(" inventorySearchMode not set");
		}
		resultBits.append (inventorySearchMode.encodeBinary());	
		  
		if (customList == null) {
			logger.info (" customList not set");
		} else { 
            for (Custom field : customList) {
                resultBits.append(field.encodeBinary());
            }
    	}  	
    	return resultBits;
    }

    /**
     * Encodes the parameter in an XML document.
     *
     * @param name
     *            the name of the XML field
     * @param parentNamespace
     *            the parent namespace
     * @return the XML element
     */
    public Content encodeXML(String name, Namespace parentNamespace) {
        // Every child is placed in the Dordavo namespace; parentNamespace is not used.
        Namespace ns = Namespace.getNamespace("Dordavo", "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");
        Element element = new Element(name,ns);
        // As in the binary encoding, a missing search type aborts XML encoding with
        // MissingParameterException.
        if (inventorySearchMode == null) {
			logger.warn ( " inventorySearchMode not set");
			throw new MissingParameterException(" inventorySearchMode not set");
		} else
			element.addContent(( inventorySearchMode ).encodeXML("InventorySearchMode", ns));
			
		if (customList == null) {
			logger.info ("customList not set");
		} else { 
            for (Custom field : customList) {
                // The child name is the class name with its package prefix removed, so a plain
                // Custom is written as "Custom".
                element.addContent(field.encodeXML(field.getClass().getName().replaceAll(field.getClass().getPackage().getName() + ".",  ""), ns)
                );
            }
    	}
        
        return element;
    }
    
    /**
     * Decodes the parameter-specific bits.
     *
     * @param binary
     *            bits to decode
     */
    protected void decodeBinarySpecific(LLRPBitList binary
			) {
    	int position = 0;
    	int tempLength=0;
    	vendorIdentifier = new UnsignedInteger(binary.subList(position, UnsignedInteger.length()));
		 position +=  UnsignedInteger.length();
		 
		 parameterSubtype = new UnsignedInteger(binary.subList(position,UnsignedInteger.length()));
		 position +=  UnsignedInteger.length();
		 // A vendor or subtype mismatch is only logged; decoding continues with the bits as given.
		 if (!vendorIdentifier.equals(VENDOR_ID))
				logger.error("custom vendor identifier -{}- does not match -{}-.", vendorIdentifier,VENDOR_ID);
		 
		 if (!parameterSubtype.equals(PARAMETER_SUBTYPE))
				logger.error("custom subtype {} identifier does not match {}.", parameterSubtype, PARAMETER_SUBTYPE);
		 
		 
		inventorySearchMode = new DordavoInventorySearchType(binary.subList(position,
					DordavoInventorySearchType.length()));
		position += DordavoInventorySearchType.length();
		  
		// Any list set before decoding is discarded.
		customList = new LinkedList<Custom>();
		// Stops at the first parameter that is not a Custom TLV or has a non-positive length, so
		// trailing bits stay undecoded instead of looping forever on a zero length.
		while ( position < binary.length()) {

			// boolean for non mandatory elements
			boolean atLeastOnce = false;
			// TLV header: a 10-bit type at bit 6 and a 16-bit length in bytes at bit 16. A length
			// of 12 gives tempLength 96 bits, the whole sub-parameter including its header.
			SignedShort type = new SignedShort(binary.subList(position + 6, 10));
			int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();
			tempLength = tempByteLength * 8;
			if (type != null) {
				if (type.equals(Custom.TYPENUM) && tempLength > 0) { 
					Custom custom = new Custom(binary.subList(position,tempLength ));			
					customList.add(custom);
					position += tempLength;
					atLeastOnce = true;
				}
			} 
			if (!atLeastOnce) {
				// no parameter matched, therefore leave the loop
				break;
			}
			
		} 
    	
    }

    /**
     * Decodes the parameter from an XML element.
     *
     * @param element
     *            the element to decode
     * @throws InvalidLLRPMessageException
     */
    public void decodeXML(Element element) throws InvalidLLRPMessageException {
        Element temp = null;
        List<Element> tempList = null;
        
        // boolean for non mandatory elements
		boolean atLeastOnce = false;

        // InventorySearchMode["InventorySearchMode"] Class="dordavoInventorySearchType"
		temp = element.getChild(("InventorySearchMode"),element.getNamespace());
		// If the child is absent the field keeps its previous value.
		if ( temp != null){
			inventorySearchMode = new DordavoInventorySearchType((temp));
		}

        customList = new LinkedList<Custom>();
        // Custom children come from the element's own namespace, and from the LLRP core namespace
        // only when none are found there; the two sets are never merged.
        tempList = element.getChildren("Custom",element.getNamespace());
		if (tempList == null || tempList.isEmpty()) {
				Namespace llrpns = Namespace
				.getNamespace("llrp",
								"http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
				tempList = element.getChildren("Custom",llrpns);
		} 
				
        if (tempList != null && !tempList.isEmpty()) { 
	        for (Element e : tempList) {  
	        		customList.add(new Custom(e));
					logger.debug("adding Custom to customList ");
			} 
		} else {
			logger
					.debug("DordavoInventorySearchMode misses optional parameter of type customList");
		} 
	}
    
	public void setInventorySearchMode(DordavoInventorySearchType inventorySearchMode) {
		this.inventorySearchMode = inventorySearchMode;
	}

	public void setCustomList(List<Custom>  customList) {
		this.customList = customList;
	}

	public DordavoInventorySearchType getInventorySearchMode() {
		return inventorySearchMode;
	}

 
	public List<Custom> getCustomList() {
		return customList;
	}
	
	public void addToCustomList(Custom custom) {
		if(customList==null)
			customList= new LinkedList<Custom>();
		customList.add(custom);
	}
				  
    /**
     * Returns the length of this element.
     *
     * @return the length of this element in bits
     */
    public static Integer length() {
        // Always 0; the encoded size depends on how many customs are present.
        Integer length = 0;
        
        return length;
    }

    /**
     * @return the name
     */
    public String getName() {
        return "DordavoInventorySearchMode";
    }
}
