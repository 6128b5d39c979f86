package vip.qfq.sdk.ad.util;

import android.content.Context;
import android.widget.ImageView;

import com.androidquery.AQuery;

public class AdImageLoader {

    /** Loads the image at the URL into the view (cached in memory and on file). */
    public static void load(Context context, ImageView view, String url) {
        new AQuery(context).id(view).image(url);
    }
}
