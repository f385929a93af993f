/*
 * Holds thirteen int identifiers as public static fields that are not final, so they are not
 * compile-time constants, cannot serve as switch case labels, and any code may reassign them.
 */
package app.resources.refs;

public abstract class DimenRefIds {
  public static int dimenRefA = 2131165206;

  public static int dimenRefB = 2131165207;

  public static int dimenRefC = 2131165225;

  public static int dimenRefD = 2131165226;

  public static int dimenRefE = 2131165238;

  public static int dimenRefF = 2131165239;

  public static int dimenRefG = 2131165243;

  public static int dimenRefH = 2131165244;

  public static int dimenRefI = 2131165245;

  public static int dimenRefJ = 2131166042;

  public static int dimenRefK = 2131166043;

  public static int dimenRefL = 2131166045;

  public static int dimenRefM = 2131166046;
}
