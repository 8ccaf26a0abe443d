/*
 * Connects a DonateNewMenuActivity to its inflated layout. The constructor looks up each required
 * view by resource id and stores it into the activity's fields. It then attaches one debounced
 * listener per clickable view, which forwards the click to a matching activity method. Clickable
 * views are also kept in this object's own fields so that unbind can later detach their listeners.
 * The root view must already hold the layout when the constructor runs, and unbind must come after
 * it exactly once.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;
import com.telvinia.launcher.views.DonateEditText;
import com.lb.auto_fit_textview.AutoResizeTextView;

import butterknife.internal.Utils;

public class DonateNewMenuActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    public DonateNewMenuActivity target;
    /**
     * These clickable views are kept only so unbind can remove the listeners set on them. The
     * constructor assigns each one exactly once.
     */
    public View viewBackButton;
    public View viewGrandShopButton;
    public View viewWebButton;
    public View viewInfoClose;
    public View viewGcInfo;
    public View viewWebInfo;
    public View viewBuyButton;
    public View viewWebInfoClose;
    public View viewWebSite;
    public View viewVkPayCheckPayments;
    public View viewVkPayHelpClose;
    public View viewVkPayCheckPaymentsCheck;

    /**
     * Each lookup uses ButterKnife's required-view helpers, which throw if the id is absent from
     * view or the found view is not of the expected class. The quoted field or method name is used
     * only in that error message. A layout missing any of these ids therefore fails here rather
     * than leaving a null field in the activity.
     */
    public DonateNewMenuActivity_ViewBinding(DonateNewMenuActivity donateNewMenuActivity, View view) {
        this.target = donateNewMenuActivity;
        // findRequiredViewAsType does the lookup and the type check in one call. The
        // castView(findRequiredView(...)) form on the following lines does the same in two steps.
        donateNewMenuActivity.backgroundVideo = Utils.findRequiredViewAsType(view, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
        donateNewMenuActivity.groupDonateInfo = Utils.castView(Utils.findRequiredView(view, R.id.group_donate_info, "field 'groupDonateInfo'"), R.id.group_donate_info, "field 'groupDonateInfo'", Group.class);
        // viewDonateWebInfo is stored as a plain View, so no cast is needed; the same holds for
        // vkPayHelpLayout below.
        donateNewMenuActivity.viewDonateWebInfo = Utils.findRequiredView(view, R.id.web_info_popup, "field 'viewDonateWebInfo'");
        donateNewMenuActivity.userLoginTextView = Utils.castView(Utils.findRequiredView(view, R.id.donate_user_login, "field 'userLoginTextView'"), R.id.donate_user_login, "field 'userLoginTextView'", TextView.class);
        donateNewMenuActivity.grandCoinsTextView = Utils.castView(Utils.findRequiredView(view, R.id.grand_coins, "field 'grandCoinsTextView'"), R.id.grand_coins, "field 'grandCoinsTextView'", AppCompatTextView.class);
        donateNewMenuActivity.vkPayCheckPaymentsHelp = Utils.castView(Utils.findRequiredView(view, R.id.vk_pay_check_payments_help, "field 'vkPayCheckPaymentsHelp'"), R.id.vk_pay_check_payments_help, "field 'vkPayCheckPaymentsHelp'", AutoResizeTextView.class);
        donateNewMenuActivity.vkPayHelpLayout = Utils.findRequiredView(view, R.id.vk_pay_help_layout, "field 'vkPayHelpLayout'");
        donateNewMenuActivity.donateEditText = Utils.castView(Utils.findRequiredView(view, R.id.donate_edit_text, "field 'donateEditText'"), R.id.donate_edit_text, "field 'donateEditText'", DonateEditText.class);
        donateNewMenuActivity.donateBonusLayout = Utils.castView(Utils.findRequiredView(view, R.id.donate_bonus_layout, "field 'donateBonusLayout'"), R.id.donate_bonus_layout, "field 'donateBonusLayout'", LinearLayoutCompat.class);
        donateNewMenuActivity.donateTotalSumTextView = Utils.castView(Utils.findRequiredView(view, R.id.donate_total_sum, "field 'donateTotalSumTextView'"), R.id.donate_total_sum, "field 'donateTotalSumTextView'", AppCompatTextView.class);
        donateNewMenuActivity.donateWarningTextView = Utils.castView(Utils.findRequiredView(view, R.id.text_view_donate_warning, "field 'donateWarningTextView'"), R.id.text_view_donate_warning, "field 'donateWarningTextView'", AppCompatTextView.class);
        donateNewMenuActivity.imageSale = Utils.castView(Utils.findRequiredView(view, R.id.image_view_sale, "field 'imageSale'"), R.id.image_view_sale, "field 'imageSale'", AppCompatImageView.class);
        donateNewMenuActivity.saleTimer = Utils.castView(Utils.findRequiredView(view, R.id.text_view_sale_timer, "field 'saleTimer'"), R.id.text_view_sale_timer, "field 'saleTimer'", AppCompatTextView.class);
        donateNewMenuActivity.recyclerPacks = Utils.castView(Utils.findRequiredView(view, R.id.recycler_packs, "field 'recyclerPacks'"), R.id.recycler_packs, "field 'recyclerPacks'", RecyclerView.class);
        // From here on, each clickable view is looked up, saved to a field of this binding, and
        // given a new listener that holds the activity. The saved field is what unbind later uses
        // to detach that listener.
        View backButton = Utils.findRequiredView(view, R.id.donate_back_button, "method 'clickBackButton'");
        this.viewBackButton = backButton;
        backButton.setOnClickListener(new BackButtonListener(donateNewMenuActivity));
        View gcInfo = Utils.findRequiredView(view, R.id.image_view_gc_info, "method 'clickShopInfo'");
        this.viewGcInfo = gcInfo;
        gcInfo.setOnClickListener(new ShopInfoListener(donateNewMenuActivity));
        View webInfo = Utils.findRequiredView(view, R.id.image_view_web_info, "method 'clickWebShopInfo'");
        this.viewWebInfo = webInfo;
        webInfo.setOnClickListener(new WebShopInfoListener(donateNewMenuActivity));
        // The grand shop button, the web site text and the web button each get their own listener
        // class, but all three call clickWebShop. A change to that method therefore affects all
        // three views.
        View grandShopButton = Utils.findRequiredView(view, R.id.btn_grand_shop, "method 'clickWebShop'");
        this.viewGrandShopButton = grandShopButton;
        grandShopButton.setOnClickListener(new GrandShopListener(donateNewMenuActivity));
        View webSite = Utils.findRequiredView(view, R.id.text_view_web_site, "method 'clickWebShop'");
        this.viewWebSite = webSite;
        webSite.setOnClickListener(new WebSiteListener(donateNewMenuActivity));
        View webButton = Utils.findRequiredView(view, R.id.btn_web, "method 'clickWebShop'");
        this.viewWebButton = webButton;
        webButton.setOnClickListener(new WebButtonListener(donateNewMenuActivity));
        View infoClose = Utils.findRequiredView(view, R.id.donate_info_close, "method 'clickCloseInfoButton'");
        this.viewInfoClose = infoClose;
        infoClose.setOnClickListener(new CloseInfoListener(donateNewMenuActivity));
        View webInfoClose = Utils.findRequiredView(view, R.id.donate_web_info_close, "method 'clickCloseWebInfoButton'");
        this.viewWebInfoClose = webInfoClose;
        webInfoClose.setOnClickListener(new CloseWebInfoListener(donateNewMenuActivity));
        View vkPayCheckPayments = Utils.findRequiredView(view, R.id.vk_pay_check_payments, "method 'clickVkPayCheckPayments'");
        this.viewVkPayCheckPayments = vkPayCheckPayments;
        vkPayCheckPayments.setOnClickListener(new VkPayCheckPaymentsListener(donateNewMenuActivity));
        View vkPayHelpClose = Utils.findRequiredView(view, R.id.vk_pay_help_close, "method 'clickCloseVkPayCheckPayments'");
        this.viewVkPayHelpClose = vkPayHelpClose;
        vkPayHelpClose.setOnClickListener(new CloseVkPayHelpListener(donateNewMenuActivity));
        // This check view inside the help layout calls clickVkPayCheckPaymentsInHelpMenu, a
        // different handler from the one the vk_pay_check_payments view above uses.
        View vkPayCheckPaymentsCheck = Utils.findRequiredView(view, R.id.vk_pay_check_payments_check, "method 'clickVkPayCheckPaymentsInHelpMenu'");
        this.viewVkPayCheckPaymentsCheck = vkPayCheckPaymentsCheck;
        vkPayCheckPaymentsCheck.setOnClickListener(new VkPayHelpCheckListener(donateNewMenuActivity));
        View buyButton = Utils.findRequiredView(view, R.id.donate_buy_button, "method 'clickDonateBuy'");
        this.viewBuyButton = buyButton;
        buyButton.setOnClickListener(new DonateBuyListener(donateNewMenuActivity));
    }

    @Override
    public final void unbind() {
        // Reading target into a local before clearing it lets the method keep working on the
        // activity. Meanwhile, this binding already reports itself as cleared.
        DonateNewMenuActivity donateNewMenuActivity = this.target;
        // A null target means unbind has already run. A second call therefore fails with
        // IllegalStateException instead of dereferencing the view fields that were nulled the
        // first time.
        if (donateNewMenuActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the activity's view fields drops its references to the layout's views. Any
        // activity code that reads them after unbind sees null.
        donateNewMenuActivity.backgroundVideo = null;
        donateNewMenuActivity.groupDonateInfo = null;
        donateNewMenuActivity.viewDonateWebInfo = null;
        donateNewMenuActivity.userLoginTextView = null;
        donateNewMenuActivity.grandCoinsTextView = null;
        donateNewMenuActivity.vkPayCheckPaymentsHelp = null;
        donateNewMenuActivity.vkPayHelpLayout = null;
        donateNewMenuActivity.donateEditText = null;
        donateNewMenuActivity.donateBonusLayout = null;
        donateNewMenuActivity.donateTotalSumTextView = null;
        donateNewMenuActivity.donateWarningTextView = null;
        donateNewMenuActivity.imageSale = null;
        donateNewMenuActivity.saleTimer = null;
        donateNewMenuActivity.recyclerPacks = null;
        // Each listener is removed before its field is nulled. This stops the view from keeping
        // the listener, and through it the activity, reachable; clicks arriving afterwards no
        // longer reach the activity.
        this.viewBackButton.setOnClickListener(null);
        this.viewBackButton = null;
        this.viewGcInfo.setOnClickListener(null);
        this.viewGcInfo = null;
        this.viewWebInfo.setOnClickListener(null);
        this.viewWebInfo = null;
        this.viewGrandShopButton.setOnClickListener(null);
        this.viewGrandShopButton = null;
        this.viewWebSite.setOnClickListener(null);
        this.viewWebSite = null;
        this.viewWebButton.setOnClickListener(null);
        this.viewWebButton = null;
        this.viewInfoClose.setOnClickListener(null);
        this.viewInfoClose = null;
        this.viewWebInfoClose.setOnClickListener(null);
        this.viewWebInfoClose = null;
        this.viewVkPayCheckPayments.setOnClickListener(null);
        this.viewVkPayCheckPayments = null;
        this.viewVkPayHelpClose.setOnClickListener(null);
        this.viewVkPayHelpClose = null;
        this.viewVkPayCheckPaymentsCheck.setOnClickListener(null);
        this.viewVkPayCheckPaymentsCheck = null;
        this.viewBuyButton.setOnClickListener(null);
        this.viewBuyButton = null;
    }
}
