/*
 * Holds a vendor-specific LLRP Custom parameter with six mandatory UTF-8 string fields (model
 * name, serial number, and software, firmware, FPGA and PCBA versions), up to three optional
 * nested vendor parameters (hub, array, BLE), and any number of trailing generic Custom
 * parameters. encodeBinarySpecific and decodeBinarySpecific write and read these in one fixed
 * order after the vendor identifier and subtype, and encodeXML and decodeXML map the same fields
 * to child elements. Both decoders replace customList. The mandatory strings are checked only when
 * encoding, so an object decoded from incomplete input fails later, with
 * MissingParameterException, at its next encode.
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
 * Class:  DordavoDetailedVersion
 */



public class DordavoDetailedVersion  extends Custom {


    /**
     * Written right after the parameter header by encodeBinarySpecific and compared on decode,
     * where a mismatch is only logged as an error and decoding still goes on.
     */
    public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger( 29 );
    public static final UnsignedInteger VENDOR_ID = new UnsignedInteger( 25882 );

    private static final Logger logger =
            LoggerFactory.getLogger( DordavoDetailedVersion.class );



    /**
     * The six strings are mandatory: both encoders throw MissingParameterException if any is null,
     * but neither decoder checks them.
     */
    protected UTF8String modelName;
    protected UTF8String serialNumber;
    protected UTF8String softwareVersion;
    protected UTF8String firmwareVersion;
    protected UTF8String fPGAVersion;
    protected UTF8String pCBAVersion;
    /**
     * Optional nested parameters: null means nothing is written for them in either format.
     */
    private DordavoHubVersions dordavoHubVersions;
    private DordavoArrayVersion dordavoArrayVersion;
    private DordavoBLEVersion dordavoBLEVersion;
    /**
     * Starts empty, so a freshly built instance encodes no trailing Custom parameters. It may be
     * set to null, which both encoders treat as empty.
     */
    private List<Custom> customList = new LinkedList<>();
    /**
     * Constructor.
     *
     * @param binaryFormat BitVector
     */

    public DordavoDetailedVersion( LLRPBitList binaryFormat )
    {
        // Unlike the other constructors, this one does not preset vendorIdentifier and
        // parameterSubtype, so their values come from the decoded bits.
        decodeBinary( binaryFormat );
    }

    public DordavoDetailedVersion() {

        // The mandatory strings stay null here and must be set through the setters before any
        // encode call.
        vendorIdentifier = VENDOR_ID;

        parameterSubtype = PARAMETER_SUBTYPE;
    }

    public DordavoDetailedVersion( Element xmlFormat )
            throws InvalidLLRPMessageException {

        // Set before decodeXML because the XML form never carries the identifiers: decodeXML
        // doesn't read them and encodeXML doesn't write them.
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;

        decodeXML( xmlFormat );
    }

    public DordavoDetailedVersion(Custom custom)  {

        // Re-encodes a generic Custom to bits and decodes them as this type, so a Custom taken
        // from a message can be read with typed fields. Vendor or subtype mismatches are only
        // logged.
        decodeBinary(custom.encodeBinary());

    }

    /**
     * Encode DordavoDetailedVersion to the binary format.
     *
     * @return the encoded bits
     */
    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

        if (vendorIdentifier == null){
            logger.warn(" vendorIdentifier not set");
        }
        // Vendor identifier and subtype open the body because decodeBinarySpecific reads them
        // first, at bit offset 0.
        resultBits.append(vendorIdentifier.encodeBinary());

        if (parameterSubtype == null){
            logger.warn(" parameterSubtype not set");
        }
        resultBits.append(parameterSubtype.encodeBinary());

        // The strings must be appended in this order, since decodeBinarySpecific reads them back
        // positionally with no names or tags.
        if (modelName == null){
            logger.warn(" modelName not set");
            throw new MissingParameterException(" modelName not set");
        }
        resultBits.append(modelName.encodeBinary());
        if (serialNumber == null){
            logger.warn(" serialNumber not set");
            throw new MissingParameterException(" serialNumber not set");
        }
        resultBits.append(serialNumber.encodeBinary());
        if (softwareVersion == null){
            logger.warn(" softwareVersion not set");
            throw new MissingParameterException(" softwareVersion not set");
        }
        resultBits.append(softwareVersion.encodeBinary());
        if (firmwareVersion == null){
            logger.warn(" firmwareVersion not set");
            throw new MissingParameterException(" firmwareVersion not set");
        }
        resultBits.append(firmwareVersion.encodeBinary());
        if (fPGAVersion == null){
            logger.warn(" fPGAVersion not set");
            throw new MissingParameterException(" fPGAVersion not set");
        }
        resultBits.append(fPGAVersion.encodeBinary());
        if (pCBAVersion == null){
            logger.warn(" pCBAVersion not set");
            throw new MissingParameterException(" pCBAVersion not set");
        }
        resultBits.append(pCBAVersion.encodeBinary());

        // A null optional parameter writes no bits, so the decoder sees the next parameter, or the
        // end, at this position instead.
        if (dordavoHubVersions == null){
            logger.info(" dordavoHubVersions not set");
        }
        else
            resultBits.append(dordavoHubVersions.encodeBinary());

        if (dordavoArrayVersion == null){
            logger.info(" dordavoArrayVersion not set");
        }
        else
            resultBits.append(dordavoArrayVersion.encodeBinary());

        if (dordavoBLEVersion == null){
            logger.info(" dordavoBLEVersion not set");
        }
        else
            resultBits.append(dordavoBLEVersion.encodeBinary());

        // Custom parameters go last because decodeBinarySpecific treats every bit left after the
        // optional three as a sequence of Custom parameters.
        if (customList == null){
            logger.info(" customList not set");
        }
        else
            for ( Custom field: customList) {
                resultBits.append(field.encodeBinary());
            }



        return resultBits;

    }
    /**
     * Encode DordavoDetailedVersion to the XML format. The given namespace is
     * replaced by the Dordavo namespace.
     *
     * @param name
     *            name of the element
     * @param namespace
     *            namespace of the element
     */
    @Override
    public Content encodeXML( String name, Namespace namespace ) {

        namespace = Namespace.getNamespace("Dordavo", "http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

        // The namespace argument is replaced above, so this element and all its children use the
        // Dordavo namespace.
        Element element = new Element( name, namespace );


        // A missing mandatory string aborts XML encoding with MissingParameterException, as it
        // aborts binary encoding.
        if (modelName == null){
            logger.warn(" modelName not set");
            throw new MissingParameterException(" modelName not set");
        }
        else
            element.addContent(modelName.encodeXML("ModelName", namespace));


        if (serialNumber == null){
            logger.warn(" serialNumber not set");
            throw new MissingParameterException(" serialNumber not set");
        }
        else
            element.addContent(serialNumber.encodeXML("SerialNumber", namespace));

        if (softwareVersion == null){
            logger.warn(" softwareVersion not set");
            throw new MissingParameterException(" softwareVersion not set");
        }
        else
            element.addContent(softwareVersion.encodeXML("SoftwareVersion", namespace));


        if (firmwareVersion == null){
            logger.warn(" firmwareVersion not set");
            throw new MissingParameterException(" firmwareVersion not set");
        }
        else
            element.addContent(firmwareVersion.encodeXML("FirmwareVersion", namespace));


        if (fPGAVersion == null){
            logger.warn(" fPGAVersion not set");
            throw new MissingParameterException(" fPGAVersion not set");
        }
        else
            element.addContent(fPGAVersion.encodeXML("FPGAVersion", namespace));


        if (pCBAVersion == null){
            logger.warn(" pCBAVersion not set");
            throw new MissingParameterException(" pCBAVersion not set");
        }
        else
            element.addContent(pCBAVersion.encodeXML("PCBAVersion", namespace));

        if (dordavoHubVersions == null){
            logger.info("dordavoHubVersions not set");

        }
        else
        {
            // The element name is the runtime simple class name, while decodeXML looks for the
            // literal name DordavoHubVersions. An instance of any other class stored here is
            // written under its own name and is not found on decode.
            element.addContent(dordavoHubVersions.encodeXML(dordavoHubVersions.getClass().getSimpleName(), namespace));

        }
        if (dordavoArrayVersion == null){
            logger.info("dordavoArrayVersion not set");

        }
        else
        {
            element.addContent(dordavoArrayVersion.encodeXML(dordavoArrayVersion.getClass().getSimpleName(), namespace));

        }
        if (dordavoBLEVersion == null){
            logger.info("dordavoBLEVersion not set");

        }
        else
        {
            element.addContent(dordavoBLEVersion.encodeXML(dordavoBLEVersion.getClass().getSimpleName(), namespace));

        }
        if (customList == null){
            logger.info("customList not set");

        }
        else
            for (Custom field :customList ) {
                // Builds the element name by removing the package name and its dot from the fully
                // qualified class name. For example, org.llrp.ltk.generated.parameters.Custom
                // becomes Custom, which is the name decodeXML searches for.
                element.addContent(field.encodeXML(
                    field.getClass().getName().replaceAll( field.getClass().getPackage().getName()+"." ,""),
                        namespace));

            }


        return element;
    }

    @Override
    protected void decodeBinarySpecific( LLRPBitList binary ) {
        // position is a bit offset into the parameter body. tempLength holds the size in bits of
        // the field or parameter being read.
        int position = 0;
        int tempLength = 0;


        vendorIdentifier = new UnsignedInteger(binary.subList(position,
                UnsignedInteger.length()));
        // Both identifiers are read before any check, so a mismatch below is only reported and
        // never stops decoding.
        position += UnsignedInteger.length();

        parameterSubtype = new UnsignedInteger(binary.subList(position,
                UnsignedInteger.length()));
        position += UnsignedInteger.length();

        if (!vendorIdentifier.equals(VENDOR_ID)) {
            logger.error("custom vendor identifier -{}- does not match -{}-.",
                    vendorIdentifier, VENDOR_ID);
        }
        if (!parameterSubtype.equals(PARAMETER_SUBTYPE)) {
            logger.error("custom subtype {} identifier does not match {}.",
                    parameterSubtype, PARAMETER_SUBTYPE);
        }


        // Each string starts with a count field of UnsignedShort.length() bits. tempLength spans
        // that count plus count characters of UTF8String.length() bits each, and the whole slice,
        // count included, is handed to the UTF8String constructor.
        int fieldCount = new SignedShort(binary.subList(position, UnsignedShort.length())).toShort();
        tempLength = UTF8String.length()*fieldCount+UnsignedShort.length();
        modelName = new UTF8String(binary.subList(position, tempLength));
        position += tempLength;
        // Skips padding so the next field starts on a byte boundary. For example, a tempLength of
        // 45 gives 45%8 = 5, so 3 more bits are skipped and position moves by 48 in total.
        if (tempLength%8>0)
            position+=8-(tempLength%8);
        // The same count, slice and pad steps repeat for each remaining mandatory string, in the
        // order the encoder wrote them.
        fieldCount = new SignedShort(binary.subList(position, UnsignedShort.length())).toShort();
        tempLength = UTF8String.length()*fieldCount+UnsignedShort.length();
        serialNumber = new UTF8String(binary.subList(position, tempLength));
        position += tempLength;
        if (tempLength%8>0)
            position+=8-(tempLength%8);
        fieldCount = new SignedShort(binary.subList(position, UnsignedShort.length())).toShort();
        tempLength = UTF8String.length()*fieldCount+UnsignedShort.length();
        softwareVersion = new UTF8String(binary.subList(position, tempLength));
        position += tempLength;
        if (tempLength%8>0)
            position+=8-(tempLength%8);
        fieldCount = new SignedShort(binary.subList(position, UnsignedShort.length())).toShort();
        tempLength = UTF8String.length()*fieldCount+UnsignedShort.length();
        firmwareVersion = new UTF8String(binary.subList(position, tempLength));
        position += tempLength;
        if (tempLength%8>0)
            position+=8-(tempLength%8);
        fieldCount = new SignedShort(binary.subList(position, UnsignedShort.length())).toShort();
        tempLength = UTF8String.length()*fieldCount+UnsignedShort.length();
        fPGAVersion = new UTF8String(binary.subList(position, tempLength));
        position += tempLength;
        if (tempLength%8>0)
            position+=8-(tempLength%8);
        fieldCount = new SignedShort(binary.subList(position, UnsignedShort.length())).toShort();
        tempLength = UTF8String.length()*fieldCount+UnsignedShort.length();
        pCBAVersion = new UTF8String(binary.subList(position, tempLength));
        position += tempLength;
        if (tempLength%8>0)
            position+=8-(tempLength%8);
        // Up to three optional Dordavo sub-parameters may follow, checked in the fixed order hub,
        // array, BLE. Each is consumed only when its vendor and subtype match. Otherwise position
        // stays where it is, and the next check or the Custom loop sees the same bits, so one that
        // arrives out of this order ends up in customList or is not decoded.
        if (position<binary.length())
        {
            SignedShort _type ;
            int tempByteLength = 0;
            // A set first bit marks a TV header, whose 7-bit type follows. A clear bit marks a TLV
            // header: 6 reserved bits, a 10-bit type, then a 16-bit length in bytes. tempLength is
            // that byte count times 8, so 20 bytes gives 160 bits.
            if (binary.get(position))
                _type = new SignedShort(binary.subList(position+1,7));
            else {
                _type = new SignedShort(binary.subList(position+6,10));
                tempByteLength = new SignedShort(binary.subList(position+6+10,
                        UnsignedShort.length())).toShort();
                tempLength = 8*tempByteLength;
            }

            if (Custom.TYPENUM.equals(_type))
            {
                // Vendor and subtype are read ahead, just past the 32-bit TLV header (6+10+16
                // bits), without moving position, so a non-matching parameter is left for the
                // later checks.
                UnsignedInteger vendor = new UnsignedInteger(binary.subList(position+6+10+UnsignedShort.length(),UnsignedInteger.length()));
                UnsignedInteger subType = new UnsignedInteger(binary.subList(position+6+10+UnsignedShort.length()+UnsignedInteger.length(),UnsignedInteger.length()));
                if  (vendor.equals(DordavoHubVersions.VENDOR_ID)
                        && subType.equals(DordavoHubVersions.PARAMETER_SUBTYPE))
                {
                    // The slice starts at the header, not after it, so the nested constructor
                    // decodes its own header and body. position then skips the whole parameter.
                    dordavoHubVersions = new DordavoHubVersions (binary.subList(position, tempLength));
                    position += tempLength;
                }
            }
        }

        // Same header read and vendor/subtype test as above, matched against DordavoArrayVersion.
        // It runs even when no hub parameter was found.
        if (position<binary.length())
        {
            SignedShort _type ;
            int tempByteLength = 0;
            if (binary.get(position))
                _type = new SignedShort(binary.subList(position+1,7));
            else {
                _type = new SignedShort(binary.subList(position+6,10));
                tempByteLength = new SignedShort(binary.subList(position+6+10,
                        UnsignedShort.length())).toShort();
                tempLength = 8*tempByteLength;
            }

            if (Custom.TYPENUM.equals(_type))
            {
                UnsignedInteger vendor = new UnsignedInteger(binary.subList(position+6+10+UnsignedShort.length(),UnsignedInteger.length()));
                UnsignedInteger subType = new UnsignedInteger(binary.subList(position+6+10+UnsignedShort.length()+UnsignedInteger.length(),UnsignedInteger.length()));
                if  (vendor.equals(DordavoArrayVersion.VENDOR_ID)
                        && subType.equals(DordavoArrayVersion.PARAMETER_SUBTYPE))
                {
                    dordavoArrayVersion = new DordavoArrayVersion (binary.subList(position, tempLength));
                    position += tempLength;
                }
            }
        }

        // Same header read and vendor/subtype test again, matched against DordavoBLEVersion, the
        // last typed slot before the generic list.
        if (position<binary.length())
        {
            SignedShort _type ;
            int tempByteLength = 0;
            if (binary.get(position))
                _type = new SignedShort(binary.subList(position+1,7));
            else {
                _type = new SignedShort(binary.subList(position+6,10));
                tempByteLength = new SignedShort(binary.subList(position+6+10,
                        UnsignedShort.length())).toShort();
                tempLength = 8*tempByteLength;
            }

            if (Custom.TYPENUM.equals(_type))
            {
                UnsignedInteger vendor = new UnsignedInteger(binary.subList(position+6+10+UnsignedShort.length(),UnsignedInteger.length()));
                UnsignedInteger subType = new UnsignedInteger(binary.subList(position+6+10+UnsignedShort.length()+UnsignedInteger.length(),UnsignedInteger.length()));
                if  (vendor.equals(DordavoBLEVersion.VENDOR_ID)
                        && subType.equals(DordavoBLEVersion.PARAMETER_SUBTYPE))
                {
                    dordavoBLEVersion = new DordavoBLEVersion (binary.subList(position, tempLength));
                    position += tempLength;
                }
            }
        }


        // Replaces any list set earlier, so after a decode customList holds only what this body
        // contained.
        customList = new LinkedList<>();

        while (position < binary.length()) {
            boolean atLeastOnce = false;
            // The loop assumes a TLV header: type at bits 6 to 15 and byte length at bits 16 to 31
            // from position.
            SignedShort _type = new SignedShort(binary.subList(position+6,10));
            int tempByteLength = new SignedShort(binary.subList(position+16,16)).toShort();
            tempLength = 8*tempByteLength;

            // Requiring tempLength > 0 makes sure each accepted parameter moves position forward,
            // so the loop cannot repeat at the same offset.
            if (_type != null && _type.equals(Custom.TYPENUM) && tempLength > 0) {
                Custom cus = new Custom(
                        binary.subList(position, tempLength));
                customList.add(cus);
                position += tempLength;
                atLeastOnce = true;
            }

            // Any non-Custom type or zero length ends the loop with a warning. The remaining bits
            // are left undecoded and no exception is thrown.
            if (!atLeastOnce) {
                logger.warn("DordavoDetailedVersion: unexpected parameter at bit position {}", position);
                break;
            }

        }
    }
    /**
     * Decode DordavoDetailedVersion from XML.
     *
     * @param element
     *            element containing the XML representation of the parameter
     * @throws InvalidLLRPMessageException
     */
    @Override
    public void decodeXML( Element element )
            throws InvalidLLRPMessageException {
        Element temp = null;
        List<Element> tempList = null;

        boolean atLeastOnce = false;

        // Mandatory strings are looked up only in the element's own namespace. A missing child
        // leaves the field unchanged, which is null for a new instance, and the failure only shows
        // up at the next encode.
        temp = element.getChild("ModelName", element.getNamespace());
        if (temp != null) {
            modelName = new UTF8String( temp );
        }

        temp = element.getChild("SerialNumber", element.getNamespace());
        if (temp != null) {
            serialNumber = new UTF8String( temp );
        }
        temp = element.getChild("SoftwareVersion", element.getNamespace());
        if (temp != null) {
            softwareVersion = new UTF8String( temp );
        }
        temp = element.getChild("FirmwareVersion", element.getNamespace());
        if (temp != null) {
            firmwareVersion = new UTF8String( temp );
        }
        temp = element.getChild("FPGAVersion", element.getNamespace());
        if (temp != null) {
            fPGAVersion = new UTF8String( temp );
        }
        temp = element.getChild("PCBAVersion", element.getNamespace());
        if (temp != null) {
            pCBAVersion = new UTF8String( temp );
        }

        // If the child is not in the element's namespace, it is looked up again in the LLRP core
        // namespace, so either prefix is accepted.
        temp = element.getChild("DordavoHubVersions", element.getNamespace());
        if (temp == null) {
            Namespace llrpns = Namespace
                    .getNamespace(
                            "llrp",
                            "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
            temp = element.getChild("DordavoHubVersions", llrpns);
        }
        if (temp != null) {
            dordavoHubVersions = new DordavoHubVersions ( temp );

            logger.info(
                    "setting parameter dordavoHubVersions for parameter DordavoDetailedVersion");


        } else {
            // Despite the message, a missing nested parameter is only logged at info level, and
            // the field keeps its previous value.
            logger.info(
                    "DordavoDetailedVersion misses non optional parameter of type dordavoHubVersions");
        }
        temp = element.getChild("DordavoArrayVersion", element.getNamespace());
        if (temp == null) {
            Namespace llrpns = Namespace
                    .getNamespace(
                            "llrp",
                            "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
            temp = element.getChild("DordavoArrayVersion", llrpns);
        }
        if (temp != null) {
            dordavoArrayVersion = new DordavoArrayVersion ( temp );

            logger.info(
                    "setting parameter dordavoArrayVersion for parameter DordavoDetailedVersion");


        } else {
            logger.info(
                    "DordavoDetailedVersion misses non optional parameter of type dordavoArrayVersion");
        }
        temp = element.getChild("DordavoBLEVersion", element.getNamespace());
        if (temp == null) {
            Namespace llrpns = Namespace
                    .getNamespace(
                            "llrp",
                            "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
            temp = element.getChild("DordavoBLEVersion", llrpns);
        }
        if (temp != null) {
            dordavoBLEVersion = new DordavoBLEVersion ( temp );

            logger.info(
                    "setting parameter dordavoBLEVersion for parameter DordavoDetailedVersion");


        } else {
            logger.info(
                    "DordavoDetailedVersion misses non optional parameter of type dordavoBLEVersion");
        }



        // Unlike the other fields, customList is always replaced, so an XML decode drops any
        // Custom entries added earlier.
        customList = new LinkedList<>();
        tempList = element.getChildren("Custom", element.getNamespace());
        // The core namespace is searched only when no Custom children are found in the element's
        // namespace. Children from the two namespaces are never combined.
        if (tempList == null||tempList.isEmpty()) {
            Namespace llrpns = Namespace
                    .getNamespace(
                            "llrp",
                            "http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
            tempList = element.getChildren("Custom", llrpns);
        }
        if (tempList != null && !tempList.isEmpty()) {
            for ( Element e  : tempList) {
                customList.add(new Custom(e));
                logger.debug("adding Custom to customList ");
            }
        } else {
            logger.debug(
                    "DordavoDetailedVersion misses optional parameter of type customList");
        }

    }


    public void setModelName( UTF8String modelName ) {
        this.modelName = modelName;
    }

    public void setSerialNumber( UTF8String serialNumber ) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareVersion( UTF8String softwareVersion ) {
        this.softwareVersion = softwareVersion;
    }

    public void setFirmwareVersion( UTF8String firmwareVersion ) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFPGAVersion( UTF8String fPGAVersion ) {
        this.fPGAVersion = fPGAVersion;
    }

    public void setPCBAVersion( UTF8String pCBAVersion ) {
        this.pCBAVersion = pCBAVersion;
    }

    public void setDordavoHubVersions( DordavoHubVersions dordavoHubVersions ) {
        this.dordavoHubVersions = dordavoHubVersions;
    }
    public void setDordavoArrayVersion( DordavoArrayVersion dordavoArrayVersion ) {
        this.dordavoArrayVersion = dordavoArrayVersion;
    }
    public void setDordavoBLEVersion( DordavoBLEVersion dordavoBLEVersion ) {
        this.dordavoBLEVersion = dordavoBLEVersion;
    }
    /**
     * Stores the caller's list itself, so later changes to it show up in encoding. Null is
     * allowed, and addToCustomList creates a new list.
     */
    public void setCustomList( List<Custom> customList ) {
        this.customList = customList;
    }

    public UTF8String getModelName() {
        return this.modelName;
    }

    public UTF8String getSerialNumber() {
        return this.serialNumber;
    }

    public UTF8String getSoftwareVersion() {
        return this.softwareVersion;
    }

    public UTF8String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public UTF8String getFPGAVersion() {
        return this.fPGAVersion;
    }

    public UTF8String getPCBAVersion() {
        return this.pCBAVersion;
    }

    public DordavoHubVersions getDordavoHubVersions() {
        return this.dordavoHubVersions;
    }
    public DordavoArrayVersion getDordavoArrayVersion() {
        return this.dordavoArrayVersion;
    }
    public DordavoBLEVersion getDordavoBLEVersion() {
        return this.dordavoBLEVersion;
    }
    /**
     * Returns the live list, which the next decode call replaces with a new one.
     */
    public List<Custom> getCustomList() {
        return this.customList;
    }

    public void addToCustomList(Custom custom)
    {
        // Recreates the list when setCustomList(null) cleared it, so adding never fails on a null
        // list.
        if (customList == null)
        {
            customList = new LinkedList<>();
        }
        customList.add(custom);
    }

    public static Integer length() {
        return 0  ;
    }



    @Override
    public String getName() {
        // Returns a fixed name that does not change for subclasses, unlike the class-name based
        // element names in encodeXML.
        return "DordavoDetailedVersion";
    }



}
