/*
 * Logs ad events through TLog and keeps the newest 100 lines in a shared list, dropping the oldest
 * line first.
 */
package app.stat;

import com.to.base.common.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告事件日志：写一行日志，并保留最近的事件
 */
public class AdStatLogger {

    /**
     * 最近的事件（最多 100 条），每条为 "事件 信息"
     */
    public static final List<String> events = new ArrayList<>();

    public static synchronized void log(String event, Object info, Object extra) {
        // A null extra is left out of the line, while a null info is printed as null.
        String line = extra == null ? event + " " + info : event + " " + info + " " + extra;
        TLog.i("AdStat", line);
        events.add(line);
        // Adding one line at a time keeps the list at no more than 100 entries.
        if (events.size() > 100) {
            events.remove(0);
        }
    }
}
