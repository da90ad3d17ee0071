/*
 * A Robolectric test of the voice introduction. It opens the recorder from the profile editor and
 * records by sending touch events to the record button while idling the main looper. It then
 * replays the take through ShadowMediaPlayer and saves it to the server. hold writes an AMR header
 * into the activity's audioPath file itself before release, so a file is there to play and upload.
 * The test checks the server's voice URL, length and bean count, and that the editor then hides
 * its bean hint.
 */
package com.fentetix.coffee.profile;

import static com.fentetix.coffee.profile.ProfileUsers.field;
import static com.fentetix.coffee.profile.ProfileUsers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_AudioInfoActivity;
import com.fentetix.coffee.widget.soundview.SoundView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /**
     * A new server per test, stopped afterwards.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Holds the record button for the given seconds; the microphone's bytes go to the take's file. */
    private static void hold(Activity audio, int seconds) throws Exception {
        View button = audio.findViewById(R.id.audio_record_btn);
        // The press and the release use the current uptime, so the main looper's clock measures
        // the hold.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idles 300 ms after the press, then the hold's seconds, both on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The path is read from the activity's audioPath field, and the file is written before
        // release so it exists when the app handles the take.
        try (FileOutputStream out = new FileOutputStream((String) field(audio, "audioPath"))) {
            out.write("#!AMR\n".getBytes());
        }
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs everything the release queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceIntroIsRecordedReplayedAndUploaded() throws Exception {
        ProfileUsers.login(server, "13800000005");
        Activity edit = ProfileUsers.openEditor();
        // The editor offers five beans before any voice is saved.
        assertEquals("+5咖啡豆", ProfileUsers.text(edit, R.id.me_edit_add_bean_10));
        tap(edit.findViewById(R.id.me_edit_voice_lay));
        Activity audio = Host.startNext(edit);
        assertTrue(audio instanceof Coffee_AudioInfoActivity);
        tap(audio.findViewById(R.id.audio_info_record_enter_btn));
        Host.runUntil(() -> false, 1000);
        View panel = audio.findViewById(R.id.audio_record_content_view);
        // A 50 ms tap on the record panel at (100, 400) is expected not to close it.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 400, 0));
        Host.runUntil(() -> false, 1000);
        assertTrue("a tap keeps the record panel", panel.isShown());

        // A 2 s hold gets the at-least-3-seconds message, and save stays disabled.
        hold(audio, 2);
        assertTrue(Host.screen(audio).contains("录音时间太短，至少需要3秒"));
        assertFalse(shadowOf(audio).getOptionsMenu().findItem(R.id.audio_info_save_btn).isEnabled());

        // A 5 s hold is kept, and the player shows 5 as its time.
        hold(audio, 5);
        SoundView player = audio.findViewById(R.id.audio_record_player);
        assertEquals(5, player.getCurrentTime());
        // Registers a 5000 ms duration with no preparation delay for the take's path;
        // ShadowMediaPlayer needs this entry to prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) field(audio, "audioPath")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        tap(player);
        assertEquals(21, player.getState());

        assertTrue(shadowOf(audio).getOptionsMenu().findItem(R.id.audio_info_save_btn).isEnabled());
        shadowOf(audio).clickMenuItem(R.id.audio_info_save_btn);
        // Waits up to 15 s for the upload to finish the recorder.
        assertTrue(Host.runUntil(audio::isFinishing, 15000));
        Object user = ProfileUsers.user(server, "13800000005");
        assertTrue(((String) field(user, "voiceUrl")).startsWith(server.baseUrl() + "files/"));
        assertEquals(5, field(user, "voiceTime"));
        // The user's earlier 10 beans plus the 5 the editor offered.
        assertEquals(15, field(user, "coffeeCount"));
        // The editor is expected to hide the bean hint once it has the saved voice.
        assertTrue(Host.runUntil(() -> !edit.findViewById(R.id.me_edit_add_bean_10).isShown(), 10000));
    }
}
