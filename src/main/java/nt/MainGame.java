package nt;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.jobs.mail.GrandMailJob;
import com.telvinia.cr.jobs.mail.packing.GrandMailPackingGame;
import com.telvinia.launcher.R;

import animation.AnimationHelper;
import formatting.NumberFormatter;
import mt.JobHost;
import ui.ViewUtils;

/**
 * A job's main screen (grand_work_main): the player's level and progress, and the job's three
 * mini-games with the reward and bonus the engine set for each; a game's button puts up the
 * pending cover, closes the main screen and opens the game. The int is the job: 3, the mail job
 * (0 packing, 1 checking barcodes, 2 preparing parcels).
 */
public class MainGame {
    private static final int[] ROWS = {R.id.work_game_0, R.id.work_game_1, R.id.work_game_2};
    private static final int[] NAMES = {R.string.mail_job_game_packing, R.string.mail_job_game_checking, R.string.mail_job_game_preparing};

    private final int job;
    private final JobHost host;
    public View view;

    public MainGame(int job, JobHost host) {
        this.job = job;
        this.host = host;
    }

    public void init(View view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> true);
        ((TextView) view.findViewById(R.id.work_main_level)).setText(String.valueOf(host.getLevel()));
        ((TextView) view.findViewById(R.id.work_main_progress)).setText(
                host.getActivity().getString(R.string.work_main_progress, NumberFormatter.format(host.getProgress()), NumberFormatter.format(host.getScore())));
        switch (job) {
            case 3:
                GrandMailJob mailJob = (GrandMailJob) host;
                for (int i = 0; i < ROWS.length; i++) {
                    final int game = i;
                    showRow(ROWS[i], host.getActivity().getString(NAMES[i]), mailJob.rewards.get(i), mailJob.bonuses.get(i), v -> openMailGame(mailJob, game));
                }
                break;
            case 2:
                // the mining job: 0 ore mining, 1 sorting, 2 shipment; the progress line is its exp and top level
                com.telvinia.cr.jobs.mining.GrandMining mining = (com.telvinia.cr.jobs.mining.GrandMining) host;
                int[] miningNames = {R.string.mining_game_ore, R.string.mining_game_sorting, R.string.mining_game_shipment};
                ((TextView) view.findViewById(R.id.work_main_progress)).setText(
                        host.getActivity().getString(R.string.mining_main_progress, NumberFormatter.format(mining.exp), NumberFormatter.format(mining.maxLevel)));
                for (int i = 0; i < ROWS.length; i++) {
                    final int game = i;
                    final String name = host.getActivity().getString(miningNames[i]);
                    showRow(ROWS[i], name, mining.rewardValues.get(i), mining.rewardCosts.get(i), v -> openMiningGame(mining, game, name));
                }
                break;
            case 1:
                // the Tesla factory: 0 car body assembly, 1 speed test, 2 wiring
                com.telvinia.cr.jobs.tesla.GrandTesla tesla = (com.telvinia.cr.jobs.tesla.GrandTesla) host;
                int[] teslaGames = {R.string.tesla_game_car_body, R.string.tesla_game_speed_test, R.string.tesla_game_wiring};
                for (int i = 0; i < ROWS.length; i++) {
                    final int game = i;
                    showRow(ROWS[i], host.getActivity().getString(teslaGames[i]), tesla.rewardValues.get(i), tesla.rewardCounts.get(i), v -> openTeslaGame(tesla, game, teslaGames[game]));
                }
                break;
            case 0:
                // the Twix job: its five games (condensed milk, chocolate, bonus, packing, quality
                // check), one a reward slot, on all five rows
                com.telvinia.cr.jobs.twix.GrandTwix twix = (com.telvinia.cr.jobs.twix.GrandTwix) host;
                int[] twixRows = {R.id.work_game_0, R.id.work_game_1, R.id.work_game_2, R.id.work_game_3, R.id.work_game_4};
                int[] twixNames = {R.string.twix_game_milk, R.string.twix_game_chocolate, R.string.twix_game_bonus, R.string.twix_game_packing, R.string.twix_game_check};
                for (int i = 0; i < twixRows.length; i++) {
                    final int game = i;
                    final String name = host.getActivity().getString(twixNames[i]);
                    showRow(twixRows[i], name, twix.gameRewards.get(i), twix.gameRewardsAlt.get(i), v -> openTwixGame(twix, game, name));
                }
                break;
            default:
                break;
        }
    }

    /** A game's row, shown: its name, its reward and bonus, and the button that plays it. */
    private void showRow(int rowId, String name, Object reward, Object bonus, View.OnClickListener play) {
        View row = view.findViewById(rowId);
        row.setVisibility(View.VISIBLE);
        ((TextView) row.findViewById(R.id.work_game_name)).setText(name);
        ((TextView) row.findViewById(R.id.work_game_reward)).setText(host.getActivity().getString(R.string.work_game_reward,
                NumberFormatter.format((Integer) reward), NumberFormatter.format((Integer) bonus)));
        row.findViewById(R.id.work_game_play).setOnClickListener(play);
    }

    /** The mining game's cover goes up, the main screen goes, and the game (0 ore, 1 sorting, 2 shipment) opens. */
    private void openMiningGame(com.telvinia.cr.jobs.mining.GrandMining mining, int game, String name) {
        mining.pendingPopup = new PendingTransition(name);
        AnimationHelper.animate(view, 1, new com.telvinia.cr.jobs.mining.ViewRemover(view));
        if (game == 0) {
            mining.openOreMiningGame();
        } else if (game == 1) {
            mining.openSortingGame();
        } else {
            mining.openShipmentGame();
        }
    }

    /** Opens a Tesla game: its two the job shows itself, the wiring (the job's OtherScreen) here. */
    private void openTeslaGame(com.telvinia.cr.jobs.tesla.GrandTesla tesla, int game, int name) {
        tesla.pendingScreen = new PendingTransition(host.getActivity().getString(name));
        AnimationHelper.animate(view, 1, new com.telvinia.cr.jobs.tesla.ViewRemover(view));
        if (game == 0) {
            tesla.showCarBodyAssembly();
        } else if (game == 1) {
            tesla.showSpeedTestGame();
        } else {
            tesla.otherScreen = new teslascreens.OtherScreen();
            tesla.otherScreen.init(tesla.buildScreen(R.layout.grand_tesla_wiring_game, host.getActivity().getString(R.string.tesla_wiring_desc)));
            AnimationHelper.animate(tesla.otherScreen.rootView, 0, new com.telvinia.cr.jobs.tesla.ViewRemover(tesla.pendingScreen.view));
            tesla.pendingScreen = null;
        }
    }

    private void openMailGame(GrandMailJob mailJob, int game) {
        mailJob.pendingTransition = new PendingTransition(host.getActivity().getString(NAMES[game]));
        View main = view;
        AnimationHelper.animate(main, 1, new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                ViewUtils.remove(main);
            }
        });
        switch (game) {
            case 0:
                GrandMailPackingGame packing = new GrandMailPackingGame();
                mailJob.packingGame = packing;
                packing.init(mailJob.createGameView(packing.getLayoutId(), 0, host.getActivity().getString(R.string.mail_job_packing_desc)));
                AnimationHelper.animate(packing.getView(), 0, new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        if (mailJob.pendingTransition != null) {
                            ViewUtils.remove(mailJob.pendingTransition.view);
                            mailJob.pendingTransition = null;
                        }
                    }
                });
                break;
            case 1:
                mailJob.showCheckingGame();
                break;
            default:
                mailJob.showPreparingGame();
                break;
        }
    }

    /**
     * A Twix game's button: the cover (the host's overlay) goes up, the main screen goes, and the
     * game's card fades in; the first game's opening takes the cover down itself, the others' once
     * their card is in.
     */
    private void openTwixGame(com.telvinia.cr.jobs.twix.GrandTwix twix, int game, String name) {
        twix.overlay = new PendingTransition(name);
        View main = view;
        AnimationHelper.animate(main, 1, new com.telvinia.cr.jobs.twix.HideViewOnEndListener(main));
        View card;
        switch (game) {
            case 0:
                twix.showFirstGame();
                return;
            case 1:
                twix.showSecondGame();
                card = twix.secondGame.rootView;
                break;
            case 2:
                twix.bonusGame = new minigames.BonusGame();
                twix.bonusGame.init(twix.createCardView(R.layout.grand_twix_bonus_game, host.getActivity().getString(R.string.twix_bonus_game_desc)));
                card = twix.bonusGame.rootView;
                break;
            case 3:
                twix.gameCard = new cards.GameCard();
                twix.gameCard.init(twix.createCardView(R.layout.grand_twix_packing_game, host.getActivity().getString(R.string.twix_packing_desc)));
                card = twix.gameCard.rootView;
                break;
            default:
                twix.extraCard = new extras.ExtraCard();
                twix.extraCard.init(twix.createCardView(R.layout.grand_twix_check_game, host.getActivity().getString(R.string.twix_check_desc)));
                card = twix.extraCard.rootView;
                break;
        }
        AnimationHelper.animate(card, 0, new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                com.telvinia.cr.jobs.twix.GrandTwix.dismissOverlay(twix);
            }
        });
    }
}
