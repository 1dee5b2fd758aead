/* Stand-in for the Realtek (realsil) SDK's ConnectParams: which device the update connects to, built by a Builder (the simulated watch's link needs no retries). */
package com.realsil.sdk.dfu.utils;

public class ConnectParams {
    private final String address;

    private ConnectParams(Builder b) {
        address = b.address;
    }

    public String getAddress() {
        return address;
    }

    public static class Builder {
        private String address;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder reconnectTimes(int times) {
            return this;
        }

        public ConnectParams build() {
            return new ConnectParams(this);
        }
    }
}
