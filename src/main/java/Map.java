/*
 * Builds one level from a tab-separated text entry inside the program's own archive. Each line
 * gives the sprite type, x, y and collision code. Every accepted line becomes a GameObject sorted
 * into a ground list or an object list. Game walks both lists for footing and collisions, and
 * Screen walks them for drawing. Only the object list shrinks, through remove, when a pickup is
 * collected.
 */
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Map
{
    private ArrayList<GameObject> objects;
    private ArrayList<GameObject> ground;
    
    public Map(int i) {
        objects = new ArrayList<GameObject>(0);
        ground = new ArrayList<GameObject>(0);
        loadMapCfg(i);
    }
    
    private void loadMapCfg(int map) 
    {
        short length = 0;
        String token = "";
        short tokenCount = 1;
        try
        { 
            // When load returns null, the reader construction throws, the map stays empty, and the
            // final catch prints the error.
            InputStream data = load("data/" + map + ".dat");
            
            BufferedReader in = new BufferedReader(new InputStreamReader(data));
             
            // The mark lets the reader rewind after counting lines. A resource longer than 32,767
            // characters (Short.MAX_VALUE) invalidates the mark, so reset throws and the map is
            // reported as not loaded.
            in.mark(Short.MAX_VALUE); 
            while(in.readLine() != null) length++;      // find length of file
            in.reset(); 

            lines:
            for(int i = 0; i < length; i++) {  //start loop at first line of file, read a file for entity
                // tokenCount numbers the next token from 1 and is increased after every token,
                // including one that fails to parse.
                tokenCount = 1;
                StringTokenizer st = new StringTokenizer(in.readLine(), "\t");

                // used in GameObject object, needed in scope
                int objX = -1,
                    objY = -1;
                byte objCollision = Cfg.NONE,
                     objType = Cfg.NONE;
                
                // load the object data, check the amount of tokens on each line, skip lines with a token that begins with "//"
                while(st.hasMoreElements()) { 
                    token = st.nextToken(); 
                    // A token starting with // drops the whole line, including any tokens already
                    // parsed on it.
                    if(token.startsWith("//")) continue lines;  // skip comment lines
                    // A parse failure only prints a message, and that field keeps its default of
                    // -1 or Cfg.NONE; a fifth or later token is reported and ignored.
                    try {
                        switch(tokenCount) {
                            case 1:
                                objType = Byte.parseByte(token);
                                break;
                            case 2:
                                objX = Integer.parseInt(token);
                                break;  
                            case 3:
                                objY = Integer.parseInt(token);
                                break;
                            case 4:
                                objCollision = Byte.parseByte(token);
                                break;        
                            default:
                                System.out.println("Map.java: " + tokenCount + " tokens on line " + i);
                                break;
                        }
                    } catch(Exception e) {System.out.println("Map.java: Invalid number format on line " + (i + 1));}

                    tokenCount++;
                }

                // After n tokens, tokenCount is n + 1, so only lines with fewer than three tokens
                // are rejected, and a three-token line keeps collision Cfg.NONE. Example: 3, 40,
                // 100 and 2 separated by tabs gives a Cfg.O_COIN at (40, 100) with collision
                // Cfg.COIN.
                if(tokenCount < 4) System.out.println("Map.java: Only " + tokenCount + " tokens on line " + i);
                else {
                    // The object and its Sprite are built before the type check, so an unknown
                    // type still constructs one, which is then discarded.
                    GameObject obj = new GameObject(objX, objY, objType, objCollision);
                    switch(objType) {
                        case Cfg.O_GROUND:
                        case Cfg.O_GROUND_LEFT:
                        case Cfg.O_GROUND_RIGHT:
                        case Cfg.O_ISLAND:
                            ground.add(obj);
                            break;
                            
                        case Cfg.O_STATUE_HEAD:
                        case Cfg.O_COIN:
                        case Cfg.O_HEART:
                        case Cfg.O_NPC:
                        case Cfg.O_LEVEL_COMPLETE:
                            objects.add(obj);
                            break;

                        default:
                            System.out.println("Map.java: invalid object type " + objType + " on line " + i + ".");
                            break;
                    }
                }
            }
            
            // finish by closing the stream
            in.close();
            
        } catch (Exception e) {System.out.println("Map.java: File Input Error, could not load map:" + map + ".");}
    }
    
    public static final InputStream load(String path)
    throws IOException {
    	// Scans every entry of the archive the classes were loaded from; its location must be a
    	// file URI of a zip file. The matching entry is copied fully into memory so both zip
    	// handles can close before returning. It returns null when the code source is unknown or
    	// no entry name equals path exactly.
    	CodeSource src = Gui.class.getProtectionDomain().getCodeSource();
    	if (src != null)
    	{
    	    URL jar = src.getLocation();
    	    System.out.println(jar.getFile());
    	    ZipInputStream zip = new ZipInputStream(jar.openStream());  
    	    ZipFile zf = new ZipFile(new File(URI.create(jar.toString())));
    	    while( true ) {
    	        ZipEntry e = zip.getNextEntry();
    	        if( e == null )
    	          break;
    	        String name = e.getName();
    	        System.out.println(name);
    	        
    	        InputStream in = zf.getInputStream( e );
    	        
    	        if( in != null ) {

    	          if (name.equals(path)) {
    	        	  InputStream data = new ByteArrayInputStream(in.readAllBytes());
    	        	  zip.close();
    	        	  zf.close();
    	        	  return data;
    	          }
    	        }
    	    }
    	    // close the stream
    	    zf.close();
    	    zip.close();
    	}
    	return null;
    }
    
    
    
    // remove unused tile
    public void remove(int i)
    {
        // Later entries shift down by one index, so a caller walking by index finds the next
        // object at i.
        objects.remove(i);
    }
    
    
    //get methods
    public GameObject getObject(int i) {return objects.get(i);}
    public GameObject getGround(int i) {return ground.get(i);}
    public int oSize() {return objects.size();}
    public int gSize() {return ground.size();}
    
    
}
