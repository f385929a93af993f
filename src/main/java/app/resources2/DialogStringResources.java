package app.resources2;

/**
 * Fifty-three non-final static ints whose values rise with the ordinal in each field name. Because
 * they are not final, callers read them at run time instead of inlining them.
 */
public abstract class DialogStringResources {
  /**
   * A new field placed between two existing values has to follow the ordinal-to-value order, or
   * that order no longer holds.
   */
  public static int first = 2132017191;

  /**
   * Declared out of sequence, yet it holds the largest value, so values still rise with the
   * ordinal.
   */
  public static int fiftyThird = 2132018057;

  public static int second = 2132017200;

  public static int third = 2132017201;

  public static int fourth = 2132017209;

  public static int fifth = 2132017213;

  public static int sixth = 2132017214;

  public static int seventh = 2132017215;

  public static int eighth = 2132017216;

  public static int ninth = 2132017227;

  public static int tenth = 2132017228;

  public static int eleventh = 2132017229;

  public static int twelfth = 2132017244;

  public static int thirteenth = 2132017299;

  public static int fourteenth = 2132017301;

  public static int fifteenth = 2132017351;

  public static int sixteenth = 2132017364;

  public static int seventeenth = 2132017365;

  public static int eighteenth = 2132017367;

  public static int nineteenth = 2132017369;

  public static int twentieth = 2132017371;

  public static int twentyFirst = 2132017374;

  public static int twentySecond = 2132017375;

  public static int twentyThird = 2132017378;

  public static int twentyFourth = 2132017393;

  public static int twentyFifth = 2132017398;

  public static int twentySixth = 2132017399;

  public static int twentySeventh = 2132017403;

  public static int twentyEighth = 2132017404;

  public static int twentyNinth = 2132017487;

  public static int thirtieth = 2132017489;

  public static int thirtyFirst = 2132017508;

  public static int thirtySecond = 2132017523;

  public static int thirtyThird = 2132017570;

  public static int thirtyFourth = 2132017649;

  public static int thirtyFifth = 2132017733;

  public static int thirtySixth = 2132017768;

  public static int thirtySeventh = 2132017776;

  public static int thirtyEighth = 2132017788;

  public static int thirtyNinth = 2132017812;

  public static int fortieth = 2132017837;

  public static int fortyFirst = 2132017840;

  public static int fortySecond = 2132017848;

  public static int fortyThird = 2132017887;

  public static int fortyFourth = 2132017892;

  public static int fortyFifth = 2132017893;

  public static int fortySixth = 2132017909;

  public static int fortySeventh = 2132017918;

  public static int fortyEighth = 2132017942;

  public static int fortyNinth = 2132017950;

  public static int fiftieth = 2132017957;

  public static int fiftyFirst = 2132018026;

  public static int fiftySecond = 2132018053;
}
