package com.fr.chart.chartglyph;

/**
 * Makes markers from their type names.
 */
public class MarkerFactory {
    // Types given to series by index, in turn.
    private static final String[] TYPES = {
            SquareFilledMarker.TYPE, TriangleFilledMarker.TYPE, DiamondFilledMarker.TYPE
    };

    /** Default marker type of the series with the given index; the types repeat in turn. */
    public static String markerIndex2String(int index) {
        // The modulo keeps the index in range, and Math.abs handles negatives: 4 gives
        // TriangleFilledMarker, and so does -1.
        return TYPES[Math.abs(index % TYPES.length)];
    }

    /** A new marker of the named type; unknown names and NullMarker give the null marker. */
    public static Marker createMarker(String type) {
        if (SquareFilledMarker.TYPE.equals(type)) {
            return new SquareFilledMarker();
        } else if (TriangleFilledMarker.TYPE.equals(type)) {
            return new TriangleFilledMarker();
        } else if (DiamondFilledMarker.TYPE.equals(type)) {
            return new DiamondFilledMarker();
        }
        // A null type also gives the null marker.
        return new Marker();
    }
}
