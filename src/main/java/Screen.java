/*
 * Paints the whole window as a Swing panel. On each repaint it reads Game's current stage and
 * draws the scrolling level, the menu, a text page or an end message. The level view multiplies
 * map coordinates by Cfg.SCALE and shifts them by the player's x, so the player stays in a fixed
 * column while the world scrolls. Backgrounds load once in the constructor; everything else comes
 * from Game's static getters at paint time.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class Screen extends JPanel
{
    private BufferedImage menuBackground = null,
                          background = null,
                          hearts = null;  
    private boolean errorLoading = false;
    /**
     * Both values are packed RGB for new Color(int): 0x0000FF is pure blue and 0xFF0000 is pure
     * red.
     */
    private final int DARK_BLUE = 0x0000FF,
                      DARK_RED  = 0xFF0000;
    private Font font = new Font("sansserif", Font.BOLD, 36);
    
    public Screen()
    {
        setLayout(null);
        // With WIDTH 320, HEIGHT 220 and SCALE 3, the panel spans 960 x 660 pixels.
        setBounds(0, 0, Cfg.WIDTH * Cfg.SCALE, Cfg.HEIGHT * Cfg.SCALE);     // scale the panel as the images are scaled up from the original images
        setBackground(new Color(0, 0, 0));
        load();
    }
    
    /**
     * super.paintComponent first fills the panel with the black background set in the constructor,
     * and every later draw lands on top of it.
     */
    public void paintComponent(Graphics g)
    {
        // Always draw background
        super.paintComponent(g);
        
        // if there is an error loading images, report error and return
        if(errorLoading) {
            g.drawString("ERROR LOADING GRAPHICS", 300, 300);
            return;
        }
        
        // draw map details on screen
        if(Game.getGameStage() == Cfg.GAME) {
            
            // draw background
            g.drawImage(background, 0, 0, this);
            
            // draw ground map
            for(int i = 0; i < Game.getMap(Game.getLevel()).gSize(); i++) {
               GameObject obj = Game.getMap(Game.getLevel()).getGround(i);
               // Screen x = (objX - playerX) * SCALE + 240, where 240 is the collision column 80
               // from Game.tick times SCALE. Example: objX 100 and playerX 50 give 300 - 150 + 240
               // = 390.
               g.drawImage(obj.getSprite().getScaled(), (obj.getX() * Cfg.SCALE) - (Game.getX() * Cfg.SCALE) + 240, obj.getY() * Cfg.SCALE, this); 
            }
            
            // draw object map
            for(int i = 0; i < Game.getMap(Game.getLevel()).oSize(); i++) {
               // Objects are drawn after the ground, so they overlap it, and a collected pickup
               // disappears because it has left this list.
               GameObject obj = Game.getMap(Game.getLevel()).getObject(i); 
               g.drawImage(obj.getSprite().getScaled(), (obj.getX() * Cfg.SCALE) - (Game.getX() * Cfg.SCALE) + 240, obj.getY() * Cfg.SCALE, this); 
            } 
            
            // draw player
          g.drawImage(Game.getSprite().getScaled(), 240, (Game.getY() * Cfg.SCALE) + Cfg.SCALE, this);
          
          // draw points and user lives
          g.setColor(new Color(DARK_RED));
          g.setFont(font);
          g.drawString(Game.getPoints() + "", 15, 45);
          // One heart is drawn per life, 21 pixels apart (7 * SCALE) starting at x 5, so three
          // lives sit at 5, 26 and 47.
          for(int i = 0; i < Game.getLives(); i++) {g.drawImage(hearts, 5 + i * 7 * Cfg.SCALE, 66, null);}
            
        }
        
        // draw menu screen
        else if(Game.getGameStage() == Cfg.MENU) {
            // Only the entry matching Game.getMenuSelection() is red. Each entry is centred at x =
            // 480 minus half its text width, on baselines 300, 375 and 450 (100, 125 and 150 times
            // SCALE).
            g.drawImage(menuBackground, 0, 0, null);
            // start game selection
            if(Game.getMenuSelection() == 1) g.setColor(new Color(DARK_RED));
            else g.setColor(new Color(DARK_BLUE));
            g.setFont(font);
            g.drawString("New Game", (Cfg.WIDTH * Cfg.SCALE / 2) - g.getFontMetrics().stringWidth("New Game") / 2, 100 * Cfg.SCALE);
            
            
            // instructions selection
            if(Game.getMenuSelection() == 3) g.setColor(new Color(DARK_RED));
            else g.setColor(new Color(DARK_BLUE));
            g.setFont(font);
            g.drawString("Instructions", (Cfg.WIDTH * Cfg.SCALE  / 2) - g.getFontMetrics().stringWidth("Instructions") / 2, 125 * Cfg.SCALE);
            
            
            // credits selection
            if(Game.getMenuSelection() == 2) g.setColor(new Color(DARK_RED));
            else g.setColor(new Color(DARK_BLUE));
            g.setFont(font);
            g.drawString("Credits", (Cfg.WIDTH * Cfg.SCALE  / 2) - g.getFontMetrics().stringWidth("Credits") / 2, 150 * Cfg.SCALE);
        }
        
        // draw instructions screen
        else if(Game.getGameStage() == Cfg.INSTRUCTIONS) {
            // Without a menu background, this page shows only the black fill.
            if(menuBackground == null) return;
            
            g.drawImage(menuBackground, 0, 0, null);
            String[] inst = {"Instructions", "Use the up arrow key to jump over", "monsters, gaps, and obsticles while", "collecting coins and hearts.", "P key is to pause the game", "UP key is to jump", "", "Enjoy!"};
            g.setColor(new Color(DARK_RED));
            
            int height = 15;
            
            // Lines sit 45 pixels apart (15 * SCALE) from baseline 195, so the eighth line lands
            // at 510, and empty strings leave blank rows. The credits page uses the same layout.
            for(int i = 0; i < inst.length; i++) {
                g.setFont(font);
                g.drawString(inst[i], (Cfg.WIDTH * Cfg.SCALE / 2) - g.getFontMetrics().stringWidth(inst[i]) / 2, 65 * Cfg.SCALE + i * height * Cfg.SCALE);
            }  
        }
        
        // draw credits screen
        else if(Game.getGameStage() == Cfg.CREDITS) {
            if(menuBackground == null) return;
            
            g.drawImage(menuBackground, 0, 0, null);
            String[] credits = {"Programmers", "Alex R and Jordan K", "", "Artist", "Jordan K", "", "Software Engineer", "Alex R"};
            g.setColor(new Color(DARK_RED));
            
            int height = 15;
            
            for(int i = 0; i < credits.length; i++) {
                g.setFont(font);
                g.drawString(credits[i], (Cfg.WIDTH * Cfg.SCALE / 2) - g.getFontMetrics().stringWidth(credits[i]) / 2, 65 * Cfg.SCALE + i * height * Cfg.SCALE);
            }  
        }
        
        // draw end screen (lose)
        else if(Game.getGameStage() == Cfg.LOSE) {
            
            // The end screens draw on the black fill only, with the message centred at baseline
            // 330 (110 * SCALE).
            g.setColor(new Color(DARK_RED));
            g.setFont(font);
            g.drawString("Game Over", (Cfg.WIDTH * Cfg.SCALE  / 2) - g.getFontMetrics().stringWidth("Game Over") / 2, 110 * Cfg.SCALE);
        }
        
        // draw end screen (win)
        else if(Game.getGameStage() == Cfg.WIN) {
            
            g.setColor(new Color(DARK_RED));
            g.setFont(font);
            g.drawString("You Win", (Cfg.WIDTH * Cfg.SCALE  / 2) - g.getFontMetrics().stringWidth("You Win") / 2, 110 * Cfg.SCALE);
        }
        
        
        // invalid game stage (report error)
        else System.out.println("Screen.java: invalid game stage " + Game.getGameStage() + ".");
    }
    
    // load backgrounds
    private void load() {
        // paintComponent draws these images at the size getScaled returns, with no further
        // scaling.
        menuBackground = new Sprite("sprites/menu.png").getScaled();
        background = new Sprite("sprites/background.png").getScaled();
        hearts =  new Sprite("sprites/heart.png").getScaled();  
    }
}
