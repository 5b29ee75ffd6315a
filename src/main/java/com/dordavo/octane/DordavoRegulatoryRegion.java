/*
 * Names regulatory regions with their integer codes; lookup from a code scans all constants one by
 * one instead of using a map.
 */
package com.dordavo.octane;

public enum DordavoRegulatoryRegion {
    /**
     * Codes have gaps (5, 6 and 11 are unused), so a code is not the ordinal: Korea_917_921_MHz
     * has code 8 but ordinal 6.
     */
    FCC_Part_15_247(0),
    ETSI_EN_300_220(1),
    ETSI_EN_302_208_With_LBT(2),
    Hong_Kong_920_925_MHz(3),
    Taiwan_922_928_MHz(4),
    ETSI_EN_302_208_v1_2_1(7),
    Korea_917_921_MHz(8),
    Malaysia_919_923_MHz(9),
    China_920_925_MHz(10),
    South_Africa_915_919_MHz(12),
    Brazil_902_907_and_915_928_MHz(13),
    Thailand_920_925_MHz(14),
    Singapore_920_925_MHz(15),
    Australia_920_926_MHz(16),
    India_865_867_MHz(17),
    Uruguay_916_928_MHz(18),
    Vietnam_918_923_MHz(19),
    Israel_915_917_MHz(20),
    Philippines_918_920_MHz(21),
    Vietnam_920_923_MHz(22),
    Indonesia_920_923_MHz(23),
    New_Zealand_921p5_928_MHz(24),
    Japan_916_921_MHz_Without_LBT(25),
    Latin_America_902_928_MHz(26),
    Peru_916_928_MHz(27),
    Bangladesh_925_927_MHz(28),
    ETSI_915_921_MHz(29),
    Morocco_867_868_MHz(30),
    Paraguay_918_928_MHz(31),
    Morocco(32),
    Chile(33),
    Colombia(34);

    private final int code;

    private DordavoRegulatoryRegion(int code) {
        this.code = code;
    }

    /**
     * Returns the first constant whose code matches, or null for an unused code such as 11; codes
     * are distinct, so at most one can match.
     */
    static DordavoRegulatoryRegion fromIntValue(int code){
        for (DordavoRegulatoryRegion dordavoRegulatoryRegionEnum : DordavoRegulatoryRegion.values()) {
            if (dordavoRegulatoryRegionEnum.intValue() == code){
                return dordavoRegulatoryRegionEnum;
            }
        }
        return null;
    }

    public int intValue(){
        return code;
    }
}
