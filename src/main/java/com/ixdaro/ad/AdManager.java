/*
 * Holds only the callback interface through which an ad adapter tells the game that a shown ad
 * started, was clicked or finished.
 */
package com.ixdaro.ad;

import org.json.JSONObject;

public class AdManager {
    /**
     * What the game hears of a shown ad.
     */
    public interface AdCallBack {
        void onStart(JSONObject data);

        void onClick(JSONObject data);

        void onFinish(JSONObject data);
    }
}
