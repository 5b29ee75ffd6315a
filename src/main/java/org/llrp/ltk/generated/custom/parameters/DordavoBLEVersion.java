package org.llrp.ltk.generated.custom.parameters;

import org.jdom.Element;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;

/**
 * Dordavo custom parameter (vendor 25882, subtype 1601) holding the version of the reader's Bluetooth Low Energy module. Its body is carried
 * unchanged as the Custom's data, in binary and in XML.
 */
public class DordavoBLEVersion extends Custom {
    /**
     * DordavoDetailedVersion checks for this subtype in its third probe, after the hub and array
     * checks.
     */
    public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(1601);
    public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);

    /**
     * Constructor. Sets the vendor and subtype; the body is set with setData.
     */
    public DordavoBLEVersion() {
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
    }

    /**
     * The TLV passed here includes its header. DordavoDetailedVersion calls this only after vendor
     * 25882 and subtype 1601 have matched.
     */
    public DordavoBLEVersion(LLRPBitList binary) {
        super(binary);
    }

    public DordavoBLEVersion(Element element) throws InvalidLLRPMessageException {
        super(element);
    }
}
