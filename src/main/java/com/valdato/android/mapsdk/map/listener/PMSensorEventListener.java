/*
 * Combines the latest accelerometer and magnetic-field readings into a compass heading and passes
 * it to the registered callback. Each event replaces one of the two stored arrays. No heading is
 * sent until both arrays have arrived and a callback is set.
 */
package com.valdato.android.mapsdk.map.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 由加速度和地磁传感器计算手机朝向（0~360度，0为正北），交给回调
 */
public class PMSensorEventListener implements SensorEventListener {
	private float[] accelerometerValues;
	private float[] magneticValues;
	private PMSensorEventListenerCallBack callBack;

	public void setPMSensorEventListenerCallBack(PMSensorEventListenerCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The values are cloned because the framework may reuse the event's array for later
			// events.
			accelerometerValues = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			magneticValues = event.values.clone();
		}
		if (accelerometerValues == null || magneticValues == null || callBack == null) {
			return;
		}
		float[] r = new float[9];
		// getRotationMatrix returns false when the readings cannot give a rotation, and no heading
		// is sent for that event.
		if (SensorManager.getRotationMatrix(r, null, accelerometerValues, magneticValues)) {
			float[] orientation = new float[3];
			SensorManager.getOrientation(r, orientation);
			float degree = (float) Math.toDegrees(orientation[0]);
			// The azimuth in orientation[0] is in radians, from -π to π; for example, -90° becomes
			// (-90 + 360) % 360 = 270, while 45° stays 45.
			callBack.onChange((degree + 360) % 360);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface PMSensorEventListenerCallBack {
		void onChange(float degree);
	}
}
