// Plain stand-in for the GDT action analytics SDK (an outside service; not rebuilt here): events are dropped.
package com.qq.gdt.action;

public class GDTAction {

    public static void logAction(String action) {
    }
}
