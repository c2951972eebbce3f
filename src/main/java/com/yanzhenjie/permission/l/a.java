/*
 * AsyncTask base that shows a non-cancelable wait dialog while its work runs, then dismisses the
 * dialog and hands the result to b.
 */
package com.yanzhenjie.permission.l;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * <p>异步操作的工具类。</p>
 */
public abstract class a<T> extends AsyncTask<Void, Void, T> {

    /**
     * Static and single-threaded, so tasks from all instances run one after another in the order
     * they were submitted.
     */
    private static Executor a_4 = Executors.newSingleThreadExecutor();

    private Dialog b;

    public a(Context context) {
        b = new b_2(context);
        b.setCancelable(false);
    }

    public final void a() {
        executeOnExecutor(a_4);
    }

    @Override
    protected final void onPostExecute(T t) {
        if (b.isShowing())
            b.dismiss();
        b(t);
    }

    protected abstract void b(T t);

    @Override
    protected final void onPreExecute() {
        if (!b.isShowing())
            b.show();
    }
}
