/*
 * Tells single taps from double taps on a ConstraintLayout and plays a floating heart on each
 * double tap. onTouchEvent records event times in mHits and picks one of two paths. The double-tap
 * path cancels the delayed single-click runnable, reports onDoubleClick, adds an ImageView and
 * runs an AnimatorSet built from the helper animator factories, then removes the view when the set
 * ends. The other path posts singleClickRunnable, which reports onSingleClick later unless a
 * double tap cancels it first.
 */
package com.evterio.shortvideo.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.SystemClock
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.evterio.shortvideo.R
import java.util.concurrent.ThreadLocalRandom

open class LoveView @JvmOverloads constructor(context: Context,attrs: AttributeSet):
    ConstraintLayout(context,attrs){


    /**
     * Must be assigned before the first touch event, because both the double-tap path and
     * singleClickRunnable call it directly.
     */
    lateinit var onAddLoveListener: OnAddLoveListener

    var mContext : Context ?= null
    init {
        mContext =context
    }

    /**
     * Candidate rotation angles in degrees for the heart; three of the first six entries are 0, so
     * an upright heart is picked more often than a tilted one.
     */
    var num = floatArrayOf(-35f,-25f,0f,0f,0f,25f,35f)

    /**
     * With time 0 and one value, the view takes that angle as soon as the set starts.
     */
    fun rotation(view: View, time: Long, delayTime: Long, vararg values: Float): ObjectAnimator {
        var oa = ObjectAnimator.ofFloat(view, "rotation", *values)
        oa.duration = time
        oa.startDelay = delayTime
        oa.interpolator = IdentityInterpolator
        return oa
    }

    fun translationY(view: View, from:Float, to:Float,time: Long,delayTime:Long): ObjectAnimator{
        val animator =  ObjectAnimator.ofFloat(view,"translationY",from,to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time
        return animator
    }

       /**
         *最近两次触摸事件的时间
         */
        private val mHits = LongArray(2)

        /**
         * Shifts the older timestamp out and stores the current one, so mHits[0] holds the time of
         * the previous touch event, whatever its action.
         */
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
            mHits[mHits.size - 1] = SystemClock.uptimeMillis()
            // Example: a previous event at 1000 ms and now 1250 ms gives 1000 >= 950, so this is
            // the double-tap branch.
            if (mHits[0] >= SystemClock.uptimeMillis() - 300) {//双击
                // Drops any pending single-click post, so this tap is reported only as a double
                // click.
                handler.removeCallbacks(singleClickRunnable)
                onAddLoveListener.onDoubleClick()
                val iv = ImageView(context)
                // A 200 by 200 px view pinned to the parent's top-left corner; the margins then
                // place it relative to the touch point.
                val lp = ConstraintLayout.LayoutParams(200, 200)
                lp.leftToLeft = 0
                lp.topToTop = 0
                lp.leftMargin = (event!!.x - 150).toInt()
                lp.topMargin = (event!!.y - 230).toInt()
                iv.setImageDrawable(resources.getDrawable(R.drawable.sv_shortvideo_double_click_icon))  //给imageview赋图片资源
                iv.layoutParams = lp
                addView(iv)
                var animatorSet = AnimatorSet()
                // Timeline: from 0 to 100 ms it shrinks from 2 to 0.9 and fades in; from 150 to
                // 200 ms it settles to 1; from 400 to 700 ms it fades out; from 400 to 1100 ms it
                // grows to 3; from 400 to 1200 ms it rises 600 px, so the set ends at 1200 ms.
                animatorSet.play(scaleAni(iv,"scaleX",2f,0.9f,100,0)).with(scaleAni(iv,"scaleY",2f,0.9f,100,0))
                    .with(rotation(iv,0, 0,num.get(ThreadLocalRandom.current().nextInt(6))))
                    .with(alphaAni(iv,0f,1f,100,0))
                    .with(scaleAni(iv, "scaleX", 0.9f, 1f, 50,150))
                    .with(scaleAni(iv, "scaleY", 0.9f, 1f, 50,150))
                    .with(translationY(iv,0f,-600f,800,400))
                    .with(alphaAni(iv,1f,0f,300,400))
                    .with(scaleAni(iv,"scaleX",1f,3f,700,400))
                    .with(scaleAni(iv,"scaleY",1f,3f,700,400))
                animatorSet.start()
                // A listener added after start still gets the end callback, because the set runs
                // on later frames.
                animatorSet.addListener(object:AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        // Removes the finished heart so that repeated double taps don't pile up
                        // child views.
                        removeViewInLayout(iv)
                    }
                })
            }else if ((if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) SystemClock.uptimeMillis() else 0L) - mHits[0] <= 400){//单击
                // Fires onSingleClick 400 ms later unless a double tap removes it first.
                handler.postDelayed(singleClickRunnable,400)
            }
            // The value super returns decides whether the rest of the gesture reaches this method.
            return super.onTouchEvent(event)
        }

    fun alphaAni(view: View, from:Float, to:Float,time: Long,delayTime:Long): ObjectAnimator{
        val animator =  ObjectAnimator.ofFloat(view,"alpha",from,to)
        animator.interpolator = LinearInterpolator()
        animator.duration = time
        animator.startDelay = delayTime
        return animator
    }


    /**
     * Argument order differs from the other helpers: time comes before to.
     */
    fun translationX(
        view: View,
        from: Float,
        time: Long,
        to: Float,
        delayTime: Long
    ): ObjectAnimator{
        val animator = ObjectAnimator.ofFloat(view,"translationX",from,to)
        animator.startDelay = delayTime
        animator.duration = time
        animator.interpolator = LinearInterpolator()
        return animator
    }

    fun scaleAni(view: View, propertyName: String, from:Float, to:Float,time: Long,delayTime:Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view,propertyName,from,to)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time
        return animator
    }



    interface OnAddLoveListener{
        fun onSingleClick()
        fun onDoubleClick()
    }

    /**
     * Posted on a tap and removed on a double tap; it only forwards to onSingleClick.
     */
    private val singleClickRunnable = object : Runnable{
        override fun run() {
            onAddLoveListener.onSingleClick()
        }
    }
}
