/*
 * Runs a word-building minigame. Each tap on one of fifteen letter buttons copies that button's
 * text and rotation into the next of seven answer slots and appends the text to finalWord, while
 * step counts the filled slots. The constructor registers the screen, inflates the layout, and
 * binds views and click handlers in init. When the seventh slot fills, or when the close button is
 * tapped, end sends the outcome with gameId over RPC and close detaches the view.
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

public class GrandPiratesCaptainGame implements Screen, Closeable {
    @BindView(
            {
                    R.id.word_0,
                    R.id.word_1,
                    R.id.word_2,
                    R.id.word_3,
                    R.id.word_4,
                    R.id.word_5,
                    R.id.word_6
            }
    )
    private List<View> wordViews;

    /**
     * Copied into every end message sent by this screen.
     */
    private final int gameId;

    /**
     * Holds the tapped letters joined in tap order; it is only compared once every slot is filled.
     */
    private String finalWord = "";

    /**
     * Index of the next slot to fill, which also equals the number of letters tapped so far; it
     * runs from 0 up to the size of wordViews.
     */
    private int step = 0;

    private View rootView;
    private ViewBinder binding;

    public GrandPiratesCaptainGame(int gameId) {
        this.gameId = gameId;

        ScreenRegistry.instance.register(this);

        View rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_game_0;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // Returning true consumes every touch on the root, so taps do not reach views behind this
        // screen.
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ViewUtils.attach(view, null);
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = R.anim.scale_up_anim)
    private void onCloseBtnClick(View view) {
        // Closing early always reports a loss before the view is detached.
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
                    R.id.a_btn,
                    R.id.b_btn,
                    R.id.c_btn,
                    R.id.d_btn,
                    R.id.e_btn,
                    R.id.f_btn,
                    R.id.g_btn,
                    R.id.h_btn,
                    R.id.i_btn,
                    R.id.j_btn,
                    R.id.k_btn,
                    R.id.l_btn,
                    R.id.m_btn,
                    R.id.n_btn,
                    R.id.o_btn
            },
            cooldown = 1000,
            anim = R.anim.scale_up_anim
    )
    private void onWordBtnClick(View view) {
        AppCompatTextView viewText = (AppCompatTextView) view;
        String text = viewText.getText().toString();

        // Tints the tapped letter button to mark it as used; nothing here disables it, so it can
        // still be tapped again.
        viewText.setBackgroundTintList(ColorStateList.valueOf(0xffffc820));

        AppCompatTextView wordView = (AppCompatTextView) wordViews.get(step);
        wordView.setVisibility(View.VISIBLE);
        wordView.setText(text);
        // The slot takes the button's rotation, so the letter keeps the same tilt it had on the
        // button.
        wordView.setRotation(view.getRotation());
        finalWord += text;

        step++;

        // Example: after the third tap step is 3, so the container of word_3 is tinted as the next
        // slot; after the seventh tap step equals 7 and the word is checked instead.
        if (step != wordViews.size()) {
            LinearLayoutCompat word = (LinearLayoutCompat) wordViews.get(step).getParent();
            word.setBackgroundTintList(ColorStateList.valueOf(0xffffc820));
        } else {
            // The joined letters are lowercased with the root locale and compared exactly with the
            // final_word string resource, so letter case is ignored but spaces and order are not.
            boolean done = finalWord.toLowerCase(Locale.ROOT).equals(StringResources.get(R.string.final_word));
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
