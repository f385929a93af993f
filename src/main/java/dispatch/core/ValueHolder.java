/*
 * Holds one volatile Object; the AtomicReferenceFieldUpdater in EmptyContext needs this field to
 * be volatile and named value.
 */
package dispatch.core;

class ValueHolder {
  volatile Object value;

  public ValueHolder(Object value) {
    this.value = value;
  }
}
