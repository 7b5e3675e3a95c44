/*
 * Draws today's interpretation levels as a line chart inside a card, one point per reading. The
 * init block inflates and styles the chart, then waits for the first layout to size it. loadData
 * subscribes to the view model's points on the main thread and keeps the subscription so
 * onDetachedFromWindow can drop it. For each load, checkConstraints either sets a no-data message
 * or lets the points become entries. Each entry's y is the level's ordinal, which LineMarker reads
 * back, and its x is the list index, which TimeAxisValueFormatter turns back into a time.
 * Subclasses name the permission to check and build the legend.
 */
package ro.fennelix.sarwatch.pl.ui.graph.line

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import ro.fennelix.sarwatch.R
import ro.fennelix.sarwatch.pl.ui.graph.LegendGraphCardView
import ro.fennelix.sarwatch.pl.ui.util.InterpretationLevelUtil

abstract class BaseLineChartViewLegend(
    context: Context,
    private val viewModel: BaseLineChartViewModel
) : LegendGraphCardView(
    context
) {

    /**
     * Holds the pending load; clear disposes it but leaves the container usable, so a later
     * loadData can still add to it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned by inflateGraph from the init block; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var chart: LineChart

    init {
        inflateGraph()
    }

    override fun onDetachedFromWindow() {
        Log.d(
            TAG,
            "onDetachedFromWindow: "
        )
        super.onDetachedFromWindow()
        // Disposing here stops a late onSuccess from touching the chart once the view is gone.
        disposables.clear()
    }

    private fun inflateGraph() {
        // With flContainer as root, the layout is attached to it and the call returns flContainer,
        // so the findViewById below searches only that subtree.
        val chartContainer = inflate(
            context,
            R.layout.graph_line_chart,
            flContainer
        )
        chart =
            chartContainer.findViewById(R.id.lc_chart)

        customizeChart()

        // The width is known only after layout, so sizing waits for the first global layout pass.
        val viewTreeObserver =
            rootView.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so this runs once; otherwise each new layout params value
                        // would trigger another layout and run it again.
                        rootView.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                        val width =
                            rootView.measuredWidth
                        // Height is half the width: a root 1080 px wide gives a chart of 1080 by
                        // 540.
                        chart.layoutParams =
                            FrameLayout.LayoutParams(width,
                                (width * 0.5).toInt()
                            )
                    }
                })
        }
    }

    private fun customizeChart() {
        chart.description.isEnabled = false

        val yAxis = chart.axisLeft
        yAxis.setEnabled(false)

        chart.axisRight.setEnabled(false)

        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.position =
            XAxis.XAxisPosition.BOTTOM
        xAxis.setAvoidFirstLastClipping(true)

        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)

        chart.legend.isEnabled = false

        chart.setNoDataTextColor(
            ContextCompat.getColor(
                chart.context,
                R.color.primary_text
            )
        )

        // The marker turns an entry's y back into a level, so it depends on y being an ordinal, as
        // loadData sets it.
        chart.marker =
            LineMarker(
                chart.context
            )

        // Adds 20 on the left and 80 on the right around the plot; top and bottom stay unchanged.
        chart.setExtraOffsets(
            20f, 0f, 80f, 0f
        )
    }

    override fun loadData() {
        Log.d(
            TAG,
            "loadData: "
        )
        // onSuccess changes views, so results must arrive on the main thread.
        viewModel.loadTodayPoints()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<LinePoint>> {
                override fun onSubscribe(d: Disposable) {
                    Log.d(
                        TAG,
                        "onSubscribe: "
                    )
                    disposables.add(d)
                }

                override fun onSuccess(linePoints: List<LinePoint>) {
                    Log.d(
                        TAG,
                        "onSuccess: $linePoints"
                    )
                    val entries = ArrayList<Entry>()
                    val colors = ArrayList<Int>()
                    // invalidate redraws, so the message chosen by checkConstraints appears when
                    // the chart holds no data.
                    if (!checkConstraints(linePoints)) {
                        chart.invalidate()
                        return
                    }
                    linePoints.forEach {
                        val level = it.interpretationLevel
                        // x is the index, not the time: the third point at a level with ordinal 2
                        // becomes Entry(2f, 2f).
                        entries.add(Entry(entries.size.toFloat(), level.ordinal.toFloat()))
                        // Colors match entries one to one, so circle i takes the colour of point
                        // i's level.
                        colors.add(this@BaseLineChartViewLegend.resources.getColor(InterpretationLevelUtil.findColorRes(level)))
                    }

                    val dataSet = LineDataSet(entries, "dataset")
                    // The line itself stays gray; only the circles carry level colours.
                    dataSet.color = this@BaseLineChartViewLegend.resources.getColor(
                        android.R.color.darker_gray
                    )
                    dataSet.mode =
                        LineDataSet.Mode.HORIZONTAL_BEZIER
                    dataSet.setDrawValues(false)
                    dataSet.setDrawCircles(true)
                    dataSet.circleRadius = 3.5f
                    dataSet.setDrawCircleHole(false)
                    dataSet.setDrawHorizontalHighlightIndicator(false)
                    dataSet.setDrawVerticalHighlightIndicator(false)
                    dataSet.setCircleColors(colors)
                    val data = LineData(dataSet)
                    chart.data = data

                    val xAxis = chart.xAxis

                    // Built from the same list, so the label at x = i is the hour of points[i].
                    xAxis.valueFormatter =
                        TimeAxisValueFormatter(linePoints)
                    chart.invalidate()
                    // fitScreen resets any zoom so the whole day fits.
                    chart.fitScreen()
                }

                // Errors are only logged; the chart keeps whatever it showed before.
                override fun onError(e: Throwable) {
                    Log.e(
                        TAG,
                        "onError: ",
                        e
                    )
                }
            })
    }

    /**
     * Permission comes first: with the permission denied and an empty list, the permission message
     * wins. A denied permission other than the two named ones returns false and leaves the no-data
     * text as it was.
     */
    protected fun checkConstraints(points: List<LinePoint>): Boolean {
        val permission = requiredPermission
        if (permission != null) {
            val hasPermission =
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                if (permission == Manifest.permission.READ_PHONE_STATE) {
                    chart.setNoDataText(context.getString(R.string.chart_phone_permission))
                } else if (permission == Manifest.permission.ACCESS_COARSE_LOCATION) {
                    chart.setNoDataText(context.getString(R.string.chart_permission_location))
                }
                return false
            }
        }

        if (points.isEmpty()) {
            chart.setNoDataText(context.getString(R.string.no_measurement_found))
            return false
        }

        return true
    }
    /**
     * null skips the permission check, leaving only the empty-list test.
     */
    protected abstract val requiredPermission: String?
    protected abstract override fun initLegend()

    companion object {
        private val TAG =
            BaseLineChartViewLegend::class.java.simpleName
    }
}
