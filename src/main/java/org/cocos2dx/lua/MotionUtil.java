/*
 * Turns gravity (or accelerometer) and magnetometer readings into device orientation for a Lua
 * handler. enabled creates one listener and stores the handler; each sensor event updates a stored
 * vector. Once a down vector and a magnetic vector are both present, the rotation matrix is built
 * and remapped, and yaw, roll, pitch and inclination in degrees are posted to Lua on the GL thread
 * as one comma-separated string. disable unregisters the sensors and releases the handler.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class MotionUtil implements SensorEventListener {
    private static final String TAG = "MotionUtil";
    /**
     * Radians to degrees, 180/pi; e.g. 1.5708 rad becomes 90.0.
     */
    static float DEG=57.29578f;
    private static MotionUtil instance = null;
    /**
     * True only when gyroscope, accelerometer and magnetometer all exist; the listener itself
     * registers gravity, accelerometer and magnetometer, not the gyroscope.
     */
    public static boolean haveGyroscope() {
    	SensorManager sm = (SensorManager)AppActivity.mContext.getSystemService(Context.SENSOR_SERVICE);
    	Sensor sensor_gyroscope = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    	Sensor sensor_accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    	Sensor sensor_magnetic = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (sensor_gyroscope != null && sensor_accelerometer != null && sensor_magnetic != null) {
            return true;
        } else
            return false;
    }
	/**
	 * mSensorManager is usable here although declared further down, because field initializers run
	 * before the constructor body. Registration starts events before enabled stores the handler.
	 */
	private MotionUtil() {

		Sensor gsensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		Sensor asensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		Sensor msensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		
		mSensorManager.registerListener(this, gsensor,SensorManager.SENSOR_DELAY_GAME);
		mSensorManager.registerListener(this, asensor,SensorManager.SENSOR_DELAY_GAME);

		mSensorManager.registerListener(this, msensor,SensorManager.SENSOR_DELAY_GAME);

	}

	public static MotionUtil getInstance() {
		if (instance == null)
			instance = new MotionUtil();
		return instance;
	}
	
	/**
	 * Only the first call takes effect while an instance exists; a later handle is not stored
	 * until disable has run.
	 */
	public static void enabled(int _luaFunc)
	{
		if(instance == null)
		{
			MotionUtil obj = MotionUtil.getInstance();
			obj.setScriptHandler(_luaFunc);
		}
	}
	public static void disable()
	{
		if(instance != null)
		{
			instance.destroy();
			instance = null;
		}
    	
	}
    float[] gData = new float[3]; // Gravity or accelerometer
    float[] mData = new float[3]; // Magnetometer
    float[] orientation = new float[3];

    private SensorManager mSensorManager = (SensorManager)AppActivity.mContext.getSystemService(Context.SENSOR_SERVICE);
    float[] Rmat = new float[9];
    float[] R2 = new float[9];
    float[] Imat = new float[9];
    boolean haveGrav = false;
    boolean haveAccel = false;
    boolean haveMag = false;

	private int luaFunc = 0;
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        switch ( event.sensor.getType() ) {
            case Sensor.TYPE_ACCELEROMETER: {
                // Accelerometer data is only used while no gravity sensor data has arrived
                if (!haveGrav) {
            	gData[0] = event.values[0];
            	gData[1] = event.values[1];
            	gData[2] = event.values[2];
                haveAccel = true;
                }
                break;
            }
            case Sensor.TYPE_GRAVITY: {
                // Have a good gravity vector, not just accelerometer mixed
            	gData[0] = event.values[0];
            	gData[1] = event.values[1];
            	gData[2] = event.values[2];
                haveGrav = true;
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD: {
            	mData[0] = event.values[0];
            	mData[1] = event.values[1];
            	mData[2] = event.values[2];
                haveMag = true;
                break;
            }
            default:
                return;
        }

        // Waits until both a down vector and a magnetic vector have arrived; before that
        // getRotationMatrix would get zeroed arrays.
        if ((haveGrav || haveAccel) && haveMag) {
            SensorManager.getRotationMatrix(Rmat, Imat, gData, mData);
            // Orientation: Azimuth, pitch and roll
            SensorManager.remapCoordinateSystem (Rmat, 
            SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, R2);
            // The AXIS_Y, AXIS_MINUS_X remap is the one used for a screen rotated 90 degrees, so
            // angles are relative to landscape.
            SensorManager.getOrientation (R2, orientation);
            
            // Magnetic inclination angle from Imat, in radians before the DEG scaling.
            float incl = SensorManager.getInclination (Imat);
            float pitch = orientation[1] * DEG;
            float roll = orientation[2] * DEG;
            float yaw = orientation[0] * DEG;
            float inclination = incl * DEG;

            // Argument order differs from getOrientation's azimuth, pitch, roll: Lua receives
            // yaw,roll,pitch,inclination.
            triggerScriptHandler(yaw,roll,pitch,inclination);
        }
    }

	/**
	 * A previous handler is released on the GL thread before the new one is stored; passing 0 just
	 * clears it.
	 */
	public void setScriptHandler(int _luaFunc)
	{
		if(luaFunc != 0)
		{
			final int old_luaFunc = luaFunc;
			AppActivity.mContext.runOnGLThread(new Runnable() {
				public void run() {
		        	Cocos2dxLuaJavaBridge.releaseLuaFunction(old_luaFunc);
				}
			});
			luaFunc = 0;
		}
		luaFunc = _luaFunc;
	}
	public void triggerScriptHandler(float yaw, float roll, float pitch,float inclination)
	{
		// e.g. "90.0,-2.5,10.0,60.0" in Java's float formatting.
		final String ret = "" + yaw +"," +roll + "," + pitch + "," +inclination;
		// Captured now because disable clears luaFunc before queued runnables run; its release is
		// queued after them.
		final int luafunc = luaFunc;
		AppActivity.mContext.runOnGLThread(new Runnable() {
			public void run() {
	        	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luafunc, ret);
			}
		});
	}

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    /**
     * Sensors are unregistered first so no new events post the handler after its release has been
     * queued.
     */
    public void destroy() {
        this.stop();
		setScriptHandler(0);
        mSensorManager = null;
    }
}
