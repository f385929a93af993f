/*
 * Shadows Wearable so that getDataClient returns one shared Client, which plays the watch side of
 * the data layer. Items the app puts are parsed back into DataMaps and kept in order in
 * `received`. Items the watch sends are built from a path and a fill block, wrapped as changed
 * events, and delivered at once to every registered listener. The static `client` must be assigned
 * before the app asks for a data client. Calls the tests do not need either return empty results
 * or throw UnsupportedOperationException.
 */
package device

import android.content.Context
import android.net.Uri
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.DataItemBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A paired watch on the Wearable data layer (Robolectric's device has no Play services to carry it):
 * the phone's [DataClient] (Wearable.getDataClient, shadowed here) hands the items it puts to the
 * watch, which keeps them in order ([received]); what the watch puts ([send]) reaches the phone's
 * data listeners as a changed item.
 */
@Implements(Wearable::class)
class WatchDataLayer {
    /**
     * Item reads go through `received`, and watch-side writes go through `send`.
     */
    class Client(context: Context) : DataClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        /** The phone's items by path, in the order they came, with their data maps. */
        val received = mutableListOf<Pair<String, DataMap>>()
        /**
         * Listeners in the order they were added; adding the same listener twice means it is
         * called twice.
         */
        private val listeners = mutableListOf<OnDataChangedListener>()

        override fun putDataItem(request: PutDataRequest): Task<DataItem> {
            // A request without data makes `!!` throw. The bytes are parsed with
            // DataMap.fromByteArray, so only DataMap payloads can be read back.
            received += request.uri.path.orEmpty() to DataMap.fromByteArray(request.data!!)
            // The returned task has already completed, with an item carrying the request's URI and
            // bytes.
            return Tasks.forResult(Item(request.uri, request.data))
        }

        override fun addListener(listener: OnDataChangedListener): Task<Void> {
            listeners += listener
            return Tasks.forResult(null)
        }

        /**
         * The task's result is true only if that listener was registered.
         */
        override fun removeListener(listener: OnDataChangedListener): Task<Boolean> = Tasks.forResult(listeners.remove(listener))

        /** The watch puts an item at [path]. */
        fun send(path: String, fill: DataMap.() -> Unit) {
            // The request is built exactly as the app would build one, so listeners decode the
            // item in the usual way.
            val request = PutDataMapRequest.create(path).apply { dataMap.fill() }.asPutDataRequest()
            val event = Event(Item(request.uri, request.data))
            // The listeners are called on a copy of the list, so one that removes itself during
            // the callback does not break the loop.
            listeners.toList().forEach { it.onDataChanged(WatchEvents.of(listOf(event))) }
        }

        /**
         * The URI and filter are ignored, so a filtered listener receives items at every path.
         */
        override fun addListener(listener: OnDataChangedListener, uri: Uri, filter: Int): Task<Void> = addListener(listener)
        /**
         * Deletes remove nothing and report a count of 0.
         */
        override fun deleteDataItems(uri: Uri): Task<Int> = Tasks.forResult(0)
        override fun deleteDataItems(uri: Uri, filter: Int): Task<Int> = Tasks.forResult(0)
        override fun getDataItem(uri: Uri): Task<DataItem> = throw UnsupportedOperationException()
        override fun getDataItems(): Task<DataItemBuffer> = throw UnsupportedOperationException()
        override fun getDataItems(uri: Uri): Task<DataItemBuffer> = throw UnsupportedOperationException()
        override fun getDataItems(uri: Uri, filter: Int): Task<DataItemBuffer> = throw UnsupportedOperationException()
        override fun getFdForAsset(asset: Asset): Task<GetFdForAssetResponse> = throw UnsupportedOperationException()
        override fun getFdForAsset(asset: DataItemAsset): Task<GetFdForAssetResponse> = throw UnsupportedOperationException()
    }

    /**
     * `setData` replaces the bytes in place; the item has no assets.
     */
    private class Item(private val uri: Uri, private var bytes: ByteArray?) : DataItem {
        override fun getUri() = uri
        override fun getData() = bytes
        override fun setData(data: ByteArray?): DataItem = apply { bytes = data }
        override fun getAssets(): Map<String, DataItemAsset> = emptyMap()
        /**
         * freeze returns the same object, not a copy, so later changes through setData still show
         * through it.
         */
        override fun freeze(): DataItem = this
        override fun isDataValid() = true
    }

    private class Event(private val item: DataItem) : DataEvent {
        /**
         * Every event reports TYPE_CHANGED; this class never reports a deletion.
         */
        override fun getType() = DataEvent.TYPE_CHANGED
        override fun getDataItem() = item
        override fun freeze(): DataEvent = this
        override fun isDataValid() = true
    }

    companion object {
        /**
         * Must be set before the app calls Wearable.getDataClient, or that call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var client: Client

        /**
         * While this shadow is active, it replaces Wearable.getDataClient(Context); the context is
         * ignored, and every caller gets the same client.
         */
        @Implementation
        @JvmStatic
        fun getDataClient(context: Context): DataClient = client
    }
}
