/*
 * Turns the voice call measurements recorded today into time-stamped interpretation levels for a
 * line graph. The constructor builds a repository and an interactor once. Each call to
 * getTodayInterpretations asks the interactor for today's measurements and pairs each one with the
 * level the voice call interpreter gives it. The result is a Single that runs only when the caller
 * subscribes.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.line.voice;

import android.util.Log;

import androidx.core.util.Pair;

import com.tortaria.sarwatch.entities.VoiceCallMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.VoiceCallMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.VoiceCallMeasurementInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.bl.interpreters.VoiceCallInterpreter;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.LineGraphModel;

/**
 * Phone/Call/Graph/Line/Model
 * <p>
 * This class manages the data source and contained data of the line graph.
 */
class VoiceCallLineGraphModel implements LineGraphModel {
    private final static String TAG = VoiceCallLineGraphModel.class.getSimpleName();

    /**
     * Source of today's measurements, created with its repository in the constructor and shared by
     * every call.
     */
    private final VoiceCallMeasurementInteractor interactor;

    public VoiceCallLineGraphModel() {
        VoiceCallMeasurementRepo repo = new VoiceCallMeasurementRepo();
        this.interactor = new VoiceCallMeasurementInteractor(repo);
    }

    /**
     * Maps the {@code VoiceCallMeasurement} measurements to interpretation levels.
     *
     * @return A single value, the {@code List<Pair<Date,InterpretationLevel>>} result, composed of data measured today.
     */
    @Override
    public Single<List<Pair<Date, InterpretationLevel>>> getTodayInterpretations() {
        Log.d(TAG, "getTodayInterpretations: ");

        // The fetch is subscribed on the io scheduler so the query does not run on the calling
        // thread; the map below runs on whichever thread the interactor's Single emits on.
        return interactor.getTodayMeasurements()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<VoiceCallMeasurement>, List<Pair<Date, InterpretationLevel>>>() {
                    @Override
                    public List<Pair<Date, InterpretationLevel>> apply(List<VoiceCallMeasurement> voiceCallMeasurements) throws Exception {
                        List<Pair<Date, InterpretationLevel>> interpretations = new ArrayList<>();

                        // The output keeps the order of the input list, and an empty list gives an
                        // empty result rather than an error.
                        for (VoiceCallMeasurement voiceCallMeasurement : voiceCallMeasurements) {
                            InterpretationLevel level = VoiceCallInterpreter.interpret(voiceCallMeasurement);
                            // Each pair puts the converted timestamp first and the level second.
                            interpretations.add(new Pair<>(DateUtil.loadDate(voiceCallMeasurement.getTimestamp()), level));
                        }

                        return interpretations;
                    }
                });
    }
}
