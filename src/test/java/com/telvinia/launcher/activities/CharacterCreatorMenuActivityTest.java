/*
 * Puts a Robolectric device on the character creator for the second server and checks name
 * handling three ways: the activity's name methods called directly, the generate button, and the
 * next button that creates the character. Requests are read back by path, and a null lookup means
 * the launcher sent none. The printed buffer is a field, so the last test can read it after the
 * device closes.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.SessionManager;

import device.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testing.Sent;

/** Creating a character on the chosen server: names (typed or generated) and gender. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CharacterCreatorMenuActivityTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private Device startAtCreator() throws Exception {
        Device device = Device.start(new PrintStream(printed, true), true);
        device.settle(500);
        SessionManager.getInstance().pendingAuthMethod = 1; // the second server, number 2
        device.step("open CharacterCreatorMenuActivity");
        return device;
    }

    private static String field(Device device, int id) {
        return ((EditText) device.current().findViewById(id)).getText().toString();
    }

    @Test
    public void namesAreLatinInNameCaseAndAtLeastTwoLetters() throws Exception {
        try (Device device = startAtCreator()) {
            CharacterCreatorMenuActivity creator = (CharacterCreatorMenuActivity) device.current();
            // normalizeName puts a name in name case, first letter upper and the rest lower.
            assertEquals("Ivan", creator.normalizeName("iVAN", true));

            EditText first = creator.findViewById(R.id.character_firstname);
            first.setText("иван");
            // Cyrillic input is turned into Latin and name-cased in place in the field.
            creator.applyNameFormat(first, true);
            assertEquals("Ivan", field(device, R.id.character_firstname));

            // With false the check is for a last name: a one-letter name comes back unchanged but
            // raises a toast.
            assertEquals("P", creator.normalizeName("P", false));
            assertEquals("The last name needs at least 2 letters", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void generatedNamesComeOneATapAndFollowTheGender() throws Exception {
        try (Device device = startAtCreator()) {
            device.step("tap character_female_icon");
            device.step("tap firstname_generate");
            device.step("wait 1000");
            String sent = Sent.request(device, "/launcher/characters/generate").getBody().readUtf8();
            // The female icon sets the gender, and pendingAuthMethod 1 becomes server 2 in the
            // request.
            assertTrue(sent, sent.contains("\"gender\":\"female\"") && sent.contains("\"type\":\"first\"") && sent.contains("\"server\":2"));
            assertEquals("Oleg", field(device, R.id.character_firstname));

            // Waits past one second before tapping again; the second name must come without a new
            // generate request.
            device.step("wait 1100");
            device.step("tap firstname_generate");
            assertEquals("Pavel", field(device, R.id.character_firstname));
            assertNull(Sent.request(device, "/launcher/characters/generate"));
        }
    }

    @Test
    public void nextCreatesTheCharacterAndGoesBackToTheCharacterChoice() throws Exception {
        try (Device device = startAtCreator()) {
            device.step("type character_firstname oleg");
            device.step("type character_lastname s");
            device.step("tap character_next_button");
            // A one-letter last name stops the flow before any create request is sent.
            assertEquals("The last name needs at least 2 letters", ShadowToast.getTextOfLatestToast());
            assertNull(Sent.request(device, "/launcher/characters/create"));

            device.step("type character_lastname смирнов");
            device.step("tap character_next_button");
            device.step("wait 1000");

            String sent = Sent.request(device, "/launcher/characters/create").getBody().readUtf8();
            // Cyrillic smirnov becomes Smirnov, and with no gender icon tapped the gender sent is
            // man.
            assertTrue(sent, sent.contains("\"first\":\"Oleg\"") && sent.contains("\"last\":\"Smirnov\"") && sent.contains("\"gender\":\"man\""));
            // The new character lands at index 1 of the character list.
            assertEquals("Oleg_Smirnov", CharacterManager.getInstance().characters.get(1).userName);
        }
        // After closing, the log shows the launcher went on to the character selector.
        assertTrue(printed.toString().contains("CharacterSelectorMenuActivity"));
    }
}
