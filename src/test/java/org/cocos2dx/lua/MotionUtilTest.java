/*
 * Registers sensors in Robolectric's sensor manager, enables MotionUtil with handler 3 and sends
 * events by hand. Each report reaches Lua as "call 3 yaw,roll,pitch,inclination", in degrees.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** MotionUtil on Robolectric's sensor manager, standing for the device's sensors. */
public class MotionUtilTest extends AppTestBase {
	/**
	 * Gravity along z: the device lies face up.
	 */
	private static final float[] FLAT = { 0f, 0f, 9.81f };
	/**
	 * Gravity along y: the device stands upright.
	 */
	private static final float[] UPRIGHT = { 0f, 9.81f, 0f };
	/**
	 * The field has 20 along y and 40 into the device along z. Its angle to the horizontal is
	 * atan(40 / 20) = 63.43 degrees when the device lies flat, and atan(20 / 40) = 26.57 degrees
	 * when it stands upright, the two inclination sizes the tests expect.
	 */
	private static final float[] NORTH = { 0f, 20f, -40f };

	private ShadowSensorManager sensors;

	@Before
	public void device() {
		lua().clear();
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
	}

	@After
	public void disable() {
		MotionUtil.disable();
	}

	private Sensor add(int type) {
		Sensor sensor = ShadowSensor.newInstance(type);
		sensors.addSensor(sensor);
		return sensor;
	}

	private void send(Sensor sensor, float[] values) {
		// The clone keeps each event from sharing the static arrays.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values.clone()).build());
	}

	/** Parses "yaw,roll,pitch,inclination" from the last call to handler 3. */
	private static void assertLastAngles(float yaw, float roll, float pitch, float inclination) {
		String call = lua().get(lua().size() - 1);
		assertTrue(call, call.startsWith("call 3 "));
		String[] angles = call.substring("call 3 ".length()).split(",");
		float[] expected = { yaw, roll, pitch, inclination };
		for (int i = 0; i < 4; i++)
			assertEquals(call, expected[i], Float.parseFloat(angles[i]), 0.01f);
	}

	@Test
	public void gyroscopeNeedsAllThreeSensors() {
		assertFalse(MotionUtil.haveGyroscope());
		add(Sensor.TYPE_ACCELEROMETER);
		add(Sensor.TYPE_MAGNETIC_FIELD);
		assertFalse(MotionUtil.haveGyroscope());
		add(Sensor.TYPE_GYROSCOPE);
		assertTrue(MotionUtil.haveGyroscope());
	}

	@Test
	public void sensorEventsReachLuaAsDegreesUntilDisabled() {
		Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = add(Sensor.TYPE_MAGNETIC_FIELD);
		MotionUtil.enabled(3);
		send(magnetic, NORTH);
		// The magnetic field alone reports nothing; a gravity reading is needed as well.
		assertTrue(lua().isEmpty());
		send(accelerometer, FLAT);
		assertLastAngles(90f, 0f, 0f, -63.43f);

		MotionUtil.disable();
		// Disabling unregisters every listener and then releases handler 3.
		assertTrue(sensors.getListeners().isEmpty());
		assertEquals("release 3", lua().get(lua().size() - 1));
	}

	@Test
	public void gravityWinsOverTheAccelerometerOnceItArrived() {
		Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
		Sensor gravity = add(Sensor.TYPE_GRAVITY);
		Sensor magnetic = add(Sensor.TYPE_MAGNETIC_FIELD);
		MotionUtil.enabled(3);
		send(magnetic, NORTH);
		send(accelerometer, UPRIGHT);
		assertLastAngles(90f, 90f, 0f, 26.57f);
		send(gravity, FLAT);
		send(accelerometer, UPRIGHT);
		// Three reports: UPRIGHT, then gravity's FLAT, then the accelerometer event, which still
		// reports but uses the stored gravity instead of its own UPRIGHT values.
		assertEquals(3, lua().size());
		assertLastAngles(90f, 0f, 0f, -63.43f);
	}
}
