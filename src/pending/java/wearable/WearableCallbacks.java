/*
 * Declares the receiving side of the wearable callback interface: one method per payload type,
 * each given an already decoded argument. WearableCallbackStub binds each of these 39 methods to
 * one Binder transaction code and calls it after reading the argument, so an implementation sees
 * only typed values, never the raw parcel. Because it extends IInterface, implementers must also
 * provide asBinder.
 */
package wearable;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public interface WearableCallbacks extends IInterface {
    /**
     * Called for transaction code 11 with a Status read from the parcel.
     */
    void onStatus(Status status);

    void onLocalNode(LocalNodeInfo localNodeInfo);

    void onChannelOpened(ChannelOpenEvent channelOpenEvent);

    void onConnectionInfo(ConnectionInfo connectionInfo);

    /**
     * Called for code 5, with the DataHolder produced directly by its CREATOR.
     */
    void onDataChanged(DataHolder dataHolder);

    void onSubscribed(CapabilityEvent capabilityEvent);

    void onTransferDone(NodeList nodeList);

    void onNodeEvent(MessageEvent messageEvent);

    void onMessageReceived(DataEventBuffer dataEventBuffer);

    void onEventBatch(NodeEventInfo nodeEventInfo);

    void onFileAvailable(ChannelInputInfo channelInputInfo);

    void onMessageAck(ChannelUpdate channelUpdate);

    void onAssetReceived(VersionedPayload versionedPayload);

    /**
     * Called for code 15; onNodeChanged receives the same NodeDescriptor type through code 16, so
     * the method called, not the argument type, says which event occurred.
     */
    void onNodeRemoved(NodeDescriptor nodeDescriptor);

    void onNodeChanged(NodeDescriptor nodeDescriptor);

    void onChannelInfo(RequestEvent requestEvent);

    void onConnectedNodes(FileInfo fileInfo);

    void onRequestResponse(ProgressEvent progressEvent);

    void onDisconnected(AssetInfo assetInfo);

    void onChannelClosed(ChannelClosedEvent channelClosedEvent);

    void onDataEvent(DeviceInfo deviceInfo);

    void onBroadcast(PeerInfo peerInfo);

    void onEntityUpdate(SubscriptionInfo subscriptionInfo);

    void onInputStream(RemoteCallEvent remoteCallEvent);

    void onDeviceUpdate(StreamChunk streamChunk);

    void onChannelOutput(TransferState transferState);

    void onCapabilityResult(CapabilityInfo capabilityInfo);

    void onChannelCapabilities(AuthInfo authInfo);

    void onAuthResult(NodeInfo nodeInfo);

    void onCodeMessage(CodeMessage codeMessage);

    void onRequestMessage(RequestInfo requestInfo);

    void onPeerConnected(BatchEvent batchEvent);

    void onTransferProgress(TransferProgress transferProgress);

    void onCapabilityChanged(EventInfo eventInfo);

    void onPeerDisconnected(ChannelStatus channelStatus);

    void onRemoteCall(LocalCapability localCapability);

    void onStreamData(ProgressInfo progressInfo);

    void onReadResult(ChannelEvent channelEvent);

    void onCloseChannel(StorageStats storageStats);
}
