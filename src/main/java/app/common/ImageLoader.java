/*
 * Loads an image URL into an ImageView through AQuery. A null or empty URL leaves the view
 * untouched.
 */
package app.common;

import android.text.TextUtils;
import android.widget.ImageView;

import com.androidquery.AQuery;

/**
 * 图片加载（AQuery）
 */
public class ImageLoader {

    public void load(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new AQuery(view).id(view).image(url);
    }
}
