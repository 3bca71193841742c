package entity;

/**
 * An abstract base whose bulletType starts at 0 for every subclass.
 */
public abstract class Bullet {

    public int bulletType = 0;
}
