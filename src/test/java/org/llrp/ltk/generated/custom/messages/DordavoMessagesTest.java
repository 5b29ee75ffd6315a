/*
 * Round-trips the enable-extensions request and response messages through binary and XML. Each
 * message is built with a message ID and Custom parameters, then encoded, decoded and encoded
 * again, and the bytes must match exactly. The XML form must also pass the bundled schema before
 * it is decoded. A last test enlarges the length of each message's final Custom so it runs past
 * the message end, and decoding must throw InvalidLLRPMessageException.
 */
package org.llrp.ltk.generated.custom.messages;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jdom.Document;
import org.junit.jupiter.api.Test;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.generated.enumerations.StatusCode;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.generated.parameters.LLRPStatus;
import org.llrp.ltk.types.BytesToEnd_HEX;
import org.llrp.ltk.types.UTF8String_UTF_8;
import org.llrp.ltk.types.UnsignedInteger;

class DordavoMessagesTest {

    /**
     * Builds a Custom with the same vendor identifier as the custom parameter classes and a hex
     * body; the tests use subtypes 100, 101 and 102 and check the one at index 1.
     */
    static Custom custom(int subtype, String data) {
        Custom custom = new Custom();
        custom.setVendorIdentifier(new UnsignedInteger(25882));
        custom.setParameterSubtype(new UnsignedInteger(subtype));
        // The body is hex text, so "FFF4" is 2 bytes and "7F" is 1, which fixes the Custom sizes
        // used by the corruption test.
        custom.setData(new BytesToEnd_HEX(data));
        return custom;
    }

    static DORDAVO_ENABLE_EXTENSIONS request() {
        DORDAVO_ENABLE_EXTENSIONS request = new DORDAVO_ENABLE_EXTENSIONS();
        request.setMessageID(new UnsignedInteger(41));
        request.addToCustomList(custom(100, "FFF4"));
        request.addToCustomList(custom(101, "7F"));
        return request;
    }

    static DORDAVO_ENABLE_EXTENSIONS_RESPONSE response() {
        DORDAVO_ENABLE_EXTENSIONS_RESPONSE response = new DORDAVO_ENABLE_EXTENSIONS_RESPONSE();
        response.setMessageID(new UnsignedInteger(42));
        LLRPStatus status = new LLRPStatus();
        status.setStatusCode(new StatusCode(StatusCode.M_ParameterError));
        status.setErrorDescription(new UTF8String_UTF_8("bad"));
        response.setLLRPStatus(status);
        response.addToCustomList(custom(102, "0102"));
        return response;
    }

    @Test
    void requestDecodesBackFromBinaryAndXml() throws Exception {
        DORDAVO_ENABLE_EXTENSIONS request = request();
        byte[] binary = request.encodeBinary();

        DORDAVO_ENABLE_EXTENSIONS fromBinary = new DORDAVO_ENABLE_EXTENSIONS(binary);
        assertEquals(41L, fromBinary.getMessageID().toLong());
        // The subtype comes from the message class itself; request() never sets it.
        assertEquals(21, fromBinary.getMessageSubtype().intValue());
        assertEquals(2, fromBinary.getCustomList().size());
        assertEquals(101, fromBinary.getCustomList().get(1).getParameterSubtype().intValue());
        // Re-encoding the decoded message must give identical bytes, so a dropped or reordered
        // field fails here.
        assertArrayEquals(binary, fromBinary.encodeBinary());

        Document xml = request.encodeXML();
        assertTrue(request.isValidXMLMessage(xml, "org/llrp/ltk/Dordavo.xsd"));
        assertArrayEquals(binary, new DORDAVO_ENABLE_EXTENSIONS(xml).encodeBinary());
    }

    @Test
    void responseDecodesBackFromBinaryAndXml() throws Exception {
        DORDAVO_ENABLE_EXTENSIONS_RESPONSE response = response();
        byte[] binary = response.encodeBinary();

        DORDAVO_ENABLE_EXTENSIONS_RESPONSE fromBinary = new DORDAVO_ENABLE_EXTENSIONS_RESPONSE(binary);
        assertEquals(42L, fromBinary.getMessageID().toLong());
        assertEquals(StatusCode.M_ParameterError, fromBinary.getLLRPStatus().getStatusCode().intValue());
        assertEquals("bad", fromBinary.getLLRPStatus().getErrorDescription().toString());
        assertEquals(1, fromBinary.getCustomList().size());
        assertArrayEquals(binary, fromBinary.encodeBinary());

        Document xml = response.encodeXML();
        assertTrue(response.isValidXMLMessage(xml, "org/llrp/ltk/Dordavo.xsd"));
        assertArrayEquals(binary, new DORDAVO_ENABLE_EXTENSIONS_RESPONSE(xml).encodeBinary());
    }

    @Test
    void nestedParameterRunningPastTheMessageIsRejected() throws Exception {
        // The last Custom of each message (12 bytes plus its data) claims 64 more bytes.
        byte[] request = request().encodeBinary();
        // The request's last Custom has a 1-byte body, so it spans 13 bytes; byte 3 of it is the
        // low byte of its 16-bit length, which goes from 13 to 77.
        request[request.length - 13 + 3] += 64;
        assertThrows(InvalidLLRPMessageException.class, () -> new DORDAVO_ENABLE_EXTENSIONS(request));

        byte[] response = response().encodeBinary();
        // The response's last Custom has a 2-byte body, so it spans 14 bytes and its length goes
        // from 14 to 78.
        response[response.length - 14 + 3] += 64;
        assertThrows(InvalidLLRPMessageException.class, () -> new DORDAVO_ENABLE_EXTENSIONS_RESPONSE(response));
    }
}
