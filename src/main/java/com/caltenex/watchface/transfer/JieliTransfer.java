/*
 * Negotiates the MTU before sending a file. Once negotiation completes, it builds the transfer
 * state for the file and starts sending, with packets sized to the negotiated MTU.
 */
package com.caltenex.watchface.transfer;

import com.caltenex.mtu.MtuNegotiator;

import java.io.File;

public class JieliTransfer extends FileTransfer {
    @Override
    public void sendFile(File file) {
        startTimer();

        MtuNegotiator.getInstance().negotiate(new MtuNegotiator.MtuNegotiateCallback() {

            @Override
            public void onCompleted(int mtu) {
                MtuNegotiator.getInstance().reset();
                createFileManager(file, 0);
                setPacketLength(mtu);
                // createFileManager is expected to fill mTransFileManager. If that field is still
                // null, error 1 is reported instead of starting the transfer.
                if (mTransFileManager != null) {
                    startTrans();
                } else {
                    onError(1, false);
                }
            }
        });
    }
}
