/*
 * Keeps the five display labels of a stock chart (volume, open, high, low, close). Each falls back
 * to a localized default that Inter.getLocText reads once when the class loads. The five-argument
 * constructor replaces empty inputs with those defaults and then passes every custom label through
 * dealWithLabelRule. The no-argument constructor uses the defaults unchanged. There are no
 * setters, so labels are fixed after construction.
 */
package com.fr.chart.chartdata;

import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.stable.FCloneable;
import com.fr.stable.StringUtils;

import java.io.Serializable;

public class StockLabel implements FCloneable,Serializable{

    public static final String VOLUMEN =  Inter.getLocText("Chart-Stock_Volume");
    public static final String OPEN =  Inter.getLocText("Chart-Stock_Open");
    public static final String HIGHT =  Inter.getLocText("Chart-Stock_High");
    public static final String LOW = Inter.getLocText("Chart-Stock_Low");
    public static final String CLOSE = Inter.getLocText("FR-Chart-Stock_Close");

    private String volumeLabel;
    private String openLabel;
    private String highLabel;
    private String lowLabel;
    private String closeLabel;

    /**
     * Each tip is its default label wrapped in parentheses. dealWithLabelRule hands it to
     * cutStringEndWith as the ending for the matching label.
     */
    private String volumnTip = "(" + VOLUMEN + ")";
    private String openTip = "(" + OPEN + ")";
    private String highTip = "(" + HIGHT + ")";
    private String lowTip = "(" + LOW + ")";
    private String closeTip = "(" + CLOSE + ")";

    public StockLabel(){
        this.volumeLabel = VOLUMEN;
        this.openLabel = OPEN;
        this.highLabel = HIGHT;
        this.lowLabel = LOW;
        this.closeLabel = CLOSE;
    }

    public StockLabel(String volume,String open,String hight,String low,String close){
        this.volumeLabel = StringUtils.isEmpty(volume) ? VOLUMEN : volume;
        this.openLabel = StringUtils.isEmpty(open) ? OPEN : open;
        this.highLabel = StringUtils.isEmpty(hight) ? HIGHT : hight;
        this.lowLabel = StringUtils.isEmpty(low) ? LOW : low;
        this.closeLabel = StringUtils.isEmpty(close) ? CLOSE :  close;
        // Runs after the fallbacks, so an empty argument becomes the default and is then skipped
        // by the equality checks in dealWithLabelRule.
        dealWithLabelRule();
    }

    /**
     * 得到缩略的label文本
     *
     */
    private void dealWithLabelRule(){
        // Only labels that differ from their default are passed to cutStringEndWith with the
        // matching parenthesized tip. A label equal to its default stays exactly as it is.
        if(!ComparatorUtils.equals(this.volumeLabel,VOLUMEN))
            this.volumeLabel = StringUtils.cutStringEndWith(this.volumeLabel,volumnTip);
        if(!ComparatorUtils.equals(this.openLabel,OPEN))
            this.openLabel = StringUtils.cutStringEndWith(this.openLabel,openTip);
        if(!ComparatorUtils.equals(this.highLabel,HIGHT))
            this.highLabel = StringUtils.cutStringEndWith(this.highLabel,highTip);
        if(!ComparatorUtils.equals(this.lowLabel,LOW))
            this.lowLabel = StringUtils.cutStringEndWith(this.lowLabel,lowTip);
        if(!ComparatorUtils.equals(this.closeLabel,CLOSE))
            this.closeLabel = StringUtils.cutStringEndWith(this.closeLabel,closeTip);
    }

    public String getVolumeLabel() {
        return this.volumeLabel;
    }

    public String getOpenLabel() {
        return this.openLabel;
    }

    public String getHighLabel() {
        return this.highLabel;
    }

    public String getLowLabel() {
        return this.lowLabel;
    }

    public String getCloseLabel() {
        return this.closeLabel;
    }

    /**
     * Compares all five labels through ComparatorUtils. No other instance state needs comparing,
     * since the tips derive only from the static defaults.
     */
    public boolean equals(Object o) {
        return o instanceof StockLabel
                && ComparatorUtils.equals(((StockLabel) o).getVolumeLabel(), getVolumeLabel())
                && ComparatorUtils.equals(((StockLabel) o).getOpenLabel(), getOpenLabel())
                && ComparatorUtils.equals(((StockLabel) o).getHighLabel(), getHighLabel())
                && ComparatorUtils.equals(((StockLabel) o).getLowLabel(), getLowLabel())
                && ComparatorUtils.equals(((StockLabel) o).getCloseLabel(), getCloseLabel());
    }

    /**
     * The copy keeps the same String references. This is enough because Strings are immutable and
     * StockLabel has no setters.
     */
    public Object clone() throws CloneNotSupportedException {
        StockLabel newObject = (StockLabel) super.clone();
        newObject.volumeLabel = this.volumeLabel;
        newObject.openLabel = this.openLabel;
        newObject.highLabel = this.highLabel;
        newObject.lowLabel = this.lowLabel;
        newObject.closeLabel = this.closeLabel;
        return newObject;
    }
}
