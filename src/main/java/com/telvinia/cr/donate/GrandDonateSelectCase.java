package com.telvinia.cr.donate;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;
import formatting.NumberFormatter;
import inject.BindView;
import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;
import screens.Screen;

/**
 * The donate shop's case page (a page of GrandDonate, opened from its menu): the case battle points
 * collected towards the next prize, and whether a case is open over it (the case page clears that
 * when it closes). The engine opens a case itself (grandDonate_setCaseInfo, addCaseItem, openCase).
 * Also the kinds of case (each with the texture of its picture) and the classes of reward items
 * (each with its label) the daily reward calendars use, and a case's content (CaseInfo, CaseItem,
 * CaseRarity) the case pages show.
 */
public class GrandDonateSelectCase implements Screen {

    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;
    @BindView(R.id.donate_case_battle_points)
    public AppCompatTextView battlePointsView;
    @BindView(R.id.donate_case_battle_progress)
    public ZzHorizontalProgressBar battlePointsProgress;

    private View view;
    private ViewBinder binding;

    /** A case: its id (-1 for one the engine opens by itself), price in GC, name, picture and items. */
    public static final class CaseInfo {
        public final int id;
        public final int price;
        public final int oldPrice;
        public final String name;
        public final String image;
        public final int type;
        public final List<CaseItem> items = new ArrayList<>();

        public CaseInfo(int id, int price, int oldPrice, String name, String image, int type) {
            this.id = id;
            this.price = price;
            this.oldPrice = oldPrice;
            this.name = name;
            this.image = image;
            this.type = type;
        }
    }

    /** An item a case can give: its picture, name and rarity. */
    public static final class CaseItem {
        public final String icon;
        public final String name;
        public final CaseRarity rarity;

        public CaseItem(String icon, String name, CaseRarity rarity) {
            this.icon = icon;
            this.name = name;
            this.rarity = rarity;
        }
    }

    /** The rarity of a case item (the engine sends its index) and the colour it is drawn in. */
    public enum CaseRarity {
        COMMON(0xFF9E9E9E),
        UNCOMMON(0xFF4CAF50),
        RARE(0xFF2196F3),
        EPIC(0xFF9C27B0),
        LEGENDARY(0xFFFFC107);

        public final int color;

        CaseRarity(int color) {
            this.color = color;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_select_case;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(View view) {
        this.view = view;
        binding = new ViewBinder();
        binding.bind(com.nvidia.devtech.NvUtil.getInstance().getActivity(), this, view);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    public void setLevel(int level, int progress, int max) {
        ((AppCompatTextView) view.findViewById(R.id.donate_header_donate_level)).setText(String.valueOf(level));
        ZzHorizontalProgressBar bar = view.findViewById(R.id.donate_header_donate_level_progress);
        bar.setMax(max);
        bar.setProgress(progress);
        bar.invalidate();
    }

    /** The battle points collected of the sum the next prize needs. */
    public void updateBattlePoints(int sum, int collected) {
        battlePointsView.setText(NumberFormatter.format(collected) + " / " + NumberFormatter.format(sum));
        battlePointsProgress.setMax(sum);
        battlePointsProgress.setProgress(collected);
        battlePointsProgress.invalidate();
    }

    /** Whether a case is open over this page: the page keeps out of sight while one is. */
    public void setCaseSelected(boolean caseSelected) {
        view.setVisibility(caseSelected ? View.INVISIBLE : View.VISIBLE);
    }

    /** A kind of case; the engine sends its index. */
    public enum DonateCase {
        STANDARD("case_standard"),
        RARE("case_rare"),
        EPIC("case_epic"),
        LEGENDARY("case_legendary"),
        VEHICLE("case_vehicle"),
        SKIN("case_skin");

        /** The name of the case's picture (see ui.ImageLoader). */
        public final String texture;

        DonateCase(String texture) {
            this.texture = texture;
        }
    }

    /** The class of a reward item; the engine sends its index. */
    public enum Category {
        MONEY(R.string.dr_category_money),
        DONATE(R.string.dr_category_donate),
        VEHICLE(R.string.dr_veh),
        SKIN(R.string.dr_skin),
        ACCESSORY(R.string.dr_accs),
        CASE(R.string.dr_category_case),
        ITEM(R.string.dr_category_item);

        /** The label shown under the item. */
        public final int titleRes;

        Category(int titleRes) {
            this.titleRes = titleRes;
        }
    }
}
