package vn.calridor.util.security;

import android.content.Context;

/**
 * The login SDK's own preferences (e.g. the number of accounts registered), in the app's data.
 */
public class CalridorQplayLoginPreferenceManager extends CalridorPreferenceManager {
	
	private CalridorQplayLoginPreferenceManager(Context ctx) {
		super(ctx, ctx.getPackageName(), "qplaylogin", Context.MODE_PRIVATE);
	}
	
	public static CalridorQplayLoginPreferenceManager getCalridorPreference(Context ctx) {
		return new CalridorQplayLoginPreferenceManager(ctx);
	}
}
