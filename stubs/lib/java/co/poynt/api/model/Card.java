// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

public class Card {
    private String number;
    private String track2data;

    public String getNumber() {
        return number;
    }

    public String getTrack2data() {
        return track2data;
    }
}
