/*
 * Lists screenshot address strings, one image per row. onCreateViewHolder wraps the inflated item
 * and a Space gap in a LinearLayout whose orientation follows horizontal. onBindViewHolder starts
 * an image request into the row's screenshot view only for strings containing "imgur", and hands
 * the view and the string to ScreenshotLoadCallback.
 */
package com.telvinia.cr.launcher.report.adapters

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import inject.BindView
import binder.ViewBinder
import com.telvinia.launcher.R
import images.ImageLoadListener
import ui.ViewUtils
import com.squareup.picasso.Picasso

class ScreenshotsAdapter(
    val reports: ArrayList<String>,
    val horizontal: Boolean,
    val activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int =
        reports.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val report = reports[position]
        viewHolder.screenshot?.let { s->
            if (report.contains("imgur")) {
                val picasso = Picasso.get()
                val request = picasso.load(report)
                request.noFade()
                val requestData = request
                requestData.resize(100, 100)
                requestData.centerCrop(Gravity.CENTER)
                request.into(s, ImageLoadListener(picasso, report, s))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.report_screenshot_item, parent, false)

        // The gap is one _5sdp dimension thick. With horizontal set it spans the full width and is
        // that tall; otherwise it spans the full height and is that wide.
        val div = Space(parent.context).apply {
            when (horizontal) {
                true -> layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.getDimensionPixelSize(R.dimen._5sdp)
                )
                false -> layoutParams = ViewGroup.LayoutParams(
                    ViewUtils.getDimensionPixelSize(R.dimen._5sdp),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
        }
        val parentView = LinearLayout(parent.context).apply {
            // A horizontal divider goes below the item, so the items stack vertically
            orientation = if (horizontal) {
                LinearLayout.VERTICAL
            } else {
                LinearLayout.HORIZONTAL
            }
            // The item is added before the gap, so the gap always follows it, below it or to its
            // right.
            addView(v)
            addView(div)
        }
        // The wrapper, not the inflated item, becomes itemView, so ViewBinder runs against the
        // wrapper that holds the item.
        return ViewHolder(parentView, activity)
    }

    class ViewHolder(val view: View, val activity: Activity) : RecyclerView.ViewHolder(view) {
        @field:BindView(R.id.screenshot)
        var screenshot: AppCompatImageView? = null
        init {
            ViewBinder().bind(activity, this, itemView)
        }
    }
}
