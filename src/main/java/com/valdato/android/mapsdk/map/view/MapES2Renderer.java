package com.valdato.android.mapsdk.map.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.map.GL2JNILib;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.model.SSPoi;
import com.valdato.android.mapsdk.map.model.SpecialShowMode;
import com.valdato.android.mapsdk.map.util.FileUtil;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapES2Renderer implements GLSurfaceView.Renderer {

    private Context context;
    private MapLocation mapLocation;
    private GL2JNILib lib;
    private volatile boolean pendingLoad = true;

    public MapES2Renderer(MapLocation mapLocation, GL2JNILib lib, Context context) {
        this.mapLocation = mapLocation;
        this.context = context;
        this.lib = lib;
        pendingLoad = true;
    }

    /**
     * This runs on the GL thread. It locks on this, like onDrawFrame, so a frame is never
     * drawn while native data is being replaced.
     */
    public void load() {
        synchronized (this) {
            // 设置mapData路径
            LogUtil.i("MapES2Renderer", "twoCode = " + mapLocation.getAirline());
            // Native setup happens here. It runs from GL onSurfaceCreated and on the next
            // frame after every setMapLocation.
            lib.onSurfaceCreated(mapLocation.getMapDataPath(), mapLocation.getAirport(), mapLocation.getTerminal(),
                    mapLocation.getFloor(), FileUtil.XunLu_Path + mapLocation.getAirport(), mapLocation.getAirline());

            //开启特殊点显示
            lib.setShowSpecialMode(true);
            //设置被点中后要高亮显示的点
            List<SSPoi> tmp = mapLocation.getSsPs();
            // A null or empty special list skips the call. The POI list below is always passed.
            if (tmp != null && tmp.size() > 0)
                lib.setShowSpecialPOIs(tmp);

            //开启特殊视图
            lib.setIsSpecialMode(true);
            //设置特殊视图点集合
            List<SpecialShowMode> ssModes = mapLocation.getSsModes();
            if (ssModes != null && ssModes.size() > 0)
                lib.setShowSpecialModes(ssModes);

            //设置POI点集合，只要显示的都在这里设置
            lib.setPOIList(mapLocation.getPois(context));

            LogUtil.i("MapES2Renderer", "load end");
        }
    }

    /**
     * Swaps the location; it is reloaded on the GL thread before the next frame.
     */
    public void setMapLocation(MapLocation mapLocation) {
        this.mapLocation = mapLocation;
        pendingLoad = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            if (pendingLoad) {
                pendingLoad = false;
                load();
            }
            lib.onDrawFrame();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Unlike drawing, this does not take the lock.
        lib.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        pendingLoad = false;
        load();
    }

}
