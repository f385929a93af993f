package firmware

/** Marks the firmware-update wiring (see the FirmwareModule of the firmware screen). */
interface FirmwareIntegration
