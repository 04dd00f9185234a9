/*
 * Checks that CambioResource writes values through to shared preferences, so they outlive its
 * in-memory state.
 */
package com.obrebex.tools.resource;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.obrebex.guxiaofan.counselor.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CambioResourceTest {

	@Before
	public void reset() throws Exception {
		AppTestSupport.resetAppStatics();
	}

	@Test
	public void valuesPutAfterStartSurviveARestart() throws Exception {
		AppTestSupport.startApp();
		CambioResource.put("jpush.alias", "user42");
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("CambioResource", 0);
		// The file is named CambioResource, and each key has the package name and a dot in front:
		// jpush.alias is stored as com.obrebex.guxiaofan.counselor.jpush.alias.
		assertEquals("user42", prefs.getString("com.obrebex.guxiaofan.counselor.jpush.alias", null));

		// Clearing the statics and restarting means the value can only come back from the file.
		AppTestSupport.resetAppStatics();
		AppTestSupport.startApp();
		assertEquals("user42", CambioResource.getString("jpush.alias"));
	}
}
