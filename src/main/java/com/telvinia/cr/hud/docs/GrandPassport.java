/*
 * Shows a character's identity card: the constructor stores the values, and init binds the views,
 * plays an entrance animation and fills every field. Boolean values become localized strings, the
 * law-abiding score is shown against a maximum of 100 and the account id goes through
 * GrandDocs.formatId; onDestroy releases the binding.
 */
package com.telvinia.cr.hud.docs;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import strings.StringResources;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

public class GrandPassport implements Screen {
    @BindView(R.id.pass_street)
    public AppCompatTextView streetView;
    @BindView(R.id.pass_rank)
    public AppCompatTextView rankView;
    @BindView(R.id.pass_id)
    public AppCompatTextView idView;
    @BindView(R.id.pass_sex)
    public AppCompatTextView sexView;
    @BindView(R.id.pass_level)
    public AppCompatTextView levelView;
    @BindView(R.id.pass_fraction)
    public AppCompatTextView fractionView;
    @BindView(R.id.pass_name)
    public AppCompatTextView nameView;
    @BindView(R.id.pass_law_abiding)
    public AppCompatTextView lawAbidingView;
    @BindView(R.id.pass_marriage)
    public AppCompatTextView marriageView;
    /**
     * Null until init binds the views; onDestroy checks it before unbinding.
     */
    private ViewBinder binding;
    private View view;
    private final String name;
    private final String fraction;
    private final String fractionRank;
    private final String street;
    private final boolean marriage;
    /**
     * true is shown as male and false as female.
     */
    private final boolean sex;
    private final int level;
    private final int lawAbiding;
    private final int accId;

    public GrandPassport(String name,
            String fraction,
            String street,
            String fractionRank,
            boolean marriage,
            boolean sex,
            int level,
            int lawAbiding,
            int accId) {
        this.name = name;
        this.fraction = fraction;
        this.fractionRank = fractionRank;
        this.street = street;
        this.marriage = marriage;
        this.sex = sex;
        this.level = level;
        this.lawAbiding = lawAbiding;
        this.accId = accId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_doc_passport;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(View view) {
        this.view = view;
        ViewBinder binding = new ViewBinder();
        // Binding populates the @BindView text views, so it must happen before any setText below.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The first animation moves the view at once (zero duration) to zero alpha, 95% scale and
        // a large horizontal offset; the second then animates it back to full opacity, normal
        // scale and no offset over 500 ms.
        view.animate().alpha(0.0F).scaleX(0.95F).scaleY(0.95F).translationX(2.1311657E9F).setDuration(0L).start();
        view.animate().alpha(1.0F).scaleY(1.0F).scaleX(1.0F).translationX(0.0F).setDuration(500L).start();

        nameView.setText(name);
        levelView.setText(String.valueOf(level));
        sexView.setText(StringResources.getString(sex ? R.string.male : R.string.female));
        streetView.setText(street);
        fractionView.setText(fraction);
        rankView.setText(fractionRank);
        marriageView.setText(StringResources.getString(marriage ? R.string.yes : R.string.no));

        // The score is written through CoinsFormatter with the " / 100" suffix, so a value of 75
        // reads as 75 followed by that suffix.
        CoinsFormatter.appendAndSetText(new StringBuilder(), this.lawAbiding, " / 100", this.lawAbidingView);
        idView.setText(GrandDocs.formatId(accId));
    }

    @Override
    public void onDestroy() {
        if(binding != null)
            binding.unbind();
    }
}
