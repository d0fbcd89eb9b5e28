package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alroro.avvnlvigilance.mActivity.SplashActivity;
import com.alroro.avvnlvigilance.mUtils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in its host here (Robolectric) against the stub server, from SplashActivity, and
 * prints each screen. Steps come from -Dsteps, separated by ';': "type <id> <text>", "click <id>",
 * "select <id> <position>", "ok" (the dialog's OK), "show". Not part of the test suite (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun extends StubTest {

    private Activity current;
    private CharSequence lastToast;

    @Test
    public void run() {
        Constants.SERVICE_HOST = stub.baseUrl();
        Constants.READING_HOST = stub.baseUrl();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        lastToast = ShadowToast.getTextOfLatestToast();
        System.out.println("[SplashActivity]\n  toast: " + lastToast);
        // This host has su, so the splash refuses to run; the steps after it begin behind the
        // check, as the permission result does on a device.
        String[] permissions = splash.permissions;
        int[] granted = new int[permissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(2, permissions, granted);
        current = splash;
        follow();
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            View view = words.length > 1 ? shown(current.getWindow().getDecorView(), current.getResources()
                    .getIdentifier(words[1], "id", current.getPackageName())) : null;
            switch (words[0]) {
                case "type":
                    ((EditText) view).setText(words.length > 2 ? words[2] : "");
                    break;
                case "select":
                    ((android.widget.Spinner) view).setSelection(Integer.parseInt(words[2]));
                    break;
                case "click":
                    // A row's label passes the tap to the row, as a finger on it would.
                    while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                    break;
                case "ok":
                    ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
                    break;
                default:
                    break;
            }
            follow();
        }
    }

    /** Lets replies arrive, moves to any screen that was started, and prints what shows. */
    private void follow() {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = (Activity) Robolectric.buildActivity(
                        (Class<? extends Activity>) classOf(next), next).setup().get();
                end = System.currentTimeMillis() + 3000;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        StringBuilder out = new StringBuilder("[" + current.getClass().getSimpleName() + "]");
        dump(current.getWindow().getDecorView(), out);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            out.append("\n  dialog:");
            dump(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.append("\n  toast: ").append(toast);
            lastToast = toast;
        }
        System.out.println(out);
    }

    /** The view with the id that is on the screen (a hidden form may hold the same id). */
    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void dump(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (text.getHint() == null ? "" : "(" + text.getHint() + ")");
            if (!shown.isEmpty()) {
                out.append("\n  ").append(id.isEmpty() ? "" : id + ": ").append(shown)
                        .append(text.getError() != null ? "  [error: " + text.getError() + "]" : "");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out);
            }
        }
    }
}
