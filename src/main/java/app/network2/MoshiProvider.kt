/*
 * Supplies the Moshi binding: each get() resolves both adapter-set providers and passes them to
 * MoshiModule.createMoshi, which sits in the companion object because the module class is
 * abstract.
 */
package app.network2

import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class MoshiProvider(
  private val adapters: Provider<Set<@JvmSuppressWildcards Any>>,
  private val externalAdapters: Provider<Set<@JvmSuppressWildcards Any>>
) : Factory<Moshi> {
  public override fun `get`(): Moshi = provideMoshi(adapters.get(), externalAdapters.get())

  public companion object {
    @JvmStatic
    public fun create(adapters: Provider<Set<@JvmSuppressWildcards Any>>,
        externalAdapters: Provider<Set<@JvmSuppressWildcards Any>>): MoshiProvider =
        MoshiProvider(adapters, externalAdapters)

    // A null Moshi from the module fails here with a NullPointerException and the given message.
    @JvmStatic
    public fun provideMoshi(adapters: Set<@JvmSuppressWildcards Any>,
        externalAdapters: Set<@JvmSuppressWildcards Any>): Moshi =
        Preconditions.checkNotNull(MoshiModule.createMoshi(adapters, externalAdapters),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
