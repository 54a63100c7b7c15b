/*
 * Type of the tag screen's presenter; TagsAdapter casts it to RecordListPresenter.
 */
package app.core.settings;

public interface TagsState {
}
