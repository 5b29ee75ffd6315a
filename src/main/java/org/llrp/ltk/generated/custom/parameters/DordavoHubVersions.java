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
 * Holds a list of DordavoArrayVersion parameters followed by optional Custom parameters, carried as
 * a Custom with the fixed VENDOR_ID and PARAMETER_SUBTYPE. Both encoders must emit children in
 * that order, because the binary decoder reads them in that order.
 */
public class DordavoHubVersions
    extends Custom
{
    public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
            1537);
    public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);
    private static final Logger logger = LoggerFactory
            .getLogger(DordavoHubVersions.class);
    private List<DordavoArrayVersion> dordavoArrayVersionList = new LinkedList<DordavoArrayVersion>();
    private List<Custom> customList = new LinkedList<Custom>();

    /**
     * New instances carry this class's own identifiers, and both lists start empty rather than
     * null.
     */
    public DordavoHubVersions()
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
    public DordavoHubVersions(LLRPBitList binary)
    {
        // No identifiers are set here. decodeBinary reads them from the input, and a mismatch is
        // only logged.
        super();
        decodeBinary(binary);
    }

    /**
     * Constructs the class with the values obtained from a XML Element.
     * 
     * @param element
     *            to construct from.
     * @throws InvalidLLRPMessageException
     */
    public DordavoHubVersions(Element element) throws InvalidLLRPMessageException
    {
        // XML does not carry the identifiers and decodeXML never sets them, so they are set before
        // decoding.
        super();
        this.vendorIdentifier = VENDOR_ID;
        this.parameterSubtype = PARAMETER_SUBTYPE;
        decodeXML(element);
    }

    public DordavoHubVersions(Custom customParam)
    {
        // Re-encodes the generic Custom and decodes it as this class, so its payload must already
        // follow this layout.
        super();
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

        // required [0..Infinity] Fields

        if (this.dordavoArrayVersionList == null)
        {
            logger.info(" dordavoArrayVersionList not set");
            throw new MissingParameterException(" dordavoArrayVersionList not set");
        }
        // Children are written back to back with no count. The decoder tells them apart only by
        // the type in each child's header.
        for (DordavoArrayVersion dordavoArrayVersion : this.dordavoArrayVersionList)
        {
            resultBits.append(dordavoArrayVersion.encodeBinary());
        }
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
        // The ns argument is replaced, so the root and every child use the fixed vendor namespace
        // whatever the caller passes.
        ns = Namespace.getNamespace("Dordavo",
                "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

        Element root = new Element(name, ns);

        // required [0..Infinity] Elements
        if (this.dordavoArrayVersionList == null)
        {
            logger.warn(" dordavoArrayVersionList not set");
            // Only a null list throws. An empty list yields a root with no children, which
            // decodeXML rejects when it is read back.
            throw new MissingParameterException(
                    "  dordavoArrayVersionList not set");
        }
        for (DordavoArrayVersion dordavoArrayVersion : this.dordavoArrayVersionList)
        {
            // The child element name is the class name with the package stripped, for example
            // "DordavoArrayVersion".
            root.addContent(dordavoArrayVersion.encodeXML(dordavoArrayVersion.getClass().getName().replaceAll(dordavoArrayVersion.getClass().getPackage().getName()+".", ""),ns));
        }
        // optional [0..Infinity] Elements
        if (this.customList == null)
        {
            logger.info("customList not set");
        }
        else
        {
            for (Custom customParam : this.customList)
            {
                root.addContent(customParam.encodeXML(customParam.getClass().getName().replaceAll(customParam.getClass().getPackage().getName()+".", ""),ns));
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

        {

            // The body starts with the two UnsignedInteger identifiers. After them, position
            // indexes the first child.
            this.vendorIdentifier = new UnsignedInteger(binary.subList(
                    position, UnsignedInteger.length()));
            position += UnsignedInteger.length();
            this.parameterSubtype = new UnsignedInteger(binary.subList(
                    position, UnsignedInteger.length()));
            position += UnsignedInteger.length();
            // sanity check
            if (!this.vendorIdentifier.equals(VENDOR_ID))
            {
                // A mismatch is logged, not thrown, and decoding carries on with the values read.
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
        this.dordavoArrayVersionList = new LinkedList<DordavoArrayVersion>();
        // Array versions are matched first. Zero of them is accepted here, unlike in decodeXML.
        while (position < binary.length())
        {
            boolean foundOne = false;
            {
                // Each child header holds 6 reserved bits, then a 10-bit type, then a 16-bit
                // length in bytes covering the whole child including the header.
                SignedShort type = new SignedShort(binary.subList(position + 6,
                        10));
                LLRPBitList lengthBits = binary.subList(position + 16, 16);
                int fieldLength = new SignedShort(lengthBits).toShort();

                // Converts the byte length to bits; for example, a length field of 12 gives 96
                // bits. A zero or negative result stops the loop instead of repeating at the same
                // position. An array version is a Custom told apart by the vendor identifier and
                // subtype that follow the 32-bit header.
                tempLength = 8 * fieldLength;
                if (tempLength > 0 && type.equals(DordavoArrayVersion.TYPENUM)
                        && new UnsignedInteger(binary.subList(position + 32, UnsignedInteger.length())).equals(DordavoArrayVersion.VENDOR_ID)
                        && new UnsignedInteger(binary.subList(position + 64, UnsignedInteger.length())).equals(DordavoArrayVersion.PARAMETER_SUBTYPE))
                {
                    this.dordavoArrayVersionList.add(new DordavoArrayVersion(
                            binary.subList(position, tempLength)));
                    position += tempLength;
                    foundOne = true;
                }
                else
                {
                    // The first child of any other type ends this list and is then tried as a
                    // Custom.
                    break;
                }

            }
        }

        this.customList = new LinkedList<Custom>();
        // optional Fields
        while (position < binary.length())
        {
            boolean foundOne = false;
            SignedShort type = new SignedShort(
                    binary.subList(position + 6, 10));
            LLRPBitList lengthBits = binary.subList(position + 16, 16);
            int fieldLength = new SignedShort(lengthBits).toShort();
            tempLength = 8 * fieldLength;
            if (tempLength > 0 && type != null && type.equals(Custom.TYPENUM))
            {
                Custom cus = new Custom(binary.subList(position, tempLength));
                this.customList.add(cus);
                position += tempLength;
                foundOne = true;

            }
            else
            {
                // Anything after the last Custom is left unread without error.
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
        this.dordavoArrayVersionList = new LinkedList<DordavoArrayVersion>();
        // Looks in the element's own namespace first, then falls back to the LLRP core namespace.
        tempList = element.getChildren("DordavoArrayVersion", element
                .getNamespace());
        if (tempList == null || tempList.isEmpty())
        {
            Namespace llrpns = Namespace.getNamespace("llrp",
                    "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
            tempList = element.getChildren("DordavoArrayVersion", llrpns);
        }
        if (tempList == null || tempList.isEmpty())
        {
            logger
                    .warn("DordavoHubVersions misses non optional parameter of type dordavoArrayVersionList");
            // At least one DordavoArrayVersion is required in XML. The list has already been reset
            // to empty when this throws.
            throw new MissingParameterException(
                    "DordavoHubVersions misses non optional parameter of type dordavoArrayVersionList");
        }
        else
        {
            for (Element e : tempList)
            {
                this.dordavoArrayVersionList.add(new DordavoArrayVersion(e));
                logger
                        .debug("adding DordavoArrayVersion to dordavoArrayVersionList ");

            }
        }

        // optional elements
        this.customList = new LinkedList<Custom>();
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
                    .debug("DordavoHubVersions misses optional parameter of type customList");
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
     * @param dordavoArrayVersionList
     *            the dordavoArrayVersionList to set
     */
    public void setDordavoArrayVersionList(
            List<DordavoArrayVersion> dordavoArrayVersionList)
    {
        // Stores the given list itself, not a copy. Null is accepted, and
        // addToDordavoArrayVersionList then starts a new list.
        this.dordavoArrayVersionList = dordavoArrayVersionList;
    }

    /**
     * @param customList
     *            the customList list to set
     */
    public void setCustomList(List<Custom> customList)
    {
        this.customList = customList;
    }

    /**
     * @return the dordavoArrayVersionList
     */
    public List<DordavoArrayVersion> getDordavoArrayVersionList()
    {
        // Returns the live list, so changes to it show up in later encodes.
        return this.dordavoArrayVersionList;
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
     *            DordavoArrayVersion to add to dordavoArrayVersionList
     */
    public void addToDordavoArrayVersionList(DordavoArrayVersion value)
    {

        // Covers a list that was set to null through the setter.
        if (this.dordavoArrayVersionList == null)
        {
            this.dordavoArrayVersionList = new LinkedList<DordavoArrayVersion>();
        }
        this.dordavoArrayVersionList.add(value);
    }

    /**
     * @param value
     *            Custom to add to customList
     */
    public void addToCustomList(Custom value)
    {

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
        return "DordavoHubVersions";
    }
}
