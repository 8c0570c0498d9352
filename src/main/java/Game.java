import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.security.CodeSource;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * All game state is static, so only one game exists at a time. The Gui thread and key handler both
 * read and change it.
 */
public class Game
{
    private static Map[] levelMaps = new Map[Cfg.MAX_LEVEL];                                                         // maps to be displayed
    /**
     * The index is the current frame. Frames 0 and 1 mark the player as airborne, which jump()
     * relies on.
     */
    private static Sprite[] sprite = {new Sprite(Cfg.O_PLAYER_UP),    new Sprite(Cfg.O_PLAYER_DOWN),             // players sprite
                                      new Sprite(Cfg.O_PLAYER_RUN_0), new Sprite(Cfg.O_PLAYER_RUN_1),
                                      new Sprite(Cfg.O_PLAYER_RUN_2), new Sprite(Cfg.O_PLAYER_RUN_3),
                                      new Sprite(Cfg.O_PLAYER_RUN_4), new Sprite(Cfg.O_PLAYER_RUN_5)};
    private static byte gameStage                   = Cfg.MENU, 
                        wait                        = Cfg.NO_WAIT,
                        menuSelection               = 1,
                        lives                       = 3,
                        level                       = 0;
    private static int playerX                      = 0, 
                        playerY                     = 0;
    private static long points                      = 0;
    /**
     * -1 means no jump in progress, and Gui only allows a jump at -1. It moves only in steps of
     * jumpSpeed from -1, so the descent always lands back on exactly -1.
     */
    private static short jumpTicks                  = -1;
    private static boolean jumpingUp                = false;
    /**
     * With jumpSpeed 5 and maxJump 75, the rise runs 16 ticks (-1 to 79), and the fall takes another 16
     * ticks back to -1.
     */
    private static byte jumpSpeed                   = 5,             // speed of jump
                        speed                       = 5,             // speed of scroll
                        maxJump                     = 75,            // Max jump height
                        frame                       = 1,             // Current frame of the player animation
                        frameDelay                  = 0;
    
    // data/0.dat --> data/(Cfg.MAX_LEVEL - 1).dat
    public static void loadMaps()
        throws IOException
    {
    	// Searching through the class path to find the source of our classes:
    	CodeSource src = Gui.class.getProtectionDomain().getCodeSource();
    	// When classes come from an archive, its entry names are only printed here. The maps
    	// themselves are built by the loop below.
    	if (src != null)
    	{
    	    URL jar = src.getLocation();
    	    System.out.println(jar.getFile());
    	    ZipInputStream zip = new ZipInputStream(jar.openStream());  
    	    // ZipFile needs the location to be an archive file, otherwise it throws an IOException
    	    // that loadMaps passes to its caller.
    	    ZipFile zf = new ZipFile(new File(URI.create(jar.toString())));
    	    while( true ) {
    	        ZipEntry e = zip.getNextEntry();
    	        if( e == null )
    	          break;
    	        String name = e.getName();
    	        System.out.println(name);
    	        
    	        InputStream in = zf.getInputStream( e );
    	        
    	        if( in != null ) {

    	          if (name.endsWith(".dat")) {
    	        	  System.out.println(name);
    	          }
    	        }
    	    }
    	    // close the stream
    	    zf.close();
    	    zip.close();
    	}
    	
        
        // Builds fresh maps, so removed coins and hearts return whenever reset() calls this.
        for(int i = 0; i < Cfg.MAX_LEVEL; i++)
            levelMaps[i] = new Map(i);
    }
    
    /**
     * One step of play. The order is: scroll right, resolve vertical motion, check for falling off
     * screen, then check object collisions.
     */
    public static void tick()
    {
        if(wait != Cfg.NO_WAIT) return;  // if paused, game over, game won, etc.  return and do nothing
        
        // Scrolling is constant; the player only controls jumping.
        playerX += speed;     // move the player right a little more

        // check to see if the player is landing on high ground
        if (isPlayerOnIsland() && !jumpingUp) {
        	
        	// set the player y position
        	playerY = 0;
        	
        	// make the player run
        	playerRun();
        	
        }
        
        /* if the player is jumping up.
         * and the player is not on the ground
         * then move him up
         */
        else if(jumpingUp && jumpTicks < maxJump) { 
            // AWT y grows downward, so subtracting moves the player up.
            playerY -= jumpSpeed;      // Move the player up
            jumpTicks += jumpSpeed;    // Make sure we only jump a certain dist
            // With the defaults this ends the rise at jumpTicks 79.
            if (jumpTicks >= maxJump) {

                jumpingUp = false;
            }
            // Frame 0 is the up sprite; jump() ignores requests while it is shown.
            frame = 0;
             
        }
        
        /* if the player is on the ground
         * and the player is already jumping up
         * or the char is on the ground
         * do not fall even if the player is not on the ground
         */
        else if(isPlayerOnGround() && (jumpingUp || jumpTicks <= -1) ) { 
            // Ground stops the player only when jumpTicks is -1. During a jump's descent the
            // player keeps falling past ground until the same number of ticks as the rise has
            // passed, which returns them to the starting height.
            playerRun();
        }
        
        else { // do not do the running animaiton
            // Falling: y grows by jumpSpeed per tick until ground, an island or the bottom edge.
            playerY += jumpSpeed;
                        
            if (jumpTicks > -1)
                jumpTicks -= jumpSpeed;
            // Frame 1 is the down sprite, which also blocks jump().
            frame = 1;
            
        }

        
        // player dies if he drops below the screen
        if(playerY > Cfg.HEIGHT) levelReset();
        
        // draw player at x = playerX + 80, y = playerY
        // therefore: physical player x = 80, y = playerY
        Rectangle player = new Rectangle(80, playerY, sprite[frame].width(), sprite[frame].height());
        // The player is fixed at x = 80, so each object is shifted by -playerX + 80 into the same
        // frame.
        Rectangle one;     // one of the object maps to access and check

        // oSize() is re-read every pass. After remove(i), the next object moves into index i and
        // is not checked until the next tick.
        for(int i = 0; i < levelMaps[level].oSize(); i++) {  //loop through all the objects drawn on this map
            GameObject m = levelMaps[level].getObject(i);                    //get the current object
            // For example, an object at x 400 with playerX 300 is tested at x 180.
            one = new Rectangle(m.getX() - playerX + 80, m.getY(), m.getSprite().width(), m.getSprite().height());
            if(player.intersects(one)) {     // see if the player is touching or inside this rectangle
                // collision result based on object collision type 
                switch(m.getCollisionResult()) {
                    case Cfg.NONE:
                        break;                        
                    case Cfg.LEVEL_RESET:
                        levelReset();
                        break;
                    case Cfg.LEVEL_COMPLETE:
                        // level can change inside this loop; the remaining indices then refer to
                        // the new level's map.
                        levelComplete();
                        break;
                    case Cfg.COIN:
                        points += 10;
                        // Only the objects list shrinks; ground is never removed.
                        levelMaps[level].remove(i);      // remove the map tile after the player makes contact
                        break;
                    case Cfg.HEART:
                        lives++;
                        points += 50;
                        levelMaps[level].remove(i);      // remove the map tile after the player makes contact
                        break;
                    default:
                        System.out.println("Game.java: invalid collision type in object " + i + " on map " + level);
                }
            }
        }
    }
    
    /**
     * Compares the bottom 5 px of the player with the top 5 px of O_ISLAND objects. A hit snaps
     * playerY to 0 whatever the island's y is.
     */
    public static boolean isPlayerOnIsland() {

    	// Generate a player rectangle
	    Rectangle player = new Rectangle(80, playerY + sprite[frame].height()-5, sprite[frame].width(), 5);
	    
	    for(int i = 0; i < levelMaps[level].gSize(); i++) {  //loop through all the objects drawn on this map
            GameObject m = levelMaps[level].getGround(i);                    //get the current object
            if (m.getSpriteType() == Cfg.O_ISLAND) {
            
                // generate the map rectangle
            	Rectangle one = new Rectangle(m.getX() - playerX + 80, m.getY(), m.getSprite().width(), 5);
	        
            	// if the player is on the map then return true
            	if (player.intersects(one)) return true;	
            }
	    }
	    
	    // if no objects are found then return false
	    return false;
    }
    
    /**
     * Same strip test as isPlayerOnIsland, but for every ground object, islands included.
     */
    public static boolean isPlayerOnGround() {

    	// Generate a player rectangle
	    Rectangle player = new Rectangle(80, playerY + sprite[frame].height()-5, sprite[frame].width(), 5);
	    
	    for(int i = 0; i < levelMaps[level].gSize(); i++) {  //loop through all the objects drawn on this map
            GameObject m = levelMaps[level].getGround(i);                    //get the current object
            
            // generate the map rectangle
        	Rectangle one = new Rectangle(m.getX() - playerX + 80, m.getY(), m.getSprite().width(), 5);
        
        	// if the player is on the map then return true
        	if (player.intersects(one)) return true;	
        }
	    
	    // if no objects are found then return false
	    return false;
    }
    
    /**
     * Advances one frame every 4 calls, which is 10 frames per second at 40 ticks per second. It
     * cycles 2 to 7, and enters at 2 from the airborne frames 0 and 1.
     */
    public static void playerRun() {
    
        frameDelay++; 
        if (frameDelay == 4) {
            switch(frame) {
                case 2:
                    frame = 3;
                    break;

                case 3:
                    frame = 4;
                    break;

                case 4:
                    frame = 5;
                    break;

                case 5:
                    frame = 6;
                    break;

                case 6: 
                    frame = 7;
                    break;

                case 7:
                    frame = 2;
                    break;

                default:
                    frame = 2;
                    break;
            }
            frameDelay = 0;
        }
        
    }
    
    // start the level over, game continues (player loses a life, or the game is over)
    private static void levelReset()
    {
        // The last life is never decremented. Instead the game ends. Level and points are kept on
        // an ordinary reset.
        if(lives > 1)
        {
            lives--;
            playerX = 0;
            playerY = 0;
            jumpTicks = -1;
            jumpingUp = false;
        }
        else
        {
            gameOver();
        }      
    }
    
    // level finished, next level starts (or game won)
    private static void levelComplete()
    {
        // Levels are 0 to MAX_LEVEL - 1, and completing the last one wins the game.
        if(level + 1 < Cfg.MAX_LEVEL)
        {
            level++;
            playerX = 0;
            playerY = 0;
            jumpTicks = -1;
            jumpingUp = false;
        }
        else
        {
            gameWon();
        }      
    }
    
    public static void setMenuSelection(byte s) {menuSelection = s;}
    
    // jump up if the player is not already jumping
    public static void jump()
    {
        
        // Jumping is allowed only from a running frame. Since frame starts at 1, a press before
        // the first running tick does nothing.
        if((frame != 0 && frame != 1) ) {
        
        	jumpingUp = true;
            
        }
    }
    
    public static void loadMenu() {gameStage = Cfg.MENU;}
    
    /**
     * Selection codes: 1 is New Game, 2 is Credits, 3 is Instructions. On screen they appear in
     * the order 1, 3, 2.
     */
    public static void executeMenuSelection() {
        // start a new game
        if(menuSelection == 1) {
            // Does not call reset(). After leaving the game with Escape, New Game continues with
            // the earlier position, lives and points.
            gameStage = Cfg.GAME;
            wait = Cfg.NO_WAIT;
        }
        
        else if(menuSelection == 3)  // instructions
            gameStage = Cfg.INSTRUCTIONS;
        
        else if(menuSelection == 2)  // credits
            gameStage = Cfg.CREDITS;
    }
    
    // game won by the user (does not occur on menu)
    public static void gameWon()
    {
        // reset() sets the stage to MENU and wait to NO_WAIT, so it must run before the two lines
        // below overwrite them.
        reset();
        // A non-NO_WAIT value stops Gui from ticking. executeMenuSelection clears it when New Game
        // is chosen.
        wait = Cfg.PAUSE;
        gameStage = Cfg.WIN;
    }
    
    // game lost by the player  (does not occur on menu)
    public static void gameOver()
    {
        reset();
        wait = Cfg.PAUSE;
        gameStage = Cfg.LOSE;
    }
   
    // reset the start game values (called on game over && game won)
    public static void reset() {
        
        gameStage = Cfg.MENU;                // main menu
        wait = Cfg.NO_WAIT;                  // disable wait
        playerX = 0;                    // horizontal position of player
        playerY = 0;                    // vertical position of player
        lives = 3;                      // number of lives of player
        level = 0;                      // current level
        points = 0;                     // current user points
        jumpTicks = -1;                 // tick unit the player jumps
        jumpingUp = false;
        frame = 1;                 // current animation frame
        frameDelay = 0;                // used to control the animation speeds
        menuSelection = 1;              // this current menu selection position
        
        // A load failure ends the process.
        try {Game.loadMaps();}          // (re)load game maps  
        catch (IOException e) {
            System.out.println(e);
            System.exit(0);}
    }
    
    /**
     * Returns -1 when no jump is in progress.
     */
    public static short getJumpTicks() {return jumpTicks;}
    public static void pause() {wait = Cfg.PAUSE;}
    public static void resume() {wait = Cfg.NO_WAIT;}
    public static byte getMenuSelection() {return menuSelection;}
    public static byte getGameStage() {return gameStage;}
    public static int getX() {return playerX;}
    public static int getY() {return playerY;}
    public static int getWait() {return wait;}
    public static byte getLevel() {return level;}
    public static long getPoints() {return points;}
    public static byte getLives() {return lives;}
    public static Sprite getSprite() {return sprite[frame];}
    /**
     * i must be 0 to MAX_LEVEL - 1.
     */
    public static Map getMap(byte i) {return levelMaps[i];}
    public static byte getFrame() {return frame;}
    
}
