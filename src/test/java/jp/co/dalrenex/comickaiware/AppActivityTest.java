/*
 * Robolectric tests that start AppActivity with the app's own raw settings and read back the
 * message of every dialog shown so far, in order. started builds the activity through setup,
 * drains background work and returns those messages; the tests compare them with entries of the
 * video_reward_messages array.
 */
package jp.co.dalrenex.comickaiware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;

import com.jalreza.videoreward.mediationadapter.RecordingListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Index i holds the message for event code 100 + i, matching the offset in cbAd.
     */
    private final String[] messages = this.application.getResources().getStringArray(R.array.video_reward_messages);

    private List<String> started() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        RecordingListener.runTasks();
        return told();
    }

    private static List<String> told() {
        final ArrayList<String> told = new ArrayList<String>();
        for (final android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            told.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        return told;
    }

    @Test
    public void startOffersTheVideo() throws Exception {
        final List<String> told = started();
        // The newest dialog must be the offer, code 100.
        assertEquals(this.messages[0], told.get(told.size() - 1));
    }

    @Test
    public void offerPlaysTheVideoAndRewards() throws Exception {
        final int before = started().size();
        // Clicking the offer's positive button calls show on the adapter.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecordingListener.runTasks();
        final List<String> told = told();
        // Only the dialogs shown after the click are compared, so whatever setup showed is left
        // out.
        assertEquals(List.of(this.messages[2], this.messages[5], this.messages[4], this.messages[0]), told.subList(before, told.size()));
    }

    @Test
    public void missingSdkActivityTellsNoVideo() throws Exception {
        // After an AppLovin activity is removed from the package, the first dialog shown must
        // carry the message at index 1.
        shadowOf(this.application.getPackageManager()).removeActivity(new ComponentName(this.application, "com.applovin.adview.AppLovinInterstitialActivity"));
        assertEquals(this.messages[1], started().get(0));
    }
}
