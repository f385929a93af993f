/*
 * Builds FeedViewModel instances from three injected providers, and asks them for dependencies
 * only when get is called.
 */
package app.screen

import app.auth.UserAuthRepository
import app.homefeed.cache.FeedRepository
import app.purchase.PurchaseFlow

class FeedViewModelFactory(
    private val feedRepositoryProvider: javax.inject.Provider<FeedRepository>,
    private val purchaseProviderProvider: javax.inject.Provider<PurchaseFlow>,
    private val userRepositoryProvider: javax.inject.Provider<UserAuthRepository>
    ) : javax.inject.Provider<FeedViewModel> {
    /**
     * Each call asks every provider again and constructs a new view model.
     */
    override fun get(): FeedViewModel = createViewModel(
        feedRepositoryProvider.get(),
        purchaseProviderProvider.get(),
        userRepositoryProvider.get()
    )

    companion object {
        // Exposes create as a static method to Java callers; it only wraps the given providers and
        // does not ask them for anything.
        @JvmStatic
        fun create(
            feedRepository: javax.inject.Provider<FeedRepository>,
            purchaseProvider: javax.inject.Provider<PurchaseFlow>,
            userRepository: javax.inject.Provider<UserAuthRepository>
        ): FeedViewModelFactory =
            FeedViewModelFactory(feedRepository, purchaseProvider, userRepository)

        // Constructs the view model directly from dependencies already obtained; get also builds
        // through this method.
        fun createViewModel(
            feedRepository: FeedRepository,
            purchaseProvider: PurchaseFlow,
            userRepository: UserAuthRepository
        ): FeedViewModel = FeedViewModel(feedRepository, purchaseProvider, userRepository)
    }
}
