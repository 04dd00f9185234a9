package com.obrebex.tools.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.PowerManager;

/**
 * 
 * @ClassName: CambioSensorEventListener 
 * @Description: 传感器 监听器 锁屏事件
 *
 */
public class CambioSensorEventListener implements SensorEventListener {

	private Sensor mProximiny = null;
	private PowerManager.WakeLock wakeLock = null;
	private float f_proximiny;
	private AudioManager audioManager;
	
	public CambioSensorEventListener() {
		
	}
	
	public CambioSensorEventListener(Sensor mProximiny,PowerManager.WakeLock wakeLock) {
		this.mProximiny = mProximiny;
		this.wakeLock = wakeLock;
	}
	
	public void setAudioManager(AudioManager audioManager) {
		this.audioManager = audioManager;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * mProximiny, wakeLock and audioManager must all be set before the first event. The
	 * no-arg constructor leaves them null.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		f_proximiny = event.values[0];
		// A reading equal to the sensor's maximum range means nothing is near.
		if (f_proximiny == mProximiny.getMaximumRange()) {
			// Not reference counted from here on, so one release undoes any number of acquires and
			// sensorStop's release of a lock that is no longer held does not under-lock.
			wakeLock.setReferenceCounted(false);
			if (wakeLock.isHeld()) {
				wakeLock.release(); // 释放设备电源锁
				// 没有遇阻挡物――映射到扬声器
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(true);
			}
		} else {
			// Routes to the earpiece only while the wake lock is not held; the far branch only while
			// it is.
			if (!wakeLock.isHeld()) {
				wakeLock.acquire(); // 让Android不睡眠
				// 遇到阻挡物――映射到听筒
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				audioManager.setSpeakerphoneOn(false);
			}
		}
	}

}
