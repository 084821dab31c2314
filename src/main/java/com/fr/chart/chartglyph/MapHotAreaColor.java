/*
 * Maps numeric values to colors through an ordered list of AreaColor ranges. In AUTO mode the list
 * is generated: refreshMinMax stores the data's minimum and maximum, then initColor clears the
 * list and getColorArrayFromMinAndMax fills it with areaNumber adjacent, rounded ranges shaded
 * from mainColor, so refreshMinMax has to run first for the ranges to fit the data. In CUSTOM mode
 * the list is whatever was added or read from XML, and refreshMinMax only widens the stored bounds
 * to cover it. Lookups, labels, JSON output, formula handling and XML persistence all read this
 * same list.
 */
package com.fr.chart.chartglyph;

import com.fr.base.CoreDecimalFormat;
import com.fr.base.Formula;
import com.fr.chart.base.AreaColor;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MapHotAreaColor implements XMLable {
    private static final long serialVersionUID = 1532455023184207954L;

    public static final String XML_TAG = "MapHotAreaColor";

    private static final double TEN = 10;

    //采用默认分段时的最大值
    private double maxValue = 100;
    //采用默认分段时的最小值
    private double minValue = 0;
    // 默认主色
    private Color mainColor = new Color(36, 167, 255);
    //设置的颜色
    private List areaColorList = new ArrayList();
    //分段数
    private int areaNumber = 5;
    //使用自定义还是自动
    private int useType = AUTO;

    /**
     * Values for useType; setUseType accepts any int, and refreshMinMax and initColor treat every
     * value other than AUTO as custom, while initValues acts only on exactly CUSTOM.
     */
    public static final int AUTO = 0;
    public static final int CUSTOM = 1;

    /**
     * 重新计算最大最小值
     *
     */
    public void refreshMinMax(double itemMin, double itemMax) {
        if (this.useType == AUTO) {
            this.minValue = itemMin;
            this.maxValue = itemMax;
        } else {
            // areaNumber is kept equal to the list size, and the bounds start from their previous
            // values (0 and 100 by default), so they can only widen: from 0..100 with an entry
            // 20..150 the result is 0..150.
            areaNumber = areaColorList.size();
            for (int i = 0; i < areaNumber; i++) {
                AreaColor ac = (AreaColor) areaColorList.get(i);
                this.minValue = Math.min(this.minValue, ac.getMinNum());
                this.maxValue = Math.max(this.maxValue, ac.getMaxNum());
            }
        }
    }

    public int getAreaNumber() {
        return this.areaNumber;
    }

    public void clearColor() {
        this.areaColorList.clear();
    }

    public void addAreaColor(AreaColor ac) {
        this.areaColorList.add(ac);
    }

    /**
     * 根据自定义或自动 生成颜色列表和颜色对应的上下限
     *
     */
    public Color[] initColor() {
        if (this.useType == AUTO) {
            // The generator inserts at indices 0..n-1, so without this clear the previous entries
            // would stay behind the new ones and range lookups could still match them.
            this.clearColor();
            return getColorArrayFromMinAndMax(this.getMainColor(), this.areaNumber, this.minValue, this.maxValue, this.areaColorList);

        } else {
            // Colors come back in list order, one per entry; an empty list gives an empty array.
            Color[] colors = new Color[areaColorList.size()];
            for (int index = 0; index < areaColorList.size(); index++) {
                AreaColor ac = (AreaColor) areaColorList.get(index);
                colors[index] = ac.getAreaColor();
            }

            return colors;
        }
    }

    //为仪表盘提供初始值,自动模式下会自动获取,这里只处理手动模式

    public Formula[] initValues() {
        if (this.useType == CUSTOM) {
            int length = areaColorList.size();
            // One slot more than the entries, so the array holds boundaries rather than pairs.
            Formula[] formulas = new Formula[length + 1];
            for (int index = 0; index < length; index++) {
                AreaColor ac = (AreaColor) areaColorList.get(index);
                // Each pass writes this entry's max into the next slot, and the next pass
                // overwrites it with the next entry's min; with entries A, B the result is A.min,
                // B.min, B.max. An empty list yields a single null slot.
                formulas[index] = ac.getMin();
                formulas[index + 1] = ac.getMax();
            }
            return formulas;
        }
        return new Formula[0];
    }

    public void setUseType(int type) {
        this.useType = type;
    }

    public int getUseType() {
        return this.useType;
    }

    public void setMainColor(Color color) {
        this.mainColor = color;
    }

    public Color getMainColor() {
        return this.mainColor;
    }

    public List getAreaColorList() {
        return this.areaColorList;
    }

    public void setAreaNumber(int areaNumber) {
        this.areaNumber = areaNumber;
    }

    /**
     * 是否采取字符串方式显示
     *
     * @return 数都为整数 true
     */
    private boolean isUseChartFormat() {
        // An empty list counts as all whole numbers and returns true.
        boolean flag = true;
        for (int i = 0; i < this.areaColorList.size(); i++) {
            AreaColor ac = (AreaColor) areaColorList.get(i);
            if (!(ac.getMinNum() == (int) (ac.getMinNum())) || !(ac.getMaxNum() == (int) (ac.getMaxNum()))
            ) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public Color getColorByIndex(int index) {
        // An index past the end gives white, the same fallback getColorWithValue uses.
        if (index < areaColorList.size()) {
            AreaColor ac = (AreaColor) areaColorList.get(index);
            return ac.getAreaColor();
        } else {
            return Color.white;
        }
    }

    public String[] getNumberLabels() {
        DecimalFormat df = new DecimalFormat("#.##");
        // Each entry contributes its larger bound, and the last entry also adds its smaller bound,
        // which suits a high-to-low list: entries 80..100 and 60..80 give "100", "80", "60".
        String[] labels = new String[this.areaColorList.size() + 1];
        for (int i = 0; i < this.areaColorList.size(); i++) {
            AreaColor ac = (AreaColor) areaColorList.get(i);
            //格式化数字
            labels[i] = df.format(Math.max(ac.getMaxNum(), ac.getMinNum()));
            if (i == areaColorList.size() - 1) {
                labels[i + 1] = df.format(Math.min(ac.getMaxNum(), ac.getMinNum()));
            }
        }
        return labels;
    }

    /**
     * 取得当前标签的最大值
     *
     * @param index 选中范围的开始序号
     * @return 最大值
     */
    public String getMaxLabelWithIndex(int index) {
        CoreDecimalFormat df = new CoreDecimalFormat(new DecimalFormat(), "#.##");
        // A missing list or an index past the end yields the label "0" instead of failing.
        if (this.areaColorList == null || index >= this.areaColorList.size()) {
            return "0";
        }
        AreaColor ac = (AreaColor) areaColorList.get(index);
        return df.format(ac.getMaxNum());

    }

    /**
     * 取得当前标签的最小值
     *
     * @param index 选中范围的开始序号
     * @return 最小值
     */
    public String getMinLabelWithIndex(int index) {
        CoreDecimalFormat df = new CoreDecimalFormat(new DecimalFormat(), "#.##");
        if (this.areaColorList == null || index >= this.areaColorList.size()) {
            return "0";
        }
        AreaColor ac = (AreaColor) areaColorList.get(index);
        return df.format(ac.getMinNum());
    }

    /**
     * 将区间标签的数字进行处理
     *
     * @param i 第几个区域
     * @return 区域标签
     */
    public String getLabelWithInt(int i) {
        AreaColor ac = (AreaColor) areaColorList.get(i);
        //采取通用格式
        boolean isUseChartFormat = isUseChartFormat();
        String minLabel = "";
        String maxLabel = "";
        // Bounds are ordered here, so an entry stored as 20..0 still reads "0--20".
        double min = Math.min(ac.getMaxNum(), ac.getMinNum());
        double max = Math.max(ac.getMaxNum(), ac.getMinNum());
        if (isUseChartFormat) {
            minLabel = ChartBaseUtils.generalFormat(min);
            maxLabel = ChartBaseUtils.generalFormat(max);
        } else {
            CoreDecimalFormat df = new CoreDecimalFormat(new DecimalFormat(), "#.##");
            minLabel = df.format(min);
            maxLabel = df.format(max);
        }

        return minLabel + "--" + maxLabel;
    }

    public int getColorsIndex(double value) {
        int index = 0;
        for (int i = 0; i < areaColorList.size(); i++) {
            AreaColor ac = (AreaColor) areaColorList.get(i);
            double min = Math.min(ac.getMinNum(), ac.getMaxNum());
            double max = Math.max(ac.getMinNum(), ac.getMaxNum());
            // Bounds are inclusive and the first match wins, so a value on a shared boundary goes
            // to the earlier entry; a value outside every range also returns 0, the same as a
            // match on the first entry.
            if (min <= value && value <= max) {
                index = i;
                break;
            } else {
                index = 0;
            }
        }
        return index;
    }

    /**
     * j2d中调用
     * 根据值得到对应的颜色
     *
     * @param value 属性值
     * @return 颜色
     */
    public Color getColorWithValue(double value) {
        // Same first-match rule as getColorsIndex, but a value outside every range gives white
        // instead of an index.
        Color c = Color.white;
        int length = areaColorList.size();
        for (int i = 0; i < length; i++) {
            AreaColor ac = (AreaColor) areaColorList.get(i);
            double min = Math.min(ac.getMinNum(), ac.getMaxNum());
            double max = Math.max(ac.getMinNum(), ac.getMaxNum());
            if (min <= value && value <= max) {
                c = ac.getAreaColor();
                break;
            }
        }
        return c;
    }

    public JSONObject toJSONObject() throws JSONException {

        JSONObject jo = new JSONObject();

        JSONObject[] areaColors = new JSONObject[this.areaColorList.size()];

        for (int i = 0; i < this.areaColorList.size(); i++) {
            areaColors[i] = ((AreaColor) (this.areaColorList.get(i))).toJSONObject();
        }
        jo.put("areaColors", areaColors);

        return jo;
    }

    /**
     * 依赖关系
     *
     */
    public void dependence(CalculatorProvider ep, List<String> list) {
        for (int i = 0; i < this.areaColorList.size(); i++) {
            AreaColor ac = (AreaColor) this.areaColorList.get(i);
            ac.dependence(ep, list);
        }
    }

    /**
     * 公式计算
     *
     */
    public void dealFormula(Calculator calculator) {
        for (int i = 0; i < this.areaColorList.size(); i++) {
            AreaColor ac = (AreaColor) this.areaColorList.get(i);
            ac.dealFormula(calculator);
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Only child nodes are handled; this method is called for each child of the
        // MapHotAreaColor tag.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (ComparatorUtils.equals("MC_Attr", tagName)) {
                this.minValue = reader.getAttrAsDouble("minValue", 0);
                this.maxValue = reader.getAttrAsDouble("maxValue", 100);
                this.useType = reader.getAttrAsInt("useType", AUTO);
                this.areaNumber = reader.getAttrAsInt("areaNumber", 5);
                // A missing mainColor becomes null, which writeXML then omits, so a null color
                // survives a round trip.
                this.mainColor = reader.getAttrAsColor("mainColor", null);
            } else if (ComparatorUtils.equals("ColorList", tagName)) {
                // Entries are appended to the current list without clearing it first, so reading
                // into an object that already holds colors adds to them.
                reader.readXMLObject(new XMLReadable() {
                    @Override
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode() && ComparatorUtils.equals(reader.getTagName(), "AreaColor")) {
                            AreaColor ac = (AreaColor) reader.readXMLObject(new AreaColor());
                            addAreaColor(ac);
                        }
                    }
                });
            }
        }
    }

    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);

        writer.startTAG("MC_Attr")
                .attr("minValue", this.minValue)
                .attr("maxValue", this.maxValue)
                .attr("useType", this.useType)
                .attr("areaNumber", this.areaNumber);
        if (this.mainColor != null) {
            writer.attr("mainColor", mainColor.getRGB());
        }
        writer.end();

        // The ColorList tag is written only for a non-empty list; readXML then leaves the list as
        // it was.
        if (areaColorList.size() > 0) {
            writer.startTAG("ColorList");
            for (int i = 0; i < areaColorList.size(); i++) {
                AreaColor ac = (AreaColor) areaColorList.get(i);
                ac.writeXML(writer);
            }
            writer.end();
        }

        writer.end();
    }

    public Object clone() throws CloneNotSupportedException {
        MapHotAreaColor mapHotAreaColor = (MapHotAreaColor) super.clone();
        // The clone gets its own list of cloned entries, so changing or regenerating one object's
        // ranges leaves the other untouched.
        mapHotAreaColor.areaColorList = new ArrayList();
        mapHotAreaColor.clearColor();
        if (!areaColorList.isEmpty()) {
            for (int i = 0; i < areaColorList.size(); i++) {
                AreaColor ac = (AreaColor) areaColorList.get(i);
                mapHotAreaColor.addAreaColor((AreaColor) ac.clone());
            }
        }


        return mapHotAreaColor;
    }

    /**
     * Equality compares the entries, useType, areaNumber and mainColor, but not minValue or
     * maxValue.
     */
    public boolean equals(Object o) {
        if (!(o instanceof MapHotAreaColor)) {
            return false;
        }
        MapHotAreaColor other = (MapHotAreaColor) o;
        if (areaColorList.size() != other.areaColorList.size()) {
            return false;
        }
        for (int i = 0, size = areaColorList.size(); i < size; i++) {
            if (!ComparatorUtils.equals(this.areaColorList.get(i), other.getAreaColorList().get(i))) {
                return false;
            }
        }
        return this.useType == other.useType && this.areaNumber == other.areaNumber && ComparatorUtils.equals(this.mainColor, other.mainColor);
    }

    /**
     * Fills areaColorList with areaNumber ranges whose shared span is a rounded multiple covering
     * min..max and returns the HSB shades of mainColor, one per range. Example with areaNumber 5,
     * min 3, max 87 and getMoveInt giving 1: theMin 0, step 5, resultAdd 90, span 18, ranges
     * 72..90 down to 0..18.
     */
    public static Color[] getColorArrayFromMinAndMax(Color mainColor, int areaNumber, double min, double max, List<AreaColor> areaColorList) {
        Color[] colors = ChartBaseUtils.createColorsWithHSB(mainColor, areaNumber);
        //在确定阈值时先自动分段
        double theMin = min;
        // String conversion keeps the decimal digits of the range as printed, instead of the
        // binary expansion of the double.
        BigDecimal decimal = new BigDecimal(Double.toString(max - min));
        double moveInt = AxisHelper.getMoveInt(decimal);
        if (moveInt < 0) {
            // A negative exponent floors the minimum to 1 - moveInt decimal places: moveInt -1
            // floors 0.237 to 0.23.
            BigDecimal newMin = new BigDecimal(Double.toString(theMin));
            BigDecimal base = new BigDecimal(Math.pow(TEN, 1 - moveInt));
            BigDecimal scaledMin = newMin.multiply(base);
            BigDecimal flooredScaledMin = new BigDecimal(Math.floor(scaledMin.doubleValue()));
            theMin = flooredScaledMin.divide(base).doubleValue();
        } else {
            // Otherwise the minimum is floored to a multiple of 10^moveInt: moveInt 1 turns 3 into
            // 0 and 47 into 40.
            int unit = (int) (Math.pow(TEN, moveInt));
            theMin = (Math.floor(min / unit)) * unit;
        }
        // step is areaNumber times 10^(moveInt - 1), so any multiple of it divides evenly into
        // areaNumber parts.
        BigDecimal step = new BigDecimal(areaNumber).scaleByPowerOfTen((int) moveInt - 1);
        BigDecimal loopAdd = new BigDecimal(Double.toString(0));
        // Grows loopAdd to the smallest multiple of step not below the range; a zero or negative
        // range leaves it at 0.
        while (loopAdd.doubleValue() < decimal.doubleValue()) {
            loopAdd = loopAdd.add(step);
        }
        BigDecimal resultAdd = loopAdd;
        double v = loopAdd.doubleValue() / areaNumber;
        // Flooring theMin can leave the top short of max, so more steps are added until theMin +
        // resultAdd reaches max; in the example 85 grows to 90 because 0 + 85 < 87.
        while (theMin + v * areaNumber < max) {
            resultAdd = resultAdd.add(step);
            v = resultAdd.doubleValue() / areaNumber;
        }

        // resultAdd is a multiple of areaNumber times a power of ten, so this unbounded divide
        // terminates instead of throwing.
        BigDecimal areaSpan = resultAdd.divide(new BigDecimal(areaNumber));


        // Entry i covers theMin + areaSpan*(n-i-1) to theMin + areaSpan*(n-i). Consecutive entries share a
        // boundary and the list runs from highest to lowest.
        BigDecimal start = new BigDecimal(Double.toString(theMin));
        for (int i = 0; i < areaNumber; i++) {
            AreaColor areaColor = new AreaColor(start.add(areaSpan.multiply(new BigDecimal(areaNumber - i - 1))).doubleValue(), start.add(areaSpan.multiply(new BigDecimal(areaNumber - i))).doubleValue(), colors[i]);
            // Inserting at i places the highest range first, matching the order getNumberLabels
            // expects.
            areaColorList.add(i, areaColor);
        }
        return colors;
    }


}
