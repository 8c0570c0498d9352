/*
 * Drives the packaged game end to end through Game's static state, feeding keys through Gui's own
 * key handler and advancing time by calling Game.tick directly instead of waiting on a timer. The
 * handler is built once by reflection, and Game.reset runs before every test so each one starts
 * from the same state. Tests check movement, scoring, lives and stage changes through Game's
 * getters, and the play helper steers the player through whole levels by pressing Up ahead of
 * obstacles and gaps.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import javax.swing.JPanel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the packaged jar (failsafe), which SpriteStore, Map and Game read. Keys go through
 * Gui's own key handler, as on the game's frame.
 */
public class GameIT
{
    private static final int GROUND_Y = 165;    // playerY when running on the levels' ground
    /**
     * Built once in load and shared by every test, so key events reach Game exactly as they would
     * from the frame.
     */
    private static KeyAdapter keys;

    @BeforeClass
    public static void load() throws Exception {
        SpriteStore.load();                         // before Game builds its player sprites
        Constructor<?> handler = Class.forName("Gui$KeyHandler").getDeclaredConstructor();
        // setAccessible lets the test call the nested handler's constructor whatever its
        // visibility.
        handler.setAccessible(true);
        keys = (KeyAdapter) handler.newInstance();
    }

    @Before
    public void fresh() {
        // Game holds static state, so without this reset the level, lives and points from an
        // earlier test would carry into the next one.
        Game.reset();
    }

    private static void press(int key) {
        // KeyEvent rejects a null source, so a throwaway JPanel stands in for one; the time and
        // modifiers are both 0.
        keys.keyPressed(new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) Game.tick();
    }

    private static void tickUntil(BooleanSupplier done) {
        // The cap of 5000 ticks makes a condition that never holds fail the assert instead of
        // hanging the build.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) Game.tick();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Ticks until the level or stage changes or a life is lost, pressing Up 40 to 80 px before each
     * obstacle and gap that it is asked to clear. Returns playerY before the last tick.
     */
    private static int play(boolean overObstacles, boolean overGaps) {
        // These snapshots end the loop as soon as the level or stage changes or a life is lost, or
        // after 5000 ticks.
        byte level = Game.getLevel(), stage = Game.getGameStage(), lives = Game.getLives();
        int y = Game.getY();
        for (int i = 0; i < 5000 && level == Game.getLevel() && stage == Game.getGameStage() && Game.getLives() >= lives; i++) {
            // The map is fetched again on every tick because collected objects are removed from it
            // and oSize shrinks.
            Map map = Game.getMap(level);
            for (int j = 0; overObstacles && j < map.oSize(); j++)
                if (map.getObject(j).getCollisionResult() == Cfg.LEVEL_RESET && ahead(map.getObject(j).getX())) press(KeyEvent.VK_UP);
            for (int j = 0; overGaps && j < map.gSize(); j++) {
                GameObject edge = map.getGround(j);
                // The right end of a left ground edge is x plus its sprite width, and that point
                // is where the jump is timed.
                if (edge.getSpriteType() == Cfg.O_GROUND_LEFT && ahead(edge.getX() + edge.getSprite().width())) press(KeyEvent.VK_UP);
            }
            // y is read before the tick, so a loss caused by that tick still reports the height
            // the player had just before it.
            y = Game.getY();
            Game.tick();
        }
        return y;
    }

    private static boolean ahead(int x) {
        // The window is inclusive: with the player at x 700, an object at 760 is 60 px ahead and
        // triggers a press.
        return x - Game.getX() >= 40 && x - Game.getX() <= 80;
    }

    @Test
    public void everySpriteLoadsFromTheJarAndScales() {
        // After O_ISLAND the loop jumps straight to O_PLAYER_UP, so the type codes between them
        // are never constructed.
        for (int type = Cfg.O_GROUND; type <= Cfg.O_PLAYER_RUN_5; type = type == Cfg.O_ISLAND ? Cfg.O_PLAYER_UP : type + 1) {
            Sprite sprite = new Sprite((byte) type);
            assertEquals(sprite.height() * Cfg.SCALE, sprite.getScaled().getHeight());
        }
        // The test passes only if building the Screen throws nothing.
        new Screen();                               // menu, background and heart
    }

    @Test
    public void startsFromAJarInAFolderWithASpace() throws Exception {
        Path jar = Paths.get(Gui.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // The folder name contains a space, so loading from it checks that URL-to-path handling
        // copes with the escaped space.
        Path copy = Files.copy(jar, Files.createTempDirectory("run arnold").resolve(jar.getFileName()));
        // With the platform loader as parent, SpriteStore and Game come only from the copied jar,
        // with their own static state.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {copy.toUri().toURL()}, ClassLoader.getPlatformClassLoader())) {
            Class<?> store = loader.loadClass("SpriteStore"), game = loader.loadClass("Game");
            store.getMethod("load").invoke(null);
            assertNotNull(store.getMethod("get", String.class).invoke(null, "sprites/coin.png"));
            game.getMethod("reset").invoke(null);       // exits the process if the maps can't be read
            Object map = game.getMethod("getMap", byte.class).invoke(null, (byte) 0);
            assertEquals(Game.getMap((byte) 0).oSize(), map.getClass().getMethod("oSize").invoke(map));
        }
    }

    @Test
    public void menuWrapsBothWaysAndEnterStartsTheGame() {
        // The selection starts at 1 and Down counts downward with wraparound, giving 3, 2, 1; Up
        // counts upward, giving 2, 3, 1.
        for (int selection : new int[] {3, 2, 1}) {
            press(KeyEvent.VK_DOWN);
            assertEquals(selection, Game.getMenuSelection());
        }
        for (int selection : new int[] {2, 3, 1}) {
            press(KeyEvent.VK_UP);
            assertEquals(selection, Game.getMenuSelection());
        }
        press(KeyEvent.VK_ENTER);
        assertEquals(Cfg.GAME, Game.getGameStage());
    }

    @Test
    public void instructionsAndCreditsArePaintedAndAnyKeyReturns() {
        Screen screen = new Screen();
        for (byte stage : new byte[] {Cfg.INSTRUCTIONS, Cfg.CREDITS}) {
            // The selection persists after returning from the menu, so the first Down lands on 3
            // (instructions) and the second on 2 (credits).
            press(KeyEvent.VK_DOWN);
            press(KeyEvent.VK_ENTER);
            assertEquals(stage, Game.getGameStage());
            BufferedImage image = new BufferedImage(Cfg.WIDTH * Cfg.SCALE, Cfg.HEIGHT * Cfg.SCALE, BufferedImage.TYPE_INT_RGB);
            screen.paintComponent(image.getGraphics());
            boolean text = false;
            for (int x = 0; x < image.getWidth(); x++)
                for (int y = 0; y < image.getHeight(); y++) text |= image.getRGB(x, y) == 0xFFFF0000;
            assertTrue(text);
            press(KeyEvent.VK_A);
            assertEquals(Cfg.MENU, Game.getGameStage());
        }
    }

    @Test
    public void newGameRunsOnTheGround() {
        press(KeyEvent.VK_ENTER);
        ticks(50);
        // Fifty ticks at 5 px per tick give x 250.
        assertEquals(250, Game.getX());
        assertEquals(GROUND_Y, Game.getY());
        Set<Byte> frames = new TreeSet<Byte>();
        for (int i = 0; i < 24; i++) {
            Game.tick();
            frames.add(Game.getFrame());
        }
        // Over 24 ticks the run animation cycles through frames 2 to 7.
        assertEquals(Set.of((byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7), frames);
        assertEquals(GROUND_Y, Game.getY());
    }

    @Test
    public void jumpRisesAndLandsAndIgnoresUpMidJump() {
        press(KeyEvent.VK_ENTER);
        ticks(5);
        press(KeyEvent.VK_UP);                      // on the starting island
        ticks(1);
        // The player starts at y 0 on the island, and one tick of the jump lifts it 5 px.
        assertEquals(-5, Game.getY());
        tickUntil(() -> Game.getX() == 500);
        press(KeyEvent.VK_UP);
        ticks(16);
        // Sixteen ticks at 5 px each rise 80 px above the ground, and the Up pressed at the top is
        // ignored.
        assertEquals(GROUND_Y - 80, Game.getY());
        press(KeyEvent.VK_UP);
        ticks(16);
        assertEquals(GROUND_Y, Game.getY());
        ticks(8);
        assertEquals(GROUND_Y, Game.getY());
    }

    @Test
    public void pauseFreezesTheGameUntilResumed() {
        press(KeyEvent.VK_ENTER);
        ticks(10);
        press(KeyEvent.VK_P);
        ticks(10);
        // Ten ticks before the pause give x 50; paused ticks leave it unchanged, and one tick
        // after resuming adds 5.
        assertEquals(50, Game.getX());
        press(KeyEvent.VK_P);
        ticks(1);
        assertEquals(55, Game.getX());
    }

    @Test
    public void coinsAndHeartsAreCollected() {
        press(KeyEvent.VK_ENTER);
        int objects = Game.getMap(Game.getLevel()).oSize();
        tickUntil(() -> Game.getPoints() > 0);
        // The first coin is worth 10 points and is removed from the map.
        assertEquals(10, Game.getPoints());
        assertEquals(objects - 1, Game.getMap(Game.getLevel()).oSize());
        long points;
        do {
            points = Game.getPoints();
            Game.tick();
        } while (Game.getLives() == 3);
        assertEquals(4, Game.getLives());
        // The tick that raises lives from 3 to 4 also adds 50 points.
        assertEquals(points + 50, Game.getPoints());
    }

    @Test
    public void obstaclesAndGapsCostALifeUntilGameOver() {
        press(KeyEvent.VK_ENTER);
        // Running without jumping hits an obstacle while still at ground height; the player then
        // restarts at x 0 and y 0.
        assertEquals(GROUND_Y, play(false, false));         // ran into an obstacle
        assertEquals(2, Game.getLives());
        assertEquals(0, Game.getX());
        assertEquals(0, Game.getY());
        // Clearing obstacles but not gaps ends in a fall, with y past the ground value.
        assertTrue(play(true, false) > GROUND_Y);           // fell into a gap
        assertEquals(1, Game.getLives());
        assertEquals(0, Game.getX());
        // Losing the last life ends the game, and returning to the menu restores 3 lives and 0
        // points.
        play(false, false);
        assertEquals(Cfg.LOSE, Game.getGameStage());
        press(KeyEvent.VK_A);
        assertEquals(Cfg.MENU, Game.getGameStage());
        assertEquals(3, Game.getLives());
        assertEquals(0, Game.getPoints());
    }

    @Test
    public void deathMidJumpRestartsWithoutTheJump() {
        press(KeyEvent.VK_ENTER);
        tickUntil(() -> Game.getX() == 735);        // the first monster, at x 760, is 25 px ahead
        byte lives = Game.getLives();
        press(KeyEvent.VK_UP);
        tickUntil(() -> Game.getLives() < lives);
        // A jump ticks value of -1 drops the jump, so the next tick leaves the player at y 0.
        assertEquals(-1, Game.getJumpTicks());
        ticks(1);
        assertEquals(0, Game.getY());
    }

    @Test
    public void stairsLeadThroughEveryLevelToTheWin() {
        press(KeyEvent.VK_ENTER);
        // Each pass through a level takes the stairs into the next one, starting again at x 0; the
        // last level leads to the win screen.
        for (int level = 1; level < Cfg.MAX_LEVEL; level++) {
            play(true, true);
            assertEquals(level, Game.getLevel());
            assertEquals(0, Game.getX());
        }
        play(true, true);
        assertEquals(Cfg.WIN, Game.getGameStage());
        press(KeyEvent.VK_A);
        assertEquals(Cfg.CREDITS, Game.getGameStage());
        press(KeyEvent.VK_A);
        assertEquals(Cfg.MENU, Game.getGameStage());
    }

    @Test
    public void escapeReturnsToTheMenuAndNewGameGoesOn() {
        press(KeyEvent.VK_ENTER);
        ticks(20);
        press(KeyEvent.VK_ESCAPE);
        assertEquals(Cfg.MENU, Game.getGameStage());
        press(KeyEvent.VK_ENTER);
        assertEquals(Cfg.GAME, Game.getGameStage());
        ticks(1);
        // Twenty ticks give x 100, and one tick after Escape then Enter gives 105, so the run
        // continues from where it stopped.
        assertEquals(105, Game.getX());
    }
}
