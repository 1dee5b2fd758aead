/*
 * A React Native view manager for a white TextView that shows a chronometer, starting at
 * "00:00:00", whose text native code replaces through the static updateChronometerText. The
 * companion keeps only the most recently created view and clears it on drop only when the dropped
 * view is that one. Most prop setters write to that companion reference rather than to the view
 * argument, so with several instances the latest one receives those styles; setFontSize uses its
 * argument. setHideHours also stores its flag on Chronometer.hideHours.
 */
package com.reactlibrary.nativeviews.chronometer

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import br.com.zalranix.libs.core.R
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.TechnosNativeChronometerManagerInterface
import com.reactlibrary.helpers.StyleHelpers
import kotlin.jvm.JvmStatic

class TechnosNativeChronometerView(private val mCallerContext: ReactApplicationContext) :
    SimpleViewManager<TextView>(),
    TechnosNativeChronometerManagerInterface<TextView> {

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): TextView {
        // Assigned before returning so the companion field tracks this new instance, which is why
        // the !! below cannot fail.
        textView = TextView(reactContext).apply {
            text = "00:00:00"
            setTextColor(mCallerContext.getColor(R.color.white))
        }
        return textView!!
    }

    override fun onDropViewInstance(view: TextView) {
        super.onDropViewInstance(view)
        // Only clears when the dropped view is the tracked one, so a newer instance keeps its
        // reference.
        if (textView === view) {
            textView = null
        }
    }

    @ReactProp(name = "chronometerStyle")
    override fun setChronometerStyle(view: TextView?, chronometerStyle: String?) {
        // "condor" and "technos" share the Gotham bold font, and any other value keeps the current
        // typeface.
        when (chronometerStyle) {
            "mormaii" -> textView?.typeface = Typeface.create("Roboto", Typeface.BOLD)
            "condor", "technos" -> textView?.typeface =
                ResourcesCompat.getFont(mCallerContext, R.font.gotham_bold)
            else -> {
            }
        }
    }

    @ReactProp(name = "textCenter")
    override fun setTextCenter(view: TextView?, textCenter: Boolean) {
        if (textCenter) {
            textView?.gravity = Gravity.CENTER
        } else {
            textView?.gravity = Gravity.LEFT
        }
    }

    @ReactProp(name = "color")
    override fun setColor(view: TextView?, color: String?) {
        if (color.isNullOrEmpty()) return
        try {
            var finalColor = color
            if (StyleHelpers.checkIsValidRegex(color)) {
                finalColor = StyleHelpers.formatColorHex(color)
            }
            textView?.setTextColor(Color.parseColor(finalColor))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @ReactProp(name = "hideHours")
    override fun setHideHours(view: TextView?, hideHours: Boolean) {
        // The flag is stored even when no view is tracked, before the placeholder text is touched.
        Chronometer.hideHours = hideHours

        if (hideHours) {
            // Hiding hours resets the text to the shorter placeholder; showing them again leaves
            // the text as is until the next updateChronometerText call.
            textView?.text = "00:00"
        }
    }

    @ReactProp(name = "fontSize")
    override fun setFontSize(view: TextView, size: String?) {
        // A null size keeps the current typography, and an unknown string falls back to the "big"
        // values of 24 sp and 28 sp; "extraSmall" adds 12 sp over an 18 sp line.
        if (size == null) return
        when (size) {
            "extraSmall" -> setTypography(view, 12, 18)
            "extraBig" -> setTypography(view, 32, 38)
            "normal" -> setTypography(view, 18, 27)
            "big" -> setTypography(view, 24, 28)
            "small" -> setTypography(view, 14, 21)
            "extraLarge" -> setTypography(view, 48, 57)
            else -> {
                this.setTypography(view, 24, 28)
            }
        }
    }

    @ReactProp(name = "fontWeight")
    override fun setFontWeight(view: TextView?, weight: String?) {
        // Any other value, null included, leaves the typeface alone; because both this and
        // chronometerStyle set the typeface, whichever prop is applied last wins.
        when (weight) {
            "normal" -> textView?.setTypeface(
                Typeface.create("Roboto", Typeface.NORMAL),
            )
            "bold" -> textView?.setTypeface(
                Typeface.create(
                    "Roboto",
                    Typeface.BOLD
                )
            )
        }
    }

    private fun setTypography(view: TextView, textSize: Int, lineHeight: Int) {
        // The textSize setter reads the float as sp; for example "normal" gives 18 sp text over a
        // 27 sp line height.
        view.textSize = textSize.toFloat()
        // lineHeight takes pixels, so it is converted from sp like the text size.
        view.lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineHeight.toFloat(), view.resources.displayMetrics).toInt()
    }

    companion object {
        private val REACT_CLASS = "TechnosNativeChronometer"

        /**
         * Shared by all instances of this manager; it holds only the last view created.
         */
        private var textView: TextView? = null

        @JvmStatic
        fun updateChronometerText(newText: String?) {
            // Ignored when no view is tracked, such as before creation or after the tracked view
            // was dropped.
            if (textView != null) {
                textView?.text = newText
            }
        }
    }
}
