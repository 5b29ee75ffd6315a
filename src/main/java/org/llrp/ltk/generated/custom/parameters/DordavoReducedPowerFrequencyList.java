/*
 * Converts one vendor-specific LLRP Custom parameter between its object form, its bit-level wire
 * form and a JDOM XML element. encodeBinarySpecific and decodeBinarySpecific walk the same field
 * order: vendor identifier, subtype, reduced power mode, 16 reserved bits, the counted channel
 * list, then trailing Custom parameters. A change to one of them must be mirrored in the other.
 * The XML path writes and reads only the mode, the channel list and nested Custom elements, so the
 * reserved bits exist only on the wire. The mode and channel list must be set, through setters or
 * a decode, before either encoder runs, or MissingParameterException is thrown.
 */
package org.llrp.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.llrp.ltk.generated.custom.enumerations.DordavoReducedPowerMode;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dordavo custom parameter, vendor 25882 and subtype 27. It carries a reduced power mode, a 16-bit
 * reserved gap, a channel list and any nested Custom parameters.
 */
public class DordavoReducedPowerFrequencyList extends Custom {
	/**
	 * Compared with the subtype read during binary decoding; a mismatch is only logged, never
	 * rejected.
	 */
	public static final UnsignedInteger PARAMETER_SUBTYPE = new UnsignedInteger(
			27);
	public static final UnsignedInteger VENDOR_ID = new UnsignedInteger(
			25882);

	private static final Logger logger = LoggerFactory
			.getLogger(DordavoReducedPowerFrequencyList.class);

	// Field definitions
	protected DordavoReducedPowerMode reducedPowerMode;

	/** reserved field */
	private BitList reserved0 = new BitList(16);
	/**
	 * Holds the channel values; on the wire a 16-bit count comes before the elements, and
	 * decodeBinarySpecific uses that count to size the slice.
	 */
	protected UnsignedShortArray channelList;
	/**
	 * Starts empty rather than null, so the encoders emit no trailing parameters unless some are
	 * added; if setCustomList(null) is called, both encoders just log and skip the list.
	 */
	private List<Custom> customList = new LinkedList<Custom>();

	// constructor to fill in type
	public DordavoReducedPowerFrequencyList() {
		// Presets the identifiers so that a freshly built object encodes with this parameter's
		// vendor and subtype.
		this.vendorIdentifier = DordavoReducedPowerFrequencyList.VENDOR_ID;
		this.parameterSubtype = DordavoReducedPowerFrequencyList.PARAMETER_SUBTYPE;
	}

	/**
	 * constructor fills in type and parses a binary LLRPBitList.
	 * 
	 * @param binary
	 *            The binary parameter.
	 */
	public DordavoReducedPowerFrequencyList(LLRPBitList binary) {
		// No identifiers are preset here, so they come from whatever the decode reads out of the
		// bits.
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
	public DordavoReducedPowerFrequencyList(Element root)
			throws InvalidLLRPMessageException {
		// XML carries no vendor or subtype elements, so both are set here before decodeXML fills
		// in the remaining fields.
		this.vendorIdentifier = VENDOR_ID;
		this.parameterSubtype = PARAMETER_SUBTYPE;
		decodeXML(root);
	}

	public DordavoReducedPowerFrequencyList(Custom custom) {
		// Converts a generic Custom by re-encoding it to bits and decoding those bits as this
		// type; a Custom with another vendor or subtype is still decoded, with only an error
		// logged.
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

		// The mode and channel list are mandatory, and the throw stops encoding before a partial
		// bit list can be returned.
		if (this.reducedPowerMode == null) {
			logger.warn(" reducedPowerMode not set");
			throw new MissingParameterException(" reducedPowerMode not set");
		}
		resultBits.append(this.reducedPowerMode.encodeBinary());

		// The 16 reserved bits are written exactly as held in reserved0, which no setter or
		// decoder changes, so the channel list stays at the offset decodeBinarySpecific expects.
		resultBits.append(this.reserved0.encodeBinary());

		if (this.channelList == null) {
			logger.warn(" channelList not set");
			throw new MissingParameterException(" channelList not set");
		}
		resultBits.append(this.channelList.encodeBinary());

		if (this.customList == null) {
			logger.info(" customList not set");
		} else {
			// Each nested Custom is appended whole and in list order, so that decodeBinarySpecific
			// can later split the bits apart by each parameter's length field.
			for (Custom field : customList) {
				resultBits.append(field.encodeBinary());
			}
		}

		return resultBits;
	}

	@Override
	public Content encodeXML(String name, Namespace ns) {
		// The namespace argument is ignored and output always uses the Dordavo namespace.
		ns = Namespace.getNamespace("Dordavo",
				"http://developer.dordavo.com/ltk/schema/encoding/xml/1.50");

		Element element = new Element(name, ns);

		if (this.reducedPowerMode == null) {
			logger.warn(" reducedPowerMode not set");
			throw new MissingParameterException(" reducedPowerMode not set");
		}
		element.addContent(this.reducedPowerMode.encodeXML("ReducedPowerMode", ns));

		if (this.channelList == null) {
			logger.warn(" channelList not set");
			throw new MissingParameterException(" channelList not set");
		}
		element.addContent(this.channelList.encodeXML("ChannelList", ns));

		if (this.customList == null) {
			logger.info("customList not set");
		} else {
			for (Custom field : customList) {
				// Each nested element is named after its class with the package prefix stripped,
				// so org.llrp.ltk.generated.parameters.Custom becomes Custom, the name decodeXML
				// searches for.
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
		int tempCount = 0;
		int tempLength = 0;

		this.vendorIdentifier = new UnsignedInteger(binary.subList(position,
				UnsignedInteger.length()));
		position += UnsignedInteger.length();

		this.parameterSubtype = new UnsignedInteger(binary.subList(position,
				UnsignedInteger.length()));
		position += UnsignedInteger.length();

		// Mismatched identifiers are only logged; decoding carries on and the object keeps the
		// values it read.
		if (!this.vendorIdentifier.equals(VENDOR_ID)) {
			logger.error(
					"custom vendor identifier -{}- does not match -{}-.",
					this.vendorIdentifier, VENDOR_ID);
		}

		if (!this.parameterSubtype.equals(PARAMETER_SUBTYPE)) {
			logger.error("custom subtype {} identifier does not match {}.",
					this.parameterSubtype, PARAMETER_SUBTYPE);
		}

		this.reducedPowerMode = new DordavoReducedPowerMode(binary.subList(
				position, DordavoReducedPowerMode.length()));
		position += DordavoReducedPowerMode.length();

		// Reserved - we just jump ahead bit count of reserved to skip it

		position += reserved0.length();

		// first read the uint16 count field
		tempCount = new SignedShort((binary.subList(position, UnsignedShort.length())))
				.toShort();

		// create the array, return number of bits it took
		tempLength = ((UnsignedShortArray.length() * tempCount) + UnsignedShort
				.length());
		// The slice covers the count field plus count elements. For example, with 16-bit elements
		// and a count of 3, tempLength is 3*16+16 = 64 bits.
		this.channelList = new UnsignedShortArray(binary.subList(position,
				tempLength));
		position += tempLength;

		// now increase position to get to next byte boundary
		if ((tempLength % 8) > 0) {
			// Pads the position to the next byte boundary. For example, a tempLength of 20 leaves
			// 20%8 = 4, so 4 more bits are skipped to reach 24.
			position += (8 - (tempLength % 8));
		}

		// All bits after the channel list are read as a run of Custom parameters until the data
		// ends.
		this.customList = new LinkedList<Custom>();
		while (position < binary.length()) {
			boolean atLeastOnce = false;

			// Each nested header is read in place: the first 6 bits are skipped, the next 10 give
			// the type, and the 16 bits from offset 16 give the length in bytes, so a length of 12
			// spans 96 bits.
			SignedShort _type = new SignedShort(binary.subList(position + 6, 10));
			int tempByteLength = new SignedShort(binary.subList(position + 16, 16)).toShort();

			tempLength = 8 * tempByteLength;
			// Only parameters whose type equals Custom.TYPENUM are taken, and the position then
			// jumps by the whole declared length.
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

		// A missing ReducedPowerMode or ChannelList child leaves that field as it was; if it is
		// still null, a later encode throws MissingParameterException.
		temp = element.getChild("ReducedPowerMode", element.getNamespace()); // get
																				// the
																				// first
																				// child
																				// element
		if (temp != null) {
			this.reducedPowerMode = new DordavoReducedPowerMode(temp);
		}

		temp = element.getChild("ChannelList", element.getNamespace()); // get
																		// the
																		// first
																		// child
																		// element
		if (temp != null) {
			this.channelList = new UnsignedShortArray(temp);
		}

		// The list is replaced, not appended to, so decoding XML into a reused object drops the
		// nested parameters it held before.
		this.customList = new LinkedList<Custom>();

		// Custom children are looked up first in the element's own namespace and, only if none are
		// found there, in the core llrp namespace; the two sets are never merged.
		tempList = element.getChildren("Custom", element.getNamespace());
		if (tempList == null || tempList.isEmpty()) {
			Namespace llrpns = Namespace.getNamespace("llrp",
					"http://www.llrp.org/ltk/schema/core/encoding/xml/1.0");
			tempList = element.getChildren("Custom", llrpns);
		}
		if (tempList == null || tempList.isEmpty()) {
			logger.debug("DordavoReducedPowerFrequencyList misses optional parameter of type customList");
		} else {
			for (Element e : tempList) {
				customList.add(new Custom(e));

				logger.debug("adding Custom to customList ");
			}
		}
	}

	// Accessor methods for setting and getting parameter fields
	public void setReducedPowerMode(DordavoReducedPowerMode reducedPowerMode) {
		this.reducedPowerMode = reducedPowerMode;
	}

	public void setChannelList(UnsignedShortArray channelList) {
		this.channelList = channelList;
	}

	public void setCustomList(List<Custom> customList) {
		// Stores the caller's list itself, so later changes to that list show up in what the
		// encoders emit.
		this.customList = customList;
	}

	public DordavoReducedPowerMode getReducedPowerMode() {
		return this.reducedPowerMode;
	}

	public UnsignedShortArray getChannelList() {
		return this.channelList;
	}

	public List<Custom> getCustomList() {
		// Returns the live list, so adding to it changes what both encoders write.
		return this.customList;
	}

	public void addToCustomList(Custom custom) {
		// Recreates the list if setCustomList(null) cleared it, so an add after that call still
		// works.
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
		return "DordavoReducedPowerFrequencyList";
	}
}
