package app.res;

/**
 * ClassName：IntRes
 * Explain：整型资源 ID
 **/
public final class IntRes {

    /**
     * This is the resource ID of an integer, not the integer itself.
     */
    public static final int mari_give_gift_sum = 2130903042;
}
