package com.dalridex.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.entrydata.IDs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as a person opens it: waits out the splash, taps continue and
 * writes the window to target/start.png. The publisher term comes from stubs/more-apps.json,
 * served on this machine, or from the address given as -Dmoreapps.url. Run it with:
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * The host's part: Robolectric decodes no audio, so it is told each sound lasts two seconds.
     */
    public static void provideMedia() {
        // Needed before any sound plays; without it Robolectric cannot report a duration.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Duration 2000 ms, preparation delay 0 ms, for every data source.
                return new ShadowMediaPlayer.MediaInfo(2000, 0);
            }
        });
    }

    @Test
    public void start() throws Exception {
        provideMedia();
        LocalServer server = new LocalServer();
        // The server is started and serves the stub even when the property is set, because the
        // default argument is evaluated first.
        IDs.MORE_APPS_JSON_URL = System.getProperty("moreapps.url",
                server.serve("/more-apps.json", Files.readAllBytes(Paths.get("stubs/more-apps.json"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper's clock 6500 ms so the splash's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(6500, TimeUnit.MILLISECONDS);
        // Waits up to 500 × 20 ms, about 10 s of real time, for the background task. The looper is
        // idled between sleeps so its results reach the main thread. If it never finishes, the
        // loop simply ends.
        for (int i = 0; i < 500 && MainActivity.mAH.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.continue_new_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);

        View window = activity.getWindow().getDecorView();
        // At w360dp-h640dp-xhdpi, density 2, this is about 720 × 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Publisher term: " + MainActivity.mAH.VratiTerminZaPretragu());
        System.out.println("Screenshot written to target/start.png");
        server.close();
    }
}
