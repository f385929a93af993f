/*
 * Holds twenty int identifiers as public static, non-final literal fields, plus one field copied
 * from the R class when this class is initialised.
 */
package app.resources.refs;

import app.R;

public abstract class StyleRefIds {
  public static int styleRefB = 2131623938;

  public static int styleRefC = 2131623939;

  public static int styleRefD = 2131623941;

  public static int styleRefE = 2131623947;

  public static int styleRefF = 2131623948;

  public static int styleRefG = 2131623949;

  public static int styleRefH = 2131623950;

  public static int styleRefI = 2131623951;

  public static int styleRefJ = 2131623952;

  public static int styleRefK = 2131623953;

  public static int styleRefL = 2131623954;

  public static int styleRefA = 2131623936;

  public static int styleRefM = 2131623955;

  public static int styleRefN = 2131623957;

  public static int styleRefO = 2131623958;

  public static int styleRefP = 2131623959;

  public static int styleRefQ = 2131623960;

  public static int styleRefR = 2131623961;

  public static int styleRefS = 2131623963;

  public static int styleRefT = 2131624163;

  /**
   * Unlike the literal fields, this takes R.layout.spinner_item, a layout reference kept among
   * these, so it follows that resource's id rather than a fixed number.
   */
  public static int spinnerItem = R.layout.spinner_item;
}
