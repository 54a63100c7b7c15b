package app.core.contract;

import app.core.recyclebin.RecycleBinItem;

import com.fenlatec.sound.voicerecorder.model.RecordInfo;

import java.util.List;

/**
 * The recycle-bin screen as its presenter and tasks see it.
 */
public interface RecycleBinView {
    void showMessage(int resMessageId);

    void onLoadStart();

    void onLoadFinish();

    /** Takes the recording with this id off the list. */
    void removeItemAt(int id);

    void showRecords(List<RecycleBinItem> items);

    void showError(int resMessageId);

    void showEmptyView();

    void hideEmptyView();

    void showRecordInfo(RecordInfo info);

    /** Takes the recording with this id off the list. */
    void onItemRemoved(int id);
}
