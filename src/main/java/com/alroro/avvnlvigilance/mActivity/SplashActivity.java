/*
 * Acts as the launch screen: it refuses to run on a rooted device and otherwise prepares the app.
 * It requests a Firebase Messaging token, creates the default notification channel on Android O
 * and later, and calls the service with method 48 only once all four runtime permissions are
 * granted. If any permission is missing, it asks for them with request code 2, and
 * onRequestPermissionsResult sends the same call only when all four come back granted. isRooted
 * runs a chain of checks, each reached only when every earlier one found nothing, and returns true
 * at the first hit.
 */
package com.alroro.avvnlvigilance.mActivity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.scottyab.rootbeer.util.QLog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.alroro.avvnlvigilance.R;
import com.alroro.avvnlvigilance.mUtils.Constants;
import com.scottyab.rootbeer.RootBeerNative;

import rootcheck.RootChecker;

import base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import app.callbacks.ApiResponseHandler;

import listeners.CompleteListener;

import rootdata.RootSignatures;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Order matters: onCreate and onRequestPermissionsResult read these by index 0 to 3, so adding
     * or reordering entries means updating both checks.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * This is assigned at field initialisation, so it is already set when onCreate runs.
     */
    public final SplashActivity self = this;
    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((ImageView) findViewById(R.id.logout)).setVisibility(View.GONE);
        // The root check comes first; on a rooted device the activity shows a toast and finishes,
        // and none of the setup in the else branch runs.
        if (isRooted(self)) {
            Toast.makeText(getApplicationContext(), "This app doesn't work on rooted devices.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Token retrieval is asynchronous, and its result is delivered to a CompleteListener
            // given this activity.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new CompleteListener(this,10));

            // Notification channels exist only from API 26, and creating a channel whose id
            // already exists does not add a second one, so this can run on every launch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getString(R.string.default_notification_channel_id),
                        channelName = getString(R.string.app_name);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);

                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                notificationManager.createNotificationChannel(channel);
            }

            // All four must already be granted to skip the prompt; a single missing one triggers a
            // request for the whole array.
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, permissions[3]) == PackageManager.PERMISSION_GRANTED
            ) {
                // The same call appears in onRequestPermissionsResult, so the two must be kept in
                // step.
                Constants.getClient().get(self,
                        Constants.SERVICE_HOST + "mobilelistener.aspx?method=48&websiteid=4",
                        new ApiResponseHandler(this,1)
                );
            } else {
                // onRequestPermissionsResult matches request code 2, and the results arrive there
                // asynchronously.
                ActivityCompat.requestPermissions(this, permissions, 2);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For any other request code, nothing happens beyond the superclass call.
        if (requestCode == 2) {
            // The length check guards the index reads below; an interrupted request can return an
            // empty grantResults, and that case counts as denied.
            if (grantResults.length == this.permissions.length &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[3] == PackageManager.PERMISSION_GRANTED
            ) {
                Constants.getClient().get(self,
                        Constants.SERVICE_HOST + "mobilelistener.aspx?method=48&websiteid=4",
                        new ApiResponseHandler(this,1)
                );
            } else {
                // On denial only a toast is shown: the activity stays open, the service is not
                // called and permissions are not requested again.
                Toast.makeText(self, "Permissions are required for the proper functioning of app.", Toast.LENGTH_LONG).show();
            }
        }
    }


    // Runs the root checks in order; the first positive one marks the device as rooted.
    private static boolean isRooted(BaseActivity activity) {
        // This checker is reused later, where its loggingEnabled flag is passed to the native
        // check.
        RootChecker rootbeer = new RootChecker(activity);
        // The first check uses the rootIndicators list, and a hit returns true without running any
        // later check.
        if (rootbeer.detectAny(new ArrayList<>(Arrays.asList(RootSignatures.rootIndicators)))) {
            return true;
        } else {
            List<String> dangerousApps = new ArrayList<>();
            dangerousApps.addAll(Arrays.asList(RootSignatures.dangerousApps));
            // The second check looks for dangerous apps or an su binary found by hasBinary.
            if (rootbeer.detectAny(dangerousApps) || RootChecker.hasBinary("su")) {
                return true;
            } else {
                // These are the flagged value for each property. getprop prints lines shaped like
                // [name]: [value], so a line matches when it contains the name and the bracketed
                // value; for example, [ro.debuggable]: [1] contains ro.debuggable and [1], so it
                // is flagged.
                Map<String, String> buildProps = new HashMap<>();
                buildProps.put("ro.debuggable", "1");
                buildProps.put("ro.secure", "0");
                boolean isSuspiciousBuildProp = false;
                String[] props = null;
                try {
                    InputStream inputstream = Runtime.getRuntime().exec("getprop")
                            .getInputStream();
                    if (inputstream != null) {
                        // The \A delimiter makes next() return the whole stream as one token;
                        // empty output throws NoSuchElementException, which is caught and leaves
                        // props null, so this check finds nothing.
                        props = new Scanner(inputstream).useDelimiter("\\A").next()
                                .split("\n");
                    }
                } catch (IOException | NoSuchElementException ignored) {
                    ignored.printStackTrace();
                }
                if (props != null) {
                    for (String property : props) {
                        for (String detectedProp : buildProps.keySet()) {
                            if (property.contains(detectedProp)) {
                                String badValue = "[" + buildProps.get(detectedProp) + "]";
                                if (property.contains(badValue)) {
                                    QLog.v(detectedProp + " = " + badValue + " detected!");
                                    isSuspiciousBuildProp = true;
                                }
                            }
                        }
                    }
                }
                if (isSuspiciousBuildProp) {
                    return true;
                } else {
                    // The fourth check splits each mount line on spaces and takes field 1 as the
                    // mount point and field 3 as the options. For example, /dev/block/dm-0 /system
                    // ext4 rw,seclabel 0 0 yields /system with options rw,seclabel, which is
                    // flagged if protectedPaths lists /system.
                    String[] mounts = null;
                    try {
                        InputStream inputstream = Runtime.getRuntime().exec("mount")
                                .getInputStream();
                        if (inputstream != null) {
                            mounts = new Scanner(inputstream).useDelimiter("\\A").next()
                                    .split("\n");
                        }
                    } catch (IOException | NoSuchElementException ignored) {
                        ignored.printStackTrace();
                    }
                    boolean isRWPathFound = false;
                    if (mounts != null) {
                        for (String line : mounts) {
                            String[] args = line.split(" ");

                            if (args.length < 4) {
                                // If we don't have enough options per line, skip this and log an error
                                String error = "Error formatting mount line: " + line;
                                QLog.e(error);
                                continue;
                            }

                            String mountPoint = args[1];
                            String mountOptions = args[3];

                            for (String pathToCheck : RootSignatures.protectedPaths) {
                                if (mountPoint.equalsIgnoreCase(pathToCheck)) {
                                    // Split options out and compare against "rw"
                                    for (String option : mountOptions.split(",")) {
                                        if (option.equalsIgnoreCase("rw")) {
                                            isRWPathFound = true;
                                            String error = pathToCheck + " path is mounted with rw permissions! " + line;
                                            QLog.v(error);
                                            // This break only leaves the option loop, so scanning
                                            // continues over the remaining paths and lines and may
                                            // log further matches.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (isRWPathFound) {
                        return true;
                    } else {
                        // The fifth check treats test-keys in Build.TAGS as a sign of a
                        // test-signed build; TAGS can be null, so it is tested first.
                        boolean knownTags = false;
                        if (Build.TAGS != null) {
                            knownTags = Build.TAGS.contains("test-keys");
                        }
                        if (knownTags) {
                            return true;
                        } else {
                            Process process = null;
                            boolean found = false;
                            try {
                                // The sixth check counts any first line of output from which su as
                                // found; any Throwable, including a missing which command, is
                                // swallowed and leaves found false.
                                process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                                if (in.readLine() != null) {
                                    found = true;
                                }
                            } catch (Throwable ignored) {
                            } finally {
                                // The process is destroyed on both the success and the failure
                                // path.
                                if (process != null) {
                                    process.destroy();
                                }
                            }

                            if (found) {
                                return true;
                            } else {
                                boolean nativeCheck = false;
                                // When the native library was not loaded, the native check is skipped and
                                // nativeCheck stays false.
                                if (!new RootBeerNative().wasNativeLibraryLoaded()) {
                                    QLog.e("We could not load the native library to test for root");
                                } else {
                                    // Each search path has su appended directly, so each entry
                                    // must end with a separator; for example, /system/bin/ becomes
                                    // /system/bin/su.
                                    String[] paths = RootSignatures.suSearchPaths();
                                    String binaryName = "su";
                                    String[] filesToCheck = new String[paths.length];
                                    for (int i = 0; i < filesToCheck.length; i++) {
                                        String path = paths[i];
                                        path += binaryName;
                                        filesToCheck[i] = path;
                                    }
                                    RootBeerNative rootBeerNative = new RootBeerNative();
                                    try {
                                        rootBeerNative.setLogDebugMessages(rootbeer.loggingEnabled);
                                        // Any positive result from checkForRoot counts as root.
                                        nativeCheck = rootBeerNative.checkForRoot(filesToCheck) > 0;
                                    } catch (UnsatisfiedLinkError e) {
                                        // native check unavailable; treated as not rooted
                                    }
                                }

                                // The last check runs even when the native check was skipped, so a
                                // magisk binary still marks the device as rooted.
                                return nativeCheck || RootChecker.hasBinary("magisk");
                            }
                        }
                    }
                }
            }
        }
    }
}
