/* Stand-in for the Realtek (realsil) SDK's RtkConfigure: its logging options, built by a Builder (the stand-in logs nothing, so none is kept). */
package com.realsil.sdk.core;

public class RtkConfigure {
    private RtkConfigure() {
    }

    public static class Builder {
        public Builder debugEnabled(boolean enabled) {
            return this;
        }

        public Builder printLog(boolean print) {
            return this;
        }

        public Builder logTag(String tag) {
            return this;
        }

        public RtkConfigure build() {
            return new RtkConfigure();
        }
    }
}
