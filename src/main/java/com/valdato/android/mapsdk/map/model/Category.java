/*
 * Plain mutable holder for a pair of int codes, primary and sub, with an isLight flag that the
 * two-argument constructor leaves false and the three-argument one sets directly.
 */
package com.valdato.android.mapsdk.map.model;

public class Category {

    private int primary;
    private int sub;
    private boolean isLight = false;

    public Category(int primary, int sub) {
        this.primary = primary;
        this.sub = sub;
    }

    public Category(int primary, int sub, boolean isLight) {
        this.primary = primary;
        this.sub = sub;
        this.isLight = isLight;
    }

    public int getPrimary() {
        return primary;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }

    public int getSub() {
        return sub;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public boolean getIsLight() {
        return isLight;
    }

    public void setIsLight(boolean isLight) {
        this.isLight = isLight;
    }
}
