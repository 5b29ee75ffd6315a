package com.dordavo.octane;

import java.util.ArrayList;

/**
 * Configuration settings for tag report content in RFID tag inventory operations
 * <br/><br/>
 * A tag report can contain a variety of fields that describe the properties
 * and operating conditions of the tag. While the value of certain fields are
 * inherent in the data reported from the RFID tag (such as EPC), the reader
 * can add the following fields to the information received from the RFID tag:
 * <ul>
 * <li>IncludeAntennaPortNumber - reader antenna connector reporting the tag</li>
 * <li>IncludeChannel - radio channel on which the tag was read</li>
 * <li>IncludeFirstSeenTime - timestamp at the initial detection of the RFID tag</li>
 * <li>IncludeLastSeenTime - timestamp for the most recent detection of the RFID tag</li>
 * <li>IncludePeakRssi - highest received signal strength at which the tag was detected by the reader</li>
 * <li>IncludeSeenCount - number of times the RFID tag has been singulated by the reader</li>
 * <li>IncludePhaseAngle - if available, the computed phase between the reader and tag</li>
 * <li>IncludeGpsCoordinates - if attached to GPIO port 4, the current GPS latitude and longitude reading</li>
 * <li>IncludePcBits - six bits of the tag RFID Protocol Control (PC) Word that were included in the reply to the reader</li>
 * <li>IncludeCrc - CRC code included in the reply to the reader</li>
 * </ul>
 */
public class ReportConfig {

    /**
     * Every setting is boxed and starts as null, which differs from false. Unboxing an unset
     * getter in a boolean test throws NullPointerException.
     */
    private ReportMode mode;
    private Boolean includeAntennaPortNumber;
    private Boolean includeChannel;
    private Boolean includeFirstSeenTime;
    private Boolean includeLastSeenTime;
    private Boolean includePeakRssi;
    private Boolean includeSeenCount;
    private Boolean includeFastId;
    private Boolean includePhaseAngle;
    private Boolean includeDopplerFrequency;
    private Boolean includeGpsCoordinates;
    private Boolean includePcBits;
    private Boolean includeCrc;
    /**
     * The only field with a non-null default: an empty list.
     */
    private ArrayList<TagReadOp> optimizedReadOps = new ArrayList<>();
    private Boolean includeXpcWords;
    private Boolean includeTxPower;
    private Boolean includeEnhancedIntegraReport;

    /**
     * Returns the stored list itself, so adding to it changes this configuration.
     */
    public ArrayList<TagReadOp> getOptimizedReadOps() {
        return optimizedReadOps;
    }

    /**
     * Protected, so outside this package only subclasses can replace the list. The argument is
     * stored as given.
     */
    protected void setOptimizedReadOps(ArrayList<TagReadOp> optimizedReadOps) {
        this.optimizedReadOps = optimizedReadOps;
    }

    /**
     * Indicates whether the reader sends in the tag report
     * a unique number identifying the antenna from which the
     * tag was singulated
     * @return Include antenna port number field in tag reports
     */
    public Boolean getIncludeAntennaPortNumber() {
        // null when never set.
        return includeAntennaPortNumber;
    }

    /**
     * Specifies whether the antenna port number that a tag was
     * read from is included in the tag report.
     * @param includeAntennaPortNumber Include antenna port number field
     */
    public void setIncludeAntennaPortNumber(Boolean includeAntennaPortNumber) {
        // Passing null returns the field to the unset state.
        this.includeAntennaPortNumber = includeAntennaPortNumber;
    }

    /**
     * Indicates whether tag reports include the reader RF channel
     * on which the tag was singulated
     * @return Include channel field
     */
    public Boolean getIncludeChannel() {
        return includeChannel;
    }

    /**
     * Specifies whether the reader RF channel
     * on which the tag was singulated
     * is included in the tag report.
     * @param includeChannel Include channel field
     */
    public void setIncludeChannel(Boolean includeChannel) {
        this.includeChannel = includeChannel;
    }

    /**
     * Indicates whether tag reports include the timestamp at
     * the initial detection of an RFID tag
     * @return Include first seen time
     */
    public Boolean getIncludeFirstSeenTime() {
        return includeFirstSeenTime;
    }

    /**
     * Specifies whether the timestamp at
     * the initial detection of an RFID tag
     * is included in the tag report
     * @param includeFirstSeenTime Include first seen time
     */
    public void setIncludeFirstSeenTime(Boolean includeFirstSeenTime) {
        this.includeFirstSeenTime = includeFirstSeenTime;
    }

    /**
     * Indicates whether tag reports include
     * the timestamp for the most recent detection of the RFID tag
     * @return Include last seen time
     */
    public Boolean getIncludeLastSeenTime() {
        return includeLastSeenTime;
    }

    /**
     * Specifies whether the timestamp for the most recent
     * detection of the RFID tag is included in the tag report
     * @param includeLastSeenTime Include last seen time
     */
    public void setIncludeLastSeenTime(Boolean includeLastSeenTime) {
        this.includeLastSeenTime = includeLastSeenTime;
    }

    /**
     * Indicates whether tag reports include
     * the highest received signal strength at which the tag was detected by the reader
     * @return Include peak RSSI
     */
    public Boolean getIncludePeakRssi() {
        return includePeakRssi;
    }

    /**
     * Specifies whether the highest received signal strength
     * at which the tag was detected by the reader is included in the tag report
     * @param includePeakRssi Include peak RSSI
     */
    public void setIncludePeakRssi(Boolean includePeakRssi) {
        this.includePeakRssi = includePeakRssi;
    }

    /**
     * Indicates whether tag reports include the
     * number of times the RFID tag has been singulated by the reader
     * @return Include seen count
     */
    public Boolean getIncludeSeenCount() {
        return includeSeenCount;
    }

    /**
     * Specifies whether the number of times the RFID tag has
     * been singulated by the reader is included in the tag report
     * @param includeSeenCount Include seen count
     */
    public void setIncludeSeenCount(Boolean includeSeenCount) {
        this.includeSeenCount = includeSeenCount;
    }

    /**
     * Indicates whether tag reports include the fast ID field
     * @return Include fast ID report field in tag report
     */
    public Boolean getIncludeFastId() {
        // null when never set, like the other include flags.
        return includeFastId;
    }

    /**
     * Specifies whether the fast ID field is included in the tag report
     * @param includeFastId Include fast ID field
     */
    public void setIncludeFastId(Boolean includeFastId) {
        this.includeFastId = includeFastId;
    }

    /**
     * Indicates whether tag reports include the
     * computed phase between the reader and tag
     * @return Include phase angle
     */
    public Boolean getIncludePhaseAngle() {
        return includePhaseAngle;
    }

    /**
     * Specifies whether the computed phase between the
     * reader and tag is included in the tag report
     * @param includePhaseAngle Include phase angle field
     */
    public void setIncludePhaseAngle(Boolean includePhaseAngle) {
        this.includePhaseAngle = includePhaseAngle;
    }

    /**
     * Indicates whether tag reports include the Doppler
     * frequency (in Hz) computed for the tag movement
     * relative to the reader
     * @return  Include Doppler frequency
     */
    public Boolean getIncludeDopplerFrequency() {
        return includeDopplerFrequency;
    }

    /**
     * Specifies whether the Doppler frequency (in Hz)
     * computed for the tag movement relative to the reader
     * is included in the tag report.
     * @param includeDopplerFrequency Include Doppler frequency field in tag reports
     */
    public void setIncludeDopplerFrequency(Boolean includeDopplerFrequency) {
        this.includeDopplerFrequency = includeDopplerFrequency;
    }

    /**
     * Indicates whether tag reports include the GPS
     * latitude and longitude coordinates where the
     * tag was detected. Applicable if GPS receiver
     * attached to GPIO port 4.
     * @return  Include GPS coordinates field
     */
    public Boolean getIncludeGpsCoordinates() {
        // Returns the flag only; whether a GPS receiver is attached is not checked here.
        return includeGpsCoordinates;
    }

    /**
     * Specifies whether the GPS latitude and longitude
     * coordinates where the tag was detected are included in the tag report.
     * Applicable if GPS receiver attached to GPIO port 4.
     * @param includeGpsCoordinates Include GPS coordinates field in tag reports
     */
    public void setIncludeGpsCoordinates(Boolean includeGpsCoordinates) {
        this.includeGpsCoordinates = includeGpsCoordinates;
    }

    /**
     * Indicates whether to include PC bits in tag report
     * @return Include PC bits
     */
    public Boolean getIncludePcBits() {
        return includePcBits;
    }

    /**
     * Specifies whether to include the six bits of the
     * tag RFID Protocol Control (PC) Word that were
     * included in the reply to the reader
     * @param includePcBits Include PC bits field in tag reports
     */
    public void setIncludePcBits(Boolean includePcBits) {
        this.includePcBits = includePcBits;
    }

    /**
     * Indicates whether to include CRC in tag report
     * @return Include CRC
     */
    public Boolean getIncludeCrc() {
        return includeCrc;
    }

    /**
     * Specifies whether to include the CRC code included
     * in the reply to the reader
     * @param includeCrc Include CRC field in tag reports
     */
    public void setIncludeCrc(Boolean includeCrc) {
        this.includeCrc = includeCrc;
    }

    /**
     * Reader report mode
     * @return Report mode
     */
    public ReportMode getMode() {
        // null until setMode is called. No default mode is chosen here.
        return mode;
    }

    /**
     * Reader report mode
     * @param mode Report mode
     */
    public void setMode(ReportMode mode) {
        // Stored as given; null is accepted.
        this.mode = mode;
    }

    /**
     * To get the include xpcWords for each data fields
     * @return Include XPC words
     */
    public Boolean getIncludeXpcWords() {
        return includeXpcWords;
    }

    /**
     * To include XPCWORDS in tag report
     * @param includeXpcWords Include XPCWords field in tag reports
     */
    public void setIncludeXpcWords(Boolean includeXpcWords) {
        this.includeXpcWords = includeXpcWords;
    }

    /**
     * To get the include tx power for each data
     * @return Include TxPower
     */
    public Boolean getIncludeTxPower() {
        return includeTxPower;
    }

    /**
     * To include TxPower in tag report
     * @param includeTxPower Include TxPower field in tag reports
     */
    public void setIncludeTxPower(Boolean includeTxPower) {
        this.includeTxPower = includeTxPower;
    }

    /**
     * To get the include enhanced integra report types for each data
     * @return Include enhanced integra report types
     */
    public Boolean getIncludeEnhancedIntegraReport() {
        return includeEnhancedIntegraReport;
    }

    /**
     * To include EnhancedIntegra Report in tag report
     * @param includeEnhancedIntegra EnhancedIntegra report types that are include in tag reports
     */
    public void setIncludeEnhancedIntegraReport(Boolean includeEnhancedIntegra) {
        // The parameter name differs from the field, but this sets includeEnhancedIntegraReport.
        this.includeEnhancedIntegraReport = includeEnhancedIntegra;
    }
}
