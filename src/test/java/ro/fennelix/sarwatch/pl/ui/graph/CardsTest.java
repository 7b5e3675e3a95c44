/*
 * Builds the gauge and line cards outside their pages, stores measurements through the Realm
 * repositories and checks what the cards show. It covers the level text and needle angle of each
 * gauge, one coloured point per measurement in each line chart, the permission and no-measurement
 * texts, the marker text after a tap, and the time-axis labels. The private factories stamp every
 * measurement with today's date at its own second, so the measurements fall on today in a fixed
 * order. The load and charts helpers give each card a parent and call loadData, while assertGauges
 * and assertPoints wait for the results and read them back from the card views.
 */
package ro.fennelix.sarwatch.pl.ui.graph;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel.*;

import android.app.Application;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.tortaria.sarwatch.entities.*;
import com.tortaria.sarwatch.persistence.db.realm.repos.*;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.*;

import ro.fennelix.sarwatch.AppTestBase;
import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.pl.ui.frames.DataCardView;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.gauge.AmbientGaugeChartView;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.cell.CellLineLegendGraphView;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.wifi.WifiLineLegendGraphView;
import ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.data.MobileDataGaugeChartView;
import ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.voice.VoiceCallGaugeChartView;
import ro.fennelix.sarwatch.pl.ui.frames.phone.line.data.MobileDataLineLegendGraphView;
import ro.fennelix.sarwatch.pl.ui.frames.phone.line.voice.VoiceCallLineLegendGraphView;
import ro.fennelix.sarwatch.pl.ui.graph.line.LinePoint;
import ro.fennelix.sarwatch.pl.ui.graph.line.TimeAxisValueFormatter;
import ro.fennelix.sarwatch.pl.ui.util.InterpretationLevelUtil;

/** Gauge and line cards of the ambient and phone pages and the mobile-data cards, loaded as the pages do. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest extends AppTestBase {

    /**
     * The Robolectric application, and granting permissions on its shadow is what the cards see
     * when they check.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The needle angles trace as -90 + 0.35 × 220 = -13, -90 + 0.75 × 220 = 75 and -90 + 0.15 ×
     * 220 = -57 degrees.
     */
    @Test
    public void gaugesShowTodaysLevelAndTurnTheNeedle() throws Exception {
        // (cell -43 dBm + Wi-Fi -43 dBm + the start scan's 0) / 3 = 6.35e-6; their sum would be HIGH
        new AmbientWideMeasurementRepo().add(scan(1, -43, 1, 0));
        // The second scan has no cell and one Wi-Fi network at -43 dBm, and its cell value of 0 is
        // unused because the cell count is 0.
        new AmbientWideMeasurementRepo().add(scan(2, 0, 0, -43));
        new VoiceCallMeasurementRepo().add(new VoiceCallMeasurement(today(1), 1500, false, -80)); // 1800 s
        new MobileDataMeasurementRepo().add(data(1, 15, 0, -60)); // 9 KB / 100
        // needle: -90 + 35 %, 75 %, 15 % of 220 degrees
        assertGauges(new InterpretationLevel[]{TENTATIVE, HIGH, MODERATE}, -13, 75, -57);
    }

    /**
     * With nothing stored, all three gauges read LOW and each needle sits at -90 + 0.10 × 220 =
     * -68 degrees.
     */
    @Test
    public void gaugesShowLowWithoutMeasurements() throws Exception {
        // the start scan has no readings: ambient SAR 0; needle at 10 %
        assertGauges(new InterpretationLevel[]{LOW, LOW, LOW}, -68, -68, -68);
    }

    @Test
    public void lineChartsPlotOnePointPerMeasurementColouredByLevel() throws Exception {
        // Location and phone state are granted, so every chart loads its data instead of showing a
        // permission message.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, READ_PHONE_STATE);
        // after the start scan: cell -43 / Wi-Fi -47, then cells -47 and -47 / Wi-Fi -40
        new AmbientWideMeasurementRepo().add(scan(1, -43, 1, -47));
        new AmbientWideMeasurementRepo().add(scan(2, -47, 2, -40));
        // Stores three calls at seconds 0, 1 and 2, which plot as LOW, TENTATIVE and HIGH.
        storeCalls();
        MobileDataMeasurementRepo data = new MobileDataMeasurementRepo();
        // Three sessions whose points must come out as LOW, TENTATIVE and HIGH, in time order.
        data.add(data(1, 10, 0, -60));
        data.add(data(2, 0, 20, -60));
        data.add(data(3, 40, 20, -80)); // (24 + 26) x 1.2
        LineChart[] charts = charts(new CellLineLegendGraphView(app), new WifiLineLegendGraphView(app),
                new VoiceCallLineLegendGraphView(app), new MobileDataLineLegendGraphView(app));
        // Data can arrive after loadData returns, so the test waits until every chart holds some.
        idleUntil("the charts get data", () -> Arrays.stream(charts).allMatch(c -> c.getData() != null));
        // Each ambient chart has three points for two stored scans, because the first point is the
        // start scan with no readings, at LOW.
        assertPoints(charts[0], LOW, DANGEROUS, TENTATIVE);
        assertPoints(charts[1], LOW, MODERATE, HIGH);
        assertPoints(charts[2], LOW, TENTATIVE, HIGH);
        assertPoints(charts[3], LOW, TENTATIVE, HIGH);
    }

    @Test
    public void lineChartsTellAMissingPermissionThenNoMeasurement() throws Exception {
        View[] cards = {new CellLineLegendGraphView(app), new WifiLineLegendGraphView(app),
                new VoiceCallLineLegendGraphView(app), new MobileDataLineLegendGraphView(app)};
        LineChart[] charts = charts(cards);
        // none is the chart's text before loading, so the wait below ends only once every chart
        // has data or a text set by its card.
        String none = charts[0].getNoDataText(), location = app.getString(R.string.chart_permission_location),
                phone = app.getString(R.string.chart_phone_permission);
        idleUntil("the charts load", () -> Arrays.stream(charts)
                .noneMatch(c -> c.getData() == null && c.getNoDataText().equals(none)));
        // Nothing is granted yet, so the cell and Wi-Fi cards ask for location and the voice and
        // data cards ask for phone state.
        assertEquals(Arrays.asList(location, location, phone, phone), noDataTexts(charts));

        // Only phone state is granted and only the two phone cards reload, so the location cards
        // keep their message.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        ((DataCardView) cards[2]).loadData();
        ((DataCardView) cards[3]).loadData();
        idleUntil("the phone charts reload", () -> !charts[2].getNoDataText().equals(phone)
                && !charts[3].getNoDataText().equals(phone));
        // Nothing is stored, so the reloaded cards report that no measurement was found, and no
        // chart holds data.
        String empty = app.getString(R.string.no_measurement_found);
        assertEquals(Arrays.asList(location, location, empty, empty), noDataTexts(charts));
        for (LineChart chart : charts) {
            assertNull(chart.getData());
        }
    }

    @Test
    public void tapOnAPointShowsItsLevelInTheMarker() throws Exception {
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        storeCalls();
        LineChart chart = charts(new VoiceCallLineLegendGraphView(app))[0];
        idleUntil("the chart gets data", () -> chart.getData() != null);
        // A fixed size of 600 × 300 px gives the chart a content rect, which getPixelForEntry and
        // the nearest-entry lookup need.
        chart.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 300);
        TextView marker = chart.getMarker().findViewById(R.id.tv_marker_description);
        // Taps go in the order 1, 2, 0 so that each tap changes the marker text, and a marker left
        // over from the previous tap would fail.
        for (int i : new int[]{1, 2, 0}) {
            PointF p = chart.getPixelForEntry(chart.getData().getDataSet().getEntryForIndex(i));
            // A down and an up at the point's pixel make one tap, and the chart highlights the
            // entry nearest in x and refreshes the marker.
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
            assertEquals(new String[]{"Low", "Tentative", "High"}[i], marker.getText().toString());
        }
    }

    @Test
    public void timeAxisLabelsOnlyWholePositionsInsideTheList() {
        // Month 0 is January, and the two points sit at x positions 0 and 1.
        TimeAxisValueFormatter formatter = new TimeAxisValueFormatter(Arrays.asList(
                new LinePoint(new GregorianCalendar(2024, 0, 1, 9, 5).getTime(), LOW),
                new LinePoint(new GregorianCalendar(2024, 0, 1, 14, 30).getTime(), HIGH)));
        XAxis axis = new XAxis();
        assertEquals("09:05", formatter.getFormattedValue(0f, axis));
        assertEquals("14:30", formatter.getFormattedValue(1f, axis));
        // 0.5 is not a whole position, and -1 and 2 fall outside the two-entry list, so each gets
        // an empty label.
        for (float x : new float[]{0.5f, -1f, 2f}) {
            assertEquals("", formatter.getFormattedValue(x, axis));
        }
    }

    /**
     * levels and needles are given in the card order ambient, voice call, mobile data.
     */
    private void assertGauges(InterpretationLevel[] levels, float... needles) throws Exception {
        View[] cards = {load(new AmbientGaugeChartView(app)), load(new VoiceCallGaugeChartView(app)),
                load(new MobileDataGaugeChartView(app))};
        // An empty exposure text means the card has not finished loading.
        idleUntil("the gauges load", () -> Arrays.stream(cards)
                .noneMatch(c -> text(c, R.id.tv_graph_exposure_index).isEmpty()));
        // Moves the main-looper clock on by 1.1 s, so work delayed by up to that long has run
        // before the rotation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (int i = 0; i < cards.length; i++) {
            assertEquals(app.getString(InterpretationLevelUtil.findTextRes(levels[i])),
                    text(cards[i], R.id.tv_graph_exposure_index));
            // The rotation is compared within 0.01 degrees.
            assertEquals(needles[i], cards[i].findViewById(R.id.iv_indicator).getRotation(), 0.01f);
        }
    }

    private void assertPoints(LineChart chart, InterpretationLevel... levels) {
        // For each point, checks that x is its index, y is the level's ordinal and the circle has
        // the level's colour.
        LineDataSet set = chart.getData().getDataSet();
        assertEquals(levels.length, set.getEntryCount());
        for (int i = 0; i < levels.length; i++) {
            assertEquals(i, set.getEntryForIndex(i).getX(), 0f);
            assertEquals(levels[i].ordinal(), set.getEntryForIndex(i).getY(), 0f);
            assertEquals(app.getColor(InterpretationLevelUtil.findColorRes(levels[i])), set.getCircleColor(i));
        }
    }

    private static <T extends View> T load(T card) {
        // Gives the card a parent layout, as a page does, before loadData, and the parent itself
        // is not kept.
        new LinearLayout(card.getContext()).addView(card);
        ((DataCardView) card).loadData();
        return card;
    }

    private static LineChart[] charts(View... cards) {
        LineChart[] charts = new LineChart[cards.length];
        for (int i = 0; i < cards.length; i++) {
            // Each card is loaded before its chart is looked up, so callers get charts that are
            // already loading.
            charts[i] = load(cards[i]).findViewById(R.id.lc_chart);
        }
        return charts;
    }

    private static List<String> noDataTexts(LineChart[] charts) {
        List<String> texts = new ArrayList<>();
        for (LineChart chart : charts) {
            texts.add(chart.getNoDataText());
        }
        return texts;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void storeCalls() {
        int[] durations = {100, 250, 400}; // / 72: 1.39, 3.47, 5.56
        for (int i = 0; i < durations.length; i++) {
            // The calls fall at seconds 0, 1 and 2 and all use -60 dBm, so only the duration
            // differs between their levels.
            new VoiceCallMeasurementRepo().add(new VoiceCallMeasurement(today(i), durations[i], false, -60));
        }
    }

    private static MobileDataMeasurement data(int s, int rxKb, int txKb, int dBm) {
        // Kilobytes become bytes as longs, and the 100 and the final true are the same for every
        // session.
        return new MobileDataMeasurement(today(s), 100, rxKb * 1024L, txKb * 1024L, dBm, true);
    }

    private static AmbientWideMeasurement scan(int s, int cellDbm, int cells, int wifiDbm) {
        // Makes cells copies of one LTE cell at 1800 and cellDbm, and a wifiDbm of 0 adds no Wi-Fi
        // reading at all rather than one at 0 dBm.
        return new AmbientWideMeasurement(today(s), "",
                Collections.nCopies(cells, new SingleCellMeasurement(StandardType.LTE, 1800, cellDbm)),
                wifiDbm == 0 ? Collections.<SingleWifiMeasurement>emptyList()
                        : Collections.singletonList(new SingleWifiMeasurement(2412, wifiDbm)));
    }

    /** A time of today 12 hours away from the start scan's. */
    private static String today(int second) {
        Calendar c = Calendar.getInstance();
        // Stays on the same day with the hour shifted by 12, so at 15:42 the time becomes 03:00
        // with the given second, and the second sets the order.
        c.set(Calendar.HOUR_OF_DAY, (c.get(Calendar.HOUR_OF_DAY) + 12) % 24);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, second);
        return DateUtil.fullDate(c.getTime());
    }
}
