/*
 * Lets the user choose a game region in two steps inside one activity: a picker flow
 * (flowPickRegion) with one tab per region, and a confirmation flow (flowChangeRegion) that lists
 * what changing region does. Tapping a tab updates selectedRegion and at once re-renders every
 * label in that region's language through applyRegionTexts. applyRegionTexts picks a RegionStrings
 * set by enum ordinal and then the AttentionStrings set paired with it. Continue and Back only
 * swap which flow is visible. The confirm button calls saveRegionAndRestart, which resets session
 * state, switches locale and the global region, persists the choice and reopens the init screen.
 */
package com.telvinia.launcher.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import java.util.ArrayList;

import localization.LocaleManager;
import state.AppState;

public class PickRegionActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Started from onStart, so the background video is set up again each time the screen becomes
     * visible.
     */
    @BindView(R.id.backgroundVideo) VideoView backgroundVideo;

    /**
     * Tab and spacer for an optional region, shown or hidden together in onCreate from
     * AppState.extraRegionsEnabled.
     */
    @BindView(R.id.spaceBr) Space spaceBr;
    @BindView(R.id.tabBr) LinearLayoutCompat tabBr;
    @BindView(R.id.spaceKz) Space spaceKz;
    @BindView(R.id.tabKz) LinearLayoutCompat tabKz;
    /**
     * Container of the region tabs. Each ViewGroup child is a tab whose tag holds a region code,
     * matched case-insensitively. Other children, such as Space spacers, are skipped by the
     * selection loops.
     */
    @BindView(R.id.tabRegions) LinearLayoutCompat tabRegions;

    /**
     * Region names on the tabs, rewritten in the selected language on every applyRegionTexts call.
     */
    @BindView(R.id.textNameWW) AppCompatTextView textNameWW;
    @BindView(R.id.textNameCIS) AppCompatTextView textNameCIS;
    @BindView(R.id.textNameBr) AppCompatTextView textNameBr;
    @BindView(R.id.textNameKz) AppCompatTextView textNameKz;

    /**
     * Two alternative panels: picker and confirmation. The handlers always set one VISIBLE and the
     * other GONE.
     */
    @BindView(R.id.flowPickRegion) Flow flowPickRegion;
    @BindView(R.id.flowChangeRegion) Flow flowChangeRegion;

    @BindView(R.id.textTitle) AppCompatTextView textTitle;
    @BindView(R.id.textAttention) AppCompatTextView textAttention;
    /**
     * Its text comes from RegionStrings.getLinkHint and it leads to the confirmation panel.
     */
    @BindView(R.id.btnContinue) AppCompatTextView btnContinue;

    /**
     * Shows a two-colour "label language" line built with spans in applyRegionTexts.
     */
    @BindView(R.id.textLanguage) AppCompatTextView textLanguage;
    @BindView(R.id.textInfo) AppCompatTextView textInfo;
    /**
     * Shown only when the launching intent marks the user as logged in.
     */
    @BindView(R.id.btnClose) AppCompatImageView btnClose;

    /**
     * Confirmation panel controls. Their texts come from the AttentionStrings set paired with the
     * selected language.
     */
    @BindView(R.id.btnChangeRegion) AppCompatTextView btnChangeRegion;
    @BindView(R.id.btnBack) AppCompatTextView btnBack;
    @BindView(R.id.textChangeRegionTitle) AppCompatTextView textChangeRegionTitle;
    @BindView(R.id.textRules) AppCompatTextView textRules;

    /**
     * Initialised from the global Regions.current when the activity instance is created, so the
     * picker opens on the active region. Changes stay local to this screen until
     * saveRegionAndRestart copies the value back to Regions.current.
     */
    public LocaleUtils.Region selectedRegion = LocaleUtils.region;
    /**
     * Both spans are fully opaque ARGB colours (alpha 0xFF). The same two instances are reused for
     * both composite texts on every applyRegionTexts call.
     */
    public final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xFFF1F1F1);
    public final ForegroundColorSpan accentSpan = new ForegroundColorSpan(0xFFFFC820);
    /**
     * Set from the "pick_region_is_logged" intent extra in onCreate. False when the extra or the
     * intent is missing.
     */
    public boolean loggedIn = false;

    /**
     * One set of picker-screen texts per language. applyRegionTexts chooses an implementation by
     * region ordinal and copies each getter's value into a fixed view.
     */
    public abstract static class RegionStrings {

        public abstract String getTitleText();

        public abstract String getWorldwideName();

        public abstract String getCisName();

        /**
         * Its value is written into textNameBr.
         */
        public abstract String getQuestionText();

        public abstract String getKazakhstanName();

        /**
         * Its value is written into textInfo.
         */
        public abstract String getAttentionTitle();

        public abstract String getLinkHint();

        /**
         * getChangeLabel and getBackLabel are joined with a space into textLanguage. The first
         * part gets the highlight colour and the second the accent colour.
         */
        public abstract String getChangeLabel();

        public abstract String getBackLabel();

        /**
         * Returns the confirmation-panel text set of the same language rather than a string. A new
         * instance is built on each call.
         */
        public abstract AttentionStrings getRulesText();

        /**
         * Also the fallback set for any ordinal outside 0–3 in applyRegionTexts.
         */
        public static final class RussianRegionStrings extends RegionStrings {

            @Override
            public final String getTitleText() {
                return "Выберите регион";
            }

            @Override
            public final String getWorldwideName() {
                return "МИР";
            }

            @Override
            public final String getCisName() {
                return "СНГ";
            }

            @Override
            public final String getQuestionText() {
                return "Бразилия";
            }

            @Override
            public final String getKazakhstanName() {
                return "Казахстан";
            }

            @Override
            public final String getAttentionTitle() {
                return "Выбор географического региона влияет на игровой язык, " +
                                       "что может повлиять на ролевой опыт.";
            }

            @Override
            public final String getLinkHint() {
                return "Продолжить";
            }

            @Override
            public final String getChangeLabel() {
                return "Язык:";
            }

            @Override
            public final String getBackLabel() {
                return " Русский";
            }

            @Override
            public final AttentionStrings getRulesText() {
                return new AttentionStrings.RussianAttentionStrings();
            }
        }

        /**
         * Used when the selected region's ordinal is 0.
         */
        public static final class EnglishRegionStrings extends RegionStrings {

            @Override
            public final String getTitleText() {
                return "Pick a region";
            }

            @Override
            public final String getWorldwideName() {
                return "Worldwide";
            }

            @Override
            public final String getCisName() {
                return "C.I.S.";
            }

            @Override
            public final String getQuestionText() {
                return "Brazil";
            }

            @Override
            public final String getKazakhstanName() {
                return "Kazakhstan";
            }

            @Override
            public final String getAttentionTitle() {
                return "Selecting a different geographic region will change the game language, " +
                                       "potentially impacting roleplay.";
            }

            @Override
            public final String getLinkHint() {
                return "Continue";
            }

            @Override
            public final String getChangeLabel() {
                return "Language:";
            }

            @Override
            public final String getBackLabel() {
                return "English";
            }

            @Override
            public final AttentionStrings getRulesText() {
                return new AttentionStrings.EnglishAttentionStrings();
            }
        }

        /**
         * Used when the selected region's ordinal is 2.
         */
        public static final class PortugueseRegionStrings extends RegionStrings {

            @Override
            public final String getTitleText() {
                return "Escolher Região";
            }

            @Override
            public final String getWorldwideName() {
                return "Mundial";
            }

            @Override
            public final String getCisName() {
                return "C.E.I.";
            }

            @Override
            public final String getQuestionText() {
                return "Brasil";
            }

            @Override
            public final String getKazakhstanName() {
                return "Cazaquistão";
            }

            @Override
            public final String getAttentionTitle() {
                return "A escolha de uma região geográfica diferente alterará o idioma do jogo, o que " +
                                   "pode afetar a experiência de roleplay (RPG).";
            }

            @Override
            public final String getLinkHint() {
                return "Continuar";
            }

            @Override
            public final String getChangeLabel() {
                return "Idioma:";
            }

            @Override
            public final String getBackLabel() {
                return "Português";
            }

            @Override
            public final AttentionStrings getRulesText() {
                return new AttentionStrings.PortugueseAttentionStrings();
            }
        }

        /**
         * Used when the selected region's ordinal is 3. Its non-ASCII letters are stored as
         * Unicode escapes.
         */
        public static final class KazakhRegionStrings extends RegionStrings {

            @Override
            public final String getTitleText() {
                return "A\u0131maqty ta\u0144da\u0144yz";
            }

            @Override
            public final String getWorldwideName() {
                return "\u04d8lem boiynsha";
            }

            @Override
            public final String getCisName() {
                return "T.M.D.";
            }

            @Override
            public final String getQuestionText() {
                return "Braziliya";
            }

            @Override
            public final String getKazakhstanName() {
                return "Qazaqstan";
            }

            @Override
            public final String getAttentionTitle() {
                return "Geograf\u0131\u0131alyq a\u0131maqty ta\u0144da\u00fd o\u0131yn tilin \u00f3zgerdedi, bul r\u00f3ldik t\u00e1jir\u0131bege \u00e1ser et\u00fdi m\u00famkin.";
            }

            @Override
            public final String getLinkHint() {
                return "Jal\u01f5astyr\u00fd";
            }

            @Override
            public final String getChangeLabel() {
                return "Til:";
            }

            @Override
            public final String getBackLabel() {
                return "Qazaqsha";
            }

            @Override
            public final AttentionStrings getRulesText() {
                return new AttentionStrings.KazakhAttentionStrings();
            }
        }
    }

    /**
     * Texts for the confirmation panel. The question goes to textChangeRegionTitle, the rules to
     * textRules, and the two button labels to btnBack and btnChangeRegion. The attention title and
     * link hint are joined into one two-colour line in textAttention.
     */
    public abstract static class AttentionStrings {

        public abstract String getAttentionTitle();

        public abstract String getLinkHint();

        public abstract String getChangeLabel();

        public abstract String getBackLabel();

        public abstract String getQuestionText();

        public abstract String getRulesText();

        public static final class EnglishAttentionStrings extends AttentionStrings {

            @Override
            public final String getAttentionTitle() {
                return "ATTENTION!";
            }

            @Override
            public final String getLinkHint() {
                // The embedded newline forces a line break inside textAttention.
                return "Before changing the region, link your account\n" +
                        "to an available social network to save your progress.";
            }

            @Override
            public final String getChangeLabel() {
                return "Change region";
            }

            @Override
            public final String getBackLabel() {
                return "Back";
            }

            @Override
            public final String getQuestionText() {
                return "Are you sure you want\nto change your region?";
            }

            @Override
            public final String getRulesText() {
                // Numbered rules separated by newlines, shown as one multi-line block in
                // textRules.
                return "1. Changing your region will result in the creation of a new game account.\n" +
                                       "2. Game achievements and Grand Coins balance will not transfer between regions.\n" +
                                       "3. The game will restart to apply changes.\n" +
                                       "4. Changing the region will affect the game language, " +
                                       "which may impact the roleplaying experience.";
            }
        }

        public static final class KazakhAttentionStrings extends AttentionStrings {

            @Override
            public final String getAttentionTitle() {
                return "N\u0410Z\u0410R \u0410\u00ddD\u0410RY\u0143YZ!";
            }

            @Override
            public final String getLinkHint() {
                return "A\u0131maqty \u00f3zgertp\u0435s buryn, \u043e\u0131yn pr\u043egr\u0435s\u0456n s\u0430qt\u0430p q\u0430l\u00fd\n" +
                        "\u00fash\u0456n, q\u043elj\u0435t\u0456md\u0456 \u00e1l\u0435\u00fdm\u0435tt\u0456k j\u0435l\u0456l\u0435rd\u0456\u0144 b\u0456r\u0456n\u0435 \u0430kk\u0430\u00fdnty\u0144yzdy b\u0430\u0131l\u0430\u0144yz.";
            }

            @Override
            public final String getChangeLabel() {
                return "A\u0131maqty \u00f3zgert\u00fd";
            }

            @Override
            public final String getBackLabel() {
                return "K\u0435i\u0456n";
            }

            @Override
            public final String getQuestionText() {
                return "A\u0131maqty r\u0430synd\u0430\n\u00f3zgertk\u0456\u0144\u0456z k\u0435l\u0435 m\u0435?";
            }

            @Override
            public final String getRulesText() {
                return "1. A\u0131maqty \u00f3zgert\u00fd j\u0430\u0144\u0430 \u043e\u0131yn \u0430\u043a\u043a\u0430\u0443\u043dtyn qalypt\u0430styr\u00fd\u01f5\u0430 \u00e1l\u0456p k\u0435l\u0435d\u0456.\n" +
                                       " 2. \u041e\u0131yn j\u0435t\u0456st\u0456kt\u0435r\u0456 m\u0435n Grand Coins b\u0430l\u0430nsy \u0430\u0131m\u0430qt\u0430r \u0430r\u0430synd\u0430 t\u0430sym\u0430ld\u0430nb\u0430\u0131dy.\n" +
                                       " 3. \u00d3zger\u0456sterd\u0456 qoldan\u00fd \u00fash\u0456n \u043e\u0131yn q\u0430it\u0430 \u0456sk\u0435 q\u043esyl\u0430dy.\n" +
                                       " 4. A\u0131maqty \u00f3zgert\u00fd \u043e\u0131yn t\u0456l\u0456n\u0435 \u00e1s\u0435r \u0435t\u0435d\u0456, bul r\u00f3ld\u0456k t\u00e1j\u0456rib\u0435g\u0435 yqp\u0430l et\u00fdi m\u00famkin.";
            }
        }

        public static final class RussianAttentionStrings extends AttentionStrings {

            @Override
            public final String getAttentionTitle() {
                return "ВНИМАНИЕ!";
            }

            @Override
            public final String getLinkHint() {
                return "Перед изменением региона привяжите свой аккаунт к одной\n" +
                        "из доступных социальных сетей, чтобы сохранить игровой прогресс.";
            }

            @Override
            public final String getChangeLabel() {
                return "Сменить регион";
            }

            @Override
            public final String getBackLabel() {
                return "Назад";
            }

            @Override
            public final String getQuestionText() {
                return "Вы действительно хотите\nизменить регион?";
            }

            @Override
            public final String getRulesText() {
                return "1. Смена региона повлечет за собой создание нового игрового аккаунта.\n" +
                        "2. Игровые достижения и баланс Grand Coins не переносятся между регионами.\n" +
                        "3. Игра будет перезапущена для применения изменений.\n" +
                        "4. Смена региона отразится на игровом языке, что может повлиять на ролевой опыт.";
            }
        }

        public static final class PortugueseAttentionStrings extends AttentionStrings {

            @Override
            public final String getAttentionTitle() {
                return "ATENÇÃO!";
            }

            @Override
            public final String getLinkHint() {
                return "Antes de mudar de região, vincule sua conta a\numa rede social disponível para salvar seu progresso.";
            }

            @Override
            public final String getChangeLabel() {
                return "Mudar Região";
            }

            @Override
            public final String getBackLabel() {
                return "Voltar";
            }

            @Override
            public final String getQuestionText() {
                return "TEM CERTEZA de que\ndeseja mudar de região?";
            }

            @Override
            public final String getRulesText() {
                return "1. A mudança de região resultará na criação de uma nova conta de jogo.\n" +
                        "2. As conquistas e o saldo de Grand Coins não serão transferidos entre as regiões.\n" +
                        "3. O jogo será reiniciado para aplicar as alterações.\n" +
                        "4. A mudança de região afetará o idioma do jogo, o que pode impactar a experiência de roleplay (RPG).";
            }
        }
    }

    /**
     * Closes the picker without saving; the selected region is discarded.
     */
    @OnClick
    public void clickClose(View view) {
        ViewUtils.handleClick(view0 -> {
            // Work runs only for ACTION_UP, the action
            // used by the other screens, so the screen closes on release rather than on press.
            if (view0.getAction() != MotionEvent.ACTION_UP) return;
            finish();
        }, view);
    }

    /**
     * Updates the pending selection and previews the screen in that region's language. Nothing is
     * saved until the change is confirmed.
     */
    @OnClick
    public void clickRegion(View view) {
        ViewUtils.handleClick(view0 -> {
            Object tag = view.getTag();
            // A tab without a tag leaves the selection and the texts unchanged.
            if (tag == null) return;
            // No break: if several codes match the tag, the last matching enum constant wins. If
            // none matches, selectedRegion keeps its previous value, but the clicked tab is still
            // marked selected below.
            for (LocaleUtils.Region region : LocaleUtils.Region.values()) {
                if (region.code.equalsIgnoreCase(tag.toString())) {
                    selectedRegion = region;
                }
            }
            int count = this.tabRegions.getChildCount();
            for (int i = 0; i < count; i++) {
                View nextView = this.tabRegions.getChildAt(i);
                // Only ViewGroup children are tabs. Exactly the clicked tab is selected and all
                // others are cleared, which keeps a single highlighted tab.
                if (nextView instanceof ViewGroup) {
                    nextView.setSelected(view == nextView);
                }
            }
            // Re-renders every label so the user reads the warning in the language of the region
            // they are about to choose.
            applyRegionTexts();
        }, view);
    }

    // Stores the selected region, applies its locale and restarts the launcher flow.
    public final void saveRegionAndRestart() {
        // The code is read first. It is the value later persisted, and selectedRegion is not
        // changed again in this method.
        String regionId = selectedRegion.code;
        // Drops the current account and resets the loaded items list, so no state from the old
        // region's session reaches the restarted flow.
        SessionManager.getInstance()
                      .setAccount(null);
        AppState.loadedItems = new ArrayList<>();
        // The new locale is applied on the application instance, not on this activity, before any
        // new screen is opened.
        LocaleManager.getInstance()
             .applyLocale(GrandMobileApp.getInstance(), selectedRegion.getLocale());
        // The global region is updated before the init screen opens, so code that reads
        // Regions.current during startup sees the new value.
        LocaleUtils.region = selectedRegion;
        // Persisted as the region code under the "region" key.
        PreferencesHelper.getInstance()
                      .putString("region", regionId);
        // finish only schedules this activity's teardown, so it can still serve as the context
        // passed to openScreen on the next line.
        finish();
        AppState.getInstance()
                .openScreen(this, AppState.AppScreen.INIT);
    }

    /**
     * Rewrites every visible text on both panels in the language of selectedRegion. It is called
     * from onCreate and after each tab click, so all labels always match the current selection.
     */
    public final void applyRegionTexts() {
        RegionStrings strings;
        // The mapping depends on the declaration order of Regions.Region: 0 English, 1 Russian, 2
        // Portuguese, 3 Kazakh, anything else Russian. Reordering the enum constants changes which
        // language each region shows.
        switch(selectedRegion.ordinal()) {
            case 0:
                strings = new RegionStrings.EnglishRegionStrings();
                break;
            case 1:
                strings = new RegionStrings.RussianRegionStrings();
                break;
            case 2:
                strings = new RegionStrings.PortugueseRegionStrings();
                break;
            case 3:
                strings = new RegionStrings.KazakhRegionStrings();
                break;
            default:
                strings = new RegionStrings.RussianRegionStrings();
                break;
        }
        textTitle.setText(strings.getTitleText());
        textInfo.setText(strings.getAttentionTitle());
        btnContinue.setText(strings.getLinkHint());
        textNameWW.setText(strings.getWorldwideName());
        textNameCIS.setText(strings.getCisName());
        textNameBr.setText(strings.getQuestionText());
        textNameKz.setText(strings.getKazakhstanName());
        String langRegionName = strings.getChangeLabel();
        String langName = strings.getBackLabel();
        // Builds "label language" with two colours. With the English set, "Language:" has 9
        // characters: highlight covers 0–9, and after appending " English" the accent covers 9 to
        // 9+1+7=17, including the joining space.
        SpannableStringBuilder changeSpans = new SpannableStringBuilder();
        changeSpans.append(langRegionName);
        changeSpans.setSpan(highlightSpan, 0, langRegionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        changeSpans.append(" ").append(langName);
        // The end index is the full builder length, because one space and langName were appended
        // after langRegionName.
        changeSpans.setSpan(accentSpan, langRegionName.length(), (langRegionName.length() + 1) + langName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textLanguage.setText(changeSpans);
        AttentionStrings attentionStrings = strings.getRulesText();
        textChangeRegionTitle.setText(attentionStrings.getQuestionText());
        textRules.setText(attentionStrings.getRulesText());
        btnBack.setText(attentionStrings.getBackLabel());
        btnChangeRegion.setText(attentionStrings.getChangeLabel());
        String attentionTitleText = attentionStrings.getAttentionTitle();
        String linkHintText = attentionStrings.getLinkHint();
        // The colours are the reverse of the language line: accent for the title, highlight for
        // the hint. With the English set, "ATTENTION!" is 10 characters, so accent covers 0–10 and
        // highlight runs from 10 to the end.
        SpannableStringBuilder spans = new SpannableStringBuilder();
        spans.append(attentionTitleText);
        spans.setSpan(accentSpan, 0, attentionTitleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.append(" ").append(linkHintText);
        spans.setSpan(highlightSpan, attentionTitleText.length(), (attentionTitleText.length() + 1) + linkHintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textAttention.setText(spans);
        // Reapplied after the texts change. 0x66FFFFFF is the
        // same white at alpha 0x66.
        ViewUtils.applyTextGradient(textTitle, Color.WHITE, 0x66FFFFFF);
        ViewUtils.applyTextGradient(textChangeRegionTitle, Color.WHITE, 0x66FFFFFF);
    }

    /**
     * Final confirmation: saves the region and restarts, but only on the ACTION_UP value.
     */
    @OnClick
    public void clickChangeRegion(View view) {
        ViewUtils.handleClick(view0 -> {
            if (view0.getAction() != MotionEvent.ACTION_UP) return;
            saveRegionAndRestart();
        }, view);
    }

    /**
     * Returns from the confirmation panel to the picker. The pending selectedRegion is kept.
     */
    @OnClick
    public void clickBack(View view) {
        ViewUtils.handleClick(view0 -> {
            if (view0.getAction() != MotionEvent.ACTION_UP) return;
            this.flowPickRegion.setVisibility(View.VISIBLE);
            this.flowChangeRegion.setVisibility(View.GONE);
        }, view);
    }

    /**
     * Moves to the confirmation panel without saving anything. The region is committed only by
     * clickChangeRegion.
     */
    @OnClick
    public void clickContinue(View view) {
        ViewUtils.handleClick(view0 -> {
            if (view0.getAction() != MotionEvent.ACTION_UP) return;
            this.flowPickRegion.setVisibility(View.GONE);
            this.flowChangeRegion.setVisibility(View.VISIBLE);
        }, view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_pick_region);
        ButterKnife.bind(this);
        Intent data = getIntent();
        // A missing intent or missing extra counts as not logged in.
        loggedIn = data != null && data.getBooleanExtra("pick_region_is_logged", false);
        // The screen always starts on the picker step, even when the activity is recreated.
        this.flowPickRegion.setVisibility(View.VISIBLE);
        this.flowChangeRegion.setVisibility(View.GONE);
        // Without a login, the close button is hidden, so leaving through it is not offered.
        this.btnClose.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // One flag controls both optional tabs and their spacers. Hiding them all together keeps
        // the spacing even.
        int visibility = AppState.extraRegionsEnabled ? View.VISIBLE : View.GONE;
        this.tabBr.setVisibility(visibility);
        this.spaceBr.setVisibility(visibility);
        this.tabKz.setVisibility(visibility);
        this.spaceKz.setVisibility(visibility);
        // Marks the tab matching the initial selectedRegion. Every ViewGroup child needs a tag
        // here, because the tag is read without a null check.
        int count = this.tabRegions.getChildCount();
        for (int i = 0; i < count; i++) {
            View regionView = this.tabRegions.getChildAt(i);
            if (regionView instanceof ViewGroup) {
                if (this.selectedRegion.code
                                       .equalsIgnoreCase(regionView.getTag()
                                                                   .toString())) {
                    regionView.setSelected(true);
                }
            }
        }
        // Runs after binding and tab selection, so the first frame already shows the selected
        // region's language.
        applyRegionTexts();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Records this screen for analytics each time it returns to the foreground.
        AppState.getInstance()
                .currentScreen = AppState.AppScreen.PICK_REGION;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Plays the fire_bg raw resource in the bound VideoView on every start.
        ViewUtils.playBackgroundVideo(this, this.backgroundVideo, R.raw.fire_bg);
    }
}
