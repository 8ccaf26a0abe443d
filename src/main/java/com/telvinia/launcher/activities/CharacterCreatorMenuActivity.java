/*
 * Runs the character-creation form: first and last name fields, gender icons and a next button. A
 * typed name is transliterated and its case normalized when its field loses focus or when the
 * keyboard's enter or done action fires. The generate buttons either take a queued name from
 * firstNames or lastNames, or send a GrandCharacterGenerateRequest with the gender and both
 * current names. The reply goes to a NameGenerateCallback that is given this activity and the name
 * kind.
 */
package com.telvinia.launcher.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import nu.BaseRequest;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.api.GrandCharacterGenerateRequest;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;
import com.telvinia.launcher.views.LauncherCustomButton;

import services.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import state.AppState;
import state.AppState.AppScreen;
import ru.homyakin.iuliia.Schemas;
import ru.homyakin.iuliia.Translator;
import toast.ToastHelper;

public class CharacterCreatorMenuActivity extends BaseActivity {
    public static final int defaultValue = 0;

    @BindView
    (R.id.background_video)
    VideoView backgroundVideo;

    @BindView
    (R.id.character_firstname)
    AppCompatEditText characterFirstnameEdit;

    @BindView
    (R.id.create_character_help)
    AppCompatImageView characterHelpButton;

    @BindView
    (R.id.character_lastname)
    AppCompatEditText characterLastnameEdit;

    @BindView
    (R.id.character_female_icon)
    AppCompatImageView femaleSkinIcon;

    @BindViews
    ({R.id.select_character_header, R.id.character_firstname_help, R.id.character_lastname_help, R.id.character_gender_help, R.id.next_help, R.id.create_character_help_text_1, R.id.create_character_help_text_2})
    List<TextView> gradientViews;

    @BindView
    (R.id.character_man_icon)
    AppCompatImageView manSkinIcon;

    @BindView
    (R.id.character_next_button)
    LauncherCustomButton nextButton;

    /**
     * generateName reads this to send "man" when true and "female" otherwise; it starts as true.
     */
    public boolean isMale = true;

    /**
     * Queue of ready first names, consumed from index 0. generateName empties it whenever a last
     * name is requested, so it only serves back-to-back first-name taps.
     */
    public List<String> firstNames = new ArrayList<>();

    /**
     * Same queue for last names; any first-name request empties it.
     */
    public List<String> lastNames = new ArrayList<>();

    public String currentFirstName = "";

    public String currentLastName = "";

    @OnClick
    public void clickBackButton(View v) {
        ViewUtils.clickAnimated(new CreatorBackClick(this, 0), v);
    }

    @OnClick
    public void clickFirstNameGenerate(View v) {
        // Keeps the button disabled for 1000 ms so rapid taps can't send a burst of generate
        // requests; the Handler posts the re-enable back to the main thread.
        v.setEnabled(false);
        (new Handler()).postDelayed(() -> v.setEnabled(true), 1000);

        generateName(true);
    }

    @OnClick
    public void clickLastNameGenerate(View v) {
        v.setEnabled(false);
        (new Handler()).postDelayed(() -> v.setEnabled(true), 1000);

        generateName(false);
    }

    @OnFocusChange
    public void firstnameChangeFocusListener(EditText text, boolean hasFocus) {
        if (!hasFocus) {
            applyNameFormat(text, true);
        }
    }

    @OnEditorAction
    public boolean firstnameChangeListener(EditText text, int actionId, KeyEvent event) {
        return handleEditorAction(text, actionId, event, true);
    }

    /**
     * Returns true only after hiding the keyboard for a done action, which consumes the event;
     * false lets the field handle the key as usual. For example, an Enter key-down without shift
     * whose actionId isn't done formats the name and returns false.
     */
    public final boolean handleEditorAction(EditText text, int actionId, KeyEvent event, boolean isFirstName) {
        // Only the key press counts, not its release.
        boolean isEnterPressed = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        // With Shift held, Enter skips formatting; if the action is done, the else branch still
        // closes the keyboard.
        if (isEnterPressed && (event == null || !event.isShiftPressed())) {
            if (text.getText() != null && !text.getText().toString().isEmpty()) {
                String rusName = text.getText().toString();
                // Transliterates with the iuliia schema first, so normalizeName works on the
                // converted letters.
                Translator translator = new Translator(Schemas.YANDEX_MONEY);
                rusName = translator.translate(rusName);
                text.setText(rusName);

                String normalizedName = normalizeName(text.getText().toString(), isFirstName);
                text.setText(normalizedName);
                // setText resets the cursor, so this moves it back to the end of the new text.
                text.setSelection(text.getText().length());
            }

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                return true;
            }
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
            return true;
        }

        return false;
    }

    /**
     * Same transliterate-then-normalize steps as the editor-action path; the focus-loss listeners
     * use it so a name is formatted even when the user just taps away. Null or empty text is left
     * untouched.
     */
    public final void applyNameFormat(EditText text, boolean isFirstName) {
        if (text.getText() != null && !text.getText().toString().isEmpty()) {
            String rusName = text.getText().toString();
            Translator translator = new Translator(Schemas.YANDEX_MONEY);
            rusName = translator.translate(rusName);
            text.setText(rusName);

            String normalizedName = normalizeName(text.getText().toString(), isFirstName);
            text.setText(normalizedName);
            text.setSelection(text.getText().length());
        }
    }

    /**
     * Asking for one name kind empties the other kind's queue. A queued name of the requested kind
     * is shown and stored in currentFirstName or currentLastName without a network call.
     */
    public final void generateName(boolean isFirstName) {
        if (isFirstName) {
            lastNames.clear();
            if (!firstNames.isEmpty()) {
                String name = firstNames.get(0);
                firstNames.remove(0);

                characterFirstnameEdit.setText(name);
                currentFirstName = name;
                return;
            }
        } else {
            firstNames.clear();
            if (!lastNames.isEmpty()) {
                String name = lastNames.get(0);
                lastNames.remove(0);

                characterLastnameEdit.setText(name);
                currentLastName = name;
                return;
            }
        }
        // Reached only when the requested queue is empty; both queues are cleared before a new
        // request goes out.
        firstNames.clear();
        lastNames.clear();

        // A null Editable sends an empty string, so the request always carries both "first" and
        // "last" values.
        String firstname = characterFirstnameEdit.getText() != null ? characterFirstnameEdit.getText().toString() : "";
        String lastname = characterLastnameEdit.getText() != null ? characterLastnameEdit.getText().toString() : "";

        // The server id comes from the onlineServers entry keyed by
        // SessionManager.pendingAuthMethod, the same lookup the character selector uses.
        int server = GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server;
        BaseRequest request = ServiceLocator.get(GrandCharacterGenerateRequest.class);
        request
                .send(new NameGenerateCallback(this, isFirstName),
                        new Pair<>("server", server),
                        new Pair<>("gender", (this.isMale ? "man" : "female")),
                        new Pair<>("type", (isFirstName ? "first" : "last")),
                        new Pair<>("first", firstname),
                        new Pair<>("last", lastname)
                );
    }

    /**
     * Capitalizes the first character and lowercases the rest, for example "iVAN" becomes "Ivan"
     * and "o'NEIL" becomes "O'neil". Names shorter than 2 characters show the first- or last-name
     * warning toast and come back unchanged, so "a" stays "a".
     */
    public final String normalizeName(String name, boolean isFirstname) {
        if (name.length() < 2) {
            if (isFirstname) {
                ToastHelper.makeText(this, getString(R.string.la_first_name_long_warning), Toast.LENGTH_LONG).show();
            } else {
                ToastHelper.makeText(this, getString(R.string.la_second_name_long_warning), Toast.LENGTH_LONG).show();
            }
            return name;
        }
        StringBuilder sb = new StringBuilder(name);
        char firstChar = name.charAt(0);
        // Only a lowercase first letter is changed; an uppercase or non-letter first character is
        // kept as is.
        if (Character.isLowerCase(firstChar)) {
            sb.setCharAt(0, Character.toUpperCase(firstChar));
        }
        for (int i = 1; i < name.length(); i++) {
            sb.setCharAt(i, Character.toLowerCase(name.charAt(i)));
        }
        return sb.toString();
    }

    @OnFocusChange
    public void lastnameChangeFocusListener(EditText text, boolean hasFocus) {
        if (!hasFocus) {
            applyNameFormat(text, false);
        }
    }

    @OnEditorAction
    public boolean lastnameChangeListener(EditText text, int actionId, KeyEvent event) {
        return handleEditorAction(text, actionId, event, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_create_character);
        ButterKnife.bind(this);

        // Header and help texts get the same white gradient the other launcher screens use.
        for(TextView tw : gradientViews)
            ViewUtils.applyGradient(tw, Color.WHITE, 0x66FFFFFF);

        // The gender icons, next button and help icon get press actions in code rather than
        // through @OnClick. The help icon gets a BackButtonAction with 2, and the others get
        // defaultValue 0.
        ViewUtils.setPressAction(new FemaleSkinClick(this, defaultValue), femaleSkinIcon);
        ViewUtils.setPressAction(new ManSkinClick(this, defaultValue), manSkinIcon);
        ViewUtils.setPressAction(new NextButtonClick(this, defaultValue), nextButton);
        ViewUtils.setPressAction(new BackButtonAction(this, 2), characterHelpButton);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Recorded on each resume so the shared AppState matches the visible screen.
        AppState.getInstance().currentScreen = AppScreen.CREATE_CHARACTER;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Restarts the background video on every onStart, including returns from the background.
        ViewUtils.playBackgroundVideo(this, backgroundVideo, R.raw.fire_bg);
    }

}
