/*
 * Supplies twenty-one fixed UUIDs as static constants, each assigned once in the static
 * initializer and read through its own getter. Some are built from int values by
 * BluetoothGatt.fromShortUuid and the rest are parsed from full text by UUID.fromString.
 * switchService and switchCharacteristic return the same objects as getSecondUuid and
 * getSeventhUuid, so both names give the same reference.
 */
package app.bluetooth;

import java.util.UUID;

import ble.BluetoothGatt;

/**
 * Declared abstract and holding only static members, so it is used through the class name rather
 * than through instances.
 */
public abstract class BluetoothUuids {
    /**
     * Every field is static final and blank, so Java requires the static block below to assign
     * each one exactly once. Class initialization runs that block before any getter can return, so
     * no getter ever sees null.
     */
    private static final UUID FirstUuid;
    private static final UUID SecondUuid;
    private static final UUID ThirdUuid;
    private static final UUID FourthUuid;
    private static final UUID FifthUuid;
    private static final UUID SixthUuid;
    private static final UUID SeventhUuid;
    private static final UUID EighthUuid;
    private static final UUID NinthUuid;
    private static final UUID TenthUuid;
    private static final UUID EleventhUuid;
    private static final UUID TwelfthUuid;
    private static final UUID ThirteenthUuid;
    private static final UUID FourteenthUuid;
    private static final UUID FifteenthUuid;
    private static final UUID SixteenthUuid;
    private static final UUID SeventeenthUuid;
    private static final UUID EighteenthUuid;
    private static final UUID NineteenthUuid;
    private static final UUID TwentiethUuid;
    private static final UUID TwentyFirstUuid;

    public static final UUID getEleventhUuid() {
        return EleventhUuid;
    }

    public static final UUID getTwelfthUuid() {
        return TwelfthUuid;
    }

    public static final UUID getSixteenthUuid() {
        return SixteenthUuid;
    }

    public static final UUID getSeventhUuid() {
        return SeventhUuid;
    }

    public static final UUID getSeventeenthUuid() {
        return SeventeenthUuid;
    }

    public static final UUID getNineteenthUuid() {
        return NineteenthUuid;
    }

    public static final UUID getFourteenthUuid() {
        return FourteenthUuid;
    }

    public static final UUID getSixthUuid() {
        return SixthUuid;
    }

    public static final UUID getNinthUuid() {
        return NinthUuid;
    }

    public static final UUID getTenthUuid() {
        return TenthUuid;
    }

    public static final UUID getEighthUuid() {
        return EighthUuid;
    }

    public static final UUID getFifteenthUuid() {
        return FifteenthUuid;
    }

    public static final UUID getEighteenthUuid() {
        return EighteenthUuid;
    }

    public static final UUID getThirteenthUuid() {
        return ThirteenthUuid;
    }

    public static final UUID getTwentyFirstUuid() {
        return TwentyFirstUuid;
    }

    public static final UUID getTwentiethUuid() {
        return TwentiethUuid;
    }

    public static final UUID getThirdUuid() {
        return ThirdUuid;
    }

    public static final UUID getFirstUuid() {
        return FirstUuid;
    }

    public static final UUID getFourthUuid() {
        return FourthUuid;
    }

    public static final UUID getFifthUuid() {
        return FifthUuid;
    }

    public static final UUID getSecondUuid() {
        return SecondUuid;
    }

    /**
     * Returns the same object as getSecondUuid, so changing the SecondUuid assignment changes
     * both.
     */
    public static final UUID switchService() {
        return SecondUuid;
    }

    /**
     * Returns the same object as getSeventhUuid, so both follow the SeventhUuid assignment.
     */
    public static final UUID switchCharacteristic() {
        return SeventhUuid;
    }

    static {
        // Assignments run in this order when the class loads. If a string given to UUID.fromString
        // is malformed, it throws IllegalArgumentException, class initialization fails with
        // ExceptionInInitializerError, and later uses of the class fail as well.
        FirstUuid = BluetoothGatt.fromShortUuid(6154);
        SecondUuid = UUID.fromString("6d480f49-91d3-4a18-be29-0d27f4109c23");
        ThirdUuid = BluetoothGatt.fromShortUuid(6159);
        // Integer literals here mix decimal and hexadecimal notation; fromShortUuid receives only
        // the int value, so the notation makes no difference.
        FourthUuid = BluetoothGatt.fromShortUuid(0x1800);
        FifthUuid = UUID.fromString("3002c4df-5cf0-469b-97c9-50ce46d8cf56");
        SixthUuid = UUID.fromString("2c765346-6aba-4fdc-b576-37d409574590");
        SeventhUuid = UUID.fromString("489f0057-16a0-4722-9510-3a602e7c915a");
        EighthUuid = UUID.fromString("863fbe40-6076-11e5-b8a9-0002a5d5c51b");
        NinthUuid = UUID.fromString("b7234a39-55d3-41c2-8af8-55363bbae6c5");
        TenthUuid = UUID.fromString("0ce5bb69-3c5a-49a6-b9db-da00573e004b");
        EleventhUuid = BluetoothGatt.fromShortUuid(10777);
        TwelfthUuid = BluetoothGatt.fromShortUuid(0x2a00);
        ThirteenthUuid = BluetoothGatt.fromShortUuid(10787);
        FourteenthUuid = BluetoothGatt.fromShortUuid(10788);
        FifteenthUuid = BluetoothGatt.fromShortUuid(10789);
        SixteenthUuid = BluetoothGatt.fromShortUuid(10790);
        SeventeenthUuid = BluetoothGatt.fromShortUuid(10791);
        EighteenthUuid = BluetoothGatt.fromShortUuid(10792);
        NineteenthUuid = BluetoothGatt.fromShortUuid(10793);
        TwentiethUuid = BluetoothGatt.fromShortUuid(6157);
        TwentyFirstUuid = BluetoothGatt.fromShortUuid(10807);
    }
}
