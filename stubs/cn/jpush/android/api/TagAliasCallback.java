/*
 * Stand-in for the JPush client SDK's alias callback (the SDK needs JPush's push servers and
 * Android-only native libraries, so it is not used here).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
