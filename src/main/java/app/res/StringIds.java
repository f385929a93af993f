package app.res;

public abstract class StringIds {
    /**
     * Android string resource IDs held in mutable static fields. The values are not in numeric
     * order, so field order says nothing about resource order. Each value must equal the ID in the
     * compiled resource table; a stale number resolves to a different string or throws when looked
     * up. Because the fields are not final, writing one changes it for every later reader.
     */
    public static int string1 = 2132017512;

    public static int string2 = 2132017530;

    public static int string3 = 2132017538;

    public static int string4 = 2132017594;

    public static int string5 = 2132017595;

    public static int string6 = 2132017729;

    public static int string7 = 2132017734;

    public static int string8 = 2132017735;

    public static int string9 = 2132017736;

    public static int string10 = 2132017737;

    public static int string11 = 2132017738;

    public static int string12 = 2132017739;

    public static int string13 = 2132017740;

    public static int string14 = 2132017741;

    public static int string15 = 2132017742;

    public static int string16 = 2132017743;

    public static int string17 = 2132017744;

    public static int string18 = 2132017771;

    public static int string19 = 2132017774;

    public static int string20 = 2132017793;

    public static int string21 = 2132017799;

    public static int string22 = 2132017809;

    public static int string23 = 2132017854;

    public static int string24 = 2132017877;

    public static int string25 = 2132017878;

    public static int string26 = 2132017879;

    public static int string27 = 2132017180;

    public static int string28 = 2132017886;

    public static int string29 = 2132017252;

    public static int string30 = 2132017934;

    public static int string31 = 2132017261;

    public static int string32 = 2132017993;

    public static int string33 = 2132017303;

    public static int string34 = 2132017994;

    public static int string35 = 2132017311;

    public static int string36 = 2132018003;

    public static int string37 = 2132017370;

    public static int string38 = 2132018014;

    public static int string39 = 2132017387;

    public static int string40 = 2132018015;

    public static int string41 = 2132017388;

    public static int string42 = 2132018019;

    public static int string43 = 2132017390;

    public static int string44 = 2132017392;

    public static int string45 = 2132017394;

    public static int string46 = 2132017395;

    public static int string47 = 2132017396;

    public static int string48 = 2132017397;

    public static int string49 = 2132017401;

    public static int string50 = 2132017405;

    public static int string51 = 2132017406;

    public static int string52 = 2132017407;

    public static int string53 = 2132017408;

    public static int string54 = 2132017409;

    public static int string55 = 2132017410;

    public static int string56 = 2132017411;

    public static int string57 = 2132017412;

    public static int string58 = 2132017413;

    public static int string59 = 2132017414;

    public static int string60 = 2132017415;
}
