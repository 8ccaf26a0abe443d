package plates;

import java.util.Arrays;
import java.util.List;

/**
 * The regions a plate can be issued for, per country, in list order (the region tab's rows and the
 * region id the number pages take): "code name", the code first. Ukrainian plates also take one of
 * three serial letter pairs of the region.
 */
public final class RegionData {
    private RegionData() {
    }

    public static final List<String> ruRegions = Arrays.asList(
            "01 Adygea", "02 Bashkortostan", "16 Tatarstan", "23 Krasnodar", "47 Leningrad_oblast",
            "50 Moscow_oblast", "52 Nizhny_Novgorod", "54 Novosibirsk", "61 Rostov", "66 Sverdlovsk",
            "77 Moscow", "78 Saint_Petersburg");

    public static final List<String> uaRegions = Arrays.asList(
            "AA Kyiv", "AX Kharkiv", "BH Odesa", "AE Dnipropetrovsk", "BC Lviv", "AI Kyiv_oblast");

    public static final String[][] uaSerials = {
            {"KA", "KB", "KE"}, {"XA", "XB", "XC"}, {"OO", "OA", "OB"},
            {"AM", "AK", "AP"}, {"CA", "CB", "CE"}, {"IA", "IB", "IC"}};

    public static final List<String> byRegions = Arrays.asList(
            "1 Brest", "2 Vitebsk", "3 Gomel", "4 Grodno", "5 Minsk_oblast", "6 Mogilev", "7 Minsk");

    public static final List<String> kzRegions = Arrays.asList(
            "01 Astana", "02 Almaty", "03 Akmola", "04 Aktobe", "05 Almaty_oblast", "06 Atyrau",
            "07 West_Kazakhstan", "08 Jambyl", "09 Karaganda", "10 Kostanay");
}
