package app.base;

/** Marker type of the views that presenters attach. */
public interface BaseView {
}
