/*
 * Static lists of package names and directories consulted by the root check. RootChecker.hasBinary
 * appends a binary name directly to each entry returned by suSearchPaths, which is why every
 * search directory must end in "/". suSearchPaths merges the fixed directories with those from the
 * PATH environment variable, skipping duplicates.
 */
package rootdata;

import java.util.ArrayList;
import java.util.Arrays;

/** Package names and paths that the root check looks for. */
public final class RootSignatures {

    public static final String[] rootIndicators = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root",
            "com.smedialink.oneclickroot", "com.zhiqupk.root.global", "com.alephzain.framaroot"
    };

    public static final String[] dangerousApps = {
            "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro", "com.android.vending.billing.InAppBillingService.COIN",
            "com.android.vending.billing.InAppBillingService.LUCK", "com.chelpus.luckypatcher",
            "com.blackmartalpha", "org.blackmart.market", "com.allinone.free", "com.repodroid.app",
            "org.creeplays.hack", "com.baseappfull.fwd", "com.zmapp", "com.dv.marketmod.installer",
            "org.mobilism.android", "com.android.wp.net.log", "com.android.camera.update",
            "cc.madkite.freedom", "com.solohsu.android.edxp.manager", "org.meowcat.edxposed.manager",
            "com.xmodgame", "com.cih.game_cih", "com.charles.lpoqasert", "catch_.me_.if_.you_.can_"
    };

    /**
     * These entries carry no trailing slash, unlike the su search directories below.
     */
    public static final String[] protectedPaths = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
    };

    private static final String[] suPaths = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
            "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"
    };

    /** The su search directories, each ending in "/", with the PATH entries added. */
    public static String[] suSearchPaths() {
        // A new list is built, so the static array is never altered by the PATH entries added
        // below.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(suPaths));
        String path = System.getenv("PATH");
        // When PATH is unset or empty, only the fixed directories are searched.
        if (path != null && !path.equals("")) {
            for (String dir : path.split(":")) {
                // Example: a PATH of "/sbin:/vendor/bin" adds "/vendor/bin/" and skips "/sbin/",
                // which is already listed.
                if (!dir.endsWith("/")) {
                    dir = dir + '/';
                }
                if (!paths.contains(dir)) {
                    paths.add(dir);
                }
            }
        }
        // Duplicates were filtered on insertion, so each directory is searched once.
        return paths.toArray(new String[0]);
    }
}
