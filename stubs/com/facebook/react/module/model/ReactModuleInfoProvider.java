/* Stand-in for React Native's ReactModuleInfoProvider: the modules of a package, by name. */
package com.facebook.react.module.model;

import java.util.Map;

public interface ReactModuleInfoProvider {
    Map<String, ReactModuleInfo> getReactModuleInfos();
}
