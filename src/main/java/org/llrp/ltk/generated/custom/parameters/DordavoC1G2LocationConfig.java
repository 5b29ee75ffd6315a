package org.llrp.ltk.generated.custom.parameters;

import org.jdom.Element;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;

/**
 * Dordavo custom parameter (vendor 25882, subtype 1603) holding the C1G2 location configuration of a DordavoLISpec. Its body is carried
 * unchanged as the Custom's data, in binary and in XML.
 */
public class DordavoC1G2LocationConfig extends Custom {
    public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(1603);
    public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(25882);

    /**
     * Constructor. Sets the vendor and subtype; the body is set with setData.
     */
    public DordavoC1G2LocationConfig() {
        // Only this constructor sets the ids here. The binary and Element constructors leave them
        // to Custom's own decoding.
        vendorIdentifier = VENDOR_ID;
        parameterSubtype = PARAMETER_SUBTYPE;
    }

    public DordavoC1G2LocationConfig(LLRPBitList binary) {
        super(binary);
    }

    public DordavoC1G2LocationConfig(Element element) throws InvalidLLRPMessageException {
        super(element);
    }
}
