package com.valdato.android.mapsdk.map.util;

public final class BuildConfig {
    private double dLa;
    private double dLo;
    private String strAirport;
    public static final boolean isDebug = true;

    private BuildConfig() {
    }

    private static BuildConfig uniqueInstance = null;

    public static BuildConfig getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new BuildConfig();
            uniqueInstance.dLa = 0;
            uniqueInstance.dLo = 0;
            uniqueInstance.strAirport = "";
        }
        return uniqueInstance;
    }
    public void setLa(double la){
        uniqueInstance.dLa = la;
    }
    public void setLo(double lo){
        uniqueInstance.dLo = lo;
    }
    public void setAirport(String airport){
        uniqueInstance.strAirport = airport;
    }
    public double getLa(){
        return uniqueInstance.dLa;
    }
    public double getLo(){
        return uniqueInstance.dLo;
    }
    public String getAirport(){
        return uniqueInstance.strAirport;
    }
}
