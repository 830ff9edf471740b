/*
 * Holds one track list in a static field so screens can pass it without intent extras; hasData is
 * true after any non-null set.
 */
package com.zalvino.ui.vehicle.details.ui.map;

import com.zalvino.ui.vehicle.details.entity.Track;

import java.util.List;

public class TrackDataTemp {


    private static List<Track> trackList;

    private TrackDataTemp() {

    }

    public static boolean hasData() {
        return trackList != null;
    }

    public static List<Track> getData() {
        return trackList;
    }

    public static void setData(List<Track> list) {
        trackList = list;
    }

    /**
     * Empties the shared list before dropping the reference, which also empties it for any holder.
     */
    public static void clear() {
        if (trackList != null) {
            trackList.clear();
        }
        TrackDataTemp.trackList = null;
    }
}
