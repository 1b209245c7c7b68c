/*
 * Creates a single shared instance on the first getInstance call and lets initInstance populate
 * its name-to-integer map before handing it out.
 */
package ma.adendev.adenassets.baseres.handle;

import java.util.HashMap;
import java.util.Map;

/**
 * ----------------------RES Font-------------------------
 * Base resources Fonts Class
 */
public class BDBaseResFont {
    private static BDBaseResFont pInstance;

    private final Map<String, Integer> mapRes = new HashMap<>();

    public static BDBaseResFont getInstance() {
        if (pInstance == null) {
            pInstance = new BDBaseResFont();
            pInstance.initInstance();
        }
        return pInstance;
    }

    /**
     * Returns the instance's own map, so entries a caller adds are seen later.
     */
    public Map<String, Integer> getMapRes() {
        return mapRes;
    }

    private void initInstance() {
    }
}
