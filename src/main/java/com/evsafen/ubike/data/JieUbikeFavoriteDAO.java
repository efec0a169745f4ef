/*
 * Keeps favorite stops per city in local data files and refreshes their live status. Every storage
 * call first resolves the store for JieUbikeCityDAO.currentCity, so changing that field silently
 * switches which list is read and written. updateFavoriteStopList walks the favorites in a
 * background loader and fetches fresh status only for stale entries. It merges the new counts into
 * the same stop objects and reports the list to the caller after each step.
 */
package com.evsafen.ubike.data;

import com.evsafen.ubike.vo.JieUbikeFaovrite;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.activity.JieActivity;
import com.evsafen.ui.handler.JieResponse;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieArrayListTools;
import com.evsafen.ui.util.JieLoader;
import com.evsafen.ui.util.JieLocalData;
import com.evsafen.ui.util.JiePassObject;

import java.util.ArrayList;
import java.util.HashMap;

public class JieUbikeFavoriteDAO {

    // One favorite store per city, created on first use
    private final static HashMap<String, JieLocalData> favoriteDataMap = new HashMap<>();
    /**
     * Lazily opens the current city's store; "taipei", for example, maps to
     * "taipeiFavoriteV02.data". Later calls reuse the cached instance.
     */
    private static JieLocalData getFavoriteData(){
        if(!favoriteDataMap.containsKey(JieUbikeCityDAO.currentCity)) {
            favoriteDataMap.put(JieUbikeCityDAO.currentCity, new JieLocalData(JieUbikeCityDAO.currentCity+"FavoriteV02.data"));
        }
        return favoriteDataMap.get(JieUbikeCityDAO.currentCity);
    }

    public static boolean contains(JieUbikeStop stop){
        // A fresh wrapper is built per call, so matching depends on how the store compares it with
        // the saved wrappers.
        return getFavoriteData().contains(new JieUbikeFaovrite(stop));
    }

    public static void insert(JieUbikeStop stop){
        getFavoriteData().insert(new JieUbikeFaovrite(stop));
    }

    public static void remove(JieUbikeStop stop){
        getFavoriteData().remove(new JieUbikeFaovrite(stop));
    }

    public static void remove(JieUbikeFaovrite faovrite){
        getFavoriteData().remove(faovrite);
    }

    /**
     * Indices refer to the current city's list in the order getList returns.
     */
    public static void swap(int fromIndex, int toIndex){
        getFavoriteData().swap(fromIndex, toIndex);
    }

    public static void clear(){
        getFavoriteData().clear();
    }

    public static ArrayList<JieUbikeFaovrite> getList() {
        return getFavoriteData().getDataList(JieUbikeFaovrite.class);
    }

    public static ArrayList<JieUbikeStop> getFavoriteStopList() {
        ArrayList<JieUbikeStop> favoriteStopList = new ArrayList<>();
        for(JieUbikeFaovrite faovrite : getList()){
            favoriteStopList.add(faovrite.getStop());
        }
        // Keeps only stops whose city field equals currentCity, so entries saved under another
        // city are dropped from the result.
        return JieArrayListTools.getObjectArrayListByKey("city", JieUbikeCityDAO.currentCity, favoriteStopList);
    }

    /**
     * Waits 750 ms before each favorite, so three favorites take at least 2.25 s. The loop stops
     * early once the captured activity is finishing.
     */
    public static void updateFavoriteStopList(ArrayList<JieUbikeStop> favoriteStopList, final ArrayList<JieUbikeStop> stopList, JieResponse response) {
        // Each loader keeps its own activity and list, so a second call can't replace them.
        new JieLoader(favoriteStopList.size()) {
            private final JieActivity currentActivity = JieActivity.currentActivity;
            private ArrayList<JieUbikeStop> currentFavoriteStopList = favoriteStopList;

            @Override
            public void load() {
                for(int i = 0; i < currentFavoriteStopList.size(); i++) {
                    if(currentActivity.isFinishing()) break;
                    EvsaFenTools.sleepMillis(750);
                    final JieUbikeStop stop = currentFavoriteStopList.get(i);
                    // A favorite that is still fresh is reported unchanged, without a network
                    // call.
                    if(!stop.checkUpdateTimeExpired()) response.onSuccess(currentFavoriteStopList);
                    else {
                        final int index = i;
                        // Fetches status around this favorite's coordinates and merges whatever
                        // stops come back.
                        JieUbikeStopDAO.updateStopListStatus(stop.lat, stop.lng, stopList, new JieResponse() {
                            @Override
                            public void onSuccess(Object obj, JiePassObject passObject) {
                                @SuppressWarnings("unchecked")
                                ArrayList<JieUbikeStop> newStopList = (ArrayList<JieUbikeStop>) obj;
                                // The merge mutates the stops in place and returns the same list;
                                // reassigning keeps later iterations on that list.
                                currentFavoriteStopList = updateFavoriteStopList(currentFavoriteStopList, newStopList);
                                response.onSuccess(currentFavoriteStopList);
                            }
                            @Override
                            public void onFailure(String error, JiePassObject passObject) {
                                // Only a failure for the first favorite reaches the caller;
                                // failures for later ones are dropped.
                                if(index==0)
                                    response.onFailure(error);
                            }
                        });
                    }
                }
            }
            @Override
            public void complete() {}
        };
    }

    private static ArrayList<JieUbikeStop> updateFavoriteStopList(ArrayList<JieUbikeStop> favoriteStopList, ArrayList<JieUbikeStop> stopList) {
        for(JieUbikeStop stop : favoriteStopList) {
            // Matches by id; a favorite absent from stopList keeps its old counts and update time.
            Object object = JieArrayListTools.getObjectByKey("id", stop.id, stopList);
            if (object!=null) {
                JieUbikeStop newStop = (JieUbikeStop) object;
                stop.parkingSpaces = newStop.parkingSpaces;
                stop.availableSpaces = newStop.availableSpaces;
                stop.availableESpaces = newStop.availableESpaces;
                stop.emptySpaces = newStop.emptySpaces;
                stop.distance = newStop.distance;
                stop.updateTime = newStop.updateTime;
            }
        }
        return favoriteStopList;
    }

}
