package app.adapters;

/** The screen that a photo strip's add tile goes back to. */
public interface OnOffenceClickListener {
}
