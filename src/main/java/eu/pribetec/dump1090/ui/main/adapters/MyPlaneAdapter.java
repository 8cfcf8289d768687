/*
 * Feeds a RecyclerView with one header row followed by one row per tracked aircraft. getItemCount
 * and getItemViewType reserve adapter position 0 for the header, and onBindViewHolder shifts every
 * later position down by one to index the aircraft list, so these three must change together.
 * setAirplanes stores the list it is given, not a copy, and triggers a full rebind. Header and
 * aircraft rows inflate the same layout and are told apart only by their holder class.
 */
package eu.pribetec.dump1090.ui.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flightaware.android.flightfeeder.analyzers.Aircraft;

import eu.pribetec.dump1090.R;

import java.util.List;
import java.util.regex.Pattern;

// This is the adapter that displays the individual planes that have been found in your
// vicinity. If you don't have a dongle & antenna or aren't near a plane then this
// will not do much for you...
@SuppressWarnings( { "unused" })
public class MyPlaneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;// Identifying the header row
    private static final int TYPE_ITEM = 1;// Identifying the item row
    private final LayoutInflater mInflater;
    // Stays null until setAirplanes is called; both getItemCount and onBindViewHolder handle the
    // null case.
    private List<Aircraft> mAircraftList;

    // Matches a string made only of ASCII letters and digits that contains at least one digit and
    // at least one letter. "ABC123" matches; "ABC", "123" and anything with a space do not.
    private static final Pattern sIdentPattern = Pattern.compile( "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]+)$" );

    public MyPlaneAdapter(Context context) {
        mInflater = LayoutInflater.from( context );

    }

    // Here we set what will be displayed on the header row
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_header_icao;
        TextView tv_header_ident;
        TextView tv_header_squawk;
        TextView tv_header_lat;
        TextView tv_header_long;
        TextView tv_header_alt;
        TextView tv_header_speed;
        TextView tv_header_heading;

        /**
         * Built on the same item layout as plane rows, so these lookups find the same column views
         * a PlaneHolder uses.
         */
        public HeaderViewHolder(View itemView) {
            super( itemView );
            tv_header_icao = (TextView) itemView.findViewById(R.id.icao);
            tv_header_ident =(TextView) itemView.findViewById(R.id.ident);
            tv_header_squawk =(TextView) itemView.findViewById(R.id.squawk);
            tv_header_lat= (TextView) itemView.findViewById(R.id.latitude);
            tv_header_long= (TextView) itemView.findViewById(R.id.longitude);
            tv_header_alt= (TextView) itemView.findViewById(R.id.altitude);
            tv_header_speed= (TextView) itemView.findViewById(R.id.speed);
            tv_header_heading= (TextView) itemView.findViewById(R.id.heading);

        }
    }

    // Here we set what will be displayed on each row (except the header) on the list
    public class PlaneHolder extends RecyclerView.ViewHolder {
        TextView tv_plane_icao;
        TextView tv_plane_ident;
        TextView tv_plane_squawk;
        TextView tv_plane_lat;
        TextView tv_plane_long;
        TextView tv_plane_alt;
        TextView tv_plane_speed;
        TextView tv_plane_heading;

        // We need: ICAO, IDENT, SQK, LAT, LONG, ALT, SPEED, HEADING
        private PlaneHolder(View view) {
            super(view);
            tv_plane_icao =  view.findViewById(R.id.icao);
            tv_plane_ident =  view.findViewById(R.id.ident);
            tv_plane_squawk =  view.findViewById(R.id.squawk);
            tv_plane_lat =  view.findViewById(R.id.latitude);
            tv_plane_long = view.findViewById(R.id.longitude);
            tv_plane_alt =  view.findViewById(R.id.altitude);
            tv_plane_speed =  view.findViewById(R.id.speed);
            tv_plane_heading =  view.findViewById(R.id.heading);
        }
    }

    // Both view types inflate item_active_plain; only the holder class differs, and
    // onBindViewHolder uses that class to decide what to bind. getItemViewType yields only
    // TYPE_HEADER or TYPE_ITEM, so the null return is never reached.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if( viewType == TYPE_ITEM ) {
            View view = mInflater.inflate( R.layout.item_active_plain, parent, false );
            PlaneHolder planeHolder = new PlaneHolder( view );
            return planeHolder;

        } else if( viewType == TYPE_HEADER) {
            View view = mInflater.inflate( R.layout.item_active_plain, parent, false );
            HeaderViewHolder headerViewHolder = new HeaderViewHolder( view );
            return  headerViewHolder;
        }

        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Nothing is bound to the header holder, so its views keep whatever the freshly inflated
        // layout shows.
        if( holder instanceof HeaderViewHolder ) {
            HeaderViewHolder headerController = (HeaderViewHolder)holder;
        } else if ( holder instanceof  PlaneHolder ) {
            // Skip the header row
            position -= 1;

            // Setup the holder per plane
            PlaneHolder planeHolder = (PlaneHolder)holder;

            // After the shift, adapter position 1 maps to list index 0. When the list is null or
            // has no entry at that index, only the ICAO column is set, to "Not Ready", and the
            // other columns are left as they are.
            if(mAircraftList ==null || position >= mAircraftList.size()) {
                planeHolder.tv_plane_icao.setText("Not Ready");
            }

            if( mAircraftList != null && position < mAircraftList.size() ) {
                // Get plane at assigned position in the list
                Aircraft currentPlane = mAircraftList.get(position);

                // A null list entry leaves the row exactly as it was.
                if(currentPlane != null) {


                    planeHolder.tv_plane_icao.setText( currentPlane.getIcao() );
                    String currentPlaneIdent = currentPlane.getIdentity();
                    planeHolder.tv_plane_ident.setText( currentPlaneIdent );

                    // Each optional field is set to null when absent rather than skipped, because
                    // holders are recycled and would otherwise keep the previous plane's value.
                    if( currentPlane.getSquawk() == null ) {
                        planeHolder.tv_plane_squawk.setText( null );

                    } else {
                        // Formats the squawk as lowercase hexadecimal, right-aligned to four
                        // characters: 4608 gives "1200" and 1911 gives " 777".
                        planeHolder.tv_plane_squawk.setText( String.format( "%4x", currentPlane.getSquawk() ) );
                    }

                    if( currentPlane.getLatitude() == null ) {
                        planeHolder.tv_plane_lat.setText( null );

                    } else {
                        // Rounds to three decimals in the default locale, so 48.12345 shows as
                        // 48.123, or as 48,123 where the locale uses a decimal comma.
                        planeHolder.tv_plane_lat.setText( String.format( "%.3f", currentPlane.getLatitude() ) );
                    }

                    if( currentPlane.getLongitude() == null ) {
                        planeHolder.tv_plane_long.setText( null );

                    } else {
                        planeHolder.tv_plane_long.setText( String.format( "%.3f", currentPlane.getLongitude() ) );
                    }

                    if( currentPlane.getAltitude() == null ) {
                        planeHolder.tv_plane_alt.setText( null );

                    } else {
                        // Altitude, speed and heading are shown with String.valueOf, with no unit
                        // or rounding applied here.
                        planeHolder.tv_plane_alt.setText( String.valueOf( currentPlane.getAltitude() ) );
                    }

                    if( currentPlane.getVelocity() == null ) {
                        planeHolder.tv_plane_speed.setText( null );

                    } else {
                        planeHolder.tv_plane_speed.setText( String.valueOf( currentPlane.getVelocity() ) );
                    }

                    if( currentPlane.getHeading() == null ) {
                        planeHolder.tv_plane_heading.setText( null );

                    } else {
                        planeHolder.tv_plane_heading.setText( String.valueOf( currentPlane.getHeading() ) );
                    }
                }
            }
        }
    }

    //setting the plane information list
    public void setAirplanes(List<Aircraft> aircraftList) {
        // Keeps the caller's list itself, so later changes the caller makes to it show up on the
        // next bind. Every row is then rebound, since no finer change notification is sent.
        mAircraftList = aircraftList;
        notifyDataSetChanged();
    }

    // Getting the number of rows to reflect the number of planes
    @Override
    public int getItemCount() {
        if( mAircraftList != null ) {
            // Adds one row for the header: three aircraft give a count of 4, and an empty list
            // gives 1, the same as a null list.
            return mAircraftList.size() + 1;
       }

        // If we have no planes, only the header row displays
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an aircraft row, matching the
        // minus-one offset applied in onBindViewHolder.
        if( position == 0 )
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

}
