/*
 * Wires DonatePacksNewMenuActivity to its layout in ButterKnife's pattern. The constructor finds
 * each required view under the source root, casts it where a type is needed, and stores it in the
 * activity's package-private fields. It then puts a debounced listener on each of eight clickable
 * views. unbind undoes this once, clearing the activity's fields and detaching every listener. The
 * class sits in the activity's package so it can reach those fields.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;

public class DonatePacksNewMenuActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind checks it to detect a second call.
     */
    public DonatePacksNewMenuActivity target;

    /**
     * The activity holds none of these button views. They are kept here only so unbind can detach
     * their listeners.
     */
    public View backButton;
    public View shopInfoButton;
    public View webShopInfoButton;
    public View webShopButton;
    public View webSiteButton;
    public View webButton;
    public View closeInfoButton;
    public View closeWebInfoButton;

    public DonatePacksNewMenuActivity_ViewBinding(DonatePacksNewMenuActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the quoted field when the id is
        // absent, so a layout missing any of these views fails at bind time rather than later.
        target.backgroundVideo = Utils.findRequiredViewAsType(source, R.id.background_video,
                "field 'backgroundVideo'", VideoView.class);
        // castView checks the found view against the given class and throws, with the same
        // description, if it is another type.
        target.groupDonateInfo = Utils.castView(Utils.findRequiredView(source, R.id.group_donate_info,
                "field 'groupDonateInfo'"), R.id.group_donate_info,
                "field 'groupDonateInfo'", Group.class);
        // Bound as a plain View, so no cast is needed.
        target.viewDonateWebInfo = Utils.findRequiredView(source, R.id.web_info_popup,
                "field 'viewDonateWebInfo'");
        target.donateBalanceTextView = Utils.castView(Utils.findRequiredView(source, R.id.grand_coins,
                "field 'donateBalanceTextView'"), R.id.grand_coins,
                "field 'donateBalanceTextView'", TextView.class);
        target.userLoginTextView = Utils.castView(Utils.findRequiredView(source, R.id.donate_user_login,
                "field 'userLoginTextView'"), R.id.donate_user_login,
                "field 'userLoginTextView'", TextView.class);
        target.viewSale = Utils.findRequiredView(source, R.id.view_sale, "field 'viewSale'");
        target.imageSale = Utils.castView(Utils.findRequiredView(source, R.id.image_view_sale, "field 'imageSale'"),
                R.id.image_view_sale, "field 'imageSale'", AppCompatImageView.class);
        target.saleTimer = Utils.castView(Utils.findRequiredView(source, R.id.text_view_sale_timer, "field 'saleTimer'"),
                R.id.text_view_sale_timer, "field 'saleTimer'", AppCompatTextView.class);
        target.recyclerPacks = Utils.castView(Utils.findRequiredView(source, R.id.recycler_packs, "field 'recyclerPacks'"),
                R.id.recycler_packs, "field 'recyclerPacks'", RecyclerView.class);

        // The quoted method name serves only ButterKnife's error message; the listener class
        // decides which activity method actually runs.
        backButton = Utils.findRequiredView(source, R.id.donate_back_button,
                "method 'clickBackButton'");
        backButton.setOnClickListener(new BackButtonClickListener(target));
        shopInfoButton = Utils.findRequiredView(source, R.id.image_view_gc_info,
                "method 'clickShopInfo'");
        shopInfoButton.setOnClickListener(new ShopInfoClickListener(target));
        webShopInfoButton = Utils.findRequiredView(source, R.id.image_view_web_info,
                "method 'clickWebShopInfo'");
        webShopInfoButton.setOnClickListener(new WebShopInfoClickListener(target));
        webShopButton = Utils.findRequiredView(source, R.id.btn_grand_shop,
                "method 'clickWebShop'");
        // This and the next two listeners all end in clickWebShop, so three different views
        // trigger the same handler.
        webShopButton.setOnClickListener(new WebShopClickListener(target));
        webSiteButton = Utils.findRequiredView(source, R.id.text_view_web_site,
                "method 'clickWebShop'");
        webSiteButton.setOnClickListener(new WebSiteClickListener(target));
        webButton = Utils.findRequiredView(source, R.id.btn_web,
                "method 'clickWebShop'");
        webButton.setOnClickListener(new WebButtonClickListener(target));
        closeInfoButton = Utils.findRequiredView(source, R.id.donate_info_close,
                "method 'clickCloseInfoButton'");
        closeInfoButton.setOnClickListener(new CloseInfoClickListener(target));
        closeWebInfoButton = Utils.findRequiredView(source, R.id.donate_web_info_close,
                "method 'clickCloseWebInfoButton'");
        closeWebInfoButton.setOnClickListener(new CloseWebInfoClickListener(target));
    }

    @Override
    public final void unbind() {
        DonatePacksNewMenuActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes this binding single-use.
        this.target = null;

        // Nulling the activity's view fields drops its references to the inflated layout.
        target.backgroundVideo = null;
        target.groupDonateInfo = null;
        target.viewDonateWebInfo = null;
        target.donateBalanceTextView = null;
        target.userLoginTextView = null;
        target.viewSale = null;
        target.imageSale = null;
        target.saleTimer = null;
        target.recyclerPacks = null;

        // Each listener holds the activity, so detaching them keeps the views from keeping the
        // activity reachable.
        backButton.setOnClickListener(null);
        backButton = null;
        shopInfoButton.setOnClickListener(null);
        shopInfoButton = null;
        webShopInfoButton.setOnClickListener(null);
        webShopInfoButton = null;
        webShopButton.setOnClickListener(null);
        webShopButton = null;
        webSiteButton.setOnClickListener(null);
        webSiteButton = null;
        webButton.setOnClickListener(null);
        webButton = null;
        closeInfoButton.setOnClickListener(null);
        closeInfoButton = null;
        closeWebInfoButton.setOnClickListener(null);
        closeWebInfoButton = null;
    }
}
