/*
 * Holds thirty-eight int identifiers as public static fields initialised from literals; none is
 * final, so the values are not compile-time constants and any code may overwrite them for every
 * later reader.
 */
package app.resources.refs;

public abstract class ThemeRefIds {
  public static int themeRefLowerA = 2130968581;

  public static int themeRefLowerB = 2130968582;

  /**
   * The upper-case fields are interleaved with the lower-case ones rather than grouped; their
   * letters follow their own sequence, A through L, independent of where they sit or of the
   * lower-case letters around them.
   */
  public static int themeRefUpperA = 2130969401;

  public static int themeRefUpperB = 2130969402;

  public static int themeRefLowerC = 2130968584;

  public static int themeRefLowerD = 2130968588;

  public static int themeRefLowerE = 2130968589;

  public static int themeRefLowerF = 2130968604;

  public static int themeRefLowerG = 2130968608;

  public static int themeRefLowerH = 2130968611;

  public static int themeRefLowerI = 2130968612;

  public static int themeRefLowerJ = 2130968625;

  public static int themeRefLowerK = 2130968626;

  public static int themeRefLowerL = 2130968627;

  /**
   * As with themeRefUpperA, the value here is larger than any lower-case field's, so position in
   * the file says nothing about numeric order.
   */
  public static int themeRefUpperC = 2130969606;

  public static int themeRefLowerM = 2130968657;

  public static int themeRefLowerN = 2130968761;

  public static int themeRefLowerO = 2130968799;

  public static int themeRefLowerP = 2130968810;

  public static int themeRefLowerQ = 2130968870;

  public static int themeRefUpperD = 2130969666;

  public static int themeRefLowerR = 2130968872;

  public static int themeRefLowerS = 2130968874;

  public static int themeRefLowerT = 2130968875;

  public static int themeRefLowerU = 2130968876;

  public static int themeRefUpperE = 2130969669;

  public static int themeRefUpperF = 2130969706;

  public static int themeRefUpperG = 2130969711;

  public static int themeRefLowerV = 2130968927;

  public static int themeRefLowerW = 2130969019;

  public static int themeRefLowerX = 2130969053;

  public static int themeRefLowerY = 2130969061;

  public static int themeRefLowerZ = 2130969228;

  public static int themeRefUpperH = 2130969774;

  public static int themeRefUpperI = 2130969834;

  public static int themeRefUpperJ = 2130969916;

  public static int themeRefUpperK = 2130969982;

  public static int themeRefUpperL = 2130969983;
}
