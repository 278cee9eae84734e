package standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;
import android.widget.TextView;

import biz.obvadex.timetrackingmeals.activities.SplashScreen;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app from its launcher under Robolectric, its host here, against the API
 * stand-in, and follows the steps in the file named by -Dsteps. Not part of the test run: see the
 * README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int toasts;

    @Test
    public void start() throws Exception {
        ApiStandIn api = new ApiStandIn(Paths.get("stubs/server-data.json"));
        System.setProperty("timetracking.url", api.url());
        Host host = new Host(true);
        host.start(SplashScreen.class);
        print(host, "start");
        for (String step : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            if (step.isBlank())
                continue;
            String[] words = step.trim().split(" ", 3);
            switch (words[0]) {
                case "type":
                    ((TextView) host.find(words[1])).setText(words.length > 2 ? words[2] : "");
                    break;
                case "tap":
                    host.find(words[1]).performClick();
                    break;
                case "scan":
                    ((QRCodeReaderView.OnQRCodeReadListener) host.current())
                            .onQRCodeRead(step.trim().substring(5), new PointF[0]);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown step: " + step);
            }
            host.settle();
            print(host, step);
        }
        save(host.current(), "target/screen.png");
        api.stop();
    }

    private void print(Host host, String step) {
        System.out.println("== " + step);
        System.out.println("screen: " + host.current().getClass().getSimpleName());
        Host.texts(host.current().getWindow().getDecorView()).forEach(text -> System.out.println("  " + text));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = Host.openDialog();
        if (dialog != null) {
            System.out.println("dialog:");
            Host.texts(dialog.getWindow().getDecorView()).forEach(text -> System.out.println("  " + text));
        }
    }

    /** The screen, with the open dialog drawn over its middle. */
    private static void save(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = Host.openDialog();
        if (dialog != null) {
            View view = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - view.getWidth()) / 2f, (screen.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
