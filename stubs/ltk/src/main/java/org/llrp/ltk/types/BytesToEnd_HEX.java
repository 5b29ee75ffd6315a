/*
 * Not the toolkit's own class: it stands in place of the served LLRP toolkit's BytesToEnd_HEX
 * (org.llrp:ltkjava 1.0.0.7), written from that class's observed behaviour and its callers. The
 * served class prints each byte sign-extended (F4 as fffffff4), so a Custom's data of 0x80 and
 * above does not read back from XML; this one writes each byte as exactly two hex digits. The
 * shade plugin relocates it with the rest, and it takes the served class's place in the jar.
 */
package org.llrp.ltk.types;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;

public class BytesToEnd_HEX extends BytesToEnd {

    public BytesToEnd_HEX() {
        super();
    }

    public BytesToEnd_HEX(LLRPBitList list) {
        super(list);
    }

    public BytesToEnd_HEX(Element element) {
        super();
        decodeXML(element);
    }

    public BytesToEnd_HEX(String hex) {
        super();
        decode(hex);
    }

    /** Reads pairs of hex digits, spaces left out; a last odd digit makes a byte of its own. */
    private void decode(String hex) {
        String digits = hex.replace(" ", "");
        bytes.clear();
        for (int i = 0; i < digits.length(); i += 2) {
            String pair = digits.substring(i, Math.min(i + 2, digits.length()));
            bytes.add(new SignedByte((byte) Integer.parseInt(pair, 16)));
        }
    }

    public Content encodeXML(String name, Namespace ns) {
        return new Element(name, ns).setText(toString());
    }

    public void decodeXML(Element element) {
        decode(element.getText());
    }

    public String toString() {
        StringBuilder hex = new StringBuilder();
        for (SignedByte b : bytes) {
            hex.append(String.format("%02x", b.toByte() & 0xff));
        }
        return hex.toString();
    }
}
