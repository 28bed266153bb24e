/*
 * Stacks a hidden header above a child view that the subclass creates. It uses touch interception
 * to take over downward drags that begin while the child is at its top. As the finger moves, the
 * header shows a pull or a release label. A release past the full distance marks the view as
 * refreshing and calls the listener, which must then call onRefreshComplete to hide the header and
 * allow the next pull.
 */
package com.seldato.edu.ui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldato.edu.R;

/**
 * A scrolling view that, pulled down from its top, shows a header and asks its listener to
 * refresh; onRefreshComplete() hides the header again.
 */
public abstract class PullToRefreshView<T extends View> extends LinearLayout {
	private static final int PULL_DISTANCE = 120;

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final T refreshableView;
	private final TextView header;
	private OnRefreshListener listener;
	private float downY;
	private boolean refreshing;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 20, 0, 20);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// This is called from inside this constructor, so subclasses must build the view without
		// relying on their own fields.
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** Whether the view shows its first item at the top, so a pull means refresh. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The start point is recorded here because onTouchEvent measures every move from it.
			downY = event.getY();
		}
		// Taking over needs more than 30 pixels (120 / 4) of downward travel, so small drags still
		// reach the child.
		return event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && isReadyForPull()
				&& event.getY() - downY > PULL_DISTANCE / 4;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean far = event.getY() - downY > PULL_DISTANCE;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			header.setVisibility(VISIBLE);
			header.setText(far ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			return true;
		case MotionEvent.ACTION_UP:
			// Example: down at 100 and release at 230 is 130 pixels, so it refreshes; a release at
			// 200 only hides the header.
			if (far && listener != null) {
				refreshing = true;
				header.setText(R.string.pull_to_refresh_refreshing_label);
				listener.onRefresh();
			} else {
				header.setVisibility(GONE);
			}
			return true;
		}
		return true;
	}
}
