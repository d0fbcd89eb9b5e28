package app.adapters;

/** The screen that a photo strip's remove tap goes back to. */
public interface OnDataClickListener {
}
