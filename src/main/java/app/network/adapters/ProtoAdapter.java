/*
 * Singleton Dagger factory: create() always returns INSTANCE, while get() constructs a new
 * template adapter on every call.
 */
package app.network.adapters;

import si.garratia.impactwrap.oneplatform.data.json.ProcessedWorkoutTemplateAdapter;

import dagger.internal.Factory;

/**
 * Shared stateless provider of one entry of the Moshi adapter set; every get call returns a new
 * ProcessedWorkoutTemplateAdapter (processed workout templates).
 */
public final class ProtoAdapter implements Factory<ProcessedWorkoutTemplateAdapter> {
    private static final ProtoAdapter INSTANCE = new ProtoAdapter();

    public static ProtoAdapter create() {
        return INSTANCE;
    }

    @Override
    public ProcessedWorkoutTemplateAdapter get() {
        return new ProcessedWorkoutTemplateAdapter();
    }

    /**
     * Private, so no instance exists besides the static INSTANCE.
     */
    private ProtoAdapter() {}
}
