/*
 * Shows one charge session's temperature and power history as two scrollable line charts, each
 * with a summary panel, and opens warning lists for either kind. onCreate reads the intent extras
 * and builds the views. It then either draws the empty state at once or asks ChargeEvaluatePresent
 * to load samples, which come back through onEvaluateList. That callback works out the minute gaps
 * between samples, replaces evaluateInfoList in place, counts warnings, and redraws the charts and
 * both panels. Chart x values are list indexes, which WarningMinutesFormatter turns into elapsed
 * minutes. Static helpers let other classes read the list, set latestTempInfo or latestPowerInfo,
 * and trigger panel or arrow refreshes.
 */
package com.syvotia.evcharge.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeEvaluateInfoBean;
import com.syvotia.evcharge.http.result.ResultChargeEvaluateBean;
import com.syvotia.evcharge.presenter.ChargeEvaluatePresent;
import com.syvotia.evcharge.utils.TimeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChargeStatusAssessActivity extends EvchargeBaseActivity implements ChargeEvaluatePresent.ChargeEvaluateView {

    public static final String TAG = "ChargeStatusAssessActivity";
    /**
     * Read from the "has_real_charge" extra, defaulting to true; when false, onCreate skips the
     * load and both panels show their no-charge state.
     */
    public boolean hasRealCharge = true;
    public ChargeEvaluatePresent mPresenter;
    /**
     * Per-point color resource ids, one per sample in list order, rebuilt by updateChartData; a
     * warned sample gets the warning color instead of the line color.
     */
    public int[] tempColors;
    public int[] powerColors;
    /**
     * Read from the "has_charge_id" extra, defaulting to 0; any value of 0 or below skips the
     * network load.
     */
    public long chargeId;
    /**
     * Optional serialized result from the intent; when it is non-null and no latest sample is set,
     * the default panels are shown, and the temperature one reads its temperature.
     */
    public ResultChargeEvaluateBean evaluateBean;
    //请求返回的所有数据
    public List<ChargeEvaluateInfoBean> evaluateInfoList = new ArrayList<>();
    /**
     * Null until the first non-empty response; it then holds one entry fewer than the sample list,
     * the whole minutes between each sample's device_time and the next.
     */
    public List<Integer> intervalMinutes;
    //图表控件
    public LineChart tempChart, powerChart;
    //无数据提醒
    public TextView tempNoneText, powerNoneText;
    //正常布局
    public ViewGroup tempNormalLayout, powerNormalLayout;
    //告警布局
    public ViewGroup powerWarningLayout, tempWarningLayout;
    //默认布局
    public ViewGroup tempDefaultLayout, powerDefaultLayout;
    //温度和功率的最新的数据
    public ChargeEvaluateInfoBean latestPowerInfo, latestTempInfo;
    public View powerWarningListButton, tempWarningListButton;
    public ImageView tempLeftArrow, tempRightArrow, powerLeftArrow, powerRightArrow;
    /**
     * Read from the "charge_status" extra, defaulting to 0; it only picks the temperature no-data
     * reminder text.
     */
    public int chargeStatus;

    //告警次数
    public int tempWarningCount = 0;
    /**
     * Both warning counts are reset and recounted over the whole list on every response.
     */
    public int powerWarningCount = 0;
    //当前功率
    public int currentPower = 0;


    /**
     * Last non-zero value seen from each chart's getViewPortHandler().x(); -1 means none has been
     * recorded yet. updateArrowIcons compares against it to pick the right-arrow icon.
     */
    public float lastTempViewportX = -1;
    public float lastPowerViewportX = -1;

    /**
     * These static helpers give outside classes access to the list, the latest-sample fields and
     * the refresh methods; each setter returns the info it stores.
     */
    public static void updateArrowIconsOf(ChargeStatusAssessActivity activity) {
        activity.updateArrowIcons();
    }

    public static List<ChargeEvaluateInfoBean> getEvaluateInfoListOf(ChargeStatusAssessActivity activity) {
        return activity.evaluateInfoList;
    }

    public static void updateTempViewsOf(ChargeStatusAssessActivity activity) {
        activity.updateTempViews();
    }

    public static void updatePowerViewsOf(ChargeStatusAssessActivity activity) {
        activity.updatePowerViews();
    }

    public static ChargeEvaluateInfoBean setLatestTempInfo(ChargeStatusAssessActivity activity, ChargeEvaluateInfoBean info) {
        activity.latestTempInfo = info;
        return info;
    }

    public static ChargeEvaluateInfoBean setLatestPowerInfo(ChargeStatusAssessActivity activity, ChargeEvaluateInfoBean info) {
        activity.latestPowerInfo = info;
        return info;
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout, and before
     * any update method, which all use these fields.
     */
    public final void initViews() {
        tempNoneText = findViewById(R.id.charge_status_temp_none);
        powerNoneText = findViewById(R.id.charge_status_power_none);

        tempNormalLayout = findViewById(R.id.charge_status_temp_normal);
        powerNormalLayout = findViewById(R.id.charge_status_power_normal);
        powerWarningLayout = findViewById(R.id.charge_status_warning_power);
        tempWarningLayout = findViewById(R.id.charge_status_warning_temp);
        tempDefaultLayout = findViewById(R.id.charge_status_temp_default);
        powerDefaultLayout = findViewById(R.id.charge_status_power_default);
        powerWarningListButton = findViewById(R.id.goto_warning_list_power);
        tempWarningListButton = findViewById(R.id.goto_warning_list_temp);

        tempLeftArrow = findViewById(R.id.charge_temp_left_arrow);
        tempRightArrow = findViewById(R.id.charge_temp_right_arrow);
        powerLeftArrow = findViewById(R.id.charge_power_left_arrow);
        powerRightArrow = findViewById(R.id.charge_power_right_arrow);

        // A chargeStatus of 2 or less selects the has-charge reminder; anything above selects the
        // no-charge reminder.
        tempNoneText.setText(chargeStatus <= 2 ? getResources().getString(R.string.evcharge_status_has_charge_remind) : getResources().getString(R.string.evcharge_status_no_charge_remind));//设置提示文本

        //设置功率异常按钮
        powerWarningListButton.setOnClickListener(v -> onPowerWarningListClick(v));

        //高温告警
        tempWarningListButton.setOnClickListener(v -> onTempWarningListClick(v));

        // 顶部返回
        ((TextView) findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_status_evaluate_title));
        ImageView topBarImage = findViewById(R.id.topbar_image);
        topBarImage.setOnClickListener(view -> onBackClick(view));

        //设置图表
        tempChart = findViewById(R.id.charge_status_chart_temp);
        // The boolean selects the temperature variant: Celsius axis labels and a chart-value
        // listener told it serves the temperature chart.
        setupChart(tempChart, true);
        powerChart = findViewById(R.id.charge_status_chart_power);
        setupChart(powerChart, false);
    }

    /**
     * Left arrows show disabled while a chart's x() value is 0. Right arrows show disabled when
     * the list has 12 or fewer points, or when x() equals the last non-zero value recorded. The
     * comparison runs before the record is updated, so equality means x() did not change since the
     * previous call. For example, with 20 points and a first x() of 0, the left arrow is disabled
     * and the right arrow enabled, because the record is still -1.
     */
    public final void updateArrowIcons() {
        float tempX = tempChart.getViewPortHandler().x();
        float powerX = powerChart.getViewPortHandler().x();
        boolean tempEnabled = evaluateInfoList.size() <= 12 || tempX == lastTempViewportX;
        boolean powerEnabled = evaluateInfoList.size() <= 12 || powerX == lastPowerViewportX;
        // Only non-zero values are recorded, so a return to 0 keeps the previous value for the
        // next comparison.
        if (tempX != 0) {
            lastTempViewportX = tempX;
        }
        if (powerX != 0) {
            lastPowerViewportX = powerX;
        }
        tempLeftArrow.setImageResource(tempX == 0 ? R.drawable.evcharge_status_left_disable : R.drawable.evcharge_status_left_enable);
        tempRightArrow.setImageResource(tempEnabled ? R.drawable.evcharge_status_right_disable : R.drawable.evcharge_status_right_enable);
        powerLeftArrow.setImageResource(powerX == 0 ? R.drawable.evcharge_status_left_disable : R.drawable.evcharge_status_left_enable);
        powerRightArrow.setImageResource(powerEnabled ? R.drawable.evcharge_status_right_disable : R.drawable.evcharge_status_right_enable);
    }

    /**
     * Builds both entry lists and both color arrays from evaluateInfoList, then hands them to
     * setChartData. With an empty list both arrays have length 0, and setChartData then skips
     * per-point colors.
     */
    public final void updateChartData() {
        ArrayList<Entry> powerEntries = new ArrayList<>();
        powerColors = new int[evaluateInfoList.size()];
        tempColors = new int[evaluateInfoList.size()];
        for (int i = 0; i < evaluateInfoList.size(); i++) {
            ChargeEvaluateInfoBean bean = evaluateInfoList.get(i);
            // The x value is the list index, so the x-axis formatter can map a label back to its
            // sample and interval.
            powerEntries.add(new Entry((float) i, bean.getPower()));
            //告警变色
            powerColors[i] = bean.getPower_warn() == 1 ?
                    R.color.evcharge_status_line_warning_color :
                    R.color.evcharge_status_line_power_color;
        }

        ArrayList<Entry> tempEntries = new ArrayList<>();
        for (int i = 0; i < evaluateInfoList.size(); i++) {
            ChargeEvaluateInfoBean bean = evaluateInfoList.get(i);
            tempEntries.add(new Entry((float) i, bean.getTemperature()));
            tempColors[i] = bean.getTemperature_warn() == 1
                    ? R.color.evcharge_status_line_warning_color
                    : R.color.evcharge_status_line_temp_color;
        }

        setChartData(tempChart, tempEntries, true);
        setChartData(powerChart, powerEntries, false);
        updateArrowIcons();
    }

    /**
     * Picks one of four power panels. With no real charge, everything is hidden; the no-data text
     * uses INVISIBLE, so it keeps its space. With no latest sample but an evaluateBean, the
     * default panel shows currentPower and the warning count. A latest sample with power_warn 0
     * shows the normal panel, and one with power_warn 1 shows the warning panel. If no branch
     * matches, such as when both latestPowerInfo and evaluateBean are null, the visibilities are
     * left as they were.
     */
    public final void updatePowerViews() {
        if (!hasRealCharge) {
            powerNoneText.setVisibility(View.INVISIBLE);
            powerNormalLayout.setVisibility(View.GONE);
            powerWarningLayout.setVisibility(View.GONE);

            powerDefaultLayout.setVisibility(View.GONE);
        }else if (latestPowerInfo == null && evaluateBean != null) {
            powerNoneText.setVisibility(View.GONE);
            powerNormalLayout.setVisibility(View.GONE);
            powerWarningLayout.setVisibility(View.GONE);

            powerDefaultLayout.setVisibility(View.VISIBLE);
            TextView currentPowerText = powerDefaultLayout.findViewById(R.id.current_power_text);
            TextView powerWarningTimes = powerDefaultLayout.findViewById(R.id.power_warning_times);
            // currentPower is the last sample's power from the latest response, or 0 before any
            // response.
            currentPowerText.setText(String.format(getString(R.string.evcharge_status_assess_current_power), String.valueOf(currentPower)));
            powerWarningTimes.setText(String.format(getString(R.string.evcharge_status_power_warning_tmes), powerWarningCount));
        }else if (latestPowerInfo != null && latestPowerInfo.getPower_warn() == 0) {
            powerNoneText.setVisibility(View.GONE);
            powerNormalLayout.setVisibility(View.VISIBLE);
            powerWarningLayout.setVisibility(View.GONE);

            powerDefaultLayout.setVisibility(View.GONE);
            TextView normalDateText = (TextView) powerNormalLayout.findViewById(R.id.normal_power_time_text);
            TextView normalPowerText = (TextView) powerNormalLayout.findViewById(R.id.normal_power_text);
            // create_at is converted to seconds and then formatted to minute precision through
            // TimeUtils.
            normalDateText.setText(TimeUtils.formatMinute(TimeUtils.parseDateTimeToSeconds(latestPowerInfo.getCreate_at())));
            normalPowerText.setText(String.format(getString(R.string.evcharge_status_assess_power), String.valueOf(latestPowerInfo.getPower())));
        }else if (latestPowerInfo != null && latestPowerInfo.getPower_warn() == 1) {
            powerNoneText.setVisibility(View.GONE);
            powerNormalLayout.setVisibility(View.GONE);
            powerWarningLayout.setVisibility(View.VISIBLE);

            powerDefaultLayout.setVisibility(View.GONE);
            TextView warningDateText = (TextView) powerWarningLayout.findViewById(R.id.warning_power_time);
            TextView warningPowerText = (TextView) powerWarningLayout.findViewById(R.id.warning_power_text);
            warningDateText.setText(TimeUtils.formatMinute(TimeUtils.parseDateTimeToSeconds(latestPowerInfo.getCreate_at())));
            warningPowerText.setText(String.format(getString(R.string.evcharge_status_assess_power), String.valueOf(latestPowerInfo.getPower())));
        }
    }

    /**
     * Same four-way choice as updatePowerViews. Here the no-charge case shows the no-data text,
     * and the default panel takes its current value from evaluateBean rather than from the sample
     * list.
     */
    public final void updateTempViews() {
        if (!hasRealCharge) {
            tempNoneText.setVisibility(View.VISIBLE);
            tempNormalLayout.setVisibility(View.GONE);
            tempWarningLayout.setVisibility(View.GONE);

            tempDefaultLayout.setVisibility(View.GONE);
        }else if (latestTempInfo == null && evaluateBean != null) {
            tempNoneText.setVisibility(View.GONE);
            tempNormalLayout.setVisibility(View.GONE);
            tempWarningLayout.setVisibility(View.GONE);

            tempDefaultLayout.setVisibility(View.VISIBLE);
            TextView currentTempText = tempDefaultLayout.findViewById(R.id.current_temp_text);
            TextView tempWarningTimes = tempDefaultLayout.findViewById(R.id.temp_warning_times);
            currentTempText.setText(String.format(getString(R.string.evcharge_status_assess_current_temp), String.valueOf(evaluateBean.getTemperature())));
            tempWarningTimes.setText(String.format(getString(R.string.evcharge_status_temp_warning_tmes), tempWarningCount));
        }else if (latestTempInfo != null && latestTempInfo.getTemperature_warn() == 0) {
            tempNoneText.setVisibility(View.GONE);
            tempNormalLayout.setVisibility(View.VISIBLE);
            tempWarningLayout.setVisibility(View.GONE);

            tempDefaultLayout.setVisibility(View.GONE);
            TextView normaDateText = (TextView) tempNormalLayout.findViewById(R.id.normal_temp_time_text);
            TextView normaTemBText = (TextView) tempNormalLayout.findViewById(R.id.normal_temp_text);
            normaDateText.setText(TimeUtils.formatMinute(TimeUtils.parseDateTimeToSeconds(latestTempInfo.getCreate_at())));
            normaTemBText.setText(String.format(getString(R.string.evcharge_status_assess_temp), String.valueOf(latestTempInfo.getTemperature())));
        }else if (latestTempInfo != null && latestTempInfo.getTemperature_warn() == 1) {
            tempNoneText.setVisibility(View.GONE);
            tempNormalLayout.setVisibility(View.GONE);
            tempWarningLayout.setVisibility(View.VISIBLE);

            tempDefaultLayout.setVisibility(View.GONE);
            TextView warningDateText = (TextView) tempWarningLayout.findViewById(R.id.warning_temp_time);
            TextView warningPowerText = (TextView) tempWarningLayout.findViewById(R.id.warning_temp_text);
            warningDateText.setText(TimeUtils.formatMinute(TimeUtils.parseDateTimeToSeconds(latestTempInfo.getCreate_at())));
            warningPowerText.setText(String.format(getString(R.string.evcharge_status_assess_temp), String.valueOf(latestTempInfo.getTemperature())));
        }
    }

    /**
     * Refreshes temperature first, then power; the two are independent of each other.
     */
    public final void refreshViews() {
        updateTempViews();
        updatePowerViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_charge_status_assess_layout);

        // Extra keys must match whatever starts this screen; missing extras fall back to the
        // defaults passed here.
        Intent intent = getIntent();
        if(intent != null) {
            hasRealCharge = intent.getBooleanExtra("has_real_charge", true);
            chargeId = intent.getLongExtra("has_charge_id", 0L);
            evaluateBean = (ResultChargeEvaluateBean) intent.getSerializableExtra("has_evaluate_bean");
            chargeStatus = intent.getIntExtra("charge_status", 0);
            Log.d(TAG, "handleIntent, hasData : "+hasRealCharge +", id = " +chargeId+", data = "+evaluateBean);
        }

        // Views are bound before the presenter is created, so a fast callback into onEvaluateList
        // finds its fields set.
        initViews();

        // The presenter is created once, and its view field is pointed back at this activity to
        // receive onEvaluateList.
        if(mPresenter == null) {
            mPresenter = new ChargeEvaluatePresent(this);
            mPresenter.view = this;
        }
        // Without a real charge or a positive id, the charts and panels are drawn straight away
        // from the still-empty list; otherwise drawing waits for the asynchronous response.
        if(!hasRealCharge || chargeId <= 0) {
            updateChartData();
            refreshViews();
        }else {
            //请求数据
            mPresenter.loadChargeEvaluate(chargeId);
        }
    }

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * Passes a new list holding the same bean objects, so the warning screen is built from a
     * snapshot of the current order and contents; the beans themselves are not copied.
     */
    private void onPowerWarningListClick(View view) {
        List<ChargeEvaluateInfoBean> copyInfoList = new ArrayList<>();
        for (ChargeEvaluateInfoBean powerInfo : evaluateInfoList) {
            copyInfoList.add(powerInfo);
        }
        // false selects power warnings; the temperature handler below passes true.
        ChargeWarningListActivity.openWarningList(ChargeStatusAssessActivity.this, false, copyInfoList);
    }

    private void onTempWarningListClick(View view) {
        List<ChargeEvaluateInfoBean> copyInfoList = new ArrayList<>();
        for (ChargeEvaluateInfoBean powerInfo : evaluateInfoList) {
            copyInfoList.add(powerInfo);
        }
        ChargeWarningListActivity.openWarningList(ChargeStatusAssessActivity.this, true, copyInfoList);
    }

    @Override
    public void onEvaluateList(List<ChargeEvaluateInfoBean> chargeEvaluateInfoBeans) {
        if (chargeEvaluateInfoBeans == null || chargeEvaluateInfoBeans.size() == 0) {
            return;
        }
        intervalMinutes = new ArrayList<>();
        // n samples give n-1 gaps. For example, device times at 10:00:00, 10:05:00 and 10:12:00
        // give [5, 7]; a single sample gives an empty list.
        if (chargeEvaluateInfoBeans.size() != 1) {
            for (int i = 0; i < chargeEvaluateInfoBeans.size() - 1; i++) {
                // 相邻两条数据的设备时间间隔(分钟)
                String laterTime = chargeEvaluateInfoBeans.get(i + 1).getDevice_time();
                String earlierTime = chargeEvaluateInfoBeans.get(i).getDevice_time();
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int minutes;
                // An empty later time counts as a 0-minute gap. An empty or malformed earlier time
                // makes parse throw, which the catch also turns into 0.
                if ("".equals(laterTime)) {
                    minutes = 0;
                } else {
                    try {
                        Date laterDate = format.parse(laterTime);
                        Date earlierDate = format.parse(earlierTime);
                        // Division by 60000 truncates toward zero, so a 90-second gap counts as 1
                        // minute and out-of-order times give a negative gap.
                        minutes = (int) ((laterDate.getTime() - earlierDate.getTime()) / 60000L);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        EvchargeUtils.logDebug("DateUtil", "DateUtil Error!");
                        minutes = 0;
                    }
                }
                intervalMinutes.add(minutes);
            }
        }
        // The list is cleared and refilled in place rather than replaced, so formatters that
        // already hold the list reference see the new contents.
        synchronized (this) {
            powerWarningCount = 0;
            tempWarningCount = 0;
            evaluateInfoList.clear();
            evaluateInfoList.addAll(chargeEvaluateInfoBeans);
            if(evaluateInfoList.size() > 0) {
                // currentPower is taken from the last sample, which feeds the default power panel.
                currentPower = evaluateInfoList.get(evaluateInfoList.size() -1).getPower();
            }
            for (ChargeEvaluateInfoBean evaInfo : evaluateInfoList) {
                if(evaInfo.getPower_warn() == 1) {
                    powerWarningCount += 1;
                }
                if(evaInfo.getTemperature_warn() == 1) {
                    tempWarningCount += 1;
                }
            }
            // Chart data is updated before the panels, and updateChartData also refreshes the
            // arrow icons.
            updateChartData();
            updateTempViews();
            updatePowerViews();
        }
    }

    /**
     * 设置图表的公共属性
     *
     * @param mChart
     */
    public final void setupChart(LineChart mChart, boolean isTempChart) {
        // Each listener receives this activity; the value-selected listener is also told whether
        // it serves the temperature chart.
        mChart.setOnChartGestureListener(new ChargeAssessChartListener(ChargeStatusAssessActivity.this));
        mChart.setOnChartValueSelectedListener(new ChargeStatusChartListener(ChargeStatusAssessActivity.this, isTempChart));
        mChart.setOnDragListener(new ChargeStatusDragListener(ChargeStatusAssessActivity.this));
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        // Pinch and double-tap scaling are off, so the only zoom is the one setChartData applies;
        // dragging stays on to scroll through the points.
        mChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        // This text shows until setChartData supplies data.
        mChart.setNoDataText(getResources().getString(R.string.evcharge_status_evaluate_no_data));

        //隐藏右侧Y轴
        mChart.getAxisRight().setEnabled(false);
        mChart.setExtraBottomOffset(5f);
        mChart.setExtraRightOffset(5f);

        //设置左侧Y轴的一些属性
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.d(true);
        leftAxis.b(new DashPathEffect(new float[] {10, 5}, 0)); //虚线效果
        // Both formatters truncate the axis value to an int before adding the unit.
        if(isTempChart) {
            //温度Y轴标识为度
            leftAxis.setValueFormatter(new CelsiusAxisFormatter());
        }else {
            //功率
            leftAxis.setValueFormatter(new PowerAxisFormatter());
        }
        leftAxis.c(false);
        leftAxis.h(0f);

		//设置X轴特性
        final XAxis xAxis = mChart.getXAxis();
        //x轴底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.d(false);
        xAxis.i(1f);
        xAxis.a(8f);
        xAxis.a(Color.BLACK);
		xAxis.i(true);
		xAxis.c(false);
		xAxis.h(true);
    }

    public final void setChartData(LineChart mChart, ArrayList<Entry> values, boolean isTempChart) {

        // The x scale is the point count divided by 12, so about 12 points fit the width. For
        // example, 36 points give a factor of 3 and 6 points give 0.5.
        mChart.zoom(values.size() / 12f, 1f ,0 ,0);   //初始显示12个数据点
        mChart.setVisibility(View.VISIBLE);

        //自定义Label显示
        XAxis xAxis = mChart.getXAxis();
        // A new formatter is installed on every call, bound to the current list object and the
        // current intervalMinutes, which is a new list after each response.
        xAxis.setValueFormatter(new WarningMinutesFormatter(evaluateInfoList, intervalMinutes));
        // create a dataset and give it a type
        if (mChart.getData()!= null? mChart.getData().d() > 1 : false) {
            ((LineDataSet) mChart.getData().a(0)).d(values);//因为只有一个LineDataSet
            mChart.getData().n();
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;

            set1 = new LineDataSet(values, isTempChart ? "温度" : "功率");
            set1.j(Color.parseColor(isTempChart ? "#FF08D269" : "#FF43C1FF"));//充电过程点颜色
            set1.h(4f);
            set1.j(4f);
            set1.i(false);// 是否画点上的小圆点
            set1.h(true);
            set1.a(9f);
            set1.d(false);
            set1.j(true);
            set1.c(false);
            // The per-point color array is passed only when it has entries, so an empty sample
            // list skips this step.
            if((isTempChart ? tempColors : powerColors).length > 0){
                //每个点设置颜色
                set1.b(isTempChart ? tempColors : powerColors, this);
            }

            set1.k(Color.parseColor("#FF999999"));//设置十字交叉点的颜色
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            // isZeroData stays true when every y is 0 and also when there are no values at all.
            Boolean isZeroData = true;
            for (Entry entryConvert : values) {
                if (entryConvert.getY() != 0) {
                    isZeroData = false;
                    break;
                }
            }
            // In that case the left axis receives a fixed value: 31 for temperature, 150 for
            // power.
            if (isZeroData) {
                //是0值数据
                mChart.getAxisLeft().f(isTempChart ? 31f : 150);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            mChart.setData(data);
        }

        // 隐藏图例
        mChart.getLegend().setEnabled(false);

        //折线图进入界面以后显示动画时间
        mChart.animateX(2000);
        mChart.invalidate();
        // With more than 12 points, the x axis asks for 4 labels, and the false flag leaves that
        // count unforced.
        if(evaluateInfoList.size() > 12) {
            xAxis.setLabelCount(4, false);
        }
    }

    /**
     * Turns an x index into the total minutes elapsed from the first sample to that sample. It
     * keeps references to the lists passed in, not copies.
     */
    static class WarningMinutesFormatter extends ValueFormatter {
        public List<ChargeEvaluateInfoBean> evaluateInfos;
        public List<Integer> intervals;

        public WarningMinutesFormatter(List<ChargeEvaluateInfoBean> evaluateInfos, List<Integer> intervals) {
            this.evaluateInfos = evaluateInfos;
            this.intervals = intervals;
        }

        @SuppressLint ("DefaultLocale")
        @Override
        public String getFormattedValue(float value) {
            // Indexes outside the sample list, or not below the interval count, get an empty
            // label. Since intervals has one entry fewer than the samples, the final index also
            // gets an empty label.
            if (evaluateInfos == null || evaluateInfos.size() == 0 || evaluateInfos.size() <= value || value < 0 ) {
                return "";
            } else if (intervals == null || intervals.size() == 0 || intervals.size() <= value || value < 0) {
                return "";
            }
            // For example, value 3 with intervals of 5, 5 and 5 before it gives "15分钟".
            int totalMinutes = 0;
            // A fractional x is truncated by the int cast, so 2.7 sums the first two intervals.
            for (int i = 0; i < (int) value; i++) {
                totalMinutes += intervals.get(i);
            }
            return String.format("%d分钟", totalMinutes);
        }
    }

    /**
     * Labels power axis values as whole watts, truncating toward zero, so 149.9 becomes "149 W".
     */
    static class PowerAxisFormatter extends ValueFormatter {
        public PowerAxisFormatter() {}

        @Override
        public String getFormattedValue(float value) {
            return String.format("%d W", (int) value);
        }
    }

    /**
     * Labels temperature axis values as whole degrees, truncating toward zero, so 36.8 becomes "36
     * ℃".
     */
    static class CelsiusAxisFormatter extends ValueFormatter {
        public CelsiusAxisFormatter() {}

        @Override
        public String getFormattedValue(float value) {
            return String.format("%d ℃", (int) value);
        }
    }
}
