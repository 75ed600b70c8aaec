/*
 * Backs a list view of traceroute hops: each TracerouteBean in the supplied list becomes one row
 * showing its 1-based position, hostname with IP, time in milliseconds and a success or failure
 * icon. The layout, view ids and drawables are all looked up by resource name through
 * CommOpenUtils. Rows are recycled through a ViewHolder kept in the view tag, and rows alternate
 * between two background drawables.
 */
package com.uni.s668w.opensdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.uni.s668w.opensdk.bean.TracerouteBean;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import java.util.List;

public class TraceListAdapter extends BaseAdapter {

        /**
         * The list is stored as passed, not copied, and getCount reads its size on every call, so
         * it must be non-null and later changes to it show after the adapter is notified.
         */
        private List<TracerouteBean> traces;
        private Context context;

        public TraceListAdapter(Context context, List<TracerouteBean> t) {
            this.context = context;
            traces = t;
        }

        @Override
        public int getCount() {
            return traces.size();
        }

        @Override
        public TracerouteBean getItem(int position) {
            return traces.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when hops are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflation and the four findViewById lookups happen only for a fresh row; a recycled
            // row reuses the holder from its tag.
            if (convertView == null) {
                int lyoutId = CommOpenUtils.getLyoutId(context, "s668uni_item_list_trace_layout");
                // Inflating with a null parent means the layout_ attributes of the layout's root
                // are not applied.
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(lyoutId, null);
                holder = new ViewHolder();
                holder.tvPos = convertView.findViewById(CommOpenUtils.getVId(context, "tv_item_pos"));
                holder.tvIp = convertView.findViewById(CommOpenUtils.getVId(context, "tv_ip"));
                holder.tvTime = convertView.findViewById(CommOpenUtils.getVId(context, "tv_time"));
                holder.ivStatue = convertView.findViewById(CommOpenUtils.getVId(context, "iv_statue"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TracerouteBean trace = getItem(position);
            // Odd positions (1, 3, …) get the odd-lines drawable, so the first row, position 0,
            // uses the pair-lines drawable.
            if (position % 2 == 1) {
                convertView.setBackgroundDrawable(CommOpenUtils.getDrawable(context, "s668uni_table_odd_lines"));
            } else {
                convertView.setBackgroundDrawable(CommOpenUtils.getDrawable(context, "s668uni_table_pair_lines"));
            }

            if (trace.isSuccessful()) {
                Drawable ok = CommOpenUtils.getDrawable(context, "s668uni_ip_check");
                holder.ivStatue.setImageDrawable(ok);
            } else {
                Drawable bad = CommOpenUtils.getDrawable(context, "s668uni_ip_cross");
                holder.ivStatue.setImageDrawable(bad);
            }

            // position + 1 is evaluated as integer addition before the string concatenation, so
            // position 0 shows "1".
            holder.tvPos.setText(position + 1 + "");
            holder.tvIp.setText(trace.getHostname() + " (" + trace.getIp() + ")");
            holder.tvTime.setText(trace.getMs() + "ms");

            return convertView;
        }

        /**
         * Static, so a holder keeps no reference to the adapter that created it.
         */
        static class ViewHolder {
            TextView tvPos;
            TextView tvIp;
            TextView tvTime;
            ImageView ivStatue;
        }
    }
