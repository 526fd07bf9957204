/*
 * Robolectric tests drive MainActivity through its own views: they click the mode and
 * resistor-count buttons, type values into the R1–R3 fields, press convert and read the formatted
 * result. They also check that both the exit button and the Back key open a confirmation dialog
 * that "No" dismisses. JUnit makes a new test instance per method, so each test starts from a
 * freshly set-up activity.
 */
package com.a3005.equirescalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Checkable;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Mode and count are clicked before the values are typed, then convert is pressed. R3 is
     * filled even when two-resistor mode disables it, so the results show whether it is ignored.
     */
    private String calculate(int config, int number, String r1, String r2, String r3) {
        activity.findViewById(config).performClick();
        activity.findViewById(number).performClick();
        activity.r1Value.setText(r1);
        activity.r2Value.setText(r2);
        activity.r3Value.setText(r3);
        activity.findViewById(R.id.btnConvert).performClick();
        return activity.outputR.getText().toString();
    }

    private void assertExitDialogClosesOnNo() {
        // Idling the main looper lets any posted dialog work run before the latest dialog is
        // fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Click yes to exit!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button is the "No" answer. The second idle lets the dismissal finish before
        // checking that the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startsInTwoResistorSeriesMode() {
        assertNotNull(activity.getSupportActionBar());
        assertTrue(((Checkable) activity.findViewById(R.id.chkSer)).isChecked());
        assertTrue(((Checkable) activity.findViewById(R.id.no2)).isChecked());
        assertFalse(activity.r3Value.isEnabled());
    }

    @Test
    public void numberOfResistorsTogglesR3() {
        activity.findViewById(R.id.no3).performClick();
        assertTrue(activity.r3Value.isEnabled());
        activity.findViewById(R.id.no2).performClick();
        assertFalse(activity.r3Value.isEnabled());
    }

    @Test
    public void seriesAddsResistancesAndBlankCountsAsZero() {
        // 10 + 22.5 = 32.50. A blank R1 counts as zero, so 0 + 4 + 5 = 9.00. A lone "." gives NaN.
        assertEquals("32.50 Ohms", calculate(R.id.chkSer, R.id.no2, "10", "22.5", "7"));
        assertEquals("9.00 Ohms", calculate(R.id.chkSer, R.id.no3, "", "4", "5"));
        assertEquals("NaN Ohms", calculate(R.id.chkSer, R.id.no2, ".", "4", ""));
    }

    @Test
    public void parallelCombinesTwoOrThreeResistors() {
        // Here R3 is ignored: 2·2/(2+2) = 1.00. With three resistors, 1/(1/10 + 1/10 + 1/5) =
        // 1/0.4 = 2.50.
        assertEquals("1.00 Ohms", calculate(R.id.chkPar, R.id.no2, "2", "2", "7"));
        assertEquals("2.50 Ohms", calculate(R.id.chkPar, R.id.no3, "10", "10", "5"));
        assertEquals("NaN Ohms", calculate(R.id.chkPar, R.id.no2, "", "", ""));
        assertEquals("NaN Ohms", calculate(R.id.chkPar, R.id.no3, "2", "2", "."));
    }

    @Test
    public void exitButtonAndBackKeyAskBeforeExiting() {
        activity.findViewById(R.id.buttonBack).performClick();
        assertExitDialogClosesOnNo();
        // A full down-then-up Back press must raise the same dialog again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertExitDialogClosesOnNo();
    }
}
