package transition;

import android.view.ViewGroup;

import com.alroro.avvnlvigilance.R;

import j0.s0_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import transition.a_2;
import transition.r_2;
import transition.t_2;

public abstract class SceneTransitions {
    public static final a_2 DEFAULT_TRANSITION = new a_2();
    public static final ThreadLocal runningTransitions = new ThreadLocal<>();
    public static final ArrayList pendingScenes = new ArrayList<>();

    /**
     * Runs at most once per scene root while that root is in pendingScenes, so a second call for
     * the same root is ignored. Only the clone below, never the passed transition or the shared
     * DEFAULT_TRANSITION, gets listeners and is run.
     */
    public static void beginTransition(ViewGroup sceneRoot, r_2 transition) {
        if (!pendingScenes.contains(sceneRoot)) {
            WeakHashMap weakHashMap = s0_2.a;
            if (j0.e0_2.c(sceneRoot)) {
                pendingScenes.add(sceneRoot);
                r_2 transitionClone = (transition == null ? DEFAULT_TRANSITION : transition).clone();
                // Pause whatever is already running on this scene root
                ArrayList running = (ArrayList) getRunningTransitions().getOrDefault(sceneRoot, null);
                if (running != null && running.size() > 0) {
                    for (r_2 runningTransition : (ArrayList<r_2>) running) {
                        runningTransition.u(sceneRoot);
                    }
                }
                if (transitionClone != null) {
                    transitionClone.h(sceneRoot, true);
                }
                androidx.activity.d_2.x(sceneRoot.getTag(R.id.transition_current_scene));
                sceneRoot.setTag(R.id.transition_current_scene, null);
                if (transitionClone != null) {
                    // One t_2 instance serves as both the attach-state and the pre-draw listener,
                    // so it sees this root's detach and its next draw.
                    t_2 listener = new t_2(sceneRoot, transitionClone);
                    sceneRoot.addOnAttachStateChangeListener(listener);
                    sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
                }
            }
        }
    }

    /**
     * The per-thread map is held only weakly. Once it is collected, a new empty map is stored and
     * returned, so entries are not kept across garbage collection.
     */
    public static o.b_2 getRunningTransitions() {
        Reference weak = (WeakReference) runningTransitions.get();
        if (weak != null) {
            o.b_2 existing = (o.b_2) weak.get();
            if (existing != null) {
                return existing;
            }
        }
        o.b_2 map = new o.b_2();
        runningTransitions.set(new WeakReference<>(map));
        return map;
    }
}
