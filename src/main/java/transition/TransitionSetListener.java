package transition;

import transition.r_2;
import transition.s_2;

public final class TransitionSetListener extends s_2 {
    public final TransitionSet set;

    public TransitionSetListener(TransitionSet set) {
        this.set = set;
    }

    /**
     * The started flag makes F() run once per run even when several children report a start. It is
     * cleared again when the last child ends.
     */
    @Override
    public final void a() {
        if (!this.set.started) {
            this.set.F();
            this.set.started = true;
        }
    }

    @Override
    public final void c(r_2 transition) {
        TransitionSet transitionSet = this.set;
        // When the count reaches zero the set calls m() and may start again. The listener also
        // removes itself from each child that has finished.
        int remaining = transitionSet.pendingChildCount - 1;
        transitionSet.pendingChildCount = remaining;
        if (remaining == 0) {
            transitionSet.started = false;
            this.set.m();
        }
        transition.v(this);
    }
}
