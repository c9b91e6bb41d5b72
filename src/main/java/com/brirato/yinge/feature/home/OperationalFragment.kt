/*
 * Restyles the inherited web fragment's title bar and page once the view exists: back button and
 * top spacing hidden, title text recolored at 16sp, white backgrounds, and a 60dp title row.
 */
package com.brirato.yinge.feature.home

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import app.util.DensityUtil
import com.brirato.yinge.R
import com.velvania.comm.base.CommWebFragment

class OperationalFragment : CommWebFragment() {
    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleBar.apply {
            backView.visibility = View.GONE
            titleView.setTextColor(resources.getColor(R.color.color_text_1))
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setBackgroundResource(R.color.color_white)
            topSpace.visibility =  View.GONE
        }

        pageView.setBackgroundResource(R.color.color_white)

        // Reassigning the edited params makes the view lay out again; dp2px converts 60dp to
        // pixels for the screen density.
        titleBar.layoutTitle.layoutParams = titleBar.layoutTitle.layoutParams.apply {
            height = DensityUtil.dp2px(context, 60f)
        }
    }
}
