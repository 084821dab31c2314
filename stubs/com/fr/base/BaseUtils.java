// Stand-in for the report platform's base helpers: hyperlink text, images, list conversion.
package com.fr.base;

import com.fr.js.NameJavaScript;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Base helpers. */
public class BaseUtils {

    /** JSON array text of the group's links, each createJSONObject plus its "name". */
    public static String writeJSLinkContent(NameJavaScriptGroup group, Repository repository) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < group.size(); i++) {
            NameJavaScript link = group.getNameHyperlink(i);
            JSONObject jo = link.getJavaScript().createJSONObject(repository);
            jo.put("name", link.getName());
            array.put(jo);
        }
        return array.toString();
    }

    /** Reads an image from a class path resource, else from a file; null (logged) if unreadable. */
    public static BufferedImage readImage(String path) {
        try {
            URL url = BaseUtils.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
            return url != null ? ImageIO.read(url) : ImageIO.read(new File(path));
        } catch (IOException e) {
            FRContext.getLogger().error("cannot read image " + path, e);
            return null;
        }
    }

    /** Rows of a list of lists as a 2D array. */
    public static Object[][] list2Array2D(ArrayList rows) {
        Object[][] result = new Object[rows.size()][];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((List) rows.get(i)).toArray();
        }
        return result;
    }
}
