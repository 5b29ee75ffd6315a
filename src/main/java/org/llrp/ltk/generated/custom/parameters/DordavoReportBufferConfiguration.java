/*
 * Converts a vendor-specific LLRP Custom parameter between objects, bit lists and JDOM XML
 * elements; it carries one report buffer mode plus any trailing Custom parameters.
 * encodeBinarySpecific writes the vendor identifier, subtype, mode and then each nested Custom in
 * order, and decodeBinarySpecific reads them back in that same order, so the two must change
 * together. The mode is mandatory: both encoders throw MissingParameterException when it is null.
 * On the XML path the identifiers come from the constants, while on the binary path they come from
 * the bits themselves.
 */
package org.llrp.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.custom.enumerations.DordavoReportBufferMode;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dordavo custom parameter, vendor 25882 and subtype 39. It carries a report buffer mode followed
 * by any nested Custom parameters.
 */
public class DordavoReportBufferConfiguration extends Custom {
	/**
	 * The decoder checks the subtype it reads against this value but only logs a mismatch.
	 */
	public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
			39);
	public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(
			25882);

	private static final Logger logger = LoggerFactory
			.getLogger(DordavoReportBufferConfiguration.class);

	// Field definitions
	protected DordavoReportBufferMode reportBufferMode;
	/**
	 * Starts empty, so a new object encodes with no nested parameters; a null list set through
	 * setCustomList is logged and skipped by both encoders.
	 */
	private List<Custom> customList = new LinkedList<Custom>();

	// constructor to fill in type
	public DordavoReportBufferConfiguration() {
		// Presets the identifiers so that encoding a newly built object writes this parameter's
		// vendor and subtype.
		this.vendorIdentifier = DordavoReportBufferConfiguration.VENDOR_ID;
		this.parameterSubtype = DordavoReportBufferConfiguration.PARAMETER_SUBTYPE;
	}

	/**
	 * constructor fills in type and parses a binary LLRPBitList.
	 * 
	 * @param binary
	 *            The binary parameter.
	 */
	public DordavoReportBufferConfiguration(LLRPBitList binary) {
		// The identifiers are not preset here and are taken from the decoded bits.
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
	public DordavoReportBufferConfiguration(Element root)
			throws InvalidLLRPMessageException {
		// The XML form holds no identifiers, so they are filled in from the constants before
		// decodeXML reads the mode.
		this.vendorIdentifier = VENDOR_ID;
		this.parameterSubtype = PARAMETER_SUBTYPE;
		decodeXML(root);
	}

	public DordavoReportBufferConfiguration(Custom custom) {
		// Reinterprets a generic Custom by encoding it and decoding the bits as this type; a
		// differing vendor or subtype only produces a logged error.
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

		// Throwing here prevents a bit list without its mandatory mode from ever being returned.
		if (this.reportBufferMode == null) {
			logger.warn(" reportBufferMode not set");
			throw new MissingParameterException(" reportBufferMode not set");
		}
		resultBits.append(this.reportBufferMode.encodeBinary());

		if (this.customList == null) {
			logger.info(" customList not set");
		} else {
			// Nested parameters follow the mode back to back; each one's own length field is what
			// lets the decoder separate them again.
			for (Custom field : customList) {
				resultBits.append(field.encodeBinary());
			}
		}

		return resultBits;
	}

	@Override
	public Content encodeXML(String name, Namespace ns) {
		// The namespace passed in is replaced, so output is always in the Dordavo namespace.
		ns = Namespace.getNamespace("Dordavo",
				"http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

		Element element = new Element(name, ns);

		if (this.reportBufferMode == null) {
			logger.warn(" reportBufferMode not set");
			throw new MissingParameterException(" reportBufferMode not set");
		}
		element.addContent(this.reportBufferMode.encodeXML("ReportBufferMode", ns));

		if (this.customList == null) {
			logger.info("customList not set");
		} else {
			for (Custom field : customList) {
				// Child elements are named after the nested object's class without its package, so
				// a plain Custom becomes Custom, matching the lookup in decodeXML.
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

		// A wrong vendor identifier or subtype is reported through the log only, and decoding
		// continues with the values read.
		if (!this.vendorIdentifier.equals(VENDOR_ID)) {
			logger.error(
					"custom vendor identifier -{}- does not match -{}-.",
					this.vendorIdentifier, VENDOR_ID);
		}

		if (!this.parameterSubtype.equals(PARAMETER_SUBTYPE)) {
			logger.error("custom subtype {} identifier does not match {}.",
					this.parameterSubtype, PARAMETER_SUBTYPE);
		}

		this.reportBufferMode = new DordavoReportBufferMode(binary.subList(
				position, DordavoReportBufferMode.length()));
		position += DordavoReportBufferMode.length();

		// Whatever follows the mode is parsed as consecutive Custom parameters until the bits run
		// out.
		this.customList = new LinkedList<Custom>();
		while (position < binary.length()) {
			boolean atLeastOnce = false;

			// The type is the 10 bits after a 6-bit offset, and the byte length is the 16 bits
			// starting at offset 16; for example, a byte length of 8 makes tempLength 64 bits.
			SignedShort _type = new SignedShort(binary.subList(position + 6, 10));
			int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();

			tempLength = 8 * tempByteLength;
			// A parameter is kept only when its type matches Custom.TYPENUM, and the position then
			// advances by its full length.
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

		// Without a ReportBufferMode child the mode keeps its previous value, so on a new object a
		// later encode throws MissingParameterException.
		temp = element.getChild("ReportBufferMode", element.getNamespace()); // get
																				// the
																				// first
																				// child
																				// element
		if (temp != null) {
			this.reportBufferMode = new DordavoReportBufferMode(temp);
		}

		// Reset on every decodeXML call, so nested parameters from earlier decodes or adds are
		// discarded.
		this.customList = new LinkedList<Custom>();

		// Nested Custom elements are taken from the element's namespace, or from the core llrp
		// namespace only when the first lookup finds none.
		tempList = element.getChildren("Custom", element.getNamespace());
		if (tempList == null || tempList.isEmpty()) {
			Namespace llrpns = Namespace.getNamespace("llrp",
					"http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
			tempList = element.getChildren("Custom", llrpns);
		}
		if (tempList == null || tempList.isEmpty()) {
			logger.debug("DordavoReportBufferConfiguration misses optional parameter of type customList");
		} else {
			for (Element e : tempList) {
				customList.add(new Custom(e));

				logger.debug("adding Custom to customList ");
			}
		}
	}

	// Accessor methods for setting and getting parameter fields
	public void setReportBufferMode(DordavoReportBufferMode reportBufferMode) {
		this.reportBufferMode = reportBufferMode;
	}

	public void setCustomList(List<Custom> customList) {
		// Keeps a reference to the given list rather than a copy, so later edits to it affect
		// encoding.
		this.customList = customList;
	}

	public DordavoReportBufferMode getReportBufferMode() {
		return this.reportBufferMode;
	}

	public List<Custom> getCustomList() {
		// Hands out the internal list itself, and changes to it are seen by the encoders.
		return this.customList;
	}

	public void addToCustomList(Custom custom) {
		// Guards against a list cleared by setCustomList(null) before adding.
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
		return "DordavoReportBufferConfiguration";
	}
}
