/*
 * Runs a five-step minigame. Each tap on one of five hat buttons takes that hat's tag text, shows
 * it in the next answer slot and appends it to finalWord. step indexes the next slot. Once all
 * five slots are filled, the lowercased word is compared with the final_word_1 string resource,
 * and the outcome is sent with gameId over RPC before the screen detaches. The close button ends
 * the game as a loss.
 */
package com.telvinia.cr.events.pirates.minigames;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.List;
import java.util.Locale;

import registry.ScreenRegistry;

import strings.StringResources;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandPiratesShelfGame implements Screen, Closeable {
    /**
     * Five answer slots, filled in list order; the list's size is the number of taps needed to
     * finish.
     */
    @BindView(
            {
                    R.id.word_0,
                    R.id.word_1,
                    R.id.word_2,
                    R.id.word_3,
                    R.id.word_4,
            }
    )
    private List<View> wordViews;
    private final int gameId;

    private String finalWord = "";

    /**
     * Next slot to fill, from 0 up to 5; reaching 5 triggers the answer check.
     */
    private int step = 0;

    private View rootView;
    private ViewBinder binding;

    public GrandPiratesShelfGame(int gameId) {
        this.gameId = gameId;

        ScreenRegistry.instance.register(this);

        View rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_game_2;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ViewUtils.attach(view, null);
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = R.anim.scale_up_anim)
    private void onCloseBtnClick(View view) {
        end(false);
        close();
    }

    private void end(boolean result) {
        RpcMessage message = new RpcMessage("piratesGames_end");
        message.setWon(result);
        message.setGameId(gameId);
        NvEventQueueActivity.sendRPC(message);
    }

    @ClickHandler(
            value = {
                    R.id.pirates_hat_0,
                    R.id.pirates_hat_1,
                    R.id.pirates_hat_2,
                    R.id.pirates_hat_3,
                    R.id.pirates_hat_4,
            },
            cooldown = 1000,
            anim = R.anim.scale_up_anim
    )
    private void onHatBtnClick(View view) {
        // The letter comes from the view's tag rather than its text, so each hat view needs a tag
        // in the layout; calling toString on a null tag would throw.
        String text = view.getTag().toString();

        AppCompatTextView wordView = (AppCompatTextView) wordViews.get(step);
        wordView.setVisibility(View.VISIBLE);
        wordView.setText(text);
        finalWord += text;

        step++;

        // Example: after the second tap step is 2, so the container of word_2 is tinted as the
        // next slot; on the fifth tap step equals 5 and the answer is checked.
        if (step != wordViews.size()) {
            LinearLayoutCompat word = (LinearLayoutCompat) wordViews.get(step).getParent();
            word.setBackgroundTintList(ColorStateList.valueOf(0xffffc820));
        } else {
            // The comparison is exact after the taps are lowercased with the root locale, so the
            // tags must join to the resource text letter for letter.
            boolean done = finalWord.toLowerCase(Locale.ROOT).equals(StringResources.get(R.string.final_word_1));
            end(done);
            close();
        }
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }
}
