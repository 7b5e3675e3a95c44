/*
 * Turns today's stored voice-call measurements into one interpretation level for the voice-call
 * gauge, with VoiceCallInterpreter reducing the whole list at once.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.voice;

import com.tortaria.sarwatch.entities.VoiceCallMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.VoiceCallMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.VoiceCallMeasurementInteractor;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.bl.interpreters.VoiceCallInterpreter;

class VoiceCallGaugeChartModel {
    private final VoiceCallMeasurementInteractor interactor = new VoiceCallMeasurementInteractor(
            new VoiceCallMeasurementRepo()
    );

    Single<InterpretationLevel> getTodayVoiceCalls() {
        // subscribeOn moves the subscription onto the IO pool, so the lookup runs off the caller's
        // thread, and so does the mapping unless the interactor switches threads itself. A
        // subscriber that updates views has to move back to the main thread first.
        return interactor.getTodayMeasurements()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<VoiceCallMeasurement>, InterpretationLevel>() {
                    @Override
                    public InterpretationLevel apply(List<VoiceCallMeasurement> calls) throws Exception {
                        return VoiceCallInterpreter.interpret(calls);
                    }
                });
    }
}
