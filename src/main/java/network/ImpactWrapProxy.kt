package network

/** The gym-session check-in calls (check-in status, finishing an open workout). */
typealias ImpactWrapProxy = BrideVanApi
