/*
 * Wraps one named private SharedPreferences of the application kept in BaseToSdk. getInstance
 * builds a new wrapper on each call, and BaseToSdk.init must have run first.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.to.tosdk.BaseToSdk;

/** The SharedPreferences of a name, in the application BaseToSdk keeps. */
public class SpUtils {

    public SharedPreferences sp;

    public SpUtils(String name) {
        sp = BaseToSdk.application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    public SharedPreferences.Editor edit() {
        return sp.edit();
    }
}
