/*
 * Keeps one class-wide map from names to integer IDs, which the static initializer fills through
 * initMapFiles before first use, and hands that same map to every caller.
 */
package ma.adendev.adenassets.baseres.handle;

import java.util.HashMap;
import java.util.Map;

/**
 * ----------------------RES1024-------------------------
 * Base resources Res1024 Class
 */
public class BDBaseRes1024 {
    private static BDBaseRes1024 pInstance;
    private static final Map<String, Integer> mapResB = new HashMap<String, Integer>();

    static {
        initMapFiles();
    }

    private final Map<String, Integer> mapRes = new HashMap<String, Integer>();

    private Map<String, Integer> getMapRes() {
        return mapRes;
    }

    // Registers resource IDs in mapResB; none are registered
    public static void initMapFiles() {
    }

    /**
     * Returns the live shared map, not a copy.
     */
    public static Map<String, Integer> getMapResB() {
        return mapResB;
    }
}
