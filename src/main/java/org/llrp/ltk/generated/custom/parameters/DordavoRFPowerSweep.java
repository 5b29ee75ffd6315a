/*
 * Represents a vendor custom LLRP parameter that carries an RF power sweep flag, a minimum power
 * level and a step size, plus any nested Custom parameters. The four constructors each create the
 * seven-bit reserved pad and the nested list first. They then fill the fields from defaults, from
 * a bit list, from a JDOM element, or by re-encoding a generic Custom. encodeBinarySpecific and
 * decodeBinarySpecific use the same order: vendor id, subtype, flag, seven reserved bits, the two
 * 16-bit values, then nested parameters. encodeXML and decodeXML map the three values to named
 * child elements.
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
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* DordavoRFPowerSweep
* 
* 
*/
public class DordavoRFPowerSweep
        extends Custom {
 
    /**
     * Subtype constant that the decoder compares against the decoded subtype; together with
     * VENDOR_ID it heads the binary encoding whenever the no-argument or element constructor was
     * used.
     */
    public final static UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
        1582);
    public final static UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
    private final static Logger logger = LoggerFactory.getLogger(DordavoRFPowerSweep.class);
    /**
     * Single flag bit; on the wire it is followed by reserved0, so the flag plus padding fill one
     * byte (1 + 7 = 8 bits).
     */
    protected Bit enableRFPowerSweep; // 1 Bit
    /**
     * Seven padding bits, written as they are by the encoder and skipped, not read, by the
     * decoder.
     */
    private BitList reserved0;
    protected UnsignedShort minimumPowerLevel; // 16 UnsignedShort
    protected UnsignedShort powerLevelStepSize; // 16 UnsignedShort
    /**
     * Nested Custom parameters appended after the fixed fields; setCustomList can make this null,
     * which both encoders tolerate by logging.
     */
    private List<Custom> customList;

    /**
     * Sets the identifiers to this class's constants; the three value fields stay null until set,
     * and both encoders throw MissingParameterException until they are.
     */
    public DordavoRFPowerSweep () {
        super();
 
        reserved0 = new BitList(7);
        customList = new LinkedList<Custom>();
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
    }

    /**
     * Identifiers are not preset here: decodeBinarySpecific fills them from the bits, and a
     * mismatch is only logged.
     */
    public DordavoRFPowerSweep (LLRPBitList list) {
        super();
 
        reserved0 = new BitList(7);
        customList = new LinkedList<Custom>();
        decodeBinary(list);
    }

    /**
     * Identifiers come from the constants because the XML form carries none; fields absent from
     * the element stay null.
     */
    public DordavoRFPowerSweep (Element element) throws InvalidLLRPMessageException {
        super();
 
        reserved0 = new BitList(7);
        customList = new LinkedList<Custom>();
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    }

    /**
     * Converts a generic Custom into this typed form by re-encoding it to bits and decoding those.
     */
    public DordavoRFPowerSweep (Custom custom) {
        super();
 
        reserved0 = new BitList(7);
        customList = new LinkedList<Custom>();
        decodeBinary(custom.encodeBinary());
    }

    @Override
    public LLRPBitList encodeBinarySpecific() {
        
        // The order of appends must match decodeBinarySpecific exactly, since the decoder reads at
        // fixed offsets.
        LLRPBitList resultBits = new LLRPBitList();
        if (vendorIdentifier == null) {
            logger.warn(" vendorIdentifier not set");
        }
        resultBits.append(vendorIdentifier.encodeBinary());
        if (parameterSubtype == null) {
            logger.warn(" parameterSubtype not set");
        }
        resultBits.append(parameterSubtype.encodeBinary());
        // Required fields are checked in wire order, so the first missing one names the exception
        // and no bits are returned.
        if (enableRFPowerSweep == null) {
            logger.warn(" enableRFPowerSweep not set");
            throw new MissingParameterException(" enableRFPowerSweep not set");
        }
        resultBits.append(enableRFPowerSweep.encodeBinary());
        resultBits.append(reserved0.encodeBinary());
        if (minimumPowerLevel == null) {
            logger.warn(" minimumPowerLevel not set");
            throw new MissingParameterException(" minimumPowerLevel not set");
        }
        resultBits.append(minimumPowerLevel.encodeBinary());
        if (powerLevelStepSize == null) {
            logger.warn(" powerLevelStepSize not set");
            throw new MissingParameterException(" powerLevelStepSize not set");
        }
        resultBits.append(powerLevelStepSize.encodeBinary());
        if (customList == null) {
            logger.info(" customList not set");
        } else {
            // Each nested parameter encodes its own header and length, so they are simply
            // concatenated.
            for (Custom field : customList) {
                resultBits.append(field.encodeBinary());
            }
        }
        return resultBits;
    }

    /**
     * The namespace argument is replaced by the fixed vendor namespace, so the element and its
     * value children always use that namespace whatever the caller passed.
     */
    @Override
    public Content encodeXML(String name, Namespace namespace) {
        namespace = Namespace
            .getNamespace(
                "Dordavo",
                "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

        Element element = new Element(name, namespace);
        if (enableRFPowerSweep == null) {
            logger.warn(" enableRFPowerSweep not set");
            throw new MissingParameterException(" enableRFPowerSweep not set");
        }
        element.addContent(enableRFPowerSweep.encodeXML(
            "EnableRFPowerSweep",
            namespace));
        if (minimumPowerLevel == null) {
            logger.warn(" minimumPowerLevel not set");
            throw new MissingParameterException(" minimumPowerLevel not set");
        }
        element.addContent(minimumPowerLevel.encodeXML(
            "MinimumPowerLevel",
            namespace));
        if (powerLevelStepSize == null) {
            logger.warn(" powerLevelStepSize not set");
            throw new MissingParameterException(" powerLevelStepSize not set");
        }
        element.addContent(powerLevelStepSize.encodeXML(
            "PowerLevelStepSize",
            namespace));
        if (customList == null) {
            logger.info("customList not set");
        } else {
            for (Custom field : customList) {
                // The child name is the class name with its package prefix removed, e.g.
                // org.llrp.ltk.generated.parameters.Custom becomes Custom, the tag decodeXML looks
                // for.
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
        // position counts bits from the start of this parameter's body; each field advances it by
        // its own length.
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
        // Identifier mismatches are logged, but decoding continues with this class's layout.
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
       
        enableRFPowerSweep = new Bit(binary.subList(
            position,
            Bit.length()));
        position += Bit.length();
        // Reserved bits are skipped without being read; after this the offset is the two
        // identifiers plus 8 bits.
        position += reserved0.length();
        minimumPowerLevel = new UnsignedShort(binary.subList(
            position,
            UnsignedShort.length()));
        position += UnsignedShort.length();
        powerLevelStepSize = new UnsignedShort(binary.subList(
            position,
            UnsignedShort.length()));
        position += UnsignedShort.length();
         
        // Start decoding any fields
        customList = new LinkedList<Custom>();
        // Trailing bits are read as nested TLV parameters: header bits 6–15 hold the type and bits
        // 16–31 the length in bytes. Example: a length of 12 gives tempLength 96, so a 96-bit
        // Custom is cut out and position moves 96 bits on.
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
            // A parameter is accepted only if it is a Custom with a positive length; otherwise the
            // loop stops, which also prevents an endless loop on a zero length.
            if ( type != null && type.equals(Custom.TYPENUM) && tempLength > 0) {
                Custom customParameter = new Custom(binary.subList(
                    position,
                    tempLength));
                customList.add(customParameter);
                position += tempLength;
                atLeastOnce = true;
            }
            if (!atLeastOnce) {
                logger.warn("DordavoRFPowerSweep contains unexpected parameter data, remaining bits ignored");
                break;
            }
        }
    }

    /**
     * Each value child is looked up in the element's own namespace; a missing child leaves the
     * field unchanged rather than failing, so the error surfaces only when encoding.
     */
    @Override
    public void decodeXML(Element element)
            throws InvalidLLRPMessageException {
 
        Element temp = null;
        java.util.List<Element> tempList = null;
        boolean atLeastOnce = false;
        // Start decoding any fields
       
        temp = element.getChild(
            "EnableRFPowerSweep",
            element.getNamespace());
        if (temp != null) {
            enableRFPowerSweep = new Bit(temp);
        }
        temp = element.getChild(
            "MinimumPowerLevel",
            element.getNamespace());
        if (temp != null) {
            minimumPowerLevel = new UnsignedShort(temp);
        }
        temp = element.getChild(
            "PowerLevelStepSize",
            element.getNamespace());
        if (temp != null) {
            powerLevelStepSize = new UnsignedShort(temp);
        }
        // Any nested list set earlier is replaced, not merged.
        customList = new LinkedList<Custom>();
        
        tempList = element.getChildren(
            "Custom",
            element.getNamespace());
        // Falls back to the core LLRP namespace when no Custom child shares the element's
        // namespace; children from the two namespaces are never combined.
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
            logger.debug("DordavoRFPowerSweep misses optional parameter of type customList");
        }
    }

    public void setEnableRFPowerSweep(Bit enableRFPowerSweep) {
        this.enableRFPowerSweep = enableRFPowerSweep;
    }

    public void setMinimumPowerLevel(
            UnsignedShort minimumPowerLevel) {
        this.minimumPowerLevel = minimumPowerLevel;
    }

    public void setPowerLevelStepSize(
            UnsignedShort powerLevelStepSize) {
        this.powerLevelStepSize = powerLevelStepSize;
    }

    public void setCustomList(List<Custom> customList) {
        this.customList = customList;
    }

    public Bit getEnableRFPowerSweep() {
        return enableRFPowerSweep;
    }

    public UnsignedShort getMinimumPowerLevel() {
        return minimumPowerLevel;
    }

    public UnsignedShort getPowerLevelStepSize() {
        return powerLevelStepSize;
    }

    public List<Custom> getCustomList() {
        return customList;
    }

    /**
     * Creates the list on demand because setCustomList may have stored null.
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
        return "DordavoRFPowerSweep";
    }
}
