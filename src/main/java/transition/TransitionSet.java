package transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import transition.h_2;
import transition.q;
import transition.r_2;

/**
 * A transition built from child transitions. By default they play together; when playTogether is
 * false they play one after another.
 */
public class TransitionSet extends r_2 {
    /**
     * Bits record which settings new children must inherit: 1 interpolator, 2 D(), 4 path motion,
     * 8 epicenter callback.
     */
    public int flags;
    public ArrayList children;
    public boolean playTogether;
    public int pendingChildCount;
    public boolean started;

    public TransitionSet() {
        this.children = new ArrayList();
        this.playTogether = true;
        this.started = false;
        this.flags = 0;
    }

    /**
     * A new child is linked to this set and takes the set's duration when it is 0 or more, plus
     * each setting whose flag bit is on. Settings applied to the set later reach existing children
     * through the setters.
     */
    public final void addTransition(r_2 transition) {
        this.children.add(transition);
        transition.i = this;
        long duration = this.c;
        if (duration >= 0) {
            transition.z(duration);
        }
        if ((this.flags & 1) != 0) {
            transition.B(this.d);
        }
        if ((this.flags & 2) != 0) {
            transition.D();
        }
        if ((this.flags & 4) != 0) {
            transition.C(this.t);
        }
        if ((this.flags & 8) != 0) {
            transition.A(this.s);
        }
    }

    @Override
    public final void a(q listener) {
        super.a(listener);
    }

    @Override
    public final void b(View target) {
        // A target goes to every child as well as to the set's own f list; w() undoes both.
        for (int i2 = 0; i2 < this.children.size(); i2++) {
            ((r_2) this.children.get(i2)).b(target);
        }
        this.f.add(target);
    }

    @Override
    public final void d(TransitionValues transitionValues) {
        // Nothing is captured unless the set itself targets the view. Each child that also targets
        // it captures the values and is recorded in targets.
        if (this.s(transitionValues.view)) {
            Iterator it = this.children.iterator();
            while (true) {
                if (!it.hasNext()) break;
                r_2 transition = (r_2) it.next();
                if (transition.s(transitionValues.view)) {
                    transition.d(transitionValues);
                    transitionValues.targets.add(transition);
                }
            }
        }
    }

    @Override
    public final void g(TransitionValues transitionValues) {
        if (this.s(transitionValues.view)) {
            Iterator it = this.children.iterator();
            while (true) {
                if (!it.hasNext()) break;
                r_2 transition = (r_2) it.next();
                if (transition.s(transitionValues.view)) {
                    transition.g(transitionValues);
                    transitionValues.targets.add(transition);
                }
            }
        }
    }

    @Override
    public final void f(TransitionValues transitionValues) {
        // Unlike capture, this reaches every child without a target check.
        int size = this.children.size();
        for (int i2 = 0; i2 < size; i2++) {
            ((r_2) this.children.get(i2)).f(transitionValues);
        }
    }

    @Override
    public final r_2 clone() {
        // Children are cloned and re-parented to the copy, so the clone never shares its child
        // list or child instances with the original.
        TransitionSet set = (TransitionSet) super.clone();
        set.children = new ArrayList();
        int size = this.children.size();
        for (int i2 = 0; i2 < size; i2++) {
            r_2 child = ((r_2) this.children.get(i2)).clone();
            set.children.add(child);
            child.i = set;
        }
        return set;
    }

    @Override
    public final void l(ViewGroup viewGroup, y1.n_2 transitionValuesMaps, y1.n_2 transitionValuesMaps2, ArrayList list, ArrayList list2) {
        // The set's start delay is added to a child's own delay. Example: set 100 with child 50
        // gives 150; with child 0 it gives 100. When playing in sequence only the first child is
        // shifted, because the others start when their predecessor ends.
        long startDelay = this.b;
        int size = this.children.size();
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= size) {
                return;
            }
            r_2 transition = (r_2) this.children.get(i2);
            if (startDelay > 0) {
                if (this.playTogether) {
                    long childStartDelay = transition.b;
                    if (childStartDelay > 0) {
                        transition.E(startDelay + childStartDelay);
                    } else {
                        transition.E(startDelay);
                    }
                } else if (i == 0) {
                    long childStartDelay = transition.b;
                    if (childStartDelay > 0) {
                        transition.E(startDelay + childStartDelay);
                    } else {
                        transition.E(startDelay);
                    }
                }
            }
            transition.l(viewGroup, transitionValuesMaps, transitionValuesMaps2, list, list2);
            i = i2 + 1;
        }
    }

    @Override
    public final void u(View view) {
        super.u(view);
        int size = this.children.size();
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 < size) {
                ((r_2) this.children.get(i2)).u(view);
                i = i2 + 1;
            } else {
                return;
            }
        }
    }

    @Override
    public final void x(ViewGroup viewGroup) {
        super.x(viewGroup);
        int size = this.children.size();
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 < size) {
                ((r_2) this.children.get(i2)).x(viewGroup);
                i = i2 + 1;
            } else {
                return;
            }
        }
    }

    @Override
    public final void v(q listener) {
        super.v(listener);
    }

    @Override
    public final void w(View target) {
        for (int i2 = 0; i2 < this.children.size(); i2++) {
            ((r_2) this.children.get(i2)).w(target);
        }
        this.f.remove(target);
    }

    @Override
    public final String G(String indent) {
        String stringIndented = super.G(indent);
        int i2 = 0;
        while (i2 < this.children.size()) {
            String str = stringIndented + "\n" + ((r_2) this.children.get(i2)).G(indent + "  ");
            i2++;
            stringIndented = str;
        }
        return stringIndented;
    }

    @Override
    public final void z(long duration) {
        this.c = duration;
        // A negative duration is stored on the set but is not pushed to the children.
        if (duration >= 0) {
            ArrayList arrayList = this.children;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ((r_2) this.children.get(i2)).z(duration);
                }
            }
        }
    }

    @Override
    public final void D() {
        // The flag makes children added later get D() as well.
        this.flags |= 2;
        int size = this.children.size();
        for (int i2 = 0; i2 < size; i2++) {
            ((r_2) this.children.get(i2)).D();
        }
    }

    @Override
    public final void y() {
        // An empty set reports start and end at once, so its listeners still see a full run.
        if (this.children.isEmpty()) {
            this.F();
            this.m();
            return;
        }
        TransitionSetListener listener = new TransitionSetListener(this);
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((r_2) it.next()).a(listener);
        }
        // Each child's end lowers this count through TransitionSetListener, and the set ends at
        // zero.
        this.pendingChildCount = this.children.size();
        if (!this.playTogether) {
            // Chain the children so each one starts when the previous one ends
            for (int i2 = 1; i2 < this.children.size(); i2++) {
                ((r_2) this.children.get(i2 - 1)).a(new h_2(2, this, (r_2) this.children.get(i2)));
            }
            // Only the first child is started here; the others wait on the chain.
            r_2 first = (r_2) this.children.get(0);
            if (first != null) {
                first.y();
            }
            return;
        }
        Iterator it2 = this.children.iterator();
        while (true) {
            Iterator it3 = it2;
            if (!it3.hasNext()) {
                return;
            }
            ((r_2) it3.next()).y();
            it2 = it3;
        }
    }

    @Override
    public final void A(e.c_2 epicenterCallback) {
        this.s = epicenterCallback;
        this.flags |= 8;
        int size = this.children.size();
        for (int i2 = 0; i2 < size; i2++) {
            ((r_2) this.children.get(i2)).A(epicenterCallback);
        }
    }

    @Override
    public final void B(TimeInterpolator timeInterpolator) {
        // The interpolator is pushed to the children before being stored on the set, and the flag
        // bit 1 covers later children.
        this.flags |= 1;
        ArrayList arrayList = this.children;
        int i = 0;
        if (!(arrayList == null)) {
            int size = arrayList.size();
            while (true) {
                int i2 = i;
                if (i2 >= size) {
                    break;
                }
                ((r_2) this.children.get(i2)).B(timeInterpolator);
                i = i2 + 1;
            }
        }
        this.d = timeInterpolator;
    }

    @Override
    public final void C(g1.e_2 pathMotion) {
        super.C(pathMotion);
        this.flags |= 4;
        if (!(this.children == null)) {
            for (int i = 0; i < this.children.size(); i++) {
                ((r_2) this.children.get(i)).C(pathMotion);
            }
        }
    }

    /**
     * Only the set's own delay is stored; children get it when l() runs.
     */
    @Override
    public final void E(long startDelay) {
        this.b = startDelay;
    }
}
