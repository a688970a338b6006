/*
 * Shows trips as RecyclerView rows, cycling four background drawables, and handles a tap on a row
 * or its start button. A tap is accepted only while the global AppConfig.TRIP_TAPPED flag is
 * false. It sets the flag and saves the trip's details to SharedPref when the location permissions
 * are held. It then notifies the hosting Context through TripTapped, whether or not the trip was
 * saved.
 */
package com.obmetra.dunamis.busapp.homeActivity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.dunamis.busapp.R;
import com.obmetra.dunamis.busapp.common.SharedPref;
import com.obmetra.dunamis.busapp.databinding.FunctionListEachRowBinding;

import helper.AppConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import model.Trip;

public class TripsAdapter extends RecyclerView.Adapter<TripsAdapter.ViewHolder> {

    private final ArrayList<Trip> alTrips;
    private final TripTapped tripTapped;
    private final Context c;

    public TripsAdapter(Context c, ArrayList<Trip> alTrips) {
        this.c = c;
        this.alTrips = alTrips;
        // The Context must implement TripTapped, or construction throws ClassCastException.
        tripTapped = (TripTapped) c;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final FunctionListEachRowBinding b;

        public ViewHolder(FunctionListEachRowBinding b) {
            super(b.getRoot());
            this.b=b;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        FunctionListEachRowBinding b= FunctionListEachRowBinding.inflate(inflater, viewGroup, false);
        return new ViewHolder(b);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.b.tvTripNo.setText(alTrips.get(position).getTrip_no());
        viewHolder.b.tvTripDesc.setText(alTrips.get(position).getTrip_desc());
        int[] backgrounds= new int[]{R.drawable.red_button_bg,R.drawable.new_blue_home,R.drawable.all_trip_new_blue,R.drawable.grey_button_bg};

        // Backgrounds repeat every four rows: position 5 gives 5 % 4 = 1, the second drawable.
        viewHolder.b.llTrips.setBackgroundResource(backgrounds[position%4]);
        viewHolder.b.btnStart.setOnClickListener(view -> {
            if(!AppConfig.TRIP_TAPPED){
                // The flag is set before the permission check and is not cleared in this class, so
                // even a tap without permission blocks further taps.
                AppConfig.TRIP_TAPPED = true;
                if (ContextCompat.checkSelfPermission(c, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(c,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // From Android 10 (Q), background location must also be granted for the trip
                    // to be stored; below Q, fine and coarse location suffice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Check that the user hasn't revoked permissions by going to Settings.
                        if (ContextCompat.checkSelfPermission(c, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            storeTrip(position);
                        }
                    }else{
                        storeTrip(position);
                    }
                }
                // tripTap runs even when permissions are missing and nothing was stored.
                tripTapped.tripTap();
            }
        });
        // Tapping the row reuses the button's click path, so the same flag and permission checks
        // apply.
        viewHolder.b.llTrips.setOnClickListener(v -> viewHolder.b.btnStart.performClick());
    }

    @Override
    public int getItemCount() {
        return alTrips.size();
    }

    /**
     * Saves the date as yyyy/MM/dd in GMT, not device time, so near midnight it can differ from
     * the local date: 01:00 on the 5th at UTC+3 is stored as the 4th.
     */
    private void storeTrip(int position) {

        Date date = new Date();
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        SharedPref sharedPref=   new SharedPref(c);
        // The previous trip id is read before setTripDetails overwrites it, so the comparison
        // below can tell whether the trip changed.
        String storedTripId = sharedPref.getTripId();
        sharedPref.setTripDetails(sdf.format(date),
                alTrips.get(position).getTrip_id(),
                alTrips.get(position).getTrip_desc(),
                alTrips.get(position).getTrip_bus_id(),
                alTrips.get(position).getTrip_no(),
                alTrips.get(position).getTrip_type(),
                alTrips.get(position).getIsStayBack(),
                alTrips.get(position).getPushNotification());

        // Switching to a different trip clears the dropped-off state; retapping the same trip
        // keeps it.
        if(!storedTripId.equals(alTrips.get(position).getTrip_id())){
            sharedPref.setDroppedOff(false);
        }
    }

    interface TripTapped{
       void tripTap();
    }
}
