package sessionerrors

/**
 * The user's gym membership is not approved yet, so the gym's sessions are not open to them; the
 * gym sessions error content names the gym ([bridevan.error.brideVanErrorDescription]).
 */
typealias MemberNotApprovedException = failure.FailureCause
