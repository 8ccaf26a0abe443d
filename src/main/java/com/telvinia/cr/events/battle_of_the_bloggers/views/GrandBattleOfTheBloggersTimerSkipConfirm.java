/*
 * Confirmation dialog for paying to skip a card's upgrade timer. The constructor stores the page
 * id, card id and price, then inflates, binds and attaches the layout and shows the formatted
 * price. Confirming sends the bloggersBattle_ImprovementsSkipCardGc RPC with the page and card ids
 * and closes the dialog; back or close only closes it. The price is used for display alone and is
 * not sent.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import rpc.RpcMessage;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import ui.ViewUtils;

import formatting.NumberFormatter;

import screens.Screen;
import screen.Closeable;

public class GrandBattleOfTheBloggersTimerSkipConfirm implements Screen, Closeable {
    @BindView(R.id.timer_price_text)
    private AppCompatTextView skipPrice;
    private View rootView;
    private ViewBinder binding;
    private final int pageId;
    private final int cardId;
    private final int price;

    public GrandBattleOfTheBloggersTimerSkipConfirm(int pageId, int cardId, int price) {
        this.pageId = pageId;
        this.cardId = cardId;
        this.price = price;
        // init reads price, so it runs only after the fields are assigned.
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_improve_card_timer_confirm;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View root) {
        this.rootView = root;
        // The root swallows all touches so nothing behind the dialog reacts.
        this.rootView.setOnTouchListener(GrandBattleOfTheBloggersTimerSkipConfirm::consumeTouch);

        this.binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        skipPrice.setText(NumberFormatter.format(price));

        ViewUtils.attach(this.rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.detach(this.rootView);
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return consumeEvent(view, motionEvent);
    }

    /**
     * Both back and close end the dialog without sending anything.
     */
    @ClickHandler(value = {R.id.back, R.id.close}, anim = 2130771986, cooldown = 1000)
    private void onClose(View v) {
        close();
    }


    @ClickHandler(value = R.id.skipTimerButton, anim = 2130771986, cooldown = 1000)
    private void onSkip(View view){
        // The ints go in the order pageId, cardId, the same layout as the ad-skip message but
        // under a different RPC name.
        RpcMessage message = new RpcMessage("bloggersBattle_ImprovementsSkipCardGc");
        message.writeInt(pageId);
        message.writeInt(cardId);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

    private static boolean consumeEvent(View v, MotionEvent event) {
        return true;
    }
}
