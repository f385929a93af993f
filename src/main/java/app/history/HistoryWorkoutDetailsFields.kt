package app.history

import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/** The workout (template) whose details the history screen links to: the one this was done from. */
internal val WorkoutSummary.externalId: String?
    get() = templateId

/** Whether the workout was done from a template, so that its details can be opened. */
internal val WorkoutSummary.hasExternalDetails: Boolean
    get() = templateId != null
