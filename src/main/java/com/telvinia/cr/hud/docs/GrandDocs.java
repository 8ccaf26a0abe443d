package com.telvinia.cr.hud.docs;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cq.ShopItem;
import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screens.Screen;
import ui.ViewUtils;

/**
 * Shows the player's documents when the engine asks (docs_showPassport, docs_showPts, ...): one
 * document of each kind at a time, put on the HUD; a tap on a document fades it out and takes it
 * down (AnimationEndListener).
 */
@RpcNamespace(namespace = "docs")
public class GrandDocs {

    /** The kinds of document; a new document of a kind replaces the one shown. */
    public enum DocKey {
        PASSPORT,
        LICENSES,
        MEDICAL_CARD,
        MILITARY_ID,
        CERTIFICATE,
        PTS,
        EMPLOYMENT_HISTORY
    }

    private static final long HIDE_DURATION_MS = 300L;

    /** The documents on screen by kind; an entry is removed once its document is taken down. */
    public final Map<DocKey, Screen> openedDocs = new HashMap<>();

    public GrandDocs() {
        EventBus.getInstance().register(this);
    }

    /** A document's account number, zero-padded to six digits: 4217 gives "004217". */
    public static String formatId(int accId) {
        return String.format(Locale.US, "%06d", accId);
    }

    @Subscribe
    private void showPassport(String name, String fraction, String street, String fractionRank, boolean marriage,
                              boolean sex, int level, int lawAbiding, int accId) {
        show(DocKey.PASSPORT, new GrandPassport(name, fraction, street, fractionRank, marriage, sex, level, lawAbiding, accId));
    }

    @Subscribe
    private void showLicenses(String name, boolean car, boolean water, boolean air, boolean guns, int accId) {
        show(DocKey.LICENSES, new GrandLicenses(name, car, water, air, guns, accId));
    }

    @Subscribe
    private void showMedicalCard(String name, String date, String diagnosis, int accId) {
        show(DocKey.MEDICAL_CARD, new GrandMedicalCard(name, date, diagnosis, accId));
    }

    @Subscribe
    private void showMilitaryId(String name, String date, String rank, int experience, int accId) {
        show(DocKey.MILITARY_ID, new GrandMilitaryID(name, date, rank, experience, accId));
    }

    @Subscribe
    private void showCertificate(String name, String fraction, String rank, int accId) {
        show(DocKey.CERTIFICATE, new GrandCertificate(name, fraction, rank, accId));
    }

    @Subscribe
    private void showPts(String name, String number, int price, int mileage, int owners, int accId,
                         int engineLvl, int chipLvl, int transmissionLvl, int turbochargingLvl, int brakesLvl,
                         int tiresLvl, int nitroLvl, int suspensionLvl, int lightColorR, int lightColorG,
                         int lightColorB, boolean hydraulic) {
        show(DocKey.PTS, new GrandPTS(name, number, price, mileage, owners, accId, engineLvl, chipLvl, transmissionLvl,
                turbochargingLvl, brakesLvl, tiresLvl, nitroLvl, suspensionLvl, lightColorR, lightColorG, lightColorB, hydraulic));
    }

    @Subscribe
    private void showPtsV2(String name, String number, int price, int mileage, int owners, int accId,
                           int engineLvl, int chipLvl, int transmissionLvl, int turbochargingLvl, int brakesLvl,
                           int tiresLvl, int nitroLvl, int suspensionLvl, int lightColorR, int lightColorG,
                           int lightColorB, boolean hydraulic, boolean showTuningPanel, List<ShopItem> tuningItems) {
        show(DocKey.PTS, new GrandPTSv2(name, number, price, mileage, owners, accId, engineLvl, chipLvl, transmissionLvl,
                turbochargingLvl, brakesLvl, tiresLvl, nitroLvl, suspensionLvl, lightColorR, lightColorG, lightColorB,
                hydraulic, showTuningPanel, tuningItems));
    }

    @Subscribe
    private void showEmploymentHistory(String name, String gender, int age) {
        show(DocKey.EMPLOYMENT_HISTORY, new GrandEmploymentHistory(name, gender, age));
    }

    /** Takes every document down. */
    @Subscribe
    private void close() {
        for (DocKey key : DocKey.values()) {
            hide(key);
        }
    }

    private void show(DocKey key, Screen doc) {
        // the document of this kind on screen goes at once, so two never overlap
        Screen shown = openedDocs.remove(key);
        if (shown != null) {
            shown.getView().animate().cancel();
            shown.onDestroy();
            ViewUtils.detach(shown.getView());
        }

        View view = ViewUtils.inflate(doc.getLayoutId());
        doc.init(view);
        view.setOnClickListener(v -> hide(key));
        openedDocs.put(key, doc);
        ViewUtils.show(view);
    }

    /** Fades the document of this kind out; AnimationEndListener then takes it down. */
    public void hide(DocKey key) {
        Screen doc = openedDocs.get(key);
        if (doc == null || doc.getView() == null) {
            return;
        }
        doc.getView().setOnClickListener(null);
        doc.getView().animate().alpha(0f).setDuration(HIDE_DURATION_MS)
                .setListener(new AnimationEndListener(key, this, doc)).start();
    }
}
