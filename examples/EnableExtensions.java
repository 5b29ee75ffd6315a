/*
 * Runs once from the command line: arguments are checked first, then the message is built,
 * printed, encoded to binary and rebuilt from those bytes. The mask is handled last, so a rejected
 * mask still leaves the message output printed.
 */
import com.dordavo.octane.MarginReadMask;
import com.dordavo.octane.OctaneSdkException;
import org.llrp.ltk.generated.custom.enumerations.DordavoCRHandleMode;
import org.llrp.ltk.generated.custom.messages.DORDAVO_ENABLE_EXTENSIONS;
import org.llrp.ltk.generated.custom.parameters.DordavoEnableCRHandle;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.UnsignedInteger;

/**
 * Builds a DORDAVO_ENABLE_EXTENSIONS message carrying a DordavoEnableCRHandle parameter, prints it
 * as hex and XML, decodes the binary back, then sets a margin read mask from a hex string.
 * Usage: EnableExtensions MESSAGE_ID CRHANDLE_MODE MASK_HEX, e.g. 7 Enabled ABC
 */
public class EnableExtensions {
    public static void main(String[] args) throws Exception {
        // Exit code 2 stops the program before any argument is parsed.
        if (args.length != 3) {
            System.err.println("usage: EnableExtensions MESSAGE_ID CRHANDLE_MODE MASK_HEX");
            System.exit(2);
        }
        DORDAVO_ENABLE_EXTENSIONS message = new DORDAVO_ENABLE_EXTENSIONS();
        message.setMessageID(new UnsignedInteger(args[0]));
        DordavoEnableCRHandle crHandle = new DordavoEnableCRHandle();
        crHandle.setCRHandleMode(new DordavoCRHandleMode(args[1]));
        message.addToCustomList(crHandle);

        System.out.println("hex: " + message.toHexString());
        System.out.print(message.toXMLString());

        // Building from the encoded bytes shows what a receiver would read back.
        DORDAVO_ENABLE_EXTENSIONS decoded = new DORDAVO_ENABLE_EXTENSIONS(message.encodeBinary());
        System.out.println("decoded: message " + decoded.getMessageID() + ", subtype " + decoded.getMessageSubtype());
        for (Custom custom : decoded.getCustomList()) {
            // Each Custom entry is rebuilt as a DordavoEnableCRHandle to read its mode.
            System.out.println("  CR handle mode " + new DordavoEnableCRHandle(custom).getCRHandleMode());
        }

        MarginReadMask mask = new MarginReadMask();
        try {
            mask.setMaskFromHexString(args[2]);
            System.out.println("mask: " + mask.toHexString() + ", " + mask.getBitLength() + " bits");
        } catch (OctaneSdkException e) {
            // Only OctaneSdkException is caught here, so a rejected mask prints its message and
            // main then returns.
            System.out.println("mask rejected: " + e.getMessage());
        }
    }
}
