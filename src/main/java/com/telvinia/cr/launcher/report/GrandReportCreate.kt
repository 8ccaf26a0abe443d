/*
 * A modal screen for filing a complaint against another player: it inflates its layout, binds its
 * annotated fields, lets the user pick images through the system chooser, uploads each image and
 * collects the returned links, then posts the nickname, rules, message and links as JSON to the
 * complaints endpoint. The links list and the isLoadedScreens flag are shared between the picking,
 * uploading and sending paths. Each pick resets them, the last upload callback sets the flag, and
 * sending is refused until it is set. Closing the modal, or a successful send, removes the view
 * and then unbinds.
 */
package com.telvinia.cr.launcher.report

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import handlers.JsonResponseHandler
import strings.StringResources
import toast.ToastHelper
import com.telvinia.launcher.R
import com.telvinia.launcher.activities.CharacterSelectorMenuActivity
import ui.ViewUtils
import com.nvidia.devtech.NvEventQueueActivity
import screens.Screen
import binder.ViewBinder
import click.ClickHandler
import inject.AnimRes
import inject.BindView
import org.json.JSONException
import ov.ApiClient
import state.AppState
import uploads.ImageUploader
import wt.LinkListener
import picker.ImagesPickedListener
import picker.ImagePickCallback
import java.util.ArrayList

class GrandReportCreate(private val activity: Activity) : Screen {

    private var rootView: View? = null
    private var binding: ViewBinder? = null

    @BindView(R.id.report_model_nick) var nickNameView: AppCompatEditText? = null
    @BindView(R.id.report_model_rules) var rulesView: AppCompatEditText? = null
    @BindView(R.id.report_model_msg) var messageView: AppCompatEditText? = null
    @BindView(R.id.report_modal_title) var titleView: AppCompatTextView? = null
    @BindView(R.id.report_modal_screenshots) var screenshotsView: AppCompatTextView? = null

    /**
     * True only once every picked image has produced a link; sending checks this flag.
     */
    internal var isLoadedScreens = false
    /**
     * Links are appended in the order the upload callbacks arrive, which need not match the order
     * the images were picked.
     */
    internal val links = ArrayList<String>()
    private var pickGeneration = 0

    @AnimRes(R.anim.btn_click)
    var btnClickAnim: Animation? = null

    init {
        // The inflation path follows the host activity type. The same check later chooses where
        // the picked-images listener is registered.
        val view: View = if (activity is NvEventQueueActivity) {
            ViewUtils.inflate(getLayoutId())
        } else {
            ViewUtils.inflate(activity, getLayoutId())
        }

        init(view)
    }

    override fun getLayoutId() = R.layout.report_new_modal

    override fun getView(): View? = rootView

    @SuppressLint("ClickableViewAccessibility")
    override fun init(rootView: View?) {
        this.rootView = rootView
        // Swallow touches so they don't reach the views underneath the modal
        rootView?.setOnTouchListener { _, _ -> true }

        // Until binding runs, the annotated view fields and btnClickAnim stay null, which is why
        // later code reaches them with ?. calls.
        binding = ViewBinder().apply { bind(activity, this@GrandReportCreate, this@GrandReportCreate.rootView) }

        // The gradient runs from opaque white to white with alpha 0x66.
        ViewUtils.applyGradient(titleView, Color.WHITE, 0x66ffffff)
    }

    @ClickHandler(value = [R.id.report_model_close_btn], cooldown = 1000)
    fun onCloseBtnClick(btnView: View) {
        btnView.startAnimation(btnClickAnim)
        // The view is removed before unbinding, the same order the successful-send path uses.
        ViewUtils.detach(rootView)
        onDestroy()
    }

    override fun onDestroy() {
        binding?.unbind()
    }

    @ClickHandler(value = [R.id.report_modal_pick_btn], cooldown = 1000)
    fun onPickBtnClick(btnView: View) {
        btnView.startAnimation(btnClickAnim)

        // Both are reset before the chooser opens, so links from an earlier pick never count
        // toward the new total and sending stays blocked until the new uploads finish.
        links.clear()
        isLoadedScreens = false
        val generation = ++pickGeneration

        val imageIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            // With multiple selection allowed, the size of the returned list sets how many links
            // must arrive before the upload counts as complete.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        val options = Bundle()
        // The chooser result is delivered to the host activity, which hands the picked Uris to the
        // listener registered below.
        activity.startActivityForResult(Intent.createChooser(imageIntent, "Select Picture"), 2022, options)

        val pickedListener = object : ImagesPickedListener {
            override fun onImagesPicked(list: ArrayList<android.net.Uri>) {
                // Set text
                screenshotsView?.text = StringResources.format(R.string.reports_loading_screens, 0, list.size)

                val screenLoader = ImageUploader(activity)
                for (uri in list) {
                    screenLoader.upload(uri, object : LinkListener {
                        override fun onLinkReceived(s: String) {
                            if (generation != pickGeneration) return
                            links.add(s)

                            // With 3 images, the first two callbacks show 1 and then 2 out of 3.
                            // The third makes 3 == 3, which switches the text to the selected
                            // count and sets the flag.
                            if (links.size == list.size) {
                                screenshotsView?.text = StringResources.format(R.string.reports_selected_screens, list.size)

                                isLoadedScreens = true
                            } else {
                                screenshotsView?.text = StringResources.format(R.string.reports_loading_screens, links.size, list.size)
                            }
                        }
                    })
                }
            }
        }

        // Assigning the listener replaces any listener from an earlier pick on the same holder.
        if (activity is NvEventQueueActivity) {
            NvEventQueueActivity.getInstance().onImagesPicked = pickedListener
        } else {
            (activity as CharacterSelectorMenuActivity).pendingImageCallback = ImagePickCallback { pickedListener.onImagesPicked(ArrayList(it)) }
        }
    }

    @Throws(JSONException::class)
    @ClickHandler(value = [R.id.report_model_send_btn], cooldown = 1000)
    fun onSendReportClick(btnView: View) {
        btnView.startAnimation(btnClickAnim)

        // The flag is also false when no images were picked, so the error toast covers that case
        // as well.
        if (!isLoadedScreens) {
            ToastHelper.error(activity, StringResources.getString(R.string.reports_error_0), Toast.LENGTH_LONG).show()
            return
        }

        val o = org.json.JSONObject()
        // The server comes from the session's current server index looked up in the server table.
        o.put("server", com.telvinia.launcher.utils.GameServerManager.onlineServers[com.telvinia.launcher.utils.SessionManager.getInstance().pendingAuthMethod]!!.server)
        o.put("to_name", nickNameView?.text.toString())
        o.put("text", messageView?.text.toString())
        o.put("rules", rulesView?.text.toString())
        o.put("images", org.json.JSONArray(links))

        ApiClient.postJson(
                ToastHelper.concat(StringBuilder(), AppState.apiUrl, "/launcher/complaints/create"),
                object : JsonResponseHandler(false) {
                    @Throws(JSONException::class)
                    override fun onResponse(o: Any) {
                        val response = o as org.json.JSONObject

                        // A missing or JSON-null error field is treated as success, and the modal
                        // closes the same way the close button does.
                        if (response.isNull("error")) {
                            ToastHelper.success(activity, StringResources.getString(R.string.reports_success), Toast.LENGTH_LONG).show()

                            ViewUtils.detach(rootView)
                            onDestroy()
                        } else {
                            // Known error codes map to localized messages. Any other code is shown
                            // through reports_error_7 with the raw code inserted.
                            val error = when (response.getString("error")) {
                                "images" -> StringResources.getString(R.string.reports_error_4)
                                "to_name" -> StringResources.getString(R.string.reports_error_1)
                                "self-complaint" -> StringResources.getString(R.string.reports_error_6)
                                "name" -> StringResources.getString(R.string.reports_error_2)
                                "text" -> StringResources.getString(R.string.reports_error_3)
                                "rules" -> StringResources.getString(R.string.reports_error_5)
                                else -> StringResources.format(R.string.reports_error_7, response.getString("error"))
                            }

                            ToastHelper.error(activity, error, Toast.LENGTH_LONG).show()
                        }
                    }
                },
                o
        )
    }
}
