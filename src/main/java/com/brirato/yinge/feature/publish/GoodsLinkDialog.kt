/*
 * Shows a dialog with one text field plus close and confirm icons, and reports the outcome to the
 * GoodsLinkListener given in the constructor. onCreateView inflates the binding, then
 * onViewCreated wires the clicks, a text watcher and a delayed keyboard. The confirm icon is
 * enabled only while the trimmed input is non-empty. Either icon notifies the listener and then
 * dismisses the dialog.
 */
package com.brirato.yinge.feature.publish

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import analytics.track.ClickTracker
import app.ui.binding.SearchBarBinding
import app.util.KeyboardUtils
import app.util.ThreadUtils
import com.brirato.yinge.R
import com.velvania.comm.base.BaseDialogFragment

/**
 * listener may be null; both callbacks on it go through safe calls, so a null listener means the
 * dialog just closes without reporting.
 */
class GoodsLinkDialog(val listener:GoodsLinkListener?) : BaseDialogFragment(), View.OnClickListener {
    /**
     * Set in onCreateView, so setupViews and onClick depend on that having run first.
     */
    private lateinit var viewBinding: SearchBarBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = SearchBarBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * The window is configured only when both activity and dialog are non-null. ADJUST_NOTHING keeps
     * the window from resizing or panning when the keyboard opens.
     */
    override fun initWindow() {
        activity?.let {
            dialog?.let {
                val window = dialog!!.window
                window!!.setWindowAnimations(getAnimStyle())
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                val params = window.attributes
                params.gravity = gravity
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = params
            }
        }
    }

    private fun setupViews() {
        viewBinding.apply {
            closeIcon.setOnClickListener(this@GoodsLinkDialog)
            searchIcon.setOnClickListener(this@GoodsLinkDialog)
            // Stays disabled until the watcher below sees non-blank text.
            searchIcon.isEnabled = false
            searchInput.requestFocus()
            // Shown 50ms later, after the field has requested focus, so the keyboard opens on this
            // input.
            ThreadUtils.getMainHandler().postDelayed(
                { showKeyboard() },
                50
            )

            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Blank input keeps the icon off: "   " trims to empty, so result stays false,
                    // while " a " enables it.
                    var result = false
                    s?.toString()?.trim()?.let {
                        if (it.isNotEmpty()) {
                            result = true
                        }
                    }
                    searchIcon.isEnabled = result
                }
            })
        }
    }

    override fun onClick(v: View?) {
        ClickTracker.trackViewClick(v)
        // Clicks from any other view return early and skip dismiss().
        when(v?.id) {
            R.id.close_icon -> {
                listener?.onDismiss()
            }
            R.id.search_icon ->{
                // The text is passed untrimmed, so " abc " reaches onConfirm with its spaces.
                listener?.onConfirm(viewBinding.searchInput.text.toString())
            }
            else -> return
        }
        // Runs after either listener callback, so the listener is told before the dialog goes
        // away.
        dismiss()
    }
    interface GoodsLinkListener {
        fun onConfirm(text:String)
        fun onDismiss()
    }

    private fun showKeyboard() {
        KeyboardUtils.showKeyboard(context, viewBinding.searchInput)
    }
}
