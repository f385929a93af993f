/*
 * An empty FirmwareIntegration implementation with no fields or methods of its own.
 */
package si.garratia.impactwrap.oneplatform.ui.workout.firmware;

import firmware.FirmwareIntegration;

public final class FirmwareModule implements FirmwareIntegration {}
