/*
 * A frame that stacks four layers (loading, failure, empty and content) and shows only the loading
 * layer until loadingCount results have been reported. Each toSuccess, toFailure or toEmpty call
 * counts as one result. Only the call that reaches the count, or any later call, changes the
 * visible layer. A failure reported before the end is stored in retry and wins at the final
 * report. A success reported before the end makes a final empty report show the content instead.
 */
package com.tordalia.roadlens.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordalia.roadlens.R;

public class LoadingView extends FrameLayout {
    private View loading = null;
    private View failure = null;
    private View empty = null;
    private View content = null;

    /**
     * Counts reported results. Once it reaches loadingCount it is clamped there, so every later
     * report switches layers at once.
     */
    private int curLoadingCount = 0;
    private int loadingCount;

    public LoadingView(Context context, int contentLayoutId, int loadingCount) {
        this(context, LayoutInflater.from(context).inflate(contentLayoutId, null), loadingCount);
    }

    /**
     * Set by a toSuccess call that arrives before the count is reached.
     */
    private boolean success = false;

    /**
     * loadingCount must be at least 1. Content is added last, so it sits on top in the frame, and
     * the loading layer is the only one visible at first.
     */
    public LoadingView(Context context, View content, int loadingCount) {
        super(context);
        if (loadingCount <= 0) {
            throw new IllegalArgumentException("loadingCount <= 0");
        }

        loading = LayoutInflater.from(context).inflate(R.layout.roadlens_loading, null);
        failure = LayoutInflater.from(context).inflate(R.layout.roadlens_failure, null);
        empty = LayoutInflater.from(context).inflate(R.layout.roadlens_empty, null);
        this.content = content;
        this.loadingCount = loadingCount;

        addView(loading);
        addView(failure);
        addView(empty);
        addView(content);

        failure.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
    }

    /**
     * A report past the count shows content directly. The report that reaches the count shows
     * content, unless an earlier toFailure stored retry, in which case it shows the failure layer.
     * An earlier report only records success.
     */
    public void toSuccess() {
        ++curLoadingCount;
        if (curLoadingCount > loadingCount) {
            curLoadingCount = loadingCount;
            loading.setVisibility(View.GONE);
            failure.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else if (curLoadingCount == loadingCount) {
            if (retry == null) {
                loading.setVisibility(View.GONE);
                failure.setVisibility(View.GONE);
                empty.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            } else {
                toFailure(retry);
            }
        } else {
            success = true;
        }
    }

    /**
     * The runnable from the last toFailure that arrived before the count was reached. It is
     * consulted only by the report that reaches the count.
     */
    private Runnable retry;

    /**
     * At or past the count, this call's own runnable is bound to the retry button and the failure
     * layer is shown. An earlier call only stores it for the final report.
     */
    public void toFailure(final Runnable retry) {
        if (retry == null) {
            throw new NullPointerException("retry == null");
        }

        ++curLoadingCount;
        if (curLoadingCount >= loadingCount) {
            curLoadingCount = loadingCount;
            Button ret = (Button) failure.findViewById(R.id.loadingview_retry);
            ret.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry.run();
                }
            });
            loading.setVisibility(View.GONE);
            failure.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        } else {
            this.retry = retry;
        }
    }

    public void toEmpty(final Runnable runnable) {
        toEmpty(null, runnable);
    }

    /**
     * A null emptyMsg keeps the current text. refresh is run only when the button is tapped. An
     * empty report before the count records nothing.
     */
    public void toEmpty(String emptyMsg, final Runnable refresh) {
        ++curLoadingCount;
        if (curLoadingCount > loadingCount) {
            curLoadingCount = loadingCount;
            TextView emp = (TextView) empty.findViewById(R.id.loadingview_empty);
            Button fre = (Button) empty.findViewById(R.id.loadingview_refresh);
            if (emptyMsg != null) {
                emp.setText(emptyMsg);
            }
            fre.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh.run();
                }
            });
            loading.setVisibility(View.GONE);
            failure.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else if (curLoadingCount == loadingCount) {
            if (retry == null) {
                // toSuccess counts once more, which takes it past the branch clamp. For example,
                // with loadingCount 2, toSuccess then toEmpty reaches 2 here, toSuccess raises it
                // to 3, clamps it back to 2 and shows the content.
                if (success) {
                    toSuccess();
                } else {
                    TextView emp = (TextView) empty.findViewById(R.id.loadingview_empty);
                    Button fre = (Button) empty.findViewById(R.id.loadingview_refresh);
                    if (emptyMsg != null) {
                        emp.setText(emptyMsg);
                    }
                    fre.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh.run();
                        }
                    });
                    loading.setVisibility(View.GONE);
                    failure.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                }
            } else {
                toFailure(retry);
            }
        }
    }

    /**
     * True while the content is VISIBLE or INVISIBLE; only GONE gives false.
     */
    public boolean isContentShowing() {
        return content.getVisibility() != View.GONE;
    }
}
