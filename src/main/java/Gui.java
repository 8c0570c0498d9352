/*
 * Starts the program: it loads sprite images, opens a fixed-size window holding the Screen panel,
 * loads the level maps, and runs a background thread that calls Game.tick and repaints about 40
 * times a second. Key presses arrive on the AWT event thread and drive Game's stage, menu choice,
 * pause and jump through its static methods. Game's static state is therefore read and written
 * from both threads, with no locking.
 */
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JFrame;

public class Gui
{
    //**************
    //* Properties *
    //**************
    private static Screen screen       = null;
    
    // Threads
    private static Thread tick = null;

    // Loops
    // The time at which last fired the main loop
    private static long lastLoopTime  = System.nanoTime();
    /**
     * 1,000,000,000 / 40 = 25,000,000 ns, which is a 25 ms pass or 40 passes per second.
     */
    private final static long OPTIMAL_TIME = 1000000000 / 40;
    private static long lastFpsTime   = 0;


 public static void main(String[] args)
    { 
        // Load resources
        try { SpriteStore.load(); }
        catch (IOException e) { 
            System.out.println("Could not load image.");
            // A failure to load images ends the program before any window is built.
            System.exit(0);
        }
        
        // Start the program
        init();
    }
    
    //*********
    //* Tasks *
    //*********
    public static void init()
    {
        // Generate a frame to work on
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.addKeyListener(new KeyHandler());
        frame.requestFocus();
        // This is the outer window size; the Screen panel's own bounds are 960 x 660, which is
        // Cfg.WIDTH and Cfg.HEIGHT times Cfg.SCALE.
        frame.setPreferredSize(new Dimension(966, 688));
        frame.setResizable(false);
        frame.setTitle("Run Arnold Temple");

        // Finalize and show the frame
        frame.pack();
        frame.setLocationRelativeTo(null);
        
        // Construct screen
        screen = new Screen();
        frame.add(screen);
        
        
        try
        {
            // An IOException here is only printed, and the loop and window still start.
            Game.loadMaps();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        initTick();
        frame.setVisible(true);
    }
    

    private static void initTick()
    {
        tick = new Thread()
        {
            // The loop keeps going only while the static tick field still refers to this thread,
            // so assigning tick anything else ends it after the current pass.
            public void run()
            {
                // Infinite loop that can be stoped by inactivating the tick
                while(Thread.currentThread() == tick)
                {
                    // Calculate update time for fps
                    long now           = System.nanoTime();
                    // This is the time the last pass took, and the sleep below tops it up to 25
                    // ms. Example: 5 ms of work gives a 20 ms sleep. Past 25 ms the sleep length
                    // is negative, Thread.sleep throws, and the empty catch lets the next pass
                    // start at once.
                    long updateLength  = now - lastLoopTime;
                    lastLoopTime       = now;
                    lastFpsTime       += updateLength;

                    // Update the frame counter
                    if (lastFpsTime >= 1000000000){lastFpsTime = 0;}
                    
                    // advance the game while it is running and not paused
                    if (Game.getGameStage() == Cfg.GAME && Game.getWait() == Cfg.NO_WAIT) {
                        // Play advances only in the GAME stage with no wait set; every other stage
                        // still repaints on each pass.
                        Game.tick();
                    }
                    
                    // Repaint screen
                    screen.repaint();
                    
                    
                    // Pause
                    try{Thread.sleep((lastLoopTime - System.nanoTime() + OPTIMAL_TIME)/1000000);}
                    catch (Exception e) {}
                }
            }
        };
        tick.start();
    }
    
    
    //*********************************
    //* Keyboard and mouse management *
    //*********************************
    private static class KeyHandler extends KeyAdapter
    {
        public void keyPressed(KeyEvent e)
        {
            // Exit program
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE && Game.getGameStage() == Cfg.MENU)
            {
                System.exit(0);
            }
            
            // During play, UP jumps only when jumpTicks is -1 and P toggles between NO_WAIT and
            // PAUSE. ESC returns to the menu without resetting, so New Game then resumes the same
            // run with the wait cleared.
            if (Game.getGameStage() == Cfg.GAME) {
                if(e.getKeyCode() == KeyEvent.VK_UP) {
                    if (Game.getJumpTicks() == -1) Game.jump();
                }
                else if(e.getKeyCode() == KeyEvent.VK_P && Game.getWait() == Cfg.NO_WAIT) Game.pause();
                
                else if(e.getKeyCode() == KeyEvent.VK_P && Game.getWait() == Cfg.PAUSE) Game.resume(); 
                
                else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) Game.loadMenu();
            }
            
            else if(Game.getGameStage() == Cfg.MENU) {
                if(e.getKeyCode() == KeyEvent.VK_ENTER) Game.executeMenuSelection();
                
                else if(Game.getMenuSelection() == 1) {
                    // The entries cycle in their drawn order, New Game (1), Instructions (3),
                    // Credits (2). UP from 1 wraps to 2, and DOWN from 2 wraps to 1.
                    if(e.getKeyCode() == KeyEvent.VK_UP) Game.setMenuSelection((byte) 2);
                    else if(e.getKeyCode() == KeyEvent.VK_DOWN) Game.setMenuSelection((byte) 3);
                }
                
                else if(Game.getMenuSelection() == 3) {
                    if(e.getKeyCode() == KeyEvent.VK_UP) Game.setMenuSelection((byte) 1);
                    else if(e.getKeyCode() == KeyEvent.VK_DOWN) Game.setMenuSelection((byte) 2);
                }
                
                else if(Game.getMenuSelection() == 2) {
                    if(e.getKeyCode() == KeyEvent.VK_UP) Game.setMenuSelection((byte) 3);
                    else if(e.getKeyCode() == KeyEvent.VK_DOWN) Game.setMenuSelection((byte) 1);
                }
            }
            
            else if(Game.getGameStage() == Cfg.WIN) {
                // Any key on the win screen runs the menu's Credits action, which moves the stage
                // to CREDITS.
                Game.setMenuSelection((byte) 2);
                Game.executeMenuSelection();
            }
            
            else if(Game.getGameStage() == Cfg.LOSE || Game.getGameStage() == Cfg.CREDITS || Game.getGameStage() == Cfg.INSTRUCTIONS) {
                Game.loadMenu();
            }
            
            else System.out.println("Gui.java: invalid game stage for key board input.");
            
        }
        
        
        
        public void keyReleased(KeyEvent e)
        {
            
        }


        public void keyTyped(KeyEvent e) {}
    }
}
