package app.resource.ids;

/**
 * String resource identifiers; each name holds its value in hex.
 */
public abstract class StringIds {
    /**
     * 0x7f130283 equals 2132017795. Strings share the 0x7f13 prefix with the attribute ids, so the
     * two sets must not reuse a value.
     */
    public static int string_7f130283 = 2132017795;
    public static int string_7f130284 = 2132017796;
    public static int string_7f130293 = 2132017811;
    public static int string_7f130298 = 2132017816;
    public static int string_7f1302a2 = 2132017826;
    public static int string_7f1302a3 = 2132017827;
    public static int string_7f1302a6 = 2132017830;
    public static int string_7f1302aa = 2132017834;
    public static int string_7f1302f6 = 2132017910;
    public static int string_7f1302f8 = 2132017912;
    public static int string_7f13033a = 2132017978;
    public static int string_7f130344 = 2132017988;
    public static int string_7f130345 = 2132017989;
    public static int string_7f130346 = 2132017990;
    public static int string_7f130347 = 2132017991;
    public static int string_7f13036e = 2132018030;
    public static int string_7f13036f = 2132018031;
    public static int string_7f13037e = 2132018046;
    /**
     * The list restarts at lower values here, so it is not sorted; look entries up by name and not
     * by position.
     */
    public static int string_7f13002e = 2132017198;
    public static int string_7f13002f = 2132017199;
    public static int string_7f130036 = 2132017206;
    public static int string_7f13005b = 2132017243;
    public static int string_7f130089 = 2132017289;
    public static int string_7f130099 = 2132017305;
    public static int string_7f1300c4 = 2132017348;
    public static int string_7f1300dd = 2132017373;
    public static int string_7f130167 = 2132017511;
    public static int string_7f130174 = 2132017524;
    public static int string_7f130178 = 2132017528;
    public static int string_7f13017e = 2132017534;
    public static int string_7f13017f = 2132017535;
    public static int string_7f13018f = 2132017551;
    public static int string_7f130190 = 2132017552;
    public static int string_7f130192 = 2132017554;
    public static int string_7f130196 = 2132017558;
    public static int string_7f1301ec = 2132017644;
    public static int string_7f1301f4 = 2132017652;
    public static int string_7f130255 = 2132017749;
    public static int string_7f130258 = 2132017752;
    public static int string_7f130259 = 2132017753;
    public static int string_7f13025a = 2132017754;
    public static int string_7f13025b = 2132017755;
    public static int string_7f130269 = 2132017769;
    public static int string_7f130281 = 2132017793;
}
