/*
 * Interface that adds no members; it only combines ServiceBase with GymSessionsActions.
 */
package bridevan.list;

import services.ServiceBase;

public interface LeaderboardActions extends ServiceBase, GymSessionsActions {
}
