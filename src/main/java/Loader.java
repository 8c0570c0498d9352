import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * This class is a util class that helps load images
 */
public class Loader
{
    
    public static BufferedImage loadImage(String path) 
        throws IOException
    {
        URL url = Loader.class.getResource( path );
        // getResource returns null when the resource is missing, and ImageIO.read then
        // throws an IllegalArgumentException rather than an IOException.
        return ImageIO.read( url );	
    }
    
    
    public BufferedImage loadBufferedImage(String string)
    {
        BufferedImage bi = null;
        try 
        {
        // Only IOException is caught. That case prints the trace and returns null.
        bi = ImageIO.read(getClass().getResource("/leosteel/" + string));
        } 
        catch (IOException e) 
        {
        e.printStackTrace();
        return null;
        }

        return bi;
    }
   
    
    
}
