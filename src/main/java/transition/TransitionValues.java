package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Property values captured for one view, together with the transitions that captured them.
 */
public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final ArrayList targets = new ArrayList();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    /**
     * Equal only for the same view instance and equal values maps. targets is ignored by both
     * equals and hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            View otherView = transitionValues.view;
            View ownView = this.view;
            if (!(ownView == otherView) || !this.values.equals(transitionValues.values)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null view, or this throws.
        int viewHash = this.view.hashCode() * 31;
        return this.values.hashCode() + viewHash;
    }

    @Override
    public final String toString() {
        String str = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String str2 = androidx.activity.d_2.n(str + "    view = " + this.view + "\n", "    values:");
        HashMap hashMap = this.values;
        // Keys are cast to String, so a non-String key in values makes toString throw.
        Iterator it = this.values.keySet().iterator();
        while (it.hasNext()) {
            String str3 = (String) it.next();
            str2 = str2 + "    " + str3 + ": " + hashMap.get(str3) + "\n";
        }
        return str2;
    }
}
