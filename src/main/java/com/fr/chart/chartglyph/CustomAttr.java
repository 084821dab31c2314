/*
 * Holds a custom chart's conditional series attribute: a renderer type on top of the condition and
 * series attributes inherited from ConditionAttr. It keeps two renderer fields. renderer is the
 * configured type, used by XML, equals and most type checks. useRenderer is the type actually
 * drawn; setRenderer resets it to match, and changeTo3DRenderer may switch it to a 3D bar form.
 * The stacked-series helpers test the inherited condition against each series to choose which to
 * stack. The create and get methods build new CustomAttr objects that carry a subset of this one's
 * attributes.
 */
package com.fr.chart.chartglyph;

import com.fr.base.background.ColorBackground;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrAreaSeries;
import com.fr.chart.base.AttrAxisPosition;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.AttrBarSeries;
import com.fr.chart.base.AttrColor;
import com.fr.chart.base.AttrContents;
import com.fr.chart.base.AttrLineSeries;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.AttrMarkerType;
import com.fr.chart.base.ChartAxisPosition;
import com.fr.chart.base.ChartCustomRendererType;
import com.fr.chart.base.SimpleResult;
import com.fr.data.condition.AbstractCondition;
import com.fr.general.FRLogger;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the custom condition attr class.
 */
public class CustomAttr extends ConditionAttr {
    
    private static final long serialVersionUID = 1257022581265772235L;
    
    /**
	 * XML 标签的名称
	 */
	public static final String XML_TAG = "CustomAttr";


	/**
	 * Configured renderer: writeXML saves it, equals compares it, and getAxisPosition, has3DShape
	 * and isBarShapeRender test it.
	 */
	private ChartCustomRendererType renderer = ChartCustomRendererType.BAR_RENDERER;
    /**
     * Renderer used for drawing. Every setRenderer call copies renderer into it, so only
     * changeTo3DRenderer or setUseRenderer can make the two differ. is2DBarShapeRender and
     * isStackedBarShape read this field.
     */
    private ChartCustomRendererType useRenderer = ChartCustomRendererType.BAR_RENDERER;

    /**
     * Constructor
     */
    public CustomAttr(){
    }

    /**
     * Constructor
     * @param renderer Renderer index
     */
    public CustomAttr(int renderer){
        // The index is turned into an enum by ChartCustomRendererType.parse before both renderer
        // fields are set.
        this.setRenderer(renderer);
    }

    /**
     * Constructor
     * @param renderer Renderer
     */
    public CustomAttr(ChartCustomRendererType renderer){
        this.setRenderer(renderer);
    }
    
       
	/**
	 * 设置绘制图形的方式
	 * 
	 * @param renderer
	 */
	public void setRenderer(int renderer) {
		// Goes through the enum overload, so useRenderer follows the new renderer.
		this.setRenderer(ChartCustomRendererType.parse(renderer));
	}

	/**
	 * 设置绘制图形的方式
	 * 
	 * @param renderer
	 */
	public void setRenderer(ChartCustomRendererType renderer) {
		this.renderer = renderer;
		// Resetting useRenderer here discards any earlier changeTo3DRenderer switch.
		this.useRenderer = this.renderer;
	}

	public ChartCustomRendererType getUseRenderer() {
		return useRenderer;
	}

	/**
	 * Sets only the drawn renderer, leaving renderer and therefore the saved XML unchanged.
	 */
	public void setUseRenderer(ChartCustomRendererType useRenderer) {
		this.useRenderer = useRenderer;
	}

	/**
	 * 返回绘制图形的方式
	 * 
	 * @return
	 */
	public ChartCustomRendererType getRenderer() {
		return this.renderer;
	}

	/**
	 * 将XMLBAR图形的属性条件写出到输出流
	 * 
	 * @param writer 输出流
	 */
	public void writeXML(XMLPrintWriter writer) {
		writer.startTAG(XML_TAG);

		super.writeXML(writer);

		// Only renderer is written, as an int; useRenderer is not saved, so after reading back
		// both fields hold the saved renderer.
		writer.startTAG("ctattr").attr("renderer", this.renderer.getRendererType()).end();
		writer.end();
	}

	/**
	 * 从输入流中读出属性条件的设置
	 * 
	 * @param reader
	 *            输入流
	 */
	public void readXML(XMLableReader reader) {
		super.readXML(reader);

		if (reader.isChildNode()) {
			String tagName = reader.getTagName();
			// Both the ctattr tag written above and a customattr tag are accepted; a missing
			// renderer attribute falls back to the bar renderer's type.
			if (tagName.equals("customattr") || tagName.equals("ctattr")) {
				setRenderer(ChartCustomRendererType.parse(reader.getAttrAsInt("renderer",
							ChartCustomRendererType.BAR_RENDERER.getRendererType())));
                
                // A stacked line type is not kept: it is read back as a plain line renderer.
                if (this.renderer == ChartCustomRendererType.LINE_STACK) {
                	this.setRenderer(ChartCustomRendererType.LINE_RENDERER);
                }
                
                // An optional axisPosition attribute on the same tag becomes an extra
                // AttrAxisPosition series condition.
                String position = reader.getAttrAsString("axisPosition", null);
                if (position != null) {
                    this.addDataSeriesCondition(new AttrAxisPosition(position));
                }
			}
		}

	}	

	/**
	 * Attribute name.
	 * @return Attribute name.
	 */
	public String getConditionAttrType(){
		return "CustomAttr";
	}

	/**
	 * Clone.
	 * @return Clone object.
	 * @throws CloneNotSupportedException Not support.
	 */
	public Object clone()throws CloneNotSupportedException{
		// setRenderer on the copy resets its useRenderer to renderer, so a 3D switch made by
		// changeTo3DRenderer is not carried into the clone.
		CustomAttr cs = (CustomAttr) super.clone();
		cs.setRenderer(getRenderer());
		return cs;
	}

	/**
	 * Compare the object to the specified object.
	 * @param obj the object to compare with
	 * @return True --> the same,  otherwise return false.
	 */
	public boolean equals(Object obj){
		// Only renderer is compared here, so two objects that differ only in useRenderer are equal
		// when the inherited state matches.
		return( (obj instanceof CustomAttr) && (((CustomAttr)obj).renderer==this.renderer) && super.equals(obj) );
	}

    /**
     * On which axis should draw this shape
     * 
     * @return
     */
    public ChartAxisPosition getAxisPosition() {
        ChartAxisPosition result = ChartAxisPosition.AXIS_LEFT;

        // With no series conditions the default left axis is returned.
        if (this.getDataSeriesConditionCount() <= 0) {
            return result;
        }

        // Each renderer family expects the first series condition to be its own attribute class
        // and casts it; any renderer not matched below keeps the left-axis default.
        if (this.renderer == ChartCustomRendererType.BAR_RENDERER || renderer == ChartCustomRendererType.BAR_STACK) {
            result = ((AttrBarSeries) (this.getDataSeriesCondition(0))).getAxisPosition();
        } else if (this.renderer == ChartCustomRendererType.BAR3D || renderer == ChartCustomRendererType.BAR3D_STACK) {
            result = ((AttrAxisPosition) (this.getDataSeriesCondition(0))).getAxisPosition();
        } else if (this.renderer == ChartCustomRendererType.LINE_RENDERER) {
            result = ((AttrLineSeries) (this.getDataSeriesCondition(0))).getAxisPosition();
        } else if (this.renderer == ChartCustomRendererType.AREA_STACK) {
            result = ((AttrAreaSeries) (this.getDataSeriesCondition(0))).getAxisPosition();
        }

        return result;
    }    
    
    /**
     * 将该CustomAttr转化为一般的AttrCondition
     * 
     */
    public CustomAttr getNormalConditionAttr() {
    	// The condition object is shared with this one, not cloned as in createSimpleCustomAttr
    	// and createTypeConditionAttr.
    	CustomAttr result = new CustomAttr(this.renderer);
    	result.setCondition(this.getCondition());
    	
    	// Line and area series attributes add their own normal-form attributes into the result's
    	// attribute list.
    	if (this.getExisted(AttrLineSeries.class) != null) {
            this.getExisted(AttrLineSeries.class).addNormalAttrConditions(result.getAttributeList2Change());
    	}
    	if (this.getExisted(AttrAreaSeries.class) != null) {
    		this.getExisted(AttrAreaSeries.class).addNormalAttrConditions(result.getAttributeList2Change());
    	}
        // A result that ends up with no marker type gets a NullMarker one.
        if (result.getExisted(AttrMarkerType.class) == null){
            result.addDataSeriesCondition(new AttrMarkerType("NullMarker"));

        }
    	
    	return result;
    }
    
    /**
     * AreaStack LineRender可转化为一般Condition
     * @return
     */
    public boolean needTransformToNormalCondition() {
    	// These two renderers are the ones whose series attributes getNormalConditionAttr expands.
    	return renderer == ChartCustomRendererType.AREA_STACK || renderer == ChartCustomRendererType.LINE_RENDERER;
    }
    
    
    // chartshape 3d
    
    /**
     * 返回绘图风格是否为3D效果
     * 
     * @return 返回true表示3D效果，false表示返回2D效果
     */
    public boolean has3DShape() {
        return this.renderer == ChartCustomRendererType.BAR3D
                || this.renderer == ChartCustomRendererType.BAR3D_STACK;
    }

    /**
     * 改变绘图风格为3D
     */
    public void changeTo3DRenderer() {
        // Only the two 2D bar types map to a 3D form; for any other renderer useRenderer is left
        // as it is.
        if (this.renderer == ChartCustomRendererType.BAR_RENDERER) {
            this.useRenderer = ChartCustomRendererType.BAR3D;
        } else if (this.renderer == ChartCustomRendererType.BAR_STACK) {
            this.useRenderer = ChartCustomRendererType.BAR3D_STACK;
        }
    }

    /**
     * 是否为2D条形图
     * 
     * @return ChartType.BAR_RENDERER或ChartType.BAR_STACK返回true，否则返回false
     */
    public boolean is2DBarShapeRender() {
        return this.useRenderer == ChartCustomRendererType.BAR_RENDERER
                || this.useRenderer == ChartCustomRendererType.BAR_STACK;
    }

    /**
     * 是否为堆积条形图
     * 
     * @return 是返回true
     */
    public boolean isStackedBarShape() {
        return this.useRenderer == ChartCustomRendererType.BAR_STACK
                || this.useRenderer == ChartCustomRendererType.BAR3D_STACK;
    }

    /**
     * 是否为条形图
     * 
     * @return 条形类型返回true
     */
    public boolean isBarShapeRender() {
        // Tests the configured renderer, not useRenderer, and covers all four bar types.
        return this.renderer == ChartCustomRendererType.BAR_RENDERER
                || this.renderer == ChartCustomRendererType.BAR_STACK
                || this.renderer == ChartCustomRendererType.BAR3D
                || this.renderer == ChartCustomRendererType.BAR3D_STACK;
    }

    /**
     * 得到堆积条形图轴向界面的显示序列索引
     * 
     * @param dataset 显示序列
     * @return 根据属性设置的显示序列索引
     */
    public Integer[] getStackedSeriesList(List dataset) {
        ArrayList result = new ArrayList();

        // Nothing is collected unless useRenderer is a stacked bar type; otherwise an empty array
        // is returned.
        if (this.isStackedBarShape()) {
            Calculator c = Calculator.createCalculator();

            int dscount = dataset.size();

            for (int seriesIndex = 0; seriesIndex < dscount; seriesIndex++) {
                DataSeries ds = (DataSeries) dataset.get(seriesIndex);

                // Each series is tested against the inherited condition, and the series' own index
                // is collected, not its position in the list. A list holding series with indices 4
                // and 7, where only the second matches, yields [7].
                if (this.eval(ds, c)) {
                    result.add(new Integer(ds.getSeriesIndex()));
                }
            }
        }

        return (Integer[]) result.toArray(new Integer[0]);
    }

    /**
     * 得到堆积条形图轴向界面的显示序列索引
     * 
     * @param dscount 显示序列的个数
     * @return 根据属性设置的显示序列索引
     */
    public Integer[] getStackedSeriesList(int dscount) {
        ArrayList list = new ArrayList();

        if (this.isStackedBarShape()) {
            Calculator c = Calculator.createCalculator();

            for (int i = 0; i < dscount; i++) {
                // Here series are tested by position alone: with dscount 3 and a condition
                // matching only index 1, the result is [1].
                if (this.eval(new SimpleResult(i), c)) {
                    list.add(new Integer(i));
                }
            }
        }

        return (Integer[]) list.toArray(new Integer[0]);
    }
    
    /**
     * 创建简约CustomAttr
     * 除Name,Condition,颜色,内容,透明度外均一致
     * 
     * @return 简约CustomAttr
     */
    public CustomAttr createSimpleCustomAttr() {
    	// The new object keeps the default bar renderer; only the condition, name, color,
    	// background, contents and alpha are taken over.
    	CustomAttr simpleCustomAttr = new CustomAttr();
    	
    	try {
    		if (this.getCondition() != null) {
    			// The condition is cloned; if cloning fails the message is logged and the copy has
    			// no condition.
    			simpleCustomAttr.setCondition((AbstractCondition)this.getCondition().clone());
    		}
        } catch (CloneNotSupportedException e) {
        	FRLogger.getLogger().error(e.getMessage());
        }
        
        simpleCustomAttr.setName(new String(this.getName()));
        
    	if (this.getExisted(AttrColor.class) != null) {
    		AttrColor tmpAttr = this.getExisted(AttrColor.class);
    		// A series color is carried over as a color background, not as an AttrColor.
    		simpleCustomAttr.addDataSeriesCondition(new AttrBackground(ColorBackground.getInstance(tmpAttr.getSeriesColor())));
    	}
    	if (this.getExisted(AttrBackground.class) != null) {
    		simpleCustomAttr.addDataSeriesCondition(this.getExisted(AttrBackground.class));
    	}
    	if (this.getExisted(AttrContents.class) != null) {
    		simpleCustomAttr.addDataSeriesCondition(this.getExisted(AttrContents.class));
    	}
    	if (this.getExisted(AttrAlpha.class) != null) {
    		simpleCustomAttr.addDataSeriesCondition(this.getExisted(AttrAlpha.class));
    	}
    	
    	return simpleCustomAttr;
    }
    
    /**
     * 创建当前类型的属性条件代替当前属性条件，除Name,Condition,轴位置(左/右),散点图形(类型,大小,线型等)
     * 
     * @return 当前类型属性条件
     */
    public CustomAttr createTypeConditionAttr() {
    	// Unlike createSimpleCustomAttr, this copies the renderer and rebuilds the series settings
    	// as one renderer-specific attribute.
    	CustomAttr typeConditionAttr = new CustomAttr();
    	
    	typeConditionAttr.setRenderer(this.getRenderer());
    	
    	try {
    		if (this.getCondition() != null) {
    			typeConditionAttr.setCondition((AbstractCondition)this.getCondition().clone());
    		}
        } catch (CloneNotSupportedException e) {
        	FRLogger.getLogger().error(e.getMessage());
        }
        
        typeConditionAttr.setName(new String(this.getName()));
        
        // default values
        ChartAxisPosition position = ChartAxisPosition.AXIS_LEFT;
        String markerType = "NullMarker";
        // These defaults apply when this object lacks the matching attribute.
        int lineStyle = 5;
        
        if (this.getExisted(AttrAxisPosition.class) != null) {
        	position = this.getExisted(AttrAxisPosition.class).getAxisPosition();
        }
        if (this.getExisted(AttrMarkerType.class) != null) {
        	markerType = this.getExisted(AttrMarkerType.class).getMarkerType();
        }
        if (this.getExisted(AttrLineStyle.class) != null) {
        	lineStyle = this.getExisted(AttrLineStyle.class).getLineStyle();
        }
        
        // The collected axis position, marker type and line style go into one new series
        // attribute. Bar types take only the axis, line takes all three, and area stack takes axis
        // and marker; 3D bar renderers get no series attribute.
        if (this.renderer == ChartCustomRendererType.BAR_RENDERER || 
        		this.renderer == ChartCustomRendererType.BAR_STACK) {
        	AttrBarSeries attr = new AttrBarSeries();
        	typeConditionAttr.addDataSeriesCondition(attr);
        	attr.setAxisPosition(position);
        	
        } else if (this.renderer == ChartCustomRendererType.LINE_RENDERER) {
        	AttrLineSeries attr = new AttrLineSeries();
        	typeConditionAttr.addDataSeriesCondition(attr);
        	attr.setAxisPosition(position);
        	attr.setMarkerType(markerType);
        	attr.setLineStyle(lineStyle);
        	
        } else if (this.renderer == ChartCustomRendererType.AREA_STACK) {
        	AttrAreaSeries attr = new AttrAreaSeries();
        	typeConditionAttr.addDataSeriesCondition(attr);
        	attr.setAxisPosition(position);
        	attr.setMarkerType(markerType);
        }
        
    	return typeConditionAttr;
    }
    
    /*
     * Create JSONObject from this CustomAttr.
     */
    public JSONObject toJSONObject(Repository reposity) throws JSONException {
    	JSONObject jo = super.toJSONObject(reposity);
        jo.put("renderer", this.renderer.getRendererType());
        // Unlike XML, the JSON carries both renderer fields, so a 3D switch made by
        // changeTo3DRenderer is visible to its reader.
        jo.put("useRenderer", this.useRenderer.getRendererType());
        
        return jo;
    
    }
    

	@Override
	public JSONObject exportConditionConfig() throws JSONException {
		JSONObject jo = super.exportConditionConfig();
        // Only renderer is added to the inherited condition config, not useRenderer.
        jo.put("renderer", this.renderer.getRendererType());
        return jo;
	}
    
    
}
