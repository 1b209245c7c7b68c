/*
 * Lazily builds one shared instance on the first getInstance call and fills its name-to-integer
 * map through initInstance before returning it.
 */
package ma.adendev.adenassets.baseres.handle;

import java.util.HashMap;
import java.util.Map;

/**
 * ----------------------RES480-------------------------
 * Base resources Res480 Class
 */
class BDBaseRes480 {
    private static BDBaseRes480 pInstance;

    private final Map<String, Integer> mapRes = new HashMap<>();

    public static BDBaseRes480 getInstance() {
        if (pInstance == null) {
            pInstance = new BDBaseRes480();
            pInstance.initInstance();
        }
        return pInstance;
    }

    public Map<String, Integer> getMapRes() {
        return mapRes;
    }

    /**
     * Adds no entries, so getMapRes returns an empty map.
     */
    private void initInstance() {
    }
}
