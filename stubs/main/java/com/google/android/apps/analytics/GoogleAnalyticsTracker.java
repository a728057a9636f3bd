package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Analytics tracker of libGoogleAnalytics (no longer served; not a rebuild
 * of it): it sends nothing, and keeps the pages tracked.
 */
public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

	public final List<String> pages = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void start(String accountId, int dispatchPeriod, Context ctx) {
	}

	public void trackPageView(String page) {
		pages.add(page);
	}

	public void stop() {
	}
}
