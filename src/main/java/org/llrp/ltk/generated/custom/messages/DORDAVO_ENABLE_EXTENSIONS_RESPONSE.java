package org.llrp.ltk.generated.custom.messages;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.generated.parameters.LLRPStatus;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPMessage;
import org.llrp.ltk.types.SignedByte;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UTF8String;
import org.llrp.ltk.types.UnsignedByte;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reply to DORDAVO_ENABLE_EXTENSIONS. The body is the vendor identifier, the subtype, a required
 * LLRPStatus, then any number of Custom parameters. Unlike the request, it has no reserved bits.
 */
public class DORDAVO_ENABLE_EXTENSIONS_RESPONSE extends LLRPMessage {
    public static final UTF8String vendor = new UTF8String("Dordavo");
    /**
     * Subtype 22 marks the response. The request uses 21 under the same type 1023 and vendor
     * identifier.
     */
    public static final UnsignedByte subtype = new UnsignedByte(22);
    public static final UnsignedInteger vendorIdentifier = new UnsignedInteger(25882);
    private static final Logger logger = LoggerFactory.getLogger(DORDAVO_ENABLE_EXTENSIONS_RESPONSE.class);

    /**
     * This is the type of the expected response message; empty when no response is expected.
     */
    public static final String RESPONSETYPE = "";



    /**
     * Required: encodeBinarySpecific dereferences it directly, and encodeXML fails when it is
     * null.
     */
    private LLRPStatus lLRPStatus;
    private List<Custom> customList = new LinkedList<Custom>();

    public DORDAVO_ENABLE_EXTENSIONS_RESPONSE() {
        super();
        this.setVersion(new BitList(0, 0, 1));
    }

    /**
     * Standard Decoder for a DORDAVO_ENABLE_EXTENSIONS_RESPONSE Message.
     * This will call the decodeBinarySpecific of the generated sub message.
     *
     * @param list a bit stream representation of this object.
     * @throws InvalidLLRPMessageException when the list is inconsistent with the the standard
     */
    public DORDAVO_ENABLE_EXTENSIONS_RESPONSE(LLRPBitList list) throws InvalidLLRPMessageException {
        this.decodeBinary(list.toByteArray());
    }


    /**
     * Constructor based on Binary Representation.
     *
     * @param binary byte stream representation of this object.
     * @throws InvalidLLRPMessageException when the binary is inconsistent with the the LLRP Standard
     */
    public DORDAVO_ENABLE_EXTENSIONS_RESPONSE(byte[] binary) throws InvalidLLRPMessageException {
        super();
        this.decodeBinary(binary);
    }

    /**
     * Constructor based on xml JDOM Document.
     *
     * @param document xml representation of this object.
     * @throws InvalidLLRPMessageException when the xml is inconsistent with the the LLRP Standard
     */
    public DORDAVO_ENABLE_EXTENSIONS_RESPONSE(Document document) throws InvalidLLRPMessageException {
        super();
        this.decodeXML(document);
    }

    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();
        resultBits.append(vendorIdentifier.encodeBinary());
        resultBits.append(subtype.encodeBinary());
        // LLRPStatus follows the subtype directly and must come before any Custom parameter,
        // because the decoder expects it first.
        resultBits.append(lLRPStatus.encodeBinary());

        for (Custom field : this.customList) {
            resultBits.append(field.encodeBinary());
        }
        return resultBits;
    }


    @Override
    public void decodeBinarySpecific(LLRPBitList binary) {
        // The vendor identifier is skipped without being compared to 25882.
        int position = 0;
        int tempLength = 0;

        // vendorIdentifier
        position += UnsignedInteger.length();

        // messageSubtype
        messageSubtype = new SignedByte(binary.subList(position, SignedByte.length()));
        position += SignedByte.length();

        //Parse lLRPStatus
        tempLength = 0;

        //determine type
    	SignedShort type;
        // A set first bit means a TV-encoded parameter with a 7-bit type. Otherwise the parameter
        // is TLV, with 6 reserved bits before a 10-bit type.
        if (binary.get(position)) {
            //TV encoded parameter: 7 bit type
            type = new SignedShort(binary.subList(position + 1, 7));
        } else {
            //Parse 6 bit reserved
            type = new SignedShort(binary.subList(position + 6, 10));
        }

        //determine length
        int tempByteLength = new SignedShort(binary.subList(position + 10 + 6, UnsignedShort.length())).toShort();
        // The 16-bit length is read in both cases but only counts for TLV; for TV it is replaced
        // by LLRPStatus.length(). A TLV byte length of 8 gives 64 bits.
        tempLength = 8 * tempByteLength;

    	if (binary.get(position))
    		tempLength = LLRPStatus.length();

        // Zero, negative and overrunning lengths are rejected before any sublist is taken. Byte
        // lengths above 32767 read as a negative short.
        if (tempLength <= 0 || position + tempLength > binary.length()) {
            throw new IllegalArgumentException("invalid parameter length " + tempByteLength + " at bit position " + position);
        }

        // The first parameter must be LLRPStatus; anything else makes the whole message fail to
        // decode.
        if (type.equals(LLRPStatus.TYPENUM)) {
            this.lLRPStatus = new LLRPStatus(binary.subList(position, tempLength));
        } else {
            throw new MissingParameterException("parameter expected: LLRPStatus but recieved " + type);
        }

        position += tempLength;


        this.customList = new LinkedList<Custom>();
        // The remaining parameters are read as TLV only: 10-bit type at offset 6 and 16-bit byte
        // length at offset 16, with the length covering the whole parameter.
        while (position < binary.length()) {

            //determine type
        	type = new SignedShort(binary.subList(position + 6, 10));

            //determine length
            tempByteLength = new SignedShort(binary.subList(position + 10 + 6, UnsignedShort.length())).toShort();
            tempLength = 8 * tempByteLength;
            // Same bounds check as for the status. Without it, a zero length would never advance
            // position.
            if (tempLength <= 0 || position + tempLength > binary.length()) {
                throw new IllegalArgumentException("invalid parameter length " + tempByteLength + " at bit position " + position);
            }
            if (type.equals(Custom.TYPENUM)) {
                this.customList.add(new Custom (binary.subList(position, tempLength)));
            } else {
                // The first non-Custom parameter ends decoding. It and everything after it are
                // dropped without an error.
                break;
            }
            position+=tempLength;


        }
    }

    /**
     * This decodes XML encodings of LLRP Messages.
     *
     * @param document xml document describing the body of the message, without headers
     * @throws InvalidLLRPMessageException when the xml is inconsistent with the the standard
     */
    @Override
    public void decodeXML(Document document) throws InvalidLLRPMessageException {

        //Check if schema is existing in ltk container
        try {
            // A failed schema check is ignored, and decoding continues regardless.
            isValidXMLMessage(document, "org/llrp/ltk/Dordavo.xsd");
        } catch (InvalidLLRPMessageException e) {
        }

        try {
            Element root = document.getRootElement();
            List<Element> tempList = null;

            String versionAttribute = root.getAttributeValue("Version");
            // A missing Version defaults to 1. A non-numeric value raises NumberFormatException,
            // an IllegalArgumentException, which is rethrown as InvalidLLRPMessageException.
            if (versionAttribute != null) {
                this.version = new BitList(3);
                this.version.setValue(new Integer(versionAttribute));
            } else {
                this.version = new BitList(0, 0, 1);
            }
            this.messageID = new UnsignedInteger(root.getAttributeValue("MessageID"));

            Element temp = null;
            // LLRPStatus is looked for in the root's namespace first, then in the LLRP core
            // namespace.
            temp = root.getChild("LLRPStatus", root.getNamespace());
            if (temp == null) {
                Namespace llrpns = Namespace.getNamespace("llrp", "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
                temp = root.getChild("LLRPStatus", llrpns);
            }
            if (temp != null) {
                this.lLRPStatus = new LLRPStatus(temp);
            } else {
                    // A missing status element makes XML decoding fail.
                    throw new MissingParameterException("parameter expected: LLRPStatus but received LLRPStatus");
            }
            this.customList = new LinkedList<Custom>();


            // Custom children fall back to the LLRP core namespace only when the root's namespace
            // has none, and the results are not merged.
            tempList = root.getChildren("Custom", root.getNamespace());
            if ( (tempList == null) || (tempList.isEmpty())) {
                Namespace llrpns = Namespace.getNamespace("llrp", "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
                tempList = root.getChildren("Custom", llrpns);
            }
            for (Element e : tempList) {

                this.customList.add(new Custom (e));
            }

        } catch (IllegalArgumentException e) {
            throw new InvalidLLRPMessageException(e.getMessage());
        } catch (MissingParameterException e) {
            throw new InvalidLLRPMessageException(e.getMessage());
        }
    }


    @Override
    public Document encodeXML() throws InvalidLLRPMessageException {
        try {

            Namespace ns = Namespace.getNamespace("Dordavo", "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");
            Element root = new Element("DORDAVO_ENABLE_EXTENSIONS_RESPONSE", ns);
            root.addNamespaceDeclaration(Namespace.getNamespace("llrp", "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0"));
            root.addNamespaceDeclaration(Namespace.getNamespace("Dordavo", "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50"));

            if (this.version == null) {
                throw new MissingParameterException("Version not set");
            } else {
                root.setAttribute("Version", this.version.toInteger().toString());
            }

            if (this.messageID == null) {
                throw new MissingParameterException("MessageID not set");
            } else {
                root.setAttribute("MessageID", this.messageID.toString(10));
            }


            if (this.lLRPStatus == null) {
                logger.info("lLRPStatus not set");
                // Without a status no document is produced, and the failure surfaces as
                // InvalidLLRPMessageException.
                throw new MissingParameterException("lLRPStatus not set");
            } else {
                // The element is named after the status object's simple class name, e.g.
                // LLRPStatus, in the Dordavo namespace.
                root.addContent(this.lLRPStatus.encodeXML(this.lLRPStatus.getClass().getSimpleName(), ns));
            }

            if (this.customList == null) {
                logger.info("customList not set");
            } else {
                for (Custom field : customList) {
                    // The package prefix is stripped from the class name, so
                    // org.llrp.ltk.generated.parameters.Custom becomes Custom.
                    root.addContent(field.encodeXML(field.getClass().getName().replaceAll(field.getClass().getPackage().getName() + ".", ""), ns));
                }
            }

            Document doc = new Document(root);

            //Check if schema is existing in ltk container
            try {
                isValidXMLMessage(doc, "org/llrp/ltk/Dordavo.xsd");
            } catch (InvalidLLRPMessageException e) {
            }
            return doc;

        } catch (IllegalArgumentException e) {
            throw new InvalidLLRPMessageException(e.getMessage());
        } catch (MissingParameterException e) {
            throw new InvalidLLRPMessageException(e.getMessage());
        }
    }

    public void setLLRPStatus(LLRPStatus lLRPStatus) {
        this.lLRPStatus = lLRPStatus;
    }

    /**
     * Keeps the caller's list reference. encodeBinarySpecific needs it to be non-null.
     */
    public void setCustomList(List<Custom> customList) {
        this.customList = customList;
    }

    public LLRPStatus getLLRPStatus() {
        return this.lLRPStatus;
    }

    public List<Custom> getCustomList() {
        return this.customList;
    }

    public void addToCustomList(Custom custom) {
        if (this.customList == null) {
            this.customList = new LinkedList<Custom>();
        }
        this.customList.add(custom);
    }

    @Override
    public String getResponseType() {
        return RESPONSETYPE;
    }

    @Override
    public String getName() {
        return "DORDAVO_ENABLE_EXTENSIONS_RESPONSE";
    }

    /**
     * Returns the typeNumber for DORDAVO_ENABLE_EXTENSIONS_RESPONSE Message.
     */
    @Override
    public SignedShort getTypeNum() {
        // Shared custom message type; vendorIdentifier and subtype tell the messages apart.
        return new SignedShort(1023);
    }


    /**
     * Only binary decoding sets this; it is null otherwise.
     */
    private SignedByte messageSubtype;

    public SignedByte getMessageSubtype() {
        return this.messageSubtype;
    }
}
