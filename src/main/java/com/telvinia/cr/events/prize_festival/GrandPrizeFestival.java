/*
 * Drives a prize festival window: it inflates and binds a layout, shows a countdown and the cash
 * and donate balances, lists main prizes in a horizontal RecyclerView, pages through regular
 * prizes four at a time, and builds the action button and description for the selected prize from
 * its status. The subscribed entry points open, setPrizes, updateBalance and close feed state in
 * through the event bus. open must run first, because init binds every view that setPrizes and
 * update then touch. update derives the page count and the active prize's index and page, then
 * refreshes the paging controls, the way-to-get panel, the main prize list and the four slots. A
 * Timer thread decrements endTime once per second and posts the text refresh to the UI thread;
 * onDestroy cancels it, unbinds the views and drops listeners held by a RealMoneyButton.
 */
package com.telvinia.cr.events.prize_festival;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.o_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.DonateHelper;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.OptionalInt;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.IntStream;

import nn.MainPrizeAdapter;

import on.MainPrize;
import on.Prize;
import on.PrizeSlot;
import on.PrizeStatus;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import qn.BuyForCashButton;
import qn.BuyForDonateButton;
import qn.GetPrizeButton;
import qn.LockPrizeButton;
import qn.LockablePrizeButton;
import qn.PlayButton;
import qn.PrizeButton;
import qn.RealMoneyButton;
import qn.ShowAdButton;

import click.ClickHandler;

import rn.BuyForCashText;
import rn.BuyForDonateText;
import rn.GetPrizeText;
import rn.PlayText;
import rn.RealMoneyText;
import rn.ShowAdText;
import rn.WayToGetText;

import inject.AnimRes;
import inject.BindView;

import decorations.EdgeOffsetDecoration;
import decorations.ItemOffsetDecoration;

import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

import strings.StringResources;
import formatting.NumberFormatter;

/**
 * Event bus namespace for the subscribed methods below; the request sent by open uses the same
 * prefix in its message name.
 */
@RpcNamespace(namespace = "prizeFestival")
public class GrandPrizeFestival implements Screen, Closeable {

    /**
     * Filled by the binder from the annotation and played on the card in onGetPrizeBtnClick, but
     * only when the current button asks for a click animation.
     */
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    @BindView(R.id.root)
    private ConstraintLayout root;
    @BindView(R.id.text_view_time_limit)
    private AppCompatTextView tvTimeLimit; // Время, которое осталось до конца события (сек)
    @BindView(R.id.text_view_money_balance)
    private AppCompatTextView tvMoney; // Количество наличных
    @BindView(R.id.text_view_gc_balance)
    private AppCompatTextView tvGrandCoins; // Количество гранд-кредитов
    @BindView(R.id.recycler_main_prizes)
    private RecyclerView recyclerMainPrizes;
    /**
     * Created anew in each init and null until then, which is why updateMainPrizes and onDestroy
     * check it.
     */
    private MainPrizeAdapter adapter;

    @BindView(R.id.group_main_prizes)
    private Group groupMainPrizes;

    @BindView(R.id.group_prizes)
    private Group groupPrizes;
    /**
     * Kept so that onDestroy can unbind the views bound in init.
     */
    private ViewBinder binding;
    /**
     * Hidden by updateWayToGet when every prize has actual status 0 or 7.
     */
    @BindView(R.id.group_way_to_get)
    private Group groupWayToGet;
    @BindView(R.id.view_way_to_get_prize)
    private View viewWayToGet;
    @BindView(R.id.view_title_way_to_get)
    private LinearLayoutCompat viewTitleWayToGet;


    /**
     * Background and arrow of the back button; updatePage gives both views the same alpha so the
     * button looks enabled or dimmed as one unit.
     */
    @BindView({R.id.view_bg_left, R.id.image_view_left})
    private List<View> btnLeftViews = new ArrayList<>();
    @BindView({R.id.view_bg_right, R.id.image_view_right})
    private List<View> btnRightViews = new ArrayList<>();
    @BindView(R.id.text_view_page_counting)
    private AppCompatTextView tvPageCounting;
    /**
     * Card that hosts at most one PrizeButton at a time, replaced on every updateWayToGetButton
     * call.
     */
    @BindView(R.id.btn_get_prize)
    private MaterialCardView btnGetPrize;
    /**
     * Holds at most one WayToGetText, built by updateWayToGetText.
     */
    @BindView(R.id.text_get_prize)
    private FrameLayout textGetPrize;

    @BindView(R.id.image_view_prize_status_slot1)
    private AppCompatImageView ivPrizeStatusSlot1;
    @BindView(R.id.image_view_prize_status_slot2)
    private AppCompatImageView ivPrizeStatusSlot2;
    @BindView(R.id.image_view_prize_status_slot3)
    private AppCompatImageView ivPrizeStatusSlot3;
    @BindView(R.id.image_view_prize_status_slot4)
    private AppCompatImageView ivPrizeStatusSlot4;
    @BindView(R.id.image_view_prize_slot1)
    private AppCompatImageView ivPrizeTextureSlot1;
    @BindView(R.id.image_view_prize_slot2)
    private AppCompatImageView ivPrizeTextureSlot2;
    @BindView(R.id.image_view_prize_slot3)
    private AppCompatImageView ivPrizeTextureSlot3;
    @BindView(R.id.image_view_prize_slot4)
    private AppCompatImageView ivPrizeTextureSlot4;
    @BindView(R.id.text_view_position_prize_slot1)
    private AppCompatTextView tvPrizePositionSlot1;
    @BindView(R.id.text_view_position_prize_slot2)
    private AppCompatTextView tvPrizePositionSlot2;
    @BindView(R.id.text_view_position_prize_slot3)
    private AppCompatTextView tvPrizePositionSlot3;
    @BindView(R.id.text_view_position_prize_slot4)
    private AppCompatTextView tvPrizePositionSlot4;
    @BindView(R.id.text_view_prize_title_slot1)
    private AppCompatTextView tvPrizeTitleSlot1;
    @BindView(R.id.text_view_prize_title_slot2)
    private AppCompatTextView tvPrizeTitleSlot2;
    @BindView(R.id.text_view_prize_title_slot3)
    private AppCompatTextView tvPrizeTitleSlot3;
    @BindView(R.id.text_view_prize_title_slot4)
    private AppCompatTextView tvPrizeTitleSlot4;
    @BindView(R.id.view_bg_prize_rarity_slot1)
    private View viewPrizeRaritySlot1;
    @BindView(R.id.view_bg_prize_rarity_slot2)
    private View viewPrizeRaritySlot2;
    @BindView(R.id.view_bg_prize_rarity_slot3)
    private View viewPrizeRaritySlot3;
    @BindView(R.id.view_bg_prize_rarity_slot4)
    private View viewPrizeRaritySlot4;
    @BindView(R.id.view_selected_position_prize_slot1)
    private View viewPrizeSelectedPositionSlot1;
    @BindView(R.id.view_selected_position_prize_slot2)
    private View viewPrizeSelectedPositionSlot2;
    @BindView(R.id.view_selected_position_prize_slot3)
    private View viewPrizeSelectedPositionSlot3;
    @BindView(R.id.view_selected_position_prize_slot4)
    private View viewPrizeSelectedPositionSlot4;

    // Действующий id приза
    private int currentPrizeId = 0;
    // Список главных призов
    private List<MainPrize> mainPrizes = new ArrayList<>();
    // Список всех призов
    private List<Prize> prizes = new ArrayList<>();
    // Оставшееся время ивента в сек
    private int endTime;
    // наличные
    private int cash;
    // гранд-кредиты
    private int donate;
    // первоначальная страница, на которой находится действующий приз
    private int initPage = -1;
    // текущая страница
    private int currentPage = -1;
    // индекс действующего приза
    private int activeIndex = -1;
    // индекс выбранного приза
    private int selectedIndex = -1;
    // количество всех страниц
    private int pageCount = 0;
    /**
     * Prizes per page, and also the size of prizeSlots. update and onPrizeItemBtnClick use the
     * literal 4, so the two values must stay equal.
     */
    private static final int SLOT_COUNT = 4;
    // список на все слоты
    private final List<PrizeSlot> prizeSlots = new ArrayList<>();
    /**
     * Last RealMoneyButton placed in the card. onDestroy and onSuccessBuy reach its billing
     * listener and payment selection through it, and the reference is kept after another button
     * replaces it.
     */
    private RealMoneyButton realMoneyButton;
    /**
     * Counts endTime down; init recreates it and onDestroy cancels it.
     */
    private Timer timer;

    /**
     * Alphas for the page buttons: dimmed at either end of the reachable page range, nearly opaque
     * otherwise.
     */
    private static final float ALPHA_DISABLED_BTN_PAGE = 0.1f;
    private static final float ALPHA_ENABLED_BTN_PAGE = 0.8f;
    /**
     * Full opacity; updatePrizes resets every slot view to it before applying the dimming for
     * bought prizes.
     */
    private static final float ALPHA_CHECKMARK = 1f;
    /**
     * Alpha of the lock icon on slots whose prize is locked.
     */
    private static final float ALPHA_LOCK = 0.8f;
    private View rootView;
    /**
     * Set by the constructor, so getInstance returns the most recently constructed screen, or null
     * before any exists.
     */
    private static GrandPrizeFestival instance;

    public GrandPrizeFestival() {
        // Each new instance registers with both the screen registry and the event bus here, before
        // any view exists.
        registry.ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        instance = this;
    }

    public static GrandPrizeFestival getInstance() {
        return instance;
    }

    /**
     * Заполнение информации о каждом слоте
     */
    private void initSlots() {
        // Each builder ties one slot's six views together; slot k in prizeSlots shows prize index
        // page * 4 + k.
        PrizeSlot.PrizeSlotBuilder builder1 = new PrizeSlot.PrizeSlotBuilder();
        builder1.prizeSelectedPosition = viewPrizeSelectedPositionSlot1;
        builder1.prizePosition = tvPrizePositionSlot1;
        builder1.prizeTitle = tvPrizeTitleSlot1;
        builder1.prizeTexture = ivPrizeTextureSlot1;
        builder1.prizeStatus = ivPrizeStatusSlot1;
        builder1.prizeRarity = viewPrizeRaritySlot1;
        PrizeSlot prizeSlot1 = new PrizeSlot(builder1);
        PrizeSlot.PrizeSlotBuilder builder2 = new PrizeSlot.PrizeSlotBuilder();
        builder2.prizeSelectedPosition = viewPrizeSelectedPositionSlot2;
        builder2.prizePosition = tvPrizePositionSlot2;
        builder2.prizeTitle = tvPrizeTitleSlot2;
        builder2.prizeTexture = ivPrizeTextureSlot2;
        builder2.prizeStatus = ivPrizeStatusSlot2;
        builder2.prizeRarity = viewPrizeRaritySlot2;
        PrizeSlot prizeSlot2 = new PrizeSlot(builder2);
        PrizeSlot.PrizeSlotBuilder builder3 = new PrizeSlot.PrizeSlotBuilder();
        builder3.prizeSelectedPosition = viewPrizeSelectedPositionSlot3;
        builder3.prizePosition = tvPrizePositionSlot3;
        builder3.prizeTitle = tvPrizeTitleSlot3;
        builder3.prizeTexture = ivPrizeTextureSlot3;
        builder3.prizeStatus = ivPrizeStatusSlot3;
        builder3.prizeRarity = viewPrizeRaritySlot3;
        PrizeSlot prizeSlot3 = new PrizeSlot(builder3);
        PrizeSlot.PrizeSlotBuilder builder4 = new PrizeSlot.PrizeSlotBuilder();
        builder4.prizeSelectedPosition = viewPrizeSelectedPositionSlot4;
        builder4.prizePosition = tvPrizePositionSlot4;
        builder4.prizeTitle = tvPrizeTitleSlot4;
        builder4.prizeTexture = ivPrizeTextureSlot4;
        builder4.prizeStatus = ivPrizeStatusSlot4;
        builder4.prizeRarity = viewPrizeRaritySlot4;
        PrizeSlot prizeSlot4 = new PrizeSlot(builder4);
        // Order matters, because updatePrizes reads prizeSlots by i % SLOT_COUNT and slot1 must
        // sit at index 0. Since this method appends, the list must be empty first; open clears it
        // when re-opening an attached window, and onDestroy clears it too.
        prizeSlots.add(prizeSlot1);
        prizeSlots.add(prizeSlot2);
        prizeSlots.add(prizeSlot3);
        prizeSlots.add(prizeSlot4);
    }

    /**
     * Feeds fixed sample data through the same entry points the event bus uses: open first, then
     * setPrizes.
     */
    private void loadTestData() {
        MainPrize mainPrize1 = new MainPrize("", "Item1", 1, true);
        MainPrize mainPrize2 = new MainPrize("", "Item2", 2, true);
        MainPrize mainPrize3 = new MainPrize("", "Item3", 3, true);
        MainPrize mainPrize4 = new MainPrize("", "Item4", 3, false);
        MainPrize mainPrize5 = new MainPrize("", "Item5", 3, false);
        MainPrize mainPrize6 = new MainPrize("", "Item6", 3, false);
        MainPrize mainPrize7 = new MainPrize("", "Item7", 3, false);
        List<MainPrize> mainPrizesTest = Arrays.asList(
                mainPrize1,
                mainPrize2,
                mainPrize3,
                mainPrize4,
                mainPrize5,
                mainPrize6,
                mainPrize7);
        // Twenty-four prizes here give (24 + 3) / 4 = 6 pages in update.
        Prize prize1 = new Prize(11, 0, 0,
                "",11, 0, 0, "",
                "Item01", 1, 1);
        Prize prize2 = new Prize(12,0, 0,
                "",12, 0, 0, "",
                "Item02", 1, 2);
        Prize prize3 = new Prize(13,0, 0,
                "",13, 0, 0, "",
                "Item03", 1, 3);
        Prize prize4 = new Prize(14,0, 0,
                "", 14, 0, 0, "",
                "Item04", 1,4);
        Prize prize5 = new Prize(15,0, 0,
                "",15, 0, 0, "",
                "Item05", 1, 5);
        Prize prize6 = new Prize(16,0, 0,
                "",16, 0, 0, "",
                "Item06", 1, 6);
        Prize prize7 = new Prize(17,0, 0,
                "",17, 0, 0, "",
                "Item07", 1, 1);
        Prize prize8 = new Prize(18,0, 0,
                "",18, 0, 0, "",
                "Item08", 1, 2);
        Prize prize9 = new Prize(19,0, 0,
                "", 19, 0, 0, "",
                "Item09", 1,3);
        Prize prize10 = new Prize(20,0, 0,
                "", 20, 0, 0, "",
                "Item10", 1, 4);
        Prize prize11 = new Prize(21,0, 0,
                "",21, 0, 0, "",
                "Item11", 1, 5);
        Prize prize12 = new Prize(22,0, 0,
                "",  22, 0, 0, "",
                "Item12", 1, 6);
        Prize prize13 = new Prize(23,0, 0,
                "", 23, 0, 0, "",
                "Item13", 1, 1);
        Prize prize14= new Prize(24,0, 0,
                "", 24, 0, 0, "",
                "Item14", 1, 2);
        Prize prize15 = new Prize(25,0, 0,
                "",25, 0, 0, "",
                "Item15", 1, 3);
        Prize prize16 = new Prize(26,0, 0,
                "",26, 0, 0, "",
                "Item16", 1,4);
        Prize prize17 = new Prize(27,0, 0,
                "", 27, 0, 0, "",
                "Item17", 1, 5);
        Prize prize18 = new Prize(28,0, 0,
                "",28, 0, 0, "",
                "Item18", 1, 6);
        Prize prize19 = new Prize(29,0, 0,
                "", 29, 0, 0, "",
                "Item19", 1, 1);
        Prize prize20= new Prize(30,0, 0,
                "",30, 0, 0, "",
                "Item20", 1, 2);
        Prize prize21 = new Prize(31,0, 0,
                "", 31, 0, 0, "",
                "Item21", 1,3);
        Prize prize22 = new Prize(32,0, 0,
                "",32,  0, 0, "",
                "Item22", 1, 3);
        Prize prize23 = new Prize(33,0, 0,
                "",  33, 0, 0, "",
                "Item23", 1, 4);
        Prize prize24= new Prize(34,0, 0,
                "",  34, 0, 0, "",
                "Item24", 1, 5);
        List<Prize> prizesTest = Arrays.asList(
                prize1,
                prize2,
                prize3,
                prize4,
                prize5,
                prize6,
                prize7,
                prize8,
                prize9,
                prize10,
                prize11,
                prize12,
                prize13,
                prize14,
                prize15,
                prize16,
                prize17,
                prize18,
                prize19,
                prize20,
                prize21,
                prize22,
                prize23,
                prize24
        );
        // Starts a 30-second countdown with 432 cash and 324 donate, and binds the views that
        // setPrizes needs.
        this.open(30, 432, 324);
        // Current prize id 31 matches the 21st prize at index 20, so update sets activeIndex to 20
        // and initPage to 20 / 4 = 5, the last of six pages.
        this.setPrizes(31,mainPrizesTest, prizesTest);
    }

    /**
     * Обновить текст времени
     */
    private void refreshTimeLimitText() {
        // endTime is in seconds and is formatted into the pf_time_limit string; this runs on the
        // UI thread once per timer tick.
        tvTimeLimit.setText(StringResources.getString(R.string.pf_time_limit, TimeFormatter.format(endTime)));
    }

    /**
     * Проверка актуального статуса приза (0 или 7)
     * @param prize приз
     */
    private boolean isWayToGetAllowed(Prize prize) {
        // Reads the status relative to currentPrizeId and returns true for 0 or 7. updateWayToGet
        // hides the panel only when this holds for every prize.
        return prize.getActualStatus(currentPrizeId) == 0
                || prize.getActualStatus(currentPrizeId) == 7;
    }

    // отобразить окно
    @Subscribe
    private void open(int endTime, int cash, int donate) {
        // Stored before init so that the updateBalance call inside init shows these values.
        this.endTime = endTime;
        this.cash = cash;
        this.donate = donate;
        // When re-opening while attached, the old view is detached and the slots are cleared.
        // Otherwise initSlots would append four more slots, and indexes 0-3 would still point at
        // the old views.
        if (rootView != null && rootView.getParent() != null) {
            ViewUtils.detachFromScreen(rootView);
            prizeSlots.clear();
        }
        // Inflates, binds, starts the timer and attaches; every bound field stays null until this
        // runs.
        this.init(ViewUtils.inflate(this.getLayoutId()));
        // Asks for the prize data over RPC. setPrizes is the separate subscribed handler that
        // stores the lists and redraws.
        NvEventQueueActivity.sendRPC((new RpcMessage("prizeFestival_getPrizes")));
    }

    // получить обновлённый список призов
    @Subscribe
    private void setPrizes(int currentPrizeId, List<MainPrize> mainPrizes, List<Prize> prizes) {
        // The lists are stored even when empty, but in that case the groups keep their visibility
        // and nothing is redrawn.
        this.currentPrizeId = currentPrizeId;
        this.mainPrizes = mainPrizes;
        this.prizes = prizes;
        if (mainPrizes.isEmpty()
                || prizes.isEmpty()) {
            return;
        }
        // Needs the views bound by init; if this runs before open, these fields are null.
        groupMainPrizes.setVisibility(View.VISIBLE);
        groupPrizes.setVisibility(View.VISIBLE);
        groupWayToGet.setVisibility(View.VISIBLE);
        update();
    }

    /**
     * Обновить окно
     */
    private void update() {
        // Ceiling division by the slot count: 24 prizes give 27 / 4 = 6 pages, 5 prizes give 8 / 4
        // = 2, and an empty list gives 0.
        pageCount = (prizes.size() + 4 - 1) / 4;
        // Takes the first index whose id equals currentPrizeId; any later duplicates are ignored.
        OptionalInt optionalIndex = IntStream.range(0, prizes.size())
                .filter(i -> prizes.get(i).getId() == currentPrizeId)
                .findFirst();
        // When no prize matches, activeIndex keeps its previous value (-1 on first load) and the
        // page is not changed.
        if (optionalIndex.isPresent()) {
            activeIndex = optionalIndex.getAsInt();
            // переход на страницу с действующим призом (первоначальная страница)
            initPage = activeIndex / 4;
            // For example, activeIndex 9 gives initPage 2, so the slots show prizes 8 to 11 with
            // the active one in the second slot.
            updatePage(initPage);
        }
        // при инициализации выбранный приз = действующий
        selectedIndex = activeIndex;
        // With no active prize nothing else is drawn, since updateWayToGet indexes prizes by
        // selectedIndex.
        if (selectedIndex == -1) {
            return;
        }
        // The panel, main prizes and slots all read selectedIndex and currentPage, so both are set
        // above before these calls.
        updateWayToGet();
        updateMainPrizes();
        updatePrizes();
    }

    /**
     * Обновить текста с наличными и гранд-кредитами
     */
    @Subscribe
    private void updateBalance(int cash, int donate) {
        // Subscribed overload that stores the new balance and redraws it through the private
        // no-argument updateBalance.
        this.cash = cash;
        this.donate = donate;
        updateBalance();
    }

    /**
     * Обновить список главных призов
     */
    private void updateMainPrizes() {
        // The adapter exists only after init.
        if (adapter == null) {
            return;
        }
        // Replaces the adapter's contents with the current mainPrizes and redraws the whole list.
        adapter.items.clear();
        adapter.items.addAll(mainPrizes);
        adapter.notifyDataSetChanged();
    }

    /**
     * Обновление текущей страницы
     * <br>
     * Проверка на принадлежность к границам [0; страница действующего приза]
     * @param pageIndex номер страницы, на который будет выполнен переход
     */
    private void updatePage(int pageIndex) {
        // Only pages from 0 through the active prize's page are accepted. Any other value leaves
        // currentPage unchanged, but the buttons and counter are still refreshed. With activeIndex
        // 20, a request for page 6 is rejected and page 5 stays.
        if (pageIndex >= 0
                && pageIndex <= (activeIndex / SLOT_COUNT)) {
            currentPage = pageIndex;
        }
        // обновить кнопки переключения страниц
        float leftButtonAlpha = ALPHA_ENABLED_BTN_PAGE;
        // сделать неактивными, если на первой странице
        if (currentPage == 0) {
            leftButtonAlpha = ALPHA_DISABLED_BTN_PAGE;
        }
        // The right button dims on initPage, which update sets to activeIndex / 4, the same upper
        // bound accepted above.
        float rightButtonAlpha = ALPHA_ENABLED_BTN_PAGE;
        // сделать неактивными, если на странице действующего приза
        if (currentPage == initPage) {
            rightButtonAlpha = ALPHA_DISABLED_BTN_PAGE;
        }

        // Every view in each list gets the same alpha.
        for (int i = 0; i < btnLeftViews.size(); i++) {
            btnLeftViews.get(i).setAlpha(leftButtonAlpha);
        }
        for (int i = 0; i < btnRightViews.size(); i++) {
            btnRightViews.get(i).setAlpha(rightButtonAlpha);
        }
        // обновить данные на счетчике страниц
        if (currentPage != -1) {
            // Passes a builder holding currentPage + 1 and a separator, together with pageCount
            // and the counter view. On page 0 of 6, the builder holds "1 / ".
            o_2.e(
                    new StringBuilder()
                            .append(currentPage + 1)
                            .append(" / "),
                    pageCount,
                    tvPageCounting
            );
        } else {
            // currentPage is -1 until update finds the active prize, so the counter stays blank.
            tvPageCounting.setText("");
        }
    }

    /**
     * Обновление списка призов
     * <br>
     * Проверка выбранного слота
     */
    private void updatePrizes() {
        // No page has been chosen yet, so there are no prize indexes to show.
        if (currentPage < 0) {
            return;
        }
        // Page 2 covers indexes 8 to 11. lastIndex is capped by the list size, so on a short last
        // page, such as indexes 20 and 21 of 22 prizes, only slots 0 and 1 are written here.
        int startIndex = currentPage * SLOT_COUNT;
        int lastIndex =  Math.min(startIndex + SLOT_COUNT,
                prizes.size());
        for (int i = startIndex; i < lastIndex; i++) {
            // Position within the page; index 10 goes to slot 2.
            int slotIndex = i % SLOT_COUNT;
            Prize prize = prizes.get(i);
            updateRarity(prizeSlots.get(slotIndex).prizeRarity,
                    prize.getRarity());
            ImageLoader.load(
                    prizeSlots.get(slotIndex).prizeTexture,
                    prize.getTexture());
            prizeSlots.get(slotIndex).prizeTitle.setText(
                    prize.getName());
            // The selection frame follows selectedIndex and the position marker follows
            // activeIndex, so both show on the same slot until another prize is picked.
            prizeSlots.get(slotIndex).prizeSelectedPosition
                    .setVisibility(selectedIndex == i ? View.VISIBLE : View.INVISIBLE);
            prizeSlots.get(slotIndex).prizePosition
                    .setVisibility(activeIndex == i ? View.VISIBLE : View.INVISIBLE);
            // Slot views are reused across pages, so the alpha and status icon are reset before
            // this prize's state is applied.
            prizeSlots.get(slotIndex).prizeTitle.setAlpha(ALPHA_CHECKMARK);
            prizeSlots.get(slotIndex).prizeRarity.setAlpha(ALPHA_CHECKMARK);
            prizeSlots.get(slotIndex).prizeTexture.setAlpha(ALPHA_CHECKMARK);
            prizeSlots.get(slotIndex).prizeStatus.setVisibility(View.INVISIBLE);
            // A prize can be both locked and bought; the bought block runs second, so its
            // checkmark and alpha win.
            if (prize.isLocked(currentPrizeId)) {
                prizeSlots.get(slotIndex).prizeStatus.setVisibility(View.VISIBLE);
                prizeSlots.get(slotIndex).prizeStatus.setAlpha(ALPHA_LOCK);
                prizeSlots.get(slotIndex).prizeStatus.setImageDrawable(
                        StringResources.getDrawable(R.drawable.ic_prize_festival_lock));
            }
            // Bought prizes show a checkmark and dim their title, rarity and texture to 0.4.
            if (prize.isBought(currentPrizeId)) {
                prizeSlots.get(slotIndex).prizeStatus.setVisibility(View.VISIBLE);
                prizeSlots.get(slotIndex).prizeStatus.setAlpha(ALPHA_CHECKMARK);
                prizeSlots.get(slotIndex).prizeStatus.setImageDrawable(
                        StringResources.getDrawable(R.drawable.ic_prize_festival_checkmark));
                prizeSlots.get(slotIndex).prizeTitle.setAlpha(0.4f);
                prizeSlots.get(slotIndex).prizeRarity.setAlpha(0.4f);
                prizeSlots.get(slotIndex).prizeTexture.setAlpha(0.4f);
            }
        }
    }

    /**
     * Обновить фон рейрити
     */
    private void updateRarity(View view, int rarity) {
        // A rarity from 0 to length - 1 picks a color from the shared GrandCraft palette.
        int[] colors = GrandCraft.rarityColors;
        if (rarity < colors.length
                && rarity >= 0) {
            view.setBackgroundTintList(
                    ColorStateList.valueOf(colors[rarity]));
            return;
        }
        // Any other value, including a negative one, is used directly as a color int.
        view.setBackgroundTintList(
                ColorStateList.valueOf(rarity));
    }

    /**
     * Обновление счетчика в таймере
     */
    private void updateTimer() {
        // Runs on the Timer thread once per second. It stops decrementing at 0, so the last
        // refresh shows zero and later ticks change nothing.
        if (endTime > 0) {
            endTime--;
            // Views may only be touched on the UI thread, so the text update is posted to the
            // activity.
            NvUtil.getInstance()
                    .getActivity()
                    .runOnUiThread(this::refreshTimeLimitText);
        }
    }

    /**
     * Обновить окно "способ получения"
     */
    private void updateWayToGet() {
        if (prizes.isEmpty()) {
            return;
        }
        // allMatch covers every prize: the panel hides only when each one has status 0 or 7, and a
        // single other status keeps it visible.
        boolean hideWayToGet = prizes.stream().allMatch(this::isWayToGetAllowed);
        if (hideWayToGet) {
            groupWayToGet.setVisibility(View.INVISIBLE);
            return;
        }

        groupWayToGet.setVisibility(View.VISIBLE);

        // selectedIndex indexes into prizes; update has already returned early when it is -1.
        Prize selectedPrize = prizes.get(selectedIndex);
        // The status number indexes PrizeStatus.values(), so it must lie within the enum's range.
        PrizeStatus prizeStatus = PrizeStatus.values()[selectedPrize.getActualStatus(currentPrizeId)];
        // For a LOCKED prize, the base status from getStatus picks the button and text, and the
        // button is built in its locked form.
        if (prizeStatus == PrizeStatus.LOCKED) {
            PrizeStatus lockStatus = PrizeStatus.values()[selectedPrize.getStatus()];
            updateWayToGetButton(lockStatus, selectedPrize, true);
            updateWayToGetText(lockStatus, selectedPrize);
        } else {
            updateWayToGetButton(prizeStatus, selectedPrize, false);
            updateWayToGetText(prizeStatus, selectedPrize);
        }

        // Only PRIZE_HAS_GOT switches the panel to the finish background. The check uses the
        // actual status, not the base status passed on for a locked prize.
        if (prizeStatus == PrizeStatus.PRIZE_HAS_GOT) {
            viewWayToGet.setBackgroundResource(R.drawable.bg_prize_festival_way_to_get_finish);
        } else {
            viewWayToGet.setBackgroundResource(R.drawable.bg_prize_festival_way_to_get);
        }
    }

    /**
     * Обновить кнопку по статусу
     * @param prizeStatus статус приза
     * @param selectedPrize выбранный приз
     * @param isLocked приз закрыт
     */
    private void updateWayToGetButton(PrizeStatus prizeStatus,
                                      Prize selectedPrize,
                                      boolean isLocked) {
        // Stays null for statuses without a case, which leaves the card empty below.
        PrizeButton cardViewInnerLayout = null;
        if (isLocked) {
            NvEventQueueActivity context = NvUtil.getInstance().getActivity();
            // The locked form starts as a LockPrizeButton with its own layout. Base statuses 3, 4
            // and 5 replace it with the matching purchase button flagged as locked; any other
            // status keeps the lock button.
            cardViewInnerLayout = new LockPrizeButton(context, null, 0);
            LayoutInflater
                    .from(cardViewInnerLayout.getContext())
                    .inflate(R.layout.grand_prize_festival_lock_button, cardViewInnerLayout, true);
            switch (prizeStatus.ordinal()) {
                case 3:
                    cardViewInnerLayout = new BuyForCashButton(context);
                    break;
                case 4:
                    cardViewInnerLayout = new BuyForDonateButton(context);
                    break;
                case 5:
                    cardViewInnerLayout = new RealMoneyButton(context);
                    break;
                default:
                    break;
            }
            if (cardViewInnerLayout instanceof LockablePrizeButton) {
                ((LockablePrizeButton) cardViewInnerLayout).locked = true;
            }
        } else {
            NvEventQueueActivity context = NvUtil.getInstance().getActivity();
            // Unlocked mapping: ordinal 1 is ad, 2 play, 3 cash, 4 donate, 5 real money and 6 get
            // prize; 0 and any other value build nothing.
            switch (prizeStatus.ordinal()) {
                case 1:
                    cardViewInnerLayout = new ShowAdButton(context, null, 0);
                    LayoutInflater
                            .from(cardViewInnerLayout.getContext())
                            .inflate(R.layout.grand_prize_festival_show_ad_button, cardViewInnerLayout, true);
                    break;
                case 2:
                    PlayButton playBtn = new PlayButton(context, null, 0);
                    cardViewInnerLayout = playBtn;
                    LayoutInflater
                            .from(cardViewInnerLayout.getContext())
                            .inflate(R.layout.grand_prize_festival_play_button, cardViewInnerLayout, true);
                    // The play button's timer text lives in its inflated layout, so it is looked
                    // up after inflation.
                    playBtn.timerView = cardViewInnerLayout.findViewById(R.id.text_view_timer);
                    break;
                case 3:
                    cardViewInnerLayout = new BuyForCashButton(context);
                    break;
                case 4:
                    cardViewInnerLayout = new BuyForDonateButton(context);
                    break;
                case 5:
                    cardViewInnerLayout = new RealMoneyButton(context);
                    break;
                case 6:
                    cardViewInnerLayout = new GetPrizeButton(context, null, 0);
                    LayoutInflater
                            .from(cardViewInnerLayout.getContext())
                            .inflate(R.layout.grand_prize_festival_get_prize_button, cardViewInnerLayout, true);
                    break;
                default:
                    break;
            }
        }

        // With no button for this status, the card is emptied and no fields are filled;
        // onGetPrizeBtnClick then finds no child and ignores taps.
        if (cardViewInnerLayout == null) {
            btnGetPrize.removeAllViews();
            return;
        }
        // Kept for onDestroy and onSuccessBuy.
        if (cardViewInnerLayout instanceof RealMoneyButton) {
            realMoneyButton = (RealMoneyButton) cardViewInnerLayout;
        }
        // Wraps its width and fills the card's height.
        FrameLayout.LayoutParams layoutParams = new
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cardViewInnerLayout.setLayoutParams(layoutParams);
        // Only one button at a time; onGetPrizeBtnClick depends on this because it reads child 0.
        btnGetPrize.removeAllViews();
        btnGetPrize.addView(cardViewInnerLayout);
        // The card color follows the button, so each action type gets its own color.
        btnGetPrize.setCardBackgroundColor(cardViewInnerLayout.getBackgroundColor());
        selectedPrize.getMinutesRequired();
        // Seconds remaining, cost, id and product id are copied onto the button, and refresh is
        // called only after they are set.
        int time = selectedPrize.getSecondsRemaining();
        int cost = selectedPrize.getCost();
        int id = selectedPrize.getId();
        String productId = selectedPrize.getProductId();
        cardViewInnerLayout.secondsRemaining = time;
        cardViewInnerLayout.cost = cost;
        cardViewInnerLayout.prizeId = id;
        cardViewInnerLayout.productId = productId;
        cardViewInnerLayout.refresh();
    }

    /**
     * Обновить текст способа получения
     * @param prizeStatus статус приза
     * @param selectedPrize выбранный приз
     */
    private void updateWayToGetText(PrizeStatus prizeStatus, Prize selectedPrize) {
        NvEventQueueActivity context = NvUtil.getInstance().getActivity();
        WayToGetText wayToGetText = null;
        // Same ordinal mapping as the unlocked button. For a locked prize the base status is
        // passed, so the text matches the purchase type.
        switch (prizeStatus.ordinal()) {
            case 1:
                ShowAdText adText = new ShowAdText(context);
                wayToGetText = adText;
                // Only the ad text is set horizontal before inflating, and its counter view is
                // looked up in the inflated layout.
                wayToGetText.setOrientation(LinearLayoutCompat.HORIZONTAL);
                LayoutInflater
                        .from(wayToGetText.getContext())
                        .inflate(R.layout.grand_prize_festival_show_ad_text, wayToGetText, true);
                adText.counterView = wayToGetText.findViewById(R.id.text_view_counter);
                break;
            case 2:
                PlayText playText = new PlayText(context);
                wayToGetText = playText;
                LayoutInflater
                        .from(wayToGetText.getContext())
                        .inflate(R.layout.grand_prize_festival_play_text, wayToGetText, true);
                playText.textView = wayToGetText.findViewById(R.id.text_view);
                break;
            case 3:
                wayToGetText = new BuyForCashText(context);
                break;
            case 4:
                wayToGetText = new BuyForDonateText(context);
                break;
            case 5:
                wayToGetText = new RealMoneyText(context);
                break;
            case 6:
                GetPrizeText getPrizeText = new GetPrizeText(context);
                wayToGetText = getPrizeText;
                LayoutInflater
                        .from(wayToGetText.getContext())
                        .inflate(R.layout.grand_prize_festival_get_prize_text, wayToGetText, true);
                break;
            default:
                break;
        }
        // Statuses without a text empty the holder.
        if (wayToGetText == null) {
            textGetPrize.removeAllViews();
            return;
        }
        LinearLayoutCompat.LayoutParams layoutParams = new
                LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wayToGetText.setLayoutParams(layoutParams);
        textGetPrize.removeAllViews();
        textGetPrize.addView(wayToGetText);
        // Minutes required, ad count and ad maximum are copied for every text type, and refresh
        // runs after they are set.
        int time = selectedPrize.getMinutesRequired();
        int startedCount = selectedPrize.getAdCount();
        int maxCount = selectedPrize.getAdMaxCount();
        wayToGetText.minutesRequired = time;
        wayToGetText.adCount = startedCount;
        wayToGetText.adMaxCount = maxCount;
        wayToGetText.refresh();
    }

    /**
     * Закрыть окно
     */
    @Subscribe
    @Override
    public void close() {
        // Delegates fully to onDestroy, so closing by the button or by an event runs the same
        // teardown.
        this.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_prize_festival;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        // Stored first because the binder searches this root for the annotated views.
        this.rootView = view;
        // The root consumes every touch that reaches it, so touches do not pass through to views
        // behind the window.
        this.rootView.setOnTouchListener(GrandPrizeFestival::consumeTouch);
        // Binds this object's annotated fields against rootView; everything below uses those
        // fields.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        // Cancels any earlier timer, so re-opening never runs two countdowns on endTime.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The first tick fires at once, then every 1000 ms on the Timer's own thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateTimer();
            }
        }, 0, 1000);
        // Slots need the bound views, so they are built after binding.
        initSlots();
        // A new adapter per init; updateMainPrizes loads mainPrizes into it later.
        adapter = new MainPrizeAdapter();
        recyclerMainPrizes.setAdapter(adapter);
        recyclerMainPrizes.setHasFixedSize(true);
        recyclerMainPrizes.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Decorations go onto the freshly inflated RecyclerView, so they do not stack across
        // re-opens.
        recyclerMainPrizes.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.dimenToPx(R.dimen._6sdp), true));
        recyclerMainPrizes.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Side.LEFT, ViewUtils.dimenToPx(R.dimen._6sdp)));
        recyclerMainPrizes.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Side.RIGHT, ViewUtils.dimenToPx(R.dimen._6sdp)));
        // Shows the cash and donate values stored by open.
        updateBalance();
        // Attached last, once the view is bound and filled.
        ViewUtils.attachToScreen(rootView);
    }

    /**
     * Обработчик клика для кнопки закрытия окна
     * @param v нажатая кнопка
     */
    @ClickHandler(value = R.id.image_view_close, anim = R.anim.anim_btn_click_press_down)
    private void onCloseBtnClick(View v) {
        close();
    }

    /**
     * Обработчик клика для кнопки "Назад"
     * @param v нажатая кнопка
     */
    @ClickHandler(value = R.id.view_bg_left, anim = R.anim.anim_btn_click_press_down)
    private void onLeftBtnClick(View v) {
        // updatePage rejects page -1, so on page 0 this redraws the same page.
        updatePage(currentPage - 1);
        updatePrizes();
    }

    /**
     * Обработчик клика для кнопки "Вперёд"
     * @param v нажатая кнопка
     */
    @ClickHandler(value = R.id.view_bg_right, anim = R.anim.anim_btn_click_press_down, cooldown = 1000)
    private void onRightBtnClick(View v) {
        // Past the active prize's page the index is rejected and the same page is redrawn.
        updatePage(currentPage + 1);
        updatePrizes();
    }

    /**
     * Обработчик клика на приз
     * @param v нажатый слот
     */
    @ClickHandler({R.id.view_bg_prize_slot1, R.id.view_bg_prize_slot2, R.id.view_bg_prize_slot3, R.id.view_bg_prize_slot4})
    private void onPrizeItemBtnClick(View v) {
        // The absolute prize index is page * 4 plus the slot offset; slot 3 on page 2 gives 8 + 2
        // = 10.
        int selectedIndex = currentPage * 4;
        switch (v.getId()) {
            case R.id.view_bg_prize_slot1 : {
                selectedIndex += 0;
                break;
            }
            case R.id.view_bg_prize_slot2 : {
                selectedIndex += 1;
                break;
            }
            case R.id.view_bg_prize_slot3 : {
                selectedIndex += 2;
                break;
            }
            case R.id.view_bg_prize_slot4 : {
                selectedIndex += 3;
                break;
            }
            default : return;
        }
        // Clicking the already selected prize, or an empty slot on a short last page, does
        // nothing.
        if (this.selectedIndex == selectedIndex
                || selectedIndex >= prizes.size()) {
            return;
        }
        // Bought prizes cannot be selected, and the null check covers null list entries.
        Prize prize = prizes.get(selectedIndex);
        if (prize == null
                || prize.isBought(currentPrizeId)) {
            return;
        }
        // Stored before redrawing, since both methods read the field.
        this.selectedIndex = selectedIndex;
        updatePrizes();
        updateWayToGet();
    }

    /**
     * Обработчик клика на кнопку "получить приз"
     * @param v нажатая кнопка
     */
    @ClickHandler(R.id.btn_get_prize)
    private void onGetPrizeBtnClick(View v) {
        // The card is empty when the current status has no button.
        if (btnGetPrize.getChildCount() == 0) {
            return;
        }
        View childView = btnGetPrize.getChildAt(0);
        if (!(childView instanceof PrizeButton)) {
            return;
        }
        PrizeButton prizeButton = (PrizeButton) childView;
        if (prizeButton.hasClickAnimation()) {
            btnGetPrize.startAnimation(btnClickAnim);
        }
        // The button handles the click itself, using the prize id, cost, product id and time set
        // in updateWayToGetButton.
        prizeButton.handleClick();
        // The color is re-read after the click so the card matches the button's color at that
        // moment.
        btnGetPrize.setCardBackgroundColor(prizeButton.getBackgroundColor());
    }

    /**
     * Used as the root's touch listener; returning true marks every event as handled.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Empties the main prize list shown by the adapter.
        if (adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }
        // Cleared so that a later init starts from an empty slot list.
        prizeSlots.clear();
        // Only when a real money button was shown: its billing listener and the shared
        // DonateHelper callback are set to null.
        if (realMoneyButton != null) {
            if (realMoneyButton.billingManager != null) {
                realMoneyButton.billingManager.listener = null;
            }
            DonateHelper.callback = null;
        }
        // binding is null if init never ran.
        if (binding != null) {
            binding.unbind();
        }
        // Stops the countdown thread.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // rootView is detached last, after all listeners and the timer are released.
        ViewUtils.detachFromScreen(rootView);
    }

    public void onSuccessBuy() {
        // Closes the payment selection kept by the real money button when one exists.
        if (realMoneyButton != null
                && realMoneyButton.selectPayment != null) {
            realMoneyButton.selectPayment.close();
        }
    }

    // обновить данные о наличных и гранд-кредитах
    private void updateBalance() {
        // Both balances go through NumberFormatter; this runs from init and from the subscribed
        // balance update.
        tvMoney.setText(NumberFormatter.format(cash));
        tvGrandCoins.setText(NumberFormatter.format(donate));
    }
}
