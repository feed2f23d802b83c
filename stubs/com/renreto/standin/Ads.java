// Stand-in for the ad network's SDK that the launchers use: rewarded video, interstitials and the
// cross-promotion panel of the studio's other apps. Nothing is fetched: load() makes one video and one
// interstitial ready (the launcher asks when it is online), showing one uses it up, and a video "plays"
// by reporting back at once whether it was there to be watched to the end.
package com.renreto.standin;

public class Ads {
    public interface VideoListener {
        void onVideoEnd(boolean watched);
    }

    private final String[] promotedApps;
    private int promoted;
    private boolean videoReady, interstitialReady, panelShown = true;

    public Ads(String... promotedApps) {
        this.promotedApps = promotedApps;
    }

    public void load() {
        videoReady = true;
        interstitialReady = true;
    }

    public boolean isVideoReady() {
        return videoReady;
    }

    public void showVideo(VideoListener listener) {
        boolean watched = videoReady;
        videoReady = false;
        listener.onVideoEnd(watched);
    }

    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    public void showInterstitial() {
        interstitialReady = false;
    }

    public void setPanelShown(boolean shown) {
        panelShown = shown;
    }

    /** The app the cross-promotion panel shows; null while the panel is hidden. */
    public String panelApp() {
        return panelShown ? promotedApps[promoted] : null;
    }

    /** A click on the panel: the app it showed; the panel moves on to the next one. */
    public String clickPanel() {
        String app = promotedApps[promoted];
        promoted = (promoted + 1) % promotedApps.length;
        return app;
    }
}
