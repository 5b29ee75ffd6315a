package org.llrp.ltk.generated.custom.messages;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.parameters.Custom;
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
 * Dordavo vendor extension message that enables the reader's extensions; the reply is
 * DORDAVO_ENABLE_EXTENSIONS_RESPONSE. The body is the vendor identifier, the subtype, 32 reserved
 * bits, then any number of Custom parameters.
 */
public class DORDAVO_ENABLE_EXTENSIONS extends LLRPMessage {
    public static final UTF8String vendor = new UTF8String("Dordavo");
    /**
     * Subtype 21 marks this request. The response uses 22, and both share message type 1023 and
     * vendor identifier 25882.
     */
    public static final UnsignedByte subtype = new UnsignedByte(21);
    public static final UnsignedInteger vendorIdentifier = new UnsignedInteger(25882);
    private static final Logger logger = LoggerFactory.getLogger(DORDAVO_ENABLE_EXTENSIONS.class);

    /**
     * This is the type of the expected response message.
     */
    public static final String RESPONSETYPE = "DORDAVO_ENABLE_EXTENSIONS_RESPONSE";



    /**
     * Takes up 32 bits after the subtype. The decoder skips these bits without checking their
     * value.
     */
    protected BitList reserved0 = new BitList(32);
    private List<Custom> customList = new LinkedList<Custom>();

    public DORDAVO_ENABLE_EXTENSIONS() {
        super();
        this.setVersion(new BitList(0, 0, 1));
    }

    /**
     * Standard Decoder for a DORDAVO_ENABLE_EXTENSIONS Message.
     * This will call the decodeBinarySpecific of the generated sub message.
     *
     * @param list a bit stream representation of this object.
     * @throws InvalidLLRPMessageException when the list is inconsistent with the the standard
     */
    public DORDAVO_ENABLE_EXTENSIONS(LLRPBitList list) throws InvalidLLRPMessageException {
        this.decodeBinary(list.toByteArray());
    }


    /**
     * Constructor based on Binary Representation.
     *
     * @param binary byte stream representation of this object.
     * @throws InvalidLLRPMessageException when the binary is inconsistent with the the LLRP Standard
     */
    public DORDAVO_ENABLE_EXTENSIONS(byte[] binary) throws InvalidLLRPMessageException {
        super();
        this.decodeBinary(binary);
    }

    /**
     * Constructor based on xml JDOM Document.
     *
     * @param document xml representation of this object.
     * @throws InvalidLLRPMessageException when the xml is inconsistent with the the LLRP Standard
     */
    public DORDAVO_ENABLE_EXTENSIONS(Document document) throws InvalidLLRPMessageException {
        super();
        this.decodeXML(document);
    }

    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();
        // Field order must match decodeBinarySpecific: 32-bit vendor identifier, 8-bit subtype, 32
        // reserved bits, then each Custom parameter. customList must not be null here.
        resultBits.append(vendorIdentifier.encodeBinary());
        resultBits.append(subtype.encodeBinary());
        resultBits.append(reserved0.encodeBinary());

        for (Custom field : this.customList) {
            resultBits.append(field.encodeBinary());
        }
        return resultBits;
    }


    @Override
    public void decodeBinarySpecific(LLRPBitList binary) {
        // The vendor identifier is skipped, not compared with 25882, so any vendor value decodes.
        int position = 0;
        int tempLength = 0;

        // vendorIdentifier
        position += UnsignedInteger.length();

        // messageSubtype
        messageSubtype = new SignedByte(binary.subList(position, SignedByte.length()));
        position += SignedByte.length();

        //Read reserved fields
        position += reserved0.length();

        this.customList = new LinkedList<Custom>();
        // Each parameter starts with 6 reserved bits, a 10-bit type and a 16-bit length in bytes
        // that covers the whole parameter. A length of 12 bytes means 96 bits are consumed.
        while (position < binary.length()) {

            //determine type
        	SignedShort type = new SignedShort(binary.subList(position + 6, 10));

            //determine length
            int tempByteLength = new SignedShort(binary.subList(position + 10 + 6, UnsignedShort.length())).toShort();
            tempLength = 8 * tempByteLength;
            // A zero length would never advance position, and an overlong one would read past the
            // message, so both are rejected. A byte length above 32767 reads back as a negative
            // short and is rejected here too.
            if (tempLength <= 0 || position + tempLength > binary.length()) {
                throw new IllegalArgumentException("invalid parameter length " + tempByteLength + " at bit position " + position);
            }
            if (type.equals(Custom.TYPENUM)) {
                this.customList.add(new Custom (binary.subList(position, tempLength)));
            } else {
                // Decoding stops at the first parameter that is not Custom. That parameter and any
                // bits after it are ignored without an error.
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
            // A failed schema check is ignored, and decoding goes on regardless.
            isValidXMLMessage(document, "org/llrp/ltk/Dordavo.xsd");
        } catch (InvalidLLRPMessageException e) {
        }

        try {
            Element root = document.getRootElement();
            List<Element> tempList = null;

            // A missing Version defaults to 1. A non-numeric one throws NumberFormatException, an
            // IllegalArgumentException, which is rethrown below as InvalidLLRPMessageException.
            String versionAttribute = root.getAttributeValue("Version");
            if (versionAttribute != null) {
                this.version = new BitList(3);
                this.version.setValue(new Integer(versionAttribute));
            } else {
                this.version = new BitList(0, 0, 1);
            }
            this.messageID = new UnsignedInteger(root.getAttributeValue("MessageID"));

            Element temp = null;
            this.customList = new LinkedList<Custom>();


            // Custom children are looked up in the root's namespace first. Only if none are found
            // there is the LLRP core namespace tried, and the two sets are never merged.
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
            Element root = new Element("DORDAVO_ENABLE_EXTENSIONS", ns);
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


            if (this.customList == null) {
                logger.info("customList not set");
            } else {
                for (Custom field : customList) {
                    // The element name is the class name without its package, so
                    // org.llrp.ltk.generated.parameters.Custom becomes Custom. It is placed in the
                    // Dordavo namespace.
                    root.addContent(field.encodeXML(field.getClass().getName().replaceAll(field.getClass().getPackage().getName() + ".", ""), ns));
                }
            }

            Document doc = new Document(root);

            //Check if schema is existing in ltk container
            try {
                // A failed schema check does not stop the document from being returned.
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

    /**
     * Stores the caller's list reference, so later changes to that list show up in this message.
     * encodeBinarySpecific needs it to be non-null.
     */
    public void setCustomList(List<Custom> customList) {
        this.customList = customList;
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
        return "DORDAVO_ENABLE_EXTENSIONS";
    }

    /**
     * Returns the typeNumber for DORDAVO_ENABLE_EXTENSIONS Message.
     */
    @Override
    public SignedShort getTypeNum() {
        // All custom messages share type 1023; vendorIdentifier and subtype tell them apart.
        return new SignedShort(1023);
    }


    /**
     * Set only by binary decoding. It stays null for messages built in code or from XML.
     */
    private SignedByte messageSubtype;

    public SignedByte getMessageSubtype() {
        return this.messageSubtype;
    }
}
