/*
 * Hands out one lazily created instance whose name-to-integer map is prepared by initInstance on
 * first request, then reused.
 */
package ma.adendev.adenassets.baseres.handle;

import java.util.HashMap;
import java.util.Map;

/**
 * ----------------------RES Snds-------------------------
 * Base resources Snds Class
 */
class BDBaseResSnds {
    private static BDBaseResSnds pInstance;

    private final Map<String, Integer> mapRes = new HashMap<>();

    public static BDBaseResSnds getInstance() {
        if (pInstance == null) {
            pInstance = new BDBaseResSnds();
            pInstance.initInstance();
        }
        return pInstance;
    }

    public Map<String, Integer> getMapRes() {
        return mapRes;
    }

    /**
     * Adds nothing, so the map stays empty.
     */
    private void initInstance() {
    }
}
