/*
 * Implements an annotation value that reports DoubleEmptyListToNull as its type, treats any
 * DoubleEmptyListToNull instance as equal, and always hashes to zero.
 */
package si.garratia.impactwrap.workout.data.model

public class DoubleEmptyListToNullAnnotation : java.lang.annotation.Annotation {
  public override fun annotationType(): Class<out Annotation> = DoubleEmptyListToNull::class.java

  public override fun equals(other: Any?): Boolean = (other as? DoubleEmptyListToNull) != null

  public override fun hashCode(): Int = 0

  public override fun toString(): String = "@si.garratia.impactwrap.workout.data.model.DoubleEmptyListToNull()"
}
