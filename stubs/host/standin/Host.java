package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import biz.obvadex.timetrackingmeals.retrofit.factory.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The Android host's part under Robolectric, standing in for the device and the system: a camera,
 * Wi-Fi or no network with its sticky connectivity broadcast, the camera permission granted when
 * asked, and each activity that the current one starts built as the system would.
 */
public class Host {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> controller;
    private ShadowActivity.PermissionsRequest answered;

    public Host(boolean online) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        setOnline(online);
    }

    /** Sets the Wi-Fi capabilities and sends the sticky connectivity broadcast. */
    public void setOnline(boolean online) {
        ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online)
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        settle();
    }

    /** Builds the activity as the system does, then settles. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        if (controller != null) {
            controller.pause().stop();
            if (controller.get().isFinishing())
                controller.destroy();
        }
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(activityClass, intent).setup();
        return settle();
    }

    public Activity start(Class<? extends Activity> activityClass) throws ClassNotFoundException {
        return start(new Intent(app, activityClass));
    }

    /**
     * Waits for the screen's network calls and runs what they post to the main thread, grants the
     * camera permission when asked and goes on to each activity that is started. Returns the
     * current activity.
     */
    public Activity settle() {
        Looper mainLooper = Looper.getMainLooper();
        OkHttpClient client = (OkHttpClient) RetrofitClient.getClient(app).callFactory();
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(mainLooper).idle();
            Thread.yield();
        } while ((client.dispatcher().runningCallsCount() > 0 || !shadowOf(mainLooper).isIdle())
                && System.currentTimeMillis() < end);
        if (controller == null)
            return null;
        Activity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested
            // permission is reported as granted. On a device the user can deny the request, and
            // the result then holds PERMISSION_DENIED.
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            return settle();
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        // An intent with no component is the system's own permission screen, answered above.
        while (next != null && next.getComponent() == null)
            next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            try {
                return start(next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    public Activity current() {
        return controller.get();
    }

    /** The dialog on top of the screen, or null. */
    public static Dialog openDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing())
                return shown.get(i);
        }
        return null;
    }

    /** The view with that id name in the open dialog, else on the screen. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = openDialog();
        View view = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
        return view != null ? view : current().findViewById(id);
    }

    /** The visible text views under the root, as "id: text", and images as "id: @drawable/name". */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown())
            return;
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            texts.add(id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int drawable = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (drawable != 0)
                texts.add(id + ": @drawable/" + view.getResources().getResourceEntryName(drawable));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
