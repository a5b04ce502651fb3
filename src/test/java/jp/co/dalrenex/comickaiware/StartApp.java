package jp.co.dalrenex.comickaiware;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.provider.Settings;

import com.jalreza.videoreward.mediationadapter.RecordingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: launches AppActivity as its host would, then prints the app's log and each
 * dialog's message. Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Sends the app's android.util.Log output to stdout so it shows in the run.
        ShadowLog.stream = System.out;
        // The device's id, as a host has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // setup() runs create, start, resume and visible, as a launch does.
        Robolectric.buildActivity(AppActivity.class).setup();
        RecordingListener.runTasks();
        for (final Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any shown dialog that is not an AlertDialog makes this cast throw.
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getMessage());
        }
    }
}
