package org.llrp.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.custom.enumerations.DordavoIntelligentAntennaMode;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom parameter holding one DordavoIntelligentAntennaMode, then seven reserved bits, then
 * optional Custom children, under the fixed VENDOR_ID and PARAMETER_SUBTYPE.
 */
public class DordavoIntelligentAntennaManagement
    extends Custom
{
    public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
            1554);
    public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
    private static final Logger logger = LoggerFactory
            .getLogger(DordavoIntelligentAntennaManagement.class);
    protected DordavoIntelligentAntennaMode managementEnabled;
    /**
     * These bits are skipped on decode, and encoding always writes this list, so whatever a sender
     * put there is not kept.
     */
    private BitList reserved0 = new BitList(7);
    private List<Custom> customList = new LinkedList<Custom>();

    /**
     * managementEnabled starts null and must be set before encodeXML, which throws otherwise.
     */
    public DordavoIntelligentAntennaManagement()
    {
        super();
        this.vendorIdentifier = VENDOR_ID;
        this.parameterSubtype = PARAMETER_SUBTYPE;
    }

    /**
     * Constructs the class with the values obtained from a binary Byte Buffer.
     * 
     * @param binary
     *            Binary encoding of an instance of this class.
     */
    public DordavoIntelligentAntennaManagement(LLRPBitList binary)
    {
        super();
        // The identifiers come from the input. A mismatch is only logged.
        decodeBinary(binary);
    }

    /**
     * Constructs the class with the values obtained from a XML Element.
     * 
     * @param element
     *            to construct from.
     * @throws InvalidLLRPMessageException
     */
    public DordavoIntelligentAntennaManagement(Element element)
            throws InvalidLLRPMessageException
    {
        super();
        // XML does not carry the identifiers and decodeXML never sets them, so they are set here
        // first.
        this.vendorIdentifier = VENDOR_ID;
        this.parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    }

    public DordavoIntelligentAntennaManagement(Custom customParam)
    {
        super();
        // Re-encodes the generic Custom and decodes it as this class, so its payload must already
        // follow this layout.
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
        if (this.managementEnabled == null)
        {
            logger.warn(" managementEnabled not set");
            throw new MissingParameterException(" managementEnabled not set");
        }
        // The write order must match decodeBinarySpecific: mode, then reserved bits, then Custom
        // children.
        resultBits.append(this.managementEnabled.encodeBinary());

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
        // The ns argument is replaced, so output always uses the fixed vendor namespace.
        ns = Namespace.getNamespace("Dordavo",
                "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

        Element root = new Element(name, ns);

        // required Elements
        if (this.managementEnabled == null)
        {
            logger.warn(" managementEnabled not set");
            throw new MissingParameterException(" managementEnabled not set");
        }
        // Written under the name ManagementEnabled, the same name decodeXML looks for.
        root
                .addContent(this.managementEnabled.encodeXML(
                        "ManagementEnabled", ns));

        // optional [0..Infinity] Elements
        if (this.customList == null)
        {
            logger.info("customList not set");
        }
        else
        {
            for (Custom customParam : this.customList)
            {
                // The child element name is the class name with its package prefix removed.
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
        int position = 0;

        // decode Header fields

        {

            // The two UnsignedInteger identifiers come first, and position then points at the
            // mode.
            this.vendorIdentifier = new UnsignedInteger(binary.subList(
                    position, UnsignedInteger.length()));
            position += UnsignedInteger.length();
            this.parameterSubtype = new UnsignedInteger(binary.subList(
                    position, UnsignedInteger.length()));
            position += UnsignedInteger.length();
            // sanity check
            if (!this.vendorIdentifier.equals(VENDOR_ID))
            {
                // A mismatch is logged, not thrown, and decoding continues.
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
            // The mode width comes from DordavoIntelligentAntennaMode.length(), and the reserved
            // bits follow it directly.
            this.managementEnabled = new DordavoIntelligentAntennaMode(binary
                    .subList(position,
                            DordavoIntelligentAntennaMode.length()));
            position += DordavoIntelligentAntennaMode.length();
            // skip the reserved bits
            position += this.reserved0.length();
        }
        this.customList = new LinkedList<Custom>();
        // optional Fields
        while (position < binary.length())
        {
            boolean foundOne = false;
            // Child header: 6 reserved bits, 10-bit type, then 16-bit length in bytes including
            // the header.
            SignedShort paramType = new SignedShort(binary.subList(
                    position + 6, 10));
            LLRPBitList lengthBits = binary.subList(position + 16, 16);
            int byteLength = new SignedShort(lengthBits).toShort();
            // Converts bytes to bits; for example, a length field of 8 gives 64 bits. A
            // non-positive result ends the loop.
            tempLength = 8 * byteLength;
            if (tempLength > 0 && paramType != null
                    && paramType.equals(Custom.TYPENUM))
            {
                Custom cus = new Custom(binary.subList(position, tempLength));
                this.customList.add(cus);
                position += tempLength;
                foundOne = true;

            }
            else
            {
                // The first non-Custom child ends decoding, and the bits after it are left unread.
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
        temp = element.getChild("ManagementEnabled", element.getNamespace());
        // Looked up only in the element's own namespace. If absent, the field stays null and
        // encodeXML will throw later.
        if (temp != null)
        {
            this.managementEnabled = new DordavoIntelligentAntennaMode(temp);
        }
        // optional elements
        this.customList = new LinkedList<Custom>();
        // Tries the element's namespace first, then the LLRP core namespace.
        tempList = element.getChildren("Custom", element.getNamespace());
        if (tempList == null || tempList.isEmpty())
        {
            Namespace llrpns = Namespace.getNamespace("llrp",
                    "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
            tempList = element.getChildren("Custom", llrpns);
        }
        if (tempList == null || tempList.isEmpty())
        {
            logger
                    .debug("DordavoIntelligentAntennaManagement misses optional parameter of type customList");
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
     * @param managementEnabled
     *            the managementEnabled to set
     */
    public void setManagementEnabled(
            DordavoIntelligentAntennaMode managementEnabled)
    {
        this.managementEnabled = managementEnabled;
    }

    /**
     * @param customList
     *            the customList list to set
     */
    public void setCustomList(List<Custom> customList)
    {
        // Stores the given list itself, not a copy. A null list is replaced on the next
        // addToCustomList.
        this.customList = customList;
    }

    /**
     * @return the managementEnabled
     */
    public DordavoIntelligentAntennaMode getManagementEnabled()
    {
        return this.managementEnabled;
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

        // Covers a list that was set to null through the setter.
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
        return 0;
    }

    public String getName()
    {
        return "DordavoIntelligentAntennaManagement";
    }
}
