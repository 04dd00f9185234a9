/*
 * A Cordova plugin that sends JavaScript actions to native helpers and lets native code push calls
 * back into the web view. initialize must run before execute or cmdJs, because it caches the
 * activity and creates the proximity sensor and the screen-off wake lock that the sensor actions
 * use. Most actions hand their work to the Cordova thread pool and answer through the
 * CallbackContext from there. updateAppId and updateResource write CambioResource at once and
 * never answer the callback.
 */
package com.obrebex.tools;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;

import com.obrebex.service.ActivityRunningThreadService;
import com.obrebex.tools.backgroup.CambioBackgroup;
import com.obrebex.tools.filehelper.FileHelper;
import com.obrebex.tools.qq.QQ;
import com.obrebex.tools.resource.CambioResource;
import com.obrebex.tools.sensor.CambioSensorEventListener;
import com.obrebex.tools.umeng.UMeng;

import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CambioTools extends CordovaPlugin {

	private SensorManager _sensorManager = null;
	private Sensor mProximiny = null;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;

	private CambioSensorEventListener cambioSensorEventListener;

    /**
     * Static handle set by each constructor call, so cmdJs targets the plugin built most recently;
     * cmdJs does nothing while it is null.
     */
    private static CambioTools instance;

    public CambioTools() {
        instance = this;
    }

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		cordovaActivity = this.cordova.getActivity();

		_sensorManager = (SensorManager) cordova.getActivity()
				.getSystemService(Context.SENSOR_SERVICE);
		mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		powerManager = (PowerManager) cordova.getActivity()
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager
				.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
	}

    private static Activity cordovaActivity;

    /**
     * Builds a JSON object from extras, puts its text into format with String.format, and loads
     * the result as a javascript: URL. For example, format "app.onEvent(%s)" with extras {a=1}
     * loads javascript:app.onEvent({"extras":{"a":1}}). Any exception while building or posting
     * the command is swallowed.
     */
    public static void cmdJs(String format, final Map<String, Object> extras){
        if (instance !=null) {
            try {
                JSONObject data = cmdObject(extras);
                final String cmd = String.format(format, data.toString()
                );
                // The web view must be touched on the UI thread, so the load is posted there from
                // whatever thread called cmdJs.
                cordovaActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        instance.webView.loadUrl("javascript:" + cmd);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * 指令
     */
    private static JSONObject cmdObject(final Map<String, Object> extras){
        // Null or empty extras give an empty object; otherwise every entry goes under the key
        // "extras". Because "extras" is put into data last, a JSONException during copying leaves
        // data empty, and that empty object is returned.
        JSONObject data = new JSONObject();
        final JSONObject jExtras;
        try {
        if(null != extras && extras.size() > 0){
            jExtras = new JSONObject();
            Set<Map.Entry<String, Object>> set = extras.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                jExtras.put(entry.getKey(), entry.getValue());
            }
            if(jExtras.length() > 0){
                data.put("extras", jExtras);
            }



        }
         } catch (JSONException e){
        e.printStackTrace();
        }

        return data;
    }

	/**
	 * Arguments are read from args before any work is handed to the pool, so a missing argument
	 * throws JSONException to Cordova on the calling thread.
	 */
	@Override
	public boolean execute(final String action, final JSONArray args,
			final CallbackContext callbackContext) throws JSONException {

		if ("isbackgroup".equals(action)) {
			cordova.getThreadPool().execute(new Runnable() {
				public void run() {
					CambioBackgroup
							.isBackground(
									callbackContext,
									CambioTools.this.cordova.getActivity()
											.getApplicationContext());
				}
			});
		} else if ("toBackground".equals(action)) {
			cordova.getThreadPool().execute(new Runnable() {
				public void run() {
					CambioBackgroup.toBackground(callbackContext,
							CambioTools.this.cordova.getActivity());
				}
			});
		} else if ("toQQ".equals(action)) {
			final String qq = args.getString(0);
			cordova.getThreadPool().execute(new Runnable() {
				public void run() {
					QQ.to(callbackContext, CambioTools.this.cordova
							.getActivity(), qq);
				}
			});
		} else if ("umengLogin".equals(action)) {
			final String id = args.getString(0);
			final String type = args.getString(1);
			cordova.getThreadPool().execute(new Runnable() {
				public void run() {
					UMeng.login(callbackContext, CambioTools.this.cordova
							.getActivity(), id, type);
				}
			});
		} else if ("umengLogout".equals(action)) {
			cordova.getThreadPool().execute(new Runnable() {
				public void run() {
					UMeng.logout(callbackContext, CambioTools.this.cordova
							.getActivity());
				}
			});
		} else {
			// Stores args 0 and 1 under the service's APPID and URL keys so other code can read
			// them from CambioResource.
			if("updateAppId".equals(action)){
				CambioResource.put(ActivityRunningThreadService.APPID, args.getString(0));
				CambioResource.put(ActivityRunningThreadService.URL, args.getString(1));
						
			}
			else if("updateResource".equals(action)){
				CambioResource.put(args.getString(0), args.getString(1));
						
			}
			else if ("sensorStart".equals(action)) {
				// Each sensorStart unregisters the listener of the one before and makes a new one, so
				// sensorStop's unregister of the one stored last leaves none registered.
				if (cambioSensorEventListener != null) {
					_sensorManager.unregisterListener(cambioSensorEventListener);
				}
				cambioSensorEventListener = new CambioSensorEventListener(
						mProximiny, wakeLock);
				// The listener gets the audio manager from the web view's context, together with
				// the sensor and the wake lock made in initialize.
				AudioManager audioManager = (AudioManager) webView
						.getContext().getSystemService(Context.AUDIO_SERVICE);
				cambioSensorEventListener.setAudioManager(audioManager);

				// Registration runs on a pool thread, which reads the field when it runs, so it
				// registers whichever listener sensorStart stored last.
				cordova.getThreadPool().execute(new Runnable() {
					public void run() {
						_sensorManager.registerListener(cambioSensorEventListener,
								mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
					}
				});
			} else if ("sensorStop".equals(action)) {
				// The wake lock is released only when some sensorStart has created a listener; the
				// field is not cleared here.
				cordova.getThreadPool().execute(new Runnable() {
					public void run() {
						if (cambioSensorEventListener != null) {
							_sensorManager
									.unregisterListener(cambioSensorEventListener);
							wakeLock.release();
						}
					}
				});
			} else if ("formatFileurl".equals(action)) {
				final String url = args.getString(0);
				if (url == null || url.equals("")) {
					callbackContext.error("url is null ");
					return true;
				}

				if (url.indexOf("file:/") == 0) {
					callbackContext.success(url);
					return true;
				}

				cordova.getThreadPool().execute(new Runnable() {
					public void run() {
						try {
							String plainUrl = FileHelper.getRealPath(url,
									CambioTools.this.cordova);
							if (plainUrl == null || plainUrl.equals("")) {
								callbackContext.error("url is error " + url);
								return;
							}
							callbackContext.success(plainUrl);
						} catch (Exception e) {
							callbackContext.error("url is error " + url);
						}

					}
				});
			} else {
				// Returning false tells Cordova the action name is unknown.
				return false;
			}
		}
		// True means the action was accepted; its result, if any, arrives later through the
		// callback.
		return true;
	}
}
