package bagsetup

/**
 * The firmware-update wiring the workout screen is given beside the bag setup intent (the
 * component hands it the firmware screen's module).
 */
typealias BagSetupListener = firmware.FirmwareIntegration
