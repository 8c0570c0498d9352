import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The Class Sprite represents an image used to display objects, characters or interfacce elements.
 */
public class Sprite {
	/** The buffered sprite. */
	private BufferedImage sprite = null;

	/**
	 * Instantiates a new sprite based on the given type.
	 *
	 * @param type the sprite type id
	 */
	public Sprite(byte type) {
		String filePath = null;

		// Each path must equal a jar entry name as SpriteStore keys it, with no leading slash.
		switch(type){
			case Cfg.O_GROUND:
				filePath = "sprites/ground.png";
				break;

			case Cfg.O_STATUE_HEAD:
				filePath = "sprites/statue_head.png";
				break;

			case Cfg.O_COIN:
				filePath = "sprites/coin.png";
				break;

			case Cfg.O_HEART:
				filePath = "sprites/big_heart.png";
				break;

			case Cfg.O_NPC:
				filePath = "sprites/NPC.png";
				break;

			case Cfg.O_GROUND_LEFT:
				filePath = "sprites/edge_left.png";
				break;

			case Cfg.O_GROUND_RIGHT:
				filePath = "sprites/edge_right.png";
				break;

			case Cfg.O_LEVEL_COMPLETE:
				filePath = "sprites/level_complete.png";
				break;

			case Cfg.O_ISLAND:
				filePath = "sprites/island.png";
				break;

			case Cfg.O_PLAYER_UP:
				filePath = "sprites/character/jump_up.png";
				break;

			case Cfg.O_PLAYER_DOWN:
				filePath = "sprites/character/jump_down.png";
				break;

			case Cfg.O_PLAYER_RUN_0:
				filePath = "sprites/character/run0.png";
				break;

			case Cfg.O_PLAYER_RUN_1:
				filePath = "sprites/character/run1.png";
				break;

			case Cfg.O_PLAYER_RUN_2:
				filePath = "sprites/character/run2.png";
				break;

			case Cfg.O_PLAYER_RUN_3:
				filePath = "sprites/character/run3.png";
				break;

			case Cfg.O_PLAYER_RUN_4:
				filePath = "sprites/character/run4.png";
				break;

			case Cfg.O_PLAYER_RUN_5:
				filePath = "sprites/character/run5.png";
				break;

			// Any other type leaves sprite null, so width(), height() and getScaled() then throw
			// NullPointerException.
			default:
				System.out.println("Sprite.java: unhandled sprite type "+ type);
				return;
		}

		if(filePath != null){
			this.load(filePath);
		}
	}

	/**
	 * Instantiates a new sprite based on an image resource.
	 *
	 * @param path the path which the resource is located at.
	 */
    public Sprite(String path) {
		this.load(path);
    }

    /**
     * Load a sprite using the SpriteStore.
     *
     * @param path the path which the resource is located at.
     */
    private void load(String path) {
			// Null when the path was not cached, including before SpriteStore.load() has run. The
			// cached image is shared, not copied, so drawing into it changes every Sprite with
			// that path.
			this.sprite = SpriteStore.get(path);
	}

    /** Returns a copy of the image scaled to three times its size. */
    private static BufferedImage resizeImage(BufferedImage originalImage, int type){
		// A 16x20 image becomes 48x60. The BufferedImage constructor rejects TYPE_CUSTOM, so a
		// source of that type cannot be scaled.
		BufferedImage resizedImage = new BufferedImage(originalImage.getWidth()*Cfg.SCALE,originalImage.getHeight()*Cfg.SCALE, type);
		Graphics2D g = resizedImage.createGraphics();
		g.drawImage(originalImage, 0, 0, originalImage.getWidth()*Cfg.SCALE,originalImage.getHeight()*Cfg.SCALE, null);
		g.dispose();

		return resizedImage;
    }

    /**
     * Returns the buffered sprite.
     *
     * @return the buffered sprite.
     */
    public BufferedImage get() {
    	return this.sprite;
    }

    /**
     * Returns the buffered sprite scaled by three times.
     *
     * @return the buffered sprite.
     */
    public BufferedImage getScaled() {
    	// Builds a new image on every call; nothing is cached.
    	return resizeImage(this.sprite, this.sprite.getType());
    }

    /**
     * Returns the width of the sprite.
     *
     * @return the width of the sprite.
     */
    public int width() {
    	return this.sprite.getWidth();
    }

    /**
     * Returns the height of the sprite.
     *
     * @return the height of the sprite.
     */
    public int height() {
    	return this.sprite.getHeight();
    }
}
