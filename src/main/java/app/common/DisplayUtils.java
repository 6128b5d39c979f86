/*
 * Holds one process-wide screen width in pixels, which BaseToSdk.init writes.
 */
package app.common;

public class DisplayUtils {

    /**
     * 屏幕宽度（像素），SDK 初始化时设置
     */
    public static int screenWidth;
}
