/*
 * Robolectric tests of voice input. say presses the mic and answers the recognizer intent with one
 * utterance. The tests check how spoken words become an expression that is evaluated and logged,
 * how input continues from a shown result, and how percent is handled. They also cover unknown
 * words, cancelled or failed recognition, and a device with no recognizer.
 */
package com.tools.voice.calculator.techno.world;

import static com.tools.voice.calculator.techno.world.CalculatorTest.history;
import static com.tools.voice.calculator.techno.world.CalculatorTest.press;
import static com.tools.voice.calculator.techno.world.CalculatorTest.primary;
import static com.tools.voice.calculator.techno.world.CalculatorTest.secondary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

    private Techno_Calculator_Voice calculator;

    @Before
    public void openCalculator() {
        // Each test gets a fresh calculator, walked from the launcher.
        calculator = AppStart.calculator().get();
    }

    /** Presses the mic and answers the recognizer's request with the given utterance. */
    private void say(String utterance) {
        press(calculator, R.id.voice_mic);
        Intent request = shadowOf(calculator).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of(utterance)));
        // The utterance returns as the result of the mic's own request, as the only candidate in
        // EXTRA_RESULTS.
        shadowOf(calculator).receiveResult(request, Activity.RESULT_OK, result);
    }

    @Test
    public void spokenCalculationsAreWorkedOutShownAndLogged() {
        // Number words and digits can be mixed: "five plus 3" becomes 5+3.
        say("five plus 3");
        assertEquals("5+3", primary(calculator));
        assertEquals("8", secondary(calculator));
        press(calculator, R.id.buttonAC);
        // "2 lac" evaluates to 200000 and is logged as that number.
        say("2 lac");
        assertEquals("200000", secondary(calculator));
        press(calculator, R.id.buttonAC);
        // "into" is read as multiplication: 12*4 = 48.
        say("12 into 4");
        assertEquals("48", secondary(calculator));
        press(calculator, R.id.buttonAC);
        say("eight divided by two");
        assertEquals("8/2", primary(calculator));
        assertEquals("4", secondary(calculator));
        // Each utterance is evaluated and logged as "expression = value", just like the equals
        // key.
        assertEquals(List.of("5+3 = 8", "200000 = 200000", "12*4 = 48", "8/2 = 4"), history(calculator));
    }

    @Test
    public void utteranceContinuesFromTheResultOnScreen() {
        say("12 into 4");
        // An utterance that starts with an operator continues from the 48 on screen, giving 48+2 =
        // 50.
        say("plus 2");
        assertEquals("48+2", primary(calculator));
        assertEquals("50", secondary(calculator));
        assertEquals(List.of("12*4 = 48", "48+2 = 50"), history(calculator));

        // An operator followed by percent with no number shows Error... on the primary display.
        say("plus percent");
        assertEquals("Error...", primary(calculator));
    }

    @Test
    public void percentUtteranceAndUnmappedWordAndFailures() {
        // 50 into 200 percent gives 100, with no decimal part, unlike the keypad's 100.0.
        say("50 into 200 percent");
        assertEquals("100", secondary(calculator));
        press(calculator, R.id.buttonAC);
        say("2.5 into 4 percent");
        // 2.5 into 4 percent is 2.5*4/100 = 0.1.
        assertEquals("0.1", secondary(calculator));
        press(calculator, R.id.buttonAC);
        // A percent phrase with "of" shows Error....
        say("10 percent of 50");
        assertEquals("Error...", primary(calculator));

        press(calculator, R.id.buttonAC);
        // An unmapped word shows a toast and leaves the expression empty.
        say("hello plus 2");
        assertEquals("Didn't get voice try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", primary(calculator));

        press(calculator, R.id.voice_mic);
        Intent request = shadowOf(calculator).getNextStartedActivity();
        // A cancelled result changes nothing. Any other non-OK code shows Error.
        shadowOf(calculator).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("", primary(calculator));
        shadowOf(calculator).receiveResult(request, Activity.RESULT_FIRST_USER, null);
        assertEquals("Error", primary(calculator));

        // With activity checking on, no recognizer resolves, so the mic starts nothing and shows a
        // toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        press(calculator, R.id.voice_mic);
        assertNull(shadowOf(calculator).getNextStartedActivity());
        assertEquals("Your device is not registered with TextToSpeech engine, please register through your device settings.",
                ShadowToast.getTextOfLatestToast());
    }
}
