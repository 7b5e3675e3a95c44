/*
 * Records mobile data usage, tagged with signal strength and whether the proximity sensor is
 * covered. The first broadcast registers a proximity listener and a phone data listener. The
 * proximity listener stores a covered flag in shared preferences. Each data event runs
 * checkStatistics, which compares TrafficStats mobile byte counters with the last snapshot. Once
 * more than 1024 KB have moved, it saves a MobileDataMeasurement with the elapsed seconds,
 * received and sent KB, and the signal strength and covered flag read back from preferences. The
 * inner listeners keep using the fields of the receiver instance that registered them.
 */
package ro.fennelix.sarwatch.bl.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.TrafficStats;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.MobileDataMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.MobileDataMeasurementInteractor;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

import ro.fennelix.sarwatch.bl.alerts.AlertNotificationDispatcher;

public class MobileDataReceiver extends BroadcastReceiver {

    private static final String TAG = MobileDataReceiver.class.getSimpleName();
    /**
     * Bytes are divided by KB_MULTIPLE to get KB, and usage is saved only above MIN_LIMIT_KB.
     */
    private static int KB_MULTIPLE = 1024;
    private static long MIN_LIMIT_KB = 1024;
    /**
     * Static, so it is shared by every receiver instance in the process; it turns false on first
     * registration and is never set back in this class.
     */
    private  static boolean noDataListener = true;
    /**
     * A value of -1 marks that no byte snapshot has been taken yet; valuesAreSet tests for it.
     */
    private long lastRx = -1;
    private long lastTx = -1;

    private Context context;
    private Date lastUpdated;

    // measurement interactor for the persistence layer
    private MobileDataMeasurementInteractor measurementInteractor;
    private SharedPreferencesInteractor preferencesInteractor;

    //Dispatch notification for alerts
    private AlertNotificationDispatcher alertDispatcher;



    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        setListener();
    }

    /**
     * Relies on onReceive having set context first, since the interactors and system services are
     * built from it.
     */
    private void setListener(){


        if(noDataListener ) {
            noDataListener = false;
            preferencesInteractor = new SharedPreferencesInteractor(context);
            measurementInteractor = new MobileDataMeasurementInteractor(new MobileDataMeasurementRepo());
            alertDispatcher = new AlertNotificationDispatcher(context);

            // initiate proximity listener for distance to physical body
            SensorManager sManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            Sensor proximity = sManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

            // SENSOR_DELAY_FASTEST delivers proximity readings as often as the sensor allows, and
            // each one is written to preferences.
            sManager.registerListener(new ProximitySensorListener(), proximity, SensorManager.SENSOR_DELAY_FASTEST);

            // Both data activity and connection state changes route into checkStatistics through
            // MobileDataStateListener.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Create a listener when mobile data changed
            manager.listen(new MobileDataStateListener(), PhoneStateListener.LISTEN_DATA_ACTIVITY | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

            Log.d(TAG," is currently listening.");
        }
    }

    private class MobileDataStateListener extends PhoneStateListener {

        @Override
        public void onDataConnectionStateChanged(int state) {
            super.onDataConnectionStateChanged(state);

            checkStatistics();

        }

        @Override
        public void onDataActivity(int direction) {
            super.onDataActivity(direction);

            checkStatistics();
        }
    }

    private class ProximitySensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            Log.d(TAG,"onSensorChanged: "+event);
                        // Only a reading of exactly 0 counts as covered; any other value, however
                        // small, stores false.
                        boolean covered = event.values[0] == 0;

            preferencesInteractor.putIsProximityCovered(covered);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * The first call only takes a snapshot. Later calls measure usage since that snapshot and
     * replace it only when a measurement is saved, so small amounts add up across events until the
     * threshold is crossed.
     */
    private void checkStatistics() {
        // check if it has at least one stored instance of TX and RX bytes
        if( !valuesAreSet() ){ // first time => initialize values
            lastRx = TrafficStats.getMobileRxBytes();
            lastTx = TrafficStats.getMobileTxBytes();
            lastUpdated = Calendar.getInstance().getTime();
        }else{
            long nRx = TrafficStats.getMobileRxBytes()-lastRx;
            long nTx = TrafficStats.getMobileTxBytes()-lastTx;

            // Integer division compares whole KB: 900000 received plus 200000 sent bytes is
            // 1100000 / 1024 = 1074 KB, which is saved, while a total of exactly 1024 KB is not.
            if (  ( nRx + nTx ) / KB_MULTIPLE  > MIN_LIMIT_KB ){
                // Each direction is truncated to whole KB on its own, so the two values can add up
                // to one KB less than the combined total.
                int usedKbRx = (int)(nRx/KB_MULTIPLE);
                int usedKbTx = (int)(nTx/KB_MULTIPLE);

                Date currentDate = DateUtil.getTodayRawDate();


                // Elapsed seconds since the last snapshot, truncated; 95400 ms becomes 95.
                int seconds = (int)((currentDate.getTime() - lastUpdated.getTime()) / 1000);

                // update the stored byte counters and timestamp
                lastRx = TrafficStats.getMobileRxBytes();
                // The counters are read again rather than advanced by nRx and nTx, so the next
                // window starts from the live totals.
                lastTx = TrafficStats.getMobileTxBytes();
                lastUpdated = currentDate;

                String date = DateUtil.fullDate(DateUtil.getTodayRawDate());
                // Signal strength and the covered flag come from preferences written by the other
                // listeners, and the save blocks the callback thread until it completes.
                MobileDataMeasurement measurement = new MobileDataMeasurement(date, seconds, usedKbRx, usedKbTx, preferencesInteractor.getSignalStrength(), preferencesInteractor.isProximityCovered());
                // save the information in the data base
                measurementInteractor.addMeasurement(measurement).toCompletable().blockingAwait();

            }
        }

    }

    /**
     * Both counters must have left the -1 sentinel.
     */
    private boolean valuesAreSet(){
        return lastRx != -1 && lastTx != -1;
    }
}
