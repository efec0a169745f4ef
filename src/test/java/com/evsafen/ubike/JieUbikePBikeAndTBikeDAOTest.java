/*
 * Tests the PBike and TBike stop readers against the local server. Each DAO call is wrapped by
 * answer(), which waits for the first success or failure reported through the response.
 */
package com.evsafen.ubike;

import static org.junit.Assert.assertEquals;

import com.evsafen.ubike.data.type.JieUbikePBikeDAO;
import com.evsafen.ubike.data.type.JieUbikeTBikeDAO;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.handler.JieResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.function.Consumer;

public class JieUbikePBikeAndTBikeDAOTest extends JieUbikeTestCase {

    @Test
    public void readsThePBikeStopsFromTheStationPage() {
        ArrayList<JieUbikeStop> stops = answer(JieUbikePBikeDAO::getStopList);
        assertEquals(4, stops.size());
        JieUbikeStop stop = stops.get(0);
        assertEquals("PBike pingtung 0 屏東火車站 5 7", stop.type + " " + stop.city + " " + stop.id + " " + stop.name + " " + stop.availableSpaces + " " + stop.emptySpaces);
        // A second call must answer a list equal to the first.
        assertEquals(stops, answer(JieUbikePBikeDAO::getStopList));
    }

    @Test
    public void aPageWithoutStopsIsAFailure() {
        // Pointing the PBike URL at the TBike path serves a page with no PBike stops, which
        // updateStopList must report as a failure message.
        JieUbikePBikeDAO.stopListURL = "http://localhost:" + server.port() + "/Service/zh_TW/Station/GetByStationCodes";
        assertEquals("站點資料存取失敗", answer(JieUbikePBikeDAO::updateStopList));
    }

    @Test
    public void readsTheTBikeStopsLeavingOutThoseWithoutCoordinates() {
        ArrayList<JieUbikeStop> stops = answer(JieUbikeTBikeDAO::getStopList);
        assertEquals(4, stops.size());
        JieUbikeStop stop = stops.get(0);
        // TBike stops are checked by area rather than name; four stops remain after those without
        // coordinates are dropped.
        assertEquals("TBike tainan T0001 東區 4 11", stop.type + " " + stop.city + " " + stop.id + " " + stop.area + " " + stop.availableSpaces + " " + stop.emptySpaces);
    }

    /**
     * What the call answers: the stop list, or the failure message.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answer(Consumer<JieResponse> call) {
        ArrayList<Object> answers = new ArrayList<>();
        call.accept(answersInto(answers));
        // Only the first answer is returned; if none comes, waitFor fails the test after its 300
        // rounds.
        waitFor(() -> !answers.isEmpty());
        // The cast is unchecked: a failure answers a String, so a caller expecting a list gets a
        // ClassCastException at its assignment.
        return (T) answers.get(0);
    }
}
