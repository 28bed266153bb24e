/*
 * Worker loop that takes ImageLoader's pending tasks first to last, fetches each bitmap, caches it
 * by url as a soft reference, and posts the task to the loader's handler. When the queue is empty
 * it waits on this runnable's monitor until load() adds a task and calls notify().
 */
package com.seldato.edu.imageloader;

import android.os.Message;

import java.lang.ref.SoftReference;

class LoadRunnable implements Runnable {
	
	
	final ImageLoader loader;

	LoadRunnable(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		while (loader.running) {
			// 如果任务队列不为空，则取出队列中的第一个任务并加载图片
			while (loader.pendingTasks.size() > 0) {
				ImageLoader.LoadTask task;
				synchronized (this) {
					// Removal is under the same monitor load() holds while adding, so both threads
					// never change the list at once.
					task = loader.pendingTasks.remove(0);
				}
				task.bitmap = loader.fetcher.fetch(task.url, task.key);
				loader.cache.put(task.url,
						new SoftReference<>(task.bitmap));
				if (loader.handler != null) {
					Message message = loader.handler.obtainMessage();
					message.obj = task;
					loader.handler.sendMessage(message);

				}

			}
			// 如果任务队列为空，则让出当前Runnable的锁拥有权限，使下载图片的线程处于等待的状态
			synchronized (this) {
				try {
					//锁定当前对象的线程等待，直到该线程等到另一个线程中调用notify（）或者notifyAll（）为止
					// A task queued since the inner loop ended is taken without waiting.
					if (loader.pendingTasks.isEmpty()) {
						this.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}
}
