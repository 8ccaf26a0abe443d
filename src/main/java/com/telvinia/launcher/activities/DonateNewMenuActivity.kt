/*
 * Donation screen: it shows the user's login and coin balance, a horizontal list of donation
 * packs, an editable amount with a minimum of 30, an optional sale banner with a once-per-second
 * countdown, and a background video. ButterKnife binds the views and click handlers in onCreate,
 * and each handler passes its action through UiUtils.runOnClick. requestDonation asks the server
 * for a bonus on an amount. startDonation begins a purchase through either DonateHelper or
 * SessionManager, depending on isRuStore. countdownTimer is shared by onCreate, onResume and
 * onPause, and each cancels the previous timer before replacing or dropping it.
 */
package com.telvinia.launcher.activities

import donate.DonatePacksAdapter
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.util.Pair
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import services.ServiceLocator
import billing.StoreBillingClient
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.applovin.impl.PackPricesCallback
import com.telvinia.cr.events.arena.ScopeFinishListener
import com.telvinia.cr.family.ProductIdMapper
import com.telvinia.launcher.R
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi
import com.telvinia.launcher.network.grand.requests.donate_api.DonateBonusApi
import com.telvinia.launcher.utils.Analytics
import com.telvinia.launcher.utils.CustomFormatForEditText
import com.telvinia.launcher.utils.DonateHelper
import com.telvinia.launcher.utils.PacksResultListener
import com.telvinia.launcher.utils.SessionManager
import ui.ViewUtils
import com.telvinia.launcher.views.DonateEditText
import com.lb.auto_fit_textview.AutoResizeTextView
import concurrency.DispatcherProvider
import concurrency.ScopeFactory
import decorations.SpaceItemDecoration
import formatting.NumberFormatter
import jobs.JobFactory
import state.AppState
import productrequests.ProductsRequest
import strings.StringResources
import taskcontext.TaskContext
import tasks.Task
import tasks.TaskLauncher
import toast.ToastHelper
import ui.ImageLoader
import java.util.ArrayList
import java.util.Timer
import java.util.stream.Collectors

class DonateNewMenuActivity : BaseActivity() {
	
	@JvmField
	var countdownTimer: Timer? = null
	
	@JvmField
	val isRuStore: Boolean = false

	/** The coins the typed sum brings with the bonus the server gave for it (0 until it answers). */
	@JvmField
	var bonusTotal: Int = 0


	/**
	 * Amounts below 30 never reach the server. For example, 29 hides the bonus row, shows the
	 * minimum-sum warning and colours the field red, while 30 sends a bonus request as the pair
	 * ("donate", 30) with a DonateBonusCallback that keeps the amount.
	 */
	fun requestDonation(value: Int) {
		if (value < 30) {
			donateBonusLayout.visibility = View.GONE
			donateWarningTextView.visibility = View.VISIBLE
			donateEditText.setTextColor(Color.parseColor("#FF5C5F"))
			return
		} else {


			val donateApi = ServiceLocator.create(DonateBonusApi::class.java)
			donateApi.requestBonus(DonateBonusCallback(this, value), Pair("donate", value))
		}
	}

	/**
	 * Starts a donation of the given value.
	 *
	 * @param value donation value
	 * @param index
	 */
	fun startDonation(value: Int, index: Int) {
		// The 30 minimum is checked in both branches before any purchase starts; the toast shows
		// minPrice through the la_donate_min_price format string.
		val minPrice = 30
		if (isRuStore) {
			if (value < 30) {
				ToastHelper.makeText(this, StringResources.format(R.string.la_donate_min_price, minPrice), Toast.LENGTH_LONG).show()
				return
			}
			// Store purchase failures are logged through AppInfo.logError and shown to the user
			// with the exception text, and then the method returns.
			try {
				DonateHelper.startPurchase(value)
			} catch (e: Exception) {
				e.printStackTrace()
				Analytics.logError("Donate", e, false)
				ToastHelper.makeText(this, StringResources.format(R.string.la_ru_store_donate_error, e.toString()), Toast.LENGTH_LONG).show()
				return
			}
		} else {
			if (value < 30) {
				ToastHelper.makeText(this, StringResources.format(R.string.la_donate_min_price, minPrice), Toast.LENGTH_LONG).show()
				return
			}
			// The callback keeps both the amount and the index passed in.
			SessionManager.getInstance().requestDonate(DonateRequestCallback(this, value, index), value)
		}
	}
	
	//<editor-fold desc="BINDERS">
	@OnClick
	fun clickShopInfo(view: View) {
		// Each click handler only builds an action around this activity and lets
		// UiUtils.runOnClick run it for the clicked view; the integer arguments are passed through
		// unchanged.
		ViewUtils.handleClick(ShopInfoAction(this, 0), view)
	}
	
	@OnClick
	fun clickDonateBuy(view: View) {
		ViewUtils.handleClick(DonateBuyAction(this, 0), view)
	}
	
	@OnClick
	fun clickBackButton(view: View) {
		ViewUtils.handleClick(BackAction(this, 2), view)
	}
	
	@OnClick
	fun clickCloseWebInfoButton(view: View) {
		ViewUtils.handleClick(CloseWebInfoAction(this, 0), view)
	}
	
	@OnClick
	fun clickWebShopInfo(view: View) {
		ViewUtils.handleClick(WebShopInfoAction(this, 1), view)
	}
	
	@OnClick
	fun clickCloseInfoButton(view: View) {
		ViewUtils.handleClick(CloseInfoAction(this, 0), view)
	}
	
	@OnClick
	fun clickWebShop(view: View) {
		ViewUtils.handleClick(WebShopAction(this, 1), view)
	}
	
	/**
	 * These lateinit views are filled by ButterKnife.bind in onCreate; reading any of them before
	 * that throws UninitializedPropertyAccessException.
	 */
	@BindView
	(R.id.vk_pay_check_payments_help)
	lateinit var vkPayCheckPaymentsHelp: AutoResizeTextView
	
	@BindView
	(R.id.web_info_popup)
	lateinit var viewDonateWebInfo: View
	
	@BindView
	(R.id.vk_pay_help_layout)
	lateinit var vkPayHelpLayout: View
	
	@BindView
	(R.id.recycler_packs)
	lateinit var recyclerPacks: RecyclerView
	
	@BindView
	(R.id.donate_user_login)
	lateinit var userLoginTextView: TextView
	
	@BindView
	(R.id.group_donate_info)
	lateinit var groupDonateInfo: Group
	
	@BindView
	(R.id.image_view_sale)
	lateinit var imageSale: AppCompatImageView
	
	@BindView
	(R.id.text_view_sale_timer)
	lateinit var saleTimer: AppCompatTextView
	
	@BindView
	(R.id.grand_coins)
	lateinit var grandCoinsTextView: AppCompatTextView
	
	@BindView
	(R.id.donate_edit_text)
	lateinit var donateEditText: DonateEditText

	@BindView
	(R.id.background_video)
	lateinit var backgroundVideo: VideoView
	
	@BindView
	(R.id.donate_total_sum)
	lateinit var donateTotalSumTextView: AppCompatTextView
	
	@BindView
	(R.id.text_view_donate_warning)
	lateinit var donateWarningTextView: AppCompatTextView
	
	@BindView
	(R.id.donate_bonus_layout)
	lateinit var donateBonusLayout: LinearLayoutCompat
	
	@OnClick
	fun clickVkPayCheckPayments(view: View) {
		ViewUtils.handleClick(VkPayCheckAction(this, 0), view)
	}
	
	@OnClick
	fun clickCloseVkPayCheckPayments(view: View) {
		ViewUtils.handleClick(CloseVkPayCheckAction(this, 0), view)
	}
	
	@OnClick
	fun clickVkPayCheckPaymentsInHelpMenu(view: View) {
		ViewUtils.handleClick(VkPayHelpAction(this, 0), view)
	}
	
	//</editor-fold>
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.launcher_donate_new)
		ButterKnife.bind(this)
		// The help text is parsed as HTML and given LinkMovementMethod, so the links in it can be
		// tapped.
		vkPayCheckPaymentsHelp.text = Html.fromHtml(StringResources.getString(R.string.la_vk_pay_check_payments_help), Html.FROM_HTML_MODE_LEGACY)
		vkPayCheckPaymentsHelp.isClickable = true
		vkPayCheckPaymentsHelp.movementMethod = LinkMovementMethod.getInstance()
		// Two hooks go on the field: a text watcher that formats input and reports through
		// DonateValueListener, and a DonateValueChangeListener added to the field's own listener
		// list.
		donateEditText.addTextChangedListener(CustomFormatForEditText(donateEditText, DonateValueListener(this)))
		donateEditText.inputListeners.add(DonateValueChangeListener(this))

		val startDonateConfig = SessionManager.getInstance().donateState
		// The field starts at the second pack's value when there are at least two packs, and at 0
		// otherwise.
		val defaultStartDonateValue = if (startDonateConfig.items.size >= 2) {
			(startDonateConfig.items[1] as SessionManager.DonateState.DonateStateItem).cost
		} else {
			0
		}
		var textDonateTotalSumTextView = "$defaultStartDonateValue  \u0420\u0423\u0411."
		var spannableDonateTotalSumTextView = SpannableStringBuilder(textDonateTotalSumTextView)
		// The spans cover the last six characters, which are the two spaces and the four-character
		// suffix appended above; they raise that text and shrink it to 40% size. With a starting
		// value of 500 the text has 9 characters, so the spans run from index 3 to 9.
		spannableDonateTotalSumTextView.setSpan(SuperscriptSpan(), textDonateTotalSumTextView.length - 6,
				textDonateTotalSumTextView.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		spannableDonateTotalSumTextView.setSpan(RelativeSizeSpan(4 / 10f), textDonateTotalSumTextView.length - 6,
				textDonateTotalSumTextView.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		donateEditText.setText(spannableDonateTotalSumTextView)

		donateWarningTextView.text = StringResources.format(R.string.la_donate_min_sum, 30)
		// The formatted minimum-sum message gets the same suffix and the same six-character spans,
		// so both texts end with matching styling.
		textDonateTotalSumTextView = "${donateWarningTextView.text}  \u0420\u0423\u0411."
		spannableDonateTotalSumTextView = SpannableStringBuilder(textDonateTotalSumTextView)
		spannableDonateTotalSumTextView.setSpan(SuperscriptSpan(), textDonateTotalSumTextView.length - 6,
				textDonateTotalSumTextView.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		spannableDonateTotalSumTextView.setSpan(RelativeSizeSpan(4 / 10f), textDonateTotalSumTextView.length - 6,
				textDonateTotalSumTextView.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		donateWarningTextView.text = spannableDonateTotalSumTextView
		updateAccountInfo()
		
		val donatePacks = SessionManager.getInstance().donateState.items
		val onClickDonate = PackClickListener(this@DonateNewMenuActivity)
		// The adapter is attached with an empty list and the click listener first, then given the
		// packs and refreshed; every pack is shown whatever the store.
		val donateAdapter = DonatePacksAdapter().apply {
			items = ArrayList()
			listener = onClickDonate
		}
		recyclerPacks.setHasFixedSize(true)
		recyclerPacks.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
		recyclerPacks.adapter = donateAdapter
		// The spacing between packs comes from the _5sdp dimension.
		recyclerPacks.addItemDecoration(SpaceItemDecoration(ViewUtils.getDimension(R.dimen._5sdp), true))
		donateAdapter.items = donatePacks
		donateAdapter.notifyDataSetChanged()
		if (isRuStore) {
			// Load store product data for the packs, then update the adapter
			val packs = ArrayList(donatePacks)
			val ruStorePacksRequest = PackPricesCallback(donateAdapter, packs)
			val productIds = packs.stream().map(ProductIdMapper(1)).collect(Collectors.toList())
			val productsRepository = (DonateHelper.getBillingClient() as StoreBillingClient).productsRepository
			val productsRequest = ProductsRequest(productsRepository, productIds, null)
			val taskDispatcher = DispatcherProvider.defaultDispatcher
			val scope = ScopeFactory.create(TaskContext.Element.Defaults.combine(taskDispatcher, JobFactory.newJob()))
			val taskLauncher = TaskLauncher(scope, productsRequest)
			val task = Task<Any?>()
			taskLauncher.invoke(android.os.Handler())
			task.addFinishListener(ScopeFinishListener(scope, 6), null)
			task.addResultListener(PacksResultListener(packs, ruStorePacksRequest), null, null)
		}
		val donateConfig = SessionManager.getInstance().donateState ?: return
		// A non-empty sale image turns on the countdown: any old timer is cancelled, then a new
		// one runs SaleTimerTask immediately and every 1000 ms afterwards. Otherwise both sale
		// views become INVISIBLE, which keeps their space in the layout.
		if (!donateConfig.label.isNullOrEmpty()) {
			ImageLoader.load(imageSale, donateConfig.label)
			saleTimer.text = ""
			if (countdownTimer != null) {
				countdownTimer!!.cancel()
				countdownTimer = null
			}
			countdownTimer = Timer()
			countdownTimer!!.schedule(SaleTimerTask(this@DonateNewMenuActivity, donateConfig), 0, 1000)
		} else {
			imageSale.visibility = View.INVISIBLE
			saleTimer.visibility = View.INVISIBLE
		}
	}

	/**
	 * Stopping the timer here means no SaleTimerTask runs while the screen is paused, and clearing
	 * the text stops an old countdown from showing on return.
	 */
	override fun onPause() {
		saleTimer.setText("")
		if (countdownTimer != null) {
			countdownTimer!!.cancel()
			countdownTimer = null
		}
		super.onPause()
	}
	
	fun updateAccountInfo() {
		val accountInfo = SessionManager.getInstance().accountInfo
		userLoginTextView.text = accountInfo.userName
		grandCoinsTextView.text = NumberFormatter.formatNumber(accountInfo.donate)
	}
	
	/**
	 * This also runs right after onCreate, so the timer started there is cancelled and replaced at
	 * once. Unlike onCreate, it restarts the countdown whether or not a sale image is set. It also
	 * refreshes the balance, marks DONATE_NEW as the current screen and requests fresh donate
	 * info.
	 */
	override fun onResume() {
		super.onResume()
		updateAccountInfo()
		val donateConfig = SessionManager.getInstance().donateState
		saleTimer.text = ""
		if (countdownTimer != null) {
			countdownTimer!!.cancel()
			countdownTimer = null
		}
		countdownTimer = Timer()
		countdownTimer!!.schedule(SaleTimerTask(this@DonateNewMenuActivity, donateConfig), 0, 1000)
		AppState.getInstance().currentScreen = AppState.AppScreen.DONATE_NEW
		ServiceLocator.create(DonateApi::class.java).requestInfo(DonateInfoCallback(this))
	}


	override fun onStart() {
		super.onStart()
		// Starting the video in onStart means it restarts each time the screen becomes visible
		// again.
		ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg)
	}
	
	companion object {
		const val defaultValue = 0
	}
}
