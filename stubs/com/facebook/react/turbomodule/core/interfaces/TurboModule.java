/* Stand-in for React Native's TurboModule marker interface: the module is served as a TurboModule. */
package com.facebook.react.turbomodule.core.interfaces;

public interface TurboModule {
}
