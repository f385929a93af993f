package bridevan.list;

import kotlinx.coroutines.flow.StateFlow;
import services.ServiceBase;

/**
 * Service interface with two state accessors and the close and pause commands.
 */
public interface LeaderboardActions extends ServiceBase {
  void close();

  StateFlow errorState();

  StateFlow playbackState();

  void pause();
}
