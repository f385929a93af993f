/*
 * Declares a scheduler that dispatches Task objects at once or after a delay, returning a Ticket
 * for the delayed case. It can be paused, resumed and cancelled, and it prepares, measures and
 * creates handles for Request objects.
 */
package dispatch.api;

import connection.Context;
import request.Request;
import request.Task;
import stream.Handle;
import stream.Ticket;

public interface Scheduler {

  void pause();

  public Context getContext();

  void dispatch(Task task);

  void resume();

  void cancel();

  public Request.Prepared prepare(boolean result);

  public Ticket scheduleDelayed(Task task, long delay);

  public long measureDelay(Request request);

  public Handle createRequest(Request builder);
}
