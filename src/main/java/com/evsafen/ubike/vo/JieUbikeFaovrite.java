package com.evsafen.ubike.vo;

/**
 * A favourite stop as stored: only the stop's fixed fields, so one made again from the same stop
 * matches it whatever the counts.
 */
public class JieUbikeFaovrite {
    public String type = "";
    public String city = "";
    public String id = "";
    public String name = "";
    public String area = "";
    public String address = "";
    public double lat = 0;
    public double lng = 0;

    public JieUbikeFaovrite(JieUbikeStop stop) {
        type = stop.type;
        city = stop.city;
        id = stop.id;
        name = stop.name;
        area = stop.area;
        address = stop.address;
        lat = stop.lat;
        lng = stop.lng;
    }

    /**
     * The stop with its counts unknown (-1, shown as loading) and an update time long past, so its
     * status is fetched.
     */
    public JieUbikeStop getStop() {
        JieUbikeStop stop = new JieUbikeStop();
        stop.type = type;
        stop.city = city;
        stop.id = id;
        stop.name = name;
        stop.area = area;
        stop.address = address;
        stop.lat = lat;
        stop.lng = lng;
        stop.availableSpaces = -1;
        stop.emptySpaces = -1;
        stop.updateTime = "1985/03/02 12:12:12";
        return stop;
    }
}
