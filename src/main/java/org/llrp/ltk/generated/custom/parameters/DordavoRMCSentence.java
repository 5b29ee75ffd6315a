/*
 * Represents a vendor custom LLRP parameter holding one UTF-8 text field, rMCSentence, followed by
 * any nested Custom parameters. Constructors prepare the nested list and then decode from bits, a
 * JDOM element or a generic Custom, or leave the text unset. The binary form is vendor id,
 * subtype, a length-prefixed string padded to a byte boundary, then nested parameters. The XML
 * form uses an RMCSentence child and Custom children. Both encoders refuse to run while the text
 * is null.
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
import org.llrp.ltk.types.UTF8String;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* DordavoRMCSentence
* 
* 
*/
public class DordavoRMCSentence
        extends Custom {
 
    public final static UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
        62);
    public final static UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
    private final static Logger logger = LoggerFactory.getLogger(DordavoRMCSentence.class);
    /**
     * Length-prefixed string: a 16-bit count followed by that many characters.
     */
    protected UTF8String rMCSentence; // 1 array of UnsignedShort 8 UTF8String
    private List<Custom> customList;

    public DordavoRMCSentence () {
        super();
 
        customList = new LinkedList<Custom>();
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
    }

    /**
     * Identifiers are read from the bits rather than preset; a mismatch is only logged.
     */
    public DordavoRMCSentence (LLRPBitList list) {
        super();
 
        customList = new LinkedList<Custom>();
        decodeBinary(list);
    }

    /**
     * Identifiers come from the constants since the XML has none; a missing RMCSentence child
     * leaves the text null.
     */
    public DordavoRMCSentence (Element element) throws InvalidLLRPMessageException {
        super();
 
        customList = new LinkedList<Custom>();
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    }

    /**
     * Re-encodes the generic Custom and decodes the result into the typed fields.
     */
    public DordavoRMCSentence (Custom custom) {
        super();
 
        customList = new LinkedList<Custom>();
        decodeBinary(custom.encodeBinary());
    }

    @Override
    public LLRPBitList encodeBinarySpecific() {
        
        LLRPBitList resultBits = new LLRPBitList();
        if (vendorIdentifier == null) {
            logger.warn(" vendorIdentifier not set");
        }
        resultBits.append(vendorIdentifier.encodeBinary());
        if (parameterSubtype == null) {
            logger.warn(" parameterSubtype not set");
        }
        resultBits.append(parameterSubtype.encodeBinary());
        if (rMCSentence == null) {
            logger.warn(" rMCSentence not set");
            throw new MissingParameterException(" rMCSentence not set");
        }
        // The string encodes its own count prefix, which decodeBinarySpecific reads back to size
        // the slice.
        resultBits.append(rMCSentence.encodeBinary());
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
     * The caller's namespace is overridden with the fixed vendor namespace for this element and
     * all its children.
     */
    @Override
    public Content encodeXML(String name, Namespace namespace) {
        namespace = Namespace
            .getNamespace(
                "Dordavo",
                "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

        Element element = new Element(name, namespace);
        if (rMCSentence == null) {
            logger.warn(" rMCSentence not set");
            throw new MissingParameterException(" rMCSentence not set");
        }
        element.addContent(rMCSentence.encodeXML("RMCSentence", namespace));
        if (customList == null) {
            logger.info("customList not set");
        } else {
            for (Custom field : customList) {
                // Uses the class name without its package as the tag, e.g. Custom for
                // org.llrp.ltk.generated.parameters.Custom.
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
       
        // The 16-bit character count is peeked at position but not consumed; the UTF8String is
        // then built from a slice that starts at the same position and includes the count.
        int fieldCount = new SignedShort(binary.subList(
            position,
            UnsignedShort.length())).toShort();
        // Total bits = count × UTF8String.length() + 16 for the prefix; e.g. a count of 5 with
        // UTF8String.length() of 8 gives 56 bits.
        tempLength = UTF8String.length() * fieldCount
            + UnsignedShort.length();
        rMCSentence = new UTF8String(binary.subList(position,
            tempLength));
        position += tempLength;
        // Rounds position up to the next byte boundary so nested parameters start aligned; e.g. a
        // 60-bit field moves position by 64.
        if ((tempLength % 8) > 0) {
            position += 8 - (tempLength % 8);
        }
         
        // Start decoding any fields
        customList = new LinkedList<Custom>();
        // Remaining bits are parsed as nested Custom TLVs, using the type in header bits 6–15 and
        // the byte length in bits 16–31. Any other type, or a zero length, stops the loop, and the
        // rest is dropped with a warning.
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
                logger.warn("DordavoRMCSentence contains unexpected parameter data, remaining bits ignored");
                break;
            }
        }
    }

    @Override
    public void decodeXML(Element element)
            throws InvalidLLRPMessageException {
 
        Element temp = null;
        java.util.List<Element> tempList = null;
        boolean atLeastOnce = false;
        // Start decoding any fields
       
        temp = element.getChild(
            "RMCSentence",
            element.getNamespace());
        if (temp != null) {
            rMCSentence = new UTF8String(temp);
        }
        // Replaces any previous nested list instead of adding to it.
        customList = new LinkedList<Custom>();
        
        tempList = element.getChildren(
            "Custom",
            element.getNamespace());
        // Looks for Custom children in the core LLRP namespace only when none are found in the
        // element's own namespace.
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
            logger.debug("DordavoRMCSentence misses optional parameter of type customList");
        }
    }

    public void setRMCSentence(UTF8String rMCSentence) {
        this.rMCSentence = rMCSentence;
    }

    public void setCustomList(List<Custom> customList) {
        this.customList = customList;
    }

    public UTF8String getRMCSentence() {
        return rMCSentence;
    }

    public List<Custom> getCustomList() {
        return customList;
    }

    /**
     * Creates the list lazily because setCustomList may have stored null.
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
        return "DordavoRMCSentence";
    }
}
