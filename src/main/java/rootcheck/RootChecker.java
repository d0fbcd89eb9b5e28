package rootcheck;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

import rootdata.RootSignatures;

/** Root checks on installed packages and su binaries. */
public class RootChecker {

    public final Context context;
    public boolean loggingEnabled = true;

    public RootChecker(Context context) {
        this.context = context;
    }

    /** True when any of the packages is installed. */
    public boolean detectAny(List<String> packageNames) {
        PackageManager pm = context.getPackageManager();
        for (String name : packageNames) {
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    /** True when the binary exists in any su search directory. */
    public static boolean hasBinary(String name) {
        for (String path : RootSignatures.suSearchPaths()) {
            if (new File(path + name).exists()) {
                return true;
            }
        }
        return false;
    }
}
