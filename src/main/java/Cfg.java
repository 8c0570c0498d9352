/**
 * Shared constants. Codes are compared by value across classes, so values within each group must
 * stay distinct.
 */
public class Cfg
{
    // data storage
    public static final short WIDTH                 = 320;      // the monitor should support this width
    /**
     * The panel is WIDTH * SCALE by HEIGHT * SCALE, which is 960 x 660 with these values.
     */
    public static final short HEIGHT                = 220;      // the monitor should support this height
    public static final byte SCALE                  = 3;        // scale all images up by this much
    /**
     * Sets the size of Game.levelMaps and how many map files are read. With 3, data/0.dat to
     * data/2.dat are loaded.
     */
    public static final byte MAX_LEVEL              = 3;        // levels (map data/0.dat --> map data/(MAX_LEVEL - 1).dat)
   
    // game stage
    public static final byte MENU                   = 0;        // main menu
    public static final byte GAME                   = 1;        // main game
    public static final byte CREDITS                = 2;        // credits
    public static final byte INSTRUCTIONS           = 3;        // instructions
    public static final byte WIN                    = 4;        // win screen
    public static final byte LOSE                   = 5;        // lose screen
    
    // collision type
    public static final byte NONE                   = -1;       // no collision
    public static final byte LEVEL_RESET            = 0;        // dead (start level over)
    public static final byte LEVEL_COMPLETE         = 1;        // finished level
    public static final byte COIN                   = 2;        // coin
    public static final byte HEART                  = 3;        // heart
    public static final byte GROUND                 = 4;        // ground
    
    // wait type
    public static final byte NO_WAIT                = -1;       // disable wait
    public static final byte LEVEL_START            = 0;        // level start
    public static final byte PAUSE                  = 1;        // pause (game paused by user)
    public static final byte GAME_OVER              = 2;        // game over (game lost by the user)
    public static final byte GAME_WON               = 3;        // game won (game won by the user)
    
    // player sprite type
    public static final byte O_PLAYER_UP           = 110;       // player up
    public static final byte O_PLAYER_DOWN         = 111;       // player down
    public static final byte O_PLAYER_RUN_0        = 112;       // player run 0
    public static final byte O_PLAYER_RUN_1        = 113;       // player run 1
    public static final byte O_PLAYER_RUN_2        = 114;       // player run 2
    public static final byte O_PLAYER_RUN_3        = 115;       // player run 3
    public static final byte O_PLAYER_RUN_4        = 116;       // player run 4
    public static final byte O_PLAYER_RUN_5        = 117;       // player run 5
   
    // object sprite type
    public static final byte O_GROUND              = 1;         // ground object
    public static final byte O_STATUE_HEAD         = 2;         // statue head
    public static final byte O_COIN                = 3;         // coin
    public static final byte O_HEART               = 4;         // heart
    public static final byte O_NPC                 = 5;         // npc (evil)
    public static final byte O_GROUND_LEFT         = 6;         // ground left (rounded right edge)
    public static final byte O_GROUND_RIGHT        = 7;         // ground right (rounded left edge)
    public static final byte O_LEVEL_COMPLETE      = 8;         // level complete (stairs)
    public static final byte O_ISLAND              = 9;         // object to spawn the player on
    
    // NOTE: all object positions stored in data/*.dat are multiplied by SCALE when drawn
}
