/*
 * Data contract for workout packs, in Kotlin suspend form: each loading or enrolment call takes a
 * trailing Continuation and returns Object. It loads the home feed, all packs, a single pack or
 * packs by id, and it enrols in or cancels a pack. The nested helper supplies the default value of
 * loadAllPacks' forceRefresh.
 */
package app.purchase;

import java.util.List;

import api.error.ServiceException;
import kotlin.coroutines.Continuation;
import navigation.keys.PackScreenKey;
import si.garratia.impactwrap.home.data.model.HomeFeedItem;

public interface PackRepository {

    Object loadHomeFeed(Continuation<? super List<HomeFeedItem.Pack>> continuation);

    Object loadAllPacks(
            boolean forceRefresh,
            Continuation<? super List<HomeFeedItem.Pack>> continuation
    );


    Object loadPackById(
            String packId,
            boolean forceRefresh,
            PackScreenKey.PackDestination packScreenKey,
            Continuation<? super HomeFeedItem.Pack> completion);

    /**
     * The only call here that is not in suspend form: it takes no Continuation and returns
     * nothing.
     */
    void removeCachedPack(String packId);

    Object fetchPacksByIds(List<HomeFeedItem.Pack> packdIds, Continuation continuation);

    Object claimAndEnrollPack(
            String packId,
            String firstName,
            String lastName,
            Continuation completion);

    Object cancelPackEnroll(String packId, Continuation completion);

    /**
     * Declares the checked ServiceException, so Java callers must catch or rethrow it.
     */
    Object enrollPack(String packId, Continuation completion) throws ServiceException;

    /**
     * Holds the default-argument helper for loadAllPacks.
     */
    abstract class PackRepositoryDefaults {

        /**
         * Bit 0 of mask marks forceRefresh as omitted, and the default then is true. For example,
         * mask 1 with forceRefresh false calls loadAllPacks(true); mask 0 with false passes false.
         */
        public static Object loadAllPacks$default(PackRepository repository, boolean forceRefresh,
                Continuation continuation, int mask, Object handler) {
            // A non-null handler means a super call with default arguments, which this helper
            // refuses by throwing.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadAllPacks");
            }
            return repository.loadAllPacks((mask & 1) != 0 ? true : forceRefresh, continuation);
        }
    }
}
