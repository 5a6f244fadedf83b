/*
 * Builds one swipeable page per route step for a ViewPager, showing the same fields as the list
 * row adapter and highlighting the page whose position equals currentStep. Each page is inflated
 * fresh in instantiateItem, added to the pager and returned as its own key, and destroyItem
 * removes it again. Tapping a page moves to that step, either through the supplied AirportView or,
 * when none was given, through the hosting AirportViewActivity. setCurrentStep triggers a rebuild
 * of every page so the highlight follows.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.model.PathLineRouteItem;
import com.valdato.android.mapsdk.map.view.AirportView;

import java.math.BigDecimal;

public class MapFindWayViewPageAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private PathLineRouteItem[] items;
    private int currentStep;
    /**
     * Null when the two-argument constructor is used; the page click then depends on context being
     * an AirportViewActivity.
     */
    private AirportView airportView;

    public MapFindWayViewPageAdapter(Context context, PathLineRouteItem[] items, AirportView airportView) {
        super();
        this.context = context;
        this.items = items;
        this.airportView = airportView;
        inflater = LayoutInflater.from(context);

    }

    public MapFindWayViewPageAdapter(Context context, PathLineRouteItem[] items) {
        super();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returning POSITION_NONE makes the pager discard and re-instantiate every page on
     * notifyDataSetChanged, which is what lets setCurrentStep restyle pages that already exist.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // No view recycling here: each call inflates a new page, and that page lives until
        // destroyItem removes it from the container.
        View convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_find_result_item"), null);
        TextView part_floor = (TextView) convertView.findViewById(ResourceUtil.getId(context, "part_floor"));
        TextView part_floor1 = (TextView) convertView.findViewById(ResourceUtil.getId(context, "part_floor1"));
        TextView start_position = (TextView) convertView.findViewById(ResourceUtil.getId(context, "start_position"));
        TextView end_position = (TextView) convertView.findViewById(ResourceUtil.getId(context, "end_position"));
        TextView find_time = (TextView) convertView.findViewById(ResourceUtil.getId(context, "find_time"));
        TextView find_distance = (TextView) convertView.findViewById(ResourceUtil.getId(context, "find_distance"));
        TextView step_num = (TextView) convertView.findViewById(ResourceUtil.getId(context, "step_num"));
        ImageView walk_style = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "walk_style"));
        PathLineRouteItem rlri = items[position];
        step_num.setText((rlri.step + 1) + "");
        part_floor.setText(rlri.fromTerminal + "-" + rlri.fromFloor);
        if (rlri.fromTerminal.equals(rlri.toTerminal) && rlri.fromFloor.equals(rlri.toFloor)) {
            part_floor1.setVisibility(View.INVISIBLE);
        } else {
            part_floor1.setText(rlri.toTerminal + "-" + rlri.toFloor);
            part_floor1.setVisibility(View.VISIBLE);
        }
        start_position.setText(rlri.fromName);

        // Same rule as the list rows: only non-final steps of a multi-step route get the
        // parenthesised toMsg hint. With getCount at 0 the pager has no page to build.
        if (items.length - 1 > 0) {
            if (position != items.length - 1) {
                if (rlri.fromMsg.equals("") && rlri.toMsg.equals("")) {
                    end_position.setText(rlri.toName);
                } else {
                    end_position.setText(rlri.toName + " (去" + rlri.toMsg + ")");
                }
            } else {
                end_position.setText(rlri.toName);
            }
        } else if (items.length - 1 == 0) {
            end_position.setText(rlri.toName);
        }
        // Rounded half up, so a cost of 3.5 shows as 4; a length of 120.5 likewise shows as 121
        // with a metres suffix.
        BigDecimal bigTime = new BigDecimal(rlri.costTime).setScale(0, BigDecimal.ROUND_HALF_UP);
        find_time.setText(bigTime.intValue() + "分钟");
        BigDecimal bigLength = new BigDecimal(rlri.length).setScale(0, BigDecimal.ROUND_HALF_UP);
        find_distance.setText(bigLength.intValue() + "米");
        final int index = position;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (airportView == null) { // AirportViewActivity's cards go to their step as its rows do
                    ((AirportViewActivity) context).goToLineStep(index);
                    return;
                }
                // The navigation call gets the step index together with the map's current terminal
                // and floor.
                airportView.naviResultGoToLineStep(index, airportView.getMapLocation().getTerminal(),
                        airportView.getMapLocation().getFloor());
            }
        });
        // highlight the current step
        if (currentStep == position) {
            walk_style.setImageResource(ResourceUtil.getDrawableId(context, "walk1"));
            step_num.setBackgroundResource(ResourceUtil.getDrawableId(context, "step_bg1"));
        } else {
            walk_style.setImageResource(ResourceUtil.getDrawableId(context, "walk"));
            step_num.setBackgroundResource(ResourceUtil.getDrawableId(context, "step_bg"));
        }

        ((ViewPager) container).addView(convertView);
        // The page was added to the container just above, and returning that same view keeps the
        // identity test in isViewFromObject true.
        return convertView;
    }
}
