/*
 * Receives Binder transactions on the IWearableCallbacks descriptor and turns each one into a
 * typed callback. zza switches on the transaction code and reads one argument with zzc.zza, using
 * that argument type's CREATOR. It then calls zzc.zzb on the parcel and calls the
 * WearableCallbacks method bound to that code, which subclasses implement. Each of the 39
 * interface methods is bound to exactly one code, and unlisted codes are reported as not handled.
 * The reply gets its no-exception marker only after the callback has returned.
 */
package wearable;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.zzb;
import com.google.android.gms.internal.wearable.zzc;

/**
 * Left abstract: none of the WearableCallbacks methods are implemented here, only the transaction
 * dispatch that calls them.
 */
public abstract class WearableCallbackStub extends zzb implements WearableCallbacks {

    public WearableCallbackStub() {
        super("com.google.android.gms.wearable.internal.IWearableCallbacks");
    }

    // Reads the argument for the given transaction code and dispatches it to the matching callback
    @Override
    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) {
        // The code alone picks both the type read and the callback, so renumbering a case changes
        // which payload a sender's transaction is decoded as and where it goes.
        switch (code) {
            // Every case follows the same three steps in this order: read the argument, call
            // zzc.zzb on the parcel, then dispatch, so the callback runs only after the parcel has
            // been read.
            case 2:
                // zzc.zza is given the CREATOR of the exact type assigned, so adding a code means
                // pairing that type's CREATOR with the callback taking that type.
                LocalNodeInfo localNodeInfo = zzc.zza(parcel, LocalNodeInfo.CREATOR);
                zzc.zzb(parcel);
                onLocalNode(localNodeInfo);
                break;
            case 3:
                ChannelOpenEvent channelOpenEvent = zzc.zza(parcel, ChannelOpenEvent.CREATOR);
                zzc.zzb(parcel);
                onChannelOpened(channelOpenEvent);
                break;
            case 4:
                ConnectionInfo connectionInfo = zzc.zza(parcel, ConnectionInfo.CREATOR);
                zzc.zzb(parcel);
                onConnectionInfo(connectionInfo);
                break;
            // Codes 5 and 11 read Play services common types, DataHolder and Status, while every
            // other case reads a type from this package.
            case 5:
                DataHolder dataHolder = zzc.zza(parcel, DataHolder.CREATOR);
                zzc.zzb(parcel);
                onDataChanged(dataHolder);
                break;
            case 6:
                CapabilityEvent capabilityEvent = zzc.zza(parcel, CapabilityEvent.CREATOR);
                zzc.zzb(parcel);
                onSubscribed(capabilityEvent);
                break;
            case 7:
                NodeList nodeList = zzc.zza(parcel, NodeList.CREATOR);
                zzc.zzb(parcel);
                onTransferDone(nodeList);
                break;
            case 8:
                MessageEvent messageEvent = zzc.zza(parcel, MessageEvent.CREATOR);
                zzc.zzb(parcel);
                onNodeEvent(messageEvent);
                break;
            case 9:
                DataEventBuffer dataEventBuffer = zzc.zza(parcel, DataEventBuffer.CREATOR);
                zzc.zzb(parcel);
                onMessageReceived(dataEventBuffer);
                break;
            case 10:
                NodeEventInfo nodeEventInfo = zzc.zza(parcel, NodeEventInfo.CREATOR);
                zzc.zzb(parcel);
                onEventBatch(nodeEventInfo);
                break;
            // Code 11 carries a bare Status and nothing else.
            case 11:
                Status status = zzc.zza(parcel, Status.CREATOR);
                zzc.zzb(parcel);
                onStatus(status);
                break;
            case 12:
                ChannelInputInfo channelInputInfo = zzc.zza(parcel, ChannelInputInfo.CREATOR);
                zzc.zzb(parcel);
                onFileAvailable(channelInputInfo);
                break;
            case 13:
                ChannelUpdate channelUpdate = zzc.zza(parcel, ChannelUpdate.CREATOR);
                zzc.zzb(parcel);
                onMessageAck(channelUpdate);
                break;
            // Code 14 reads a VersionedPayload, whose int version and nested ParcelPayload travel
            // as field ids 2 and 3.
            case 14:
                VersionedPayload versionedPayload = zzc.zza(parcel, VersionedPayload.CREATOR);
                zzc.zzb(parcel);
                onAssetReceived(versionedPayload);
                break;
            // Codes 15 and 16 both read a NodeDescriptor and differ only in the callback,
            // onNodeRemoved versus onNodeChanged, so the code number is the only thing that tells
            // the receiver which one occurred.
            case 15:
                NodeDescriptor nodeDescriptor = zzc.zza(parcel, NodeDescriptor.CREATOR);
                zzc.zzb(parcel);
                onNodeRemoved(nodeDescriptor);
                break;
            case 16:
                NodeDescriptor nodeDescriptor2 = zzc.zza(parcel, NodeDescriptor.CREATOR);
                zzc.zzb(parcel);
                onNodeChanged(nodeDescriptor2);
                break;
            case 17:
                RequestEvent requestEvent = zzc.zza(parcel, RequestEvent.CREATOR);
                zzc.zzb(parcel);
                onChannelInfo(requestEvent);
                break;
            case 18:
                FileInfo fileInfo = zzc.zza(parcel, FileInfo.CREATOR);
                zzc.zzb(parcel);
                onConnectedNodes(fileInfo);
                break;
            case 19:
                ProgressEvent progressEvent = zzc.zza(parcel, ProgressEvent.CREATOR);
                zzc.zzb(parcel);
                onRequestResponse(progressEvent);
                break;
            case 20:
                AssetInfo assetInfo = zzc.zza(parcel, AssetInfo.CREATOR);
                zzc.zzb(parcel);
                onDisconnected(assetInfo);
                break;
            // There is no case for 21, nor for 24 and 25 further down, so those codes fall to the
            // default branch and return false.
            case 22:
                ChannelClosedEvent channelClosedEvent = zzc.zza(parcel, ChannelClosedEvent.CREATOR);
                zzc.zzb(parcel);
                onChannelClosed(channelClosedEvent);
                break;
            case 23:
                DeviceInfo deviceInfo = zzc.zza(parcel, DeviceInfo.CREATOR);
                zzc.zzb(parcel);
                onDataEvent(deviceInfo);
                break;
            case 26:
                PeerInfo peerInfo = zzc.zza(parcel, PeerInfo.CREATOR);
                zzc.zzb(parcel);
                onBroadcast(peerInfo);
                break;
            case 27:
                SubscriptionInfo subscriptionInfo = zzc.zza(parcel, SubscriptionInfo.CREATOR);
                zzc.zzb(parcel);
                onEntityUpdate(subscriptionInfo);
                break;
            case 28:
                RemoteCallEvent remoteCallEvent = zzc.zza(parcel, RemoteCallEvent.CREATOR);
                zzc.zzb(parcel);
                onInputStream(remoteCallEvent);
                break;
            case 29:
                StreamChunk streamChunk = zzc.zza(parcel, StreamChunk.CREATOR);
                zzc.zzb(parcel);
                onDeviceUpdate(streamChunk);
                break;
            case 30:
                TransferState transferState = zzc.zza(parcel, TransferState.CREATOR);
                zzc.zzb(parcel);
                onChannelOutput(transferState);
                break;
            // Codes 31 to 33 have no case and return false, so case 34 follows case 30 directly.
            case 34:
                CapabilityInfo capabilityInfo = zzc.zza(parcel, CapabilityInfo.CREATOR);
                zzc.zzb(parcel);
                onCapabilityResult(capabilityInfo);
                break;
            case 35:
                AuthInfo authInfo = zzc.zza(parcel, AuthInfo.CREATOR);
                zzc.zzb(parcel);
                onChannelCapabilities(authInfo);
                break;
            case 36:
                NodeInfo nodeInfo = zzc.zza(parcel, NodeInfo.CREATOR);
                zzc.zzb(parcel);
                onAuthResult(nodeInfo);
                break;
            case 37:
                CodeMessage codeMessage = zzc.zza(parcel, CodeMessage.CREATOR);
                zzc.zzb(parcel);
                onCodeMessage(codeMessage);
                break;
            case 38:
                RequestInfo requestInfo = zzc.zza(parcel, RequestInfo.CREATOR);
                zzc.zzb(parcel);
                onRequestMessage(requestInfo);
                break;
            case 39:
                BatchEvent batchEvent = zzc.zza(parcel, BatchEvent.CREATOR);
                zzc.zzb(parcel);
                onPeerConnected(batchEvent);
                break;
            case 40:
                TransferProgress transferProgress = zzc.zza(parcel, TransferProgress.CREATOR);
                zzc.zzb(parcel);
                onTransferProgress(transferProgress);
                break;
            case 41:
                EventInfo eventInfo = zzc.zza(parcel, EventInfo.CREATOR);
                zzc.zzb(parcel);
                onCapabilityChanged(eventInfo);
                break;
            case 42:
                ChannelStatus channelStatus = zzc.zza(parcel, ChannelStatus.CREATOR);
                zzc.zzb(parcel);
                onPeerDisconnected(channelStatus);
                break;
            case 43:
                LocalCapability localCapability = zzc.zza(parcel, LocalCapability.CREATOR);
                zzc.zzb(parcel);
                onRemoteCall(localCapability);
                break;
            // Codes 44 and 45 are not handled, so case 46 follows 43.
            case 46:
                ProgressInfo progressInfo = zzc.zza(parcel, ProgressInfo.CREATOR);
                zzc.zzb(parcel);
                onStreamData(progressInfo);
                break;
            case 47:
                ChannelEvent channelEvent = zzc.zza(parcel, ChannelEvent.CREATOR);
                zzc.zzb(parcel);
                onReadResult(channelEvent);
                break;
            case 48:
                StorageStats storageStats = zzc.zza(parcel, StorageStats.CREATOR);
                zzc.zzb(parcel);
                onCloseChannel(storageStats);
                break;
            // Any code without a case, including 1 and everything above 48, returns false here
            // without writing to reply, leaving the transaction to the caller of zza.
            default:
                return false;
        }
        // Reached only after a handled code's callback returns; if the callback throws, this line
        // is skipped and the exception leaves zza.
        reply.writeNoException();
        return true;
    }
}
