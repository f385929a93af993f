/*
 * Dagger factory that hands out FirmwareModule objects, reached through a single shared INSTANCE
 * behind a private constructor.
 */
package firmware.update;

import si.garratia.impactwrap.oneplatform.ui.workout.firmware.FirmwareModule;

public final class FirmwareWorkoutProvider implements dagger.internal.Factory {
  public static final FirmwareWorkoutProvider INSTANCE = new FirmwareWorkoutProvider();

  public static final FirmwareWorkoutProvider getInstance() {
    return INSTANCE;
  }

  /**
   * Builds a new FirmwareModule on each call, and get() delegates here, so no module is cached.
   */
  public static final FirmwareModule create() {
    return new FirmwareModule();
  }

  @Override
  public FirmwareModule get() {
    return create();
  }

  private FirmwareWorkoutProvider() {}
}
