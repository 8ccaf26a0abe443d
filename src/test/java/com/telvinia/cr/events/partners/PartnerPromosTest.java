/*
 * Tests the partner promo screens (gigichat, mts, vkMusic and yandex): their stages, tasks,
 * mini-games and banners, and the rpc lines and started activities each tap causes. Screens stack
 * inside hud_content, so top finds a view in the newest visible screen, and tapTop waits, clicks
 * that view and idles. opened takes the next started activity's data string from the Robolectric
 * shadow, which lets tests check which page a button opens. One test reaches the music player
 * through the event bus handler's target field by reflection.
 */
package com.telvinia.cr.events.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import testing.Play;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartnerPromosTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /** The last shown view with the id. */
    private static View top(GameScreen game, int id) {
        ViewGroup hud = game.activity.findViewById(R.id.hud_content);
        // Walks the hud children from the last added back to the first and skips those not
        // VISIBLE, so a newer screen wins over one underneath; if none match, it falls back to an
        // activity-wide lookup, which may return null.
        for (int i = hud.getChildCount() - 1; i >= 0; i--) {
            View screen = hud.getChildAt(i);
            View found = screen.getVisibility() == View.VISIBLE ? screen.findViewById(id) : null;
            if (found != null) {
                return found;
            }
        }
        return game.activity.findViewById(id);
    }

    private static void tapTop(GameScreen game, int id) {
        // Passes 1100 ms before each tap and idles afterwards, so the click's queued work has run
        // before the test reads state.
        game.pass(1100);
        top(game, id).performClick();
        game.idle();
    }

    private static String opened(GameScreen game) {
        // Each call takes the next started activity from the shadow, or returns null when none was
        // started.
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void gigaChatShowsTheStageAndSendsThePrompt() {
        try (GameScreen game = new GameScreen()) {
            game.engine("gigichat_open", "0", "https://giga.example/app", "https://giga.example/contest");
            tapTop(game, R.id.giga_download_client_btn);
            assertEquals("https://giga.example/app", opened(game));
            // The first create tap, made with an empty prompt, sends nothing; the single expected
            // rpc comes only after text is entered.
            tapTop(game, R.id.giga_create_giga_btn);
            ((EditText) top(game, R.id.giga_id)).setText("A cat on the moon");
            tapTop(game, R.id.giga_create_giga_btn);
            assertEquals(Collections.singletonList("rpc gigachat_send \"A cat on the moon\""), game.rpcs("rpc gigachat_"));

            // Status 2 shows the contest button, and status 1 then shows the wait text.
            game.engine("gigichat_updateStatus", "2");
            tapTop(game, R.id.giga_contest_btn);
            assertEquals("https://giga.example/contest", opened(game));
            game.engine("gigichat_updateStatus", "1");
            assertNotNull(top(game, R.id.giga_wait_text));
            tapTop(game, R.id.giga_close_btn);
            // Index 1 is the second setAntiPause line, the one sent on close; opening sent the
            // first.
            assertEquals("rpc setAntiPause false", game.rpcs("rpc setAntiPause").get(1));
        }
    }

    @Test
    public void mtsOfferAndItsBannersLeadToTheEngineOrThePartner() {
        try (GameScreen game = new GameScreen()) {
            game.engine("mts_open");
            tapTop(game, R.id.mts_more_btn);
            tapTop(game, R.id.btn_connect);
            assertEquals("https://partner.example/tariffs/offer", opened(game));
            tapTop(game, R.id.iv_dialog_close);
            tapTop(game, R.id.mts_build_btn);
            // The three offer taps give three rpcs in tap order; the connect button also opened
            // the offer page.
            assertEquals(Arrays.asList("rpc mts_clickMoreDetails", "rpc mts_clickUrl", "rpc mts_clickLetsGo"), game.rpcs("rpc mts_"));

            game.engine("mtsBanner_show");
            tapTop(game, R.id.mts_banner_btn);
            // Start banner variant 2 makes the third point label visible.
            game.engine("mtsBannerStart_show", "2");
            assertEquals(View.VISIBLE, top(game, R.id.text_view_label_point3).getVisibility());
            tapTop(game, R.id.btn_help);
            game.engine("mtsBannerEnd_show", "3", "https://partner.example/end");
            // End banner variant 3 hides the route button.
            assertEquals(View.INVISIBLE, top(game, R.id.btn_build_route).getVisibility());
            tapTop(game, R.id.btn_connect);
            assertEquals("https://partner.example/end", opened(game));
            // subList(3, 6) skips the three offer rpcs and checks that each banner sent its own
            // click with its variant.
            assertEquals(Arrays.asList("rpc mts_clickBanner", "rpc mts_bannerStartClick 2", "rpc mts_bannerEndClick 3"),
                    game.rpcs("rpc mts_").subList(3, 6));
            // a variant the banner does not know shows nothing
            game.engine("mtsBannerEnd_show", "7", "");
            assertNull(top(game, R.id.btn_build_route));
        }
    }

    @Test
    public void theEndBannersRouteButtonIsTappedByItsWord() throws Exception {
        String printed = Play.onGameScreen("engine mtsBannerEnd_show 0 https://partner.example/end",
                "tap \"Build\\u0020a\\u0020route\"");
        assertTrue(printed, printed.contains("rpc mts_bannerEndClickGps 0"));
    }

    @Test
    public void vkMusicTasksShowTheirStateAndThePromoCodeIsCopied() {
        try (GameScreen game = new GameScreen()) {
            game.engine("vkMusic_open", "1000", "https://vk.example/music");
            assertEquals(Collections.singletonList("rpc vkMusic_getTasksData"), game.rpcs("rpc vkMusic_"));
            // Two task rows; only the first has 2 in its fourth field, which gives 1/2 progress
            // and hides that row's action button.
            game.engine("vkMusic_setTasksData", "", "PROMO123",
                    "[[1,\"Listen\",\"Listen_3_tracks\",2,\"Cap\",\"accs_1\",1],[2,\"Like\",\"Like_a_song\",0,\"Car\",\"veh_603\",3]]");
            assertEquals("1/2", text(game, R.id.text_view_progress));
            View second = top(game, R.id.item_task2);
            assertEquals(View.GONE, top(game, R.id.item_task1).findViewById(R.id.btn_action).getVisibility());
            second.findViewById(R.id.btn_action).performClick();
            game.idle();
            // The second row's button sends its leading id, 2.
            assertEquals("rpc vkMusic_clickTaskBtn 2", game.rpcs("rpc vkMusic_clickTaskBtn").get(0));

            tapTop(game, R.id.text_view_promo_code);
            ClipboardManager clipboard = (ClipboardManager) game.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Tapping the promo code copies it to the system clipboard.
            assertEquals("PROMO123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            tapTop(game, R.id.btn_got_to_vk);
            assertEquals("https://vk.example/music", opened(game));
        }
    }

    @Test
    public void vkMusicBallGameEndsAfterThreeGoalsOrFiveThrows() {
        try (GameScreen game = new GameScreen()) {
            game.engine("vkMusicGame_open");
            game.pass(1500);
            // Each throw is followed by 2500 ms for the throw to play out; one throw without a
            // goal leaves 0/3.
            tapTop(game, R.id.btn_throw);
            game.pass(2500);
            assertEquals("0/3", text(game, R.id.text_view_counter));
            // Four more throws make five, which ends the game with 0 goals sent and shows try
            // again.
            for (int i = 0; i < 4; i++) {
                tapTop(game, R.id.btn_throw);
                game.pass(2500);
            }
            assertNotNull(top(game, R.id.text_view_button_try_again));
            assertEquals(Collections.singletonList("rpc vkMusic_endGame 0"), game.rpcs("rpc vkMusic_endGame"));
            tapTop(game, R.id.text_view_button_complete);
            assertNull(top(game, R.id.btn_throw));
        }
    }

    @Test
    public void trackPlaysFromTheGameFolderOnlyAndStops() throws Exception {
        // The shadow media player reports every source as 60000 ms long with no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        try (GameScreen game = new GameScreen()) {
            java.io.File audio = new java.io.File(game.activity.getExternalFilesDir(""), "audio");
            audio.mkdirs();
            java.nio.file.Files.write(new java.io.File(audio, "track.m4a").toPath(), new byte[] {0});
            // Reads the player behind the playAudio handler through its target field, so the test
            // can inspect its mediaPlayer.
            Object handler = rpc.EventBus.getInstance().handlers.get("musicPlayer_playAudio");
            java.lang.reflect.Field target = handler.getClass().getDeclaredField("target");
            target.setAccessible(true);
            com.telvinia.cr.events.vk_music.GrandVkMusicPlayer player =
                    (com.telvinia.cr.events.vk_music.GrandVkMusicPlayer) target.get(handler);

            // A file name that climbs out of the audio folder with .. is refused and no media
            // player is created.
            game.engine("musicPlayer_playAudio", "../secret.m4a", "10");
            assertNull(player.mediaPlayer);
            game.engine("musicPlayer_playAudio", "track.m4a", "70");
            assertNotNull(top(game, R.id.vk_player_playing));
            // 70 s into a track of 60 s: it loops, so it plays from 10 s
            int position = player.mediaPlayer.getCurrentPosition();
            // A start of 70 s on a 60 s track wraps to 70 − 60 = 10 s, and the check allows up to
            // one second more.
            assertEquals(true, position >= 10_000 && position < 11_000);
            game.engine("musicPlayer_stop");
            assertNull(player.mediaPlayer);
            assertNull(top(game, R.id.vk_player_playing));
        }
    }

    @Test
    public void startBannerShowsTheAdMarkAndOpensTheEvent() {
        try (GameScreen game = new GameScreen()) {
            game.engine("vkMusicStartBanner_show", "2VtzqvXYZ");
            // The start banner shows its argument after the "Ad. erid: " prefix.
            assertEquals("Ad. erid: 2VtzqvXYZ", text(game, R.id.text_view_erid));
            tapTop(game, R.id.text_view_button_start);
            assertEquals(Collections.singletonList("rpc vkMusic_clickStartBanner"), game.rpcs("rpc vkMusic_"));
        }
    }

    @Test
    public void yandexPromoOpensItsPrizesQuestsAndMiniGameBoards() {
        try (GameScreen game = new GameScreen()) {
            // Two quest rows; the last field is 0 for the first and 2 for the second, and the
            // later quest test shows these lead to questGps and takeReward.
            game.engine("yandex_open", "[[1,\"Search\",\"Find_the_app\",500,0],[3,\"Taxi\",\"Ride_once\",900,2]]");
            tapTop(game, R.id.yandex_action_prize_btn_card);
            assertEquals(Collections.singletonList("rpc yandex_getPrizes"), game.rpcs("rpc yandex_"));
            game.engine("yandexPrizes_setData", "[[\"veh_603\",\"A_car\",0],[\"accs_1\",\"A_cap\",300]]");
            assertEquals("A_car", text(game, R.id.ya_rewards_left_text));
            // A prize priced 0 hides its GC container, while one priced 300 shows "300 GC".
            assertEquals(View.GONE, top(game, R.id.ya_rewards_left_GC_container).getVisibility());
            assertEquals("300 GC", text(game, R.id.ya_rewards_right_price_text));
            tapTop(game, R.id.ya_rewards_close_btn);

            game.engine("yandex_openQuest", "1", "https://partner.example/search");
            assertEquals("Search", text(game, R.id.ya_quest_title));
            tapTop(game, R.id.ya_quest_right_learn_more);
            assertEquals("https://partner.example/search", opened(game));
            // Index 1 follows getPrizes; the learn more tap both opens the page and sends the
            // quest id.
            assertEquals("rpc yandex_openQuestLanding 1", game.rpcs("rpc yandex_").get(1));
            // a quest the promo did not open with shows nothing
            game.engine("yandex_openQuest", "9", "https://partner.example/x");
            assertNull(top(game, R.id.ya_quest_title));

            game.engine("yandex_showBanner", "1500");
            assertEquals("1500", text(game, R.id.grand_coins));
            tapTop(game, R.id.btn_ok);
            game.engine("yandex_showMiniGame", "Catch_the_logos");
            tapTop(game, R.id.intro_card_rules_btn);
            game.engine("yandex_setGameLeaderboard", "0", "4", "Me", "120", "Cap", "accs_1", "1", "7260",
                    "[[1,\"Ann\",300,\"Car\",\"veh_603\",3]]");
            // The eighth argument, 7260 s, is 2 full hours (7200 s) plus 60 s, shown as 2 h 1 min.
            assertEquals("Left: 2 h 1 min", text(game, R.id.yandex_game4_time_remaining_text));
            tapTop(game, R.id.yandex_game4_all_prizes_btn);
            game.engine("yandex_setRatingPrizes", "0", "[[\"1-3\",\"Car\",\"veh_603\",3]]");
            // One rating prize row gives one adapter item.
            assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) top(game, R.id.yandex_game4_all_prizes_recycler))
                    .getAdapter().getItemCount());
            game.engine("yandex_showRatingReward", "2", "Cap", "accs_1", "1");
            assertEquals("You took place 2!", text(game, R.id.yandex_game4_congratulations_title));
            // Indexes 2 to 4 hold the rpcs from the banner's ok button, the mini-game rules button
            // and the all prizes button, in that order.
            assertEquals(Arrays.asList("rpc yandex_clickStartBanner", "rpc yandex_getGameLeaderboard", "rpc yandex_getRatingsPrizes"),
                    game.rpcs("rpc yandex_").subList(2, 5));
        }
    }

    @Test
    public void yandexQuestsShowTheWayOrGiveTheReward() {
        try (GameScreen game = new GameScreen()) {
            game.engine("yandex_open", "[[1,\"Search\",\"Find_the_app\",500,0],[3,\"Taxi\",\"Ride_once\",900,2]]");
            androidx.recyclerview.widget.RecyclerView quests = (androidx.recyclerview.widget.RecyclerView) top(game, R.id.yandex_action_quests);
            // Measures and lays out the list so both quest rows exist as children before their
            // buttons are clicked.
            quests.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            quests.layout(0, 0, 800, 600);
            quests.getChildAt(0).findViewById(R.id.botb_row_button).performClick();
            quests.getChildAt(1).findViewById(R.id.botb_row_button).performClick();
            assertEquals(Arrays.asList("rpc yandex_questGps 1", "rpc yandex_takeReward 3"), game.rpcs("rpc yandex_"));
        }
    }

    @Test
    public void yandexQuizSendsTheChosenAnswerOnly() {
        try (GameScreen game = new GameScreen()) {
            com.telvinia.cr.events.yandex.views.GrandYandexQuiz quiz = com.telvinia.cr.events.yandex.views.GrandYandexQuiz.getInstance();
            // Three answers are given, and the answer button is tapped while none is chosen.
            quiz.open("Which is a search engine?", Arrays.asList(new quiz.QuizAnswer("Yandex"),
                    new quiz.QuizAnswer("A taxi"), new quiz.QuizAnswer("A cap")));
            game.idle();
            tapTop(game, R.id.yaa_answer_btn);
            assertEquals(Collections.emptyList(), game.rpcs("rpc yandex_sendQuizAnswer"));
            // Choosing the second answer makes the sent index 1, counted from zero.
            top(game, R.id.yaa_answer2).performClick();
            tapTop(game, R.id.yaa_answer_btn);
            assertEquals(Collections.singletonList("rpc yandex_sendQuizAnswer 1"), game.rpcs("rpc yandex_sendQuizAnswer"));
            // A false result shows "Wrong", and the next button then reads "Finish".
            quiz.showResult(false, "Yandex", true);
            game.idle();
            assertEquals("Wrong", text(game, R.id.ya_quiz_result));
            assertEquals("Finish", text(game, R.id.yaa_next_question_text));
        }
    }

    @Test
    public void vkMusicProgressCountsTasksBeyondItsFourRows() {
        try (GameScreen game = new GameScreen()) {
            game.engine("vkMusic_open", "1000", "https://vk.example/music");
            game.engine("vkMusic_setTasksData", "", "PROMO123", "[[1,\"A\",\"a\",2,\"Cap\",\"accs_1\",1],"
                    + "[2,\"B\",\"b\",0,\"Cap\",\"accs_1\",1],[3,\"C\",\"c\",0,\"Cap\",\"accs_1\",1],"
                    + "[4,\"D\",\"d\",0,\"Cap\",\"accs_1\",1],[5,\"E\",\"e\",0,\"Cap\",\"accs_1\",1]]");
            // Five tasks with only one done give 1/5, so progress counts every task even past the
            // fourth row.
            assertEquals("1/5", text(game, R.id.text_view_progress));
        }
    }
}
