package app.user

import app.common.ChartState
import kotlinx.coroutines.flow.Flow
import si.garratia.impactwrap.usershared.data.UserHrm

/** Where the user's heart-rate monitor is kept. */
interface UserHrmRepository {
    /** Saves [hrm] to the profile; the flow reports the save's progress. */
    fun saveUserHrm(hrm: UserHrm): Flow<ChartState<Unit>>
}
