/*
 * Holds two int counts, addYP and addHB, each starting at zero and read or replaced only through
 * plain getters and setters.
 */
package com.prinetra.event;

/**
 * description:元宝和月票变更
 */
public class YPAndHBSucess {

    int addYP=0;
    int addHB=0;

    public int getAddYP() {
        return addYP;
    }

    public void setAddYP(int addYP) {
        this.addYP = addYP;
    }

    public int getAddHB() {
        return addHB;
    }

    public void setAddHB(int addHB) {
        this.addHB = addHB;
    }
}
