/*
 * Fixed layout sizes, positions and timings for a 480 by 800 camera, plus preference and ad
 * defaults, all shared as interface constants. Many values are built from earlier ones. The card
 * back size of 71 by 113 feeds the table, the zone grid and the dispatch positions, and the camera
 * size feeds the proportional widths. Each derived value reads constants declared above it, so the
 * declaration order is part of the rules.
 */
package ma.adendev.adenproject;

public interface AdenGameConstantes {
    public final static String PREFS_NAME = "GlebCartaCocos2dxPrefsFile";

    public final static int CAMERA_WIDTH = 480;
    public final static int CAMERA_HEIGHT = 800;
    public final static String IMG_FOLDER = "img/";
    public final static String BARAJA_FOLDER = "baraja";

    //Score
    public final static int SCORE_RECT_WIDTH = 70;
    public final static int SCORE_RECT_HEIGHT = 40;

    // player
    public final static int PLAYER_RECT_WIDTH = 250;
    public final static int PLAYER_RECT_HEIGHT = 42;

    public final static int R_WOOD_WIDTH = 400;
    public final static int R_WOOD_HEIGHT = 315;

    public final static int R_DIALOG_WIDTH = 400;
    public final static int R_DIALOG_HEIGHT = 243;

    //BONUS TRINGA RECT
    public final static int BONUS_TRINGA_WIDTH = (int) (AdenGameConstantes.CAMERA_WIDTH * 0.167f);
    public final static int BONUS_TRINGA_HEIGHT = 98;

    public final static int BONUS_TRINGA_TOP_X = 410;

    public final static int BONUS_TRINGA_BOTTOM_X = 410;
    public final static int BONUS_TRINGA_BOTTOM_Y = 622;

    //BONUS Ronda RECT
    public final static int BONUS_RONDA_WIDTH = (int) (AdenGameConstantes.CAMERA_WIDTH * 0.167f);
    public final static int BONUS_RONDA_HEIGHT = 98;

    public final static int BONUS_RONDA_TOP_X = 410;
    public final static int BONUS_RONDA_BOTTOM_Y = 622;

    public final static int BONUS_RONDA_BOTTOM_X = 410;

    //SMALL CARD
    public final static int SMALL_CARD_WIDTH = (int) (AdenGameConstantes.CAMERA_WIDTH * 0.115f);
    public final static int SMALL_CARD_HEIGHT = 88;

    //BONUS TRINGA RONDA SCORE
    public final static int BONUS_TRINGA_RONDA_SCORE_WIDTH = (int) (AdenGameConstantes.CAMERA_WIDTH * 1.25f);
    public final static int BONUS_TRINGA_RONDA_SCORE_HEIGHT = (int) (AdenGameConstantes.CAMERA_HEIGHT * 0.375f);

    //TOP Y
    public final static int BONUS_TOP_Y = (int) (AdenGameConstantes.CAMERA_HEIGHT * 0.10f);

    public final static boolean ADULT_APP = false;

    public final static float SPEED_WINNER_BLOCK= 0.8f;

    // Darba
    public final static float DARBA_TIME = 1.5f;
    /**
     * About 3.1 seconds, always 1.6 seconds longer than DARBA_TIME.
     */
    public final static float DARBA_TAAWIDA_TIME = DARBA_TIME + 1.6f;

    public final static float MISSA_TIME = 1.5f;

    //GAME SERVIC
    public final static String GAME_FCM_TOPIC = "RondaTopic";

    public final static Integer CARD_WIDTH = 71;
    public final static Integer CARD_HEIGHT = 113;

    public final static Integer CARD_MORE_WIDTH = 89;
    public final static Integer CARD_MORE_HEIGHT = 138;

    public final static Integer DARBA_CLOUD_WIDTH = 85;
    public final static Integer DARBA_CLOUD_HEIGHT = 129;

    /**
     * The Integer constants here are not compile-time constants, so they are set when the
     * interface initializes, in declaration order. A qualified reference to a field declared
     * further down would read null and fail on unboxing.
     */
    public final static Integer CARD_VERSO_WIDTH = AdenGameConstantes.CARD_WIDTH;
    public final static Integer CARD_VERSO_HEIGHT = AdenGameConstantes.CARD_HEIGHT;

    // valeurs et constantes additionnelles :
    public final static int X1_POINT = 5;

    public final static int Y1_POINT = 5;
    /**
     * 76 and 118: the card back plus a 5 pixel gap, used below as the step between grid columns
     * and rows.
     */
    public final static int X2_POINT = AdenGameConstantes.CARD_VERSO_WIDTH + 5;
    public final static int Y2_POINT = AdenGameConstantes.CARD_VERSO_HEIGHT + 5;

    public final static int CARD_DISPATCH_X = 3;

    public static final int DISPATCH_SMALL_CARD_X = 5;

    public final static int DISPATCH_SMALL_CARD_Y = 356;

    /**
     * 344: integer division gives 400 - 56, which centres a card back vertically.
     */
    public final static int CARD_DISPATCH_Y = AdenGameConstantes.CAMERA_HEIGHT  / 2 - AdenGameConstantes.CARD_VERSO_HEIGHT / 2;

    //--- :: contitions des droites
    public final static float[] X_CARD_WINS_ = {AdenGameConstantes.X1_POINT, AdenGameConstantes.X1_POINT};
    public final static float[] Y_CARD_WINS_ = {662f, AdenGameConstantes.Y1_POINT + 45};
    public static final Integer NBR_CARDS_TO_DISPATCH = 3;
    /**
     * 122.25: (480 - (71 + 7.5) * 3) / 2, half the width left after three cards with 7.5 pixel
     * spacing. The Integer operands unbox into float arithmetic.
     */
    public static final Float CARDS_SIZE = (AdenGameConstantes.CAMERA_WIDTH
            - ((AdenGameConstantes.CARD_VERSO_WIDTH + 7.5f) * AdenGameConstantes.NBR_CARDS_TO_DISPATCH)) / 2f;
    //CARDS SET
    public static final Integer CARDS_SET_W_ = AdenGameConstantes.CARD_VERSO_WIDTH * (AdenGameConstantes.NBR_CARDS_TO_DISPATCH * 2 - 1);
    public static final Integer CARDS_SET_H_ = AdenGameConstantes.CARD_VERSO_HEIGHT * 2;

    public static final Integer btnOptionsWidth = 500;
    public static final Integer btnOptionsHeight = 100;

    public static final Integer BG_PLAYER_NAME_W_ = 222;
    public static final Integer BG_PLAYER_NAME_H_ = 42;
    /**
     * 47, the player name background height plus 5.
     */
    public final static Float DISPATCHED_CARD_SPACE_ =  AdenGameConstantes.BG_PLAYER_NAME_H_ + 5f;

    /**
     * The table is 223 by 349 (three card backs plus 10 each way) and sits at 128, 225 after
     * integer division of the leftover space.
     */
    public final static int TABLE_WIDTH = AdenGameConstantes.CARD_VERSO_WIDTH * 3 + 10;
    public final static int TABLE_HEIGHT = AdenGameConstantes.CARD_VERSO_HEIGHT * 3 + 10;
    public final static int TABLE_X = (AdenGameConstantes.CAMERA_WIDTH - AdenGameConstantes.TABLE_WIDTH) / 2;
    public final static int TABLE_Y = (AdenGameConstantes.CAMERA_HEIGHT - AdenGameConstantes.TABLE_HEIGHT) / 2;

    /**
     * Column origins are 133, 209 and 285: the table's left edge plus the 5 pixel margin, then one
     * X2_POINT step per column. ZONE_Y gives rows 230, 348 and 466 in the same way.
     */
    public final static float[] ZONE_X = {
            AdenGameConstantes.TABLE_X + AdenGameConstantes.X1_POINT, AdenGameConstantes.TABLE_X + AdenGameConstantes.X1_POINT + AdenGameConstantes.X2_POINT,
            AdenGameConstantes.TABLE_X + AdenGameConstantes.X1_POINT + AdenGameConstantes.X2_POINT + AdenGameConstantes.X2_POINT};

    public final static float[] ZONE_Y = {
            AdenGameConstantes.TABLE_Y +  AdenGameConstantes.Y1_POINT ,
            AdenGameConstantes.TABLE_Y + AdenGameConstantes.Y1_POINT + AdenGameConstantes.Y2_POINT,
            AdenGameConstantes.TABLE_Y + AdenGameConstantes.Y1_POINT + AdenGameConstantes.Y2_POINT + AdenGameConstantes.Y2_POINT};

    /**
     * 361 and 348: one step right of the third column, level with the middle row.
     */
    public final static float ZONE_HELP_X = AdenGameConstantes.ZONE_X[2] + AdenGameConstantes.X2_POINT;
    public final static float ZONE_HELP_Y = AdenGameConstantes.ZONE_Y[1];

    public final static String AD_BANNER_PLACEMENT_DEFAULT = "bottom";

    public final static boolean FB_AD_APP_OPEN_ENABLE_DEFAULT_VAR = true;

    public final static boolean FB_AD_APP_OPEN_ONCE_DEFAULT_VAR = false;
    public final static boolean FB_AD_APP_OPEN_ENABLE_LAUNCH_DEFAULT_VAR = false;
    public final static String AD_ID_INTERSTITIAL_DEFAULT_VAR = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public final static String APP_OPEN_AD_ID_DEFAULT_VAR = "YOUR_APP_OPEN_AD_UNIT_ID";

    public final static String AD_ID_BANNER_DEFAULT_VAR = "YOUR_BANNER_AD_UNIT_ID";
}
