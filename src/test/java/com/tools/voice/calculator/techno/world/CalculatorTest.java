/*
 * Robolectric tests of the calculator screen, reached through AppStart. They cover keypad input
 * and both displays, the history screen and its persistence, the percent key, the speech toggle
 * and its saved state, recreation, back handling, and Calculator.valueOf called directly. press,
 * primary, secondary and history are reused by VoiceInputTest.
 */
package com.tools.voice.calculator.techno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Clicks the views in order, one keystroke per id.
     */
    static void press(Activity calculator, int... ids) {
        for (int id : ids) {
            calculator.findViewById(id).performClick();
        }
    }

    static String primary(Activity calculator) {
        return ((TextView) calculator.findViewById(R.id.display_primary)).getText().toString();
    }

    static String secondary(Activity calculator) {
        return ((TextView) calculator.findViewById(R.id.display_secondary)).getText().toString();
    }

    /** Opens the history screen from the calculator's settings view and reads its lines. */
    static List<String> history(Techno_Calculator_Voice calculator) {
        calculator.findViewById(R.id.settings).performClick();
        // Takes the intent started by this click off the queue, so repeated calls each see their
        // own.
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        assertEquals("STANDARD", intent.getStringExtra("calcName"));
        // Built straight from the intent, and it queries the database afresh each time.
        Techno_Calculator_History screen = Robolectric.buildActivity(Techno_Calculator_History.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.history_list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.add((String) list.getAdapter().getItem(i));
        }
        return lines;
    }

    @Test
    public void keypadShowsValueWhileTypingAndEqualsLogsAndEvaluates() {
        Techno_Calculator_Voice calculator = AppStart.calculator().get();
        press(calculator, R.id.button_1, R.id.button_2, R.id.button_add, R.id.button_3, R.id.button_multiply, R.id.button_4);
        assertEquals("12+3*4", primary(calculator));
        // 12+3*4 shows 24 because multiplication comes first: 12 + 12.
        assertEquals("24", secondary(calculator));
        press(calculator, R.id.button_equals);
        assertEquals("24", primary(calculator));

        // AC clears; then 7.5/30 is typed and C drops the last 0, leaving 7.5/3, which is 2.5.
        press(calculator, R.id.buttonAC, R.id.button_7, R.id.button_decimal, R.id.button_5, R.id.button_divide, R.id.button_3, R.id.button_0);
        press(calculator, R.id.buttonC);
        assertEquals("7.5/3", primary(calculator));
        assertEquals("2.5", secondary(calculator));
        // A trailing minus has no value, so equals leaves the expression as it is. AC then empties
        // both displays.
        press(calculator, R.id.button_subtract, R.id.button_equals, R.id.buttonAC);
        assertEquals("", primary(calculator));
        assertEquals("", secondary(calculator));
    }

    @Test
    public void historyListsLoggedCalculationsAlsoAfterARestart() {
        Techno_Calculator_Voice calculator = AppStart.calculator().get();
        assertTrue(history(calculator).isEmpty());
        press(calculator, R.id.button_2, R.id.button_add, R.id.button_3, R.id.button_equals);
        // After the first equals the display shows 5, so these keys continue from it. History
        // lines take the form "expression = value".
        press(calculator, R.id.button_multiply, R.id.button_4, R.id.button_equals);
        List<String> expected = List.of("2+3 = 5", "5*4 = 20");
        assertEquals(expected, history(calculator));
        // A fresh launch still sees both entries, because they live in the SQLite store and not in
        // the activity.
        assertEquals(expected, history(AppStart.calculator().get()));
    }

    @Test
    public void percentKeyAndEqualsWorkOutPercentagesAndShowErrorOtherwise() {
        Techno_Calculator_Voice calculator = AppStart.calculator().get();
        press(calculator, R.id.button_5, R.id.button_0, R.id.button_multiply, R.id.button_2, R.id.button_0, R.id.button_0,
                R.id.button_percent);
        // evaluationRules shows that valueOf gives no value for a trailing %, yet 100.0 appears
        // here. So the percent result is set by the activity itself, and it keeps the double's
        // decimal part.
        assertEquals("100.0", secondary(calculator));
        press(calculator, R.id.button_equals);
        assertEquals("100.0", secondary(calculator));
        assertEquals(List.of("50*200% = 100.0"), history(calculator));
        press(calculator, R.id.buttonAC, R.id.button_5, R.id.button_0, R.id.button_add, R.id.button_1, R.id.button_0,
                R.id.button_percent);
        // 50+10% gives 55.0: 10% of 50 is added to 50.
        assertEquals("55.0", secondary(calculator));
        press(calculator, R.id.buttonAC, R.id.button_5, R.id.button_divide, R.id.button_0, R.id.button_percent);
        // 5/0% shows Infinity, the double's text for it.
        assertEquals("Infinity", secondary(calculator));

        press(calculator, R.id.buttonAC, R.id.button_2, R.id.button_decimal, R.id.button_5, R.id.button_multiply,
                R.id.button_5, R.id.button_0, R.id.button_percent, R.id.button_equals);
        // 2.5*50% followed by equals shows 1.25.
        assertEquals("1.25", secondary(calculator));
        press(calculator, R.id.buttonAC, R.id.button_subtract, R.id.button_5, R.id.button_percent);
        // A leading minus with percent shows Error, and equals keeps Error.
        assertEquals("Error", secondary(calculator));
        press(calculator, R.id.button_equals);
        assertEquals("Error", secondary(calculator));
        press(calculator, R.id.buttonAC, R.id.button_5, R.id.button_percent, R.id.button_multiply, R.id.button_2,
                R.id.button_equals);
        // Percent on a lone number followed by more input ends in Error.
        assertEquals("Error", secondary(calculator));
    }

    @Test
    public void speechToggleIsKeptAcrossLaunchesAndSpeaksKeys() {
        ActivityController<Techno_Calculator_Voice> controller = AppStart.calculator();
        ImageView toggle = controller.get().findViewById(R.id.speech);
        // The toggle starts off, as its drawable shows, and a key press speaks nothing.
        assertEquals(R.drawable.ic_volume_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        press(controller.get(), R.id.button_7);
        assertEquals(null, lastSpoken());
        toggle.performClick();
        press(controller.get(), R.id.button_7);
        // Once the toggle is on, a key press speaks its label.
        assertEquals("7", lastSpoken());

        // After recreation and again on a fresh launch the toggle is still on, so the setting
        // outlives the activity. + is spoken as "plus".
        controller.recreate();
        toggle = controller.get().findViewById(R.id.speech);
        assertEquals(R.drawable.ic_volume_up, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        Techno_Calculator_Voice relaunched = AppStart.calculator().get();
        press(relaunched, R.id.button_add);
        assertEquals("plus", lastSpoken());
    }

    private static String lastSpoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reads the last TextToSpeech instance that Robolectric saw.
        return ((ShadowTextToSpeech) shadowOf(tts)).getLastSpokenText();
    }

    @Test
    public void expressionSurvivesRecreation() {
        ActivityController<Techno_Calculator_Voice> controller = AppStart.calculator();
        press(controller.get(), R.id.button_9, R.id.button_subtract, R.id.button_4);
        // Recreation restores the expression and recomputes its value.
        controller.recreate();
        assertEquals("9-4", primary(controller.get()));
        assertEquals("5", secondary(controller.get()));
    }

    @Test
    public void backClosesTheCalculatorWhenNoInterstitialIsLoaded() {
        Techno_Calculator_Voice calculator = AppStart.calculator().get();
        // With no interstitial loaded, back finishes the calculator directly.
        calculator.onBackPressed();
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void evaluationRules() {
        // 2+3*4 is 2+12; 0.1+0.2 is rounded to 0.3; the space in "5 00" is dropped; -3/2 uses
        // unary minus; 8/4/2 groups left and gives 1.
        assertEquals("14", Calculator.valueOf("2+3*4"));
        assertEquals("0.3", Calculator.valueOf("0.1+0.2"));
        assertEquals("500", Calculator.valueOf("5 00"));
        assertEquals("-1.5", Calculator.valueOf("-3/2"));
        assertEquals("1", Calculator.valueOf("8/4/2"));
        // A trailing operator, a % sign or a second point gives no value. 1/0 gives the double
        // text Infinity.
        assertEquals("", Calculator.valueOf("12+"));
        assertEquals("", Calculator.valueOf("50*200%"));
        assertEquals("", Calculator.valueOf("1.2.3"));
        assertEquals("Infinity", Calculator.valueOf("1/0"));

        Techno_Calculator_Voice calculator = AppStart.calculator().get();
        press(calculator, R.id.button_0, R.id.button_divide, R.id.button_0);
        // Through the activity, 0/0 shows Undefined, although valueOf returns NaN for the same
        // input.
        assertEquals("Undefined", secondary(calculator));
    }
}
