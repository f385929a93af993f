/*
 * Builds, once during class initialization, the developer-data definitions for a FIT recording:
 * one DeveloperDataIdMesg identity and twenty-one FieldDescriptionMesg objects, each tied to that
 * identity through developer data index 0. Every description sets a field definition number, a FIT
 * base type, a name and the native message it extends. With these, a FIT reader can decode the
 * extra values carried by session, lap, record, device info and activity messages. The singleton
 * INSTANCE only exposes getters over these shared static objects. The same instances come back on
 * every call, so a change made through one getter is seen by every other caller.
 */
package app.fit.export;

import com.garmin.fit.DeveloperDataIdMesg;
import com.garmin.fit.FieldDescriptionMesg;

public final class RecordingSchema {
    /**
     * Created before the static block runs, which does no harm because the constructor reads none
     * of the static fields; any getter call from outside waits until class initialization has
     * finished.
     */
    public static final RecordingSchema INSTANCE = new RecordingSchema();

    /**
     * Identity message that every field description points to through developer data index 0; in a
     * FIT file it has to be written before any of the descriptions below.
     */
    static final DeveloperDataIdMesg schema;
    /**
     * Field descriptions use definition numbers 1 to 21 under index 0, each used once. A reader
     * matches values to descriptions by index and number alone, so a new field needs an unused
     * number such as 22.
     */
    static final FieldDescriptionMesg roundName;
    static final FieldDescriptionMesg isRest;
    static final FieldDescriptionMesg impact;
    static final FieldDescriptionMesg templateId;
    static final FieldDescriptionMesg packId;
    static final FieldDescriptionMesg isImpactWrap;
    static final FieldDescriptionMesg deviceModel;
    static final FieldDescriptionMesg deviceManufacturer;
    static final FieldDescriptionMesg deviceOsVersion;
    static final FieldDescriptionMesg mobileAppVersion;
    static final FieldDescriptionMesg exerciseIndex;
    static final FieldDescriptionMesg sessionRoundIndex;
    static final FieldDescriptionMesg numExercises;
    static final FieldDescriptionMesg unitLabel;
    static final FieldDescriptionMesg unitCode;
    static final FieldDescriptionMesg repeatCount;
    static final FieldDescriptionMesg repeatIndex;
    static final FieldDescriptionMesg targetValues;
    static final FieldDescriptionMesg targetValuesIndex;
    static final FieldDescriptionMesg sessionName;
    static final FieldDescriptionMesg kind;

    static {
        DeveloperDataIdMesg identity = new DeveloperDataIdMesg();
        // 16-byte application identifier written byte by byte
        byte[] applicationId = {1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, -112, -23, 121, 98, -37};
        // Boxed zero shared by the identity and every description; changing it in only one place
        // would detach those descriptions from the identity message.
        Short developerIndex = (short) 0;
        // The bound is the literal 16 rather than applicationId.length, so shortening the array
        // makes the loop throw ArrayIndexOutOfBoundsException, and extra entries would be ignored.
        for (int index = 0; index < 16; index++) {
            identity.setApplicationId(index, applicationId[index]);
        }
        identity.setDeveloperDataIndex(developerIndex);
        schema = identity;

        // Every description below repeats these steps on a fresh FieldDescriptionMesg, reusing the
        // local binding variable. A new instance per field is needed because each static field
        // must hold its own object.
        FieldDescriptionMesg binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 2);
        // Base type 7 is the FIT string type, used for every text field here.
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "round_name");
        // Native message 19 is the FIT lap message, so round_name is carried on each lap.
        binding.setNativeMesgNum(19);
        roundName = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 3);
        // Base type 2 is the FIT one-byte unsigned integer, so is_rest and every other field of
        // this type cannot hold values above 255, and the rest flag is stored as a number.
        binding.setFitBaseTypeId((short) 2);
        binding.setFieldName(0, "is_rest");
        binding.setNativeMesgNum(19);
        isRest = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 1);
        // Base type 134 is the FIT four-byte unsigned integer, giving impact a range up to
        // 4294967295; it is the only field here that is neither one byte nor a string.
        binding.setFitBaseTypeId((short) 134);
        binding.setFieldName(0, "impact");
        // Units are set only on this field; every other description carries a name but no unit
        // string.
        binding.setUnits(0, "punch");
        // Message 20 is the FIT record message, so an impact value can travel with each sample
        // record.
        binding.setNativeMesgNum(20);
        impact = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 4);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "template_id");
        // Message 34 is the FIT activity message, so template_id, pack_id and is_impact_wrap
        // describe the whole activity.
        binding.setNativeMesgNum(34);
        templateId = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 5);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "pack_id");
        binding.setNativeMesgNum(34);
        packId = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 6);
        binding.setFitBaseTypeId((short) 2);
        binding.setFieldName(0, "is_impact_wrap");
        binding.setNativeMesgNum(34);
        isImpactWrap = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 7);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "device_model");
        // Message 23 is the FIT device info message, which carries the four device and app version
        // strings.
        binding.setNativeMesgNum(23);
        deviceModel = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 8);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "device_manufacturer");
        binding.setNativeMesgNum(23);
        deviceManufacturer = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 9);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "device_os_version");
        binding.setNativeMesgNum(23);
        deviceOsVersion = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 10);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "mobile_app_version");
        binding.setNativeMesgNum(23);
        mobileAppVersion = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 11);
        binding.setFitBaseTypeId((short) 2);
        binding.setFieldName(0, "exercise_index");
        binding.setNativeMesgNum(19);
        exerciseIndex = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 12);
        binding.setFitBaseTypeId((short) 2);
        binding.setFieldName(0, "session_round_index");
        binding.setNativeMesgNum(19);
        sessionRoundIndex = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 13);
        binding.setFitBaseTypeId((short) 2);
        binding.setFieldName(0, "num_exercises");
        // Message 18 is the FIT session message; num_exercises, unit, repeat, target_values,
        // session_name and kind all extend it.
        binding.setNativeMesgNum(18);
        numExercises = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 14);
        binding.setFitBaseTypeId((short) 2);
        binding.setFieldName(0, "unit");
        binding.setNativeMesgNum(18);
        unitLabel = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 15);
        binding.setFitBaseTypeId((short) 2);
        // The written name unit is the same as that of number 14, but this copy extends lap (19)
        // while that one extends session (18), and readers tell them apart by definition number.
        // repeat (16 and 17) and target_values (18 and 19) pair up the same way.
        binding.setFieldName(0, "unit");
        binding.setNativeMesgNum(19);
        unitCode = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 16);
        binding.setFitBaseTypeId((short) 2);
        binding.setFieldName(0, "repeat");
        binding.setNativeMesgNum(18);
        repeatCount = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 17);
        binding.setFitBaseTypeId((short) 2);
        binding.setFieldName(0, "repeat");
        binding.setNativeMesgNum(19);
        repeatIndex = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 18);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "target_values");
        binding.setNativeMesgNum(18);
        targetValues = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 19);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "target_values");
        binding.setNativeMesgNum(19);
        targetValuesIndex = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 20);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "session_name");
        binding.setNativeMesgNum(18);
        sessionName = binding;

        binding = new FieldDescriptionMesg();
        binding.setDeveloperDataIndex(developerIndex);
        binding.setFieldDefinitionNumber((short) 21);
        binding.setFitBaseTypeId((short) 7);
        binding.setFieldName(0, "kind");
        binding.setNativeMesgNum(18);
        kind = binding;
    }

    /**
     * When writing a file, this identity has to go out before the descriptions, and each
     * description has to go out before the first message that carries its field.
     */
    public final DeveloperDataIdMesg getSchema() {
        return schema;
    }

    public final FieldDescriptionMesg getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public final FieldDescriptionMesg getDeviceModel() {
        return deviceModel;
    }

    public final FieldDescriptionMesg getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public final FieldDescriptionMesg getExerciseIndex() {
        return exerciseIndex;
    }

    public final FieldDescriptionMesg getImpact() {
        return impact;
    }

    public final FieldDescriptionMesg getMobileAppVersion() {
        return mobileAppVersion;
    }

    public final FieldDescriptionMesg getNumExercises() {
        return numExercises;
    }

    public final FieldDescriptionMesg getPackId() {
        return packId;
    }

    /**
     * Lap-level repeat description, number 17; getRepeatCount gives the session-level one, number
     * 16.
     */
    public final FieldDescriptionMesg getRepeatIndex() {
        return repeatIndex;
    }

    public final FieldDescriptionMesg getRepeatCount() {
        return repeatCount;
    }

    public final FieldDescriptionMesg getRoundName() {
        return roundName;
    }

    public final FieldDescriptionMesg getSessionName() {
        return sessionName;
    }

    public final FieldDescriptionMesg getSessionRoundIndex() {
        return sessionRoundIndex;
    }

    public final FieldDescriptionMesg getKind() {
        return kind;
    }

    /**
     * Lap-level target_values description, number 19; getTargetValues gives the session-level one,
     * number 18.
     */
    public final FieldDescriptionMesg getTargetValuesIndex() {
        return targetValuesIndex;
    }

    public final FieldDescriptionMesg getTargetValues() {
        return targetValues;
    }

    public final FieldDescriptionMesg getTemplateId() {
        return templateId;
    }

    /**
     * Lap-level unit description, number 15; getUnitLabel gives the session-level one, number 14.
     */
    public final FieldDescriptionMesg getUnitCode() {
        return unitCode;
    }

    public final FieldDescriptionMesg getUnitLabel() {
        return unitLabel;
    }

    public final FieldDescriptionMesg getIsImpactWrap() {
        return isImpactWrap;
    }

    public final FieldDescriptionMesg getIsRest() {
        return isRest;
    }

    /**
     * Private, so INSTANCE stays the only instance; all state is static, so the instance carries
     * none of its own.
     */
    private RecordingSchema() {
    }
}
