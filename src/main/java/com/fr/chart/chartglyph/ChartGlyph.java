/*
 * Renders a chart made of a plot, legend, title, data sheet and optional heat-map control bar,
 * either onto a Java2D surface or into JSON maps for a browser front end. The child glyphs are
 * held in fields set from outside; draw lays them out through chartDoLayout and then paints each
 * child on its own graphics copy. toImage sizes the bounds to the requested pixels, allowing for
 * the border width, before calling draw. toJSONMap and toJSONMap4Change wrap toJSONObject output
 * with size, dependency, refresh, action-mode and canvas-count entries. The canvas info string
 * built from the chart and plot backgrounds feeds both the map and the JSON object.
 */
package com.fr.chart.chartglyph;

import com.fr.base.BaseUtils;
import com.fr.base.FRContext;
import com.fr.base.GraphHelper;
import com.fr.base.chart.BaseChartGlyph;
import com.fr.base.chart.BaseChartPainter;
import com.fr.base.chart.ChangeConfigProvider;
import com.fr.base.chart.ChartRegisterForBI;
import com.fr.base.chart.Glyph;
import com.fr.base.chart.chartdata.CallbackEvent;
import com.fr.base.chart.chartdata.ChartDataParam;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.chart.base.AttrFillStyle;
import com.fr.chart.base.ChartUtils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.CoreGraphHelper;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Repository;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Chart container whose three type parameters fix the concrete plot, legend and data sheet glyph
 * classes, so callers get typed children back from the getters.
 */
public class ChartGlyph<T extends PlotGlyph, U extends LegendGlyph, V extends DataSheetGlyph> extends RectangleGlyph implements BaseChartGlyph {
    private static final long serialVersionUID = -4023596592305921803L;
    private T plotGlyph;
    private U legendGlyph;
    private TitleGlyph titleGlyph;
    private V dataSheetGlyph;
    private HeatMapControlBar mapControlBar;
    private boolean isJSDraw = false;
    private boolean isUseChangeChart = false;
    // 配置增加拖动刷新属性
    private boolean isUseDragRefresh = false;
    // data definition
    private TopDefinitionProvider dataDefinition;
    // options字段服务于前端配置初始化内容
    private JSONObject options = new JSONObject();
    private String wrapperName;
    private String chartImagePath = StringUtils.EMPTY;
    private boolean isExport = false;
    /**
     * Defaults to 1; it is only stored and returned here.
     */
    private double fontScale = 1;

    public boolean isExport() {
        return isExport;
    }

    public void setFontScale(double scale) {
        this.fontScale = scale;
    }

    public double getFontScale() {
        return fontScale;
    }

    public void setExport(boolean isExport) {
        this.isExport = isExport;
    }

    public void setPlotGlyph(T plotGlyph) {
        this.plotGlyph = plotGlyph;
    }

    public T getPlotGlyph() {
        return plotGlyph;
    }

    public void setLegendGlyph(U legendGlyph) {
        this.legendGlyph = legendGlyph;
    }

    public U getLegendGlyph() {
        return legendGlyph;
    }

    public void setMapControlBar(HeatMapControlBar mapControlBar) {
        this.mapControlBar = mapControlBar;
    }

    public HeatMapControlBar getMapControlBar() {
        return mapControlBar;
    }

    public void setTitleGlyph(TitleGlyph titleGlyph) {
        this.titleGlyph = titleGlyph;
    }

    public TitleGlyph getTitleGlyph() {
        return titleGlyph;
    }

    public void setJSDraw(boolean isJSDraw) {
        this.isJSDraw = isJSDraw;
    }

    public boolean isJSDraw() {
        return this.isJSDraw;
    }

    /**
     * Returns an empty string here, so no script runs before initialisation unless a subclass
     * overrides it.
     */
    public String beforeInitFunc() {
        return StringUtils.EMPTY;
    }

    public void setUseChangeChart(boolean isUseChangeChart) {
        this.isUseChangeChart = isUseChangeChart;
    }

    public boolean isUseChangeChart() {
        return isUseChangeChart;
    }

    public void setUseDragRefresh(boolean isUseDragRefresh) {
        this.isUseDragRefresh = isUseDragRefresh;
    }

    public boolean isUseDragRefresh() {
        return isUseDragRefresh;
    }

    public void setDataSheetGlyph(V dataSheetGlyph) {
        this.dataSheetGlyph = dataSheetGlyph;
    }

    public V getDataSheetGlyph() {
        return dataSheetGlyph;
    }

    public void setDataDefinition(TopDefinitionProvider dataDefinition) {
        this.dataDefinition = dataDefinition;
    }


    /**
     * Replaces the empty object created at construction; whatever is set is passed to the front
     * end as jsOptions.
     */
    public void setOptions(JSONObject options) {
        this.options = options;
    }

    public void setWrapperName(String wrapperName) {
        this.wrapperName = wrapperName;
    }

    private String[] requiredJS;

    public void setRequiredJS(String[] requiredJS) {
        this.requiredJS = requiredJS;
    }

    /**
     * An empty or blank path means no image is painted over the chart in draw.
     */
    public void setChartImagePath(String chartImagePath) {
        this.chartImagePath = chartImagePath;
    }

    /**
     * Yields the non-null children in the order plot, legend, title, data sheet; the map control
     * bar is not included, and an empty chart gives an empty iterator.
     */
    public Iterator selectableChildren() {
        List list = new ArrayList();
        if (this.plotGlyph != null) {
            list.add(plotGlyph);
        }
        if (this.legendGlyph != null) {
            list.add(legendGlyph);
        }

        if (this.titleGlyph != null) {
            list.add(titleGlyph);
        }

        if (this.dataSheetGlyph != null) {
            list.add(dataSheetGlyph);
        }

        return list.iterator();
    }

    /**
     * 浮动元素中图表保存为图片
     *
     * @param width
     * @param height
     * @param resolution
     * @return image
     */
    public Image toImage(int width, int height, int resolution) {
        // A four-byte ABGR image keeps an alpha channel, so areas the chart leaves unpainted stay
        // transparent.
        BufferedImage bfImg = CoreGraphHelper.createBufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g2D = bfImg.createGraphics();
        double lineWidth = GraphHelper.getLineStyleSize(this.getBorderStyle());
        // The border size and the gap come from the same raw line width but through different
        // rules: raw 1 gives a border of 2 and a gap of 1, raw 2 gives 2 and 0, raw 0 gives 0 and
        // 0, raw 3 gives 3 and 3.
        lineWidth = do4IEBorderSize(lineWidth);
        double gap = do4IEGap(GraphHelper.getLineStyleSize(this.getBorderStyle()));
        // Bounds shrink by the adjusted border, e.g. a 400 by 300 request with a 1pt border gives
        // 398 by 298, so the border stroke fits inside the image.
        makeSureBounds(lineWidth, width, height);

        // Shifts drawing by half the gap (0.5 for a 1pt border) and undoes the shift afterwards,
        // since the caller does not see this graphics object.
        g2D.translate(gap / 2, gap / 2);
        draw(g2D, resolution);

        bfImg.flush();
        g2D.translate(-gap / 2, -gap / 2);
        g2D.dispose();
        return bfImg;
    }

    /**
     * 浮动元素中图表保存为图片
     *
     * @param width
     * @param height
     * @param resolution
     */
    @Deprecated
    public Image toImage(int width, int height, int resolution, CallbackEvent callbackEvent) {
        // The callback is ignored; the result matches the three-argument form.
        return toImage(width, height, resolution);
    }

    public Image toImage(int width, int height, int resolution, CallbackEvent callbackEvent, ChartDataParam parameter) {
        // Both the callback and the data parameter are ignored; this only delegates to the
        // three-argument form.
        return toImage(width, height, resolution);
    }

    protected void makeSureBounds(double lineWidth, int width, int height) {
        // Rounded borders use a corner arc of 10 in both directions; both shapes start at the
        // origin because draw translates to the bounds position itself.
        if (this.isRoundBorder()) {
            setBounds(new RoundRectangle2D.Double(0, 0, width - lineWidth, height - lineWidth, 10, 10));
        } else {
            setBounds(new Rectangle2D.Double(0, 0, width - lineWidth, height - lineWidth));
        }
    }

    @Override
    public void draw(Graphics graphics, int resolution) {
        Graphics2D g2d = (Graphics2D) graphics;
        // 获取原Graphics2D的aaPaint.
        Paint oldPaint = g2d.getPaint();
        // 获取原Graphics2D的aaHints.
        Object hintOld = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        // 对g开启抗锯齿
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // 按照图表Bounds中的x,y坐标来定位图表的起始画图点.
        g2d.translate(this.getBounds().getX(), this.getBounds().getY());
        // 画矩形区域
        super.draw(g2d, resolution);

        // chartglyph有背景
        // plotglyph也有背景，但是需要与wholechart背景一致
        if (plotGlyph != null) {
            // The plot is given the whole-chart background before layout so its own background can
            // match it.
            plotGlyph.setWholeChartBackground(getBackground());
            // When the plot does not support a legend the legend field is cleared for good, so
            // later draws, serialisation and clones of this chart also have no legend.
            if (!plotGlyph.isSupportLegend()) {
                legendGlyph = null;
            }
        }

        // 调整4者的位置
        chartDoLayout(resolution);

        // Children are painted in this order, so the title, legend, data sheet and control bar
        // appear on top of the plot where they overlap.
        this.drawGlyph(plotGlyph, g2d, resolution);
        this.drawGlyph(titleGlyph, g2d, resolution);
        this.drawGlyph(legendGlyph, g2d, resolution);
        this.drawGlyph(dataSheetGlyph, g2d, resolution);
        if (mapControlBar != null) {
            mapControlBar.draw(g2d, resolution);
        }

        // The image is read from the path on every draw and scaled to the chart's width and
        // height, painting over everything drawn before it.
        if (StringUtils.isNotBlank(this.chartImagePath) && this.getBounds() != null) {
            BufferedImage image = BaseUtils.readImage(this.chartImagePath);
            Rectangle2D rect = this.getBounds();
            GraphHelper.paintImage(g2d, (int) rect.getWidth(), (int) rect.getHeight(), image, 4, -1, -1, -1, -1);
        }

        // 恢复原Graphics2D的aaHints
        renewGraphics(g2d, oldPaint, hintOld);
    }

    /**
     * On a JSONException the chart attributes become an empty object and, if the failure came
     * before it, the dependency string stays empty, so a map is still returned.
     */
    public Map toJSONMap(String[] dependence, double width, double height, Repository job, int pageIndex, String plotID) {
        JSONObject chartDescribe = null;
        String require = StringUtils.EMPTY;
        try {
            chartDescribe = toJSONObject(job, width, height);
            require = JSONObject.valueToString(dependence);
        } catch (JSONException e) {
            FRContext.getLogger().error("ChartGlyph error in toJS");
            chartDescribe = new JSONObject();
        }
        Map map = new HashMap();
        map.put("chartAttr", chartDescribe); // 图表属性
        // Sizes are stored as text, e.g. 400.0 becomes "400.0".
        map.put("width", String.valueOf(width)); // 控件宽度
        map.put("height", String.valueOf(height)); // 控件高度
        map.put("dependence", require); // 依赖
        addRefresh2JSON(map);
        // Action model "1" wins for a map plot in Internet Explorer even when JS drawing is on;
        // otherwise JS drawing selects "0" and everything else "1".
        if (getPlotGlyph() instanceof MapPlotGlyph && job.getBrowser().isIE()) {
            map.put("actionModel", "1");
        } else if (isJSDraw()) {
            map.put("actionModel", "0");
        } else {
            map.put("actionModel", "1");
        }

        map.put("sheetIndex", pageIndex); // 参数
        map.put("ecName", plotID); // 参数
        map.put("wrapperName", wrapperName);  // 前端图表的数据与选项处理类，可以为空
        map.put("jsOptions", options);  // 额外参数，服务于前端，可以为空
        map.put("requiredJS", getRequiredJSArray());  // 需要额外导入的js，服务于控件
        String canvasInfo = getCanvasInfo();
        map.put("canvasInfo", canvasInfo);
        // The count is derived from the same canvas info string put into the map just above, so
        // both stay consistent.
        map.put("canvasCount", getCanvasCount(canvasInfo));
        return map;
    }

    /**
     * Builds the same map as toJSONMap for a switchable chart: switchStyle comes from the change
     * provider and options holds one JSON object per entry that is a ChartGlyph, while the action
     * model, canvas data and other entries come from this glyph alone.
     */
    public Map toJSONMap4Change(ChangeConfigProvider changeProvider, BaseChartGlyph[] chartGlyphs,
                                String[] dependence, double width, double height, Repository job, int pageIndex,
                                String plotID) {
        JSONObject chartDescribe = null;
        String require = StringUtils.EMPTY;
        try {
            chartDescribe = JSONObject.create();
            chartDescribe.put("switchStyle", changeProvider.toJSONObject(job));
            JSONArray chartAttrs = JSONArray.create();
            for (int i = 0, len = chartGlyphs.length; i < len; i++) {
                // Entries that are not ChartGlyph instances are skipped here, so the options array
                // can be shorter than chartGlyphs.
                if (chartGlyphs[i] instanceof ChartGlyph) {
                    chartAttrs.put(((ChartGlyph) chartGlyphs[i]).toJSONObject(job, width, height));
                }
            }
            chartDescribe.put("options", chartAttrs);
            require = JSONObject.valueToString(dependence);
        } catch (Exception e) {
            FRContext.getLogger().error("ChartGlyph error in toJS");
            chartDescribe = new JSONObject();
        }
        Map map = new HashMap();
        map.put("chartAttr", chartDescribe); // 图表属性
        map.put("width", String.valueOf(width)); // 控件宽度
        map.put("height", String.valueOf(height)); // 控件高度
        map.put("dependence", require); // 依赖
        addRefreshArray2JSON(map, chartGlyphs);
        if (getPlotGlyph() instanceof MapPlotGlyph && job.getBrowser().isIE()) {
            map.put("actionModel", "1");
        } else if (isJSDraw()) {
            map.put("actionModel", "0");
        } else {
            map.put("actionModel", "1");
        }

        map.put("sheetIndex", pageIndex); // 参数
        map.put("ecName", plotID); // 参数
        map.put("wrapperName", wrapperName);  // 前端图表的数据与选项处理类，可以为空
        map.put("jsOptions", options);  // 额外参数，服务于前端，可以为空
        map.put("requiredJS", getRequiredJSArray());  // 需要额外导入的js，服务于控件
        String canvasInfo = getCanvasInfo();
        map.put("canvasInfo", canvasInfo);
        map.put("canvasCount", getCanvasCount(canvasInfo));
        return map;
    }

    /**
     * 把统计周期属性添加到JSONMap中
     *
     * @param JSONMap
     */
    protected void addRefresh2JSON(Map<String, Object> JSONMap) {
        if (plotGlyph != null) {
            // Left out entirely when there is no plot, so the front end gets no autoRefreshTime
            // key for an empty chart.
            JSONMap.put("autoRefreshTime", plotGlyph.getAutoRefreshPerSecond());
        }
    }

    protected void addRefreshArray2JSON(Map<String, Object> JSONMap, BaseChartGlyph[] chartGlyphs) {
        JSONArray refreshes = JSONArray.create();
        // Refresh times line up by index with chartGlyphs, and an entry without a plot, or that is
        // no ChartGlyph, contributes 0.
        for (int i = 0; i < chartGlyphs.length; i++) {
            PlotGlyph plotGlyph = chartGlyphs[i] instanceof ChartGlyph ? ((ChartGlyph) chartGlyphs[i]).getPlotGlyph() : null;
            refreshes.put(plotGlyph == null ? 0 : plotGlyph.getAutoRefreshPerSecond());
        }
        // An empty glyph array adds no key rather than an empty array.
        if (chartGlyphs.length > 0) {
            JSONMap.put("autoRefreshTime", refreshes);
        }
    }

    /**
     * A null requiredJS gives an empty array, so the requiredJS entry in the map is always an
     * array.
     */
    private JSONArray getRequiredJSArray() {
        JSONArray array = new JSONArray();
        if (requiredJS != null) {
            for (int i = 0; i < requiredJS.length; i++) {
                array.put(requiredJS[i]);
            }
        }
        return array;
    }

    /**
     * IE下画图渲染的时候，加1pt的线宽会四周会留白
     *
     * @param lineWidth
     * @return
     */
    private double do4IEBorderSize(double lineWidth) {
        // Only an exact width of 1 is widened to 2; every other width passes through unchanged.
        return lineWidth == 1 ? 2 : lineWidth;
    }

    /**
     * A width of 2 needs no offset, other widths use the width itself as the gap; toImage calls
     * this with the raw width, not the adjusted one.
     */
    private double do4IEGap(double lineWidth) {
        return lineWidth == 2 ? 0 : lineWidth;
    }

    /**
     * 构建新的 ChartGlyph的时候需要覆写一些布局的逻辑, 如果有单独的布局方式 请继承此方法
     */
    protected void chartDoLayout(int resolution) {
        ChartGlyphLayout.doLayout(this, resolution);
    }

    /**
     * Null children are skipped, so an absent title, legend or data sheet draws nothing.
     */
    private void drawGlyph(Glyph glyph, Graphics2D g2d, int resolution) {
        if (glyph == null)  {
            return;
        }

        // Each child draws on its own copy of the graphics, so translations or paint changes made
        // by one glyph do not shift the ones drawn after it. The copy is released afterwards.
        Graphics copy = g2d.create();
        glyph.draw(copy, resolution);
        copy.dispose();
    }

    private void renewGraphics(Graphics2D g2d, Paint oldPaint, Object hintOld) {
        g2d.translate(-this.getBounds().getX(), -this.getBounds().getY());
        // A graphics object with no antialiasing hint set is restored to antialiasing off, so a
        // null is never passed back as the hint value.
        if (hintOld == null)  {
            hintOld = RenderingHints.VALUE_ANTIALIAS_OFF;
        }
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hintOld);
        g2d.setPaint(oldPaint);
    }

    @Override
    public boolean equals(Object other) {
        // Equality covers the inherited rectangle state, the four children and the JS-draw flag;
        // the control bar, export flag, font scale, options and image path are not compared.
        return other instanceof ChartGlyph && super.equals(other) &&
                ComparatorUtils.equals(((ChartGlyph) other).getPlotGlyph(), getPlotGlyph()) &&
                ComparatorUtils.equals(((ChartGlyph) other).getTitleGlyph(), getTitleGlyph()) &&
                ComparatorUtils.equals(((ChartGlyph) other).getLegendGlyph(), getLegendGlyph()) &&
                ComparatorUtils.equals(((ChartGlyph) other).getDataSheetGlyph(), getDataSheetGlyph()) &&
                ((ChartGlyph) other).isJSDraw() == this.isJSDraw;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The inherited clone copies fields shallowly, so each child is cloned here to keep the
        // copy from sharing children with this chart.
        ChartGlyph cloned = (ChartGlyph) super.clone();

        if (legendGlyph != null) {
            cloned.legendGlyph = (U) this.legendGlyph.clone();
        }
        if (titleGlyph != null) {
            cloned.titleGlyph = (TitleGlyph) this.titleGlyph.clone();
        }
        if (plotGlyph != null) {
            cloned.plotGlyph = (T) this.plotGlyph.clone();
        }
        if (this.dataSheetGlyph != null) {
            cloned.dataSheetGlyph = (V) this.dataSheetGlyph.clone();
            // The cloned data sheet is relinked to the cloned plot, which runs after the plot is
            // cloned so the sheet never points back at the original plot.
            cloned.dataSheetGlyph.setDataWithoutLegendItems(cloned.plotGlyph);
        }
        return cloned;
    }

    /**
     * 输出图表，主要是各个属性
     *
     * @param repository
     * @param width
     * @param height
     * @return a JSonObject
     * @throws JSONException
     */
    public JSONObject toJSONObject(Repository repository, double width, double height) throws JSONException {
        // Width and height are ignored; the output depends only on the repository.
        return toJSONObject(repository);
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        // tooltip生成
        if (this.plotGlyph != null && this.plotGlyph.isNeedDealHotHyperlink()) {
            this.plotGlyph.dealPlotHotAttr(repository);
        }

        JSONObject out = super.toJSONObject(repository);
        if (plotGlyph != null) {
            out.put("plotType", plotGlyph.getPlotGlyphType());
            out.put("plotGlyph", plotGlyph.toJSONObject(repository));
        }
        if (legendGlyph != null) {
            out.put("legendGlyph", legendGlyph.toJSONObject(repository));
        }
        if (titleGlyph != null) {
            out.put("titleGlyph", titleGlyph.toJSONObject(repository));
        }
        if (this.dataSheetGlyph != null) {
            out.put("dataSheetGlyph", dataSheetGlyph.toJSONObject(repository));
        }
        out.put("isUseChangeChart", this.isUseChangeChart);
        out.put("isUseDragRefresh", this.isUseDragRefresh);

        // The current colour fill style is added only when one is returned; otherwise the key is
        // absent.
        AttrFillStyle fillStyle = ChartUtils.getColorFillStyleInPre();
        if (fillStyle != null) {
            out.put("currentStyle", fillStyle.toJSONObject(repository));
        }
        String canvasInfo = getCanvasInfo();
        out.put("canvasInfo", canvasInfo);
        out.put("canvasCount", getCanvasCount(canvasInfo));
        // 表示是从报表里过来的
        out.put("isFromReport", true);
        return out;
    }

    /**
     * Returns "chart", "plot", "chartplot" or an empty string; a map plot always adds "plot"
     * whatever its background.
     */
    private String getCanvasInfo() {
        String canvasInfo = "";
        String chartBackgroundType = this.getBackground() == null ? "" : this.getBackground().getBackgroundType();
        // Only these two background type names count; a null background is treated as an empty
        // type.
        if (ComparatorUtils.equals(chartBackgroundType, "ImageBackground") ||
                ComparatorUtils.equals(chartBackgroundType, "PatterBackground")) {
            canvasInfo += "chart";
        }
        String plotBackgroundType = this.plotGlyph == null || this.plotGlyph.getBackground() == null ?
                "" : this.plotGlyph.getBackground().getBackgroundType();
        if (ComparatorUtils.equals(plotBackgroundType, "ImageBackground") ||
                ComparatorUtils.equals(plotBackgroundType, "PatterBackground") ||
                this.plotGlyph instanceof MapPlotGlyph) {
            canvasInfo += "plot";
        }
        return canvasInfo;
    }

    /**
     * Starts from three canvases and adds one for each marker found; e.g. "chartplot" with a plot
     * reporting 2 extra canvases gives 3 + 1 + 1 + 2 = 7.
     */
    private int getCanvasCount(String canvasInfo) {
        int count = 3;
        if (canvasInfo.indexOf("chart") != -1) {
            count += 1;
        }

        if (canvasInfo.indexOf("plot") != -1) {
            count += 1;
        }

        if (this.plotGlyph != null) {
            count += this.plotGlyph.getAdditionalCanvasCount();
        }
        return count;
    }

    /**
     * @return 是否支持canvas渲染模式
     */
    public boolean isChartSupportCanvas() {
        // The answer does not depend on this chart; it is whatever the registry reports for
        // dynamic charts.
        return ChartRegisterForBI.isSupportDynamicChart();
    }

    public Map toJSONMap4ChangeModel(BaseChartPainter chartPainter, double width, double height, Repository job) {
        // Returns null here; callers must handle a missing map unless a subclass overrides this.
        return null;
    }
}
