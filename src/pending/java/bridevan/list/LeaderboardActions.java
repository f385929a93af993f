package bridevan.list;

import fh.f_2;
import services.ServiceBase;

/**
 * Service interface with two state accessors and the close and pause commands.
 */
public interface LeaderboardActions extends ServiceBase {
  void close();

  f_2 errorState();

  f_2 playbackState();

  void pause();
}
