/*
 * Shows report items in a RecyclerView: each row's ViewHolder fills its text fields through
 * ViewBinder. onBindViewHolder writes the report's id, date, a colored state label and an HTML
 * title. It then makes the row open that report when tapped.
 */
package com.telvinia.cr.launcher.report.adapters

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import inject.BindView
import binder.ViewBinder
import com.telvinia.launcher.R
import reportmodel.ReportItem
import reportmodel.ReportState
import strings.StringResources

class ReportsAdapter(
    val items: ArrayList<ReportItem>,
    val activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int =
        items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder

        // Returns before touching the row when the position is outside the list, so the recycled
        // row keeps what it showed before.
        if (items.isEmpty() || position >= items.size) return
        val report = items[position]

        var state = ""
        // The hex literals exceed Int.MAX_VALUE, so Kotlin types them as Long, and toInt() keeps
        // the same 32 ARGB bits in the signed Int that setTextColor takes.
        var color = 0xFF6FCF97.toInt()
        when (report.state) {
            ReportState.NEW -> {
                state = StringResources.getString(R.string.reports_state_created)
                color = 0xFF6FCF97.toInt()
            }
            ReportState.USER_REPLY -> {
                state = StringResources.getString(R.string.reports_state_user_comment)
                color = 0xFFFFD554.toInt()
            }
            ReportState.MANAGER_REPLY -> {
                state = StringResources.getString(R.string.reports_state_considered)
                color = 0xFFEB5757.toInt()
            }
            ReportState.PROGRAMMING -> {}
            ReportState.READY_FOR_USER -> {}
            ReportState.COMPLETE -> {}
        }

        viewHolder.id?.text = "#" + report.id + ""
        viewHolder.date?.text = report.date
        viewHolder.status?.text = state + ""
        viewHolder.status?.setTextColor(color)

        val title = StringResources.format(R.string.reports_report_title, report.category, report.subject)
        viewHolder.title?.text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
        // The listener is set again on every bind, so a recycled row opens the report now at this
        // position. The activity must be an AppCompatActivity, or the cast throws when the row is
        // tapped.
        viewHolder.view.setOnClickListener {
            report.showReport(activity as AppCompatActivity, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.report_item, parent, false)
        return ViewHolder(v, activity)
    }

    /**
     * The fields are nullable and read with ?., so any field that ViewBinder leaves unset makes
     * its line in onBindViewHolder do nothing.
     */
    class ViewHolder(val view: View, val activity: Activity) : RecyclerView.ViewHolder(view) {
        @field:BindView(R.id.report_item_id)
        var id: AppCompatTextView? = null

        @field:BindView(R.id.report_item_date)
        var date: AppCompatTextView? = null

        @field:BindView(R.id.report_item_status)
        var status: AppCompatTextView? = null

        @field:BindView(R.id.report_item_title)
        var title: AppCompatTextView? = null

        init {
            ViewBinder().bind(activity, this, itemView)
        }
    }
}
