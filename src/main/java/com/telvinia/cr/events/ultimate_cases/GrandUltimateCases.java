/*
 * Runs the ultimate-cases screen, driven by events in the "ultimateCases" namespace. open stores
 * the balance, countdown, discounts, categories and cases, then inflates the layout and calls
 * init, which binds views, starts a one-second countdown and renders each category. Opening a case
 * uses a cached CaseModel when one exists; otherwise it sends a data request, and the reply
 * arrives at setCaseData, which caches the model and builds the open-case view. updateBalance
 * pushes the balance to the header and any open case, and close tears everything down through
 * onDestroy.
 */
package com.telvinia.cr.events.ultimate_cases;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.legacy.widget.Space;

import formatting.NumberFormatter;

import tasks.UiThreadTask;

import listeners.CaseOpenClickListener;

import strings.ColorHexUtils;

import touch.ConsumeTouchListener;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.donate.CaseIdPredicate;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import consumers.CategoryConsumer;

import models.CaseCategory;
import models.CaseData;
import models.CaseItem;
import models.CaseModel;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "ultimateCases")
public class GrandUltimateCases implements Screen, Closeable {
    @BindView(R.id.uc_header_balance)
    private AppCompatTextView balanceView;
    @BindView(R.id.uc_categories_container)
    private LinearLayoutCompat categoriesContainer;
    @BindView(R.id.uc_header_timer)
    public AppCompatTextView timerView;
    private ViewBinder binding;
    /**
     * Remaining seconds, decremented once per timer tick on the timer thread until it reaches
     * zero.
     */
    public int endTime;
    private int balance;
    private int x2Disc;
    private int x5Disc;
    private int x10Disc;
    private List<CaseCategory> headers = new ArrayList<>();
    private List<CaseData> cases = new ArrayList<>();
    /**
     * Full case data keyed by caseId, filled only by setCaseData and emptied in onDestroy.
     */
    private final Map<Integer, CaseModel> caseModels = new HashMap<>();
    /**
     * Latest open-case view; kept so updateBalance can forward new balances to it.
     */
    private GrandUltimateCasesOpenCase openCase;
    private Timer timer;
    private View rootView;

    public GrandUltimateCases() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    private static void trackOpenUltimateCases() {
        Analytics.track("hud_openUltimateCases");
    }

    /**
     * Always returns true, so every touch is reported as consumed.
     */
    private static boolean acceptTouch(View view, MotionEvent event) {
        return true;
    }

    private static boolean caseIdMatches(int caseId, CaseData item) {
        return item.caseId == caseId;
    }

    /**
     * A cache hit opens the case at once. On a miss the click only sends a request, and the case
     * opens later when setCaseData handles the reply.
     */
    private void openCaseOrRequest(CaseData caseData, View v) {
        if (caseModels.containsKey(caseData.caseId)) {
            final CaseModel caseModel = caseModels.get(caseData.caseId);
            openCase = new GrandUltimateCasesOpenCase(caseModel, caseData, x2Disc, x5Disc, x10Disc);
            openCase.setBalance(balance);
        } else {
            RpcMessage dataRpc = new RpcMessage("ultimateCases_getCaseData");
            dataRpc.setCaseId(caseData.caseId);
            NvEventQueueActivity.sendRPC(dataRpc);
        }
    }

    /**
     * Builds one category column: a tinted title over a horizontal row of case cards, added to
     * categoriesContainer with an 8sdp left margin.
     */
    private void addCategoryView(CaseCategory header) {
        final View entryView = ViewUtils.inflate(R.layout.grand_ultimate_cases_category_entry, NvUtil.getInstance().getActivity());

        final AppCompatTextView title = entryView.findViewById(R.id.uc_category_title);
        final LinearLayoutCompat casesContainer = entryView.findViewById(R.id.uc_category_cases_container);

        final String originalColor = header.color;
        String textColor = originalColor;
        // RRGGBBAA is reordered to AARRGGBB for Color.parseColor
        if (originalColor.length() == 8) {
            // For "FF000080" this takes "80" here and "FF0000" on the next line. Six-character
            // colors skip this block and reach parseColor as #RRGGBB.
            final String skipAlpha = originalColor.substring(6, 8);
            final String transparent = originalColor.substring(0, 6);

            textColor = ColorHexUtils.joinHex(skipAlpha, transparent);
        }

        title.setText(header.title);
        title.setBackgroundTintList(ColorStateList.valueOf(
                Color.parseColor("#" + textColor)));

        // Only cases whose titleId equals this header's id are shown; a case matching no header
        // appears nowhere.
        final List<CaseData> models = cases.stream().filter(x -> x.titleId == header.id).collect(Collectors.toUnmodifiableList());
        models.forEach(model -> {
            final View viewEntry = ViewUtils.inflate(R.layout.grand_ultimate_cases_case_entry, NvUtil.getInstance().getActivity());

            final AppCompatImageView preview = viewEntry.findViewById(R.id.uc_case_preview);
            final AppCompatTextView caseName = viewEntry.findViewById(R.id.uc_case_title);
            final AppCompatTextView casePrice = viewEntry.findViewById(R.id.uc_case_price);

            final MaterialCardView openCase = viewEntry.findViewById(R.id.uc_case_open_btn);
            openCase.setOnClickListener(new CaseOpenClickListener(3, this, model));

            caseName.setText(model.caseName);
            casePrice.setText(NumberFormatter.format(model.casePrice));
            ImageLoader.load(preview, model.caseTexture);

            // Spacers go only between cards, so three cases give card, space, card, space, card,
            // which is five children.
            if (models.indexOf(model) > 0) {
                final int caseHorizontalSpace = ViewUtils.dimenToPx(R.dimen._5sdp);
                final ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(caseHorizontalSpace,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                final Space space = new Space(NvUtil.getInstance().getActivity(), null);
                casesContainer.addView(space, spaceParams);
            }

            // Every card gets the same fixed width and fills the row's height.
            final int caseWidth = ViewUtils.dimenToPx(R.dimen._120sdp);
            final ViewGroup.LayoutParams caseParams = new ViewGroup.LayoutParams(caseWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            casesContainer.addView(viewEntry, caseParams);
        });

        final LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = ViewUtils.dimenToPx(R.dimen._8sdp);

        categoriesContainer.addView(entryView, params);
    }

    /**
     * The cooldown of 1000 debounces repeated taps on the close button.
     */
    @ClickHandler(value = R.id.uc_close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        close();
    }

    private void updateCasesVisual() {
        // open assigns the lists directly, so a null argument there would reach this guard.
        if (headers == null || cases == null) return;

        // Runs the consumer once for each header, in list order.
        headers.forEach(new CategoryConsumer(this, 0));
    }

    @Override
    @Subscribe
    public void close() {
        // Being subscribed, close can also be triggered by an event; all cleanup lives in
        // onDestroy.
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_ultimate_cases;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(10));

        binding = new ViewBinder();
        // Binding must come first: balanceView and categoriesContainer stay null until this fills
        // them.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        balanceView.setText(NumberFormatter.format(balance));

        // Cancelling any earlier timer stops a repeated init from running two countdowns that each
        // decrement endTime.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        // The first run starts with no delay, so endTime 3 becomes 2, 1 and 0 on the ticks at 0s,
        // 1s and 2s, and the tick at 3s cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (endTime <= 0) {
                    timer.cancel();
                    timer = null;
                    return;
                }

                endTime--;
                // Ticks run on the Timer's background thread, so the view update is posted to the
                // UI thread.
                NvUtil.getInstance().getActivity().runOnUiThread(new UiThreadTask(
                        this, 8
                ));
            }
        }, 0, 1000L);

        // Rendering runs after binding because it adds views into categoriesContainer.
        updateCasesVisual();
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // Each cleanup step checks for null, so onDestroy works even if init never ran.
        if (binding != null)
            binding.unbind();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (caseModels != null)
            caseModels.clear();

        if (headers != null)
            headers.clear();

        // Because open stores references, these clear calls empty the lists the caller passed in.
        if (cases != null)
            cases.clear();

        ViewUtils.release(rootView);
    }

    @Subscribe
    public void open(int balance, int endTime, int x2Disc, int x5Disc, int x10Disc, List<CaseCategory> headers, List<CaseData> cases) {
        this.balance = balance;
        this.endTime = endTime;
        this.x2Disc = x2Disc;
        this.x5Disc = x5Disc;
        this.x10Disc = x10Disc;
        this.headers = headers;
        this.cases = cases;

        final View view = ViewUtils.inflateLayout(getLayoutId());
        init(view);
    }

    @Subscribe
    public void setCaseData(int caseId, int price, int x2Price, int x5Price, int x10Price, List<CaseItem> items) {
        final CaseModel fullData = new CaseModel(caseId, price, x2Price, x5Price, x10Price, items);

        caseModels.put(caseId, fullData);

        // headerData becomes null when no stored case has this caseId.
        final CaseData headerData = cases.stream().filter(new CaseIdPredicate(caseId, 1)).findFirst().orElse(null);
        openCase = new GrandUltimateCasesOpenCase(fullData, headerData, x2Disc, x5Disc, x10Disc);
        openCase.setBalance(balance);
    }

    @Subscribe
    public void updateBalance(int balance) {
        this.balance = balance;

        if (balanceView != null)
            balanceView.setText(NumberFormatter.format(balance));

        if (openCase != null)
            openCase.setBalance(balance);
    }

    /**
     * The public static methods from here down forward to private members, taking the screen as an
     * explicit argument.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return acceptTouch(view, motionEvent);
    }

    public static void onCaseOpenClick(GrandUltimateCases instance, CaseData c, View view) {
        instance.openCaseOrRequest(c, view);
    }

    public static boolean matchCaseId(int caseId, CaseData item) {
        return caseIdMatches(caseId, item);
    }

    public static void addCategoryEntry(GrandUltimateCases instance, CaseCategory header) {
        instance.addCategoryView(header);
    }
}
