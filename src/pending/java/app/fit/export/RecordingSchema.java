package app.fit.export;

import message.DeveloperIdentity;
import message.HeaderBinding;

/**
 * Holds one shared developer identity and a fixed set of field bindings for exported recordings;
 * every binding carries the same developer index so it resolves against this identity.
 */
public final class RecordingSchema {
    public static final RecordingSchema INSTANCE = new RecordingSchema();

    /**
     * Identity that every binding below refers to through developer index 0.
     */
    private static final DeveloperIdentity schema;
    private static final HeaderBinding roundName;
    private static final HeaderBinding isRest;
    /**
     * Base type 134 differs from the string and byte fields around it, so writers must encode
     * impact values to match that type and not as text.
     */
    private static final HeaderBinding impact;
    private static final HeaderBinding templateId;
    private static final HeaderBinding packId;
    private static final HeaderBinding isImpactWrap;
    private static final HeaderBinding deviceModel;
    private static final HeaderBinding deviceManufacturer;
    private static final HeaderBinding deviceOsVersion;
    private static final HeaderBinding mobileAppVersion;
    private static final HeaderBinding exerciseIndex;
    private static final HeaderBinding sessionRoundIndex;
    private static final HeaderBinding numExercises;
    private static final HeaderBinding unitLabel;
    private static final HeaderBinding unitCode;
    private static final HeaderBinding repeatCount;
    private static final HeaderBinding repeatIndex;
    private static final HeaderBinding targetValues;
    private static final HeaderBinding targetValuesIndex;
    private static final HeaderBinding sessionName;
    private static final HeaderBinding kind;

    static {
        DeveloperIdentity identity = new DeveloperIdentity();
        // 16-byte application identifier written byte by byte
        byte[] applicationId = {1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, -112, -23, 121, 98, -37};
        // Shared by the identity and every binding, so changing it here keeps them consistent;
        // changing it in one place only would orphan the bindings.
        Short developerIndex = (short) 0;
        // Copies all 16 bytes, so the array must hold exactly 16 entries or indexing fails.
        for (int index = 0; index < 16; index++) {
            identity.setApplicationId(index, applicationId[index]);
        }
        identity.setDeveloperIndex(developerIndex);
        schema = identity;

        // Each binding is a new object, so later edits to one do not leak into the others.
        HeaderBinding binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        // Field numbers 1 to 21 are each used once under this developer index; a reused number
        // would make two bindings collide.
        binding.setFieldNumber((short) 2);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "round_name");
        // Message numbers group the bindings: 18, 19, 20, 23 and 34 each collect the fields that
        // belong in the same message.
        binding.setMessageNumber(19);
        roundName = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 3);
        binding.setBaseType((short) 2);
        binding.setFieldName(0, "is_rest");
        binding.setMessageNumber(19);
        isRest = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 1);
        // Base type 134 differs from the string and byte fields around it, so values for this
        // field must be encoded to match that type.
        binding.setBaseType((short) 134);
        binding.setFieldName(0, "impact");
        // Only this binding sets a units label.
        binding.setUnits(0, "punch");
        binding.setMessageNumber(20);
        impact = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 4);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "template_id");
        binding.setMessageNumber(34);
        templateId = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 5);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "pack_id");
        binding.setMessageNumber(34);
        packId = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 6);
        binding.setBaseType((short) 2);
        binding.setFieldName(0, "is_impact_wrap");
        binding.setMessageNumber(34);
        isImpactWrap = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 7);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "device_model");
        binding.setMessageNumber(23);
        deviceModel = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 8);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "device_manufacturer");
        binding.setMessageNumber(23);
        deviceManufacturer = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 9);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "device_os_version");
        binding.setMessageNumber(23);
        deviceOsVersion = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 10);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "mobile_app_version");
        binding.setMessageNumber(23);
        mobileAppVersion = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 11);
        binding.setBaseType((short) 2);
        binding.setFieldName(0, "exercise_index");
        binding.setMessageNumber(19);
        exerciseIndex = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 12);
        binding.setBaseType((short) 2);
        binding.setFieldName(0, "session_round_index");
        binding.setMessageNumber(19);
        sessionRoundIndex = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 13);
        binding.setBaseType((short) 2);
        binding.setFieldName(0, "num_exercises");
        binding.setMessageNumber(18);
        numExercises = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 14);
        binding.setBaseType((short) 2);
        // The name "unit" is reused by the binding for message 19; they stay distinct only through
        // field number 14 against 15.
        binding.setFieldName(0, "unit");
        binding.setMessageNumber(18);
        unitLabel = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 15);
        binding.setBaseType((short) 2);
        // Same name as the message 18 binding; field number 15 is what tells them apart.
        binding.setFieldName(0, "unit");
        binding.setMessageNumber(19);
        unitCode = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 16);
        binding.setBaseType((short) 2);
        // "repeat" also appears for message 19 under field 17; the field number keeps them apart.
        binding.setFieldName(0, "repeat");
        binding.setMessageNumber(18);
        repeatCount = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 17);
        binding.setBaseType((short) 2);
        binding.setFieldName(0, "repeat");
        binding.setMessageNumber(19);
        repeatIndex = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 18);
        binding.setBaseType((short) 7);
        // Shares its name with the message 19 binding under field 19.
        binding.setFieldName(0, "target_values");
        binding.setMessageNumber(18);
        targetValues = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 19);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "target_values");
        binding.setMessageNumber(19);
        targetValuesIndex = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 20);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "session_name");
        binding.setMessageNumber(18);
        sessionName = binding;

        binding = new HeaderBinding();
        binding.setDeveloperIndex(developerIndex);
        binding.setFieldNumber((short) 21);
        binding.setBaseType((short) 7);
        binding.setFieldName(0, "kind");
        binding.setMessageNumber(18);
        kind = binding;
    }

    /**
     * Returns the shared identity instance itself, so callers should not modify it.
     */
    public final DeveloperIdentity getSchema() {
        return schema;
    }

    public final HeaderBinding getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public final HeaderBinding getDeviceModel() {
        return deviceModel;
    }

    public final HeaderBinding getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public final HeaderBinding getExerciseIndex() {
        return exerciseIndex;
    }

    public final HeaderBinding getImpact() {
        return impact;
    }

    public final HeaderBinding getMobileAppVersion() {
        return mobileAppVersion;
    }

    public final HeaderBinding getNumExercises() {
        return numExercises;
    }

    public final HeaderBinding getPackId() {
        return packId;
    }

    public final HeaderBinding getRepeatIndex() {
        return repeatIndex;
    }

    public final HeaderBinding getRepeatCount() {
        return repeatCount;
    }

    public final HeaderBinding getRoundName() {
        return roundName;
    }

    public final HeaderBinding getSessionName() {
        return sessionName;
    }

    public final HeaderBinding getSessionRoundIndex() {
        return sessionRoundIndex;
    }

    public final HeaderBinding getKind() {
        return kind;
    }

    public final HeaderBinding getTargetValuesIndex() {
        return targetValuesIndex;
    }

    public final HeaderBinding getTargetValues() {
        return targetValues;
    }

    public final HeaderBinding getTemplateId() {
        return templateId;
    }

    public final HeaderBinding getUnitCode() {
        return unitCode;
    }

    public final HeaderBinding getUnitLabel() {
        return unitLabel;
    }

    public final HeaderBinding getIsImpactWrap() {
        return isImpactWrap;
    }

    public final HeaderBinding getIsRest() {
        return isRest;
    }

    /**
     * Private so INSTANCE stays the only instance.
     */
    private RecordingSchema() {
    }
}
