/*
 * Converts a vendor-specific LLRP Custom parameter carrying one requested data type, followed by
 * any nested Custom parameters, between objects, bit lists and JDOM XML. The binary encoder and
 * decoder share one field order: vendor identifier, subtype, requested data type, then nested
 * Custom parameters back to back. Both encoders refuse to run without the requested data type and
 * throw MissingParameterException. decodeXML sets the type and rebuilds the nested list, and the
 * identifiers come from the constants in the XML constructor.
 */
package org.llrp.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.custom.enumerations.DordavoRequestedDataType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dordavo custom parameter, vendor 25882 and subtype 21. It carries a requested data type followed
 * by any nested Custom parameters.
 */
public class DordavoRequestedData extends Custom {
	/**
	 * Compared with the decoded subtype; a difference is logged and the decode goes on.
	 */
	public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
			21);
	public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(
			25882);

	private static final Logger logger = LoggerFactory
			.getLogger(DordavoRequestedData.class);

	// Field definitions
	protected DordavoRequestedDataType requestedData;
	/**
	 * Initialised empty so that nested parameters are optional; the encoders log and skip a list
	 * that was set to null.
	 */
	private List<Custom> customList = new LinkedList<Custom>();

	// constructor to fill in type
	public DordavoRequestedData() {
		// Gives a newly built object this parameter's vendor and subtype so that it encodes
		// correctly without further setup.
		this.vendorIdentifier = DordavoRequestedData.VENDOR_ID;
		this.parameterSubtype = DordavoRequestedData.PARAMETER_SUBTYPE;
	}

	/**
	 * constructor fills in type and parses a binary LLRPBitList.
	 * 
	 * @param binary
	 *            The binary parameter.
	 */
	public DordavoRequestedData(LLRPBitList binary) {
		// The vendor and subtype are left to the decode, which reads them from the bits.
		decodeBinary(binary);
	}

	/**
	 * constructor fills in type and parses a XML document.
	 * 
	 * @param root
	 *            The root element.
	 * @throws InvalidLLRPMessageException
	 *             Thrown on invalid or missing fields.
	 */
	public DordavoRequestedData(Element root) throws InvalidLLRPMessageException {
		// The identifiers are set from the constants because the XML form carries none.
		this.vendorIdentifier = VENDOR_ID;
		this.parameterSubtype = PARAMETER_SUBTYPE;
		decodeXML(root);
	}

	public DordavoRequestedData(Custom custom) {
		// Re-reads a generic Custom as this type by round-tripping it through its bit encoding;
		// identifier mismatches are logged rather than rejected.
		decodeBinary(custom.encodeBinary());

	}

	@Override
	public LLRPBitList encodeBinarySpecific() {
		LLRPBitList resultBits = new LLRPBitList();

		if (this.vendorIdentifier == null) {
			logger.warn(" vendorIdentifier not set");
		}
		resultBits.append(this.vendorIdentifier.encodeBinary());

		if (this.parameterSubtype == null) {
			logger.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		// The requested data type is required, so encoding stops with an exception instead of
		// emitting bits without it.
		if (this.requestedData == null) {
			logger.warn(" requestedData not set");
			throw new MissingParameterException(" requestedData not set");
		}
		resultBits.append(this.requestedData.encodeBinary());

		if (this.customList == null) {
			logger.info(" customList not set");
		} else {
			// Nested parameters are written whole and in list order; the decoder relies on each
			// one's length field to find where the next begins.
			for (Custom field : customList) {
				resultBits.append(field.encodeBinary());
			}
		}

		return resultBits;
	}

	@Override
	public Content encodeXML(String name, Namespace ns) {
		// The namespace argument is discarded in favour of the Dordavo namespace.
		ns = Namespace.getNamespace("Dordavo",
				"http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

		Element element = new Element(name, ns);

		if (this.requestedData == null) {
			logger.warn(" requestedData not set");
			throw new MissingParameterException(" requestedData not set");
		}
		element.addContent(this.requestedData.encodeXML("RequestedData", ns));

		if (this.customList == null) {
			logger.info("customList not set");
		} else {
			for (Custom field : customList) {
				// The element name is the class name minus its package, which turns a plain Custom
				// into Custom as decodeXML expects.
				element.addContent(field.encodeXML(
						field.getClass()
								.getName()
								.replaceAll(
										field.getClass().getPackage().getName()
												+ ".", ""), ns));
			}
		}
		return element;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary) {
		int position = 0;
		int tempLength = 0;

		this.vendorIdentifier = new UnsignedInteger(binary.subList(position,
				UnsignedInteger.length()));
		position += UnsignedInteger.length();

		this.parameterSubtype = new UnsignedInteger(binary.subList(position,
				UnsignedInteger.length()));
		position += UnsignedInteger.length();

		// Identifier mismatches are only logged, and the decoded values are kept.
		if (!this.vendorIdentifier.equals(VENDOR_ID)) {
			logger.error(
					"custom vendor identifier -{}- does not match -{}-.",
					this.vendorIdentifier, VENDOR_ID);
		}

		if (!this.parameterSubtype.equals(PARAMETER_SUBTYPE)) {
			logger.error("custom subtype {} identifier does not match {}.",
					this.parameterSubtype, PARAMETER_SUBTYPE);
		}

		this.requestedData = new DordavoRequestedDataType(binary.subList(
				position, DordavoRequestedDataType.length()));
		position += DordavoRequestedDataType.length();

		// Every bit after the requested data type is read as a sequence of Custom parameters.
		this.customList = new LinkedList<Custom>();
		while (position < binary.length()) {
			boolean atLeastOnce = false;

			// The header is parsed in place: type from 10 bits after a 6-bit offset, byte length
			// from the 16 bits at offset 16, so a byte length of 10 gives an 80-bit slice.
			SignedShort _type = new SignedShort(binary.subList(position + 6, 10));
			int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();

			tempLength = 8 * tempByteLength;
			// Only Custom.TYPENUM parameters are accepted, and the position then skips past the
			// parameter's whole length.
			if ((_type != null) && _type.equals(Custom.TYPENUM)) {
				Custom cus = null;

				cus = new Custom(binary.subList(position, tempLength));

				this.customList.add(cus);
				position += tempLength;
				atLeastOnce = true;
			}
			// stop on a parameter that is not a Custom, position would not advance
			if (!atLeastOnce) {
				break;
			}
		}
	}

	@Override
	public void decodeXML(Element element) throws InvalidLLRPMessageException {
		Element temp = null;
		List<Element> tempList = null;
		boolean atLeastOnce = false;

		// When there is no RequestedData child the field is left untouched, and a null value later
		// makes encoding throw.
		temp = element.getChild("RequestedData", element.getNamespace()); // get
																			// the
																			// first
																			// child
																			// element
		if (temp != null) {
			this.requestedData = new DordavoRequestedDataType(temp);
		}

		// Replacing the list means that decoding into an existing object discards its earlier
		// nested parameters.
		this.customList = new LinkedList<Custom>();

		// The element's own namespace is searched first, with the core llrp namespace as a
		// fallback used only when the first search finds nothing.
		tempList = element.getChildren("Custom", element.getNamespace());
		if (tempList == null || tempList.isEmpty()) {
			Namespace llrpns = Namespace.getNamespace("llrp",
					"http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
			tempList = element.getChildren("Custom", llrpns);
		}
		if (tempList == null || tempList.isEmpty()) {
			logger.debug("DordavoRequestedData misses optional parameter of type customList");
		} else {
			for (Element e : tempList) {
				customList.add(new Custom(e));

				logger.debug("adding Custom to customList ");
			}
		}
	}

	// Accessor methods for setting and getting parameter fields
	public void setRequestedData(DordavoRequestedDataType requestedData) {
		this.requestedData = requestedData;
	}

	public void setCustomList(List<Custom> customList) {
		// The given list is stored by reference, not copied.
		this.customList = customList;
	}

	public DordavoRequestedDataType getRequestedData() {
		return this.requestedData;
	}

	public List<Custom> getCustomList() {
		// Returns the internal list, so edits made by callers reach the encoders.
		return this.customList;
	}

	public void addToCustomList(Custom custom) {
		// Restores a list after setCustomList(null) so that adding still works.
		if (this.customList == null) {
			this.customList = new LinkedList<Custom>();
		}
		this.customList.add(custom);
	}

	public static Integer length() {
		return 0;
	}

	@Override
	public String getName() {
		return "DordavoRequestedData";
	}
}
