package com.fr.chart.base;

import com.fr.base.Formula;
import com.fr.base.Utils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Colour, number and date helpers of the chart base.
 * Date unit codes: 1 days, 2 months, 3 years, 4 hours, 5 minutes, 6 seconds.
 */
public class ChartBaseUtils {

    /**
     * Fixed unit lengths in milliseconds, used for the hour, minute and second codes.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final int MONTHS = 12;
    private static final int EPOCH_YEAR = 1970;
    private static final float SATURATION_DOWN = 0.5f;

    /** count colours for series or categories, taken in turn from the style that applies. */
    public static Color[] createFillColorArray(AttrFillStyle fillStyle, int count) {
        Color[] colors = getServerFillStyle(fillStyle).getColors();
        // A custom style with no colours falls back to the server's default colours.
        if (colors.length == 0) {
            colors = ChartUtils.getColorFillStyleInPre().getColors();
        }
        // A negative count gives an empty array instead of a NegativeArraySizeException.
        Color[] result = new Color[Math.max(count, 0)];
        for (int i = 0; i < result.length; i++) {
            // Colours repeat in turn. For example, 3 colours and a count of 5 give c0, c1, c2, c0,
            // c1.
            result[i] = colors[i % colors.length];
        }
        return result;
    }

    /** The style itself when it is custom, otherwise the server's style. */
    public static AttrFillStyle getServerFillStyle(AttrFillStyle fillStyle) {
        // A null style or a non-custom style both yield the server's style.
        return fillStyle != null && fillStyle.isCustomFillStyle() ? fillStyle : ChartUtils.getColorFillStyleInPre();
    }

    /** The formula's number: its result when evaluated, else its content; null when not a number. */
    public static Number formula2Number(Formula formula) {
        if (formula == null) {
            return null;
        }
        // An evaluated result takes precedence over the formula text.
        if (formula.getResult() != null) {
            return Utils.objectToNumber(formula.getResult(), true);
        }
        String content = formula.getContent().trim();
        // A leading "=" is dropped before parsing. For example, "=12.5" is parsed as "12.5".
        return Utils.string2Number(content.startsWith("=") ? content.substring(1) : content);
    }

    /** Puts the image into jo as a PNG data URL under "image". */
    public static void image2JS(Repository repo, JSONObject jo, Image image) throws JSONException {
        // Redrawing into an ARGB buffer lets any Image be encoded as PNG and keeps its
        // transparency.
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(buffered, "png", out);
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream does not do real I/O, so a failure here is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        jo.put("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray()));
    }

    /** The date that is value units (see the class comment) after the epoch, in local time. */
    public static Date long2Date(long value, int type) {
        // Seconds, minutes and hours count fixed lengths from the UTC epoch. For example, value 3
        // with code 5 gives 180000 ms. Days, months and years use the local calendar.
        switch (type) {
            case 6:
                return new Date(value * SECOND);
            case 5:
                return new Date(value * MINUTE);
            case 4:
                return new Date(value * HOUR);
            default:
                Calendar c = Calendar.getInstance();
                // clear() drops the current time of day, so the result falls at local midnight.
                c.clear();
                c.set(EPOCH_YEAR, Calendar.JANUARY, 1);
                // Code 1 and any unknown code count days. The value is cast to int, so a count
                // beyond the int range wraps.
                c.add(type == 2 ? Calendar.MONTH : type == 3 ? Calendar.YEAR : Calendar.DAY_OF_MONTH, (int) value);
                return c.getTime();
        }
    }

    /** Whole units (see the class comment) from the epoch to the date, in local time. */
    public static double date2Int(Date date, int type) {
        long time = date.getTime();
        switch (type) {
            case 6:
                // floor rounds toward earlier times. For example, -1 ms gives -1 second, not 0.
                return Math.floor((double) time / SECOND);
            case 5:
                return Math.floor((double) time / MINUTE);
            case 4:
                return Math.floor((double) time / HOUR);
            case 2:
            case 3:
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Months count as (year - 1970) * 12 + the zero-based month. March 1971 gives 12 +
                // 2 = 14, which long2Date(14, 2) maps back to 1971-03-01.
                int years = c.get(Calendar.YEAR) - EPOCH_YEAR;
                return type == 3 ? years : years * MONTHS + c.get(Calendar.MONTH);
            default:
                // The local offset is added so that days turn at local midnight. With +8 h, 20:00
                // UTC on day 0 is 04:00 local on the next day, which gives 1.
                return Math.floor((double) (time + TimeZone.getDefault().getOffset(time)) / DAY);
        }
    }

    /** A number in general format: plain digits, no exponent, no trailing zeros (80.0 gives "80"). */
    public static String generalFormat(double value) {
        // Going through Double.toString keeps the short decimal form, so 0.1 gives "0.1" and not
        // its binary expansion. Zero, including -0.0, returns "0" directly.
        BigDecimal b = new BigDecimal(Double.toString(value));
        return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
    }

    /** count shades of a colour, from the colour itself to ever paler and brighter ones. */
    public static Color[] createColorsWithHSB(Color color, int count) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        Color[] colors = new Color[Math.max(count, 0)];
        for (int i = 0; i < colors.length; i++) {
            // Saturation falls linearly and brightness rises toward 1. With count 4, colour 2 has
            // half the saturation and is halfway to full brightness. A count of 0 never enters the
            // loop, so there is no division by zero.
            float s = hsb[1] * (count - i) / count;
            float b = hsb[2] + (1 - hsb[2]) * i / count;
            // Index 0 is the given colour itself, alpha included. The others come from getHSBColor
            // and are opaque.
            colors[i] = i == 0 ? color : Color.getHSBColor(hsb[0], s, b);
        }
        return colors;
    }

    /** The colour at index, wrapping round the array; null without colours. */
    public static Color getObject(int index, Color[] colors) {
        if (colors == null || colors.length == 0) {
            return null;
        }
        // index must not be negative, because a negative remainder would index outside the array.
        return colors[index % colors.length];
    }

    /** The colour with half its saturation, e.g. for plans beside the full-colour progress. */
    public static Color saturationDown(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        // getHSBColor returns an opaque colour, so any alpha of the input is dropped.
        return Color.getHSBColor(hsb[0], hsb[1] * SATURATION_DOWN, hsb[2]);
    }
}
