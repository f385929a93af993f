/*
 * Declares playing a BellType. PlayerDefaults forces wait to false when bit 2 of mask is set, then
 * calls play on the given player.
 */
package app.speech;

public interface Player {
  void play(BellType bellStart, boolean wait);

  abstract class PlayerDefaults {
    public static void play(Player $this, BellType bellStart, boolean wait, int mask, Object tmp) {
      if (tmp != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: play");
      }
      // Bit 1 is never checked, so bellStart always passes through exactly as supplied.
      if ((mask & 2) != 0) {
        wait = false;
      }
      $this.play(bellStart, wait);
    }
  }
}
