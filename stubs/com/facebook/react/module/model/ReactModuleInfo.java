/* Stand-in for React Native's ReactModuleInfo: what a package tells the host about one module (the host here reads none of it). */
package com.facebook.react.module.model;

public class ReactModuleInfo {
    public ReactModuleInfo(String name, String className, boolean canOverrideExistingModule,
                           boolean needsEagerInit, boolean isCxxModule, boolean isTurboModule) {
    }
}
