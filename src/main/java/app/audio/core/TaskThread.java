package app.audio.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

/*Volatile keyword is about visibility: a write to the handler is seen by other threads at once.*/
/*CountDown Latch: it issues a wait call that blocks until some specific event occurs. countDown->decrements*/
/*CountDown is irreversible unlike semaphore*/
public class TaskThread extends Thread {
	/**
	 * Assigned on the looper thread inside run(); volatile makes the new handler visible to
	 * threads that pass the latch.
	 */
	public volatile Handler handler = null;
	public CountDownLatch readyLatch = new CountDownLatch(1);

	public TaskThread(String name) {
		setName(name);
		start();
	}

	public void cancelTasks() {
		try {
			// Blocks until run() has created the handler, so the handler is never null here.
			readyLatch.await();
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			Timber.e(e);
		}
	}

	/**
	 * Unlike post and cancelTasks, this does not wait on the latch; call it only after the looper
	 * is ready.
	 */
	public void quit2() {
		handler.getLooper().quit();
	}

	public void post(Runnable runnable) {
		try {
			/*Waits until the looper of this thread is ready*/
			readyLatch.await();
			handler.post(runnable);
		} catch (Exception e) {
			Timber.e(e);
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		// The no-argument Handler binds to this thread's looper, so Looper.prepare() must run
		// first.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				/*Work arrives as posted runnables; plain messages are ignored*/
			}
		};
		// Counting down only after the handler exists releases waiting callers. Looper.loop() then
		// blocks until the looper quits.
		readyLatch.countDown();
		Looper.loop();
	}
}
