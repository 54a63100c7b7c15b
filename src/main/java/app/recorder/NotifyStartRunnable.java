/*
 * Marks the recorder as processing and calls onStart on every listener, reaching the recorder
 * through the LoadFileRunnable it was built with.
 */
package app.recorder;

public class NotifyStartRunnable implements Runnable {

    public final LoadFileRunnable task;

    public NotifyStartRunnable(LoadFileRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.recorder.processing = true;
        if (!task.recorder.listeners.isEmpty()) {
            for (int i = 0; i < task.recorder.listeners.size(); i++) {
                task.recorder.listeners.get(i).onStart();
            }
        }
    }
}
