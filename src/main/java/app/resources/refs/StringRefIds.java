/*
 * Holds five int identifiers in public static fields that are not final and may be reassigned.
 */
package app.resources.refs;

public abstract class StringRefIds {
  public static int stringRefA = 2132082692;

  public static int stringRefB = 2132083248;

  public static int stringRefC = 2132083349;

  public static int stringRefD = 2132083361;

  public static int stringRefE = 2132083362;
}
