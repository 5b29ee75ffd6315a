/*
 * Converts a custom parameter made of two one-bit flags, six reserved bits and any number of
 * trailing Custom children between its binary and XML forms. encodeBinarySpecific writes vendor
 * identifier, subtype, enableAntDwellTimeLimit, enableSelectGapClose, the reserved bits and then
 * each Custom, and decodeBinarySpecific reads the bits back in that same order, so the two must
 * change together. encodeXML emits EnableAntDwellTimeLimit and EnableSelectGapClose child elements
 * plus one element per Custom, which decodeXML looks up by those names. The constructors share the
 * instance fields: the no-argument and XML constructors preset the identifiers, while the binary
 * and Custom constructors take them from the decoded header.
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances are told apart from other Custom parameters only by VENDOR_ID and PARAMETER_SUBTYPE,
 * which are written into the header and compared when decoding.
 */
public class DordavoInventoryConfiguration
    extends Custom
{
    public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
            69);
    public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
    private static final Logger logger = LoggerFactory
            .getLogger(DordavoInventoryConfiguration.class);
    /**
     * Required; both encoders throw MissingParameterException while it is null, yet decodeXML
     * leaves it untouched when its element is missing.
     */
    protected Bit enableAntDwellTimeLimit;
    protected Bit enableSelectGapClose;
    /**
     * Padding that is written after the two flags when encoding and only skipped by length when
     * decoding, so its contents are never read back.
     */
    private BitList reserved0 = new BitList(6);
    /**
     * Starts empty rather than null; setCustomList can still make it null, which both encoders
     * handle by writing no Custom children.
     */
    private List<Custom> customList = new LinkedList<Custom>();

    public DordavoInventoryConfiguration()
    {
        super();
        // Presetting the identifiers lets an instance built this way be encoded without decoding
        // anything first.
        this.vendorIdentifier = VENDOR_ID;
        this.parameterSubtype = PARAMETER_SUBTYPE;
    }

    /**
     * Constructs the class with the values obtained from a binary Byte Buffer.
     * 
     * @param binary
     *            Binary encoding of an instance of this class.
     */
    public DordavoInventoryConfiguration(LLRPBitList binary)
    {
        super();
        // The identifiers are not preset here; decodeBinarySpecific reads them from the leading
        // bits of the given list.
        decodeBinary(binary);
    }

    /**
     * Constructs the class with the values obtained from a XML Element.
     * 
     * @param element
     *            to construct from.
     * @throws InvalidLLRPMessageException
     */
    public DordavoInventoryConfiguration(Element element)
            throws InvalidLLRPMessageException
    {
        super();
        this.vendorIdentifier = VENDOR_ID;
        this.parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    }

    public DordavoInventoryConfiguration(Custom customParam)
    {
        super();
        // Re-encodes a generic Custom to bits and decodes them again, turning a Custom whose
        // identifiers match into this typed form with its flags parsed.
        decodeBinary(customParam.encodeBinary());
    }

    /**
     * Encodes the fields of this parameter into a binary bit list.
     * 
     * @return binary
     */
    public LLRPBitList encodeBinarySpecific()
    {

        LLRPBitList resultBits = new LLRPBitList();

        if (this.vendorIdentifier == null)
        {
            logger.warn(" vendorIdentifier not set");
        }
        resultBits.append(this.vendorIdentifier.encodeBinary());
        if (this.parameterSubtype == null)
        {
            logger.warn(" parameterSubtype not set");
        }
        resultBits.append(this.parameterSubtype.encodeBinary());

        // required fields
        if (this.enableAntDwellTimeLimit == null)
        {
            logger.warn(" enableAntDwellTimeLimit not set");
            throw new MissingParameterException(" enableAntDwellTimeLimit not set");
        }
        // The decoder reads enableAntDwellTimeLimit before enableSelectGapClose, so swapping these
        // appends would swap the flags on the next decode.
        resultBits.append(this.enableAntDwellTimeLimit.encodeBinary());

        if (this.enableSelectGapClose == null)
        {
            logger.warn(" enableSelectGapClose not set");
            throw new MissingParameterException(" enableSelectGapClose not set");
        }
        resultBits.append(this.enableSelectGapClose.encodeBinary());

        // add reserved
        resultBits.append(this.reserved0.encodeBinary());
        // optional [0..Infinity] Fields
        if (this.customList == null)
        {
            logger.info(" customList not set");
        }
        else
        {
            for (Custom custom : this.customList)
            {
                // Each child carries its own header with type and byte length, which the decoder's
                // loop uses to step from one child to the next.
                resultBits.append(custom.encodeBinary());
            }
        }
        return resultBits;
    }

    /**
     * Encodes this parameter into a XML element.
     * 
     * @param name
     *            The name to give to generated element
     * @param ns
     *            Namespace of the element
     * 
     * @return XML element
     */

    @SuppressWarnings("unchecked")
    public Content encodeXML(String name, Namespace ns)
    {
        // The namespace passed in is replaced, so this element and all its children use the
        // Dordavo namespace whatever the caller supplies.
        ns = Namespace.getNamespace("Dordavo",
                "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

        Element root = new Element(name, ns);

        // required Elements
        if (this.enableAntDwellTimeLimit == null)
        {
            logger.warn(" enableAntDwellTimeLimit not set");
            throw new MissingParameterException(
                    " enableAntDwellTimeLimit not set");
        }
        root.addContent(this.enableAntDwellTimeLimit.encodeXML(
                "EnableAntDwellTimeLimit", ns));

        // required Elements
        if (this.enableSelectGapClose == null)
        {
            logger.warn(" enableSelectGapClose not set");
            throw new MissingParameterException(" enableSelectGapClose not set");
        }
        root.addContent(this.enableSelectGapClose.encodeXML(
                "EnableSelectGapClose", ns));

        // optional [0..Infinity] Elements
        if (this.customList == null)
        {
            logger.info("customList not set");
        }
        else
        {
            for (Custom customParam : this.customList)
            {
                // The element name is the class name with its package removed; a plain Custom
                // child becomes "Custom", the name decodeXML searches for.
                root.addContent(customParam.encodeXML(customParam.getClass()
                        .getName().replaceAll(
                                customParam.getClass().getPackage().getName()
                                        + ".", ""), ns));
            }
        }
        return root;
    }

    /**
     * decodes the fields of this message from the binary LLRP Byte Buffer. This
     * will call the decode method of its Parameters.
     * 
     * @param binary
     *            - the LLRP binary Byte Buffer
     */
    protected void decodeBinarySpecific(LLRPBitList binary)
    {
        // required Fields
        int tempLength = 0;
        // Counts bits from the start of the given list, which begins with the vendor identifier
        // rather than a TLV header.
        int position = 0;

        // decode Header fields

        {

            this.vendorIdentifier = new UnsignedInteger(binary.subList(
                    position, UnsignedInteger.length()));
            // After both identifiers position equals twice UnsignedInteger.length(), where the
            // first flag begins.
            position += UnsignedInteger.length();
            this.parameterSubtype = new UnsignedInteger(binary.subList(
                    position, UnsignedInteger.length()));
            position += UnsignedInteger.length();
            // sanity check
            if (!this.vendorIdentifier.equals(VENDOR_ID))
            {
                // A mismatch is only logged; decoding continues and keeps the values that were
                // read.
                logger
                        .error(
                                "custom vendor identifier -{}- does not match -{}-.",
                                this.vendorIdentifier, VENDOR_ID);
            }
            if (!this.parameterSubtype.equals(PARAMETER_SUBTYPE))
            {
                logger
                        .error(
                                "custom subtype {} identifier does not match {}.",
                                this.parameterSubtype, PARAMETER_SUBTYPE);
            }
        }
        // required Fields
        {
            this.enableAntDwellTimeLimit = new Bit(binary.subList(position, Bit
                    .length()));
            // Each flag consumes Bit.length() bits, and the reserved bits are then skipped by
            // reserved0.length() so position lands on the first Custom child.
            position += Bit.length();
            this.enableSelectGapClose = new Bit(binary.subList(position, Bit
                    .length()));
            position += Bit.length();
            // skip the reserved bits
            position += this.reserved0.length();
        }
        // Replacing the list discards any Custom children held before this decode.
        this.customList = new LinkedList<Custom>();
        // optional Fields
        while (position < binary.length())
        {
            boolean foundOne = false;
            // Reads a child header: the 10-bit type sits after 6 leading bits, and the 16-bit byte
            // length starts at offset 16.
            SignedShort paramType = new SignedShort(binary.subList(
                    position + 6, 10));
            LLRPBitList lengthBits = binary.subList(position + 16, 16);
            int byteLength = new SignedShort(lengthBits).toShort();
            // Converts bytes to bits; for example a length field of 20 gives 160 bits, the span
            // handed to the Custom constructor.
            tempLength = 8 * byteLength;
            // A zero or negative length stops the loop instead of repeating at the same position,
            // and any child that is not a Custom ends decoding, leaving the remaining bits unread.
            if (tempLength > 0 && paramType != null
                    && paramType.equals(Custom.TYPENUM))
            {
                Custom cus = new Custom(binary.subList(position, tempLength));
                this.customList.add(cus);
                // Moving past the whole child places position on the next header for the following
                // iteration.
                position += tempLength;
                foundOne = true;

            }
            else
            {
                break;
            }

        }

    }

    /**
     * sets the fields of this message from the XML DOM Element. This will call
     * the decodeXML of its Parameters.
     * 
     * @param element
     * @throws InvalidLLRPMessageException
     */
    @SuppressWarnings("unchecked")
    public void decodeXML(Element element) throws InvalidLLRPMessageException
    {
        Element temp = null;
        List<Element> tempList = null;
        boolean nextRequiredOrOptionalFound = false;
        // required elements
        temp = element.getChild("EnableAntDwellTimeLimit", element
                .getNamespace());
        // When the element is absent the field keeps its previous value, null for a freshly built
        // instance, so a later encode throws MissingParameterException.
        if (temp != null)
        {
            this.enableAntDwellTimeLimit = new Bit(temp);
        }
        // Looked up only in the element's own namespace, unlike Custom children, which also fall
        // back to the LLRP core namespace.
        temp = element.getChild("EnableSelectGapClose", element.getNamespace());
        if (temp != null)
        {
            this.enableSelectGapClose = new Bit(temp);
        }
        // optional elements
        this.customList = new LinkedList<Custom>();
        tempList = element.getChildren("Custom", element.getNamespace());
        // The core namespace is tried only when none are found in the element's namespace, so
        // children from the two namespaces are never combined.
        if (tempList == null || tempList.isEmpty())
        {
            Namespace llrpns = Namespace.getNamespace("llrp",
                    "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
            tempList = element.getChildren("Custom", llrpns);
        }
        if (tempList == null || tempList.isEmpty())
        {
            logger
                    .debug("DordavoInventoryConfiguration misses optional parameter of type customList");
        }
        else
        {
            for (Element e : tempList)
            {
                this.customList.add(new Custom(e));
                logger.debug("adding Custom to customList ");

            }
        }
    }

    /**
     * @param enableAntDwellTimeLimit
     *            the enableAntDwellTimeLimit to set
     */
    public void setEnableAntDwellTimeLimit(Bit enableAntDwellTimeLimit)
    {
        // Stores the given object itself, and null is accepted until an encode requires the flag.
        this.enableAntDwellTimeLimit = enableAntDwellTimeLimit;
    }

    /**
     * @param enableSelectGapClose
     *            the enableSelectGapClose to set
     */
    public void setEnableSelectGapClose(Bit enableSelectGapClose)
    {
        this.enableSelectGapClose = enableSelectGapClose;
    }

    /**
     * @param customList
     *            the customList list to set
     */
    public void setCustomList(List<Custom> customList)
    {
        // Stores the given list itself, not a copy; null is accepted, and addToCustomList then
        // starts a new list.
        this.customList = customList;
    }

    /**
     * @return the enableAntDwellTimeLimit
     */
    public Bit getEnableAntDwellTimeLimit()
    {
        return this.enableAntDwellTimeLimit;
    }

    /**
     * @return the enableSelectGapClose
     */
    public Bit getEnableSelectGapClose()
    {
        return this.enableSelectGapClose;
    }

    /**
     * @return the customList
     */
    public List<Custom> getCustomList()
    {
        return this.customList;
    }

    /**
     * @param value
     *            Custom to add to customList
     */
    public void addToCustomList(Custom value)
    {

        // Recreates the list when setCustomList left it null, so adding always succeeds.
        if (this.customList == null)
        {
            this.customList = new LinkedList<Custom>();
        }
        this.customList.add(value);
    }

    /**
     * @return the length of the object in bits
     */
    public static Integer length()
    {
        // Returns 0 for every instance; the encoded size depends on how many Custom children are
        // present.
        return 0;
    }

    public String getName()
    {
        // Matches the simple class name, the same string encodeXML derives for an instance used as
        // a Custom child.
        return "DordavoInventoryConfiguration";
    }
}
