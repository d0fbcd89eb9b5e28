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

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/**
 * Drives the app in its host here (Robolectric) as a person would, against the stub server. Steps
 * are separated by ';': "type <id> <text>", "click <id>", "click <id> <n>" (the view in the n-th of a list's
 * rows, scrolled to), "item <id> <n>" (the n-th item of a list or grid), "select <id> <position>", "ok" (the dialog's OK), "choose <n>" (the dialog's n-th item),
 * "file <path>" (the camera, gallery or video screen answers with that file, a picker with a
 * content URI of it; a missing .jpg is made), "at <lat> <lng>" (a position fix), "sign" (a stroke on the open signature pad), "back", "open <screen>" (an
 * activity of mActivity from its Intent), "network off" / "network on" (the device's connection).
 */
public class Driver {

    public Activity current;
    private final boolean print;
    private final long quiet;
    private CharSequence lastToast;
    public Intent outside;
    private final java.util.ArrayDeque<Activity> below = new java.util.ArrayDeque<>();

    public Driver(boolean print) {
        this.print = print;
        this.quiet = print ? 1500 : 400;
    }

    /** Starts at SplashActivity, pointed at the stub, and goes on behind the root check. */
    public Driver start(StubServer stub) {
        Constants.SERVICE_HOST = stub.baseUrl();
        Constants.READING_HOST = stub.baseUrl();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        lastToast = ShadowToast.getTextOfLatestToast();
        log("[SplashActivity]\n  toast: " + lastToast);
        // This host has su, so the splash refuses to run; the steps after it begin behind the
        // check, as the permission result does on a device.
        String[] permissions = splash.permissions;
        int[] granted = new int[permissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(2, permissions, granted);
        current = splash;
        settle();
        return this;
    }

    /** Starts at the given screen (logged in through prefs the test set). */
    public Driver open(Class<? extends Activity> screen, Intent intent) {
        below.clear();
        current = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return this;
    }

    /** The shown view with that id, in the open dialog first. */
    public View view(String name) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? shown(dialog.getWindow().getDecorView(), id) : null;
        return view == null && id != 0 ? shown(current.getWindow().getDecorView(), id) : view;
    }

    public String text(String name) {
        TextView view = (TextView) view(name);
        return view.getError() != null ? view.getError().toString() : view.getText().toString();
    }

    public Driver run(String steps) {
        for (String step : steps.split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            View view = words.length > 1 && !"file at choose open network".contains(words[0]) ? view(words[1]) : null;
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            switch (words[0]) {
                case "type":
                    ((EditText) view).setText(words.length > 2 ? words[2] : "");
                    break;
                case "select":
                    ((android.widget.Spinner) view).setSelection(Integer.parseInt(words[2]));
                    break;
                case "click":
                    androidx.recyclerview.widget.RecyclerView list = words.length > 2 ? listOf(view) : null;
                    if (list != null) {
                        // A finger scrolls the list to the row first, then taps the view in it.
                        int row = Integer.parseInt(words[2]);
                        list.scrollToPosition(row);
                        shadowOf(android.os.Looper.getMainLooper()).idle();
                        view = shown(list.findViewHolderForAdapterPosition(row).itemView, view.getId());
                    } else if (words.length > 2) {
                        java.util.List<View> all = new java.util.ArrayList<>();
                        if (dialog != null && dialog.isShowing()) {
                            every(dialog.getWindow().getDecorView(), view.getId(), all);
                        }
                        if (all.isEmpty()) {
                            every(current.getWindow().getDecorView(), view.getId(), all);
                        }
                        view = all.get(Integer.parseInt(words[2]));
                    }
                    // A row's label passes the tap to the row, as a finger on it would.
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                    break;
                case "item":
                    // A finger on the item, above its middle (a photo tile's picture).
                    View item = ((ViewGroup) view).getChildAt(Integer.parseInt(words[2]));
                    float x = item.getLeft() + item.getWidth() / 2f;
                    float y = item.getTop() + item.getHeight() / 4f;
                    long t = android.os.SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                    break;
                case "ok":
                    dialog.findViewById(android.R.id.button1).performClick();
                    break;
                case "choose":
                    ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                            .performItemClick(null, Integer.parseInt(words[1]), 0);
                    break;
                case "file":
                    answer(new java.io.File(words[1]));
                    break;
                case "at":
                    at(current, Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    break;
                case "sign":
                    sign(dialog.getWindow().getDecorView());
                    break;
                case "open":
                    // A screen nothing in the app starts, opened from its Intent.
                    try {
                        Class<? extends Activity> screen = Class.forName(
                                "com.alroro.avvnlvigilance.mActivity." + words[1]).asSubclass(Activity.class);
                        open(screen, new Intent(current, screen));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException(e);
                    }
                    break;
                case "back":
                    current.onBackPressed();
                    break;
                case "network":
                    network("on".equals(words[1]));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown step: " + step);
            }
            settle();
        }
        return this;
    }

    /** Answers the camera, gallery or video screen the app opened last with the given file. */
    public void answer(java.io.File file) {
        try {
            if (!file.exists()) {
                android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(800, 600,
                        android.graphics.Bitmap.Config.ARGB_8888);
                photo.eraseColor(android.graphics.Color.DKGRAY);
                try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                    photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            Intent request = outside;
            if (Intent.ACTION_CHOOSER.equals(request.getAction())) {
                request = request.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            android.net.Uri picked = android.net.Uri.fromFile(file);
            if (Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
                // The system's picker hands a content URI whose provider gives no file path.
                java.io.File copy = new java.io.File(current.getFilesDir(), "picked/" + file.getName());
                copy.getParentFile().mkdirs();
                java.nio.file.Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                picked = androidx.core.content.FileProvider.getUriForFile(current, current.getPackageName() + ".provider", copy);
            }
            android.net.Uri output = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (java.io.OutputStream out = current.getContentResolver().openOutputStream(output)) {
                    out.write(java.nio.file.Files.readAllBytes(file.toPath()));
                }
            }
            shadowOf(current).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(picked));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the device off the network or back on, as the host's connectivity service does. */
    public static void network(boolean on) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** Gives the device a position fix, as the host's location service does. */
    public static void at(android.content.Context context, double lat, double lng) {
        android.location.LocationManager manager = (android.location.LocationManager)
                context.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Draws a stroke on the signature pad inside the view, as a finger does. */
    public static void sign(View root) {
        View pad = find(root, com.alroro.avvnlvigilance.mUtils.SignatureView.class);
        long t = android.os.SystemClock.uptimeMillis();
        float[][] points = {{10, 10}, {60, 40}, {120, 20}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, action, points[i][0], points[i][1], 0));
        }
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets replies arrive until the screen is quiet (no progress dialog for a while), moves to any
     * screen that was started or back to the one below a finished screen, and prints what shows.
     */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quiet) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // The camera, gallery or a viewer: the "file" step answers it.
                outside = next;
                log("  opens: " + next.getAction() + " " + (next.getData() == null ? "" : next.getData()));
            } else if (next != null) {
                below.push(current);
                current = (Activity) Robolectric.buildActivity(
                        (Class<? extends Activity>) classOf(next), next).setup().get();
                quietSince = System.currentTimeMillis();
            } else if (current.isFinishing() && !below.isEmpty()) {
                // Back to the screen below, with the result the finished one set.
                Activity done = current;
                current = below.pop();
                shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
                quietSince = System.currentTimeMillis();
            }
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (!print) {
            return;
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

    private void log(String line) {
        if (print) {
            System.out.println(line);
        }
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

    /** The list (RecyclerView) the view sits in, or null. */
    private static androidx.recyclerview.widget.RecyclerView listOf(View view) {
        while (view != null && !(view instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return (androidx.recyclerview.widget.RecyclerView) view;
    }

    private static void every(View view, int id, java.util.List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                every(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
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
        if (view instanceof android.widget.Spinner && view.getId() > 0) {
            android.widget.Spinner spinner = (android.widget.Spinner) view;
            out.append("\n  ").append(view.getResources().getResourceEntryName(view.getId())).append(": [")
                    .append(spinner.getSelectedItem()).append(" of ").append(spinner.getCount()).append("]");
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
