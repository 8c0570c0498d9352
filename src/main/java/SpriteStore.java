import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.security.CodeSource;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

/**
 * The SpriteStore caches images already loaded by the game.
 * The game checks out if the loaded content hass already been stored here.
 * Therefore is not necessary to load the image from disk or jar file, providing faster loading times.
 */
public class SpriteStore {

	/** The single instance of the game sprites. */
	private static final HashMap<String,BufferedImage> SPRITES = new HashMap<String,BufferedImage>(0);

	/**
	 * Load the sprites from the jar resource files.
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static final void load() throws IOException {
		CodeSource src = Gui.class.getProtectionDomain().getCodeSource();

		// When the code source is unknown, nothing is loaded and every get() returns null.
		if (src != null) {
			URL jar = src.getLocation();
			System.out.println(jar.getFile());
			// The stream only lists the entries; their contents are read through the ZipFile
			// opened on the same path.
			ZipInputStream zip = new ZipInputStream(jar.openStream());
			ZipFile zf = new ZipFile(new File(URI.create(jar.toString())));
			while(true) {
				ZipEntry entry = zip.getNextEntry();
				if (entry == null){
					zf.close();
					zip.close();
					break;
				}

				String name = entry.getName();

				System.out.println(name);

				InputStream in  = zf.getInputStream(entry);

				if(in != null){
					if (name.endsWith(".png")) {
						BufferedImage image = ImageIO.read(in);
						// Keys are full entry names such as "sprites/coin.png". An image ImageIO
						// cannot decode is stored as null, and a repeated name replaces the
						// earlier image.
						SPRITES.put(name, image);
					}
				}
			}
       }
	}

	/**
	 * Retrieve the image with the given reference string.
	 *
	 * @param ref the reference string which identifies the image.
	 * @return Image the image which corresponds to the reference passed by.
	 */
	public static final BufferedImage get(String ref) {
		if(SPRITES.get(ref) != null){
			return SPRITES.get(ref);
		}

		return null;
	}
}
