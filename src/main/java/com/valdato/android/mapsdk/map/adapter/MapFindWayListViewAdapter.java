/*
 * Binds an array of route steps to list rows, one row per PathLineRouteItem, showing step number,
 * floor span, start and end names, rounded time and distance, and highlighting the row whose
 * position equals currentStep. Rows are recycled through a ViewHolder stored in each view's tag,
 * and setCurrentStep moves the highlight and asks the list to redraw.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.model.PathLineRouteItem;

import java.math.BigDecimal;

public class MapFindWayListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Position of the highlighted row. It is 0 until setCurrentStep is called, and it is compared
     * with the adapter position, not with the item's step field.
     */
    private int currentStep;
    private PathLineRouteItem[] items;

    public MapFindWayListViewAdapter(Context context, PathLineRouteItem[] items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        currentStep = 0;
    }

    /**
     * notifyDataSetChanged makes the list run getView again for the visible rows, so the highlight
     * moves without rebuilding the adapter.
     */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return items.length;
    }

    @Override
    public Object getItem(int arg0) {
        return items[arg0];
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // saved in its tag, so the layout must keep all eight ids.
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_find_result_item"), null);
            holder = new ViewHolder();
            holder.part_floor = (TextView) convertView.findViewById(ResourceUtil.getId(context, "part_floor"));
            holder.part_floor1 = (TextView) convertView.findViewById(ResourceUtil.getId(context, "part_floor1"));
            holder.start_position = (TextView) convertView.findViewById(ResourceUtil.getId(context, "start_position"));
            holder.end_position = (TextView) convertView.findViewById(ResourceUtil.getId(context, "end_position"));
            holder.find_time = (TextView) convertView.findViewById(ResourceUtil.getId(context, "find_time"));
            holder.find_distance = (TextView) convertView.findViewById(ResourceUtil.getId(context, "find_distance"));
            holder.step_num = (TextView) convertView.findViewById(ResourceUtil.getId(context, "step_num"));
            holder.walk_style = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "walk_style"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PathLineRouteItem rlri = items[position];
        // Steps are stored zero-based and shown one-based, so step 0 reads as 1.
        holder.step_num.setText((rlri.step + 1) + "");
        holder.part_floor.setText(rlri.fromTerminal + "-" + rlri.fromFloor);
        // When start and end share both terminal and floor, the second label is hidden but still
        // takes space (INVISIBLE, not GONE). It must be made visible again in the other branch
        // because a recycled row may have hidden it.
        if (rlri.fromTerminal.equals(rlri.toTerminal) && rlri.fromFloor.equals(rlri.toFloor)) {
            holder.part_floor1.setVisibility(View.INVISIBLE);
        } else {
            holder.part_floor1.setText(rlri.toTerminal + "-" + rlri.toFloor);
            holder.part_floor1.setVisibility(View.VISIBLE);
        }
        holder.start_position.setText(rlri.fromName);
        // With more than one step, every row except the last appends the toMsg hint in parentheses
        // unless both messages are empty; the last row and a single-step route show only the
        // destination name.
        if (items.length - 1 > 0) {
            if (position != items.length - 1) {
                if (rlri.fromMsg.equals("") && rlri.toMsg.equals("")) {
                    holder.end_position.setText(rlri.toName);
                } else {
                    holder.end_position.setText(rlri.toName + " (去" + rlri.toMsg + ")");
                }
            } else {
                holder.end_position.setText(rlri.toName);
            }
        } else {
            holder.end_position.setText(rlri.toName);
        }
        // Half-up rounding to a whole number, so 2.5 shows as 3 and 2.49 as 2, followed by a
        // minutes suffix; length is rounded the same way and gets a metres suffix.
        BigDecimal bigTime = new BigDecimal(rlri.costTime).setScale(0, BigDecimal.ROUND_HALF_UP);
        holder.find_time.setText(bigTime.intValue() + "分钟");
        BigDecimal bigLength = new BigDecimal(rlri.length).setScale(0, BigDecimal.ROUND_HALF_UP);
        holder.find_distance.setText(bigLength.intValue() + "米");
        // highlight the current step
        if (currentStep == position) {
            holder.walk_style.setImageResource(ResourceUtil.getDrawableId(context, "walk1"));
            holder.step_num.setBackgroundResource(ResourceUtil.getDrawableId(context, "step_bg1"));
        } else {
            holder.walk_style.setImageResource(ResourceUtil.getDrawableId(context, "walk"));
            holder.step_num.setBackgroundResource(ResourceUtil.getDrawableId(context, "step_bg"));
        }

        return convertView;
    }

    /**
     * Caches a row's child views so getView does not search the hierarchy again when a row is
     * reused.
     */
    static class ViewHolder {
        TextView part_floor;
        TextView part_floor1;
        TextView start_position;
        TextView end_position;
        TextView find_time;
        TextView find_distance;
        TextView step_num;
        ImageView walk_style;
    }
}
