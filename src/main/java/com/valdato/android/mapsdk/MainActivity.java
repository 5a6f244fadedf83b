/*
 * Launcher screen for trying the SDK's activities. onCreate inflates a layout found by name, runs
 * SDKInit's init, looks up thirteen buttons and then wires them; setListeners needs the buttons
 * that initViews found first. bt1–bt4, bt6 and bt7 each open one screen through pushActivity.
 * button2–button6 each build a MapLocation into the shared mapLocation field and open MapActivity
 * through xxx; bt5 opens MapActivity with whatever that field holds.
 */
package com.valdato.android.mapsdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valdato.android.mapsdk.airportservice.activity.AirportServiceActivity;
import com.valdato.android.mapsdk.bussiness.activity.BusinesCommentListActivity;
import com.valdato.android.mapsdk.bussiness.activity.BusinessHouseDetailActivity;
import com.valdato.android.mapsdk.bussiness.activity.BusinessRestaurantItemDetailActivity;
import com.valdato.android.mapsdk.bussiness.activity.StategyMainActivity;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.activity.LocalMapDownLoadListActivity;
import com.valdato.android.mapsdk.map.activity.MapActivity;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.util.SDKInit;

public class MainActivity extends BaseActivity {
    private Button bt1, bt2, bt3, bt4, bt5, bt6, bt7;
    private Button button1, button2, button3, button4, button5, button6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "palm360_mapsdk_main"));
        // init runs after setContentView and before any listener is attached, so every screen
        // launched from here starts after it; BaseActivity.onResume later sets the app ID and key
        // again.
        SDKInit.getInstance().init(this);
        // 初始化数据
        initViews();
        initData();
        setListeners();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // Ids are resolved from names at runtime through ResourceUtil, so renaming a view in the
        // layout requires changing the matching string here.
        bt1 = (Button) findViewById(ResourceUtil.getId(this, "bt1"));
        bt2 = (Button) findViewById(ResourceUtil.getId(this, "bt2"));
        bt3 = (Button) findViewById(ResourceUtil.getId(this, "bt3"));
        bt4 = (Button) findViewById(ResourceUtil.getId(this, "bt4"));
        // bt5–bt7 are looked up by the names btn5–btn7, while bt1–bt4 use bt1–bt4.
        bt5 = (Button) findViewById(ResourceUtil.getId(this, "btn5"));
        bt6 = (Button) findViewById(ResourceUtil.getId(this, "btn6"));
        bt7 = (Button) findViewById(ResourceUtil.getId(this, "btn7"));
        button1 = (Button) findViewById(ResourceUtil.getId(this, "button1"));
        button2 = (Button) findViewById(ResourceUtil.getId(this, "button2"));
        button3 = (Button) findViewById(ResourceUtil.getId(this, "button3"));
        button4 = (Button) findViewById(ResourceUtil.getId(this, "button4"));
        button5 = (Button) findViewById(ResourceUtil.getId(this, "button5"));
        button6 = (Button) findViewById(ResourceUtil.getId(this, "button6"));

    }

    /**
     * 初始化界面数据
     */
    private void initData() {

    }

    /**
     * 设置监听事件
     */
    private void setListeners() {

        // pushActivity adds BaseActivity's slide_in_left/slide_out_right transition.
        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pushActivity(SDKTempActivity.class);
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pushActivity(BusinesCommentListActivity.class);
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pushActivity(BusinessHouseDetailActivity.class);
            }
        });
        bt4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pushActivity(BusinessRestaurantItemDetailActivity.class);
            }
        });
        bt5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // mapLocation is null until one of button2–button6 has been pressed; after that it
                // holds the last location built. This repeats that choice with the slide
                // transition, which xxx does not use.
                intent.putExtra("mapLocation", mapLocation);
                intent.setClass(MainActivity.this, MapActivity.class);

                MainActivity.this.startActivity(intent);
                MainActivity.this.overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            }
        });
        bt6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pushActivity(LocalMapDownLoadListActivity.class);
            }
        });
        bt7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pushActivity(StategyMainActivity.class);
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Started directly, without the transition override that pushActivity adds.
                intent.setClass(MainActivity.this, AirportServiceActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each of button2–button6 passes this activity and its own code string to the
                // MapLocation constructor; only the string differs.
                mapLocation = new MapLocation(MainActivity.this, "SHA");
                xxx();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mapLocation = new MapLocation(MainActivity.this, "");
                xxx();
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mapLocation = new MapLocation(MainActivity.this, "XXX");
                xxx();
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mapLocation = new MapLocation(MainActivity.this, "DXB");
                xxx();
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mapLocation = new MapLocation(MainActivity.this, "CAN");
                xxx();
            }
        });
    }

    /**
     * Written only by the button2–button6 handlers and read by bt5 and xxx; the last press wins.
     */
    private MapLocation mapLocation;

    /**
     * Opens MapActivity with the current mapLocation under the same "mapLocation" extra key that
     * bt5 uses, with no transition override.
     */
    private void xxx() {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("mapLocation", mapLocation);
        startActivity(intent);
    }
}
