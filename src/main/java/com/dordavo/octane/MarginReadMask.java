package com.dordavo.octane;

import java.util.HashMap;
import java.util.Map;

import org.llrp.ltk.types.UnsignedShortArray_HEX;

/**
 * Mask value for the Margin Read support
 * <ul>
 * <li>mask - Mask words</li>
 * <li>bitLength - Number of bits in the mask</li>
 * </ul>
 *
 */
public class MarginReadMask {
    /**
     * Each element holds one 16-bit word. bitLength may be smaller than mask.length * 16 when the
     * input was padded.
     */
    private short[] mask;
    private int bitLength;

    /**
     * Construct a new Mask with a bitLength of 0 and a short[] mask with zero length.
     */
    public MarginReadMask() { mask = new short[0]; bitLength = 0; }

    /**
     * Converts the given bit string 'bits' to a hex string.
     * @param bits The bit string to convert.
     * @return A hex string representation of the given bits.
     */
    private static String bitStringToHexString(String bits) {
        // Works 8 bits at a time, so the length must be a multiple of 8, or substring throws. The
        // only caller pads to 16. Example: "0000000111111111" gives "01ff".
        StringBuilder sb = new StringBuilder(bits.length() / 4 + 1);
        int sz = bits.length();
        String bitsToConvert;
        String bitsAsHex;
        int dec;
        for (int i = 0; i < sz; i += 8) {
            bitsToConvert = bits.substring(i, i + 8);
            dec = Integer.parseInt(bitsToConvert, 2);
            // Each byte must give exactly two hex digits to keep word alignment.
            bitsAsHex = String.format("%02x", dec);
            sb.append(bitsAsHex);
        }
        return sb.toString();
    }

    /**
     * Selects which character set validateInputString accepts.
     */
    private enum StringType {
        Bit(0),
        Hex(1);

        private static Map<Integer, StringType> map = new HashMap<Integer, StringType>();
        private final int value;

        static {
            for (StringType stringType : StringType.values ()) {
                map.put (stringType.value, stringType);
            }
        }

        StringType(int stringTypeValue) {
            value = stringTypeValue;
        }

        public static StringType valueOf(int stringTypeValue) {
            return map.get (stringTypeValue);
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Validates the given string according to the specifications of the given StringType.
     *
     * @param input Bit or hex string to validate
     * @param stringType String type of input, specified by StringType.Bit or StringType.Hex
     * @throws OctaneSdkException If the string contains invalid characters.
     */
    private static void validateInputString(String input, StringType stringType) throws OctaneSdkException {
        // Validate input string.
        if ((input == null) || (input.length() == 0))
        {
            throw new OctaneSdkException("The given string is null or empty.");
        }

        // Trim input to remove extraneous spaces.
        input = input.trim();
        // Reached only for whitespace-only input, since empty input is rejected above. The trim is
        // local, so callers trim again.
        if (input.length() == 0)
        {
            throw new OctaneSdkException("The given string has no valid characters.");
        }

        // Validate encoding scheme of input string based on the specified string type.
        String bitPattern = "[01]";
        String hexPattern = "[0-9a-fA-F]";
        if (stringType == StringType.Bit)
        {
            // Removing every allowed character leaves only disallowed ones. Any remainder,
            // including inner spaces, rejects the string.
            if (input.replaceAll(bitPattern, "").length() > 0)
            {
                throw new OctaneSdkException("The given string contains non-bit characters.");
            }
        } else if (stringType == StringType.Hex)
        {
            if (input.replaceAll(hexPattern, "").length() > 0)
            {
                throw new OctaneSdkException("The given string contains non-hex characters.");
            }
        }
    }
    /**
     * Gets a short array containing the margin read mask.
     *
     * @return mask Short array containing the margin read mask.
     */
    public short[] getMask() {
        return this.mask;
    }

    /**
     * Sets the mask.
     *
     * @param mask Short array containing the mask.
     */
    private void setMask(short[] mask) {
        this.mask = mask;
    }

    /**
     * Gets the number of bits in the selection mask.
     *
     * @return Number of bits.
     */
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Sets the number of bits in the selection mask.
     * @param bitLength The number of bits in selection mask.
     */
    public void setBitLength(int bitLength) {
        // Not checked against the length of the mask.
        this.bitLength = bitLength;
    }

    /**
     * Sets the mask from a hex string. The hex string is validated
     * based on the Hex StringType value of the enum StringType.
     * @param maskAsHexString Hex string containing the mask to set.
     */
    public void setMaskFromHexString(String maskAsHexString) throws OctaneSdkException {

        validateInputString(maskAsHexString, StringType.Hex);

        maskAsHexString = maskAsHexString.trim();
        // The bit length counts the digits given, before padding: "ABC" gives 12 bits though the
        // mask holds 16.
        int maskHexDigitCount = maskAsHexString.length(); // Assume valid hex
        // Rounds up to whole words of four hex digits, e.g. 3 digits become 4 and 5 become 8.
        int paddedHexDigitCount = (maskHexDigitCount % 4 == 0) ? maskHexDigitCount : (maskHexDigitCount / 4 + 1) * 4;
        // Left-justified format pads with trailing spaces, then turns them into zeros, so the
        // padding sits at the low-order end: "ABC" becomes "ABC0".
        maskAsHexString = String.format("%-" + paddedHexDigitCount + "s", maskAsHexString).replace(' ', '0');

        // now ready to update the mask
        updateMaskFromHexString(maskAsHexString);

        // update the bit length
        setBitLength(maskHexDigitCount * 4);
    }

    /**
     * Sets the mask from a bit string. The bit string is validated
     * based on the Bit StringType value of the enum StringType.
     * @param bitString Mask bit string to set. Must contain only '0's and '1's.
     */
    public void setMaskFromBitString(String bitString) throws OctaneSdkException {

        validateInputString(bitString, StringType.Bit);

        bitString = bitString.trim();
        // Counted before padding, so bitLength keeps the caller's length.
        int bitStringLength = bitString.length(); // Assume valid bits
        // Pads to a multiple of 16 bits. Example: "1010101010" (10 bits) becomes
        // "1010101010000000", i.e. word "aa80", with bitLength 10.
        int paddedBitStringLength = (bitStringLength % 16 == 0) ? bitStringLength : (bitStringLength / 16 + 1) * 16;
        bitString = String.format("%-" + paddedBitStringLength + "s", bitString).replace(' ', '0');
        String maskAsHexString = bitStringToHexString(bitString);

        // now ready to update the mask
        updateMaskFromHexString(maskAsHexString);

        // update the bit length
        setBitLength(bitStringLength);
    }

    /**
     * Returns a hex string of the mask value with hex words separated by whitespace.
     *
     * @return Hex string of the mask value.
     */
    public String toHexWordString() {

        StringBuilder sb = new StringBuilder();
        String hexWord;
        for (short word : this.mask) {
            // Masking with 0xFFFF widens to an unsigned int, so (short)0x8001 prints as 8001.
            // Every word, the last included, is followed by a space.
            hexWord = String.format("%04x ", 0xFFFF & word).toUpperCase();
            sb.append(hexWord);
        }
        return sb.toString();
    }

    /**
     * Returns a hex string of the mask value with no whitespace.
     *
     * @return Hex string of the mask value.
     */
    public String toHexString() {
        // Strips every separator, including the trailing one.
        return toHexWordString().replaceAll("\\s+", "");
    }

    /**
     * Updates the mask value based on the given hex string.
     * Each word will be separated by whitespace.
     * No validation is performed on the input.
     *
     * @param maskHexString Mask as a hex string to set. Must not contain other than space/hex characters.
     */
    private void updateMaskFromHexString(String maskHexString) {

        // adjust the mask hex string so the words are separated by space for the converter
        maskHexString = maskHexString.replaceAll("(.{4})(?!$)","$1 ");
        // now ready to update the mask with a short array
        this.setMask(new UnsignedShortArray_HEX(maskHexString).toShortArray());
    }

}
