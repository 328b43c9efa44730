package com.bw.bwpay.view;

import android.widget.AbsListView;

/**
 * Loads record pages in sequence by bumping the page index on the list view.
 */
final class PayRecordScrollListener implements AbsListView.OnScrollListener {
	final PayRecordListView recordListView;

	PayRecordScrollListener(PayRecordListView payRecordView) {
		this.recordListView = payRecordView;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	// Loads the next page once the last item is visible
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// This check runs once a gesture has come to rest, not on every scroll state change. The
		// page index is raised before the load so that the next page is fetched.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			this.recordListView.pageIndex++;
			this.recordListView.loadPage();
		}
	}
}
