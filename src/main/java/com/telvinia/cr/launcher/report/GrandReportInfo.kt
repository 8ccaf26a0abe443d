/*
 * Shows one complaint in a modal and lets the reported player answer it once with text and
 * screenshots. The constructor inflates the layout and calls init, which binds the annotated view
 * fields, fills the header from the ReportData passed in, and then requests the full record from
 * the server. When the reply arrives, reportData is replaced and update redraws the body: the
 * admin answer, the user comment, the screenshot lists and the reply controls. The pick and send
 * buttons share the links list. Picking clears the list and refills it from processed images, and
 * sending posts whatever it holds with the typed text, then updates reportData locally and
 * redraws.
 */
package com.telvinia.cr.launcher.report

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.telvinia.cr.launcher.report.adapters.ScreenshotsAdapter
import com.telvinia.launcher.R
import com.telvinia.launcher.activities.CharacterSelectorMenuActivity
import com.telvinia.launcher.utils.CharacterManager
import ui.ViewUtils
import com.nvidia.devtech.NvEventQueueActivity
import screens.Screen
import binder.ViewBinder
import listener.ResponseListener
import inject.AnimRes
import inject.BindView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import logging.Logger
import network.NetworkManager
import click.ClickHandler
import handlers.JsonResponseHandler
import strings.StringResources
import state.AppState
import reports.ReportData
import reports.ReportStatus
import uploads.ImageUploader
import picker.ImagesPickedListener
import picker.ImagePickCallback

/**
 * reportData is a var because the server reply replaces it wholesale, so code that runs later
 * reads the fetched record, not the one the caller passed in.
 */
class GrandReportInfo(
    private var reportData: ReportData,
    private val activity: Activity
) : Screen {

    /**
     * Kept so onDestroy can release what init bound; it stays null until init has run.
     */
    private var binding: ViewBinder? = null

    /**
     * Set in init, exposed through view, and removed from its parent when the modal closes.
     */
    private var rootView: View? = null

    @AnimRes(R.anim.btn_click)
    var btnClickAnim: Animation? = null

    // адм. поле комментария
    @BindView(R.id.report_modal_adm_comment)
    var admCommentView: LinearLayout? = null

    // адм. заглушка комм.
    @BindView(R.id.report_modal_not_adm_comment)
    var admNotCommentView: LinearLayout? = null

    // адм. заголовок
    @BindView(R.id.report_modal_adm_comment_title)
    var admCommentTitleView: AppCompatTextView? = null

    // адм. текст комм.
    @BindView(R.id.report_modal_adm_comment_text)
    var admCommentTextView: AppCompatTextView? = null

    // пользователь поле
    @BindView(R.id.report_modal_comments_container)
    var commentContainerView: LinearLayout? = null

    // пользователь заглушка
    @BindView(R.id.report_modal_not_user_comment)
    var userNotCommentView: LinearLayout? = null

    // пользователь ник
    @BindView(R.id.report_modal_comments_nick)
    var commentNickView: AppCompatTextView? = null

    // пользователь время
    @BindView(R.id.report_modal_comments_time)
    var commentTimeView: AppCompatTextView? = null

    // пользователь тект
    @BindView(R.id.report_modal_comments_msg)
    var commentMsgView: AppCompatTextView? = null

    // пользователь - добавить комментарий поле
    @BindView(R.id.report_modal_create_container)
    var commentCreateView: LinearLayout? = null

    // пользователь - добавить скрины поле
    @BindView(R.id.report_modal_pick_screenshots)
    var commentPickView: LinearLayout? = null

    // пользователь - список прикрепл. экранов
    @BindView(R.id.report_modal_comments_screenshots)
    var commentScreenshotsView: RecyclerView? = null

    // пользователь - msg
    @BindView(R.id.report_modal_comment)
    var commentETView: AppCompatEditText? = null

    // пользователь - сколько выбрано экранов
    @BindView(R.id.report_modal_screenshots_text)
    var screenshotsTextView: AppCompatTextView? = null

    // пользователь - список прикрепл. экранов
    @BindView(R.id.report_modal_screenshots)
    var screenshotsView: RecyclerView? = null

    // заголовок обращения
    @BindView(R.id.report_modal_title)
    var titleView: AppCompatTextView? = null

    // id обращения
    @BindView(R.id.report_model_id)
    var idView: AppCompatTextView? = null

    // одержание обращения
    @BindView(R.id.report_model_text)
    var reportView: AppCompatTextView? = null

    @BindView(R.id.report_model_status)
    var statusView: AppCompatTextView? = null

    @BindView(R.id.report_model_date)
    var timeView: AppCompatTextView? = null

    // заголовок комментариев к обращению
    @BindView(R.id.report_modal_comments_title)
    var commentScreenshotsTitleView: AppCompatTextView? = null

    /**
     * Holds the links ScreenshotProcessor produces for the current pick. Picking clears it,
     * sending posts it as the comment's images, and a successful send copies it into
     * reportData.commentImages.
     */
    val links = ArrayList<String>()
    private var pickGeneration = 0

    /**
     * This block runs after the constructor properties are assigned, so init can already read
     * reportData and activity. The game activity inflates through ViewUtils, and any other host
     * inflates through UiUtils with the activity as context.
     */
    init {
        val node = if (activity is NvEventQueueActivity) ViewUtils.inflate(layoutId) else ViewUtils.inflate(
            activity,
            layoutId
        )
        init(node)
    }

    override fun getLayoutId(): Int =
        R.layout.report_modal

    override fun getView(): View? =
        rootView

    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View?) {
        this.rootView = view
        // consume all touches so they don't reach views below the modal
        rootView?.setOnTouchListener { _, _ -> true }
        // Binding must come before any annotated field is used; until then every view field is
        // null and the ?. calls below would do nothing.
        val b = ViewBinder()
        b.bind(activity, this, rootView)
        binding = b
        var statusStr = ""
        // CANCELED, WRONG and FINISHED match no assignment below, so they show an empty status
        // text in this default color, the same one CREATED uses.
        var statusColor = -9449577
        when (reportData.status) {
            ReportStatus.CREATED -> {
                statusStr = StringResources.getString(R.string.reports_state_created)
                statusColor = -9449577
            }

            ReportStatus.USER_COMMENT -> {
                statusStr = StringResources.getString(R.string.reports_state_user_comment)
                statusColor = -10924
            }

            ReportStatus.REVIEWED -> {
                statusStr = StringResources.getString(R.string.reports_state_considered)
                statusColor = -1353897
            }

            ReportStatus.CANCELED, ReportStatus.WRONG, ReportStatus.FINISHED -> {}
        }

        // The title resource takes the reported user's name first and the sender's name second,
        // and the result is parsed as HTML in legacy mode.
        titleView?.text = Html.fromHtml(
            StringResources.format(
                R.string.reports_report_title,
                reportData.toUserName,
                reportData.fromUserName
            ), Html.FROM_HTML_MODE_LEGACY
        )
        idView?.text = "#${reportData.id}"
        timeView?.text = reportData.createdAt
        statusView?.text = statusStr
        statusView?.setTextColor(statusColor)
        // For a report with id 15 this builds baseUrl followed by "/launcher/complaints/15".
        val url = "${AppState.apiUrl}/launcher/complaints/${reportData.id}"
        val jsonCb = object : JsonResponseHandler(false) {
            override fun onResponse(data: Any?) {
                // The reply is read as an array, and only its first object is used.
                val array = data as JSONArray?
                array?.getJSONObject(0)?.let {
                    val id = it.getInt("id")
                    // The status arrives as an index into ReportStatus.values(), so 2 selects the
                    // third declared constant; the server's numbering must follow the enum's
                    // declaration order.
                    val status = ReportStatus.values()[it.getInt("status")]
                    val createdAt = it.getString("createdAt")
                    val fromUserName = it.getString("from_user_name")
                    val toUserName = it.getString("to_user_name")
                    val text = it.getString("text")
                    val adminName = it.getString("admin_name")
                    val answer = it.getString("answer")
                    val comment = it.getString("comment")
                    val commentDate = it.getString("comment_date")
                    // The comment nick is read from to_user_name, the same key as toUserName, so
                    // the comment is always shown under the reported user's name.
                    val commentNick = it.getString("to_user_name")
                    val imagesList = getImagesFromData(it, "images")
                    val commentImagesList = getImagesFromData(it, "comment_images")
                    val toUserId = it.getInt("to_user_id")
                    reportData =
                        ReportData(
                            id,
                            status,
                            createdAt,
                            fromUserName,
                            toUserName,
                            text,
                            adminName,
                            answer,
                            comment,
                            commentDate,
                            commentNick,
                            imagesList,
                            commentImagesList,
                            toUserId
                        )
                    update()
                }
            }
        }
        // If networking is not ready, the fetch is skipped, update never runs, and only the header
        // fields set above are shown.
        if (!NetworkManager.isInitialized) {
            Logger.error("GrandNetwork", "sendGet: Networking not initialized")
            return
        }
        val builder = l6.AndroidNetworking.get(url)
        builder.tag = "GrandMobile"
        builder.priority = m6.Priority.HIGH
        builder.doNotCacheResponse()
        val request = builder.build()
        // Wrapping jsonCb here, together with the JSON-array response type set below, is how the
        // reply reaches onResponse above.
        val listener = ResponseListener(jsonCb)
        request.responseType = m6.ResponseType.JSON_ARRAY
        request.jsonArrayRequestListener = listener
        q6.ANRequestQueue.getInstance().addRequest(request)
    }

    /**
     * Returns an empty list when the key is missing or null; an array ["a","b"] gives a list of
     * two strings, in order.
     */
    private fun getImagesFromData(data: JSONObject, type: String): ArrayList<String> {
        val images = ArrayList<String>()
        if (!data.isNull(type)) {
            val array = data.getJSONArray(type)
            val len = array.length()
            for (i in 0 until len) {
                images.add(array.getString(i))
            }
        }
        return images
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun update() {
        reportView?.text = reportData.text
        admCommentTitleView?.text =
            StringResources.format(R.string.reports_admin, reportData.adminName)
        admCommentTextView?.text = reportData.answer
        commentNickView?.text = reportData.commentNick
        commentTimeView?.text = reportData.commentDate
        commentMsgView?.text = reportData.comment
        commentCreateView?.visibility = View.GONE
        commentPickView?.visibility = View.GONE
        // The literal text "null" in answer or comment counts as no answer or no comment, and the
        // placeholder view is shown instead.
        if (reportData.answer == "null") {
            admCommentView?.visibility = View.GONE
            admNotCommentView?.visibility = View.VISIBLE
        } else admNotCommentView?.visibility = View.GONE
        if (reportData.comment == "null") {
            commentContainerView?.visibility = View.GONE
            userNotCommentView?.visibility = View.VISIBLE
        } else {
            userNotCommentView?.visibility = View.GONE
            commentContainerView?.visibility = View.VISIBLE
        }
        // The comment screenshot list and its title are hidden only when there are no comment
        // images.
        if (reportData.commentImages.isEmpty()) {
            commentScreenshotsView?.visibility = View.GONE
            commentScreenshotsTitleView?.visibility = View.GONE
        } else {
            commentScreenshotsView?.visibility = View.VISIBLE
            commentScreenshotsTitleView?.visibility = View.VISIBLE
        }
        // New adapters are built on every redraw, so the lists always show the current reportData.
        screenshotsView?.adapter = ScreenshotsAdapter(reportData.images, true, activity)
        commentScreenshotsView?.adapter =
            ScreenshotsAdapter(reportData.commentImages, false, activity)
        (screenshotsView?.adapter as ScreenshotsAdapter).notifyDataSetChanged()
        (commentScreenshotsView?.adapter as ScreenshotsAdapter).notifyDataSetChanged()
        // Reply controls appear only when one of the player's own characters is the reported user
        // and no comment exists yet; the loop stops at the first match.
        for (character in CharacterManager.getInstance().characters) {
            if (character.id == reportData.toUserId && reportData.comment == "null") {
                commentCreateView?.visibility = View.VISIBLE
                commentPickView?.visibility = View.VISIBLE
                break
            }
        }
    }

    @ClickHandler(cooldown = 1000, value = [R.id.btnClose])
    fun onCloseBtnClick(btnView: View) {
        btnView.startAnimation(btnClickAnim)
        // The view is removed before unbinding, so the modal leaves the screen even though its
        // fields are then released.
        ViewUtils.detach(rootView)
        onDestroy()
    }

    override fun onDestroy() {
        // The null-safe call makes this a no-op if init never bound anything.
        binding?.unbind()
    }

    @ClickHandler(cooldown = 1000, value = [R.id.btnPick])
    fun onPickBtnClick(btnView: View) {
        btnView.startAnimation(btnClickAnim)
        // Clearing here drops the links from an earlier pick, so a send posts only images from the
        // latest selection.
        links.clear()
        val generation = ++pickGeneration
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        val chooser = Intent.createChooser(
            intent, StringResources.getString(R.string.report_select_images)
        )
        // The chooser allows several images at once; the result goes to whichever activity
        // receives the listener registered below.
        activity.startActivityForResult(chooser, 2022, Bundle())

        val imagesPickedListener = object : ImagesPickedListener {
            override fun onImagesPicked(uris: ArrayList<Uri>) {
                val screenProcessor = ImageUploader(activity)
                var i = 0
                val uriSz = uris.size
                while (i < uriSz) {
                    val uri = uris[i]
                    // Each link delivered by the processor's callback is appended to the shared
                    // links list.
                    screenProcessor.process(uri) { link -> if (generation == pickGeneration) links.add(link) }
                    // The count text is set once, on the last index, from the number of picked
                    // URIs: three URIs set it at i == 2 and show 3, however many links have been
                    // produced so far.
                    if (i == uris.size - 1) {
                        screenshotsTextView?.text = StringResources.format(
                            R.string.reports_selected_screens,
                            uris.size
                        )
                    }
                    ++i
                }
            }
        }
        // The listener goes on the game activity's instance or on the static field of
        // CharacterSelectorMenuActivity, matching the host test used for inflation.
        if (activity is NvEventQueueActivity) {
            NvEventQueueActivity.getInstance().onImagesPicked = imagesPickedListener
        } else {
            (activity as CharacterSelectorMenuActivity).pendingImageCallback = ImagePickCallback { imagesPickedListener.onImagesPicked(ArrayList(it)) }
        }
    }

    @ClickHandler(cooldown = 1000, value = [R.id.btnSend])
    fun onSendBtnClick(btnView: View) {
        btnView.startAnimation(btnClickAnim)
        // The payload carries the complaint id, the typed text and the current links as a JSON
        // array.
        val data = JSONObject()
        data.put("complaint_id", reportData.id)
        data.put("text", commentETView?.text.toString())
        data.put("images", JSONArray(links))
        NetworkManager.sendPost(
            AppState.apiUrl + "/launcher/complaints/comment",
            object : JsonResponseHandler(false) {
                override fun onResponse(data: Any?) {
                    // On success, the local record is updated instead of fetched again. Because
                    // comment is no longer "null", update shows the comment block and keeps the
                    // reply controls hidden.
                    reportData.commentImages = links
                    reportData.comment = commentETView?.text.toString()
                    reportData.commentDate =
                        SimpleDateFormat("yyyy.MM.dd, HH:mm:ss", Locale.getDefault()).format(Date())
                    update()
                }
            }, data
        )
    }
}
