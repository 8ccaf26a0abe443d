package com.nvidia.devtech;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level bridge classes of the screens in the build, which nothing else creates: the game screen
 * makes them, in this order, when it starts, and registers each on the EventBus. GrandHud comes
 * first, as others read it in their constructors. A screen adds one line per class, below.
 */
final class HudBridges {
    private HudBridges() {
    }

    static List<Object> create() {
        List<Object> bridges = new ArrayList<>();
        // the main HUD first (the others read GrandHud.getInstance() as they are made), then the player
        // menu, the inventory, the right panel; education, quests, 7-day rewards; the speed radar,
        // the pickaxe shop and the arena the HUD and the menu open
        bridges.add(new com.telvinia.cr.hud.GrandHud());
        bridges.add(new com.telvinia.cr.hud.GrandNewUserMenu());
        bridges.add(new com.telvinia.cr.hud.inventory.GrandInventory());
        bridges.add(new com.telvinia.cr.hud.notifications.GrandRightNotification());
        bridges.add(new com.telvinia.cr.education.GrandEducationManager());
        bridges.add(new com.telvinia.cr.quests.GrandQuestManager());
        bridges.add(new com.telvinia.cr.daily_rewards.GrandDailyRewards());
        bridges.add(new com.telvinia.cr.hud.GrandSpeedRadar());
        bridges.add(new com.telvinia.cr.hud.craft.GrandPickaxeShop());
        bridges.add(new com.telvinia.cr.events.arena.GrandArena());
        bridges.add(new com.telvinia.cr.businesses.tuning.GrandTuning());
        bridges.add(new com.telvinia.cr.managers.PawnAnalyticsManager());
        bridges.add(new com.telvinia.cr.managers.PawnFirebaseManager());
        // mining mini-game, death window and its insurance, broken car (tow truck) and its insurance
        bridges.add(new com.telvinia.cr.hud.craft.GrandCraftMiniGame());
        bridges.add(new com.telvinia.cr.hud.difficult_situations.GrandDeathWindow());
        bridges.add(new com.telvinia.cr.hud.difficult_situations.GrandDeathWindowInsurance());
        bridges.add(new com.telvinia.cr.hud.difficult_situations.GrandTowTruck());
        bridges.add(new com.telvinia.cr.hud.difficult_situations.GrandTowTruckInsurance());
        // the player's documents (passport, licenses, ..., vehicle passport, employment history)
        bridges.add(new com.telvinia.cr.hud.docs.GrandDocs());
        // cr/hud: the overlays (the drift counter the engine calls directly), entrances, quest dialogue, radial menu, rating
        bridges.add(new com.telvinia.cr.hud.GrandAdBanner());
        bridges.add(new com.telvinia.cr.hud.GrandDriftCounter());
        bridges.add(new com.telvinia.cr.hud.GrandCapture());
        bridges.add(new com.telvinia.cr.hud.GrandCarTimer());
        bridges.add(new com.telvinia.cr.hud.GrandDragRacing());
        bridges.add(new com.telvinia.cr.hud.GrandPoliceChase());
        bridges.add(new com.telvinia.cr.hud.GrandStartGameBanner());
        bridges.add(new com.telvinia.cr.hud.entrance.GrandEntranceApparts());
        bridges.add(new com.telvinia.cr.hud.entrance.GrandEntranceBusiness());
        bridges.add(new com.telvinia.cr.hud.entrance.GrandEntranceHouse());
        bridges.add(new com.telvinia.cr.hud.notifications.GrandOfflineNotifications());
        bridges.add(new com.telvinia.cr.hud.quest_dialog.GrandQuestDialog());
        bridges.add(new com.telvinia.cr.hud.radial_menu.GrandRadialMenu());
        bridges.add(new com.telvinia.cr.hud.rating.GrandRatingStars());
        // the tablet (its apps are made by it); the push notifications, which open its messages
        bridges.add(new com.telvinia.cr.hud.tablet.GrandTablet());
        bridges.add(new com.telvinia.cr.hud.notifications.GrandPush());
        // support questions (list, chat, support's answers) and the bug report form
        bridges.add(new com.telvinia.cr.launcher.questions.GrandListOfQuestions());
        // survey, quest education start, daily reward calendar (this version's of the two "dailyReward")
        bridges.add(new com.telvinia.cr.survey.GrandPlayerSurvey());
        bridges.add(new com.telvinia.cr.quests.GrandQuests());
        bridges.add(new com.telvinia.cr.daily_reward.GrandDailyReward());
        bridges.add(new com.telvinia.cr.education.GrandEducationSelectSkin());
        // businesses (the 1xBet office creates and registers its sections; the tuning tabs come with GrandTuning)
        bridges.add(new com.telvinia.cr.businesses.GrandCarMarket());
        bridges.add(new com.telvinia.cr.businesses.GrandClothes());
        bridges.add(new com.telvinia.cr.businesses.GrandFuelMenu());
        bridges.add(new com.telvinia.cr.businesses.accessories_shop.GrandAccessoriesShop());
        bridges.add(new com.telvinia.cr.businesses.buyer.GrandBuyer());
        bridges.add(new com.telvinia.cr.businesses.car_parking.GrandCarParking());
        bridges.add(new com.telvinia.cr.businesses.car_showroom.GrandCarShowroom());
        bridges.add(new com.telvinia.cr.businesses.sim_card_terminal.GrandSimCardTerminal());
        bridges.add(new com.telvinia.cr.businesses.taxi_rent_car.GrandTaxiRentCar());
        bridges.add(new com.telvinia.cr.businesses.onexbet.GrandOneXBet());
        // the bank and the ATM, this version's generation (GrandBank / GrandAtm are another version's)
        bridges.add(new com.telvinia.cr.hud.bank.GrandBankV2());
        bridges.add(new com.telvinia.cr.hud.bank.GrandAtmV2());
        // the not-enough-GC dialog (its top up opens the launcher's payment choice)
        bridges.add(new com.telvinia.cr.donate.views.GrandDonateNotEnoughCurrency());
        // container auction (list, bidding)
        bridges.add(new com.telvinia.cr.containers.GrandContainersList());
        bridges.add(new com.telvinia.cr.containers.GrandContainers());
        // two-player dice duel
        bridges.add(new com.telvinia.cr.casino.GrandNewBones());
        // dice table against players / croupier
        bridges.add(new com.telvinia.cr.casino.GrandBones());
        // the casino hub (blackjack, slot machine, prize roulette, Russian roulette, dice start) and Slott Adventure
        bridges.add(new com.telvinia.cr.casino.GrandCasino());
        bridges.add(new com.telvinia.cr.casino.SlottAdventure());
        // the family war standings (over the HUD)
        bridges.add(new com.telvinia.cr.family.GrandFamilyWar());
        // the family screens' container (it makes and registers its pages: menu, bank, storage)
        bridges.add(new com.telvinia.cr.family.GrandFamily());
        // daily draws and the draw result
        bridges.add(new com.telvinia.cr.donate.daily_draws.GrandDailyDraws());
        bridges.add(new com.telvinia.cr.donate.daily_draws.GrandDailyDrawsResult());
        // the donate shop (its menu opens the lottery, lottery roulette and piggy bank and the plate
        // numbers), the piggy bank's engine calls, the plate screens (grandSelectSign), the HUD's notices
        bridges.add(new com.telvinia.cr.donate.GrandDonate());
        bridges.add(com.telvinia.cr.donate.piggy_bank.GrandPiggyBank.getInstance());
        bridges.add(new com.telvinia.cr.police.GrandPolice());
        bridges.add(new com.telvinia.cr.hud.notifications.GrandNotification());
        // prize time (the shop menu asks the engine for it: hud_openPrizeTime)
        bridges.add(new com.telvinia.cr.donate.prize_time.GrandPrizeTime());
        // jobs, prison chores, mail warehouse
        bridges.add(new com.telvinia.cr.jobs.start_job.GrandStartJob());
        bridges.add(new com.telvinia.cr.jobs.garbage_truck.GrandGarbageTruckStart());
        bridges.add(new com.telvinia.cr.jobs.garbage_truck.GrandGarbageTruck());
        bridges.add(new com.telvinia.cr.jobs.transport_companies.GrandTransportCompanies());
        // the Halloween event, this version's generation (cr/events/halloween is another version's)
        bridges.add(new com.telvinia.cr.events.halloween_new.GrandHalloween());
        bridges.add(new com.telvinia.cr.events.halloween_new.GrandHalloweenNotification());
        bridges.add(new com.telvinia.cr.events.halloween_new.GrandHalloweenPiggyBank());
        bridges.add(new com.telvinia.cr.events.halloween_new.GrandHalloweenStartBanner());
        bridges.add(new com.telvinia.cr.events.halloween_new.features.balance.GrandHalloweenBalancePreview());
        bridges.add(new com.telvinia.cr.events.halloween_new.features.challenge.GrandHalloweenEnergyChallenge());
        bridges.add(new com.telvinia.cr.events.halloween_new.features.challenge.GrandHalloweenEnergyConfirmation());
        bridges.add(new com.telvinia.cr.events.halloween_new.features.daily.GrandHalloweenDaily());
        bridges.add(new com.telvinia.cr.events.halloween_new.features.fight.GrandHalloweenFight());
        bridges.add(new com.telvinia.cr.events.halloween_new.features.map.GrandHalloweenMap());
        bridges.add(new com.telvinia.cr.events.halloween_new.features.location.GrandHalloweenLocation());
        bridges.add(new com.telvinia.cr.events.halloween_new.features.location.GrandHalloweenRoomPrize());
        bridges.add(new com.telvinia.cr.events.halloween_new.features.alchemy.GrandHalloweenAlchemy());
        // the zombie event window (its tabs and roulette come with it), its banner and its gifts
        bridges.add(new com.telvinia.cr.events.zombie.GrandZombie());
        bridges.add(new com.telvinia.cr.events.zombie.GrandZombieBanner());
        bridges.add(new com.telvinia.cr.events.zombie.GrandZombieGiftsWrapper());
        // rewarded ads the game asks for (ad_show); the ad SDK stand-in needs no start-up, so the
        // helper is ready as it is made
        com.telvinia.launcher.utils.AdHelper.instance = new com.telvinia.launcher.utils.AdHelper();
        com.telvinia.launcher.utils.AdHelper.instance.initialized = true;
        bridges.add(com.telvinia.launcher.utils.AdHelper.instance);
        bridges.add(new com.telvinia.cr.prison.GrandPrison());
        bridges.add(new com.telvinia.cr.mail_warehouse.GrandMailWarehouse());
        bridges.add(new com.telvinia.cr.jobs.collectors.GrandCollectors());
        bridges.add(new com.telvinia.cr.jobs.mail.GrandMailJob());
        bridges.add(new com.telvinia.cr.jobs.mining.GrandMining());
        bridges.add(new com.telvinia.cr.jobs.tesla.GrandTesla());
        bridges.add(new com.telvinia.cr.jobs.twix.GrandTwix());

        // the pirates event window, its banner, mini-games and the sea battle / sea game HUDs
        bridges.add(new com.telvinia.cr.events.pirates.GrandPirates());
        bridges.add(new com.telvinia.cr.events.pirates.GrandPiratesBanner());
        bridges.add(new com.telvinia.cr.events.pirates.GrandPiratesMiniGames());
        bridges.add(new com.telvinia.cr.events.pirates.arena.GrandPiratesArenaSeaBattle());
        bridges.add(new com.telvinia.cr.events.pirates.arena.GrandPiratesArenaSeaGame());
        // trade with a player, property trade, the trading platform
        bridges.add(new com.telvinia.cr.trade.items.GrandTrade());
        bridges.add(new com.telvinia.cr.trade.estate.GrandEstateTrade());
        bridges.add(new com.telvinia.cr.trade.platform.GrandTradingPlatform());
        // the rate-us banner
        bridges.add(new com.telvinia.cr.events.rateus.GrandRateUsWrapper());
        // the starter pack offer
        bridges.add(new com.telvinia.cr.events.vs_packs.GrandStarterPack());
        bridges.add(new com.telvinia.cr.events.vs_packs.GrandValuePack());
        bridges.add(new com.telvinia.cr.events.chests_gc.GrandChestsGC());
        bridges.add(new com.telvinia.cr.events.jungle.GrandJungle());
        bridges.add(new com.telvinia.cr.events.bw.GrandBW());
        // the school diary (its shop is made by the diary), the closed diary with the first page it opens, the diploma
        bridges.add(new com.telvinia.cr.events.school.GrandSchoolDiary());
        bridges.add(new com.telvinia.cr.events.school.GrandClosedSchoolDiary());
        bridges.add(new com.telvinia.cr.events.school.GrandFirsPageSchoolDiary());
        bridges.add(new com.telvinia.cr.events.school.GrandSchoolDiploma());
        // the carnival (its confirmations are made when first opened)
        bridges.add(new com.telvinia.cr.events.carnival.GrandCarnival());
        // the prize festival's window (its payment choice and buy confirmation are made by its buttons) and prize popup
        bridges.add(new com.telvinia.cr.events.prize_festival.GrandPrizeFestival());
        bridges.add(new com.telvinia.cr.events.prize_festival.GrandPrizeFestivalPrize());
        // the ultimate cases (its open case is made per case; it binds to the donate shop's activity)
        bridges.add(new com.telvinia.cr.events.ultimate_cases.GrandUltimateCases());
        // the anniversary event window (its tabs register themselves as they are shown)
        bridges.add(new com.telvinia.cr.events.anniversary.GrandAnniversary());
        // Take the Charge (promotion page, leaderboard, prizes for places, banners)
        bridges.add(new com.telvinia.cr.events.take_charge.GrandTakeCharge());
        bridges.add(new com.telvinia.cr.events.take_charge.GrandTakeChargeLeaderboard());
        bridges.add(new com.telvinia.cr.events.take_charge.GrandTakeChargePrizesForPlace());
        bridges.add(new com.telvinia.cr.events.take_charge.GrandTakeChargeActionBanner());
        bridges.add(new com.telvinia.cr.events.take_charge.GrandTakeChargePrizeBanner());
        // NLoto (start, wait, draw, take prizes)
        bridges.add(new com.telvinia.cr.events.nloto.GrandNLoto());
        // the bloggers' battle window (its tabs register themselves as they are shown), its start banner, the
        // upgrade card dialog and the rating prizes
        bridges.add(new com.telvinia.cr.events.battle_of_the_bloggers.GrandBattleOfTheBloggers());
        bridges.add(new com.telvinia.cr.events.battle_of_the_bloggers.GrandBattleOfTheBloggersBanner());
        bridges.add(new com.telvinia.cr.events.battle_of_the_bloggers.GrandBattleOfTheBloggersImprovements());
        bridges.add(new com.telvinia.cr.events.battle_of_the_bloggers.GrandBattleOfTheBloggersRewards());
        // partner promos: the GigaChat contest, the MTS offer (window, banners), VK Music (tasks, ball game, the
        // track player, start banner)
        bridges.add(new com.telvinia.cr.events.gigachat.GrandGigaChat());
        bridges.add(new com.telvinia.cr.events.mts.GrandMtsAction());
        bridges.add(new com.telvinia.cr.events.mts.GrandMtsActionBanner());
        bridges.add(new com.telvinia.cr.events.mts.GrandMtsStartBanner());
        bridges.add(new com.telvinia.cr.events.mts.GrandMtsEndBanner());
        bridges.add(new com.telvinia.cr.events.mts.GrandMtsUnlimitGame());
        bridges.add(new com.telvinia.cr.events.vk_music.GrandVkMusic());
        bridges.add(new com.telvinia.cr.events.vk_music.GrandVkMusicGame());
        bridges.add(new com.telvinia.cr.events.vk_music.GrandVkMusicPlayer());
        bridges.add(new com.telvinia.cr.events.vk_music.GrandVkMusicStartBanner());
        // the Yandex promo (its quests, prizes, banner and the mini game's intro, leaderboard and prizes)
        bridges.add(new com.telvinia.cr.events.yandex.GrandYandexWrapper());
        // the expedition event window, its promotions, banners, daily rewards, energy bank and rating,
        // map point paper and promo
        bridges.add(new com.telvinia.cr.events.expedition.GrandExpedition());
        bridges.add(new com.telvinia.cr.events.expedition.GrandExpeditionPromotionsWrapper());
        bridges.add(new com.telvinia.cr.events.expedition.views.GrandExpeditionStartBanner());
        bridges.add(new com.telvinia.cr.events.expedition.views.GrandExpeditionEndBanner());
        bridges.add(new com.telvinia.cr.events.expedition.views.GrandExpeditionAirDropBanner());
        bridges.add(new com.telvinia.cr.events.expedition.views.GrandExpeditionDailyRewards());
        bridges.add(new com.telvinia.cr.events.expedition.views.GrandExpeditionPiggyBank());
        bridges.add(new com.telvinia.cr.events.expedition.views.GrandExpeditionEnergyChallenge());
        bridges.add(new com.telvinia.cr.events.expedition.views.GrandExpeditionEnergyChallengeConfirmation());
        bridges.add(new com.telvinia.cr.events.expedition.views.GrandExpeditionMapPaper());
        bridges.add(new com.telvinia.cr.events.expedition.views.GrandExpeditionMapPromo());
        // the bingo, its prize won and its guaranteed rewards
        bridges.add(new com.telvinia.cr.events.bingo.GrandBingo());
        bridges.add(new com.telvinia.cr.events.bingo.GrandBingoPrize());
        bridges.add(new com.telvinia.cr.events.bingo.GrandBingoRewards());
        // the national lottery (account link, tasks, rating and prizes, rules, banner)
        bridges.add(new com.telvinia.cr.events.nat_lottery.GrandNationalLottery());
        bridges.add(new com.telvinia.cr.events.nat_lottery.GrandNationalLotteryAllPrizes());
        bridges.add(new com.telvinia.cr.events.nat_lottery.GrandNationalLotteryBanner());
        // the Alabuga promotion (steps, prize choice) and its banner
        bridges.add(new com.telvinia.cr.events.alabuga.GrandAlabuga());
        bridges.add(new com.telvinia.cr.events.alabuga.GrandAlabugaBanner());
        bridges.add(new com.telvinia.cr.events.alabuga.GrandAlabugaMathGame());
        bridges.add(new com.telvinia.cr.events.alabuga.GrandAlabugaCleaningGame());
        bridges.add(new com.telvinia.cr.events.alabuga.GrandAlabugaCraftGame());
        // the New Year event window, its banner, the electric mini-game
        bridges.add(new com.telvinia.cr.events.newyear.GrandNewYear());
        bridges.add(new com.telvinia.cr.events.newyear.GrandNewYearBanner());
        bridges.add(new com.telvinia.cr.events.new_year.electric.GrandElectric());
        bridges.add(new com.telvinia.cr.events.new_year.find_a_couple.GrandFindACouple());
        bridges.add(new com.telvinia.cr.events.new_year.gift_wrapping.GrandGiftWrapping());
        // the hot prizes
        bridges.add(new com.telvinia.cr.events.hot_prizes.GrandHotPrizes());
        bridges.add(new com.telvinia.cr.events.duchess.GrandDuchessHideAndSeek());
        bridges.add(new com.telvinia.cr.events.duchess.GrandDuchess());
        bridges.add(new com.telvinia.cr.events.hot_stuff.GrandHotStuff());
        // the battle pass (its tasks, top, lucky wheel and purchases open from it) and its lottery
        bridges.add(new com.telvinia.cr.events.battle_pass.GrandBattlePass());
        bridges.add(new com.telvinia.cr.events.battle_pass.GrandBattlePassLottery());
        // Rostic's (rewards, restaurant, promo codes, roulette, the restaurant's jobs) and its start banner
        bridges.add(new com.telvinia.cr.events.rostics.GrandRostics());
        bridges.add(new com.telvinia.cr.events.rostics.GrandRosticsBanner());
        // the Sber event's offers (SberPrime, Sber card)
        bridges.add(new com.telvinia.cr.events.sber.promo.GrandSberEventPromo());
        // SberMoney's quest choice and shop item
        bridges.add(new com.telvinia.cr.events.sber.money.GrandSberMoneySelectQuest());
        bridges.add(new com.telvinia.cr.events.sber.money.GrandSberMoneyShopItem());
        bridges.add(new com.telvinia.cr.events.sber.money.GrandSberMoneyQuest());
        // the street race's banner and finish, its rating and race HUD
        bridges.add(new com.telvinia.cr.events.drom.GrandDromStreetRacingBanner());
        bridges.add(new com.telvinia.cr.events.drom.GrandDromStreetRacingFinish());
        // the monthly pass (its pack, quests, shop, roulette and top up register themselves as they open)
        bridges.add(new com.telvinia.cr.events.monthly.GrandMonthly());
        // the summer prizes
        bridges.add(new com.telvinia.cr.events.summer_prizes.GrandSummerPrizes());
        // the alchemy event's banner, gifts and air-drop message
        bridges.add(new com.telvinia.cr.events.alchemy.GrandAlchemyBanner());
        bridges.add(new com.telvinia.cr.events.alchemy.GrandAlchemyGiftsWrapper());
        bridges.add(new com.telvinia.cr.events.alchemy.GrandAirDropBanner());
        bridges.add(new com.telvinia.cr.events.alchemy.GrandAlchemyEvent());
        bridges.add(new com.telvinia.cr.events.halloween.alchemy.GrandAlchemy());
        bridges.add(new com.telvinia.cr.events.drom.GrandDromStreetRacing());
        bridges.add(new com.telvinia.cr.events.drom.GrandDromStreetRacingHud());
        // the drom containers event (auction, containers, tasks, tickets, Drom coins)
        bridges.add(new com.telvinia.cr.events.drom.GrandDromContainers());
        // the summer rush (its pages register themselves as they open), stage info, start banner, race HUD, race start
        bridges.add(new com.telvinia.cr.events.summer_rush.GrandSummerRush());
        bridges.add(new com.telvinia.cr.events.summer_rush.GrandSummerRushStageModal());
        bridges.add(new com.telvinia.cr.events.summer_rush.GrandSummerRushWelcome());
        bridges.add(new com.telvinia.cr.hud.summer_rush.GrandSummerRushHud());
        bridges.add(new com.telvinia.cr.hud.summer_rush.GrandSummerRushRace());
        // the old Halloween event's promo code banner and demon merger (namespaces nothing else serves)
        bridges.add(new com.telvinia.cr.events.halloween.view.GrandHalloweenPromoCodeBanner());
        bridges.add(new com.telvinia.cr.events.halloween.GrandHalloweenMerger());
        return bridges;
    }
}
