/*
 * Static lookup tables for the plate screens: one list of "code name" strings per plate country,
 * plus a table of Ukrainian series. uaSerials is indexed in step with uaRegions, so row i holds
 * the three series for uaRegions entry i. The two must keep the same order and the same length,
 * which is six each.
 */
package plates;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The regions of each plate country, "code name" each (the code is what a plate carries), and for
 * each Ukrainian region the three series its plates end with.
 */
public final class RegionData {
    /**
     * No instances are made; every member is static.
     */
    private RegionData() {
    }

    /**
     * Each list is wrapped unmodifiable, so add, remove or set on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> ruRegions = Collections.unmodifiableList(Arrays.asList(
            "01 Adygea", "02 Bashkortostan", "03 Buryatia", "05 Dagestan", "16 Tatarstan", "23 Krasnodar",
            "24 Krasnoyarsk", "25 Primorye", "34 Volgograd", "38 Irkutsk", "47 Leningrad Oblast",
            "50 Moscow Oblast", "52 Nizhny Novgorod", "54 Novosibirsk", "61 Rostov", "63 Samara",
            "66 Sverdlovsk", "74 Chelyabinsk", "77 Moscow", "78 Saint Petersburg"));

    public static final List<String> uaRegions = Collections.unmodifiableList(Arrays.asList(
            "AA Kyiv", "AE Dnipropetrovsk", "AX Kharkiv", "BC Lviv", "BH Odesa", "AI Kyiv Oblast"));

    /**
     * For example, uaRegions entry 1 is "AE Dnipropetrovsk", so its series are row 1, {"AE", "AH",
     * "AK"}. The first series in each row repeats its region's code.
     */
    public static final String[][] uaSerials = {
            {"AA", "AB", "AC"}, {"AE", "AH", "AK"}, {"AX", "BA", "BE"},
            {"BC", "BK", "BM"}, {"BH", "BO", "BT"}, {"AI", "AM", "AO"}};

    public static final List<String> byRegions = Collections.unmodifiableList(Arrays.asList(
            "1 Brest", "2 Vitebsk", "3 Gomel", "4 Grodno", "5 Minsk Oblast", "6 Mogilev", "7 Minsk"));

    public static final List<String> kzRegions = Collections.unmodifiableList(Arrays.asList(
            "01 Astana", "02 Almaty", "03 Akmola", "04 Aktobe", "05 Almaty Oblast", "06 Atyrau",
            "07 West Kazakhstan", "08 Jambyl", "09 Karaganda", "10 Kostanay", "11 Kyzylorda",
            "12 Mangystau", "13 Turkistan", "14 Pavlodar", "15 North Kazakhstan", "16 East Kazakhstan",
            "17 Shymkent"));
}
