// Plain stand-in for the GDT action analytics SDK (an outside service; not rebuilt here): events are dropped.
package h.o.a.a;

public class Analytics {

    public static void trackEvent(String event) {
    }
}
