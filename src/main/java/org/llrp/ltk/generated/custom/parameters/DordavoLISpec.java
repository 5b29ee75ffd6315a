/*
 * Encodes and decodes a vendor-specific LLRP Custom parameter that holds up to three optional
 * Dordavo location sub-parameters and a trailing list of nested Custom parameters, in both LLRP
 * binary and XML form. Binary decoding reads the vendor identifier and subtype, tries each
 * sub-parameter slot once in a fixed order, then collects Custom parameters until one fails to
 * match. Binary encoding writes the fields in that same order. Reordering either side would make
 * decoding leave fields unset. XML decoding looks each child up by name and falls back to the core
 * LLRP namespace.
 */
package org.llrp.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.generated.interfaces.SpecParameter;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dordavo custom parameter (vendor 25882, subtype 1541) grouping three optional Dordavo location
 * sub-parameters, each present at most once, followed by any number of nested Custom parameters.
 */
public class DordavoLISpec extends Custom implements
		SpecParameter {
	/**
	 * Subtype written after the vendor identifier; decodeBinarySpecific logs an error when the
	 * input carries a different value, but it still decodes the input.
	 */
	public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(1541);
	public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
	private static final Logger logger = LoggerFactory.getLogger(DordavoLISpec.class);
    /**
     * Each of the three sub-parameters is optional. A null field is skipped when encoding, and
     * binary decoding sets a field only when the next parameter in the stream matches that class's
     * vendor and subtype.
     */
    private DordavoLocationConfig dordavoLocationConfig;
	
	private DordavoC1G2LocationConfig dordavoC1G2LocationConfig;
	
	private DordavoLocationReporting dordavoLocationReporting;

    /**
     * Trailing nested Custom parameters, kept in order. setCustomList can make this null, and both
     * encoders then write no Customs.
     */
    private List<Custom> customList = new LinkedList<Custom>();

    /**
     * Constructor.
     */
    public DordavoLISpec() {
        super();
        // The identifiers are preset so that a parameter built field by field can be encoded
        // without decoding first.
        vendorIdentifier = VENDOR_ID;  
		parameterSubtype = PARAMETER_SUBTYPE; 
    }

    /**
     * Constructor which decodes the input BitList.
     *
     * @param binary
     *            input bit list
     */
    public DordavoLISpec(LLRPBitList binary) {
        super();
        // Unlike the other constructors, this one does not preset the identifiers; they come from
        // the decoded bits.
        decodeBinary(binary);
    }

    /**
     * Constructor which takes a DOM Element and decodes the input XML Element.
     *
     * @param element
     *            input Jom Element
     * @throws InvalidLLRPMessageException 
     */
    public DordavoLISpec(Element element) throws InvalidLLRPMessageException {
        super();
        vendorIdentifier = VENDOR_ID;
		parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    }
    
    public DordavoLISpec(Custom custom){
    	super();
    	// Re-encodes the generic Custom to bits and decodes them as this type, so the vendor
    	// identifier and subtype are whatever the input carried; a mismatch is only logged.
    	decodeBinary(custom.encodeBinary());
    	
    }
    
    public LLRPBitList encodeBinarySpecific(){
    	LLRPBitList resultBits= new LLRPBitList();
    	if (vendorIdentifier ==null)
    		logger.warn(" vendorIdentifier not set"); 
    	// Vendor identifier and subtype lead the parameter body, 32 bits each, ahead of the
    	// sub-parameters.
    	resultBits.append(vendorIdentifier.encodeBinary()); 
    	if (parameterSubtype ==null)
    		logger.warn(" parameterSubtype not set"); 
    	resultBits.append(parameterSubtype.encodeBinary()); 
		  
		// Sub-parameters are appended in the order decodeBinarySpecific expects them: location
		// config, then C1G2 location config, then location reporting, then the Custom list.
		if (dordavoLocationConfig != null) {
			logger.info (" dordavoLocationConfig not set");
			resultBits.append(dordavoLocationConfig.encodeBinary());			
		} 
		  
		if (dordavoC1G2LocationConfig != null) {
			logger.info (" dordavoC1G2LocationConfig not set");
			resultBits.append(dordavoC1G2LocationConfig.encodeBinary());			
		} 
		  
		if (dordavoLocationReporting != null) {
			logger.info (" dordavoLocationReporting not set");
			resultBits.append(dordavoLocationReporting.encodeBinary());			
		} 
		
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
        // Child element names come from each sub-parameter's simple class name, so renaming one of
        // those classes changes the XML produced.
        Element element = new Element(name,ns);
        if (dordavoLocationConfig == null) {
			logger.info ("dordavoLocationConfig not set");
		} else
			element.addContent((dordavoLocationConfig).encodeXML(dordavoLocationConfig.getClass().getSimpleName(), ns));
			
		if (dordavoC1G2LocationConfig == null) {
			logger.info ("dordavoC1G2LocationConfig not set");
		} else
			element.addContent((dordavoC1G2LocationConfig).encodeXML(dordavoC1G2LocationConfig.getClass().getSimpleName(), ns));
			
		if (dordavoLocationReporting == null) {
			logger.info ("dordavoLocationReporting not set");
		} else
			element.addContent((dordavoLocationReporting).encodeXML(dordavoLocationReporting.getClass().getSimpleName(), ns));
			
		if (customList == null) {
			logger.info ("customList not set");
		} else { 
            for (Custom field : customList) {
                // The package prefix is stripped from the class name, so a plain Custom is written
                // as an element named Custom.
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
    	// Reading starts at the vendor identifier, so position reaches 64 after the vendor
    	// identifier and subtype, before the first sub-parameter.
    	vendorIdentifier = new UnsignedInteger(binary.subList(position,UnsignedInteger.length()));
		position += UnsignedInteger.length();
		 
		parameterSubtype = new UnsignedInteger(binary.subList(position,UnsignedInteger.length()));
		position += UnsignedInteger.length();
		 
		if (!vendorIdentifier.equals(VENDOR_ID))
			logger.error("custom vendor identifier -{}- does not match -{}-.", vendorIdentifier,VENDOR_ID);
		 
		if (!parameterSubtype.equals(PARAMETER_SUBTYPE))
			logger.error("custom subtype {} identifier does not match {}.", parameterSubtype, PARAMETER_SUBTYPE);
		  
		// Each sub-parameter slot is tried once. A set first bit marks a TV-encoded parameter
		// whose 7-bit type follows. Otherwise the TLV header has 6 reserved bits, a 10-bit type
		// and a 16-bit byte length, which is turned into bits, so a 20-byte parameter gives
		// tempLength 160.
		if (position < binary.length())
		{ 
			SignedShort type;
			if(binary.get(position))
			{
				type = new SignedShort(
						binary.subList(position+1, 7));
				
			}
			else
			{	type = new SignedShort(
					binary.subList(position + 6, 10));
				int tempByteLength = new SignedShort(binary.subList(position + 6 + 10, UnsignedShort.length()))
					.toShort();
	
				tempLength = tempByteLength * 8;
			}
			// In a Custom header the 32-bit vendor sits at position+32 and the 32-bit subtype at
			// position+64. Only when both match the expected class is the field set and position
			// advanced; otherwise the same bits are offered to the next slot.
			if (Custom.TYPENUM.equals(type)){
				UnsignedInteger vendor = new UnsignedInteger(binary.subList(position + 6 + 10+UnsignedShort.length(),UnsignedInteger.length()));
				 UnsignedInteger subType = new UnsignedInteger(binary.subList(position + 6 + 10
							+ UnsignedShort.length()+UnsignedInteger.length(), UnsignedInteger.length()));
				 if(vendor.equals(DordavoLocationConfig.VENDOR_ID)&&(subType.equals(DordavoLocationConfig.PARAMETER_SUBTYPE))){
					 dordavoLocationConfig = new DordavoLocationConfig(
								binary.subList(position , tempLength));	 
					 position += tempLength;
				 }
				
			}
		}
		// Second slot, using the same steps; it is reached with position unchanged when the first
		// slot did not match.
		if (position < binary.length())
		{ 
			SignedShort type;
			if(binary.get(position))
			{
				type = new SignedShort(
						binary.subList(position+1, 7));
				
			}
			else
			{	type = new SignedShort(
					binary.subList(position + 6, 10));
				int tempByteLength = new SignedShort(binary.subList(position + 6 + 10, UnsignedShort.length()))
					.toShort();
	
				tempLength = tempByteLength * 8;
			}
			if (Custom.TYPENUM.equals(type)){
				UnsignedInteger vendor = new UnsignedInteger(binary.subList(position + 6 + 10+UnsignedShort.length(),UnsignedInteger.length()));
				 UnsignedInteger subType = new UnsignedInteger(binary.subList(position + 6 + 10
							+ UnsignedShort.length()+UnsignedInteger.length(), UnsignedInteger.length()));
				 if(vendor.equals(DordavoC1G2LocationConfig.VENDOR_ID)&&(subType.equals(DordavoC1G2LocationConfig.PARAMETER_SUBTYPE))){
					 dordavoC1G2LocationConfig = new DordavoC1G2LocationConfig(
								binary.subList(position , tempLength));	 
					 position += tempLength;
				 }
				
			}
		}
		// Third slot; whatever it does not consume is left for the Custom loop below.
		if (position < binary.length())
		{ 
			SignedShort type;
			if(binary.get(position))
			{
				type = new SignedShort(
						binary.subList(position+1, 7));
				
			}
			else
			{	type = new SignedShort(
					binary.subList(position + 6, 10));
				int tempByteLength = new SignedShort(binary.subList(position + 6 + 10, UnsignedShort.length()))
					.toShort();
	
				tempLength = tempByteLength * 8;
			}
			if (Custom.TYPENUM.equals(type)){
				UnsignedInteger vendor = new UnsignedInteger(binary.subList(position + 6 + 10+UnsignedShort.length(),UnsignedInteger.length()));
				 UnsignedInteger subType = new UnsignedInteger(binary.subList(position + 6 + 10
							+ UnsignedShort.length()+UnsignedInteger.length(), UnsignedInteger.length()));
				 if(vendor.equals(DordavoLocationReporting.VENDOR_ID)&&(subType.equals(DordavoLocationReporting.PARAMETER_SUBTYPE))){
					 dordavoLocationReporting = new DordavoLocationReporting(
								binary.subList(position , tempLength));	 
					 position += tempLength;
				 }
				
			}
		}
		
		// Each binary decode replaces the list, so Customs from an earlier decode are dropped.
		customList = new LinkedList<Custom>();
		while ( position < binary.length()) {

			// boolean for non mandatory elements
			boolean atLeastOnce = false;
			// Reads the 10-bit TLV type at position+6 and the 16-bit byte length at position+16 of
			// the next parameter.
			SignedShort type = new SignedShort(binary.subList(position + 6, 10));
			int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();
			tempLength = tempByteLength * 8;
			if (type != null) {
				// Requiring a positive length keeps the loop from repeating on a zero-length
				// header. The first non-Custom or zero-length parameter ends the loop, and any
				// bits after it are not decoded.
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

		// Each child is looked up first in the element's own namespace and then in the core LLRP
		// namespace.
		temp = element.getChild(("DordavoLocationConfig"),element.getNamespace());
		if ( temp == null){
			Namespace llrpns = Namespace
					.getNamespace("llrp",
									"http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
			temp = element.getChild(("DordavoLocationConfig"),llrpns);
		}
		if ( temp != null){
			dordavoLocationConfig = new DordavoLocationConfig((temp));
			logger.info("setting parameter dordavoLocationConfig for parameter DordavoLISpec");
		} else
		{
			// An absent child is only logged. The field is not cleared, so a value set earlier
			// stays.
			logger.info("DordavoLISpec misses non optional parameter of type dordavoLocationConfig");
	
		}

		temp = element.getChild(("DordavoC1G2LocationConfig"),element.getNamespace());
		if ( temp == null){
			Namespace llrpns = Namespace
					.getNamespace("llrp",
									"http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
			temp = element.getChild(("DordavoC1G2LocationConfig"),llrpns);
		}
		if ( temp != null){
			dordavoC1G2LocationConfig = new DordavoC1G2LocationConfig((temp));
			logger.info("setting parameter dordavoC1G2LocationConfig for parameter DordavoLISpec");
		} else
		{
			logger.info("DordavoLISpec misses non optional parameter of type dordavoC1G2LocationConfig");
	
		}

		temp = element.getChild(("DordavoLocationReporting"),element.getNamespace());
		if ( temp == null){
			Namespace llrpns = Namespace
					.getNamespace("llrp",
									"http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
			temp = element.getChild(("DordavoLocationReporting"),llrpns);
		}
		if ( temp != null){
			dordavoLocationReporting = new DordavoLocationReporting((temp));
			logger.info("setting parameter dordavoLocationReporting for parameter DordavoLISpec");
		} else
		{
			logger.info("DordavoLISpec misses non optional parameter of type dordavoLocationReporting");
	
		}

        // Customs are taken from the element's own namespace. The LLRP namespace is searched only
        // when none are found there, so the two sets are never merged.
        customList = new LinkedList<Custom>();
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
		}else {
			logger.debug("DordavoLISpec misses optional parameter of type customList");
		} 

    }
    
	public void setDordavoLocationConfig(DordavoLocationConfig dordavoLocationConfig) {
		this.dordavoLocationConfig = dordavoLocationConfig;
	}
	
	public void setDordavoC1G2LocationConfig(DordavoC1G2LocationConfig dordavoC1G2LocationConfig) {
		this.dordavoC1G2LocationConfig = dordavoC1G2LocationConfig;
	}
	
	
	public void setDordavoLocationReporting(DordavoLocationReporting dordavoLocationReporting) {
		this.dordavoLocationReporting = dordavoLocationReporting;
	}
	
	public void setCustomList(List<Custom>  customList) {
		// Stores the given list itself, so later changes the caller makes to that list show up in
		// this parameter.
		this.customList = customList;
	}

	public DordavoLocationConfig getDordavoLocationConfig() {
		return dordavoLocationConfig;
	}
	
	public DordavoC1G2LocationConfig getDordavoC1G2LocationConfig() {
		return dordavoC1G2LocationConfig;
	}
	
	public DordavoLocationReporting getDordavoLocationReporting() {
		return dordavoLocationReporting;
	}
 
	public List<Custom> getCustomList() {
		return customList;
	}
	
	public void addToCustomList(Custom custom) {
		// Recreates the list when setCustomList left it null, so adding never fails on a null
		// list.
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
        // The encoded size varies with which sub-parameters and Customs are present, so no fixed
        // bit count is given; the result is always 0.
        Integer length = 0;
        
        return length;
    }

    /**
     * @return the name
     */
    public String getName() {
        return "DordavoLISpec";
    }
}
