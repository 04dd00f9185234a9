/*
 * Stand-in for the JPush Cordova plugin's static alias callback (the JPush SDK behind it needs
 * JPush's push servers and Android-only native libraries). It logs each result it gets.
 */
package cn.jpush.phonegap;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JPushPlugin {
	public static TagAliasCallback mTagWithAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int responseCode, String alias, Set<String> tags) {
			Log.i("JPushPlugin", "alias result " + responseCode + ": " + alias);
		}
	};
}
