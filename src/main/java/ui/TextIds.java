/*
 * Holds two literal int fields, plus one copied from R.string.
 */
package ui;

import app.R;

public abstract class TextIds {
  public static int first = 2132017730;

  public static int second = 2132017890;

  public static int achievementShareSubject = R.string.achievement_share_subject;
}
