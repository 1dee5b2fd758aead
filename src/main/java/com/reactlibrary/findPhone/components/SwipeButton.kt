/*
 * A swipe-to-confirm control: it inflates a layout into this RelativeLayout and lets the user drag
 * an icon across it. On release, the icon either springs back to the start or, once it passes 85%
 * of the width, fades out while the background shrinks to a square. A check mark then plays, and
 * the listener is called. A single touch listener sends moves to runMovementLogic and releases to
 * runReleaseLogic. The flags expanding and active, shared with the animation callbacks, decide
 * whether a release expands, collapses or does nothing.
 */
package com.reactlibrary.findPhone.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import br.com.zalranix.libs.core.R

class SwipeButton : RelativeLayout {
    /**
     * Returning true for ACTION_DOWN keeps the MOVE and UP events of the gesture coming to this
     * view. Any other action, including cancel, returns false and runs no logic.
     */
    private val buttonTouchListener = OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                runMovementLogic(event)
                true
            }
            MotionEvent.ACTION_DOWN -> {
                true
            }
            MotionEvent.ACTION_UP -> {
                runReleaseLogic()
                true
            }
            else -> false
        }
    }

    private var onSwipeCompletedListener: OnSwipeCompletedListener? = null
    /**
     * True from the end of the expand animation until the end of a collapse, so each release in
     * that span starts a collapse.
     */
    private var active = false
    /**
     * True only while the expand animation runs; it makes releases in that time do nothing.
     */
    private var expanding = false
    private var initialButtonWidth = 0

    private lateinit var backgroundView: View
    private lateinit var slidingIcon: View
    private lateinit var slidingIconConstraint: ConstraintLayout
    private lateinit var centerText: TextView
    private lateinit var checkMark: ImageView
    private lateinit var checkMarkAnimation: AnimatedVectorDrawable

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val xmlLayout: Int
        // The customLayout attribute picks the inflated layout, with a default when it is absent.
        // Whichever layout is used must contain all five ids looked up below.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeButton)
        xmlLayout = try {
            a.getResourceId(R.styleable.SwipeButton_customLayout, R.layout.swipe_button_mormaii)
        } finally {
            a.recycle()
        }
        inflate(context, xmlLayout, this)

        checkMark = findViewById(R.id.check_mark)
        backgroundView = findViewById(R.id.background)
        slidingIcon = findViewById(R.id.icon)
        slidingIconConstraint = findViewById(R.id.iconConstraint)
        centerText = findViewById(R.id.textView)

        // The check_mark image must hold an AnimatedVectorDrawable, or this cast throws during
        // construction.
        checkMarkAnimation = checkMark.drawable as AnimatedVectorDrawable
        // Reset so the check mark stays at its first frame until an expand finishes.
        checkMarkAnimation.reset()

        loadAttributes(context, attrs)
        loadSlidingIconHeight()
        setOnTouchListener(buttonTouchListener)
    }

    /**
     * Move the sliding icon according to user's finger.
     */
    private fun runMovementLogic(event: MotionEvent) {
        val parentWidth = width
        // Example: width 600 and right padding 20 give a limit of 580. With a 100-wide icon, a
        // finger at x=300 places the icon at 250, and the text alpha becomes 1 - 1.3*350/600 ≈
        // 0.24.
        val slideLimit = parentWidth - slidingIconConstraint.paddingRight
        // Move icon with the finger while the finger is past the icon's center and before the slide limit
        if (event.x > slidingIcon.x + slidingIcon.width / 2.0) {
            // The icon follows the finger only while its right edge stays inside the limit. In the
            // example, that means while the finger is below x=530.
            if (event.x + slidingIcon.width / 2.0 < slideLimit) {
                slidingIcon.x = event.x - slidingIcon.width / 2f
                centerText.alpha = 1 - 1.3f * (slidingIcon.x + slidingIcon.width) / width
            }
        }

        // slide icon to the end
        if (event.x + slidingIcon.width / 2.0 > width) {
            if (slidingIcon.x + slidingIcon.width / 2.0 < slideLimit) {
                slidingIcon.x = (slideLimit - slidingIcon.width).toFloat()
            }
        }

        // slide icon back to start
        if (event.x < slidingIcon.width / 2.0) {
            if (slidingIcon.x > 0) {
                slidingIcon.x = 0f
            }
        }
    }

    /**
     * Logic for action up
     */
    private fun runReleaseLogic() {
        // if button is in active state, run collapse animations
        if (active) {
            collapseButton()
        } else if (!expanding) {
            // Recorded on every release while inactive.
            initialButtonWidth = slidingIcon.width
            // swipe success logic
            if ((slidingIcon.x + slidingIcon.width).toDouble() > width * .85) {
                expandButton()
            } else {
                // if not success, slide icon back to the beginning
                moveButtonBack()
            }
        }
    }

    /**
     * Fades out the sliding icon, shrinks the background and then notifies the listener
     */
    private fun expandButton() {
        expanding = true
        // A 100 ms fade of the icon runs first; the background shrink below then runs with the
        // default duration.
        val a = ValueAnimator.ofFloat(1f, 0f)
        a.duration = 100
        a.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            slidingIcon.alpha = alpha
        }
        // Shrinks the background from full width to the view height, leaving a square.
        val va = ValueAnimator.ofInt(width, height)
        va.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = backgroundView.layoutParams
            layoutParams.width = value
            backgroundView.layoutParams = layoutParams
        }
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                active = true
                expanding = false
                checkMarkAnimation.start()
                // The listener field is read when the delayed task runs, 500 ms after the
                // animation ends on the main looper. Replacing or clearing it in that window
                // changes what gets called.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    {
                       onSwipeCompletedListener?.onCompleted()
                    },
                    500
                )
            }
        })
        animatorSet.playSequentially(a, va)
        animatorSet.start()
    }

    /**
     * Collapses already active button
     */
    private fun collapseButton() {
        // Widens the background from its current width back to the full view width. Since active
        // clears only when this ends, a release during the collapse starts another one from the
        // current width.
        val va = ValueAnimator.ofInt(
            backgroundView.width, width
        )
        va.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = backgroundView.layoutParams
            layoutParams.width = value
            backgroundView.layoutParams = layoutParams
        }
        va.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                active = false
            }
        })
        val textViewAlpha: ObjectAnimator =
            ObjectAnimator.ofFloat(centerText, "alpha", 1f);
        val iconAlpha: ObjectAnimator =
            ObjectAnimator.ofFloat(slidingIcon, "alpha", 1f)
        val animationSet = AnimatorSet();
        animationSet.playTogether(textViewAlpha, iconAlpha, va);
        animationSet.start();
    }

    /**
     * Generates animation that move sliding icon back to beginning.
     */
    private fun moveButtonBack() {
        // Eases the icon from wherever it was released back to x=0 over 200 ms, while the text
        // fades back in with the default duration.
        val va: ValueAnimator = ValueAnimator.ofFloat(slidingIcon.x, 0f);
        va.interpolator = AccelerateDecelerateInterpolator()
        va.addUpdateListener {
            val x = va.animatedValue as Float;
            slidingIcon.x = x;
        }
        val textViewAlpha: ObjectAnimator =
            ObjectAnimator.ofFloat(centerText, "alpha", 1f);
        va.duration = 200;
        val animationSet = AnimatorSet();
        animationSet.playTogether(textViewAlpha, va);
        animationSet.start();
    }

    /**
     * Reads XML attributes and set it on views
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeButton)
        try {
            // When the text attribute is absent, getText returns null and the TextView shows empty
            // text.
            centerText.text = a.getText(R.styleable.SwipeButton_text)
        } finally {
            a.recycle()
        }
    }

    /**
     * Sizes the sliding icon to the button's height once the first layout pass is done.
     */
    private fun loadSlidingIconHeight() {
        val vto = viewTreeObserver
        // The listener removes itself after the first global layout, so the icon is made a square
        // of the button's height once, and later height changes do not resize it.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                slidingIcon.layoutParams.height = this@SwipeButton.height
                slidingIcon.layoutParams.width = this@SwipeButton.height
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Passing null stops any further completion callbacks.
     */
    fun setOnSwipeCompletedListener(listener: OnSwipeCompletedListener?) {
        onSwipeCompletedListener = listener
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface OnSwipeCompletedListener {
        fun onCompleted()
    }
}
