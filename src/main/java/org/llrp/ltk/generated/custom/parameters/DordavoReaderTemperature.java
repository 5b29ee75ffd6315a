/*
 * Represents a vendor custom LLRP parameter carrying one signed 16-bit temperature value plus any
 * nested Custom parameters. Instances are built empty, from an LLRPBitList, from a JDOM element or
 * from a generic Custom, and are encoded back to bits or XML. The binary layout is vendor id,
 * subtype, the 16-bit temperature, then nested parameters. The XML form has a Temperature child
 * and Custom children. The temperature must be set before either encoder is called.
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* DordavoReaderTemperature
* 
* 
*/
public class DordavoReaderTemperature
        extends Custom {
 
    public final static UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
        37);
    public final static UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
    private final static Logger logger = LoggerFactory.getLogger(DordavoReaderTemperature.class);
    /**
     * Signed, so negative readings survive the round trip; 16 bits wide on the wire.
     */
    protected SignedShort temperature; // 16 SignedShort
    private List<Custom> customList;

    /**
     * Presets the identifiers; temperature stays null until setTemperature or a decode sets it.
     */
    public DordavoReaderTemperature () {
        super();
 
        customList = new LinkedList<Custom>();
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
    }

    /**
     * Identifiers are taken from the bits; a mismatch against the constants is only logged.
     */
    public DordavoReaderTemperature (LLRPBitList list) {
        super();
 
        customList = new LinkedList<Custom>();
        decodeBinary(list);
    }

    public DordavoReaderTemperature (Element element) throws InvalidLLRPMessageException {
        super();
 
        customList = new LinkedList<Custom>();
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    }

    /**
     * Converts a generic Custom by re-encoding it and decoding the bits into this layout.
     */
    public DordavoReaderTemperature (Custom custom) {
        super();
 
        customList = new LinkedList<Custom>();
        decodeBinary(custom.encodeBinary());
    }

    @Override
    public LLRPBitList encodeBinarySpecific() {
        
        // Field order must match decodeBinarySpecific, which reads at fixed offsets.
        LLRPBitList resultBits = new LLRPBitList();
        if (vendorIdentifier == null) {
            logger.warn(" vendorIdentifier not set");
        }
        resultBits.append(vendorIdentifier.encodeBinary());
        if (parameterSubtype == null) {
            logger.warn(" parameterSubtype not set");
        }
        resultBits.append(parameterSubtype.encodeBinary());
        // A null temperature throws MissingParameterException in binary encoding, as in
        // encodeXML.
        if (temperature == null) {
            logger.warn(" temperature not set");
            throw new MissingParameterException(" temperature not set");
        }
        resultBits.append(temperature.encodeBinary());
        if (customList == null) {
            logger.info(" customList not set");
        } else {
            for (Custom field : customList) {
                resultBits.append(field.encodeBinary());
            }
        }
        return resultBits;
    }

    /**
     * Ignores the namespace argument and uses the fixed vendor namespace for the element and its
     * children.
     */
    @Override
    public Content encodeXML(String name, Namespace namespace) {
        namespace = Namespace
            .getNamespace(
                "Dordavo",
                "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

        Element element = new Element(name, namespace);
        if (temperature == null) {
            logger.warn(" temperature not set");
            throw new MissingParameterException(" temperature not set");
        }
        element.addContent(temperature.encodeXML("Temperature", namespace));
        if (customList == null) {
            logger.info("customList not set");
        } else {
            for (Custom field : customList) {
                // The tag is the class name minus its package, e.g. Custom.
                element.addContent(field.encodeXML(
                    field.getClass().getName().replaceAll(
                        field.getClass().getPackage().getName() + ".",""),
                    namespace));
            }
        }
        return element;
    }

    @Override
    protected void decodeBinarySpecific(LLRPBitList binary) {
        // Bit offset into the body; after the temperature is read it sits 16 bits past the two
        // identifiers.
        int position = 0;
        int tempLength = 0;
        vendorIdentifier = new UnsignedInteger(binary.subList(
            position,
            UnsignedInteger.length()));
        position += UnsignedInteger.length();
        parameterSubtype = new UnsignedInteger(binary.subList(
            position,
            UnsignedInteger.length()));
        position += UnsignedInteger.length();
        // Mismatched identifiers are logged, and decoding proceeds with this layout anyway.
        if (!vendorIdentifier.equals(VENDOR_ID)) {
            logger
                .error(
                    "custom vendor identifier -{}- does not match -{}-.",
                    vendorIdentifier, VENDOR_ID);
        }
       
        if (!parameterSubtype.equals(PARAMETER_SUBTYPE)) {
            logger
                .error(
                    "custom subtype {} identifier does not match {}.",
                    parameterSubtype, PARAMETER_SUBTYPE);
        }
       
        temperature = new SignedShort(binary.subList(
            position,
            SignedShort.length()));
        position += SignedShort.length();
         
        // Start decoding any fields
        customList = new LinkedList<Custom>();
        // Parses trailing nested parameters: header bits 6–15 give the type and bits 16–31 the
        // length in bytes. A length of 10 bytes means 80 bits are sliced off and position advances
        // by 80; an unknown type or a zero length ends the loop and the remainder is ignored.
        while (position < binary.length()) {
            boolean atLeastOnce = false;
            SignedShort type = new SignedShort(binary.subList(
                position + 6,
                10));
            int tempByteLength = new SignedShort(binary.subList(
                position + 16,
                16))
                .toShort();
            tempLength = 8 * tempByteLength;
            if ( type != null && type.equals(Custom.TYPENUM) && tempLength > 0) {
                Custom customParameter = new Custom(binary.subList(
                    position,
                    tempLength));
                customList.add(customParameter);
                position += tempLength;
                atLeastOnce = true;
            }
            if (!atLeastOnce) {
                logger.warn("DordavoReaderTemperature contains unexpected parameter data, remaining bits ignored");
                break;
            }
        }
    }

    /**
     * A missing Temperature child leaves the field as it was, so the error appears only when
     * encoding.
     */
    @Override
    public void decodeXML(Element element)
            throws InvalidLLRPMessageException {
 
        Element temp = null;
        java.util.List<Element> tempList = null;
        boolean atLeastOnce = false;
        // Start decoding any fields
       
        temp = element.getChild(
            "Temperature",
            element.getNamespace());
        if (temp != null) {
            temperature = new SignedShort(temp);
        }
        // Replaces any earlier nested list instead of adding to it.
        customList = new LinkedList<Custom>();
        
        tempList = element.getChildren(
            "Custom",
            element.getNamespace());
        // Falls back to the core LLRP namespace only if no Custom child is in the element's own
        // namespace.
        if (tempList == null || tempList.isEmpty()) {
            Namespace llrpns = Namespace.getNamespace("llrp", "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
            tempList = element.getChildren("Custom", llrpns);
        }
        if (tempList != null && !tempList.isEmpty()) {
            for (Element e : tempList) {
                customList.add(new Custom(e));
                logger.debug("adding Custom to customList ");
            }
        } else {
            logger.debug("DordavoReaderTemperature misses optional parameter of type customList");
        }
    }

    public void setTemperature(SignedShort temperature) {
        this.temperature = temperature;
    }

    public void setCustomList(List<Custom> customList) {
        this.customList = customList;
    }

    public SignedShort getTemperature() {
        return temperature;
    }

    public List<Custom> getCustomList() {
        return customList;
    }

    /**
     * Creates the list lazily since setCustomList may have set it to null.
     */
    public void addToCustomList(Custom custom) {
        if(customList==null){
            customList = new LinkedList<Custom>();
        }
        this.customList.add(custom);
    }

    public static Integer length() {
        return 0;
    }

    @Override
    public String getName() {
        return "DordavoReaderTemperature";
    }
}
