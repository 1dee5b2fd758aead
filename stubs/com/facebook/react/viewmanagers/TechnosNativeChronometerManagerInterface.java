/* Stand-in for the React Native codegen output of the TechnosNativeChronometer component's props: one setter per prop. */
package com.facebook.react.viewmanagers;

import android.view.View;

public interface TechnosNativeChronometerManagerInterface<T extends View> {
    void setChronometerStyle(T view, String value);

    void setTextCenter(T view, boolean value);

    void setColor(T view, String value);

    void setHideHours(T view, boolean value);

    void setFontSize(T view, String value);

    void setFontWeight(T view, String value);
}
