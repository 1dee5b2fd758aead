/*
 * A React Native view manager for a TextView that shows an action timer, starting at "00:00",
 * whose text native code replaces through updateActionTimerText in the companion.
 * createViewInstance stores the newest TextView in a static field, and onDropViewInstance clears
 * that field only when the dropped view is the stored one, so text updates reach just the most
 * recently created instance. The prop setters change color, typeface and typography on the view
 * they receive, and only when the prop string matches a known key.
 */
package com.reactlibrary.nativeviews.actionTimer

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import br.com.zalranix.libs.core.R
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.TechnosNativeActionTimerManagerInterface
import com.reactlibrary.helpers.StyleHelpers

class TechnosNativeActionTimerView(
    private var mCallerContext: ReactApplicationContext
): SimpleViewManager<TextView>(), TechnosNativeActionTimerManagerInterface<TextView> {
    override fun getName(): String {
        return REACT_CLASS
    }

    override fun createViewInstance(reactContext: ThemedReactContext): TextView {
        val textView = TextView(reactContext)
        // Each new instance overwrites this field, so an earlier view still on screen stops
        // receiving updateActionTimerText text.
        staticViewRef = textView;
        textView.text = "00:00"
        return textView
    }

    override fun onDropViewInstance(view: TextView) {
        super.onDropViewInstance(view)
        // The identity check stops an older instance, dropped after a newer one was created, from
        // clearing the newer view's reference.
        if (staticViewRef === view) staticViewRef = null
    }

    @ReactProp(name = "chronometerStyle")
    override fun setChronometerStyle(view: TextView, chronometerStyle: String?) {
        // "touch" and any unknown value change nothing, so a style applied earlier stays on the
        // view.
        when(chronometerStyle) {
            "mormaii" -> {
                view.setTextColor(mCallerContext.getColor(R.color.base_text_mormaii));
                view.setTypeface(Typeface.create("Roboto", Typeface.BOLD))
            }
            "technos" -> {
                view.setTextColor(mCallerContext.getColor(R.color.white));
                view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                view.setTypeface(ResourcesCompat.getFont(mCallerContext, R.font.gotham_bold));
            }
            "touch" -> {

            }
            else -> {

            }
        }
    }

    @ReactProp(name = "fontSize")
    override fun setFontSize(view: TextView, size: String?) {
        // A null size keeps the current typography, while an unknown string falls back to the
        // "big" values of 24 sp text and 28 sp line height.
        if (size == null) return
        when(size) {
            "extraBig" -> setTypography(view, 32, 38)
            "normal" -> setTypography(view, 18, 27)
            "big" -> setTypography(view, 24, 28)
            "small" -> setTypography(view, 14, 21)
            "extraLarge" -> setTypography(view, 48,  57)
            else -> {
                this.setTypography(view, 24, 28)
            }
        }
    }

    @ReactProp(name = "color")
    override fun setColor(view: TextView, color: String?) {
        if (color.isNullOrEmpty()) return
        // If parseColor throws, the exception is caught and logged, and the view keeps its
        // previous color.
        try {
            var finalColor = color;
            if (StyleHelpers.checkIsValidRegex(color)) {
                finalColor = StyleHelpers.formatColorHex(color)
            }

            view.setTextColor(Color.parseColor(finalColor))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setTypography(view: TextView, textSize: Int, lineHeight: Int) {
        // setTextSize(float) takes sp, while setLineHeight(int) takes pixels, so the line height
        // is converted from sp to pixels first.
        view.setTextSize(textSize.toFloat());
        // For example, a 28 sp line height at a scaled density of 2.0 becomes 56 px, and toInt
        // drops any fraction.
        view.setLineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineHeight.toFloat(), view.resources.displayMetrics).toInt());
    }

    companion object {
        private val REACT_CLASS = "TechnosNativeActionTimer"
        /**
         * Lives in the companion, so every instance of this manager shares the same single
         * reference.
         */
        private var staticViewRef: TextView? = null;

        fun updateActionTimerText(newText: String?) {
            // Calls made before any view exists, or after the tracked view was dropped, are
            // ignored.
            if (staticViewRef != null) {
                staticViewRef?.text = newText
            }
        }
    }
}
