/*
 * Shows a paged list of reports fetched from the launcher API, with a radio-button menu that
 * filters them by status. Each menu change clears the list, resets the page to 1 and calls
 * getData, which posts a JSON request and appends the parsed reports to the shared reports list
 * before the adapter is refilled from it. EndlessScrollListener calls back into getData with the
 * next page when the list is scrolled to its end. isLoading and requestSeq keep that scroll paging
 * and tab switching from mixing results. onDestroy must follow removal of the view, as
 * onCloseClick does, to release the binding and the logo load.
 */
package com.telvinia.cr.launcher.report

import handlers.JsonResponseHandler
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import http.HttpRequests
import com.bumptech.glide.Glide
import com.telvinia.cr.launcher.report.adapters.ReportsAdapter
import com.telvinia.cr.util.wrappers.LinearLayoutManagerWrapper
import com.telvinia.launcher.R
import com.telvinia.launcher.utils.GameServerManager
import com.telvinia.launcher.utils.SessionManager
import ui.ViewUtils
import com.nvidia.devtech.NvEventQueueActivity
import state.AppState
import js.Report
import js.ReportStatus
import scroll.ScrollLoadListener
import org.json.JSONArray
import org.json.JSONObject
import screens.Screen
import binder.ViewBinder
import click.ClickHandler
import inject.AnimRes
import inject.BindView

class GrandReportsMain(private val activity: Activity) : Screen {
    private var rootView: View? = null
    private var binding: ViewBinder? = null

    @BindView(R.id.report_logo)
    var reportsLogo: AppCompatImageView? = null

    @BindView(R.id.menu_reports_type)
    var reportsMenu: RadioGroup? = null

    @BindView(R.id.reports_list)
    var reportsRecycler: RecyclerView? = null

    @AnimRes(value = R.anim.btn_click)
    var btnClickAnim: Animation? = null
        private set

    /**
     * Holds every report loaded for the current filter across all fetched pages; the adapter's
     * items are replaced by a copy of this list on each response.
     */
    private val reports = ArrayList<Report>()
    /**
     * Set by loadMore before a page request and cleared as response items are parsed, so the
     * scroll listener does not request further pages meanwhile.
     */
    var isLoading = false
    var currentStatus: ReportStatus = ReportStatus.ALL
    var page: Int = 1
    /**
     * Incremented on every request; a response whose captured number no longer matches is dropped
     * as stale.
     */
    private var requestSeq = 0

    /**
     * Chooses between two ViewUtils.inflate overloads by activity type, then wires the inflated
     * view through init.
     */
    init {
        if (activity !is NvEventQueueActivity)
            ViewUtils.inflate(activity, layoutId).let { init(it) }
        else
            ViewUtils.inflate(layoutId).let { init(it) }
    }

    override fun getLayoutId() = R.layout.report_main

    override fun getView(): View? = rootView

    @SuppressLint("ClickableViewAccessibility")
    override fun init(rootView: View?) {
        this.rootView = rootView

        // Returning true from consumeTouch keeps touches from passing through this screen to views
        // beneath it.
        rootView?.setOnTouchListener(::consumeTouch)

        this.binding = ViewBinder().apply {
            bind(activity, this@GrandReportsMain, rootView)
        }

        Glide.with(activity)
            .asGif()
            .load(R.raw.animated_logo)
            .into(reportsLogo!!)

        reportsRecycler?.adapter = ReportsAdapter(arrayListOf(), activity)
        // EndlessScrollListener casts the layout manager to LinearLayoutManagerWrapper, so the
        // recycler must use that type or construction throws.
        reportsRecycler?.let {
            it.addOnScrollListener(
                EndlessScrollListener(this, it.layoutManager)
            )
        }
        reportsMenu?.setOnCheckedChangeListener { group, id ->
            val checked = group.findViewById<RadioButton>(id)

            // Clearing both the adapter and reports and resetting page before getData makes the
            // new filter start from page 1 with no rows from the previous tab.
            val emptyArray = arrayListOf<Report>()
            (reportsRecycler?.adapter as ReportsAdapter).apply {
                items.clear()
                items.addAll(emptyArray)
                notifyDataSetChanged()
            }
            reports.clear()
            page = 1

            when (id) {
                R.id.verified_reports -> {
                    getData(ReportStatus.USER_COMMENT)
                }
                R.id.pending_reports -> {
                    getData(ReportStatus.CREATED)
                }
                R.id.from_me_reports -> {
                    getData(ReportStatus.FROM)
                }
                R.id.on_me_reports -> {
                    getData(ReportStatus.TO)
                }
                R.id.with_an_answer_reports -> {
                    getData(ReportStatus.CONSIDERED)
                }
                R.id.all_reports -> {
                    getData(ReportStatus.ALL)
                }
            }

            // reset every button's text to white, then highlight the checked one
            for (i in 0..group.childCount) {
                // Children that are null or not RadioButtons are skipped.
                val rb = group.getChildAt(i) as? RadioButton ?: continue
                rb.setTextColor(Color.WHITE)
            }

            checked?.setTextColor(0xFF272537.toInt())
        }
        // The first load uses ALL, the unfiltered request.
        getData(ReportStatus.ALL)
        // Anti-pause is switched on while this screen is open and off again in onDestroy.
        if (activity is NvEventQueueActivity) {
            NvEventQueueActivity.setAntiPause(true)
        }
    }

    fun getData(status: ReportStatus) {
        currentStatus = status
        // Example: page 2 is requested as seq 2, then a tab switch sends seq 3; when the seq 2
        // response arrives, 2 != 3 and it is ignored.
        val seq = ++requestSeq
        val serverName =
            GameServerManager.onlineServers[SessionManager.getInstance().pendingAuthMethod]

        val requestBody = JSONObject().apply {
            put("server", serverName.server)
            put("page", page)

            // Example: TO on page 1 sends server, page 1 and me "to"; ALL adds no filter; any
            // other status is sent as its enum ordinal under "status".
            when (status) {
                ReportStatus.FROM -> {
                    put("me", "from")
                }
                ReportStatus.TO -> {
                    put("me", "to")
                }
                ReportStatus.ALL -> {
                }
                else -> {
                    put("status", status.ordinal)
                }
            }
        }

        val reportsMethod: String =
            AppState.apiUrl + "/launcher/complaints"

        HttpRequests.post(
            reportsMethod,
            object : JsonResponseHandler(false) {
                override fun onResponse(result: Any?) {
                    if (seq != requestSeq) return
                    val reportsList = result as JSONArray?
                    reportsList?.let {
                        // The logo stays visible when a response arrives with nothing loaded yet
                        // and is hidden as soon as one report is parsed, so an empty first page
                        // leaves it shown.
                        if (reports.isEmpty()) reportsLogo?.visibility = View.VISIBLE
                        for (i in 0 until it.length()) {
                            val reportJson = it.getJSONObject(i)
                            // The status field is read back as an index into
                            // ReportStatus.values(), matching the ordinal sent in the request;
                            // only the summary fields are filled and the rest get empty
                            // placeholders.
                            val report = Report(
                                reportJson.getInt("id"),
                                ReportStatus.values()[reportJson.getInt("status")],
                                reportJson.getString("createdAt"),
                                reportJson.getString("from_user_name"),
                                reportJson.getString("to_user_name"),
                                "", "", "", "", "", "", arrayListOf(), arrayListOf(), -1
                            )
                            reportsLogo?.visibility = View.GONE
                            isLoading = false
                            reports.add(report)
                        }
                        (reportsRecycler?.adapter as ReportsAdapter)
                            .apply {
                                items.clear()
                                items.addAll(reports)
                                notifyDataSetChanged()
                            }
                    }
                }
            },
            requestBody
        )
    }

    private fun consumeTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    @ClickHandler(value = [R.id.btn_close], cooldown = 1000)
    fun onCloseClick(btnView: View) {
        btnView.startAnimation(btnClickAnim)
        // The view is detached first, then onDestroy unbinds views and clears state.
        ViewUtils.removeFromParent(rootView)
        onDestroy()
    }

    override fun onDestroy() {
        // Cancels the GIF load into the logo so Glide holds no reference to the removed view.
        Glide.with(activity).clear(reportsLogo!!)
        binding?.unbind()
        reports.clear()
        page = 1
        if (activity is NvEventQueueActivity) {
            NvEventQueueActivity.setAntiPause(false)
        }
    }

    @ClickHandler(value = [R.id.new_report], cooldown = 1000)
    fun onNewReportClick(btnView: View) {
        btnView.startAnimation(btnClickAnim)
        // Only constructs the creation screen; this screen is left in place underneath.
        GrandReportCreate(activity)
    }

    /**
     * Bridges ScrollLoadListener to this screen's paging state, reading and writing isLoading,
     * page and currentStatus directly.
     */
    class EndlessScrollListener(private val main: GrandReportsMain, layoutManager: RecyclerView.LayoutManager?) : ScrollLoadListener(
        layoutManager as LinearLayoutManagerWrapper
    ) {
        override fun isLoading() = main.isLoading

        override fun loadMore() {
            // isLoading is raised before the request so further scroll events do not trigger
            // duplicate page loads.
            main.isLoading = true
            main.page++
            main.getData(main.currentStatus)
        }
    }
}
