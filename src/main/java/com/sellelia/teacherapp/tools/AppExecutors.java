/*
 * Provides lazily created shared executors held in static fields: a bounded pool for disk work, an
 * elastic pool for network work, and a main-thread executor. Each is built on its first call and
 * reused afterwards. executeTask ties them together: it runs a Task's doInBackground on the
 * network pool, then hands the result to onPostExecute on the main thread.
 */
package com.sellelia.teacherapp.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppExecutors {
    private static final String TAG = "AppExecutors";

    private static AtomicBoolean mDiskIOInitialized = new AtomicBoolean(false);
    private static Executor mDiskIO;

    private static Executor mNetworkIO = null;
    private static AtomicBoolean mNetworkIOInitialized = new AtomicBoolean(false);

    private static MainThreadExecutor mMainThread;

    /**
     * Example: with 8 processors the core size is max(2, min(7, 4)) = 4 and the maximum is 17;
     * with 2 processors the core size is 2.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int MAX_THREAD_COUNT = CPU_COUNT * 2 + 1;
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int KEEP_ALIVE_SECONDS = 15;

    public synchronized static Executor diskIO() {
        // The synchronized method plus compareAndSet builds the pool only once; later calls return
        // the same instance.
        if (mDiskIOInitialized.compareAndSet(false, true)) {
            // ThreadPoolExecutor adds threads beyond the core size only when the 64-slot queue is
            // full. Once both the queue and the maximum thread count are full, execute throws
            // RejectedExecutionException under the default policy.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_THREAD_COUNT,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(64),
                    new ThreadFactory() {
                        private final AtomicInteger mCount = new AtomicInteger(1);
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "Disk IO #" + mCount.getAndIncrement());
                        }
                    });
            // Lets even core threads exit after 15 idle seconds, so an idle app keeps no disk
            // threads.
            executor.allowCoreThreadTimeOut(true);

            mDiskIO = executor;
        }
        if (null != mDiskIO) {
            Log.i(TAG, "networkIO: " + mDiskIO.toString());
        }
        return mDiskIO;
    }

    /**
     * 网络线程池
     */
    public synchronized static Executor networkIO() {
        if (mNetworkIOInitialized.compareAndSet(false, true)) {
            // A SynchronousQueue holds no tasks, so each task starts on an idle thread or a new
            // one. The Integer.MAX_VALUE ceiling lets the thread count grow with the number of
            // concurrent tasks.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    Integer.MAX_VALUE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        private final AtomicInteger mCount = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "NetWork IO #" + mCount.getAndIncrement());
                        }
                    });

            executor.allowCoreThreadTimeOut(true);
            mNetworkIO = executor;
        }
        if (null != mNetworkIO) {
            Log.i(TAG, "networkIO: " + mNetworkIO.toString());
        }
        return mNetworkIO;
    }

    public synchronized static MainThreadExecutor mainThread() {
        if (mMainThread == null) {
            mMainThread = new MainThreadExecutor();
        }
        return mMainThread;
    }
    /**
     * 执行异步任务
     *
     * @param <P>  doInBackground中的参数
     * @param <R>  doInBackground的返回结果（也就是onPostExecute中的参数）
     */
    public static <P, R> void executeTask(final Task<P, R> task, final P param){
        // A null task, or a null executor, is silently ignored.
        if(null != task){
            Executor executor = networkIO();
            if(null != executor){
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // If doInBackground throws, the worker run ends and onPostExecute is never
                        // called.
                        final R r = task.doInBackground(param);
                        mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                task.onPostExecute(r);
                            }
                        });
                    }
                });
            }
        }
    }


    /**
     * The Handler is bound to the main looper when this executor is constructed, so posted
     * commands run on the main thread.
     */
    public static class MainThreadExecutor implements Executor {
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // On the main thread the command runs synchronously before execute returns; from any
            // other thread it is queued.
            if(Looper.myLooper() == Looper.getMainLooper()){
                command.run();
            }else {
                mainThreadHandler.post(command);
            }
        }

        /**
         * Always posts, even from the main thread, and runs after at least nDelayedMs
         * milliseconds.
         */
        public void execute(Runnable command,int nDelayedMs) {
            mainThreadHandler.postDelayed(command,nDelayedMs);
        }
    }

    /**
     * Subclasses supply the background work and the main-thread callback; P is the input and R the
     * result passed between them.
     */
    public abstract static class Task<P, R>{
        protected abstract R doInBackground(P p);
        protected abstract void onPostExecute(R r);
    }


}
