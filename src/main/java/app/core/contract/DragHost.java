package app.core.contract;

/**
 * The screen whose list rows can be dragged; TagsAdapter casts it to SettingsTagsActivity to
 * reach its ItemTouchHelper.
 */
public interface DragHost {
}
