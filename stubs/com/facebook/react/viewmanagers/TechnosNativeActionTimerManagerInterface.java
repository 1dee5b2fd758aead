/* Stand-in for the React Native codegen output of the TechnosNativeActionTimer component's props: one setter per prop. */
package com.facebook.react.viewmanagers;

import android.view.View;

public interface TechnosNativeActionTimerManagerInterface<T extends View> {
    void setChronometerStyle(T view, String value);

    void setFontSize(T view, String value);

    void setColor(T view, String value);
}
