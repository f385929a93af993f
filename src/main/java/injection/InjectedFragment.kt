package injection

/**
 * Marks a fragment that is built with its constructor dependencies by the fragment factory of its
 * activity's component (it has no no-argument constructor).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class InjectedFragment
