package com.valdato.android.mapsdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.activity.MapActivity;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;

/**
 * 输入机场三字码、航站楼、楼层后打开室内地图
 */
public class SDKTempActivity extends BaseActivity {
    private EditText airportEt, terminalEt, floorEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "palm360_sdk_select_airport"));
        airportEt = (EditText) findViewById(ResourceUtil.getId(this, "palm360_airport"));
        terminalEt = (EditText) findViewById(ResourceUtil.getId(this, "palm360_terminal"));
        floorEt = (EditText) findViewById(ResourceUtil.getId(this, "palm360_floor"));
        Button enterBtn = (Button) findViewById(ResourceUtil.getId(this, "palm360_enter"));
        enterBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openMap();
            }
        });
    }

    /**
     * 航站楼或楼层不填时用机场的默认航站楼 / 楼层，三字码由 MapLocation 校验
     */
    private void openMap() {
        String airport = airportEt.getText().toString().trim().toUpperCase();
        String terminal = terminalEt.getText().toString().trim();
        String floor = floorEt.getText().toString().trim();
        MapLocation mapLocation;
        if ("".equals(terminal)) {
            mapLocation = new MapLocation(this, airport);
        } else if ("".equals(floor)) {
            mapLocation = new MapLocation(this, airport, terminal);
        } else {
            mapLocation = new MapLocation(this, airport, terminal, floor);
        }
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("mapLocation", mapLocation);
        startActivity(intent);
    }
}
