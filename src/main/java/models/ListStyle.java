package models;

import java.util.List;

import plates.RegionData;

/** The regions listed for each plate country on the region page (the plate region data). */
public final class ListStyle {
    private ListStyle() {
    }

    public static final List<String> RU = RegionData.ruRegions;
    public static final List<String> UA = RegionData.uaRegions;
    public static final List<String> BY = RegionData.byRegions;
    public static final List<String> KZ = RegionData.kzRegions;
}
