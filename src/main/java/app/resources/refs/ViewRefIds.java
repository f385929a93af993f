/*
 * Holds forty-five int identifiers as public static, non-final fields set from literals at class
 * initialisation. Lower-case names run a through z and upper-case A through S, and within each
 * series the values rise with the letter; the two series overlap in declaration but not in value.
 */
package app.resources.refs;

public abstract class ViewRefIds {
  public static int viewRefLowerA = 2131230823;

  public static int viewRefLowerB = 2131230825;

  public static int viewRefLowerC = 2131230826;

  public static int viewRefLowerD = 2131230827;

  public static int viewRefLowerE = 2131230830;

  public static int viewRefLowerF = 2131230831;

  public static int viewRefLowerG = 2131230832;

  public static int viewRefLowerH = 2131230833;

  public static int viewRefLowerI = 2131230838;

  public static int viewRefLowerJ = 2131230839;

  public static int viewRefLowerK = 2131230840;

  public static int viewRefLowerL = 2131230842;

  public static int viewRefLowerM = 2131230843;

  public static int viewRefLowerN = 2131230844;

  public static int viewRefLowerO = 2131230847;

  public static int viewRefLowerP = 2131230849;

  public static int viewRefLowerQ = 2131230850;

  public static int viewRefLowerR = 2131230852;

  public static int viewRefLowerS = 2131230853;

  public static int viewRefLowerT = 2131230854;

  public static int viewRefLowerU = 2131230860;

  /**
   * viewRefUpperA sits between viewRefLowerU and viewRefLowerV in the file, yet its value is above
   * viewRefLowerZ's, so search by value rather than position.
   */
  public static int viewRefUpperA = 2131230881;

  public static int viewRefLowerV = 2131230871;

  public static int viewRefLowerW = 2131230872;

  public static int viewRefLowerX = 2131230873;

  public static int viewRefLowerY = 2131230874;

  public static int viewRefLowerZ = 2131230875;

  public static int viewRefUpperB = 2131230882;

  public static int viewRefUpperC = 2131230883;

  public static int viewRefUpperD = 2131230884;

  public static int viewRefUpperE = 2131230885;

  public static int viewRefUpperF = 2131230886;

  public static int viewRefUpperG = 2131230887;

  public static int viewRefUpperH = 2131230888;

  public static int viewRefUpperI = 2131230889;

  public static int viewRefUpperJ = 2131230890;

  /**
   * Values are not all contiguous, as the step from viewRefUpperJ to this field skips one number,
   * so do not derive one field from another by offset.
   */
  public static int viewRefUpperK = 2131230892;

  public static int viewRefUpperL = 2131230893;

  public static int viewRefUpperM = 2131230894;

  public static int viewRefUpperN = 2131230895;

  public static int viewRefUpperO = 2131230896;

  public static int viewRefUpperP = 2131230897;

  public static int viewRefUpperQ = 2131230898;

  public static int viewRefUpperR = 2131230899;

  public static int viewRefUpperS = 2131230900;
}
