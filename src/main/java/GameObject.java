/**
 * Holds one map entity: its fixed map position, a Sprite built from the type byte, that byte
 * itself for island checks, and the collision code Game.tick switches on; there are no setters, so
 * nothing changes after construction.
 */
public class GameObject
{
    private int x = 0,
                y = 0;
    private Sprite sprite = null;
    private byte collisionResult = Cfg.NONE;      // see Cfg.java for desired collisionResult configuration
    private byte spriteType = Cfg.NONE;

    GameObject (int newX, int newY, byte newSprite, byte newCollisionResult) {
        x = newX;
        y = newY;
        sprite = new Sprite(newSprite);
        collisionResult = newCollisionResult;
        spriteType = newSprite;
    }

    public int getX() {return x;}
    public int getY() {return y;}
    public Sprite getSprite() {return sprite;}
    public int getCollisionResult() {return collisionResult;}
    public byte getSpriteType() {return spriteType;}
}
