package com.dordavo.octane;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for the tag filters and filter mode settings.
 * <br/><br/>
 * Tag filters are used to select the population of tags that
 * are inventoried by a reader operation. Applications can use up
 * to two tag filters simultaneously to specify which tags to select.
 * By default, there is no filtering. This class properties indicate
 * which tag filter(s) are used and how they are combined.
 * <ul>
 * <li>Mode - Indicates whether no tag filters are used during
 * the reader operation or combines two tag filter rules using
 * a Boolean And or Boolean Or operation</li>
 * <li>TagFilter1 - First rule tag filter to apply to tag selection</li>
 * <li>TagFilter2 - Second rule tag filter to apply to tag selection</li>
 * </ul>
 *
 */
public class FilterSettings {

    /**
     * Defaults: no filtering, two empty filters, no verification mode and an empty select list.
     */
    private TagFilterMode Mode = TagFilterMode.None;
    private TagFilter TagFilter1 = new TagFilter();
    private TagFilter TagFilter2 = new TagFilter();
    /**
     * null means unset. The deprecated Boolean accessors read and write this same field.
     */
    private TagFilterVerificationMode TagFilterVerificationModeEnum = null;
    private List<TagSelectFilter> tagSelectFilterList = new ArrayList<>();

    /**
     * Gets tag filters mode
     * @return Return the tag filter mode
     */
    public TagFilterMode getMode() {
        return Mode;
    }

    /**
     * Defines the configured tag filters mode
     * @param mode mode to set
     */
    public void setMode(TagFilterMode mode) {
        Mode = mode;
    }

    /**
     * Gets the first tag filter
     * @return Return the first TagFilter
     */
    public TagFilter getTagFilter1() {
        return TagFilter1;
    }

    /**
     * Defines the first tag filter that is configured for filters
     * @param TagFilter1 tag filter to set
     */
    public void setTagFilter1(TagFilter TagFilter1) {
        // Stored as given; a null replaces the default empty filter.
        this.TagFilter1 = TagFilter1;
    }

    /**
     * Gets the second tag filter
     * @return Return the second TagFilter
     */
    public TagFilter getTagFilter2() {
        return TagFilter2;
    }

    /**
     * Defines the second tag filter that is configured for filters
     * @param TagFilter2 tag filter to set
     */
    public void setTagFilter2(TagFilter TagFilter2) {
        this.TagFilter2 = TagFilter2;
    }

    /**
     * Gets filter verification mode
     * @deprecated  Use method getTagFilterVerificationModeEnum which provides three options that can be set.
     */
    @Deprecated
    public Boolean getTagFilterVerificationMode()
    {
        // Passive and unset both read back as null, so the Boolean view cannot tell them apart:
        // setting Passive through the enum setter and reading here gives null. Active gives true,
        // Disabled false.
        if ((TagFilterVerificationModeEnum == null) || (TagFilterVerificationModeEnum == TagFilterVerificationMode.Passive)) {
            return null;
        } else if (TagFilterVerificationModeEnum == TagFilterVerificationMode.Active) {
            return true;
        } else {
            return false;
        }
    }

   /**
     * Defines whether the reader uses the verification bytes to confirm that tags
     * affected by the reader operation properly match the tag filter values
     * @param TagFilterVerificationModeBool true for active, false for disabled, null for unset verification
     * @deprecated  Use instead the method setTagFilterVerificationModeEnum which provides three options that can be set.
     */
    @Deprecated
    public void setTagFilterVerificationMode(Boolean TagFilterVerificationModeBool)
    {
        // null clears the mode. This setter never produces Passive; only the enum setter can.
        if (TagFilterVerificationModeBool == null) {
            TagFilterVerificationModeEnum = null;
        } else if (TagFilterVerificationModeBool) {
            TagFilterVerificationModeEnum = TagFilterVerificationMode.Active;
        } else {
            TagFilterVerificationModeEnum = TagFilterVerificationMode.Disabled;
        }
    }

    /**
     * Gets filter verification mode
     */
    public TagFilterVerificationMode getTagFilterVerificationModeEnum()
    {
        return TagFilterVerificationModeEnum;
    }


    /**
     * Defines whether the reader uses the verification bytes to confirm that tags
     * affected by the reader operation properly match the tag filter values.
     *
     * @param TagFilterVerificationModeEnum Tag filter verification mode value
     */
    public void setTagFilterVerificationModeEnum(TagFilterVerificationMode TagFilterVerificationModeEnum)
    {
        this.TagFilterVerificationModeEnum = TagFilterVerificationModeEnum;
    }

    /**
     * Gets tag select filter list
     * @return Return the list
     */
    public List<TagSelectFilter> getTagSelectFilterList () {
        // Returns the stored list itself, so changes made by the caller alter these settings.
        return tagSelectFilterList;
    }

    /**
     * Defines the tag select filters that is configured for filters
     * @param tagSelectFilterList list of tag select filter to set
     */
    public void setTagSelectFilterList (List<TagSelectFilter> tagSelectFilterList) {
        // Stored as given; a null replaces the default empty list.
        this.tagSelectFilterList = tagSelectFilterList;
    }
}
