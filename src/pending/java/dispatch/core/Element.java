/*
 * A stateless Dispatcher whose every method forwards to Dispatcher.DefaultImpls, passing itself as
 * the receiver. Its IO, default and main dispatchers, its key, and its context operations get,
 * minusKey, plus and fold therefore all behave exactly as those default implementations. Its
 * constructor is package-private, so only code in dispatch.core can create one; EmptyContext does
 * this to fill its shared holder.
 */
package dispatch.core;

import context.CoroutineContext;
import coroutines.CoroutineDispatcher;
import functions.Function2;

public final class Element implements Dispatcher {
  @Override
  public CoroutineDispatcher getIo() {
    return Dispatcher.DefaultImpls.getIo(this);
  }

  @Override
  public CoroutineContext.Element get(CoroutineContext.Key key) {
    return Dispatcher.DefaultImpls.get(this, key);
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key key) {
    return Dispatcher.DefaultImpls.minusKey(this, key);
  }

  @Override
  public CoroutineContext.Key getKey() {
    return Dispatcher.DefaultImpls.getKey(this);
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    return Dispatcher.DefaultImpls.plus(this, context);
  }

  @Override
  public Object fold(Object initial, Function2 operation) {
    return Dispatcher.DefaultImpls.fold(this, initial, operation);
  }

  @Override
  public CoroutineDispatcher getDefault() {
    return Dispatcher.DefaultImpls.getDefault(this);
  }

  @Override
  public CoroutineDispatcher getMain() {
    return Dispatcher.DefaultImpls.getMain(this);
  }

  Element() {
  }
}
