package com.fr.chart.chartattr;

import com.fr.base.FRContext;
import com.fr.chart.base.AttrLineStyle;
import com.fr.chart.base.AttrMarkerType;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.Marker;
import com.fr.stable.xml.XMLableReader;

/**
 * Reading of settings that older files stored in other places.
 */
public class ChartXMLCompatibleUtils {

    private ChartXMLCompatibleUtils() {
    }

    /**
     * Reads the definition element the reader is on; its tag names the class in the chartdata
     * package. Gives null on the attribute pass or for an unknown tag.
     */
    public static TopDefinition readDefinition(XMLableReader reader) {
        // On the attribute pass there is no child element to build from.
        if (!reader.isChildNode()) {
            return null;
        }
        try {
            // The tag must equal a simple class name in the TopDefinition package, and that class
            // needs a public no-argument constructor.
            Class<?> cls = Class.forName(TopDefinition.class.getPackage().getName() + "." + reader.getTagName());
            return (TopDefinition) reader.readXMLObject(cls.newInstance());
        } catch (Exception e) {
            FRContext.getLogger().error("Unknown chart definition " + reader.getTagName(), e);
            return null;
        }
    }

    /** Turns an old "hide lines" (isLine) or "hide markers" flag into the default condition: no line or the null marker. */
    public static void changeAttrNone(ConditionCollection conditionCollection, boolean isLine) {
        ConditionAttr attr = conditionCollection.getDefaultAttr();
        if (isLine) {
            // The old style is removed before the new one is added, so the default condition keeps
            // only one of that class.
            attr.remove(AttrLineStyle.class);
            attr.addDataSeriesCondition(new AttrLineStyle(0));
        } else {
            attr.remove(AttrMarkerType.class);
            attr.addDataSeriesCondition(new AttrMarkerType(Marker.NULL_MARKER));
        }
    }
}
