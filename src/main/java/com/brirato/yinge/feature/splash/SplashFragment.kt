/*
 * Runs a splash screen in two stages: a progress animation plays first, and when it ends the
 * cached SplashInfo is checked and, if valid with a decodable image, that image is shown with a
 * three-second countdown. Countdown expiry, tapping the subtitle or content area, an invalid
 * entry, a missing image and the image tap after routing all end in notifyFinished, which only
 * forwards to the optional FinishListener. The countdown runs on a main-looper handler that holds
 * the fragment weakly and is cleared in onDestroy.
 */
package com.brirato.yinge.feature.splash

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.shared.SkipRouter
import app.splash.SplashCache
import analytics.track.ClickTracker
import app.ui.binding.HomeContentBinding
import app.util.AppContextUtils
import app.util.FileUtils
import app.util.LogUtils
import app.util.ThreadUtils
import app.util.ThrottleUtils
import com.brirato.yinge.R
import com.brirato.yinge.bean.SplashInfo
import com.velvania.comm.base.BaseFragment
import com.velvania.comm.bean.SkipInfo
import java.lang.ref.WeakReference

class SplashFragment : BaseFragment(), View.OnClickListener {
    companion object {
        val TAG = SplashFragment::class.java.simpleName
    }

    lateinit var viewBinding: HomeContentBinding

    /**
     * Set only once showSplashAd accepts a cached entry; the image tap builds its route from it
     * and skips routing while it is null.
     */
    var splashInfo: SplashInfo? = null
    var listener: FinishListener? = null

    /**
     * Created by the first startCountdown and kept afterwards.
     */
    private var handler: CountdownHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = HomeContentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        ThreadUtils.getMainHandler().postDelayed({ startProgressAnimation() }, 100)
    }

    private fun setClickListeners() {
        viewBinding.apply {
            shareIcon.setOnClickListener(this@SplashFragment)
            listContainer.setOnClickListener(this@SplashFragment)
            subtitleText.setOnClickListener(this@SplashFragment)
            contentLayout.setOnClickListener(this@SplashFragment)
        }
    }

    override fun onClick(v: View) {
        ClickTracker.trackViewClick(v)

        when (v.id) {
            R.id.shareIcon -> {
                // Taps that come too fast are ignored entirely, neither routing nor finishing.
                if (!ThrottleUtils.isClickTooFast()) {
                    splashInfo?.let {
                        val info = SkipInfo().apply {
                            click_type = it.skip_type
                            url = it.url
                            item_type = it.deeplink_type
                            item_id = it.deeplink_id
                        }
                        SkipRouter.route(info)
                    }
                    // The countdown is stopped first so it cannot finish the splash during the
                    // 600ms wait before notifyFinished.
                    stopCountdown()
                    ThreadUtils.getMainHandler().postDelayed({ notifyFinished() }, 600)
                }
            }

            // These taps skip the remaining countdown and finish right away.
            R.id.subtitleText, R.id.content_layout -> {
                notifyFinished()
            }
        }
    }

    private fun startProgressAnimation() {
        viewBinding.includedBar.animationView.apply {
            playAnimation()
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                // Only the end of the animation moves on to showSplashAd; start, cancel and repeat
                // are ignored.
                override fun onAnimationEnd(animation: Animator) {
                    showSplashAd()
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
    }

    fun showSplashAd() {
        viewBinding.includedBar.root.visibility = View.GONE
        val info = SplashCache.INSTANCE.splashInfo
        LogUtils.debug("addSplashFragment() called with: splashInfo = $info")
        // Finishes immediately when nothing is cached or SplashCache rejects the entry.
        if (info != null && SplashCache.INSTANCE.isSplashValid(info)) {
            viewBinding.headerBar.visibility = View.VISIBLE
            splashInfo = info
            viewBinding.titleText.visibility = if (info.isIs_ad) View.VISIBLE else View.GONE
            val bitmap = loadSplashBitmap(info)
            bitmap?.let {
                viewBinding.shareIcon.setImageBitmap(bitmap)
                // Three seconds counted from now; the first tick arrives after 100ms.
                startCountdown(3000)
            } ?: let {
                notifyFinished()
            }
        } else {
            notifyFinished()
        }
    }

    /**
     * Returns null when getImageFile gives null, the file is absent, or BitmapFactory cannot decode
     * it.
     */
    private fun loadSplashBitmap(info: SplashInfo): Bitmap? {
        val splashFile = FileUtils.getImageFile(info.image)
        splashFile?.let {
            if (splashFile.exists()) {
                val bitmap = BitmapFactory.decodeFile(splashFile.absolutePath)
                return bitmap
            }
        }
        return null
    }

    private fun startCountdown(time: Long) {
        // A handler that already exists keeps its original endTime, so a later call resumes that
        // deadline instead of starting a fresh one.
        if (handler == null)
        {
            handler = CountdownHandler(this, System.currentTimeMillis() + time)
        }
        handler?.sendEmptyMessageDelayed(0, 100)
    }

    private fun stopCountdown() {
        // A null token removes every pending message and callback on this handler, which ends the
        // tick loop.
        handler?.removeCallbacksAndMessages(null)
    }

    fun updateCountdown(time: Long) {
        LogUtils.debug("setSplashTime() called with: time = [${time}]")
        viewBinding.subtitleText.visibility = View.VISIBLE
        // Adding 1 after integer division keeps the label at 1 or more: remain 2900 gives 3, 1200
        // gives 2, 400 gives 1.
        val text = AppContextUtils.getAppContext().getString(R.string.splash_time_count, time / 1000 + 1)
        viewBinding.subtitleText.setText(text)
    }

    private class CountdownHandler(
        fragment: SplashFragment,
        val endTime: Long
    ) : Handler(Looper.getMainLooper()) {
        /**
         * Held weakly so pending messages do not keep a destroyed fragment in memory; once it is
         * collected, handleMessage does nothing and the loop stops.
         */
        val fragment: WeakReference<SplashFragment?>

        init {
            this.fragment = WeakReference(fragment)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            fragment.get()?.let {
                val now = System.currentTimeMillis()
                val remain = endTime - now
                // Finishes on the first tick at or past endTime; with a 3000ms countdown the ticks
                // fall near 100, 600, 1100 and so on up to 3100ms, so finishing can come up to
                // 500ms late.
                if (remain <= 0) {
                    it.notifyFinished()
                } else {
                    it.updateCountdown(remain)
                    sendMessageDelayed(Message.obtain(), 500L)
                }
            }
        }
    }

    fun notifyFinished() {
        listener?.onFinish()
    }

    interface FinishListener {
        fun onFinish()
    }

    /**
     * Clears pending ticks so the handler stops posting once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopCountdown()
    }
}
