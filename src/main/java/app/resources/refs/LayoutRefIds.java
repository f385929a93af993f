/*
 * Holds forty-two int identifiers as public static, non-final fields, each set from a literal when
 * the class is initialised. Because none is final, readers in other classes fetch the current
 * field value rather than an inlined copy, and a reassignment anywhere is seen by every later
 * read.
 */
package app.resources.refs;

public abstract class LayoutRefIds {
  public static int layoutRefLowerA = 2131427384;

  public static int layoutRefLowerB = 2131427385;

  public static int layoutRefLowerC = 2131427386;

  /**
   * Declaration order does not follow value order: layoutRefUpperA is placed among the lower-case
   * fields, but its value lies above layoutRefLowerZ's, so sort by value, not position, when
   * locating a neighbour.
   */
  public static int layoutRefUpperA = 2131428186;

  public static int layoutRefLowerD = 2131427389;

  public static int layoutRefLowerE = 2131427390;

  public static int layoutRefUpperB = 2131428187;

  public static int layoutRefLowerF = 2131427393;

  public static int layoutRefLowerG = 2131427400;

  public static int layoutRefUpperC = 2131428188;

  public static int layoutRefLowerH = 2131427402;

  public static int layoutRefLowerI = 2131427403;

  public static int layoutRefLowerJ = 2131427436;

  public static int layoutRefLowerK = 2131427508;

  public static int layoutRefUpperD = 2131428189;

  public static int layoutRefLowerL = 2131427581;

  public static int layoutRefLowerM = 2131427583;

  public static int layoutRefLowerN = 2131427600;

  public static int layoutRefLowerO = 2131427603;

  public static int layoutRefLowerP = 2131427616;

  public static int layoutRefLowerQ = 2131427677;

  public static int layoutRefLowerR = 2131427803;

  public static int layoutRefUpperE = 2131428190;

  public static int layoutRefLowerS = 2131427973;

  /**
   * The initialisers are independent literals, so moving any field, as with the scattered
   * upper-case ones here, changes no value.
   */
  public static int layoutRefUpperF = 2131428215;

  public static int layoutRefLowerT = 2131428083;

  public static int layoutRefLowerU = 2131428175;

  public static int layoutRefLowerV = 2131428176;

  public static int layoutRefLowerW = 2131428177;

  public static int layoutRefUpperG = 2131428241;

  public static int layoutRefLowerX = 2131428183;

  public static int layoutRefLowerY = 2131428184;

  public static int layoutRefLowerZ = 2131428185;

  public static int layoutRefUpperH = 2131428246;

  public static int layoutRefUpperI = 2131428287;

  public static int layoutRefUpperJ = 2131428288;

  public static int layoutRefUpperK = 2131428324;

  public static int layoutRefUpperL = 2131428325;

  public static int layoutRefUpperM = 2131428342;

  public static int layoutRefUpperN = 2131428343;

  public static int layoutRefUpperO = 2131428347;

  public static int layoutRefUpperP = 2131428356;
}
